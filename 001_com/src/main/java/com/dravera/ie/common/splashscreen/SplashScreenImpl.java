package com.dravera.ie.common.splashscreen;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.awt.Toolkit;

public class SplashScreenImpl  
{
	// SplashScreen Related constants.
	private static final int TEXT_H = 10;
	private static final int BAR_H = 10;
	private static final int BAR_W = 4;

	// Application types supported by this splash screen.
	public static final int STARTUP_TOOL = 0;
	public static final int ASSISTANT_NO_PROJECT = 1;
	public static final int ASSISTANT_WITH_PROJECT = 2;

	private static final int NUM_TASKS_STARTUP_TOOL = 10;
	private static final int NUM_TASKS_ASSISTANT_NO_PROJECT = 8;
	private static final int NUM_TASKS_ASSISTANT_WITH_PROJECT = 8;
	private static final int NUM_BUBBLES = 100;
	
	private int x = 0;
		private int versionTextY;
	private int copyRightTextY;
	private int barY;
	private int barPos = 0;
	
	private final SplashScreen splash;
	private Graphics2D graph;
	
	// Utility fields per application specification.
	private int leftMargin = 0;
	private Font font = new Font("Tahoma", Font.PLAIN, 11);
	private int _tasksToLoad = 0;
	/**
	 * Starts at 1 so the first progress() call already counts as one finished task.
	 */
	private int _task = 1; // We clearly start with the first task.

	/**
	 * Static, so it is shared by every instance, and each constructor that gets past the splash
	 * check overwrites it.
	 */
	private static Color PROGRESS_COLOR = Color.BLUE;

