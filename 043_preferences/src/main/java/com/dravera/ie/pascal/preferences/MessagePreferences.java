/*
 * Builds a workbench preference page with three check boxes for delete confirmations of macros,
 * collections and projects, plus one check box for CRC regeneration, all read from and written to
 * the common plugin's preference store under fixed string keys. createControl lets the superclass
 * build the page body through createContents and only afterwards sets the CRC check box's enabled
 * state from the license. performApply always writes the delete flags but writes the CRC flag only
 * under a full license. performDefaults resets the widgets from the store's default values without
 * saving anything.
 */
package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.preferences.resources.PreferencesMessages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Message preferences page
 *
 */
public class MessagePreferences extends PreferencePage implements
		IWorkbenchPreferencePage {

	private Button macroButton;
	private Button collectionButton;
	private Button projectButton;
	/**
	 * Left package-visible, together with the two labels, so the anonymous selection listener and
	 * the license and defaults logic share the same widgets; all three stay null until
	 * createCrcControls runs.
	 */
	Button regenerateCrcButton;
	Label regenerateCrcWarningLabel;
	Label warningIconLabel;

	/**
	 * Default constructor
	 */
	public MessagePreferences() {
		// A page built through this constructor has its store before createContents reads from it;
		// the constructors taking a title leave that to init.
		setPreferenceStore(PilzCommonPlugin.getDefault()
				.getPreferenceStore());
	}

	/**
	 * Constructor
	 */
	public MessagePreferences(String title) {
		super(title);
	}

	/**
	 * Constructor
	 */
	public MessagePreferences(String title, ImageDescriptor image) {
		super(title, image);
	}
	
	/** 
     * Performs help request
     */
    @Override
    public void performHelp() {
        // The id string selects the help topic for both the page's Help action and the help
        // listener added in createControl.
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_PREFERENCES"); //$NON-NLS-1$
    }

	/**
	 * Method creates all controls within the dialog
	 */
	@Override
	public void createControl(Composite parent) {
		// The superclass calls createContents here, so the CRC button exists by the time
		// updateRegenerateCrcState runs below.
		super.createControl(parent);		
		this.getControl().addHelpListener(new HelpListener() {
		    @Override
            public void helpRequested(HelpEvent e) {
		        performHelp();
		    }			
		});
		// Must follow super.createControl, because before that the button is null and the null
		// checks in the enable and disable methods would do nothing.
		updateRegenerateCrcState();
	}

	/**
	 * Method creates the content of dialog
	 */
	@Override
	protected Control createContents(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);		
		
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		main.setLayoutData(gridData);
		
		// Grid spacing available
		GridLayout parentGridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		// One column, so the delete group, the CRC check box and its warning row stack vertically.
		parentGridLayout.numColumns = 1; 
		
		main.setLayout(parentGridLayout);
		
		Group deleteConfirmGroup = new Group(main, SWT.NONE);
		deleteConfirmGroup.setText(CommonMessages.MessagePref_delete_title);
		deleteConfirmGroup.setLayout(new GridLayout(1, false));

		GridDataFactory.fillDefaults().grab(true, false)
				.applyTo(deleteConfirmGroup);

		macroButton = new Button(deleteConfirmGroup, SWT.CHECK);
		macroButton.setText(CommonMessages.MessagePref_macro);
		collectionButton = new Button(deleteConfirmGroup, SWT.CHECK);
		collectionButton.setText(CommonMessages.MessagePref_collection);
		projectButton = new Button(deleteConfirmGroup, SWT.CHECK);
		projectButton.setText(CommonMessages.MessagePref_project);

		// Initial states come from the stored values; the defaults are read only in
		// performDefaults.
		macroButton.setSelection(getPreferenceStore().getBoolean(
				"confirmMacroDelete"));
		collectionButton.setSelection(getPreferenceStore().getBoolean(
				"confirmCollectionDelete"));
		projectButton.setSelection(getPreferenceStore().getBoolean(
				"confirmProjectDelete"));	
		
		createCrcControls(main);
		
		return parent;

	}
	
	/**
	 * Creates controls for CRC regeneration
	 * 
	 * @param parent Composite
	 */
	private void createCrcControls(Composite parent) {
		
		regenerateCrcButton = new Button(parent, SWT.CHECK);
		regenerateCrcButton.setText(PreferencesMessages.GeneralPreferences_RegenerateCRC);
		
		// Two-column row that places the warning icon and its text side by side.
		Composite checkBoxComposite = new Composite(parent, SWT.NONE);
		checkBoxComposite.setLayout(new GridLayout(2, false));
		
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
			.applyTo(regenerateCrcButton);

		regenerateCrcButton.setSelection(this.getPreferenceStore()
				.getBoolean(
						"generalPreferences_regenerateCrcForVdma"));
		
		//warning label for CRC regeneration, shown only with a full license
		boolean fullVersion = LicenseManager.getInstance().getLicense().equals(LicenseType.FULL);
		
		warningIconLabel = new Label(checkBoxComposite, SWT.NONE);
		warningIconLabel.setImage(JFaceResources.getImage("dialog_messasge_warning_image"));
		// At creation the warning shows only when CRC regeneration is already selected and the
		// license is full; for example, a stored true under a demo license keeps both labels
		// hidden.
		warningIconLabel.setVisible(regenerateCrcButton.getSelection()
				&& fullVersion);
		
		regenerateCrcWarningLabel = new Label(checkBoxComposite, SWT.NONE);
		regenerateCrcWarningLabel.setText(PreferencesMessages.MessagePreferences_RegenerateCRCWarning);
		regenerateCrcWarningLabel.setVisible(regenerateCrcButton.getSelection()
				&& fullVersion);
		
		regenerateCrcButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// After creation, visibility follows the check box selection alone, with no
				// license check.
				warningIconLabel.setVisible(regenerateCrcButton.getSelection());
				regenerateCrcWarningLabel.setVisible(regenerateCrcButton.getSelection());
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// A default selection, such as pressing Enter on the check box, is handled like a
				// normal click.
				widgetSelected(e);
			}
		});
	}

	/**
	 * Applies the preferences, called when
	 * OK button is pressed in Preference page 
	 */
	public boolean performOk() {
		// Returns true in every case, so OK always stores the current widget states and lets the
		// dialog close.
		performApply();
		return true;
	}

	/**
	 * Method performs apply button action
	 */
	@Override
	protected void performApply() {
		IPreferenceStore preferenceStore = getPreferenceStore();
		preferenceStore.setValue("confirmMacroDelete",
				macroButton.getSelection());
		preferenceStore.setValue(
				"confirmCollectionDelete",
				collectionButton.getSelection());
		preferenceStore.setValue("confirmProjectDelete",
				projectButton.getSelection());
		
		// Under any license other than full, the stored CRC setting stays as it was, whatever the
		// check box shows.
		if(LicenseManager.getInstance().getLicense().equals(LicenseType.FULL)){		
			this.getPreferenceStore().setValue("generalPreferences_regenerateCrcForVdma" , regenerateCrcButton.getSelection());
		}
	}
	
	/**
	 * Restore defaults button action 
	 */
	@Override
	protected void performDefaults() {
		super.performDefaults();
		IPreferenceStore preferenceStore = getPreferenceStore();
		macroButton.setSelection(preferenceStore.getDefaultBoolean("confirmMacroDelete"));
		collectionButton.setSelection(preferenceStore.getDefaultBoolean("confirmCollectionDelete"));
		projectButton.setSelection(preferenceStore.getDefaultBoolean("confirmProjectDelete"));		
		// The CRC box and its labels are reset only while the button is enabled, which a demo
		// license prevents; the delete boxes are reset in every case, and nothing reaches the
		// store until performApply.
		if(regenerateCrcButton.isEnabled()){
			regenerateCrcButton.setSelection( preferenceStore.getDefaultBoolean("generalPreferences_regenerateCrcForVdma"));			
			warningIconLabel.setVisible(regenerateCrcButton.getSelection());
			regenerateCrcWarningLabel.setVisible(regenerateCrcButton.getSelection());
		}		
	}	
	
	
	/**
	 * Initializes the preference page
	 */
	@Override
	public void init(IWorkbench workbench) {
		// Sets the same store as the default constructor, which gives pages built with the title
		// constructors a store before their contents are created.
		setPreferenceStore(PilzCommonPlugin.getDefault()
				.getPreferenceStore());
		setMessage(CommonMessages.MessagePref_page_title);		
	}
	
	/**
	 * Updates state of regenerateCrcButton
	 */
	private void updateRegenerateCrcState(){
		
		// Only demo and full licenses are handled here; any other type leaves the button in its
		// current enabled state, which for a new SWT button is enabled.
		if(LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) {
			disableRegenerateCrc();
		} else if (LicenseManager.getInstance().getLicense().equals(
				LicenseType.FULL)) {
			enableRegenerateCrc();			
		}
	}
	
	/**
	 * Disables regenerateCrcButton
	 * 
	 */
	private void disableRegenerateCrc(){
		// The null check covers a call made before createCrcControls has built the button.
		if(regenerateCrcButton != null){
			regenerateCrcButton.setEnabled(false);
		}
	}
	
	/**
	 * Enables regenerateCrcButton
	 * 
	 */
	private void enableRegenerateCrc(){
		if(regenerateCrcButton != null){
			regenerateCrcButton.setEnabled(true);
		}
		
	}	

}
