/*
 * Builds an SWT panel of project option check boxes in three groups (diagnostics, download and
 * multi-language) and loads each box's state from preference strings held by a PNOZOptions object.
 * The constructor calls setup, which creates every button, then applies the stored values, and
 * finally forces the download boxes on for mB1 hardware. The button fields are shared by the group
 * builders, the loader and the getters. Each getter turns a box's state back into "true" or
 * "false" for the caller to store.
 */
package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;

/**
 * 
 * Composite representing the options dialogs contents.
 * 
 */
public class ProjectOptionsComposite extends Composite
{
	/* resource manager for the texts of the composite */
	private final IPilzResourceManager _resMgr;

	/**
	 * These seven download boxes stay null until createDownloadGroup runs, so
	 * setOptionsFromPrefFile and forceAllDownloadOptionsForMB1Project only work after the groups
	 * exist.
	 */
	private Button _chkEquipmentIdentifierTexts;
	private Button _chkElementUserText;
	private Button _chkIOUserTexts;
	private Button _chkLocationDescriptionTexts;
	private Button _chkPageUserTexts;
	private Button _chkDisplayMessageTexts;
	private Button _chkMacroPropertiesData;
	private Button _chkEnablePVISForNewBlocks;
	/**
	 * The selection listener created in createMultiLanguagesGroup reads _multiLanguages and sets
	 * whether _enableEquipIdTranslation is enabled, so the translation box can only be edited
	 * while multi-language is selected.
	 */
	Button _multiLanguages;
	Button _enableEquipIdTranslation;

	/**
	 * Source of the stored preference strings that setOptionsFromPrefFile reads by key.
	 */
	private final PNOZOptions _properties;

	/**
	 * Constructor
	 * 
	 * @param properties
	 *            PNOZOptions objekt which controls and presents the
	 *            preferences
	 * @param parent
	 *            parent control
	 */
	public ProjectOptionsComposite(PNOZOptions properties, Composite parent)
	{
		super(parent, SWT.NONE);
		this._properties = properties;
		// Fetched before setup because every group title and check box label comes from this
		// resource manager.
		this._resMgr = MPNOZResourceManager.instance();
		// Runs last so that _properties and _resMgr are assigned before any widget reads them.
		this.setup();
	}

	/**
	 * seutp current composite
	 */
	private void setup()
	{
		// A single-column grid stacks the groups vertically in the order they are created below.
		this.setLayout(new GridLayout());
		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The groups must exist before setOptionsFromPrefFile, which dereferences their buttons
		// without null checks.
		this.createDiagnosticGroup();

		this.createDownloadGroup();

		this.createMultiLanguagesGroup();

		/*
		 * set the preset options
		 */
		this.setOptionsFromPrefFile();

		/*
		 * Situation of selected functionality must be confirmed in case there
		 * are still "ignored" values in properties
		 */
		forceAllDownloadOptionsForMB1Project();
	}

	/**
	 * Selects and locks all download options if the project's hardware belongs
	 * to the mB1 base module family.
	 */
	private void forceAllDownloadOptionsForMB1Project()
	{
		// Because this runs after the stored values are loaded, it overrides them: a stored
		// "false" for macroProperties still shows as checked and disabled on mB1 hardware.
		// Otherwise nothing changes, and the PVIS and language boxes are never touched here.
		if (MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().is_mB1BaseModuleFamily())
		{
			this._chkElementUserText.setSelection(true);
			this._chkIOUserTexts.setSelection(true);
			this._chkEquipmentIdentifierTexts.setSelection(true);
			this._chkLocationDescriptionTexts.setSelection(true);
			this._chkPageUserTexts.setSelection(true);
			this._chkDisplayMessageTexts.setSelection(true);
			this._chkMacroPropertiesData.setSelection(true);

			// Disabled boxes keep their selection, so the matching getters still return "true" for
			// every one of these seven boxes.
			this._chkEquipmentIdentifierTexts.setEnabled(false);
			this._chkPageUserTexts.setEnabled(false);
			this._chkIOUserTexts.setEnabled(false);
			this._chkMacroPropertiesData.setEnabled(false);
			this._chkElementUserText.setEnabled(false);
			this._chkLocationDescriptionTexts.setEnabled(false);
			this._chkDisplayMessageTexts.setEnabled(false);
		}
	}

