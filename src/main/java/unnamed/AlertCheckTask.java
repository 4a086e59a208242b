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
		
		if (controller.dietStore.soundOn && controller.dietStore.sessionCounts[controller.dietStore.sessionCounts.length - 1] / 10 < controller.dietStore.sessionTime) {
			warnings += "Κάτω από το ελάχιστο όριο πρόσληψης θερμίδων.\n";
		}
		if (controller.dietStore.autoAdvance && controller.dietStore.repetitionCounts[controller.dietStore.repetitionCounts.length - 1] < controller.dietStore.maxAttempts) {
			warnings += "Κάτω από το ελάχιστο όριο κατανάλωσης θερμίδων.\n";
		}
		if (controller.dietStore.showAnswers && controller.dietStore.rateCounts[controller.dietStore.rateCounts.length - 1] < controller.dietStore.totalReviews) {
			warnings += "Κάτω από το ελάχιστο όριο άσκησης σε λεπτά.\n";
		}
		if (controller.dietStore.randomOrder && controller.dietStore.timeCounts[controller.dietStore.timeCounts.length - 1] < controller.dietStore.bonusCount) {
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
