/*
 * Builds a wizard page that collects a user name and three address lines, each limited to 40
 * characters and sharing one key listener. createControl places a title composite above a
 * two-column grid of labels and fields. It must run before getNextPage, the getters or
 * disposeComponents, because those use the fields it creates. getNextPage copies the trimmed text
 * into static setters on SWTLicenseUserInfo, then refreshes and returns the license display page.
 * The banner image is static and shared by every instance: setTitleImage creates it and
 * disposeComponents releases it with the widgets.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.gui.framework.standard.PilzText;
import com.dravera.ie.swt.wizard.Pilz_IWizardPage;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 *
 * This class implements the User Details page of the wizard from which the system collects the
 * user name and address.
 *
 */
public class UserInfoPage extends Pilz_WizardPage{

	//text fields and labels
	PilzText addressLine1;
	PilzText userName;
	PilzText addressLine2;
	PilzText addressLine3;


	private PilzLabel addressLabel1;
	private PilzLabel addressLabel2;
	private PilzLabel addressLabel3;
	private PilzLabel userNameLabel;

	/**
	 * Resolved once, when the class loads, so the caption uses the resource strings available at
	 * that time.
	 */
	private static final String caption = PCFResourceManager.instance().getResourceString("LICENSE_USER_DETAILS_CAPTION");
	/**
	 * The same cap is passed to setTextLimit for all four text fields.
	 */
	private static final int maxTextLength = 40;
	/**
	 * One listener instance is registered on all four fields and is given this page, so it can
	 * reach them through the getters.
	 */
	private final UserInfoKeyListener keyListener = new UserInfoKeyListener(this);

	/**
	 * Non-null only between a setTitleImage call and the next disposeComponents call.
	 */
	private static Image titleImage;

	
	protected UserInfoPage(String pageName) {
		super(pageName);

	}

	@Override
	public void createControl(Composite parent) {
		GridLayout gLpage1 = new GridLayout();
		GridLayout gLDetail = new GridLayout();
		GridLayout gLTitle = new GridLayout();

		gLDetail.marginHeight = 50;
		// Two columns pair each label with its text field, so createDetailFields must add each
		// label before its field.
		gLDetail.numColumns = 2;
		gLDetail.verticalSpacing = 10;

		GridData gLDatapage1 = new GridData(SWT.LEFT);
		// FILL_HORIZONTAL plus grabbing excess space lets the details grid widen with the page,
		// which the fields' own fill layout data relies on.
		GridData gLDataDetails = new GridData(SWT.LEFT | GridData.FILL_HORIZONTAL);
		gLDataDetails.grabExcessHorizontalSpace = true;
		GridData gridData = new GridData(SWT.LEFT | GridData.HORIZONTAL_ALIGN_FILL);

		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(gLpage1);
		Composite title = new Composite(comp, SWT.NONE);
		Composite details = new Composite(comp, SWT.NONE);



		title.setLayout(gLTitle);
		title.setLayoutData(gLDatapage1);

		details.setLayout(gLDetail);
		details.setLayoutData(gLDataDetails);

		//create the title
		PilzLabel titleLabel = new PilzLabel(getShell(),title, 0,"","");
		titleLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_ENTER_DETAILS_TITLE"));
		titleLabel.getControl().setLayoutData(gridData);

		//Create all the detail fields
		createDetailFields(details);
				// Replaces the layout data that createDetailFields already set on addressLine3
				// with an equivalent fill-and-grab setting.
				GridData gd = new GridData();
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessHorizontalSpace = true;
				addressLine3.getControl().setLayoutData(gd);

				//set the page image
		setImageDescriptor(new WizardImageDescriptor(""));
		//open the created control
		setControl(comp);


	}

