/*
 * Puts a bordered image label on a status-bar composite. Double-clicking the label opens the
 * license manager, and hovering over it shows a balloon window with the current license details. A
 * single lazily created instance is shared. createWizardLabel must run before any hover, because
 * the hover listener starts from _label to place the balloon. The balloon is held in a static
 * field shared by the double-click handler, set_bw and get_bw. While that field is non-null,
 * further hovers create nothing.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Handles the logic for the Wizard launcher on the status bar
 */
public class LicenseWizardStatusBarLauncher {
	
	private static LicenseWizardStatusBarLauncher _licenseLauncher = null;
	private static Composite _parent = null;
	private Label _label = null;
	private Image _wizardLabel = null;
	private static Image _image = null;
	/**
	 * A null value means no balloon is open. Hovering builds a new balloon only in that case.
	 */
	private static BalloonWindow _bw = null;
	private BubbleRunnable _br = null;


	

	/**
	 * @param bw the _bw to set
	 */
	public static void set_bw(final BalloonWindow bw) {
		_bw = bw;
	}

	// define the width hint
	private final int LICENSE_WIDTH_HINT = 25;
	// define the height hint
	private final int LICENSE_HEIGHT_HINT = 18;

	// singleton method
	/**
	 * Singleton method
	 * 
	 * @return singleton instance
	 */
	public synchronized static LicenseWizardStatusBarLauncher getInstance() {
		// The instance is created lazily under the class lock, so concurrent first callers get the
		// same object.
		if (_licenseLauncher == null) {
			_licenseLauncher = new LicenseWizardStatusBarLauncher();
		}
		return _licenseLauncher;
	}

	/**
	 * This method rereads the license data and, if the license is valid,
	 * builds the license text
	 */
	public void refreshLicenseData() {
		// Reloads the static license fields in SWTLicenseUserInfo and reports whether the license
		// is valid. An invalid license leaves those fields cleared.
		final boolean licenseIsValid = SWTLicenseUserInfo.readDataFromFile();
		if (licenseIsValid) {
				setLicenseText();
		}
	}

	/**
	 * Listener that opens the Wizard Dialog on double click
	 */
	 class LicenseIconDoubleClickListener implements MouseListener {
		public void mouseDoubleClick(final MouseEvent e) {
			// open wizard
			
			if (_bw!= null) {
				// Hides and closes any open balloon and clears the shared field, so the next hover
				// builds a fresh one.
				_bw.setVisible(false);
				_bw.close();
				_bw = null;
			}
			
			SWTApplicationFrame.getInstance().openLicenseManager();

		}

		public void mouseDown(final MouseEvent e) {
		}

		public void mouseUp(final MouseEvent e) {

		}
	}

	/**
	 * Listener that shows a balloon with the license details on hover
	 */
	class LicenseIconHoverListener implements MouseTrackListener {
		public void mouseEnter(final MouseEvent e) {
		}

		public void mouseExit(final MouseEvent e) {

		}

