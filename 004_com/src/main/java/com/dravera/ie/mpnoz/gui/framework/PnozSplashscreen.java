package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Class for handling the splash screen
 */
public class PnozSplashscreen
{
    private final static Logger logger = LoggerFactory.getLogger(PnozSplashscreen.class);

    /**
     * Progress in percent, shared by the updater threads and finishSplashScreen. Both
     * progressSplashScreen and finishSplashScreen are synchronized.
     */
    private static int PROGRESS_BAR_PERCENTAGE = 0;

    /**
     * method for setting up the visual initial graphics and writing the application version text to the graphics
     * that is rendered (acts as initial part of the splash screen.
     */
    public static void initialiseSplashScreen()
    {
        /** see if the splashscreen exists */

        final SplashScreen splash = SplashScreen.getSplashScreen();
        // getSplashScreen returns null when the JVM was started without a splash image, and then
        // nothing is drawn.
        if (splash != null)
        {
            //the offsets from the minimum dimensions
            final int PANEL_BAR_OFFSET = 12;
            // The second text column starts 300 px from the left edge.
            final int PANEL_BAR_RIGHT_COLUMN_OFFSET = 300;
            final int VERSION_NUMBER_Y_OFFSET = 340;
            final int COMPANY_Y_OFFSET = 270;
            final int PROJECT_Y_OFFSET = 285;
            final int TYPE_Y_OFFSET = 300;
            final int MODE_Y_OFFSET = 315;
            final int COPYRIGHT_OFFSET = 355;

            Graphics2D g = splash.createGraphics();
            
            /** set the font for when displaying language specific info on the splash screen */
            Font textFont = new Font("Arial Unicode MS", Font.PLAIN, 10);
            // Wide-character languages get an 11 pt font: MS Gothic for Japanese, SimSun for other
            // CJK and Arial Unicode MS otherwise. All other languages stay at 10 pt.
            if (ToolLanguageManager.getInstance().areWideCharactersrequired() == true)
            {
                if (ToolLanguageManager.getInstance().isJapanese())
                {
                    textFont = new Font("MS Gothic",Font.PLAIN, 11);
                }
                else if (ToolLanguageManager.getInstance().isCJK())
                {
                    textFont = new Font("SimSun",Font.PLAIN, 11);
                }
                else
                {
                    textFont = new Font("Arial Unicode MS",Font.PLAIN, 11);
                }
                 
            }

            // set the flags for rendering the images
            g.setComposite(AlphaComposite.Clear);
            // Paint mode overwrites with the current colour, so the Clear composite set just
            // before does not affect the text.
            g.setPaintMode();
            g.setFont(textFont);
            g.setColor(Color.DARK_GRAY);

            //display the version text on the splashscreen
            String appversionText = ByteStreamUtils.getVersionNumber();
            
            /** get the resource manager and build the parameterized string */
            IPilzResourceManager resourceMgr = MPNOZResourceManager.instance();
            String versionText = resourceMgr.getResourceString("SPLASH_SCREEN_VERSION");
            // The resource string is a MessageFormat pattern whose {0} is replaced with the
            // version. Single quotes in it are MessageFormat quoting characters.
            MessageFormat mf = new MessageFormat(versionText);

            //values to pass to parametrised text
            Object [] mfParams = new Object[1];
            mfParams[0] = appversionText;

            String versionString = mf.format(mfParams);
            g.drawString(versionString,PANEL_BAR_OFFSET, VERSION_NUMBER_Y_OFFSET);


            // display the copyright text on the splashscreen
            if (ToolLanguageManager.getInstance().isJapanese())
            {
                //use antialiasing for the japanese text
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }

            g.drawString(resourceMgr.getResourceString("ABOUT_APPLICATION_COPYRIGHT").concat(" ").concat(resourceMgr.getResourceString("ABOUT_ALL_RIGHTS_RESERVED")), 
                         PANEL_BAR_OFFSET, 
                         COPYRIGHT_OFFSET);
            // Antialiasing goes back to the default before the licence lines when wide characters
            // are in use.
            if (ToolLanguageManager.getInstance().areWideCharactersrequired() == true)
            {
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

            }


            /** This section displays the licensing info onto the splashscreen*/
            if (SWTLicenseUserInfo.readDataFromFile())
            {

                String type = SWTLicenseUserInfo.getType();
                String modus = SWTLicenseUserInfo.getMode();
                String project = SWTLicenseUserInfo.getModel();
                // Remaining licence time, shown only when the licence is time limited.
                short timeToGo = SWTLicenseUserInfo.getTimeToGo();

                String location = SWTLicenseUserInfo.getProjectLocation();
                String company = SWTLicenseUserInfo.getCompanyName();
                
                // The left column shows model, type and mode. The right column shows company and
                // location on the first two rows.
                g.drawString(project, PANEL_BAR_OFFSET, COMPANY_Y_OFFSET);
                g.drawString(type, PANEL_BAR_OFFSET, PROJECT_Y_OFFSET);
                g.drawString(modus, PANEL_BAR_OFFSET, TYPE_Y_OFFSET);
                
                // display the licensee info
                g.drawString(company, PANEL_BAR_RIGHT_COLUMN_OFFSET, COMPANY_Y_OFFSET);
                g.drawString(location, PANEL_BAR_RIGHT_COLUMN_OFFSET, PROJECT_Y_OFFSET);

                if(SWTLicenseUserInfo.isTimeLimited())
                {
                    // display the expiry info
                    g.setColor(Color.RED);
                    // A positive value shows the remaining count. Zero or less shows the expired
                    // message.
                    if(timeToGo > 0)
                    {
                        g.drawString(MPNOZResourceManager.instance().getResourceString("LICENSE_DIALOG_EXPIRING") + " " + Short.toString(timeToGo), PANEL_BAR_OFFSET, MODE_Y_OFFSET);
                    }
                    else
                    {
                        String expiredMsg = MPNOZResourceManager.instance().getResourceString("LICENSE_DIALOG_EXPIRED");
                        g.drawString(expiredMsg, PANEL_BAR_OFFSET, MODE_Y_OFFSET);
                    }
                }


            }

            //update the graphics displayed on the splashscreen
            updateSplashScreen();
        }
    }

