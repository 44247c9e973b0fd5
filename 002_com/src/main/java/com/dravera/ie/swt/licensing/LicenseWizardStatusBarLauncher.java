/*
 * A singleton that puts a license icon into a status bar composite and reacts to the mouse on it.
 * Hovering the icon rereads the license data and opens a balloon with the details. The remaining
 * days are shown bold, and red when fewer than 32. Double-clicking closes any balloon and opens
 * the license wizard dialog. The static balloonWindow field is shared with other code through
 * set_bw and get_bw, and a hover builds a new balloon only while it is null. createWizardLabel
 * must run before any hover, since placing the balloon relies on iconLabel.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.gui.framework.standard.BalloonWindow;

import images.ImageGetter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The Class LicenseWizardStatusBarLauncher.
 */
public class LicenseWizardStatusBarLauncher
{

	/** Only want 1 instance of this class */
	private static LicenseWizardStatusBarLauncher instance;

	/** The icon image label. */
	Label iconLabel;

	/** The icon image. */
	private Image iconImage;

	/** The balloon window for showing the status details. */
	static BalloonWindow balloonWindow;

	/** The icon width. */
	private final int iconWidth = 25;

	/** The icon height. */
	private final int iconHeight = 18;

	/** The bubble runnable. */
	BubbleRunnable bubbleRunnable;

	/** The side of the icon the balloon opens at: SWT.LEFT (its left edge) or SWT.RIGHT. */
	private int positionBalloonWindow = SWT.LEFT;

	/**
	 * Sets the balloon window.
	 * 
	 * @param bw the new BalloonWindow
	 */
	public static void set_bw(BalloonWindow bw)
	{
		// Passing null lets the next hover build a fresh balloon.
		balloonWindow = bw;
	}

	/**
	 * System has 1 instance of the LicenseWizardStatusBarLauncher.
	 * 
	 * @return LicenseWizardStatusBarLauncher
	 */
	public synchronized static LicenseWizardStatusBarLauncher getInstance()
	{
		// Creation is lazy and happens under the class lock, so concurrent callers all receive the
		// same instance.
		if (instance == null)
		{
			instance = new LicenseWizardStatusBarLauncher();
		}

		return instance;
	}

	public void refreshLicenseData()
	{
		// readDataFromFile reloads the static license fields, and the text is rebuilt only when
		// the license check passes.
		if (SWTLicenseUserInfo.readDataFromFile() == true)
		{
			setLicenseText();
		}
	}

	/*
	 * 
	 * @return licenseTextString
	 */
	public String setLicenseText()
	{
		// Each line is a localized label, a space and the value, ending in a newline; a null field
		// shows as "null" through string concatenation.
		StringBuffer buffer = new StringBuffer();

		// Company Name
		buffer.append(PCFResourceManager.instance().getResourceString("PANEL_ADDNEW_COMPANYLABEL") + " "
			+ SWTLicenseUserInfo.getCompanyName() + "\n");

		// Location
		buffer.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_LOCATIONLABEL") + " "
			+ SWTLicenseUserInfo.getProjectLocation() + "\n");