	private void createDetailFields(final Composite parent)
	{

		//add the user's name
		userNameLabel = new PilzLabel(getShell(),parent, 0,"","");
		userNameLabel.setText(PCFResourceManager.instance().convertResourceToSWT("PANEL_ENTER_DETAILS_USERLABEL"));
		// Each widget is built with getShell() as its shell and the details composite as its
		// parent.
		userName = new PilzText(getShell(), parent,SWT.BORDER,"","");
		userName.setTextLimit(maxTextLength);
		userName.getControl().addKeyListener(keyListener);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		userName.getControl().setLayoutData(gd);



		//add the address label

		addressLabel1 = new PilzLabel(getShell(),parent, 0,"","");
		addressLabel1.setText(PCFResourceManager.instance().convertResourceToSWT("PANEL_ENTER_DETAILS_ADDRESSLABEL1"));
		addressLine1 = new PilzText(getShell(), parent,SWT.BORDER,"","");
		addressLine1.setTextLimit(maxTextLength);
		addressLine1.getControl().addKeyListener(keyListener);
		GridData gd1 = new GridData();
		gd1.horizontalAlignment = GridData.FILL;
		gd1.grabExcessHorizontalSpace = true;
		addressLine1.getControl().setLayoutData(gd1);

		addressLabel2 = new PilzLabel(getShell(),parent, 0,"","");
		addressLabel2.setText(PCFResourceManager.instance().convertResourceToSWT("PANEL_ENTER_DETAILS_ADDRESSLABEL2"));
		addressLine2 = new PilzText(getShell(), parent,SWT.BORDER,"","");
		addressLine2.setTextLimit(maxTextLength);
		addressLine2.getControl().addKeyListener(keyListener);
		GridData gd2 = new GridData();
		gd2.horizontalAlignment = GridData.FILL;
		gd2.grabExcessHorizontalSpace = true;
		addressLine2.getControl().setLayoutData(gd2);


		addressLabel3 = new PilzLabel (getShell(),parent, 0,"","");
		addressLabel3.setText(PCFResourceManager.instance().convertResourceToSWT("PANEL_ENTER_DETAILS_ADDRESSLABEL3"));
		addressLine3 = new PilzText(getShell(), parent,SWT.BORDER,"","");
		addressLine3.setTextLimit(maxTextLength);
		addressLine3.getControl().addKeyListener(keyListener);
		GridData gd3 = new GridData();
		gd3.horizontalAlignment = GridData.FILL;
		gd3.grabExcessHorizontalSpace = true;
		addressLine3.getControl().setLayoutData(gd3);
	}

	/**
	 * Stores the entered user details and returns the refreshed license info page.
	 */
	@Override
	public Pilz_IWizardPage getNextPage() {
		//store the trimmed user details
		final Pilz_IWizardPage[] page = getWizard().getPages();

		// These setters run every time Next is pressed and overwrite any earlier values. Trimming
		// turns "  Main St " into "Main St", and a field holding only spaces into "".
		SWTLicenseUserInfo.setUsername(userName.getText().trim());
		SWTLicenseUserInfo.setAddress1(addressLine1.getText().trim());
		SWTLicenseUserInfo.setAddress2(addressLine2.getText().trim());
		SWTLicenseUserInfo.setAddress3(addressLine3.getText().trim());

		// The index comes from PilzLicenseManager. The cast throws ClassCastException if the page
		// at that slot is not a DisplayLicenseInfoPage.
		final DisplayLicenseInfoPage displayPage = (DisplayLicenseInfoPage)page[PilzLicenseManager.getNEW_DISPLAY_LICNSE_INFO_PAGE()];
		// Refreshed before returning, so the display page shows the values just stored.
		displayPage.refreshDisplay();

		return displayPage;
	}
	
	/**
	 * Draws the banner with the user details caption and shows it as the title image.
	 */
	public static void setTitleImage()
	{
        final WizardBanner banner = new WizardBanner(caption);
		// Display.getCurrent() is null off the UI thread, so this must be called on the UI thread.
		// The new Image is built from the banner's pixel data.
		titleImage = new Image(Display.getCurrent(), banner.drawShape().getImageData());
		// Shows the image in the label that PilzLicenseManager holds statically.
		PilzLicenseManager._imageLabel.setImage(titleImage);
	}

	public PilzText getAddressLine1() {
		return addressLine1;
	}

	public PilzText getAddressLine2() {
		return addressLine2;
	}

	public PilzText getAddressLine3() {
		return addressLine3;
	}

	public PilzText getUserNameText() {
		return userName;
	}
	
	/**
	 * Disposes of the SWT objects of this page.
	 */
	public void disposeComponents()
	{
		// Because titleImage is cleared below, a second call returns at once. The widgets are only
		// disposed if setTitleImage has run since the last disposal.
		if (titleImage == null)
			return;
		titleImage.dispose();
		titleImage = null;
		// Each control is disposed and its reference cleared, so the getters return null
		// afterwards.
		addressLine1.getControl().dispose();
		addressLine1 = null;
		 addressLine2.getControl().dispose();
		 addressLine2 = null;
		 addressLine3.getControl().dispose();
		 addressLine3 = null;
		 addressLabel1.getControl().dispose();
		 addressLabel1 =null;
		 addressLabel2.getControl().dispose();
		 addressLabel2 =null;
		 addressLabel3.getControl().dispose();
		 addressLabel3 = null;
		 userNameLabel.getControl().dispose();
		 userNameLabel = null;
		 userName.getControl().dispose();
		 userName = null;

	}
}