    /**
     * The zero based percentage value to setup the GUI to display how far the
     * application has loaded.  
     */
    public static void setSplashScreenProgress(final int percentage)
    {
        // Values above 100 are ignored, so calls that push the counter past 100 draw nothing.
        // Negative values are not rejected.
        if (percentage>100)
        {
            return;
        }

        final SplashScreen splash = SplashScreen.getSplashScreen();
        if (splash != null)
        {

            final Graphics2D g = splash.createGraphics();
            final Rectangle rectBounds = splash.getBounds();
            // The bar interior spans width - 24, a 12 px margin each side. With width 500 and 50
            // percent, fill = 476 * 50 / 100 = 238. Multiplying first keeps integer precision.
            final int GRAPHICS_WIDTH = (rectBounds.width);

            //update the fill percentage according to the given value
            final int fill = (GRAPHICS_WIDTH - 24) * percentage / 100;

            /** clear the image to be painted */
            g.setComposite(AlphaComposite.Clear);
            // Clears everything from y = 379 downwards before redrawing the bar. This needs a
            // splash image taller than 379 px.
            g.fillRect(0, 379, rectBounds.width, rectBounds.height - 379);
            g.setPaintMode();

            // Draw Progress

            BasicStroke stroke = new BasicStroke(1.4f);
            Color amber = new Color(250,184,44);
            
            Color progressLabelColor = new Color(150,150,150);
            Color totalLoadedBarColor = new Color(219,219,219);
            
            // A bit of inner depth
            GradientPaint totalLoadedBarPaint = new GradientPaint(0f, rectBounds.height - 79, progressLabelColor, 0f, rectBounds.height - 22, totalLoadedBarColor, true);
            // The completed part fades from yellow to amber and does not repeat.
            GradientPaint completedPaint = new GradientPaint(0f, rectBounds.height - 43, Color.YELLOW, 0f, rectBounds.height - 21, amber, false);
            
            // Reverse the draw order, so we get and inner bevel for free. 
             
            // Draw overall drawangle first
            g.setPaint(totalLoadedBarPaint);
            // The background is filled before the border and the progress fill, which overlap it
            // for the bevel effect.
            g.fillRect(12, rectBounds.height - 20, rectBounds.width - 24, 16);
            
            // draw the border
            g.setStroke(stroke);
            g.setColor(totalLoadedBarColor);
            g.drawRect(12, rectBounds.height - 20, rectBounds.width - 24, 16);

            // Percentage completed drawn over
            g.setPaint(completedPaint);
            // The progress fill sits 1 px inside the border, so it is 1 px narrower and shorter
            // than the 16 px bar.
            g.fillRect(13, rectBounds.height - 19, fill - 1, 15);
            g.dispose();
       

            //update the splashscreen
            final SplashScreen splashScreen = SplashScreen.getSplashScreen();
            if (splashScreen != null)
            {
                // Nothing drawn on the splash graphics appears until update is called. The splash
                // is looked up again because it may have been closed in the meantime.
                splashScreen.update();
            }
        }
    }

