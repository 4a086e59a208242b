/*
 * Shows a waiting screen, then after 1.8 seconds checks the profile's latest intake, burned,
 * minutes and distance values against their minimums, and either shows an info alert listing each
 * shortfall or goes straight back to the return screen.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

public final class AlertCheckTask extends TimerTask
{
	public AlertCheckTask(NutritionController controller, Displayable alertUpdateScreen, Displayable alertReturnScreen)
	{
		this.controller = controller;
		this.returnDisplay = alertReturnScreen;
		timer = new Timer();
		// The update screen appears at once, before the delay begins.
		controller.display.setCurrent(alertUpdateScreen);
		timer.schedule(this, 1800L);
	}
	
	public final void run()
	{
		// Cancelling lets the timer's thread end once this single run has started.
		timer.cancel();
		
		String warnings = "";
		
		// Each check reads the last array entry and runs only if its warning flag is set; only the
		// intake value is divided by ten before comparing.
		if (controller.profile.intakeWarning && controller.profile.intake[controller.profile.intake.length - 1] / 10 < controller.profile.minIntake) {
			warnings += "Κάτω από το ελάχιστο όριο πρόσληψης θερμίδων.\n";
		}
		if (controller.profile.burnedWarning && controller.profile.burnedKcal[controller.profile.burnedKcal.length - 1] < controller.profile.minBurned) {
			warnings += "Κάτω από το ελάχιστο όριο κατανάλωσης θερμίδων.\n";
		}
		if (controller.profile.minutesWarning && controller.profile.exerciseMinutes[controller.profile.exerciseMinutes.length - 1] < controller.profile.minMinutes) {
			warnings += "Κάτω από το ελάχιστο όριο άσκησης σε λεπτά.\n";
		}
		if (controller.profile.distanceWarning && controller.profile.distances[controller.profile.distances.length - 1] < controller.profile.minDistance) {
			warnings += "Κάτω από το ελάχιστο όριο απόστασης.\n";
		}
		
		if (!warnings.equals("")) {
			controller.alert.setTitle("Ελάχιστο όριο");
			controller.alert.setString(warnings);
			controller.alert.setType(AlertType.INFO);
			controller.alert.setTimeout(Alert.FOREVER);
			// The alert stays until dismissed, then the return screen is shown.
			controller.display.setCurrent(controller.alert, returnDisplay);
		} else {
			controller.display.setCurrent(returnDisplay);
		}
	}
	
	private Timer timer;
	private Displayable returnDisplay;
	private NutritionController controller;
}
