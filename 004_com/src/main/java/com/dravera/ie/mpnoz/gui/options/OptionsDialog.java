/*
 * Builds a modal options dialog with five tabs (general, project, directory, ethernet and
 * additional options), each built over the one PNOZOptions object taken from the main frame.
 * createInputPane must run before the other handlers, because it fetches that object and fills the
 * panel fields they all use. Apply copies each panel's values into the options, updates the
 * language and multi-language state, lets the ethernet and additional panels write their own
 * values, and then runs the workspace update on the UI thread. OK applies, saves and may offer a
 * restart after a language change. Cancel still saves the preferences, and Reset reloads every
 * panel from the preference file once the user confirms.
 */
package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.StatusHeaderComposite;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class OptionsDialog extends PNOZSWTBaseDialog
{

	//we need to keep a reference to the properties for when we apply changes
	//to display.
	private PNOZOptions _properties;
	
	/**
	 * The panel fields stay null until createInputPane builds the tabs, and the apply, OK and
	 * reset handlers use them without a null check.
	 */
	private GeneralOptionsComposite _generalPanel;
	private ProjectOptionsComposite _projectPanel;
	private DirectoryOptionsComposite _directoryPanel;
	private EthernetOptionsComposite _ethernetTab;
	private AdditionalOptionsComposite _addOptions;

	private TabFolder _tabFolder;
	private Composite _mainComp;

	/**
	 * The header is handed to the ethernet panel, and it also carries the dispose listener that
	 * frees the two cursors.
	 */
	private StatusHeaderComposite _header;
	/**
	 * Both buttons are set in createButtonPane and are toggled together by setOkApplyBtnsEnabled.
	 */
	private Button _okButton;
	private Button _applyButton;
	
	public final static String HELP_TAG = "DIA_PREF_DLG";
	
	public OptionsDialog(Shell parent, final String sTitle)
	{
		// PRIMARY_MODAL blocks input to the parent shell while this dialog is open. The help tag
		// is passed to the base class here.
		super(parent, SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.PRIMARY_MODAL, 
				sTitle, true, HELP_TAG ,null);
		// Opening happens inside the constructor, so callers only construct the dialog. The cursor
		// fields are already set at this point, because Java runs field initializers after
		// super(...) returns and before the rest of the constructor body.
		open();
	}

	public boolean isOptionsDialog()
	{
		return true;
	}
	
	public Composite createInputPane()
	{
		// The options must be fetched before any tab is created, since every panel constructor
		// receives them.
		_properties = MPNOZFrame.getInstance().getPNOZProperties();
				
		_dialog.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());

		// The header is created before the tabs because createEthernetOptionsTab passes it to its
		// panel.
		_header = new StatusHeaderComposite(_dialog, 
				MPNOZResourceManager.instance().
				getResourceString("OPTIONS_DIALOG_STATUS_HEADER_MAIN_TEXT"),
				MPNOZResourceManager.instance().
				getResourceString("OPTIONS_DIALOG_STATUS_HEADER_MESSAGE_TEXT"),
				IconManager.getInstance().getImageIcon("images/Application_Icon_64x64.jpg"),
				300);
		
		_mainComp = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		_mainComp.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		_mainComp.setLayoutData(gridData);
		
		_tabFolder = new TabFolder(_mainComp, SWT.NONE);

		// Tabs appear in the folder in the order they are created here.
		createGeneralTab(_tabFolder);
		createProjectTab(_tabFolder);
		createDirectoryTab(_tabFolder);
		createEthernetOptionsTab(_tabFolder);
		createAdditionalOptionsTab(_tabFolder);
		
		 // Cursors are native SWT resources that the garbage collector does not free. Disposing
		 // them when the header is disposed ties their lifetime to the dialog's widgets.
		 _header.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				_waitCursor.dispose();
				_arrowCursor.dispose();
			}
		});

		// _mainComp is also the parent that createButtonPane uses for the button row.
		return _mainComp;
	}

	/**
	 * Every create*Tab method follows the same steps: add a TabItem whose label is built from a
	 * resource string and a mnemonic character, create a GridLayout composite, make it the tab's
	 * control, and build the options panel inside it.
	 */
	private void createProjectTab(TabFolder tabFolder)
	{
		TabItem projectsTabItem = new TabItem(tabFolder, SWT.NONE);
		
		projectsTabItem.setText(
				PNOZGUIUtil.formatSWTMnemonic(
						MPNOZResourceManager.instance().
						getResourceString("NAME_FILE"),
						MPNOZResourceManager.instance().
						getResourceChar("MNEMONIC_FILE")));
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout());
		projectsTabItem.setControl(composite);
		
		_projectPanel = new ProjectOptionsComposite(_properties,composite);
	}

	public void createGeneralTab(TabFolder tabFolder)
	{
		TabItem generalTabItem = new TabItem(tabFolder, SWT.NONE);
		
		generalTabItem.setText(
				PNOZGUIUtil.formatSWTMnemonic(
						MPNOZResourceManager.instance().
						getResourceString("GENERAL"),
						MPNOZResourceManager.instance().
						getResourceChar("GENERAL_TAB_MNEMONIC")));

		Composite generalComp = new Composite(tabFolder, SWT.NONE);
		generalComp.setLayout(new GridLayout());
		generalTabItem.setControl(generalComp);
		
		_generalPanel = new GeneralOptionsComposite(_properties, generalComp);
	}

	public void createDirectoryTab(TabFolder tabFolder)
	{
		TabItem directoryTabItem = new TabItem(tabFolder, SWT.NONE);
		
		directoryTabItem.setText(
				PNOZGUIUtil.formatSWTMnemonic(
						MPNOZResourceManager.instance().
						getResourceString("DIRECTORIES"),
						MPNOZResourceManager.instance().
						getResourceChar("DIRECTORY_TAB_MNEMONIC")));

		Composite directoryComp = new Composite(tabFolder, SWT.NONE);
		directoryComp.setLayout(new GridLayout());
		directoryTabItem.setControl(directoryComp);
		
		// The directory panel also gets this dialog as an argument.
		_directoryPanel = new DirectoryOptionsComposite(_properties,this, directoryComp);
	}

	/**
	 * Ethernet options tab
	 */

	public void createEthernetOptionsTab(TabFolder tabFolder)
	{
		TabItem ethernetTabItem = new TabItem(tabFolder, SWT.NONE);
		
		ethernetTabItem.setText(
				PNOZGUIUtil.formatSWTMnemonic(
						MPNOZResourceManager.instance().
						getResourceString("OPTIONS_ETHERNET_TAB"),
						MPNOZResourceManager.instance().
						getResourceChar("OPTIONS_ETHERNET_TAB_MNEMONIC")));

		Composite ethernetComp = new Composite(tabFolder, SWT.NONE);
		ethernetComp.setLayout(new GridLayout());
		ethernetTabItem.setControl(ethernetComp);
		
		// The ethernet panel gets both this dialog and the status header.
		_ethernetTab = new EthernetOptionsComposite(_properties, this, ethernetComp, _header);
	}

	/**
	 * Additional options tab
	 */

	public void createAdditionalOptionsTab(TabFolder tabFolder)
	{
		TabItem additionalOptionsTabItem = new TabItem(tabFolder, SWT.NONE);
		
		additionalOptionsTabItem.setText(
				PNOZGUIUtil.formatSWTMnemonic(
						MPNOZResourceManager.instance().
						getResourceString("OPTIONS_ADDITIONAL_OPTIONS_TAB"),
						MPNOZResourceManager.instance().
						getResourceChar("OPTIONS_ADDITIONAL_OPTIONS_TAB_MNEMONIC")));

		Composite additionalOptionsComp = new Composite(tabFolder, SWT.NONE);
		additionalOptionsComp.setLayout(new GridLayout());
		additionalOptionsTabItem.setControl(additionalOptionsComp);
		
		// This panel's constructor takes the composite first and the options second, the reverse
		// of the other panels.
		_addOptions = new AdditionalOptionsComposite(additionalOptionsComp, _properties);
	}

	public Composite createButtonPane()
	{
		// The button composite is placed inside _mainComp below the tab folder, and its OK and
		// Apply buttons are kept for later enabling.
		OptionsButtonComposite b = new OptionsButtonComposite(this,_mainComp);
		_okButton = b.getOkButton();
		_applyButton = b.getApplyButton();
		return b;


	}

	public void processCancelAction()
	{
		//TODO Should a cancel reset the data that was retrieved from
		// the preference file? They are still saved out to preference
		// file.
		_properties.savePreferences();
		super.processCancelAction();
	}

	final Cursor _waitCursor = new Cursor (Display.getCurrent(), SWT.CURSOR_WAIT);
	final Cursor _arrowCursor = new Cursor (Display.getCurrent(), SWT.CURSOR_ARROW);
	
	public void processApplyAction()
	{
		//set job running
		getShell().setCursor(_waitCursor);
		
		// The language choice is handled before the other general values are written.
		_generalPanel.processApplicationLanguageOnOK();
		
		_properties.setPreferencesValue("iconstyle", _generalPanel.getIconStyle());
		// Numbers and booleans are stored as strings through String.valueOf, so a zoom scale of
		// 100 is saved as "100".
		_properties.setPreferencesValue("zoomscale", String.valueOf(_generalPanel.getZoomScale()));
		_properties.setPreferencesValue("viewGrid", String.valueOf(_generalPanel.getViewGrid()));
		_properties.setPreferencesValue("numCols", String.valueOf(_generalPanel.getNoOfCols()));
		_properties.setPreferencesValue("numRows", String.valueOf(_generalPanel.getNoOfRows()));		
		_properties.setPreferencesValue("hwPerspectiveTreeOrientation", _generalPanel.getHWPerspectiveTreePref());

		_properties.setPreferencesValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc",_generalPanel.getHWSymbolicDataToolTip());
		_properties.setPreferencesValue("GRP_MISC_OPTIONS_DISPLAY_PAGE_NAME",String.valueOf(_generalPanel.getDisplayPageNameInTitle()));
		
		_properties.setPreferencesValue("openFileDir", _directoryPanel.getOpenFileDirectory());		
		_properties.setPreferencesValue("saveFileDir", _directoryPanel.getSaveFileDirectory());		
		_properties.setPreferencesValue("importSymbolicData", _directoryPanel.getImportFileDirectory());
		_properties.setPreferencesValue("exportSymbolicData", _directoryPanel.getExportFileDirectory());
		_properties.setPreferencesValue("errorStackSaveToFile", _directoryPanel.getErrorStackDirectory());
		
		_properties.setPreferencesValue("blockUserText", _projectPanel.getBlockUserText());
		_properties.setPreferencesValue("ioFlagsUserText", _projectPanel.getIOFlagUserText());
		_properties.setPreferencesValue("hwSymbolicData", _projectPanel.getHWSymbolicData());
		_properties.setPreferencesValue("longUserText", _projectPanel.getLongUserText());
		_properties.setPreferencesValue("pageCommentary", _projectPanel.getPageComment());
		_properties.setPreferencesValue("userMessages", _projectPanel.getUserMessages());
		_properties.setPreferencesValue("macroProperties", _projectPanel.getMacroPropertiesData());
		_properties.setPreferencesValue("diagnosticTextData", _projectPanel.getDiagnosticText());
		_properties.setPreferencesValue("enablePVISforNewBlocks", _projectPanel.getEnablePVISforNewBlocks());
		// This key is read from the general panel, even though it sits among the project keys.
		_properties.setPreferencesValue("enableAutoComplete", _generalPanel.getEnableAutoComplete());	
		_properties.setPreferencesValue("enableMultiLanguages", _projectPanel.getEnableMultiLanguages());
		_properties.setPreferencesValue("enableEquipIdTranslation", _projectPanel.getEnableEquipmentIdTranslation());

		//update the language data manager
		LanguageDataManager.getInstance().setEnableEquipmentIdTranslation(Boolean.valueOf(_projectPanel.getEnableEquipmentIdTranslation()));
		// update the multi-language state
		PilzStateManager.getSoleInstance().getState("ENABLE_MULTILANGUAGES").setState(
				Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("enableMultiLanguages")));
		
		// These two panels write their own settings instead of being read here field by field.
		_addOptions.applyChanges();
		_ethernetTab.applyChanges();

		// syncExec waits for the runnable to finish. When called on the UI thread, as it is from
		// this handler, SWT runs it at once, so the cursor is reset only after the workspace is
		// updated.
		Display.getCurrent().syncExec(new ApplyChangesToWorkspace());

		//job finished
		getShell().setCursor(_arrowCursor);
		
	}
	
	public void processHelpAction()
	{
		super.processHelpAction();
	}	

	public void processOKAction()
	{
		// reuse the apply button logic 
		processApplyAction();
		
		//Set the selections in the properties class and then
		//save these out.
		_properties.savePreferences();
		// Base OK handling runs after the save and before any restart prompt.
		super.processOKAction();		

		// The else-if means at most one restart question is shown. A backup locale change is
		// checked only when the main locale has not changed.
		if(_generalPanel.hasLocaleChanged())
		{
			//tell the user they need to restart the configurator.
			String resourceString = null;
			// For this locale the prompt holds only the two restart lines. Any other locale adds
			// two disclaimer lines first, with a blank line between the two parts.
			if (_generalPanel.isLocalePilz())
			{
				resourceString =
					MPNOZResourceManager.instance().getResourceString(
						"LANGUAGE_CHANGE_RESTART_CONFIGURATOR_1")
						+"\n"+MPNOZResourceManager.instance().
						getResourceString("LANGUAGE_CHANGE_RESTART_CONFIGURATOR_2");
			}
			else
			{
				resourceString =
					MPNOZResourceManager.instance().getResourceString(
						"LANGUAGE_CHANGE_RESTART_AND_DISCLAIMER_1")
						+"\n"+MPNOZResourceManager.instance().
						getResourceString("LANGUAGE_CHANGE_RESTART_AND_DISCLAIMER_2")
						+"\n\n"+ MPNOZResourceManager.instance().
						getResourceString("LANGUAGE_CHANGE_RESTART_CONFIGURATOR_1")
						+"\n"+MPNOZResourceManager.instance().
						getResourceString("LANGUAGE_CHANGE_RESTART_CONFIGURATOR_2");
			}

			int res = AppController.getInstance().openQuestionDialog(resourceString);
			
			// The frame restarts only if the user answers Yes. Any other answer leaves the new
			// language to take effect later.
			if (res == SWT.YES)
			{
				MPNOZFrame.getInstance().restart();
			}
		}
		else
		if (_generalPanel.hasBackupLocaleChanged())
		{
			//tell the user they need to restart the configurator.
			String resourceString =
				MPNOZResourceManager.instance().getResourceString(
					"LANGUAGE_CHANGE_RESTART_CONFIGURATOR_1")
					+"\n"+MPNOZResourceManager.instance().
					getResourceString("LANGUAGE_CHANGE_RESTART_CONFIGURATOR_2");

			int res = AppController.getInstance().openQuestionDialog(resourceString);
			
			if (res == SWT.YES)
			{
				MPNOZFrame.getInstance().restart();
			}
		}
		
		// This check runs apart from the locale branches, so page titles are refreshed even after
		// a restart prompt.
		if (_generalPanel.hasPageTitleChanged())
		{
			MPNOZFrame.getWorkspaceManager().updateAllPageTitles();
		}
	}

	
	/**
	 * This resets all the data back to its original given values.
	 * (from personal preference files).
	 * Values are reset 'across' the tabs.
	 */
	public void processResetAction()
	{
		IPilzResourceManager resMgr = MPNOZResourceManager.instance();
		
		// The warning dialog offers Cancel, and only an OK result goes on to reset anything.
		int result = AppController.getInstance().openWarningDialog(
				resMgr.getResourceString("OPTIONS_COMFIRMATION_MSG_1")
				+"\n"+
				resMgr.getResourceString("OPTIONS_COMFIRMATION_MSG_2"),
				SWT.CANCEL);

		if(result == SWT.OK)
		{
			// The stored options are reset first so that each panel below reloads the restored
			// values.
			_properties.reset();
			_generalPanel.setOptionsFromPrefFile();
			_directoryPanel.refreshValuesFromPreferenceFile();

			_ethernetTab.initFromPrefFile();
			_addOptions.refreshValuesFromPreferenceFile();

		}
	}

	/**
	 * This applies the general options to the current Workspace.
	 */
	final void applyChangesToWorkspace()
	{
		// The general panel is applied before the directory panel.
		_generalPanel.applyChanges();
		_directoryPanel.applyChanges();	

	}

	/**
	 * Enables or disables the OK and apply buttons
	 */
	public void setOkApplyBtnsEnabled(boolean isEnable)
	{
		_okButton.setEnabled(isEnable);
		_applyButton.setEnabled(isEnable);
	}

	
	/**
	 * This applies the general options to the current Workspace.
	 */
	private class ApplyChangesToWorkspace implements Runnable 
	{
		/**
		 * Runs on the UI thread through syncExec
		 */
		public void run()
		{
			// Calls the enclosing dialog's method, so the update reads the panels of this dialog
			// instance.
			applyChangesToWorkspace();
		}
	}


}
