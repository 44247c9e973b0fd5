/*
 * Builds the opening wizard page, where the user picks a new license, an existing license or
 * deleting the current one. createControl builds a status message and three radio buttons. Their
 * listeners set the wizard's can-finish flag and the package-visible newLicense and deleteSelected
 * fields, and getNextPage reads these to pick the next page from the wizard's page array. Static
 * setTitleImage and disposeComponents manage a shared banner image and the page's widgets, and
 * refreshDisplay rebuilds the message and resets the choice.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.wizard.Pilz_IWizardPage;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class InitialLicenseOptionsPage extends Pilz_WizardPage {
	private PilzButton newLicenseButton;
	private PilzButton existingLicenseButton;
	private PilzButton deleteLicenseButton;
	//if true, user wishes to enter a new licence, else, if false, existing licence.
	boolean newLicense = true;
	
	/**
	 * Button views of the three PilzButtons, cast from getControl so their selection can be read
	 * and set directly.
	 */
	private Button newLicenseRadio;
	private Button existingLicenseRadio;
	private Button deleteLicenseRadio;
	
	//message
	private PilzLabel messageLabel;	
	
	//the title image
	private static Image titleImage;
	
	/**
	 * Set from the delete radio's selection by DeleteCurrentLicenceListener and cleared by
	 * ButtonSelectionListener; getNextPage checks it before anything else.
	 */
	boolean deleteSelected = false;
	
	protected InitialLicenseOptionsPage(String pageName, String title, ImageDescriptor titleImage) {
		super("");
	}

	public void createControl(Composite parent) {
    Composite parentComposite = new Composite(parent, SWT.NONE);
    parentComposite.setLayout(new GridLayout());
    
    GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER);
    
    parentComposite.setLayoutData(gd);
    
    Composite messageComposite = new Composite(parentComposite, SWT.NONE);

    GridData messageGD = new GridData();
	messageGD.grabExcessHorizontalSpace = true;
	messageGD.horizontalAlignment = GridData.FILL; 
	messageComposite.setLayoutData(messageGD);
    
	messageComposite.setLayout(new GridLayout());
	
	messageLabel = new PilzLabel(getShell(), messageComposite, SWT.LEFT, "", "");
	
	GridData messageLabelData = new GridData();
	messageLabelData.grabExcessHorizontalSpace = true;
	messageLabelData.horizontalAlignment = GridData.FILL; 
	// With a time-limited license and a getTimeToGo() of 12, the text is the mode line, a
	// days-remaining line ending in "12." and the welcome title. At 31 days or more the middle
	// line is left out.
	String messageText = 
		PCFResourceManager.instance().getResourceString("PANEL_WELCOME_CURRENT_MODE") + " " + SWTLicenseUserInfo.getMode() + ".\n";		
	
	if(SWTLicenseUserInfo.isTimeLimited()){
		if(SWTLicenseUserInfo.getTimeToGo() < 31){
			messageText += PCFResourceManager.instance().getResourceString("PANEL_WELCOME_DAYS_REMAINING") + SWTLicenseUserInfo.getTimeToGo() + ".\n";
		}
	}
	messageText += PCFResourceManager.instance().getResourceString("PANEL_WELCOME_TITLE");
	messageLabel.setText(messageText);
	messageLabel.getControl().setLayoutData(messageLabelData);
    
	//Make a new composite for the buttons.
    Composite buttonComposite = new Composite(parentComposite, SWT.NONE);

    GridLayout buttonCompositeLayout = new GridLayout();
    // Adds a 50-pixel margin above and below the radio group.
    buttonCompositeLayout.marginHeight = 50;
    buttonComposite.setLayout(buttonCompositeLayout);
    
    createOptionButtons(buttonComposite);
    
    // Set the parent composite as the control
    setControl(parentComposite);
	}

	/**
	 * All three radios share buttonComposite, so SWT treats them as one group in which selecting
	 * one clears the others.
	 */
	private void createOptionButtons(Composite buttonComposite) {		
		//The "new Licence" radio button
		newLicenseButton = new PilzButton(getShell(), buttonComposite, SWT.RADIO, "", "");		
		newLicenseButton.setText(PCFResourceManager.instance().convertResourceToSWT("PANEL_WELCOME_RADIOBUTTON1"));
		// This listener only switches the wizard to Next mode; it leaves newLicense and
		// deleteSelected unchanged.
		newLicenseButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
		
				//disable the finish button and enable next.
				((PilzLicenseManager)getWizard()).setCanFinish(false);
				getWizard().getContainer().updateButtons();
				
			}
			}
		);

		// instantiate the radio button 
		newLicenseRadio = (Button) newLicenseButton.getControl();     
		GridData newLicenseGD = new GridData(GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		newLicenseButton.getControl().setLayoutData(newLicenseGD);
		newLicenseGD.horizontalIndent = 100;
					
		//The "existing Licence" radio button
		existingLicenseButton = new PilzButton(getShell(), buttonComposite, SWT.RADIO, "", "");		
		// ButtonSelectionListener sets newLicense to the inverse of this radio's selection, so
		// picking this radio gives false and leaving it gives true.
		existingLicenseButton.addListener(SWT.Selection, new InitialLicenseOptionsPage$ButtonSelectionListener(this));
		existingLicenseButton.setText(PCFResourceManager.instance().convertResourceToSWT("PANEL_WELCOME_RADIOBUTTON3"));
		// instantiate the radio button 
		existingLicenseRadio = (Button) existingLicenseButton.getControl();
		GridData existingLicenseGD = new GridData(GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		existingLicenseButton.getControl().setLayoutData(existingLicenseGD);
		existingLicenseGD.horizontalIndent = 100;
		
		//delete current licence button
		deleteLicenseButton = new PilzButton(getShell(), buttonComposite, SWT.RADIO, "", "");
		deleteLicenseButton.setText(PCFResourceManager.instance().convertResourceToSWT("PANEL_WELCOME_RADIOBUTTON2"));
		deleteLicenseRadio = (Button)deleteLicenseButton.getControl();
		// SWT also sends a Selection event to a radio that loses its selection, so this listener
		// sets deleteSelected back to false when another option is picked.
		deleteLicenseRadio.addListener(SWT.Selection, new InitialLicenseOptionsPage$DeleteCurrentLicenceListener(this));
		GridData deleteLicenseGD = new GridData(GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		deleteLicenseButton.getControl().setLayoutData(deleteLicenseGD);
		deleteLicenseGD.horizontalIndent = 100;
		// The delete option is enabled only while the DEMO state reports false.
		deleteLicenseButton.getControl().setEnabled(!PilzStateManager.getSoleInstance().getState("DEMO").getState());
		
		// Without a license key, the new-license option is disabled and focus moves to the
		// existing-license option; with a key, newLicense is set to true.
		if(SWTLicenseUserInfo.getLicenseKey() == null)
		{
			newLicenseRadio.setEnabled(false);
			existingLicenseRadio.forceFocus();
		}
		else
		{
			newLicense = true;
		}
	}
	
	/**
	 * The checks run in order: a pending delete leads to the license info page, a selected
	 * new-license radio leads to the new license page, and anything else leads to the info page.
	 * The first two branches install that page's banner on the shared image label first.
	 */
	public Pilz_IWizardPage getNextPage(){
		// Check which wizardPage should be displayed
		Pilz_IWizardPage[] pageArray = this.getWizard().getPages(); 
		if(deleteSelected){
			DisplayLicenseInfoPage.setTitleImage(); 
			return pageArray[PilzLicenseManager.getDISPLAY_LICENSE_INFO_PAGE()];  
		}
		if(((Button) newLicenseButton.getControl()).getSelection()){
			NewLicensePage.setTitleImage();
			return pageArray[PilzLicenseManager.getNEW_LICENCE_PAGE()];
		}
		return pageArray[PilzLicenseManager.getDISPLAY_LICENSE_INFO_PAGE()];
	}
	
	
	/**
	 * @return true if a new licence is to be entered.
	 */
	public boolean getNewLicense(){
		return newLicense;
	}
	
	/**
	 * Allows Next whatever option is chosen.
	 */
	public boolean canFlipToNextPage()
    {
        return true;
    }
	
	/**
	 * Follows the same pattern as DisplayLicenseInfoPage.setTitleImage, but looks up the caption
	 * on every call. It also needs the UI thread's current display.
	 */
	public static void setTitleImage(){
		WizardBanner imageDrawer = new WizardBanner(PCFResourceManager.instance().getResourceString("LICENSE_OPTIONS_CAPTION"));	
		titleImage = new Image(Display.getCurrent(), imageDrawer.drawShape().getImageData());		
		PilzLicenseManager._imageLabel.setImage(titleImage);
	}
	
	/**
	 * A null titleImage makes the call return without disposing anything, so repeated calls do no
	 * further work; otherwise every widget field ends up null.
	 */
	public void disposeComponents(){
		if(titleImage == null)
			return;
		
		titleImage.dispose();
		titleImage = null;
		
		// Disposes all the radio buttons
		newLicenseButton.getControl().dispose();
		newLicenseButton = null;
		newLicenseRadio = null;
		existingLicenseButton.getControl().dispose();
		existingLicenseButton = null;
		existingLicenseRadio = null;
	
		// Disposes of the label 
		messageLabel.getControl().dispose();
		messageLabel = null;		
		
		// Disposes of delete button
		deleteLicenseButton.getControl().dispose();
		deleteLicenseButton = null;
		deleteLicenseRadio = null;
	}
	
	/** 
	 * 
	 * @return true if the delete license option has been selected.
	 */
	public boolean isDeleteOptionSelected(){
		// Reads the live widget rather than deleteSelected, so it must not be called after
		// disposeComponents has cleared deleteLicenseRadio.
		return deleteLicenseRadio.getSelection();
	}
	
	/**
	 * Rebuilds the message by the same rule as createControl and reads the DEMO state again. It
	 * then moves focus to the new-license radio and resets newLicense to true before redrawing.
	 */
	public void refreshDisplay(){
		String messageText = PCFResourceManager.instance().getResourceString("PANEL_WELCOME_CURRENT_MODE") + " " + SWTLicenseUserInfo.getMode() + ".\n";		
			
		if(SWTLicenseUserInfo.isTimeLimited()){
			if(SWTLicenseUserInfo.getTimeToGo() < 31){
				messageText += PCFResourceManager.instance().getResourceString("PANEL_WELCOME_DAYS_REMAINING") + SWTLicenseUserInfo.getTimeToGo() + ".\n";
			}
		}
		messageText += PCFResourceManager.instance().getResourceString("PANEL_WELCOME_TITLE");
		messageLabel.setText(messageText);
		deleteLicenseButton.getControl().setEnabled(!PilzStateManager.getSoleInstance().getState("DEMO").getState());
		newLicenseRadio.forceFocus();
		newLicense = true;
		getShell().redraw();
	}
	
}