    /**
     * Finish the final percentage contribution to the application loading on the splash screen.
     */
    public static synchronized void finishSplashScreen()
    {
        //force the loading screen to finish loading 100% and display said progress
        while (PROGRESS_BAR_PERCENTAGE<100)
        {
            //fill up the gui with the given value
            PROGRESS_BAR_PERCENTAGE +=  1;

            //sleep for a while to allow the splashscreen to quickly update
            try
            {
                // Each step adds 1 percent with a 70 ms pause. From 25 percent the remaining 75
                // steps take about 5.25 s.
                Thread.sleep(70);
            }
            catch (final InterruptedException e)
            {
                // An interrupt only shortens that pause. The loop still runs to 100.
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
                logger.warn(e.getMessage());
            }

            // update the splash screen progress
            setSplashScreenProgress(PROGRESS_BAR_PERCENTAGE);

        }

        //close the splashscreen
        if (SplashScreen.getSplashScreen() != null)
        {
            // The splash is closed only after the bar has been drawn at 100 percent.
            SplashScreen.getSplashScreen().close();
        }
    }

    /**
     * Progress the loading screen as the application is doing startup work.
     * 
     */
    static synchronized void progressSplashScreen()
    {
        //move 5% with a short pause after each step
        for (int counter = 0; counter < 5; counter++)
        {
            //locate the number of chars to fill
           PROGRESS_BAR_PERCENTAGE += 1;

            //sleep for a while to allow the splashscreen to update
            try
            {
                // A call adds 5 percent over about 100 ms, 5 steps of 20 ms. The counter is not
                // capped here.
                Thread.sleep(20);
            }
            catch (final InterruptedException e)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
                logger.warn(e.getMessage());
            }

            // Once the counter exceeds 100, these calls draw nothing.
            setSplashScreenProgress(PROGRESS_BAR_PERCENTAGE);
        }
        
    }
    
    /**
     * Update the splash screen, if not running headless and the splash screen is available.
     */
    public static void updateSplashScreen()
    {
        // In a headless JVM no updater thread is started.
        if ((! GraphicsEnvironment.isHeadless()) && (SplashScreen.getSplashScreen() != null))
        {
            // Runs on its own thread so the caller is not held up by the sleeps. The name given
            // here is replaced by the setName call below.
            Thread splashScreenUpdateThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    //advance the progress bar, which redraws the splashscreen
                    progressSplashScreen();
                }
            }, "splashscreen updater");

            //set the name of this Thread
            splashScreenUpdateThread.setName("SpashScreenUpdater");
            //set the Thread running
            splashScreenUpdateThread.start();
        }
    }
}
