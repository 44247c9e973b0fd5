/*
 * Builds the first page of the license wizard. The page shows a summary of the current license
 * mode and three radio buttons: enter a new license, show the current one, or reset to demo mode.
 * The selection listeners record the choice in two flags, send a can-finish value to the owning
 * PilzLicenseManager and then ask the wizard container to update its buttons. getNextPage reads
 * those flags and the new-license radio to pick the next page by index from the wizard's page
 * array. One static title image is shared by every instance; setTitleImage creates it, and
 * disposeComponents frees it together with the page's widgets.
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

/*
 *    Opening page of the license wizard. It shows the current license mode
 *    (and the remaining days of a time limited license) and lets the user pick:
 * 
 *  	1. Enter a new license.
 *  	2. Display the current license.
 *  	3. Reset to demo mode.
 */

public class InitialLicenseOptionsPage extends Pilz_WizardPage {

	private PilzButton _newLicense; 
	private PilzButton _displayCurrentLicense; 
	private PilzButton _resetToDemo;
	
	/**
	 * Returned by getNewLicense. It is set true at creation and on refresh, and the display
	 * radio's listener sets it to the inverse of that radio's selection.
	 */
	private boolean _isNewSelected = true;
	private Button _newLicenceControl;
	private Button _displayLicenceControl;
	private Button _resetToDemoControl;

	private PilzLabel _description;

	/**
	 * Static, so all instances share one banner image; disposeComponents also uses it as the
	 * marker that tells it whether to free anything.
	 */
	private static Image titleImage; 
	/**
	 * Set by the reset radio's listener and cleared by the display radio's listener; while true,
	 * getNextPage goes to the display page whatever the other radios show.
	 */
	private boolean _isDeleteSelected = false;
	
	protected InitialLicenseOptionsPage(String name, String title,
										ImageDescriptor imageDescriptor) 
	{
		super("");
	}

	@Override
	public void createControl(Composite parent) {
		Composite mainComp = new Composite(parent,SWT.NONE);		
		GridLayout mainGL = new GridLayout();
		mainComp.setLayout(mainGL);
		GridData mainGD = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER);
		mainComp.setLayoutData(mainGD);

		Composite promptComposite = new Composite(mainComp,SWT.NONE);	
		GridData prompptGD = new GridData();
		prompptGD.grabExcessHorizontalSpace = true;
		prompptGD.horizontalAlignment = GridData.FILL;
		promptComposite.setLayoutData(prompptGD);
		GridLayout promptGl = new GridLayout();	
		promptComposite.setLayout(promptGl);	

		_description = new PilzLabel(getShell(), promptComposite, SWT.LEFT, "", "");
		GridData labelData = new GridData();
		labelData.grabExcessHorizontalSpace = true;
		labelData.horizontalAlignment = GridData.FILL;
		String description = PCFResourceManager.instance().getResourceString("PANEL_WELCOME_CURRENT_MODE") + " " +  SWTLicenseUserInfo.getMode() + "." + "\n";
		// The text has up to three parts: the mode sentence, an optional days-remaining sentence,
		// then the welcome title. The middle part appears only for a time limited license with
		// fewer than 31 days left, so 30 days adds a line ending in "30." while 31 days adds
		// nothing.
		if (SWTLicenseUserInfo.isTimeLimited()&&SWTLicenseUserInfo.getTimeToGo() < 31) {
			description = description + PCFResourceManager.instance().getResourceString("PANEL_WELCOME_DAYS_REMAINING") + SWTLicenseUserInfo.getTimeToGo() + ".\n";
		}
		description = description  + PCFResourceManager.instance().getResourceString("PANEL_WELCOME_TITLE"); 
		_description.setText(description); 
		_description.getControl().setLayoutData(labelData);
		
		Composite buttonComposite = new Composite(mainComp,SWT.NONE);	
		GridLayout buttonGl = new GridLayout();	
		// The 50 pixel top and bottom margin sets the radio group apart from the description.
		buttonGl.marginHeight = 50;
		buttonComposite.setLayout(buttonGl);	
		