	/**
	 * get the options for setting the Options composite from the preferences
	 */
	public void setOptionsFromPrefFile()
	{
		// Each call can return null or an empty string when a key has no stored value.
		String sPvis = this._properties.getPreferenceValue("enablePVISforNewBlocks");
		String sMultiLanguages = this._properties.getPreferenceValue("enableMultiLanguages");
		String sEquipIdTranslation = this._properties.getPreferenceValue("enableEquipIdTranslation");
		String sElementUserText = this._properties.getPreferenceValue("blockUserText");
		String sIOUserText = this._properties.getPreferenceValue("ioFlagsUserText");
		String sEquipIDTexts = this._properties.getPreferenceValue("hwSymbolicData");
		String sLocationDescriptionTexts = this._properties.getPreferenceValue("longUserText");
		String sPageUserTexts = this._properties.getPreferenceValue("pageCommentary");
		String sDisplayMessageUserTexts = this._properties.getPreferenceValue("userMessages");
		String sMacroPropertiesData = this._properties.getPreferenceValue("macroProperties");


		// Only these two keys get an explicit default, but the other keys end up the same way,
		// because Boolean.valueOf turns null and "" into false.
		if (sMultiLanguages == null || sMultiLanguages.equals(""))
		{
			sMultiLanguages = Boolean.toString(false);
		}
		
		if (sEquipIdTranslation == null || sEquipIdTranslation.equals(""))
		{
			sEquipIdTranslation = Boolean.toString(false);
		}

		// Boolean.valueOf matches "true" ignoring case: "TRUE" gives true, while "1", "yes" and
		// null all give false.
		boolean enablePVISForNewBlocks = Boolean.valueOf(sPvis);
		boolean enableMultiLanguages = Boolean.valueOf(sMultiLanguages);
		boolean enableEquipIdTranslations = Boolean.valueOf(sEquipIdTranslation);
		boolean blockUserText = Boolean.valueOf(sElementUserText);
		boolean ioUserTexts = Boolean.valueOf(sIOUserText);
		boolean equipIdentifierTexts = Boolean.valueOf(sEquipIDTexts);
		boolean locationDescriptionTexts = Boolean.valueOf(sLocationDescriptionTexts);
		boolean pageUserTexts = Boolean.valueOf(sPageUserTexts);
		boolean displayMessageTexts = Boolean.valueOf(sDisplayMessageUserTexts);
		boolean macroPropertiesData = Boolean.valueOf(sMacroPropertiesData);
		

		this._chkElementUserText.setSelection(blockUserText);
		this._chkIOUserTexts.setSelection(ioUserTexts);
		this._chkEquipmentIdentifierTexts.setSelection(equipIdentifierTexts);
		this._chkLocationDescriptionTexts.setSelection(locationDescriptionTexts);
		this._chkPageUserTexts.setSelection(pageUserTexts);
		this._chkDisplayMessageTexts.setSelection(displayMessageTexts);
		this._chkMacroPropertiesData.setSelection(macroPropertiesData);
		this._chkEnablePVISForNewBlocks.setSelection(enablePVISForNewBlocks);
		this._multiLanguages.setSelection(enableMultiLanguages);
		this._enableEquipIdTranslation.setSelection(enableEquipIdTranslations);
		// Calling setSelection does not fire the Selection listener, so the enabled state of the
		// translation box has to be set here to match the stored multi-language value. The box
		// keeps its stored selection even while it is disabled.
		this._enableEquipIdTranslation.setEnabled(enableMultiLanguages);
	}

	/**
	 * Each getter returns "true" or "false", the same form that setOptionsFromPrefFile parses back
	 * into the same boolean.
	 */
	protected String getIOFlagUserText()
	{
		return String.valueOf(this._chkIOUserTexts.getSelection());
	}

	protected String getBlockUserText()
	{
		return String.valueOf(this._chkElementUserText.getSelection());
	}

	protected String getHWSymbolicData()
	{
		return String.valueOf(this._chkEquipmentIdentifierTexts.getSelection());
	}

	protected String getLongUserText()
	{
		return String.valueOf(this._chkLocationDescriptionTexts.getSelection());
	}

	protected String getPageComment()
	{
		return String.valueOf(this._chkPageUserTexts.getSelection());
	}

	protected String getUserMessages()
	{
		return String.valueOf(this._chkDisplayMessageTexts.getSelection());
	}
	
	protected String getMacroPropertiesData()
	{
		return String.valueOf(this._chkMacroPropertiesData.getSelection());
	}

	/**
	 * Returns the constant "false" and is not backed by any check box.
	 */
	protected String getDiagnosticText()
	{
		return String.valueOf(false);
	}

	protected String getEnablePVISforNewBlocks()
	{
		return String.valueOf(this._chkEnablePVISForNewBlocks.getSelection());
	}

	protected String getEnableMultiLanguages()
	{
		return String.valueOf(this._multiLanguages.getSelection());
	}
	
	/**
	 * Reports the selection even when the box is disabled, so a box that is selected but greyed
	 * out still returns "true".
	 */
	protected String getEnableEquipmentIdTranslation()
	{
		return String.valueOf(this._enableEquipIdTranslation.getSelection());
	}

