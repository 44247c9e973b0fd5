/*
 * Provides the license wizard page where the user types a name and three address lines, each
 * limited to 40 characters. createControl builds a title row above a two-column grid of label and
 * text pairs. A single key listener shared by all four text fields moves focus on TAB and
 * SHIFT+TAB along the order name, address 1, address 2, address 3. getNextPage copies the trimmed
 * texts into SWTLicenseUserInfo and returns the refreshed license display page. Every instance
 * shares one static banner image, drawn by setTitleImage and freed by disposeComponents.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.gui.framework.standard.PilzText;
import com.dravera.ie.swt.wizard.Pilz_IWizardPage;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * 
 *         License wizard page with a title and text fields for the user
 *         details
 * 
 */

public class UserInfoPage extends Pilz_WizardPage {
	/**
	 * Moves the focus between the text fields on TAB and SHIFT+TAB.
	 */
	private class UserInfoKeyListener implements KeyListener {
		public void keyReleased(KeyEvent e) {

		}

		public void keyPressed(KeyEvent e) {

			// stateMask must equal this single value exactly, so a TAB pressed with any other
			// modifier also held goes to the forward branch below. Backward moves go from address
			// 3 to 2 to 1 to the user name; on the user name field nothing moves.
			if ((e.stateMask == 0x20000) && (e.keyCode == SWT.TAB)) {

				// doit is set true in every branch, so the key event is never cancelled by this
				// listener.
				e.doit = true;
				Object source = e.getSource();
				if (_addressLine3.getControl().isFocusControl()) {
					focusText((Text) _addressLine2.getControl());
				} else if (_addressLine2.getControl().isFocusControl()) {
					focusText((Text) _addressLine1.getControl());
				}

				else if (_addressLine1.getControl().isFocusControl()) {
					focusText((Text) _userNameText.getControl());
				}

			} else {
				// Forward moves go from the user name to address 1, 2 and 3. On address 3 nothing
				// moves, and keys other than TAB pass through unchanged.
				if (e.keyCode == SWT.TAB) {

					e.doit = true;
					if (_userNameText.getControl().isFocusControl()) {
						focusText((Text) _addressLine1.getControl());
					} else if (_addressLine1.getControl().isFocusControl()) {
						focusText((Text) _addressLine2.getControl());
					} else if (_addressLine2.getControl().isFocusControl()) {
						focusText((Text) _addressLine3.getControl());
					}

				} else {
					e.doit = true;
				}
			}

		}

	}

	/**
	 * These four text fields are package-private and stay null until layoutWidgets creates them,
	 * so the key listener and getNextPage need createControl to have run first.
	 */
	PilzText _addressLine1;

	PilzText _userNameText;

	PilzText _addressLine2;

	PilzText _addressLine3;

	private PilzLabel _addressLabel1;

	private PilzLabel _addressLabel2;

	private PilzLabel _addressLabel3;

	private PilzLabel _licenseKey;

	/**
	 * This constant is resolved once, when the class loads, so the resource manager must already
	 * serve strings at that point; setTitleImage uses it as the banner caption.
	 */
	private static final String USER_INFO = MPNOZResourceManager.instance()
			.getResourceString("LICENSE_USER_DETAILS_CAPTION");

	private static final int MAX_TEXT_CHARS = 40;

	private final UserInfoKeyListener _listener = new UserInfoKeyListener();

	/**
	 * Static, so one banner image is shared by every page instance.
	 */
	private static Image titleImage;

	/**
	 * Create the user license info page object
	 * 
	 * @param pageName
	 */
	protected UserInfoPage(final String pageName) {
		super(pageName);
	}

