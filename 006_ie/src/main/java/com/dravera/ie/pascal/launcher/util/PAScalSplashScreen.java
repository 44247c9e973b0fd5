package com.dravera.ie.pascal.launcher.util;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.io.IOException;
import java.util.Locale;

public class PAScalSplashScreen 
{
	/**
	 * Initialises the splash screen. Checks if a splash screen is available
	 * and if so, requests the application lock and draws the version and
	 * license information into it.
	 */
	public static void initialiseSplashScreen()
	{
		SplashScreen splash = SplashScreen.getSplashScreen();

		if (splash != null)// there is a splash screen in the parent launching process
		{
			// Creating an instance forces the static initialiser to run, so the native library is
			// loaded before lockApp is called.
			new PilzAppLock();
			
			String applicationName = null;
			try {
				// If the configuration cannot be read, applicationName stays null and is passed to
				// lockApp as it is.
				applicationName = LauncherConfiguration.getInstance().getProperty("applicationName");
			} catch (IOException e) {
				//do nothing
			}
			
			// request an application lock for a single instance
			PilzAppLock.lockApp(applicationName, 1);
			
			int versionX = 12;
			int versionY = 265;
			int year = 290;
			int l1 = 305;
			int l2 = 320;
			int disableY = 335;
			int x1 = 150;
			int y1 = 140;
			int cpY = 365;
			
		    	
			// AlphaComposite.Clear is immediately replaced by setPaintMode, so the first clear has
			// no effect on drawing.
			Graphics2D g = splash.createGraphics();
			g.setComposite(AlphaComposite.Clear);

			g.setPaintMode();
			
			//print version text
			g.setFont(new Font("Tahoma", Font.PLAIN, 11));
			// Locale.getLanguage gives "ja" or "zh" for any Japanese or Chinese locale, with or
			// without a country code.
			String dekey=Locale.getDefault().getLanguage();
			if(dekey.equals("ja") || dekey.equals("zh"))
			{
				g.setFont(new Font("SimSun", Font.PLAIN, 12));
			}
				
			
			g.setColor(Color.BLACK);
			String initVersion="1.9.1";

			g.drawString(initVersion, versionX, versionY);
			// Clears a 200x40 area starting at (120, 140) before drawing continues in normal paint
			// mode.
			g.setComposite(AlphaComposite.Clear);
			g.fillRect(x1-30,y1,200,40);
			g.setPaintMode();
			g.setColor(Color.BLACK);
			
			if(dekey.equals("ja"))
			  g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.drawString("About Dialog", versionX, cpY);
			
			if(dekey.equals("zh"))
			   g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
			
			// License lines are drawn only when the license data file could be read.
			if(SWTLicenseUserInfo.readDataFromFile())
			{
			  String version =SWTLicenseUserInfo.getType();
			  String lics=SWTLicenseUserInfo.getMode();
			  String user=SWTLicenseUserInfo.getModel();
			  short timeToGo=SWTLicenseUserInfo.getTimeToGo();
			  String proLocation=SWTLicenseUserInfo.getProjectLocation();
			  String companyName=SWTLicenseUserInfo.getCompanyName();
			  
			  g.drawString(user, versionX, year);
			  g.drawString(version, versionX, l1);
			  g.drawString(lics, versionX, l2);
			  g.drawString(companyName, 300, year);
			  g.drawString(proLocation, 300, l1);
			 if(SWTLicenseUserInfo.isTimeLimited())	
			 {
			   g.setColor(Color.RED);
			   // A zero or negative timeToGo counts as expired.
			   if(timeToGo>0)
			    {
				 String daysToGo = PCFResourceManager.instance().getResourceString(
						    "LICENSE_DIALOG_EXPIRING")+" "+Short.toString(timeToGo);
				
				 g.drawString(daysToGo, versionX, disableY);
			    }
			   else
			    {
				 String expired = PCFResourceManager.instance().getResourceString(
							"LICENSE_DIALOG_EXPIRED");
				 
				 g.drawString(expired, versionX, disableY);
			    }
			 }	
			}
			
			
		}
	}

	/**
	 * Draws the progress bar into the splash screen for the given
	 * percentage of completion.
	 */
	public static void setSplashScreenProgress(final int percentageComplete)
	{
		
		// Values above 100 are ignored; negative values are not checked and give a negative bar
		// width.
		if (percentageComplete > 100){
			return;
		}
		try {
			// Each progress call pauses 250 ms, so the splash stays visible between steps.
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SplashScreen splash = SplashScreen.getSplashScreen();

		if (splash != null)  // there is really a splash screen
		{

			Graphics2D g = splash.createGraphics();

			Rectangle rec = splash.getBounds();

			int progressX = 12;			
			int progressY = 30;			
			int progressHeight = 16;		
			int progressRound = 6; 			

			// Example: width 500, 50 percent gives (500 - 24) * 50 / 100 = 238 pixels.
			int progressWidth = (rec.width - 2*progressX) * percentageComplete / 100; // the current amount of progress, calculated in percent

			g.setComposite(AlphaComposite.Clear);
			// Clears everything below y = 370 so a smaller earlier bar does not show through.
			g.fillRect(0, 370, rec.width, rec.height - 370);

			g.setPaintMode();

			// STROKE
			BasicStroke stroke = new java.awt.BasicStroke(1.4f);

			// COLORS
			Color pasCalYellow = new Color(250, 184,  44); // yellow
			Color brightGray   = new Color(150, 150, 150); // light grey
			Color darkGray     = new Color(100, 100, 100); // dark grey

			// FILL PAINTERS
			GradientPaint progressBarPainter = new GradientPaint(0.0f, rec.height-progressY,            brightGray, 0.0f, rec.height-22,        darkGray, true);
			GradientPaint progressPainter    = new GradientPaint(0.0f, rec.height-28,       Color.YELLOW, 0.0f, rec.height-21,  pasCalYellow, false);

			// DRAW THE PROGRESS BAR (FRAME)
			g.setPaint(progressBarPainter);
			g.fillRoundRect(progressX,
							rec.height-progressY,
							rec.width-2*progressX,
							progressHeight,
							progressRound,
							progressRound);
			
			g.setStroke(stroke);
			g.setColor(darkGray);
			g.drawRoundRect(progressX,
							rec.height-progressY,
							rec.width-2*progressX,
							progressHeight,
							progressRound,
							progressRound);
			// END BORDER

			// DRAW THE PROGRESS (INNER AREA)
			g.setPaint(progressPainter);
			g.fillRoundRect(progressX+1,
							rec.height-progressY+1,
							progressWidth-1,
							progressHeight-1,
							progressRound,
							progressRound);

			// The splash is looked up again because it may have been closed while drawing.
			splash = SplashScreen.getSplashScreen();
			if(splash!=null)
			{
				splash.update();			
			}
		}
	}//setSplashScreenProgress

	/**
	 * Closes the splash screen if one is shown.
	 */
	public static void closeSplashScreen()
	{
		// getSplashScreen returns null once the splash is closed, so close is only called on an
		// open splash.
		if(SplashScreen.getSplashScreen() != null)
		{		
			SplashScreen.getSplashScreen().close();
		}
	}
	
}//PAScalSplashScreen