	public SplashScreenImpl (int type, String copyrightText, String versionText)
	{
		switch (type)
		{
			case SplashScreenImpl.STARTUP_TOOL:
				_tasksToLoad = SplashScreenImpl.NUM_TASKS_STARTUP_TOOL;
				break;
			case SplashScreenImpl.ASSISTANT_NO_PROJECT:
				_tasksToLoad = SplashScreenImpl.NUM_TASKS_ASSISTANT_NO_PROJECT;
				break;
			case SplashScreenImpl.ASSISTANT_WITH_PROJECT:
				_tasksToLoad = SplashScreenImpl.NUM_TASKS_ASSISTANT_WITH_PROJECT;
				break;
			default:
				System.err.println("SplashScreenImpl.class: ERROR: incorrect application type specifed");
				// The final field must be assigned on every path, so the unknown-type branch sets
				// it to null before leaving.
				splash = null;
				return;
		}

		splash = SplashScreen.getSplashScreen();

		if (splash == null) 
		{
		    System.out.println("Error: no splash image specified on the command line");
		    return ;
		}

		// Calculate the size and constant positioning variables.
		Dimension splashSize = splash.getSize();
		versionTextY = splashSize.height - 128;
		copyRightTextY = splashSize.height - 35;
		barY = splashSize.height - 20; 
		leftMargin = 15;
		x = leftMargin;
		
		graph = splash.createGraphics();
		graph.setFont(font);	
		// The desktop property may be absent, giving null, which the next check replaces with
		// blue.
		SplashScreenImpl.PROGRESS_COLOR = (Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightColor");
		
		if (SplashScreenImpl.PROGRESS_COLOR == null)
			SplashScreenImpl.PROGRESS_COLOR = Color.BLUE;
		
		drawText ( copyrightText, versionText );
		drawLicenceText ();
	}

	public void closeSplash ()
	{
		if ( splash != null )
		{
			splash.close();
		}
	}
	

	private void drawText( String copyrightText, String versionText )
	{
		graph.setPaintMode();
		graph.setColor( Color.BLACK );

		// Version Text
		if(versionText != null)
			graph.drawString( versionText , leftMargin, versionTextY + TEXT_H );

		// Copy Right Text
		// Though we don't want the ampersand for our exact intent it's mean for SWT purposes and Graphics2D will
		// get confused by it. Therefore fool it by using two adjacent ampersand characters that will be presented as
		// only one (ampersand). Note: replaceAll uses regex patterns.
		if(copyrightText != null)
			graph.drawString(copyrightText.replaceAll("&&","&"), leftMargin, copyRightTextY + TEXT_H );
		
		// Pushes the drawing onto the visible splash window.
		splash.update();
	}

	private void drawLicenceText()
	{
		// Fixed pixel rows 15 apart, not derived from the splash size, so they assume an image at
		// least about 332 pixels high.
		int licenceInfoRow0_y = 287; 
		int licenceInfoRow1_y = 302;
		int licenceInfoRow2_y = 317;
		int licenceInfoRow3_y = 332;
		int rightXpos = 300;
		
		if (SWTLicenseUserInfo.readDataFromFile())
		{
			String type 		= SWTLicenseUserInfo.getType();
			String mode 		= SWTLicenseUserInfo.getMode();
			String model		= SWTLicenseUserInfo.getModel();
			short timeToGo 		= SWTLicenseUserInfo.getTimeToGo();
			String location		= SWTLicenseUserInfo.getProjectLocation();
			String company 		= SWTLicenseUserInfo.getCompanyName();
			
			graph.drawString(model, leftMargin, licenceInfoRow0_y);
			graph.drawString(type, leftMargin, licenceInfoRow1_y);
			graph.drawString(mode, leftMargin, licenceInfoRow2_y);
			graph.drawString(company, rightXpos, licenceInfoRow0_y);
			graph.drawString(location, rightXpos, licenceInfoRow1_y);
		
			if (SWTLicenseUserInfo.isTimeLimited())
			{
				graph.setColor( Color.RED );
				String text = null;
				
				// A negative timeToGo picks the argument message formatted with that number. Zero
				// or a positive value picks the fixed expired message.
				if (timeToGo < 0)
				{
					text = PCFResourceManager.getArgString("LICENCING_LICENCE_EXPIRING_IN", new Object[] { Short.toString(timeToGo) });	
				}
				else
				{
					text = PilzResourceManager.instance().getResourceString("LICENCING_LICENCE_EXPIRED");
				}
				
				graph.drawString(text, leftMargin, licenceInfoRow3_y);
			}
		}
	}
	
	/**
	 * Called for each task that needs to be processed for the clients application. 
	 */
	public void progress()
	{
		if ( splash == null ) 
		    return;
		
		double percentage = 0;
		int incrementToBarPos = 0;

		if (_task > _tasksToLoad)
		{
			incrementToBarPos = SplashScreenImpl.NUM_BUBBLES;
		}
		else
		{
			// Post-increment, so the counter moves only while tasks remain. For STARTUP_TOOL with
			// 10 tasks, the first call gives 1/10, a target of 10 squares, and the tenth call
			// gives 100. Later calls keep the target at 100.
			percentage	= (double)_task++ / _tasksToLoad;
			incrementToBarPos =  (int)(percentage * SplashScreenImpl.NUM_BUBBLES);
		}
		
		// Draws one square per pass. When barPos wraps from 99 to 0, the break ends this call, and
		// a later call starts counting from 0 again.
		while (barPos < incrementToBarPos)
		{
			drawSplashProgress();
			
			// Restart at the first bubble.
			if (barPos == 0) break;
		}
	}
	
	private void drawSplashProgress()
	{
	    graph.setComposite(AlphaComposite.Clear);
	    graph.setPaintMode();
	    graph.setColor( SplashScreenImpl.PROGRESS_COLOR );
	    graph.fillRect(x, barY, SplashScreenImpl.BAR_W, SplashScreenImpl.BAR_H);
	    
	    // Each square is 4 pixels wide and x moves 5, leaving a 1-pixel gap. x is never reset, so
	    // 100 squares span 500 pixels from the left margin.
	    x += 5;

	    splash.update();
	    // Wraps the step count to 0 after NUM_BUBBLES squares, which is what the break in
	    // progress() tests.
	    barPos = (barPos + 1) % NUM_BUBBLES;
	}
}