	private void createDownloadGroup()
	{
		// Two equal-width columns place the seven boxes left to right in rows, which leaves the
		// macro properties box alone in the fourth row.
		Group grpDownload = new Group(this, SWT.NONE);
		grpDownload.setText(this._resMgr.getResourceString("DOWNLOAD"));
		grpDownload.setLayout(new GridLayout(2, true));
		grpDownload.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		/*
		 * hardware symbolic data
		 */
		this._chkEquipmentIdentifierTexts = new Button(grpDownload, SWT.CHECK);
		// Grabs spare horizontal space but keeps the check box aligned to the left of its cell.
		this._chkEquipmentIdentifierTexts.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		// The label and a mnemonic character are both looked up in the resources and combined by
		// formatSWTMnemonic.
		this._chkEquipmentIdentifierTexts
				.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("OPTIONS_HWSYMBOLIC"), this._resMgr.getResourceChar("DOWNLOAD_HW_MNEMONIC")));

		/*
		 * module user text
		 */
		this._chkElementUserText = new Button(grpDownload, SWT.CHECK);
		this._chkElementUserText.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		this._chkElementUserText
				.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("MODULE_USER_TEXT"), this._resMgr.getResourceChar("DOWNLOAD_USER_TEXT_MNEMONIC")));

		/*
		 * IO user text
		 */
		this._chkIOUserTexts = new Button(grpDownload, SWT.CHECK);
		this._chkIOUserTexts.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		this._chkIOUserTexts
				.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("IO_USER_TEXT"), this._resMgr.getResourceChar("DOWNLOAD_IO_MNEMONIC")));

		/*
		 * long text user text
		 */
		this._chkLocationDescriptionTexts = new Button(grpDownload, SWT.CHECK);
		this._chkLocationDescriptionTexts.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		this._chkLocationDescriptionTexts.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("LONG_USER_TEXT"),
				this._resMgr.getResourceChar("DOWNLOAD_LONG_USER_TEXT_MNEMONIC")));

		/*
		 * page comments
		 */
		this._chkPageUserTexts = new Button(grpDownload, SWT.CHECK);
		this._chkPageUserTexts.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		this._chkPageUserTexts.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("PAGE_COMMENT_LBL"), this._resMgr.getResourceChar("DOWNLOAD_PAGE_COMMENTS_MNEMONIC")));

		/*
		 * user messages
		 */
		this._chkDisplayMessageTexts = new Button(grpDownload, SWT.CHECK);
		this._chkDisplayMessageTexts.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		// This box and the macro properties box use plain resource text with no mnemonic
		// character.
		this._chkDisplayMessageTexts.setText(this._resMgr.getResourceString("USER_MESSAGES_LBL"));
		
		/*
		 * Macro properties
		 */
		this._chkMacroPropertiesData = new Button(grpDownload, SWT.CHECK);
		this._chkMacroPropertiesData.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		this._chkMacroPropertiesData.setText(this._resMgr.getResourceString("MACRO_PROPERTIES_DATA_LBL"));

	}

	private void createMultiLanguagesGroup()
	{
		// The multi-language box and the translation box are stacked in one column, with the
		// translation box below.
		Group grProjectGlobals = new Group(this, SWT.NONE);
		grProjectGlobals.setText(this._resMgr.getResourceString("OPTIONS_MULTILANGUAGE_GROUP"));
		grProjectGlobals.setLayout(new GridLayout());
		grProjectGlobals.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		/**
		 * Multi languages check box
		 */
		this._multiLanguages = new Button(grProjectGlobals, SWT.CHECK);
		this._multiLanguages.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("OPTIONS_ENABLE_MULTILANGUAGES"), this._resMgr
				.getResourceChar("OPTIONS_ENABLE_MULTILANGUAGES_MNEMONIC")));
		// Tags the button with a fixed identifier string under the data key "name".
		this._multiLanguages.setData("name", "OPTIONS_DIALOG_PROJECT_PROJECT_LANGUAGES_BTN");
		// The listener uses _enableEquipIdTranslation, which is only assigned further down in this
		// method. This works because the event fires on user interaction, after construction has
		// finished.
		this._multiLanguages.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event e)
			{
				// if multi lang checkbox is enabled, set the equipment ID translation checkbox also enabled otherwise disable
				if(_multiLanguages.getSelection())
				{
					_enableEquipIdTranslation.setEnabled(true);
				}
				else
				{
					_enableEquipIdTranslation.setEnabled(false);
				}
			}

		});

		/**
		 * Equipment ID translation to the multi languages
		 */
		this._enableEquipIdTranslation = new Button(grProjectGlobals, SWT.CHECK);
		this._enableEquipIdTranslation.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("OPTIONS_ENABLE_EQUIP_ID_TRANSLATION"), this._resMgr
				.getResourceChar("OPTIONS_ENABLE_EQUIP_ID_TRANSLATION_MNEMONIC")));
		this._enableEquipIdTranslation.setData("name", "OPTIONS_DIALOG_PROJECT_EQUIP_ID_TRANS_BTN");
	}

	private void createDiagnosticGroup()
	{
		// Created first by setup, so this group appears at the top of the panel.
		Group grDiagnostics = new Group(this, SWT.NONE);
		grDiagnostics.setText(this._resMgr.getResourceString("OPTIONS_DIAGNOSTICS"));
		grDiagnostics.setLayout(new GridLayout());
		grDiagnostics.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		/**
		 * Enable PVIS fow new blocks.
		 */
		this._chkEnablePVISForNewBlocks = new Button(grDiagnostics, SWT.CHECK);
		// This is the only box in the diagnostics group; getEnablePVISforNewBlocks reports its
		// state.
		this._chkEnablePVISForNewBlocks.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("OPTIONS_EnablePVISForNewBlocks"), this._resMgr
				.getResourceChar("OPTIONS_EnablePVISForNewBlocks_MNEMONIC")));

	}

}
