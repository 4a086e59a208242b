package unnamed;

public final class ShutdownThread extends Thread
{
	public ShutdownThread(NutritionController controller, UserProfile cleaner)
	{
		this.controller = controller;
		this.cleaner = cleaner;
	}
	
	public final void run()
	{
		System.gc();
		cleaner.saveToStore();
		controller.saveAll();
		controller.midletApp.notifyDestroyed();
	}

	
	public NutritionController controller;
	public UserProfile cleaner;
}
