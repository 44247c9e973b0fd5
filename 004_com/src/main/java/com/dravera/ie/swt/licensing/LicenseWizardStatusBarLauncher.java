/*
 * Builds the license icon label for a status bar and the multi-line license summary shown in its
 * balloon. A single instance is reached through getInstance. createWizardLabel loads the icon and
 * creates the label, and layoutImageLabel attaches the double-click and hover listeners and the
 * grid layout. The balloon window is held in a static field shared with those listeners.
 * setLicenseText reads its values from SWTLicenseUserInfo, so that data must be loaded first.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.BalloonWindow;

import images.ImageGetter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseWizardStatusBarLauncher
{
	private final static Logger logger = LoggerFactory.getLogger(LicenseWizardStatusBarLauncher.class);

	private static LicenseWizardStatusBarLauncher _licenseLauncher;
	Label _label;
	private Image _wizardLabel;
	/**
	 * Static, so both icon listeners see the same open balloon; null means none is showing.
	 */
	static BalloonWindow _bw;

	public static void set_bw(BalloonWindow window)
	{
		_bw = window;
	}

	/**
	 * Read by LicenseIconListener to choose the balloon anchor; any value other than SWT.LEFT
	 * anchors at the label's right edge.
	 */
	private int positionBalloonWindow = SWT.RIGHT;
	private final int LICENSE_WIDTH_HINT = 25;
	private final int LICENSE_HEIGHT_HINT = 18;

	/**
	 * Lazily created and synchronized, so concurrent first calls still share one instance.
	 */
	public static synchronized LicenseWizardStatusBarLauncher getInstance()
	{
		if (_licenseLauncher == null)
		{
			_licenseLauncher = new LicenseWizardStatusBarLauncher();
		}
		return _licenseLauncher;
	}

	public void refreshLicenseData()
	{
		// The built text is discarded here, and the call runs only when reading the license file
		// returns true.
		if (SWTLicenseUserInfo.readDataFromFile())
		{
			setLicenseText();
		}
	}

	/**
	 * Builds and returns the text and sets nothing. It writes one "label value" line each for
	 * company, location, tool, model and mode, then the type line, which carries the days left and
	 * a 'd' when the license is time-limited. A user line comes last, with no trailing newline,
	 * and only when the username is non-empty.
	 */
	public String setLicenseText()
	{
		StringBuffer licenseBuffer = new StringBuffer();

		licenseBuffer.append(MPNOZResourceManager.instance().getResourceString("PANEL_ADDNEW_COMPANYLABEL") + " " + SWTLicenseUserInfo.getCompanyName() + "\n");
		licenseBuffer.append(MPNOZResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_LOCATIONLABEL") + " " + SWTLicenseUserInfo.getProjectLocation() + "\n");
		licenseBuffer.append(MPNOZResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TOOLLABEL") + " " + SWTLicenseUserInfo.getToolname() + "\n");
		licenseBuffer.append(MPNOZResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELLABEL") + " " + SWTLicenseUserInfo.getModel() + "\n");
		licenseBuffer.append(MPNOZResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELABEL") + " " + SWTLicenseUserInfo.getMode() + "\n");
		if (SWTLicenseUserInfo.isTimeLimited())
		{
			if (SWTLicenseUserInfo.getTimeToGo() <= 30)
			{
				licenseBuffer.append(MPNOZResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.getType() + " " + SWTLicenseUserInfo.getTimeToGo() + "d" + "\n");
			}
			else
			{
				licenseBuffer.append(MPNOZResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.getType() + " " + SWTLicenseUserInfo.getTimeToGo() + "d" + "\n");
			}
		}
		else
		{
			licenseBuffer.append(MPNOZResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.getType() + "\n");

		}
		if (SWTLicenseUserInfo.getUsername() != null && !SWTLicenseUserInfo.getUsername().equals(""))
		{
			licenseBuffer.append(MPNOZResourceManager.instance().getResourceString("PANEL_REMOVE_USERLABEL") + " " + SWTLicenseUserInfo.getUsername());
		}
		return licenseBuffer.toString();
	}

	public Label createWizardLabel(Composite parent, int i)
	{
		_wizardLabel = null;
		try
		{
			_wizardLabel = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream("licence.png"));

		}
		catch (Exception missingResourceException)
		{
			logger.error("Missing Resource Exception licence.png");
		}

		_label = new Label(parent, i);
		_label.setData("name", "STATUS_BAR_LICENSE_BALLOON_LABEL");
		layoutImageLabel(_label, _wizardLabel);
		// Lays out the parent so the new label gets its place, then reloads license data before
		// returning.
		parent.layout();
		refreshLicenseData();
		return _label;
	}

	private void layoutImageLabel(Label label, Image image)
	{
		image.setBackground(_label.getBackground());
		_label.setSize(image.getBounds().width, image.getBounds().height);

		_label.addMouseListener(new LicenseIconDoubleClickListener(this));
		_label.addMouseTrackListener(new LicenseIconListener(this));
		_label.setImage(image);

		GridData layoutData = new GridData();

		layoutData.horizontalAlignment = GridData.END;
		layoutData.verticalAlignment = SWT.CENTER;
		// Fixed 25 by 18 size hints, aligned to the end of the row and centered vertically,
		// without taking spare width.
		layoutData.widthHint = LICENSE_WIDTH_HINT;
		layoutData.heightHint = LICENSE_HEIGHT_HINT;
		layoutData.grabExcessHorizontalSpace = false;
		_label.setLayoutData(layoutData);

	}

	public static BalloonWindow get_bw()
	{
		return _bw;
	}

	public int getPositionBalloonWindow()
	{
		return positionBalloonWindow;
	}

	public void setPositionBalloonWindow(int positionBalloonWindow)
	{
		this.positionBalloonWindow = positionBalloonWindow;
	}
}
