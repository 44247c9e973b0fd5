package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.SwingApplication;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

/**
 * Status bar icon that shows the license state as an HTML tooltip and opens the License Manager on
 * double click. There is one instance per application.
 */
public class LicenseStatusBarLauncher extends JLabel implements MouseListener, MouseMotionListener
{

	/** The main frame this launcher belongs to. */
	private JFrame _frame;

	/** The last mouse position seen over this component. */
	private static Point lastMousePosition;

	// The only static instance available.
	private static LicenseStatusBarLauncher _licenseLauncher;

	/**
	 * Returns the single instance, creating it on first use.
	 */
	public static synchronized LicenseStatusBarLauncher getInstance()
	{
		// Create the instance on first use.
		if (_licenseLauncher == null)
		{
			// construct the instance of our label that will open the License Manager.
			// For this class, this is an Icon to access the LicenseManager.
			URL imageLocation =
					ClassLoader.getSystemResource("images/"
							+ PilzResourceManager.instance().getResourceString(
									"LICENSE_KEY_ICON", false));
			// If the image cannot be loaded, the error is logged and the label is built with a
			// null icon.
			ImageIcon image = null;
			try
			{
				image = new ImageIcon(imageLocation);
			}
			catch (Exception e)
			{
				ILogger.Singleton.getInstance().log(4,
						"Missing Resource Exception " + imageLocation);
				PilzLog4j.getLogger(LicenseStatusBarLauncher.class.getName()).error(
						"Missing Resource Exception " + imageLocation);
			}

			// Built with the main frame instance, so the main frame should exist before the first
			// call.
			_licenseLauncher = new LicenseStatusBarLauncher((JFrame) PilzMainFrame.instance(), image);
		}


		// Return the only available instance.
		return _licenseLauncher;
	}



	/**
	 * Creates a new instance of LicenseLauncher
	 */
	private LicenseStatusBarLauncher(JFrame frame, Icon image)
	{
		super(image, CENTER);
		setForeground(Color.RED);

		// This is the JFrame we get all the operation from.
		_frame = frame;

		// Add the mouse motion Listener to this component.
		addMouseListener(this);
		addMouseMotionListener(this);

		// Make 25x25 pixels our minimum, default and maximum size.
		setMinimumSize(new Dimension(25, 25));
		setPreferredSize(new Dimension(25, 25));
		setMaximumSize(new Dimension(25, 25));

		// Loads the license data at construction so the tooltip is filled before the first mouse
		// event.
		refreshLicenseData();
	}

	/**
	 * Provides the HTML text for displaying all information stored in a file
	 */
	public void setLicenseText()
	{
		StringBuffer buff = new StringBuffer();

		buff.append("<html>");
		buff.append(LicenseUserInfo.licenseKey + "<br>");
		buff.append(LicenseUserInfo.companyName + "<br>");
		buff.append(LicenseUserInfo.projectLocation + "<br>");
		buff.append(LicenseUserInfo.toolname + "<br>");
		buff.append(LicenseUserInfo.model + "<br>");
		buff.append(LicenseUserInfo.mode + "<br>");

		/*
		 * if we are in Red Zone, highlight this property
		 */
		if (LicenseUserInfo.isTimeLimited)
		{
			// Licenses with 30 days or fewer left show the day count in bold red; 31 or more show
			// it in bold only.
			if (LicenseUserInfo.timeToGo <= 30)
			{
				buff.append(LicenseUserInfo.type + " " + "<font color=\"#FF0000\"><b>"
						+ LicenseUserInfo.timeToGo + "d</b></font><br>");
			}
			else
			{
				buff.append(LicenseUserInfo.type + " " + "<b>" + LicenseUserInfo.timeToGo
						+ "d</b><br>");
			}
		}
		else
		{
			buff.append(LicenseUserInfo.type + "<br>");
		}

		buff.append(LicenseUserInfo.username);
		buff.append("</html>");

		/* refresh Tooltip */
		setToolTipText(buff.toString());

		buff = null;
	}

	/**
	 * Provides the HTML text for NO available license information
	 */
	public void setNoLicenseText()
	{
		/*
		 * NO license information
		 */
		StringBuffer buff = new StringBuffer();

		buff.append("<html>");
		buff.append(PCFResourceManager.instance().getResourceString("LICENSE_STATUSBAR_NO_LICENSE"));
		buff.append("</html>");

		/* refresh Tooltip */
		setToolTipText(buff.toString());

		buff = null;
	}

	
	/**
	 * Reads the license data from the file and updates the tooltip accordingly.
	 */
	public void refreshLicenseData()
	{
		// Rereads the license file each time, so the tooltip follows changes made by the License
		// Manager.
		boolean licenseIsValid = LicenseUserInfo.readDataFromFile();
		
		if (licenseIsValid)
		{
			// Show the license information
			setLicenseText();
		}
		else
		{
			// No valid license found
			setNoLicenseText();
		}
	}
	
	
    /**
     * Invoked when the mouse button has been clicked (pressed and released) on a component.
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Check for double click action.
        if (e.getClickCount() == 2)
        {
            // Invoke the licence manager.
        	SwingApplication.getInstance().openLicenseManager();
        }
    }
    
	
    /**
     * Invoked when the mouse enters a component. If the mouse position did not change, then we
     * disable the tooltip manager so a tooltip is not displayed again.
     */
    @Override
    public void mouseEntered(MouseEvent e)
    {
        // Was the last position the one we are currently at?
        // Then don't display the tooltip again.
        if (e.getPoint().equals(lastMousePosition))
        {
            // When the pointer comes back at the same point, the tooltip is suppressed and no
            // reread takes place; leaving the label turns tooltips back on.
            ToolTipManager.sharedInstance().setEnabled(false);
        }
        else
        {
            ToolTipManager.sharedInstance().setEnabled(true);
            // Rereads the license file, so every entry at a new position causes file access.
            refreshLicenseData();
        }
    }
    

    /**
     * Invoked when the mouse exits a component. The mouse exit event enables the tool tip again.
     */
    @Override
    public void mouseExited(MouseEvent e)
    {
        // The ToolTipManager is shared, so tooltips must be turned back on here or they stay off
        // across the whole application.
        ToolTipManager.sharedInstance().setEnabled(true);
    }
    

    /**
     * Invoked when a mouse button has been pressed on a component. Not used.
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
    }
    

    /**
     * Invoked when a mouse button has been released on a component. Not used.
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * Closes the license so that the license file is freed.
     */
    public void cancelButtonClicked()
    {
        // Make sure the Wizard really closes down and frees the file.
        IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton.getInstance();
        licenseMan.closeLicense();
    }
    
    
    /**
     * Invoked by the UI as long as a mouse button is pressed and the mouse is moved. This
     * method is empty. We don't do anything on a mouse drag event.
     */
    @Override
    public void mouseDragged(MouseEvent e)
    {
        // intentionally blank
    }

    /**
     * Invoked by the UI as the mouse is moved over the component without any mouse buttons pressed.
     */
    @Override
    public void mouseMoved(MouseEvent e)
    {
        // Get the current mouse position.
        // This is used for the ToolTipManager.
        lastMousePosition = e.getPoint();
    }    
  
}