	/**
	 * layout the controls for this page
	 * 
	 */
	@Override
	public void createControl(Composite parent) {

		final Composite fullPage = new Composite(parent, SWT.NONE);

		fullPage.setLayout(new GridLayout());

		// 2-column layout for the content area
		final GridLayout pageLayout = new GridLayout(2, false);
		pageLayout.marginHeight = 50;
		pageLayout.verticalSpacing = 10;

	
		final Composite titleArea = new Composite(fullPage, SWT.NONE);
		titleArea.setLayout(new GridLayout());
		titleArea.setLayoutData(new GridData(16384));

		final Composite contentArea = new Composite(fullPage, SWT.NONE);
		contentArea.setLayout(pageLayout);
		contentArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// create title label
		final PilzLabel titleLabel = new PilzLabel(getShell(), titleArea, SWT.NONE, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
		titleLabel.setText(MPNOZResourceManager.instance().getResourceString(
				"PANEL_ENTER_DETAILS_TITLE")); //$NON-NLS-1$
		titleLabel.getControl().setLayoutData(
				new GridData(16640));
		
		// layout the widgets
layoutWidgets(contentArea);

	 	setImageDescriptor(new WizardImageDescriptor(""));
		// set the control
		setControl(fullPage);
	}

	
	
	 
	
	/**
	 * layout all the widgets for this page
	 * 
	 * @param theFullPage
	 */
	private void layoutWidgets(Composite theFullPage)
	{
	  // get the resource manager
	  IPilzResourceManager theResManager = MPNOZResourceManager.instance();

	 	// create the license key label
	    _licenseKey = new PilzLabel(getShell(), theFullPage, SWT.NONE, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
	    // The label of the user name row is held in the field named _licenseKey.
	    _licenseKey.setText(theResManager.convertResourceToSWT("PANEL_ENTER_DETAILS_USERLABEL")); //$NON-NLS-1$
	
		// create the user name text box
		_userNameText = new PilzText(getShell(), theFullPage, SWT.BORDER,
				"", ""); //$NON-NLS-1$ //$NON-NLS-2$
		_userNameText.setTextLimit(MAX_TEXT_CHARS);
		// Each text field registers this same listener instance, and the listener finds the
		// focused control itself instead of using the event source.
		_userNameText.getControl().addKeyListener(_listener);

		_userNameText.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// A string under the key name is attached as widget data to the text fields and address
		// labels; this page never reads it back.
		_userNameText
				.getControl()
				.setData(
						"name", "LICENSE_TEXTBOX_FIELD_USERNAME"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// create the address label
	    _addressLabel1 = new PilzLabel(getShell(), theFullPage, SWT.NONE, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
	    _addressLabel1.setText(theResManager.convertResourceToSWT("PANEL_ENTER_DETAILS_ADDRESSLABEL1")); //$NON-NLS-1$
	    _addressLabel1
	    .getControl()
	    .setData(
	            "name", "LICENSE_TEXTBOX_LABEL_ADDRESS1");
		// create the address line 1 text box
		_addressLine1 = new PilzText(getShell(), theFullPage, SWT.BORDER, "",
				""); //$NON-NLS-1$ //$NON-NLS-2$
		_addressLine1.setTextLimit(MAX_TEXT_CHARS);
		_addressLine1.getControl().addKeyListener(_listener);

		_addressLine1.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_addressLine1
				.getControl()
				.setData(
						"name", "LICENSE_TEXTBOX_FIELD_ADDRESS1"); //$NON-NLS-1$ //$NON-NLS-2$

		// create the address label
	    _addressLabel2 = new PilzLabel(getShell(), theFullPage, SWT.NONE, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
	    _addressLabel2.setText(theResManager.convertResourceToSWT("PANEL_ENTER_DETAILS_ADDRESSLABEL2")); //$NON-NLS-1$
	    _addressLabel2
	    .getControl()
	    .setData(
	            "name", "LICENSE_TEXTBOX_LABEL_ADDRESS2");
		// create the address line 2 text box 
		_addressLine2 = new PilzText(getShell(), theFullPage, SWT.BORDER, "",
				""); //$NON-NLS-1$ //$NON-NLS-2$
		_addressLine2.setTextLimit(MAX_TEXT_CHARS);
		_addressLine2.getControl().addKeyListener(_listener);

		_addressLine2.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_addressLine2
				.getControl()
				.setData(
						"name", "LICENSE_TEXTBOX_FIELD_ADDRESS2"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// create the address label
	    _addressLabel3 = new PilzLabel(getShell(), theFullPage, SWT.NONE, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
	    _addressLabel3.setText(theResManager.convertResourceToSWT("PANEL_ENTER_DETAILS_ADDRESSLABEL3")); //$NON-NLS-1$
	    _addressLabel3
	    .getControl()
	    .setData(
	            "name", "LICENSE_TEXTBOX_LABEL_ADDRESS3");
		// create the address line 3 text box
		_addressLine3 = new PilzText(getShell(), theFullPage, SWT.BORDER, "",
				""); //$NON-NLS-1$ //$NON-NLS-2$
		_addressLine3.setTextLimit(MAX_TEXT_CHARS);
		_addressLine3.getControl().addKeyListener(_listener);

		_addressLine3.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_addressLine3
				.getControl()
				.setData(
						"name", "LICENSE_TEXTBOX_FIELD_ADDRESS3"); //$NON-NLS-1$ //$NON-NLS-2$
		
	}

	/**
	 * Stores the entered user details and refreshes the license info page
	 */
	@Override
	public Pilz_IWizardPage getNextPage() {
		// Before returning, this writes the four texts into the shared static license info, each
		// trimmed, so "  Ann " is stored as "Ann". The target page is found by the index from
		// PilzLicenseManager, and the cast requires that slot to hold a DisplayLicenseInfoPage.
		// refreshDisplay runs only after all four setters have stored the new values.
		Pilz_IWizardPage[] pages = getWizard().getPages();
		SWTLicenseUserInfo.setUsername(_userNameText.getText().trim());
		SWTLicenseUserInfo.setAddress1(_addressLine1.getText().trim());
		SWTLicenseUserInfo.setAddress2(_addressLine2.getText().trim());
		SWTLicenseUserInfo.setAddress3(_addressLine3.getText().trim());
		DisplayLicenseInfoPage r = (DisplayLicenseInfoPage) pages[PilzLicenseManager.getNEW_DISPLAY_LICNSE_INFO_PAGE()];
		r.refreshDisplay();
		return r;
	}

	/**
	 * Draws the banner with the USER_INFO caption and copies its image data into a new Image on
	 * the current display. It then shows that image in the shared image label.
	 * Display.getCurrent() returns null off the UI thread, so this must run on it.
	 */
	public static void setTitleImage() {
		WizardBanner theBanner = new WizardBanner(USER_INFO);
		titleImage = new Image(Display.getCurrent(), theBanner.drawShape()
				.getImageData());
		PilzLicenseManager.getImgLabel().setImage(titleImage);
	}
	public PilzText getAddressLine1() {
		return _addressLine1;
	}

	public PilzText getAddressLine2() {
		return _addressLine2;
	}

	public PilzText getAddressLine3() {
		return _addressLine3;
	}

	public PilzText getUserNameText() {
		return _userNameText;
	}


	/**
	 * Frees the shared banner image and clears the field, so any call after the first returns at
	 * once.
	 */
	public void disposeComponents() {
		if (titleImage==null) return;
	    titleImage.dispose();
		titleImage=null;
		
		 
	}
}