		public void mouseHover(final MouseEvent e) {

			// Only one balloon exists at a time. While _bw is set, hovering does nothing.
			if (_bw == null) {
				_bw = new BalloonWindow(Display.getCurrent(), SWT.ON_TOP
						| SWT.CLOSE);
				_bw.setText(PCFResourceManager.instance().getResourceString(
						"LICENSE_DETAILS_CAPTION"));

				final StyledText label = new StyledText(_bw.getContents(),
						SWT.WRAP);

				label.setEditable(false);
				// Rereads the file so the balloon shows the current license. A null key means the
				// fields were cleared because the license is invalid.
				SWTLicenseUserInfo.readDataFromFile();
				if (SWTLicenseUserInfo.getLicenseKey() == null) {
					label
							.setText(PCFResourceManager.instance()
									.getResourceString("LICENSE_NONE"));
				} else {
					label.setText(setLicenseText());
				}
				// This branch is reached only with a valid license, since an invalid one leaves
				// isTimeLimited false.
				if (SWTLicenseUserInfo.isTimeLimited()) {
					 String text = label.getText();
					 //find the string
					 String subString = SWTLicenseUserInfo.getType();
					 // Bolds the days left that setLicenseText writes after the type. For example,
					 // in "Type User 12d", start is the index just after "User" and the length is
					 // 1+2+1=4, which covers " 12d".
					 int start = text.indexOf(subString) + subString.length();
					 String timeToGo = (""+ SWTLicenseUserInfo.getTimeToGo());
					//get the value for time to go
					 int finish = 1 +	timeToGo.length() + 1;
					 StyleRange sr = new StyleRange();
					 sr.start = start;
					 sr.length = finish;
					 sr.fontStyle = SWT.BOLD;
					//if the timetogo value is less than 32 days, then change the color to red
					 if (SWTLicenseUserInfo.getTimeToGo()<32){
						 sr.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_RED); 
					 }
					 
					 label.setStyleRange(sr);
				}



				// A fixed width of 300 with SWT.WRAP lets the text wrap and determines the height.
				label.setSize(label.computeSize(300, SWT.DEFAULT));
				label.setBackground(_bw.getShell().getBackground());

				_bw.getContents().setSize(label.getSize());
				_bw.addSelectionControl(label);

				
				Control c = LicenseWizardStatusBarLauncher.this._label;
				final Point p = new Point(0, 0);
				// Adds each control's location relative to its parent, up to the shell, then adds
				// the shell's own location. The result is the label's position on the display, and
				// the balloon is placed 50 pixels below it.
				while (!(c instanceof Shell)) {
					p.x += c.getLocation().x;
					p.y += c.getLocation().y;
					c = c.getParent();
				}
				p.x += c.getLocation().x;
				p.y += c.getLocation().y;

				p.y += 50;
				_bw.setLocation(p);
				_bw.setVisible(true);
				_br = new BubbleRunnable();
				// Queues BubbleRunnable on the UI thread after the balloon is visible. The
				// runnable is kept so getBr can return it.
				Display.getCurrent().asyncExec(_br);

			}
			
		}
	}

	/**
	 * Creates the Wizard label on the status bar.
	 * 
	 * @param parent
	 *            parent of the license label
	 * @param style
	 *            style of the license label
	 */
	public void createWizardLabel(final Composite parent, final int style) {
		// The icon path comes from the resource bundle.
		final String imageLocation = PilzResourceManager.instance()
				.getResourceString("LICENSE_KEY_ICON", false);
		_wizardLabel = null;
		_parent = parent;
		try {
			_wizardLabel = new Image(Display.getCurrent(), ImageGetter.class
					.getResourceAsStream(imageLocation));
		} catch (final Exception e) {
			// Any exception while loading the image is logged to both loggers and is not thrown.
			ILogger.Singleton.getInstance().log(
					4,
					"Missing Resource Exception " + imageLocation);

			PilzLog4j.getLogger(
					LicenseWizardStatusBarLauncher.class.getName()).error(
					"Missing Resource Exception " + imageLocation);
		}

		_label = new Label(parent, SWT.BORDER);

		layoutImageLabel(_label, _wizardLabel);

		// Lays out the parent again so the new label gets its place, then loads the license data.
		parent.layout();
		refreshLicenseData();
	}

	private void layoutImageLabel(final Label label, final Image image) {

		// Sizes the label to the image and attaches the double-click and hover listeners.
		_label.setSize(image.getBounds().width, image.getBounds().height);
		_label.addMouseListener(new LicenseIconDoubleClickListener());
		_label.addMouseTrackListener(new LicenseIconHoverListener());

		image.setBackground(_label.getBackground());

		_label.setImage(image);

		final GridData labelData = new GridData();
		// A 25x18 hint, end alignment and grabbing excess width push the icon to the right end of
		// the row.
		labelData.horizontalAlignment = GridData.END;
		labelData.widthHint = LICENSE_WIDTH_HINT;
		labelData.heightHint = LICENSE_HEIGHT_HINT;
		labelData.grabExcessHorizontalSpace = true;
		_label.setLayoutData(labelData);
	}

	public static BalloonWindow get_bw() {
		return _bw;
	}
	

	/**
	 * Builds the text describing the current license.
	 * 
	 * @return the license description
	 */
	public String setLicenseText() {
		// Builds one line per field as a resource label, a space, the value and a newline. A null
		// value shows up as "null". For a time-limited license, the type line carries the days
		// left with a "d" suffix, which the hover listener's bold range depends on.
		final StringBuffer buff = new StringBuffer();
		buff.append(PCFResourceManager.instance().getResourceString(
				"PANEL_ADDNEW_COMPANYLABEL")
				+ " " + SWTLicenseUserInfo.getCompanyName() + "\n");
		buff.append(PCFResourceManager.instance().getResourceString(
				"PANEL_INSTALLCOMPLETE_LOCATIONLABEL")
				+ " " + SWTLicenseUserInfo.getProjectLocation() + "\n");
		buff.append(PCFResourceManager.instance().getResourceString(
				"PANEL_INSTALLCOMPLETE_TOOLLABEL")
				+ " " + SWTLicenseUserInfo.getToolname() + "\n");
		buff.append(PCFResourceManager.instance().getResourceString(
				"PANEL_INSTALLCOMPLETE_MODELLABEL")
				+ " " + SWTLicenseUserInfo.getModel() + "\n");
		buff.append(PCFResourceManager.instance().getResourceString(
				"PANEL_INSTALLCOMPLETE_MODELABEL")
				+ " " + SWTLicenseUserInfo.getMode() + "\n");
		if (SWTLicenseUserInfo.isTimeLimited()) {

			if (SWTLicenseUserInfo.getTimeToGo() <= 30) {
				buff.append(PCFResourceManager.instance().getResourceString(
						"PANEL_INSTALLCOMPLETE_TYPELABEL")
						+ " " + SWTLicenseUserInfo.getType()
						+ " " + SWTLicenseUserInfo.getTimeToGo() + "d\n");

				

			} else {
				buff.append(PCFResourceManager.instance().getResourceString(
						"PANEL_INSTALLCOMPLETE_TYPELABEL")
						+ " " + SWTLicenseUserInfo.getType()
						+ " " + SWTLicenseUserInfo.getTimeToGo() + "d\n");
			}
		} else {
			buff.append(PCFResourceManager.instance().getResourceString(
					"PANEL_INSTALLCOMPLETE_TYPELABEL")
					+ " " + SWTLicenseUserInfo.getType() + "\n");
		}
		// check that a user exists
		if (SWTLicenseUserInfo.getUsername() != null
				&& !SWTLicenseUserInfo.getUsername().equals("")) {
			buff.append(PCFResourceManager.instance().getResourceString(
					"PANEL_REMOVE_USERLABEL")
					+ " " + SWTLicenseUserInfo.getUsername());
		}
		return buff.toString();
	}
	/**
	 * @return the br
	 */
	public BubbleRunnable getBr() {
		// Null until the first balloon has been shown.
		return _br;
	}
}
