/*
 * Saves the profile, then the controller's data, and only afterwards tells the platform the MIDlet
 * is done, all on its own thread.
 */
package unnamed;

public final class ShutdownThread extends Thread
{
	public ShutdownThread(NutritionController controller, UserProfile profile)
	{
		this.controller = controller;
		this.profile = profile;
	}
	
	public final void run()
	{
		System.gc();
		profile.saveToStore();
		controller.saveAll();
		controller.midletApp.notifyDestroyed();
	}

	
	public NutritionController controller;
	public UserProfile profile;
}
