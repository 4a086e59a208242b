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
		controller.display.setCurrent(alertUpdateScreen);
		timer.schedule(this, 1800L);
	}
	
	public final void run()
	{
		timer.cancel();
		
		String warnings = "";
		
		if (controller.dietStore.intakeWarning && controller.dietStore.intake[controller.dietStore.intake.length - 1] / 10 < controller.dietStore.minIntake) {
			warnings += "Κάτω από το ελάχιστο όριο πρόσληψης θερμίδων.\n";
		}
		if (controller.dietStore.burnedWarning && controller.dietStore.burnedKcal[controller.dietStore.burnedKcal.length - 1] < controller.dietStore.minBurned) {
			warnings += "Κάτω από το ελάχιστο όριο κατανάλωσης θερμίδων.\n";
		}
		if (controller.dietStore.minutesWarning && controller.dietStore.exerciseMinutes[controller.dietStore.exerciseMinutes.length - 1] < controller.dietStore.minMinutes) {
			warnings += "Κάτω από το ελάχιστο όριο άσκησης σε λεπτά.\n";
		}
		if (controller.dietStore.distanceWarning && controller.dietStore.distances[controller.dietStore.distances.length - 1] < controller.dietStore.minDistance) {
			warnings += "Κάτω από το ελάχιστο όριο απόστασης.\n";
		}
		
		if (!warnings.equals("")) {
			controller.alert.setTitle("Ελάχιστο όριο");
			controller.alert.setString(warnings);
			controller.alert.setType(AlertType.INFO);
			controller.alert.setTimeout(Alert.FOREVER);
			controller.display.setCurrent(controller.alert, returnDisplay);
		} else {
			controller.display.setCurrent(returnDisplay);
		}
	}
	
	private Timer timer;
	private Displayable returnDisplay;
	private NutritionController controller;
}
