/*
 * Shows the current license and user details as a column of text labels in a wizard page.
 * createControl builds a title row and a column of eleven labels indented by 30 pixels, then
 * updateLabels fills them with SWTLicenseUserInfo values prefixed by resource captions.
 * refreshDisplay rewrites the same labels later and redraws the shell. The static setTitleImage
 * draws a banner into a static image and shows it on PilzLicenseManager._imageLabel, and
 * disposeComponents releases that image and the labels. createControl must run before
 * refreshDisplay or disposeComponents, because both use the label fields it assigns.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.licensing.PilzLicense;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DisplayLicenseInfoPage extends Pilz_WizardPage {
	/**
	 * Resolved once when the class is initialised; setTitleImage hands this caption text, not a
	 * key, to WizardBanner.
	 */
	private static final String captionKey = PCFResourceManager.instance().getResourceString("LICENSE_DETAILS_CAPTION");
	/**
	 * Returned by canFlipToNextPage; it stays true unless setHasNext changes it.
	 */
	private boolean hasNext = true;

	// Labels
	private PilzLabel companyLabel;
	private PilzLabel locationLabel;
	private PilzLabel toolLabel;
	private PilzLabel modelLabel;
	private PilzLabel typeLabel;
	private PilzLabel modeLabel;
	private PilzLabel spacerLabel;
	private PilzLabel usernameLabel;
	private PilzLabel address1Label;
	private PilzLabel address2Label;
	private PilzLabel address3Label;
	
	/**
	 * Static, so every instance shares one banner image; disposeComponents treats null as nothing
	 * to release and returns early.
	 */
	private static Image titleImage;
	

	protected DisplayLicenseInfoPage(String name) {
		super(name);
	}
	
	public void createControl(Composite parent) {
		@SuppressWarnings ("unused")
		PilzLicense license = new PilzLicense(); 
				
		GridLayout parentCompositeLayout = new GridLayout();
		GridLayout titleLayout = new GridLayout();
		GridLayout messageLayout = new GridLayout();
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		
		// Indents the message column 30 pixels from the left while it still fills the width.
		GridData leftMarginGD = new GridData(GridData.FILL_HORIZONTAL);
		leftMarginGD.horizontalIndent = 30;

		Composite parentComposite = new Composite(parent, SWT.NONE);
		parentComposite.setLayout(parentCompositeLayout);
		
		Composite titleComposite = new Composite(parentComposite, SWT.NONE);
		titleComposite.setLayout(titleLayout);
		titleComposite.setLayoutData(gd);
		
		// Title text
		PilzLabel titleLabel = new PilzLabel(getShell(), titleComposite, SWT.NONE, "", "");
		titleLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TITLE"));		
		GridData titleLabelGD = new GridData(SWT.LEFT | GridData.GRAB_HORIZONTAL);
		titleLabel.getControl().setLayoutData(titleLabelGD);		
		
		Composite regMessageComposite = new Composite(parentComposite, SWT.NONE);
		regMessageComposite.setLayout(messageLayout);
		regMessageComposite.setLayoutData(leftMarginGD);
		
		GridData messageGD = new GridData();		
		
		// Create the labels for the user info - they are formatted so objects will align properly in the wizard page.
		companyLabel = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(companyLabel, messageGD);		
		locationLabel = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(locationLabel, messageGD);
		toolLabel = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(toolLabel, messageGD);
		modelLabel = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(modelLabel, messageGD);
		typeLabel = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(typeLabel, messageGD);
		modeLabel = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(modeLabel, messageGD);
		// The spacer never gets text in updateLabels or refreshDisplay, so it stays an empty row
		// between the license rows above it and the user and address rows below it.
		spacerLabel = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(spacerLabel, messageGD);
		usernameLabel = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(usernameLabel, messageGD);
		address1Label = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(address1Label, messageGD);
		address2Label = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(address2Label, messageGD);
		address3Label = new PilzLabel(getShell(), regMessageComposite, SWT.NONE, "", "");
		fillLabelHorizontally(address3Label, messageGD);
		// Runs only after every label field is assigned, because it writes text into each label
		// except the spacer.
		updateLabels();
		
		setControl(parentComposite);
	}
	
	/**
	 * Builds a new GridData for each label, because one GridData must not be shared between
	 * controls; each label grabs spare width and fills its cell.
	 */
	private void fillLabelHorizontally(PilzLabel label, GridData messageGD){
		GridData horizontalFillGD = new GridData();
		horizontalFillGD.grabExcessHorizontalSpace = true;
		horizontalFillGD.horizontalAlignment = GridData.FILL; 
		label.getControl().setLayoutData(horizontalFillGD);
	}
	
	/**
	 * Each row is a resource caption, a space and an SWTLicenseUserInfo value passed through
	 * alterString. The type row uses the raw type instead, and for a time-limited license it adds
	 * the remaining days.
	 */
	private void updateLabels(){
		// Initialise the labels with info from SWTLicenseUserInfo and from PCFResourceManager.	
		companyLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_ADDNEW_COMPANYLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getCompanyName()));
		locationLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_LOCATIONLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getProjectLocation()));
		toolLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TOOLLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getToolname()));
		modelLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getModel()));		
		modeLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getMode()));
		
		if(SWTLicenseUserInfo.isTimeLimited()){
			short timeToGo = SWTLicenseUserInfo.getTimeToGo();
			
			// Both branches build the same text, so a getTimeToGo() of 12 gives "<caption> <type>
			// 12d" and a value of 40 gives "<caption> <type> 40d".
			if(timeToGo < 32){
				typeLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.getType() + " " + timeToGo + "d");				
			} else {
				typeLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.getType() + " " + timeToGo + "d");				
				}
		} else {
			typeLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.getType());
		}
		
		// The user and address rows have no caption, only a leading space before the value.
		usernameLabel.setText(" " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getUsername()));
		address1Label.setText(" " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress1()));
		address2Label.setText(" " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress2()));
		address3Label.setText(" " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress3()));		
	}
	
	/**
	 * Rewrites every label from the current SWTLicenseUserInfo values. Unlike updateLabels, it
	 * passes the type through alterString and never adds the days suffix, then redraws the shell
	 * so the new text is painted.
	 */
	public void refreshDisplay(){
		companyLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_ADDNEW_COMPANYLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getCompanyName()));
		locationLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_LOCATIONLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getProjectLocation()));
		toolLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TOOLLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getToolname()));
		modelLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELLABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getModel()));
		typeLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getType()));
		modeLabel.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELABEL") + " " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getMode()));
		usernameLabel.setText(" " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getUsername()));
		address1Label.setText(" " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress1()));
		address2Label.setText(" " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress2()));
		address3Label.setText(" " + SWTLicenseUserInfo.alterString(SWTLicenseUserInfo.getAddress3()));	
		getShell().redraw();
	}
	
	/**
	 * Lets the wizard decide whether this page offers Next; canFlipToNextPage returns this value
	 * unchanged.
	 */
	public void setHasNext(boolean next){
		hasNext = next;
	}
	
	public boolean canFlipToNextPage()
    {
        return hasNext;
    }
	
	/**
	 * Returns true unconditionally; no field of the page affects the result.
	 */
	public boolean isPageComplete() {
		return true;
	}
	
	/**
	 * Must run on the UI thread, because Display.getCurrent() is null on other threads. It draws
	 * the banner from captionKey, copies the image data into a new Image owned by this class and
	 * puts that image on the shared image label.
	 */
	public static void setTitleImage(){
		WizardBanner imageDrawer = new WizardBanner(captionKey);	
		titleImage = new Image(Display.getCurrent(), imageDrawer.drawShape().getImageData());		
		PilzLicenseManager._imageLabel.setImage(titleImage);
	}
	
	/**
	 * Returns at once when titleImage is null, so a second call, or a call made before
	 * setTitleImage, leaves the labels alone. Otherwise it frees the image, then disposes each
	 * label's control and clears its field.
	 */
	public void disposeComponents(){
		if(titleImage == null)
			return;
		
		titleImage.dispose();
		titleImage = null;
		
		// Disposes all the labels
		companyLabel.getControl().dispose();
		companyLabel = null;
		locationLabel.getControl().dispose();
		locationLabel = null;
		toolLabel.getControl().dispose();
		toolLabel = null;
		modelLabel.getControl().dispose();
		modelLabel = null;
		typeLabel.getControl().dispose();
		typeLabel = null;
		modeLabel.getControl().dispose();
		modeLabel = null;
		spacerLabel.getControl().dispose();
		spacerLabel = null;
		usernameLabel.getControl().dispose();
		usernameLabel = null;
		address1Label.getControl().dispose();
		address1Label = null;
		address2Label.getControl().dispose();
		address2Label = null;
		address3Label.getControl().dispose();
		address3Label = null;
	}
}
