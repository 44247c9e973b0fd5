/*
 * Builds the first page of the licensing wizard. The page shows a status text with the current
 * licence mode, adds a remaining-days line when a time-limited licence has fewer than 31 days
 * left, and offers three radio choices: new licence, display current licence, reset to demo.
 * createControl lays out the text and calls createOptions for the radios, whose listeners keep
 * _isNewSelected in step for getNewLicense. getNextPage picks the following page from the radio
 * state. refreshDisplay rebuilds the same text later, and disposeComponents frees the static
 * banner image from setTitleImage together with the widgets.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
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
	
	private PilzButton _newLicense, _displayCurrentLicense,
			_resetToDemo;
	
	/**
	 * True while the new-licence choice is active: set by its listener, by createOptions when a
	 * licence key exists and by refreshDisplay, and cleared by ButtonSelectionListener.
	 */
	boolean _isNewSelected = true;

	private Button _newLicenceControl, _displayLicenceControl,
			_resetToDemoControl;

	private PilzLabel _description;

	protected InitialLicenseOptionsPage(String pageName, String title,
			ImageDescriptor titleImage) {
		super("");
	}

	/**
	 * Shared handler for the display and reset radios: on selection it marks the wizard's current
	 * page as able to continue and clears the new-licence flag, so getNewLicense then returns
	 * false.
	 */
	private class ButtonSelectionListener implements Listener {
		public void handleEvent(Event arg0) {
			// A radio change also sends a selection event to the radio being deselected, so only
			// the newly selected one acts.
			if (((Button) arg0.widget).getSelection()) {
				((Pilz_WizardPage) getContainer().getCurrentPage())
						.canContinue(true);
				_isNewSelected = false;
				
			}
		}
	}

	/**
	 * Reset-to-demo handler; on selection it passes the same event to a ButtonSelectionListener,
	 * so it has exactly that listener's effect.
	 */
	private class DeleteCurrentLicenceListener implements Listener {
		public void handleEvent(Event arg0) {
			if (((Button) arg0.widget).getSelection()) {
				ButtonSelectionListener bsl = new ButtonSelectionListener();
				bsl.handleEvent(arg0);
			}
		}
	}

	public void createControl(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		comp.setLayout(layout);
		GridData gripData = new GridData(GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_CENTER);
		comp.setLayoutData(gripData);

		GridLayout gridLayout = null;

		Composite descriptionPanel = new Composite(comp, SWT.NONE);
		GridData descriptionData = new GridData();
		descriptionData.grabExcessHorizontalSpace = true;
		descriptionData.horizontalAlignment = GridData.FILL;
		descriptionPanel.setLayoutData(descriptionData);
		gridLayout = new GridLayout();
		descriptionPanel.setLayout(gridLayout);
		GridData laydat = new GridData();
		laydat.grabExcessHorizontalSpace = true;
		laydat.horizontalAlignment = GridData.FILL;

		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		// Status text is the mode line, an optional remaining-days line, then the welcome
		// question; refreshDisplay builds the same string by the same rules.
		String description = resourceManager
				.getResourceString("PANEL_WELCOME_CURRENT_MODE")
				+ " "
				+ SWTLicenseUserInfo.getMode() + ".\n";

		// The days line needs both conditions: a time-limited licence with 30 days left shows it,
		// one with 31 does not.
		if (SWTLicenseUserInfo.isTimeLimited()
				&& SWTLicenseUserInfo.getTimeToGo() < 31)
			description = description
					+ resourceManager
							.getResourceString("PANEL_WELCOME_DAYS_REMAINING")
					+ SWTLicenseUserInfo.getTimeToGo() + ".\n";
		description += resourceManager
				.getResourceString("PANEL_WELCOME_TITLE");

		_description = new PilzLabel(getShell(), descriptionPanel, SWT.LEFT, "", "");
		_description.setText(description);
		_description.getControl().setLayoutData(laydat);
		_description.getControl().setData("name",
				"LICENSE_MANAGER_RADIO_WELCOME_QUESTION");
		
		// The 50-pixel vertical margin on this panel spaces the radios away from the text.
		Composite radioPanel = new Composite(comp, SWT.NONE);
		gridLayout = new GridLayout();
		gridLayout.marginHeight = 50;
		radioPanel.setLayout(gridLayout);

		createOptions(radioPanel);
		setControl(comp);
	}

	/**
	 * Creates the radios in the order new, display, reset, each with its own GridData indented 100
	 * pixels, since SWT layout data must not be shared between controls.
	 */
	private void createOptions(Composite parent) {
		GridData gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING
				| GridData.GRAB_HORIZONTAL);
		gridData.horizontalIndent = 100;
		
		_newLicense = new PilzButton(getShell(), parent, SWT.RADIO,
				"", "");
		_newLicense.setText(MPNOZResourceManager.instance().convertResourceToSWT(
				"PANEL_WELCOME_RADIOBUTTON1"));
		_newLicenceControl = (Button) _newLicense.getControl();
		_newLicenceControl.setLayoutData(gridData);
		_newLicenceControl.setData("name",
				"LICENSE_MANAGER_RADIO_BUTTON_NEW");
		
		// Selecting new licence sets the flag and explicitly deselects the display and reset
		// radios.
		_newLicense.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (((Button)event.widget).getSelection()) {
					_isNewSelected = true;
					_displayCurrentLicense.setSelection(false);
					_resetToDemo.setSelection(false);
				}				
			}
		});

		GridData gridData2 = new GridData(GridData.VERTICAL_ALIGN_BEGINNING
				| GridData.GRAB_HORIZONTAL);
		gridData2.horizontalIndent = 100;

		_displayCurrentLicense = new PilzButton(getShell(), parent,
				SWT.RADIO, "", "");
		_displayCurrentLicense.addListener(SWT.Selection,
				new ButtonSelectionListener());
		_displayCurrentLicense.setText(MPNOZResourceManager.instance().convertResourceToSWT(
				"PANEL_WELCOME_RADIOBUTTON3"));
		_displayLicenceControl = (Button) _displayCurrentLicense.getControl();
		_displayLicenceControl.setLayoutData(gridData2);
		_displayLicenceControl.setData("name",
				"LICENSE_MANAGER_RADIO_BUTTON_DISPLAY");
		
		
		GridData gridData3 = new GridData(GridData.VERTICAL_ALIGN_BEGINNING
				| GridData.GRAB_HORIZONTAL);
		gridData3.horizontalIndent = 100;
		_resetToDemo = new PilzButton(getShell(), parent, SWT.RADIO,
				"", "");
		_resetToDemo.setText(MPNOZResourceManager.instance().convertResourceToSWT(
				"PANEL_WELCOME_RADIOBUTTON2"));
		_resetToDemoControl = (Button) _resetToDemo.getControl();
		_resetToDemoControl
				.addListener(SWT.Selection, new DeleteCurrentLicenceListener());
		_resetToDemoControl.setLayoutData(gridData3);
		_resetToDemoControl.setData("name",
				"LICENSE_MANAGER_RADIO_DELETE_LICENSE");
		// Reset to demo is enabled only while the DEMO state reports false.
		_resetToDemoControl.setEnabled(!PilzStateManager.getSoleInstance()
				.getState("DEMO").getState());
		// With no licence key the new-licence radio is disabled and focus moves to the display
		// radio; otherwise the new-licence choice is marked active.
		if (SWTLicenseUserInfo.getLicenseKey() == null) {
			_newLicenceControl.setEnabled(false);
			_displayLicenceControl.forceFocus();
		} else {
			_isNewSelected = true;
		}
		
	}

	/**
	 * Returns a page from the wizard's array by the indices PilzLicenseManager provides: the
	 * display page when _isDeleteSelected is set, the new-licence page when that radio is
	 * selected, else the display page; the first two branches also redraw that page's banner
	 * first.
	 */
	public Pilz_IWizardPage getNextPage() {

		Pilz_IWizardPage[] pages = getWizard().getPages();
		if (_isDeleteSelected) {
			DisplayLicenseInfoPage.setTitleImage();
			return pages[PilzLicenseManager.getDISPLAY_LICENSE_INFO_PAGE()];
		} else if (((Button) _newLicense.getControl()).getSelection()) {
			NewLicensePage.setTitleImage();
			return pages[PilzLicenseManager.getNEW_LICENCE_PAGE()];
		} else {
			return pages[PilzLicenseManager.getDISPLAY_LICENSE_INFO_PAGE()];
		}

	}

	public boolean getNewLicense() {
		return _isNewSelected;
	}
	
	/**
	 * Next is always allowed, whichever radio is chosen.
	 */
	public boolean canFlipToNextPage() {
		return true;
	}

	private static Image _titleImage;

	/**
	 * Draws a banner captioned by LICENSE_OPTIONS_CAPTION into a new image, keeps it in the static
	 * field and shows it in the manager's image label; disposeComponents releases it.
	 */
	public static void setTitleImage() {
		WizardBanner banner = new WizardBanner(
				(MPNOZResourceManager.instance().getResourceString("LICENSE_OPTIONS_CAPTION")));
		_titleImage = new Image(Display.getCurrent(), banner.drawShape()
				.getImageData());
		PilzLicenseManager.getImgLabel().setImage(_titleImage);
	}

	public void disposeComponents() {
		// Nothing is disposed unless setTitleImage has created an image, so the widget disposal
		// below depends on that too.
		if (_titleImage == null)
			return;
		_titleImage.dispose();
		_titleImage = null;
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

	boolean _isDeleteSelected = false;

	/**
	 * Reads the reset radio's live selection rather than the _isDeleteSelected field.
	 */
	public boolean isDeleteOptionSelected() {
		return _resetToDemoControl.getSelection();
	}

	/**
	 * Rebuilds the status text as createControl does, re-evaluates the reset radio from the DEMO
	 * state, moves focus to the new-licence radio and marks it active; createControl must have run
	 * first.
	 */
	public void refreshDisplay() {
		String desc = MPNOZResourceManager.instance().getResourceString(
				"PANEL_WELCOME_CURRENT_MODE")
				+ " " + SWTLicenseUserInfo.getMode() + ".\n";

		if (SWTLicenseUserInfo.isTimeLimited()
				&& SWTLicenseUserInfo.getTimeToGo() < 31)
			desc = desc
					+ MPNOZResourceManager.instance().getResourceString(
							"PANEL_WELCOME_DAYS_REMAINING")
					+ SWTLicenseUserInfo.getTimeToGo() + ".\n";

		desc += MPNOZResourceManager.instance().getResourceString(
				"PANEL_WELCOME_TITLE");
		_description.setText(desc);
		_resetToDemo.getControl().setEnabled(
				!PilzStateManager.getSoleInstance().getState(
						"DEMO").getState());
		_newLicenceControl.forceFocus();
		_isNewSelected = true;
		getShell().redraw();
	}

}