		// Tool Name
		buffer.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TOOLLABEL") + " "
			+ SWTLicenseUserInfo.getToolname() + "\n");

		// Model
		buffer.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELLABEL") + " "
			+ SWTLicenseUserInfo.getModel() + "\n");
		// Mode
		buffer.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELABEL") + " "
			+ SWTLicenseUserInfo.getMode() + "\n");

		// Type
		if (SWTLicenseUserInfo.isTimeLimited())
		{
			// For a time-limited license the days follow the type with a "d" suffix, for example
			// "User 12d"; the hover listener later looks for this run to style it.
			if (SWTLicenseUserInfo.getTimeToGo() <= 30)
			{
				buffer.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL")
					+ " " + SWTLicenseUserInfo.getType() + " " + SWTLicenseUserInfo.getTimeToGo() + "d" + "\n");

			}
			else
			{
				buffer.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL")
					+ " " + SWTLicenseUserInfo.getType() + " " + SWTLicenseUserInfo.getTimeToGo() + "d" + "\n");
			}
		}
		else
		{
			buffer.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL")
				+ " " + SWTLicenseUserInfo.getType() + "\n");

		}

		// User
		if (SWTLicenseUserInfo.getUsername() != null && !SWTLicenseUserInfo.getUsername().equals(""))
		{
			// The user line is written only for a non-empty name and has no trailing newline, so
			// it is always the last line.
			buffer.append(PCFResourceManager.instance().getResourceString("PANEL_REMOVE_USERLABEL") + " "
				+ SWTLicenseUserInfo.getUsername());

		}

		return buffer.toString();

	}

	
	/**
	 * Creates the wizard label.
	 * 
	 * @param composite the status bar composite
	 * @param modelmode the model mode
	 */
	public Label createWizardLabel(Composite composite, int modelmode)
	{

		/*
		 * Label for displaying the license icon in the status bar
		 */
		String imagePath = PilzResourceManager.instance().getResourceString("LICENSE_KEY_ICON", false);
		iconImage = null;
		try
		{
			// The image is loaded from the classpath relative to ImageGetter; on any failure the
			// path is logged and iconImage remains null.
			iconImage = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(imagePath));
		}
		catch (Exception e)
		{
			ILogger.Singleton.getInstance().log(4,
				"Missing Resource Exception " + imagePath);
		}

		// The label must be assigned to the field first, because configureLabel works on iconLabel
		// rather than on its label parameter.
		iconLabel = new Label(composite, SWT.BORDER);
		configureLabel(iconLabel, iconImage);
		composite.layout();
		refreshLicenseData();
		return iconLabel;
	}

	public void setPositionBalloonWindow(int positionBalloonWindow)
	{
		// Only SWT.RIGHT changes placement; any other value leaves the balloon aligned with the
		// icon's left edge.
		this.positionBalloonWindow = positionBalloonWindow;
	}

	/**
	 * Configure label.
	 * 
	 * @param label the label
	 * @param imageFile the image file
	 */
	private void configureLabel(Label label, Image imageFile)
	{
		
		// The label is first sized to the image, and the 25 by 18 grid hints set below take over
		// once the parent is laid out.
		iconLabel.setSize(imageFile.getBounds().width, imageFile.getBounds().height);

		iconLabel.addMouseListener(new LicenseIconDoubleClickListener());
		iconLabel.addMouseTrackListener(new LicenseIconHoverListener());
		imageFile.setBackground(iconLabel.getBackground());
		iconLabel.setImage(imageFile);
		GridData gd = new GridData();
		gd.horizontalAlignment = 3;
		gd.widthHint = iconWidth;
		gd.heightHint = iconHeight;
		gd.grabExcessHorizontalSpace = true;
		iconLabel.setLayoutData(gd);
	}

	/**
	 * License icon double click listener.
	 */
	class LicenseIconDoubleClickListener implements MouseListener
	{

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
		 */
		public void mouseDoubleClick(MouseEvent e)
		{

			// need to get rid of balloon window on double click
			if (balloonWindow != null)
			{
				// The balloon is cleared before the wizard opens, so the next hover builds a new
				// one.
				balloonWindow.setVisible(false);
				balloonWindow.close();
				balloonWindow = null;
			}

			Display display = Display.getDefault();
			Shell shell = new Shell(display, SWT.SHELL_TRIM);
			PilzLicenseManager wizard = new PilzLicenseManager();
			wizard.setHelpAvailable(true);
			LicenseWizardDialog dialog = new LicenseWizardDialog(shell, wizard);
			// The wizard receives its dialog before open is called, so pages can reach the dialog
			// once it is showing.
			wizard.setWizardDialog(dialog);
			dialog.open();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent)
		 */
		public void mouseDown(MouseEvent e)
		{
			// Nothing to do

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.MouseListener#mouseUp(org.eclipse.swt.events.MouseEvent)
		 */
		public void mouseUp(MouseEvent e)
		{
			// Nothing to do

		}
	}

	/**
	 * The Class LicenseIconHoverListener.
	 */
	class LicenseIconHoverListener implements MouseTrackListener
	{

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.MouseTrackListener#mouseEnter(org.eclipse.swt.events.MouseEvent)
		 */
		public void mouseEnter(MouseEvent e)
		{
			// Nothing to do
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.MouseTrackListener#mouseExit(org.eclipse.swt.events.MouseEvent)
		 */
		public void mouseExit(MouseEvent e)
		{
			// Nothing to do
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.MouseTrackListener#mouseHover(org.eclipse.swt.events.MouseEvent)
		 */
		public void mouseHover(MouseEvent e)
		{
			// add the balloon window to the hover listener also ;)
			if (balloonWindow == null)
			{
				// A balloon is built only when none is showing, so repeated hover events do not
				// stack windows.
				balloonWindow = new BalloonWindow(Display.getCurrent(), SWT.ON_TOP | SWT.CLOSE);

				balloonWindow.setText(PCFResourceManager.instance().getResourceString("LICENSE_DETAILS_CAPTION"));

				StyledText toolTipText = new StyledText(balloonWindow.getContents(), SWT.WRAP);

				toolTipText.setEditable(false);

				// The file is reread on each hover; when the license is invalid the fields are
				// emptied, the key becomes null and the "no license" text is shown.
				SWTLicenseUserInfo.readDataFromFile();
				if (SWTLicenseUserInfo.getLicenseKey() == null)
				{

					toolTipText.setText(PCFResourceManager.instance().getResourceString("LICENSE_NONE"));

				}
				else
				{
					toolTipText.setText(setLicenseText());
				}

				if (SWTLicenseUserInfo.isTimeLimited())
				{
					// highlight the remaining days that follow the license type
					String temp = toolTipText.getText();
					String sub1 = SWTLicenseUserInfo.getType();
					// Example: with the type "User" and 12 days, start falls on the space after
					// "User", length is 2+1=3, and sr.length 4 covers " 12d".
					int start = temp.indexOf(sub1) + sub1.length();
					int length = new Short(SWTLicenseUserInfo.getTimeToGo()).toString().length() + 1;
					StyleRange sr = new StyleRange();
					sr.start = start;
					sr.length = length + 1;
					sr.fontStyle = SWT.BOLD;
					if (SWTLicenseUserInfo.getTimeToGo() < 32)
					{
						sr.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_RED);
					}

					toolTipText.setStyleRange(sr);
				}

				// The width is fixed at 300 and the height is computed for the wrapped text.
				toolTipText.setSize(toolTipText.computeSize(300, -1));
				toolTipText.setBackground(balloonWindow.getShell().getBackground());
				balloonWindow.getContents().setSize(toolTipText.getSize());
				balloonWindow.addSelectionControl(toolTipText);

				Point toolTipLoaction = new Point(0, 0);
				Control cont = iconLabel;
				// Each control's location is relative to its parent, so summing them up to the
				// shell and then adding the shell's location approximates a display position.
				// Example: a label at (10,5) in a composite at (0,400) in a shell at (100,100)
				// gives (110,505).
				while (!(cont instanceof Shell))
				{
					toolTipLoaction.x += cont.getLocation().x;
					toolTipLoaction.y += cont.getLocation().y;
					cont = cont.getParent();

				}

				toolTipLoaction.x += cont.getLocation().x;
				toolTipLoaction.y += cont.getLocation().y;

				// The balloon is moved 50 pixels down from the summed position.
				toolTipLoaction.y += 50;
				if (positionBalloonWindow == SWT.RIGHT)
				{
					// With right placement the balloon starts at the icon's right edge.
					toolTipLoaction.x += iconLabel.getBounds().width;
				}
				balloonWindow.setLocation(toolTipLoaction);

				balloonWindow.setVisible(true);

				// The runnable is queued on the UI thread and kept so getBr can hand it out.
				bubbleRunnable = new BubbleRunnable();
				Display.getCurrent().asyncExec(bubbleRunnable);

			}

		}

	}

	public BubbleRunnable getBr()
	{
		// Returns null until the first hover has built a balloon.
		return bubbleRunnable;
	}

	public static BalloonWindow get_bw()
	{
		// Returns null whenever no balloon is open.
		return balloonWindow;
	}
}