		createOptions(buttonComposite);
		setControl(mainComp);							
	}

	private void createOptions(Composite buttonComposite) {
		
		_newLicense = new PilzButton(getShell(), buttonComposite, SWT.RADIO,"","");
		
		String newLicenseButtonText = PCFResourceManager.formatSWTMnemonic(
								PCFResourceManager.instance().getResourceString("PANEL_WELCOME_RADIOBUTTON1"), 
								PCFResourceManager.instance().getResourceChar("PANEL_WELCOME_RADIOBUTTON1_MNEMONIC"));
		_newLicense.setText(newLicenseButtonText);
		// Choosing a new license sets can-finish false, then asks the container to update its
		// buttons so they reflect the new value.
		_newLicense.addListener(SWT.Selection, new Listener(){
			/* (non-Javadoc)
			 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
			 */
			@Override
			public void handleEvent(Event event) {
				
					((PilzLicenseManager) getWizard()).setCanFinish(false);
					getWizard().getContainer().updateButtons();
				
			}			
		}
		);
		
		_newLicenceControl = (Button) _newLicense.getControl();
		
		GridData displayBGd = new GridData(GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		_newLicense.getControl().setLayoutData(displayBGd);
		
		// The indent is changed after the GridData is attached; it still applies because the
		// control holds this same object and the layout reads it when laying out.
		displayBGd.horizontalIndent = 100;
		
		_displayCurrentLicense = new PilzButton(getShell(), buttonComposite, SWT.RADIO, "", "");
		_displayCurrentLicense.addListener(SWT.Selection, new ButtonSelectionListener());
		String currentLicense = PCFResourceManager.formatSWTMnemonic(PCFResourceManager.instance().getResourceString("PANEL_WELCOME_RADIOBUTTON3"), PCFResourceManager.instance().getResourceChar("PANEL_WELCOME_RADIOBUTTON3_MNEMONIC"));
		_displayCurrentLicense.setText(currentLicense);		
		_displayLicenceControl = (Button) _displayCurrentLicense.getControl();
		GridData newBGd = new GridData(GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		_displayCurrentLicense.getControl().setLayoutData(newBGd);	
		newBGd.horizontalIndent = 100;
		
		_resetToDemo = new PilzButton(getShell(), buttonComposite, SWT.RADIO,"","");
		String resetLicense = PCFResourceManager.formatSWTMnemonic(PCFResourceManager.instance().getResourceString("PANEL_WELCOME_RADIOBUTTON2"), PCFResourceManager.instance().getResourceChar("PANEL_WELCOME_RADIOBUTTON2_MNEMONIC"));
		_resetToDemo.setText(resetLicense);
		_resetToDemoControl = (Button) _resetToDemo.getControl();
		// Unlike the other two radios, this listener goes on the raw SWT Button rather than
		// through the PilzButton wrapper.
		_resetToDemoControl.addListener(SWT.Selection, new DeleteCurrentLicenceListener());
		GridData resetBGd = new GridData(GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		_resetToDemo.getControl().setLayoutData(resetBGd);
		resetBGd.horizontalIndent = 100;
		// Reset to demo is enabled only while the DEMO state is false.
		_resetToDemo.getControl().setEnabled(!PilzStateManager.getSoleInstance().getState("DEMO").getState());
		
		// With no license key, the new-license radio is disabled and focus moves to the display
		// radio; otherwise _isNewSelected stays true.
		if (SWTLicenseUserInfo.getLicenseKey() == null) {
			_newLicenceControl.setEnabled(false); 
			_displayLicenceControl.forceFocus();
		} else {
			_isNewSelected = true;
		}
		
	}

	/**
	 * The delete flag wins: when set, the display page's banner is drawn and that page is
	 * returned. Otherwise the new-license radio's own selection picks the new license page, with
	 * its banner, or else the display page without redrawing a banner.
	 */
	@Override
	public Pilz_IWizardPage getNextPage() {
		
		Pilz_IWizardPage[] pages = getWizard().getPages();
		
		if(_isDeleteSelected) {
			DisplayLicenseInfoPage.setTitleImage();
			return pages[PilzLicenseManager.getDISPLAY_LICENSE_INFO_PAGE()];	
		}
		
		if(((Button) _newLicense.getControl()).getSelection()) {
			NewLicensePage.setTitleImage();
			return pages[PilzLicenseManager.getNEW_LICENCE_PAGE()];
		} 
		else 
		{
			return pages[PilzLicenseManager.getDISPLAY_LICENSE_INFO_PAGE()];
		}		
	}	
	
	/**
	 * Returns the flag, not the radio state; getNextPage reads the radio itself.
	 */
	public boolean getNewLicense () {
		return _isNewSelected;
	}

	/**
	 * Next stays available whatever is selected, even before any radio is picked.
	 */
	@Override
	public boolean canFlipToNextPage() {
		return true;
	}
	
	/**
	 * Must run on the UI thread, since Display.getCurrent() is null elsewhere; the new image
	 * replaces the shared static field and is shown in the manager's shared image label.
	 */
	public static void setTitleImage()
	{	
		// code for picture
		WizardBanner banner = new WizardBanner(PCFResourceManager.instance().getResourceString("LICENSE_OPTIONS_CAPTION"));
		titleImage = new Image(Display.getCurrent(), banner.drawShape().getImageData());
		PilzLicenseManager._imageLabel.setImage(titleImage);
	}

	/***********************************************************************************
	 *	Disposes the title image and the page's controls.
	 ***********************************************************************************/
	public void disposeComponents() {			
			
			// The null check makes a repeated call return at once, and it also means the widgets
			// are disposed only if setTitleImage ran first.
			if(titleImage == null)
			{
				return;
			}
			titleImage.dispose();
			titleImage = null;
			
			_newLicense.getControl().dispose();
			_newLicense = null;
			_newLicenceControl = null; 
			
			_displayCurrentLicense.getControl().dispose();
			_displayCurrentLicense = null;
			_displayLicenceControl = null;
			
			_description.getControl().dispose(); 
			_description = null;
			
			_resetToDemo.getControl().dispose(); 
			_resetToDemo = null; 
			_resetToDemoControl = null;
	}
	
	/**
	 * SWT also sends Selection to a radio when it loses selection, so this listener and the delete
	 * listener read getSelection instead of assuming the button was just chosen.
	 */
	class ButtonSelectionListener implements Listener {
		@Override
		public void handleEvent(Event event) {

			Button button = (Button) event.widget;
			
			// Example: choosing display gives getSelection true, so the flag becomes false; when
			// another radio takes over, the deselection event sets it back to true.
			_isNewSelected = !button.getSelection();
			
			((PilzLicenseManager) getWizard()).setCanFinish(false);
			getWizard().getContainer().updateButtons();
			_isDeleteSelected = false;
		}
	}
	
	class DeleteCurrentLicenceListener implements Listener {
		@Override
		public void handleEvent(Event e) {
			// The flag follows the radio, true when reset is chosen and false when it loses
			// selection, and setCanFinish(true) is sent on both events.
			_isDeleteSelected = ((Button) e.widget).getSelection();
			((PilzLicenseManager) getWizard()).setCanFinish(true);
			getWizard().getContainer().updateButtons();			
		}
	}
	
	/**
	 * Reads the reset control directly rather than the _isDeleteSelected flag.
	 */
	public boolean isDeleteOptionSelected() {
		return _resetToDemoControl.getSelection(); 
	}
	/**
	 * Rebuilds the description by the same rules as createControl, re-checks whether reset is
	 * enabled, moves focus to the new-license radio and sets _isNewSelected. It uses the controls,
	 * so it must not run after disposeComponents.
	 */
	public void refreshDisplay() {
	
		String description = PCFResourceManager.instance().getResourceString("PANEL_WELCOME_CURRENT_MODE") + " " +  SWTLicenseUserInfo.getMode() + "." + "\n";
		if (SWTLicenseUserInfo.isTimeLimited()&&SWTLicenseUserInfo.getTimeToGo()<31) {
			description = description + PCFResourceManager.instance().getResourceString("PANEL_WELCOME_DAYS_REMAINING") + SWTLicenseUserInfo.getTimeToGo() + ".\n";
		}
			description = description  + PCFResourceManager.instance().getResourceString("PANEL_WELCOME_TITLE"); 
		
		_description.setText(description); 
		_resetToDemo.getControl().setEnabled(!PilzStateManager.getSoleInstance().getState("DEMO").getState());		
		
		_newLicenceControl.forceFocus();
		_isNewSelected = true;
		getShell().redraw();
	}
	
}
