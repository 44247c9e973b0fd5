package com.dravera.ie.swing.launcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PilzLauncher
{
	/*
	 * This class prevents any preexisting GUI "hanging" 
	 * 	overhead (such as in someone's HMI) from the intrinsic Pilz Java
	 * 	runtime entry point.  This allows Java runtime environment to be
	 * 	initialized without any JFrames (etc.) displayed
	 */

	public PilzLauncher()
	{
		PilzSplashScreen splash = new PilzSplashScreen(this);
		splash.runSplash();
		// The class to run is fixed here, not taken from args.
		runClass("com.dravera.ie.common.sample.PilzSampleFrame2");
	}

	public void runClass(String className)
	{
		Class pilzNonabstractSubclass = null;
		Method instanceMethod = null;
		IPilzLaunchable pilzApp = null;		

		//Instantiate the Pilz application
		try {

			/*
			 * Attempt at instantiating a normal pilz app (it should have a constructor
			 * 	that is public)
			 */

			pilzNonabstractSubclass = Class.forName(className);
			// Requires a public no-argument constructor and a class implementing IPilzLaunchable,
			// else ClassCastException escapes.
			pilzApp = (IPilzLaunchable)pilzNonabstractSubclass.newInstance();
			System.out.println("<PilzLauncher> Instance of "
				+ pilzNonabstractSubclass.getName() + " created");

			pilzApp.onStartup();			
		}
		catch (ClassNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (InstantiationException ex)
		{
			ex.printStackTrace();
		}
		catch (IllegalAccessException ex)
		{
			System.out.println("<PilzLauncher> Unable to access constructor of "
				+ pilzNonabstractSubclass.getName() + ". Is constructor "
				+ "private/protected?");

			System.out.println("<PilzLauncher> Launcher will now check for singleton methods to run");

			try
			{
				// Fallback for singletons: a public static no-argument method named "instance".
				instanceMethod = pilzNonabstractSubclass.getMethod("instance", null);

				try
				{
					System.out.println("<PilzLauncher> Singleton method found. Invoking...");
					// Static method, so the target is null.
					pilzApp = (IPilzLaunchable)instanceMethod.invoke(null, null );
					pilzApp.onStartup();
				}
				catch (IllegalAccessException illEx)
				{
					illEx.printStackTrace();
				}
				catch (InvocationTargetException ivEx)
				{
					ivEx.printStackTrace();
				}
			}
			catch (NoSuchMethodException ex1)
			{
				//We tried - no other options 
			    ex1.printStackTrace();
			}
		}

	}

	public static void main(String args[])
	{
		new PilzLauncher();
	}
}
