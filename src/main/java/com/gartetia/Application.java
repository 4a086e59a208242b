/*
 * Entry point that creates one NutritionController and routes MIDlet lifecycle callbacks to it:
 * start resumes its display, pause remembers it, destroy saves all data.
 */
package com.gartetia;

import javax.microedition.midlet.MIDlet;

import unnamed.NutritionController;

public class Application extends MIDlet 
{
	/**
	 * Static, yet set in the constructor, so each new instance replaces it.
	 */
	static private NutritionController controller = null;
	
    //***CONSTRUCTOR***
	public Application()
	{
		//create application
		controller = new NutritionController(this);
	}
	
    //***CALLBACKS***
	public final void destroyApp(boolean unconditional)
	{
		//save data
		controller.saveAll();
	}
	public final void pauseApp()
	{
		controller.rememberDisplay();
	}
	public final void startApp()
	{
		//restore the display
		controller.resumeDisplay();
	}
}
