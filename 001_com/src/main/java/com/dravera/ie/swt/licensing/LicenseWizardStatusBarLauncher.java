/*
 * Shows a license key icon in a status bar and pops up license details in a balloon while the
 * pointer hovers over it. A lazily created singleton holds the icon label. createWizardLabel loads
 * the icon, attaches the double-click and hover listeners, and reads the license data. On hover,
 * the balloon text is built from SWTLicenseUserInfo through setLicenseText, the remaining days of
 * a time-limited license are bolded, and the balloon is placed under the icon. Double-click closes
 * any open balloon and opens the license manager. The balloon lives in a static field shared
 * through get_bw and set_bw; while it is non-null, further hovers open nothing new.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.SWTApplicationFrame;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class LicenseWizardStatusBarLauncher {

	/**
	 * Singleton instance created by getInstance.
	 */
	private static LicenseWizardStatusBarLauncher _licenseLauncher;
	private static Composite _parent;
	private Label _label;
	private static Image _image;
	
	/**
	 * The currently open balloon, or null when none is shown; hover creates it and double-click
	 * clears it.
	 */
	private static BalloonWindow _bw;
	public static void set_bw(BalloonWindow window){
		_bw = window;
	}
	private BubbleRunnable _br;
	
	private final int LICENSE_WIDTH_HINT = 25;
	private final int LICENSE_HEIGHT_HINT = 18;
	
	/**
	 * get a single instance of this class
	 * @return single instance of the class
	 */
	public static synchronized LicenseWizardStatusBarLauncher getInstance() {
		// Synchronized so that concurrent first calls still create only one instance.
		if(_licenseLauncher == null)
			_licenseLauncher = new LicenseWizardStatusBarLauncher();
		return _licenseLauncher;
	}

	/**
	 * Reads the license data and composes the license text if the license is valid.
	 */
	public void refreshLicenseData() {
		
		// read license file
		boolean licenseIsValid = SWTLicenseUserInfo.readDataFromFile();
		// The text is composed only when reading the file reports a valid license.
		if(licenseIsValid)
			setLicenseText();
	}
	
	/**
	 * composes the license information text
	 * @return the license information text
	 */
	public String setLicenseText() {
		// Each line is the localized label, a space, and the value, followed by a newline. The
		// user line has no trailing newline and is added only when a non-empty username exists.
		StringBuffer buff = new StringBuffer();
		//add license information
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_ADDNEW_COMPANYLABEL") + " " + SWTLicenseUserInfo.getCompanyName() + "\n"); //$NON-NLS-2$
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_LOCATIONLABEL")+ " " + SWTLicenseUserInfo.getProjectLocation() + "\n");//$NON-NLS-2$
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TOOLLABEL")+ " " + SWTLicenseUserInfo.getToolname() + "\n"); //$NON-NLS-2$
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELLABEL")+ " " + SWTLicenseUserInfo.getModel() + "\n");//$NON-NLS-2$
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELABEL")+ " " + SWTLicenseUserInfo.getMode() + "\n");//$NON-NLS-2$
		// Time-limited licenses add the remaining days after the type, for example type Demo with
		// 12 days gives "Demo 12d".
		if(SWTLicenseUserInfo.isTimeLimited()){
			if(SWTLicenseUserInfo.getTimeToGo() <= 30)
			{
				buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL")+ " " + SWTLicenseUserInfo.getType() + " " + SWTLicenseUserInfo.getTimeToGo() + "d" + "\n"); //$NON-NLS-2$
			}
			else
			{
				buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL")+ " " + SWTLicenseUserInfo.getType() + " " + SWTLicenseUserInfo.getTimeToGo() + "d" + "\n"); //$NON-NLS-2$
			}
		}
		else
			buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL")+ " " + SWTLicenseUserInfo.getType() + "\n"); //$NON-NLS-2$
		if(SWTLicenseUserInfo.getUsername() != null && !SWTLicenseUserInfo.getUsername().equals(""))
			buff.append(PCFResourceManager.instance().getResourceString("PANEL_REMOVE_USERLABEL")+ " " + SWTLicenseUserInfo.getUsername()); //$NON-NLS-2$
		return buff.toString();
	}
	
	class LicenseIconDoubleClickListener implements MouseListener{

		public void mouseDoubleClick(MouseEvent e) {
			// Closes and forgets any open balloon first, so the next hover builds a fresh one.
			if(_bw != null){
				_bw.setVisible(false);
				_bw.close();
				_bw = null;
			}
			SWTApplicationFrame.getInstance().openLicenseManager();
		}

		public void mouseDown(MouseEvent e) {}
		public void mouseUp(MouseEvent e) {}
	}
	
	class LicenseIconHoverListener implements MouseTrackListener{
		
		public void mouseEnter(MouseEvent e) {}
		public void mouseExit(MouseEvent e) {}
		
		public void mouseHover(MouseEvent e) {
			// Opens a balloon only when none exists, so repeated hover events do not stack
			// balloons.
			if(_bw == null){
				
				_bw = new BalloonWindow(Display.getCurrent(), SWT.ON_TOP | SWT.CLOSE);
				_bw.setText(PCFResourceManager.instance().getResourceString("LICENSE_DETAILS_CAPTION"));
				StyledText label = new StyledText(_bw.getContents(), SWT.WRAP);
				label.setEditable(false);
				
				// Re-reads the license file on each new balloon so the details match the current
				// file.
				SWTLicenseUserInfo.readDataFromFile();
				if(SWTLicenseUserInfo.getLicenseKey() == null)
					label.setText(PCFResourceManager.instance().getResourceString("LICENSE_NONE"));
				else
					label.setText(setLicenseText());
				// Bolds the days part that follows the type. The range starts right after the
				// first occurrence of the type string, and its length covers a space, the digits
				// and "d". With 12 days the length is 1 + 2 + 1 = 4, covering " 12d".
				if(SWTLicenseUserInfo.isTimeLimited())
				{
					String text = label.getText();
					String subString = SWTLicenseUserInfo.getType();
					int start = text.indexOf(subString) + subString.length();					
					String timeToGo = "" + SWTLicenseUserInfo.getTimeToGo();
					int finish = 1 + timeToGo.length() + 1;
					
					StyleRange sr = new StyleRange();
					sr.start = start;
					sr.length = finish;
					sr.fontStyle = SWT.BOLD;
					
					// The days are also shown in red when fewer than 32 remain.
					if(SWTLicenseUserInfo.getTimeToGo() < 32)
						sr.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_RED);
					label.setStyleRange(sr);
				}

				// Wraps the text at 300 pixels wide and lets the height follow, then sizes the
				// balloon contents to match.
				label.setSize(label.computeSize(300, SWT.DEFAULT));
				label.setBackground(_bw.getShell().getBackground());
				_bw.getContents().setSize(label.getSize());
				_bw.addSelectionControl(label);

				// absolute position of the icon, summed up to its shell
				Point p = new Point(0, 0);
				// Adds up each control's location relative to its parent until the shell is
				// reached, then adds the shell's own location to get display coordinates. For
				// example, a label at (10,5) in a composite at (0,400) in a shell at (100,100)
				// gives (110,505). The y value is then shifted by 50, giving (110,555), so the
				// balloon sits below the icon.
				Control c = _label;
				while(!(c instanceof Shell)) {
					p.x += c.getLocation().x;
					p.y += c.getLocation().y;
					c = c.getParent();
				}
				p.x += c.getLocation().x;
				p.y += c.getLocation().y;
				p.y += 50;
				_bw.setLocation(p);
				_bw.setVisible(true);
				// Queued to run later on the UI thread after the balloon is visible; kept in _br
				// so getBr can return it.
				_br = new BubbleRunnable();
				Display.getCurrent().asyncExec(_br);
			}
		}

		
	}
	
	/**
	 * creates the label showing the icon for the license information to be displayed in the status bar on the Wizard Page
	 * @param parent
	 * @param style
	 */
	public void createWizardLabel(Composite parent, int style) {
	    // Looks up the icon path in resources, passing false as the second argument.
	    String imageLocation = PilzResourceManager.instance().getResourceString("LICENSE_KEY_ICON", false);
		Image image = null;
		
		_parent = parent;
		
		// A missing icon is logged at level 4, and the label is still created, just without an
		// image.
		try {
			image = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(imageLocation));
		} catch(Exception e) {
			ILogger.Singleton.getInstance().log(4, "Missing Resource Exception " + imageLocation);
		}
		_label = new Label(parent, SWT.NONE);
		layoutImageLabel(_label, image);
		// Re-lays out the parent so the new label gets space in the status bar.
		parent.layout();
		refreshLicenseData();
	}


	/**
	 * The label is sized and given an image only when the image loaded, but both mouse listeners
	 * are always attached.
	 */
	private void layoutImageLabel(Label label, Image image) {
		if(image != null)
			_label.setSize(image.getBounds().width, image.getBounds().height);
		_label.addMouseListener(new LicenseIconDoubleClickListener());
		_label.addMouseTrackListener(new LicenseIconHoverListener());
		if(image != null) {
			// Gives the image the label's background so transparent areas blend with the status
			// bar.
			image.setBackground(_label.getBackground());
			_label.setImage(image);
		}
	}

	public static BalloonWindow get_bw() {
		return _bw;
	}

	public BubbleRunnable getBr() {
		return _br;
	}
}
