/*
 * Builds and drives the General tab of an options dialog: an application-language group, a
 * workspace/perspective group, an auto-complete group and a tool-tip group, all filled from a
 * PNOZOptions preference store. The constructor calls setup, which creates the widgets, loads the
 * fixed combo items and then copies the stored preferences into them. Language handling centres on
 * _appLangLookupList, which maps each combo display string to its Locale and is shared by both
 * language combos and the change checks. The owning dialog calls applyChanges and
 * processApplicationLanguageOnOK on OK. It then reads the has…Changed flags and the getters to
 * decide what else to persist or refresh.
 */
package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.common.UpdatedImageCombo;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.util.swtswing.MessageDisplayThread;
import com.dravera.ie.mpnoz.model.language3.LanguageHolder;
import com.dravera.ie.mpnoz.model.resourcepacks.ImportedLanguages;
import com.dravera.ie.mpnoz.model.resourcepacks.LanguageData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class GeneralOptionsComposite extends Composite {

	final private static Logger					logger						= LoggerFactory.getLogger(GeneralOptionsComposite.class);
	/**
	 * Snapshot of the locale active when the tab was built; processApplicationLanguageOnOK
	 * compares only its language code against the new selection to set _isLocaleChanged.
	 */
	private Locale								_configuredLocale;
	/**
	 * Baseline backup locale; its language code is compared with the chosen default language to
	 * set _isBackupLocaleChanged.
	 */
	private Locale								_backupLocale;

	/**
	 * HashMap containing the String representation of the application languages
	 * as keys, and their corresponding Locale objects as the values
	 */
	final HashMap<String, Locale>				_appLangLookupList			= new HashMap<String, Locale>();

	/**
	 * Language combo
	 */
	UpdatedImageCombo							_appLanguageCombo;

	/**
	 * Combo for the default tool language
	 */
	private UpdatedImageCombo					_defaultLanguageCombo;

	/**
	 * Text box for the authoring company
	 */
	private Text								_authorTxt;

	/**
	 * Label for the "Language file's Creation Date" text box
	 */
	private Label								_dateLbl;

	/**
	 * Text box for the import date.
	 */
	private Text								_createDateTxt;

	/**
	 * Combo box for icon style e.g. european
	 */
	private Combo								_iconstyle;

	/**
	 * Combo box for view zoom scale e.g. 100%
	 */
	private Combo								_zoomScale;

	/**
	 * Checkbox for view grid
	 */
	private Button								_viewGrid;

	/**
	 * Checkbox for displayPageNameInTitle
	 */
	private Button								_displayPageNameInTitle;

	/**
	 * The picture to display next to official Pilz released languages.
	 */
	private Image								_pilzImage;

	/**
	 * The picture to display next to non Pilz languages.
	 */
	private Image								_nonPilzImage;

	/**
	 * Options holding the preference values.
	 */
	private final PNOZOptions					_properties;

	/**
	 * Resource manager instance to handle error messages and interface strings.
	 */
	private final IPilzResourceManager			_resMgr;

	private Button								_autoComplete;

	private Button								_leftHWPrefBtn;

	private Button								_rightHWPrefBtn;

	private Spinner								_noOfRowsSpinner;

	private Spinner								_noOfColsSpinner;

	/**
	 * Set only by processApplicationLanguageOnOK, so it stays false until that method runs.
	 */
	private boolean								_isLocaleChanged			= false;

	private boolean								_isBackupLocaleChanged		= false;

	/**
	 * Set to true by any selection event on the page-name checkbox and never reset afterwards.
	 * Ticking and unticking back still leaves it true.
	 */
	boolean										_isPageTitleChanged			= false;

	/**
	 * Loaded by enableLanguageSettings each time language settings are refreshed.
	 * processApplicationLanguageOnOK edits it and writes it back, so it reflects the last load
	 * rather than a fresh read at OK time.
	 */
	private ImportedLanguages					_importedLanguageData;
	
	/**
	 * Updated only when the application language actually changes; otherwise it keeps its previous
	 * value, initially false.
	 */
	private boolean								_isLocalePilz				= false;

	private Button								_enableEquipIdToolTip;

	/**
	 * _resMgr and _properties must be assigned before setup runs, because every widget label and
	 * the preference loading read through them.
	 */
	public GeneralOptionsComposite(PNOZOptions properties, Composite parent) {

		super(parent, SWT.NONE);
		_resMgr = MPNOZResourceManager.instance();

		_properties = properties;

		_configuredLocale = ToolLanguageManager.getInstance().getConfiguratorLocale();
		_backupLocale = ToolLanguageManager.getInstance().getBackupLocale();
		_isLocaleChanged = false;
		_isBackupLocaleChanged = false;
		_isPageTitleChanged = false;

		// Called last so the locale baselines and flags are in place before setOptionsFromPrefFile
		// fills the widgets.
		setup();
	}

	public boolean hasLocaleChanged() {
		return _isLocaleChanged;
	}

	public boolean hasBackupLocaleChanged() {
		return _isBackupLocaleChanged;
	}

	public boolean isLocalePilz() {
		return _isLocalePilz;
	}

	public boolean hasPageTitleChanged() {
		return _isPageTitleChanged;
	}

	/**
	 * Returns the same "left"/"right" strings that setOptionsFromPrefFile tests for
	 * hwPerspectiveTreeOrientation, so the value round-trips through the preference store.
	 */
	protected String getHWPerspectiveTreePref() {
		if (_leftHWPrefBtn.getSelection()) {
			return "left";
		} else {
			return "right";
		}
	}

	private void setup() {

		setLayout(new GridLayout());
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The language group must exist first: setupUserLanguageData, reached later through
		// setOptionsFromPrefFile, needs both language combos and the two icon images created
		// there.
		createUserLanguageGroup();
		createWorkspaceGroup();

		createAutoCompleteGroup();

		// Fills the icon-style and zoom combos. This has to happen before setOptionsFromPrefFile,
		// whose selection loops search these items and would select nothing on empty combos.
		addComboBoxItems();

		// Created before the preferences are loaded because setOptionsFromPrefFile sets the check
		// state of _enableEquipIdToolTip.
		createToolTipGroup();

		// set values of the options from the preferences file
		setOptionsFromPrefFile();
	}

	/**
	 * Single-column group holding one checkbox, whose state getHWSymbolicDataToolTip reports as
	 * "true"/"false".
	 */
	private void createToolTipGroup() {
		final Group group = new Group(this, SWT.NONE);
		group.setText(_resMgr.getResourceString("GRP_MISC_OPTIONS_TOOLTIP")); //$NON-NLS-1$

		group.setLayout(new GridLayout());
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		_enableEquipIdToolTip = new Button(group, SWT.CHECK);
		_enableEquipIdToolTip.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("GRP_MISC_OPTIONS_displayEquipIDAndLoc"), _resMgr.getResourceChar("DOWNLOAD_HW_MNEMONIC")));
	}

	/**
	 * Two-column group with only the auto-complete checkbox; its state is returned as a string by
	 * getEnableAutoComplete.
	 */
	private void createAutoCompleteGroup() {

		final Group group = new Group(this, SWT.NONE);
		group.setText(_resMgr.getResourceString("OPTIONS_AUTOCOMPLETE_GROUP")); //$NON-NLS-1$
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		_autoComplete = new Button(group, SWT.CHECK);
		_autoComplete.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OPTIONS_ENABLE_AUTOCOMPLETE"), _resMgr.getResourceChar("OPTIONS_ENABLE_AUTOCOMPLETE_MNEMONIC"))); //$NON-NLS-1$

		_autoComplete.setData("name", "OPTIONS_DIALOG_GENERAL_AUTO_COMPLETE_CHK"); //$NON-NLS-1$ //$NON-NLS-2$

	}

	private void createUserLanguageGroup() {

		final Group group = new Group(this, SWT.NONE);
		group.setText(_resMgr.getResourceString("LANGUAGE_GROUP")); //$NON-NLS-1$
		// Four columns give three rows. The first row is the label plus the application combo
		// spanning three cells, the second is author label, author text, date label and date text,
		// and the third is the default-language label plus its combo.
		group.setLayout(new GridLayout(4, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Label languageLbl = new Label(group, SWT.NULL);
		languageLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("LANGUAGE_LABEL"), _resMgr.getResourceChar("LANGUAGE_LABEL_MNEMONIC"))); //$NON-NLS-1$

		GridData gData = new GridData();
		gData.horizontalSpan = 3;
		_appLanguageCombo = new UpdatedImageCombo(group, SWT.READ_ONLY | SWT.BORDER);
		_appLanguageCombo.setLayoutData(gData);
		_appLanguageCombo.setData("name", "OPTIONS_DIALOG_GENERAL_APP_LANGUAGE"); //$NON-NLS-1$ //$NON-NLS-2$

		// Icons shown beside official and non-official language names in both combos; they must be
		// loaded before setupUserLanguageData adds items.
		_pilzImage = IconManager.getInstance().getImageIcon("images/pilzMacros16x16.png"); //$NON-NLS-1$
		_nonPilzImage = IconManager.getInstance().getImageIcon("images/globe16x16Disabled.png"); //$NON-NLS-1$

		Label authorLbl = new Label(group, SWT.NULL);
		authorLbl.setText(_resMgr.getResourceString("OPTIONS_LANGUAGE_LABEL_AUTHOR")); //$NON-NLS-1$
		GridData authorData = new GridData();
		authorData.widthHint = 150;
		_authorTxt = new Text(group, SWT.NULL);
		_authorTxt.setLayoutData(authorData);
		_authorTxt.setText(""); //$NON-NLS-1$
		_authorTxt.setData("name", "OPTIONS_DIALOG_GENERAL_AUTHOR_TEXT"); //$NON-NLS-1$ //$NON-NLS-2$
		FontData[] fD = _authorTxt.getFont().getFontData();
		// Builds an italic variant of the text's current font, keeping name and height. The Font
		// is an OS resource the widget does not free, hence the dispose listener below.
		final Font font = new Font(getDisplay(), new FontData(fD[0].getName(), fD[0].getHeight(), SWT.ITALIC));
		_authorTxt.setFont(font);

		_dateLbl = new Label(group, SWT.NULL);
		_dateLbl.setText(_resMgr.getResourceString("OPTIONS_LANGUAGE_LABEL_CREATE_DATE")); //$NON-NLS-1$
		GridData dateData = new GridData(GridData.GRAB_HORIZONTAL);
		dateData.widthHint = 180;
		_createDateTxt = new Text(group, SWT.NULL);
		_createDateTxt.setLayoutData(dateData);
		_createDateTxt.setText(""); //$NON-NLS-1$
		fD = _createDateTxt.getFont().getFontData();
		final Font font1 = new Font(getDisplay(), new FontData(fD[0].getName(), fD[0].getHeight(), SWT.ITALIC));
		_createDateTxt.setFont(font1);

		final Label defaultLanguageLbl = new Label(group, SWT.NULL);
		defaultLanguageLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OPTIONS_LANGUAGE_COMBO_DEFAULT_LANGUAGE"), _resMgr.getResourceChar("OPTIONS_LANGUAGE_COMBO_DEFAULT_LANGUAGE_MNEMONIC"))); //$NON-NLS-1$
		_defaultLanguageCombo = new UpdatedImageCombo(group, SWT.READ_ONLY | SWT.BORDER);
		// Reuses the same GridData as the application combo, so this combo also spans the
		// remaining three columns.
		_defaultLanguageCombo.setLayoutData(gData);
		_defaultLanguageCombo.setData("name", "OPTIONS_DIALOG_GENERAL_DEFAULT_LANGUAGE"); //$NON-NLS-1$ //$NON-NLS-2$

		// Frees both italic fonts when the application combo goes away; the two text fields sit in
		// the same group, so they are disposed together with it.
		_appLanguageCombo.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {

				if (font != null && !font.isDisposed()) {
					font.dispose();
				}

				if (font1 != null && !font1.isDisposed()) {
					font1.dispose();
				}

			}

		});

	}

	/**
	 * Creates the workspace options group
	 */
	private void createWorkspaceGroup() {

		// Four columns. Rows are: icon style and row count; zoom and column count; the grid
		// checkbox spanning four cells; the orientation label and radio pair, two cells each; and
		// the page-name checkbox spanning four.
		final Group group = new Group(this, SWT.NONE);
		group.setText(_resMgr.getResourceString("WORKSPACE_AND_PERSPECTIVE")); //$NON-NLS-1$
		group.setLayout(new GridLayout(4, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Label iconStyleLbl = new Label(group, SWT.NULL);
		iconStyleLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OPTIONS_ICON_STYLE"), _resMgr.getResourceChar("ICON_STYLE_MNEMONIC"))); //$NON-NLS-1$

		GridData gData = new GridData();
		gData.widthHint = 80;
		_iconstyle = new Combo(group, SWT.READ_ONLY | SWT.BORDER);
		_iconstyle.setLayoutData(gData);
		_iconstyle.setData("name", "OPTIONS_DIALOG_GENERAL_ICON_STYLE"); //$NON-NLS-1$ //$NON-NLS-2$

		final GridData gd2 = new GridData();
		gd2.horizontalIndent = 10;

		final Label noOfRowsLbl = new Label(group, SWT.NULL);
		noOfRowsLbl.setLayoutData(gd2);
		noOfRowsLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OPTIONS_DEFAULT_ROWS"), _resMgr.getResourceChar("DEFAULT_ROWS_MNEMONIC"))); //$NON-NLS-1$

		_noOfRowsSpinner = new Spinner(group, SWT.BORDER);
		// Rows are limited to 3–9. A stored value outside this range is adjusted by
		// Spinner.setSelection to the nearest bound.
		_noOfRowsSpinner.setMinimum(3);
		_noOfRowsSpinner.setMaximum(9);
		_noOfRowsSpinner.setData("name", "OPTIONS_DIALOG_GENERAL_NUM_ROWS"); //$NON-NLS-1$ //$NON-NLS-2$

		final Label zoomScaleLbl = new Label(group, SWT.NULL);
		zoomScaleLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OPTIONS_ZOOM_SCALE"), _resMgr.getResourceChar("ZOOM_MNEMONIC"))); //$NON-NLS-1$

		_zoomScale = new Combo(group, SWT.READ_ONLY | SWT.BORDER);
		// Shares gData with the icon-style combo, so both combos get the same 80-pixel width hint.
		_zoomScale.setLayoutData(gData);
		_zoomScale.setData("name", "OPTIONS_DIALOG_GENERAL_ZOOM_SCALE"); //$NON-NLS-1$ //$NON-NLS-2$

		final GridData gd3 = new GridData();
		gd3.horizontalIndent = 10;
		final Label noOfColsLbl = new Label(group, SWT.NULL);
		noOfColsLbl.setLayoutData(gd3);
		noOfColsLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OPTIONS_DEFAULT_COLS"), _resMgr.getResourceChar("DEFAULT_COLS_MNEMONIC"))); //$NON-NLS-1$

		_noOfColsSpinner = new Spinner(group, SWT.BORDER);
		// Columns are limited to 6–12, which also covers the fallback of 6 used when no value is
		// stored.
		_noOfColsSpinner.setMinimum(6);
		_noOfColsSpinner.setMaximum(12);
		_noOfColsSpinner.setData("name", "OPTIONS_DIALOG_GENERAL_NUM_COLS"); //$NON-NLS-1$ //$NON-NLS-2$

		_viewGrid = new Button(group, SWT.CHECK);
		_viewGrid.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1));
		_viewGrid.setData("name", "OPTIONS_DIALOG_GENERAL_VIEW_GRID"); //$NON-NLS-1$ //$NON-NLS-2$
		_viewGrid.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OPTIONS_VIEW_GRID"), _resMgr.getResourceChar("VIEW_CELLS_MNEMONIC"))); //$NON-NLS-1$

		final GridData gData3 = new GridData();
		gData3.horizontalSpan = 2;
		Label hwPerspectiveTreeOrientLbl = new Label(group, SWT.NULL);
		hwPerspectiveTreeOrientLbl.setLayoutData(gData3);
		hwPerspectiveTreeOrientLbl.setText((PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OPTIONS_HW_PERSPECTIVE_TREE_ORIENTATION"), _resMgr.getResourceChar("OPTIONS_HW_PERSPECTIVE_TREE_ORIENTATION_MNEMONIC")))); //$NON-NLS-1$

		final GridData hwPerspectiveData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		hwPerspectiveData.horizontalIndent = 5;
		// The two radio buttons get their own parent composite, which makes SWT treat them as one
		// mutually exclusive pair separate from other controls in the group.
		final Composite hwRadioBtnsComp = new Composite(group, SWT.NULL);
		hwRadioBtnsComp.setLayout(new GridLayout(2, true));
		hwRadioBtnsComp.setLayoutData(hwPerspectiveData);

		_leftHWPrefBtn = new Button(hwRadioBtnsComp, SWT.RADIO);
		_leftHWPrefBtn.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		_leftHWPrefBtn.setText(_resMgr.getResourceString("OPTIONS_HW_PERSPECTIVE_TREE_LEFT"));
		_leftHWPrefBtn.setData("name", "OPTIONS_DIALOG_GENERAL_LEFT_RADIO"); //$NON-NLS-1$ //$NON-NLS-2$

		_rightHWPrefBtn = new Button(hwRadioBtnsComp, SWT.RADIO);
		_rightHWPrefBtn.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		_rightHWPrefBtn.setText(_resMgr.getResourceString("OPTIONS_HW_PERSPECTIVE_TREE_RIGHT"));
		_rightHWPrefBtn.setData("name", "OPTIONS_DIALOG_GENERAL_RIGHT_RADIO"); //$NON-NLS-1$ //$NON-NLS-2$

		_displayPageNameInTitle = new Button(group, SWT.CHECK);
		_displayPageNameInTitle.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1));
		_displayPageNameInTitle.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("GRP_MISC_OPTIONS_DISPLAY_PAGE_NAME"), _resMgr.getResourceChar("GRP_MISC_DISPLAY_PAGE_NAME_MNEMONIC")));

		// Only records that the user touched the checkbox; applying the title change is left to
		// whoever reads hasPageTitleChanged.
		_displayPageNameInTitle.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				_isPageTitleChanged = true;

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);

			}
		});
	}

	/**
	 * Executed when the on OK button is pressed. Checks if the locale has
	 * changed and if so resets the property
	 */
	public void processApplicationLanguageOnOK() {
		// Locale resolved from the application combo's text through _appLangLookupList.
		Locale appLocale = getSelectedLocale();

		// Hands the chosen locale to the language manager; the flags below are computed whether or
		// not this succeeds.
		try {
			ToolLanguageManager.getInstance().setConfiguredLocale(appLocale);

		} catch (Exception e) {

			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), _resMgr.getResourceString("LANGUAGE_UPDATE_ERR_MSG"), e);

			// On failure the error is reported three ways: logged with a stack-trace marker,
			// queued as an asynchronous message and shown in a modal dialog.
			Display.getCurrent().asyncExec(new MessageDisplayThread(0, _resMgr.getResourceString("LANGUAGE_UPDATE_ERR_MSG")));
			Pilz_MessageDialog.openError(this.getShell(), _resMgr.getResourceString("LANGUAGE_UPDATE_ERR_MSG"), _resMgr.getResourceString("APPLICATION_TITLE"));
		}

		// Null whenever the chosen application language is official or no default language is
		// selected, so the backup-language update below is skipped in those cases.
		Locale backupAppLocale = getDefaultLocale();

		// Only runs when enableLanguageSettings managed to load imported language data. It stores
		// the chosen default language as the backup of the selected language's entry and then
		// rewrites the whole imported set.
		if (backupAppLocale != null && _importedLanguageData != null) {
			LanguageData langObj = ToolLanguageManager.getInstance().getLanguageDataFromXMLBackUp(appLocale.getLanguage(), _importedLanguageData);
			if (langObj != null) {
				langObj.setBackupLanguage(backupAppLocale.getLanguage());
				final LanguageHolder langHolder = new LanguageHolder();
				langHolder.getLanguageController().writeFile(_importedLanguageData);
			}
		}

		// A backup change counts only when a default language was resolved and its language code
		// differs from the baseline; a null result always means "unchanged".
		if (backupAppLocale != null) {
			if (_backupLocale.getLanguage().equals(backupAppLocale.getLanguage())) {
				_isBackupLocaleChanged = false;

			} else {
				_isBackupLocaleChanged = true;
			}
		} else {
			_isBackupLocaleChanged = false;
		}
		// Language codes only are compared, so two locales sharing a language but differing in
		// country are treated as no change.
		if (_configuredLocale.getLanguage().equals(appLocale.getLanguage())) {
			_isLocaleChanged = false;

		} else {

			_isLocaleChanged = true;
			// Recorded only on a real change so the caller can tell whether the new language is an
			// official one.
			_isLocalePilz = ToolLanguageManager.getInstance().isLocaleAPilzLocale(appLocale);

		}
	}

	/**
	 * This function returns the application available language in a particular
	 * Locale
	 * 
	 * @return Locale Selected Locale
	 */
	private Locale getSelectedLocale() {
		final String appLangSelection;
		Locale backupAppLocale = null;
		// Reads the item at the current selection index, i.e. the visible display name such as
		// "Français".
		appLangSelection = _appLanguageCombo.getItem(_appLanguageCombo.getSelectionIndex());
		// Returns null when the display text has no entry in the lookup map.
		if (_appLangLookupList != null) {
			if (_appLangLookupList.containsKey(appLangSelection)) {
				backupAppLocale = _appLangLookupList.get(appLangSelection);
			}
		}
		return backupAppLocale;
	}

	/**
	 * This function returns the default language in a particular Locale
	 * 
	 * @return Locale Default Locale
	 */
	private Locale getDefaultLocale() {

		String defaultLangCombo = null;
		// When the application language is official, no separate default language applies, so null
		// is returned before the default combo is even read.
		Locale appLocale = getSelectedLocale();
		if (ToolLanguageManager.getInstance().isLocaleAPilzLocale(appLocale)) {
			return null;
		}
		// No selection (-1) also yields null, which processApplicationLanguageOnOK treats as "no
		// backup language".
		if (_defaultLanguageCombo.getSelectionIndex() == -1) {
			return null;
		}

		defaultLangCombo = _defaultLanguageCombo.getItem(_defaultLanguageCombo.getSelectionIndex());
		// Default-combo entries are built with the same display-name formatting as the lookup
		// keys, so an official language that is also a supported locale resolves to its stored
		// Locale here.
		if (_appLangLookupList != null) {

			if (_appLangLookupList.containsKey(defaultLangCombo)) {
				return _appLangLookupList.get(defaultLangCombo);
			}

		}

		// Fallback when the display text is not a key: the text itself is passed to the Locale
		// constructor as the language.
		return new Locale(defaultLangCombo);
	}

	/**
	 * Adds the language details to the combo boxes
	 */
	@SuppressWarnings("unchecked")
	private void setupUserLanguageData() {
		// Refreshes the baselines so later change checks compare against the manager's current
		// state rather than the one seen in the constructor.
		_configuredLocale = ToolLanguageManager.getInstance().getConfiguratorLocale();
		_backupLocale = ToolLanguageManager.getInstance().getBackupLocale();

		// Placeholder for the all supported locales
		Locale[] allSupportedLocalesArray = null;

		// List for all supported Locales
		List allSupportedLocales = null;

		// Obtain all supported locales
		allSupportedLocalesArray = ToolLanguageManager.getInstance().getSupportedLocales();

		// Pilz locales first
		Arrays.sort(allSupportedLocalesArray, new Comparator<Locale>() {

			// Boolean ordering puts false before true, so comparing o2 with o1 sorts official
			// locales first. For example, official o1 and non-official o2 give
			// false.compareTo(true) = -1, placing o1 first. Arrays.sort on objects is stable, so
			// locales keep their original order within each half.
			public int compare(Locale o1, Locale o2) {
				Boolean isLocale1Pilz = ToolLanguageManager.getInstance().isLocaleAPilzLocale(o1);
				Boolean isLocale2Pilz = ToolLanguageManager.getInstance().isLocaleAPilzLocale(o2);
				return isLocale2Pilz.compareTo(isLocale1Pilz);
			}
		});

		// The lookup map is not cleared here, only the combo, so entries from earlier calls stay
		// in the map.
		if (allSupportedLocalesArray != null) {
			// Add all the locales to the HashMap variable containing all
			// the
			// locales in a String form as the keys
			_appLanguageCombo.removeAll();

			for (int i = 0; i < allSupportedLocalesArray.length; i++) {
				Locale tempLoc = allSupportedLocalesArray[i];
				// Each language is named in its own language, e.g. French as "français". That name
				// is both the combo text and the lookup key.
				String languageName = tempLoc.getDisplayLanguage(tempLoc);
				// Japanese is skipped because its script has no case. Other names get an
				// upper-case first letter, so "français" becomes "Français".
				if (!tempLoc.equals(Locale.JAPANESE)) {
					char firstChar = languageName.charAt(0);
					// Make the first character upper case if it isn't already.
					if (!Character.isUpperCase(firstChar)) {
						languageName = Character.toUpperCase(firstChar) + languageName.substring(1, languageName.length());
					}
				}

				// Two locales with the same display name share one key, so the later one in sorted
				// order wins in the map while both still appear in the combo.
				_appLangLookupList.put(languageName, tempLoc);
				if (ToolLanguageManager.getInstance().isLocaleAPilzLocale(tempLoc)) {
					_appLanguageCombo.add(_pilzImage, languageName);
				} else {
					_appLanguageCombo.add(_nonPilzImage, languageName);
				}

			} // for loop - i
		} // if
		else {
			if (ToolLanguageManager.getInstance().isLocaleAPilzLocale(_configuredLocale))
				_appLanguageCombo.add(_pilzImage, _configuredLocale.getDisplayLanguage());
			else
				_appLanguageCombo.add(_nonPilzImage, _configuredLocale.getDisplayLanguage());
		}

		// Selects the first combo item whose lower-cased text equals the configured locale's
		// own-language name lower-cased, so the capitalisation added above does not prevent a
		// match. If nothing matches, the combo is left without a selection.
		boolean match = false;
		final String toolLang = _configuredLocale.getDisplayLanguage(_configuredLocale).toLowerCase();
		for (int i = 0; i < _appLanguageCombo.getItems().length && !match; i++) {
			if (ByteStreamUtils.stringsEqual(_appLanguageCombo.getItem(i).toLowerCase(), toolLang))
			{
				match = true;
				_appLanguageCombo.select(i);
			}
		}

		// Only official locales are offered as default (backup) languages, each named and
		// capitalised the same way and always shown with the official icon.
		allSupportedLocales = ToolLanguageManager.getInstance().getPilzOfficialLocales();

		Iterator<Locale> it = allSupportedLocales.iterator();

		while (it.hasNext()) {
			final Locale tempLoc = it.next();
			String languageName = tempLoc.getDisplayLanguage(tempLoc);
			if (!tempLoc.equals(Locale.JAPANESE)) {
				char firstChar = languageName.charAt(0);
				// Make the first character upper case if it isn't already.
				if (!Character.isUpperCase(firstChar)) {
					languageName = Character.toUpperCase(firstChar) + languageName.substring(1, languageName.length());
				}
			}

			_defaultLanguageCombo.add(_pilzImage, languageName);
		}

		// Matches by language code, ignoring case, so the configured locale counts as official if
		// any official locale shares its language.
		boolean selectedLanguageIsPilz = false;
		it = allSupportedLocales.iterator();
		while (it.hasNext()) {
			Locale tempLoc = it.next();
			if (tempLoc.getLanguage().equalsIgnoreCase(_configuredLocale.getLanguage())) {
				selectedLanguageIsPilz = true;
				break;
			}
		}

		// Enable the default tool language combo only if the configured
		// locale is not an official Pilz locale
		enableLanguageSettings(!selectedLanguageIsPilz);

		// Re-evaluates the language settings whenever the user picks another application language,
		// enabling the default combo only for non-official choices.
		_appLanguageCombo.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				// Looks the Locale up by the combo's visible text, which is the map key.
				final Locale locale = _appLangLookupList.get(_appLanguageCombo.getText());
				boolean localeSelected = ToolLanguageManager.getInstance().isLocaleAPilzLocale(locale);
				enableLanguageSettings(!localeSelected);
			}
		});

		_appLanguageCombo.setFocus();

	}

	/**
	 * The argument is true when the chosen application language is not official. It enables the
	 * default combo, shows or hides the date fields, and fills author, date and default language
	 * to match.
	 */
	final void enableLanguageSettings(final boolean localeSelected) {
		_defaultLanguageCombo.setEnabled(localeSelected);
		Locale appLocale = getSelectedLocale();
		// The date row is also shown for official languages accepted by this check, not only for
		// non-official ones.
		boolean isLocalePilzOfficialLocaleExcudingENOrDE = ToolLanguageManager.getInstance().isLocaleAPilzOfficialLocaleExcludingENorDE(appLocale);
		_createDateTxt.setVisible(localeSelected || (isLocalePilzOfficialLocaleExcudingENOrDE));
		_dateLbl.setVisible(localeSelected || isLocalePilzOfficialLocaleExcudingENOrDE);
		if (localeSelected || isLocalePilzOfficialLocaleExcudingENOrDE) {
			Locale appLocale2 = getSelectedLocale();
			// Loads the imported language data anew on each call and keeps it in
			// _importedLanguageData for processApplicationLanguageOnOK to update and write back.
			_importedLanguageData = new LanguageHolder().getLanguageController().loadData();
			if (_importedLanguageData != null) {
				// Looks up the entry for the selected language's code; a null result falls through
				// to the English default below.
				final LanguageData langObj = ToolLanguageManager.getInstance().getLanguageDataFromXMLBackUp(appLocale2.getLanguage(), _importedLanguageData);
				if (langObj != null) {
					_authorTxt.setText(langObj.getAuthor());
					// Stored import dates use day/month/year followed by 24-hour
					// hours:minutes:seconds. The parsed Date is displayed with Date.toString.
					final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					Date date;
					try {
						date = dateFormat.parse(langObj.getImportDate());
						_createDateTxt.setText(date.toString());
					} catch (ParseException e) {
						// An unparsable date is only logged, and the date field keeps whatever
						// text it had before.
						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
					}
					// The stored backup language code becomes a Locale, and its own-language name
					// is matched case-insensitively against the default combo items.
					Locale locale = new Locale(langObj.getBackupLanguage());

					boolean found = false;
					for (int i = 0; i < _defaultLanguageCombo.getItemCount(); i++) {
						if (_defaultLanguageCombo.getItem(i).equalsIgnoreCase(locale.getDisplayLanguage(locale))) {
							_defaultLanguageCombo.select(i);
							found = true;
							break;
						}
					}
					// English is used when the backup language is not among the offered defaults.
					// If English is absent too, the selection stays unchanged.
					if (!found) {
						// If the language is unknown then default to english.
						Locale enLocale = Locale.ENGLISH;
						for (int i = 0; i < _defaultLanguageCombo.getItemCount(); i++) {
							if (_defaultLanguageCombo.getItem(i).equalsIgnoreCase(enLocale.getDisplayLanguage(enLocale))) {
								_defaultLanguageCombo.select(i);
								break;
							}
						}
					}
				} else {
					// A selected language with no imported entry also falls back to English as the
					// default language, and author and date are left as they were.
					Locale enLocale = Locale.ENGLISH;
					for (int i = 0; i < _defaultLanguageCombo.getItemCount(); i++) {
						if (_defaultLanguageCombo.getItem(i).equalsIgnoreCase(enLocale.getDisplayLanguage(enLocale))) {
							_defaultLanguageCombo.select(i);
							break;
						}
					}
				}
			} else {
				// Without any imported data, author and date show the resource text for an unknown
				// language, and English is preselected.
				_authorTxt.setText(MPNOZResourceManager.instance().getResourceString("LANGUAGE_NON_PILZ_LANGUAGE_UNKNOWN")); //$NON-NLS-1$
				_createDateTxt.setText(MPNOZResourceManager.instance().getResourceString("LANGUAGE_NON_PILZ_LANGUAGE_UNKNOWN")); //$NON-NLS-1$
				// Set English as the default backup application language
				Locale locale = Locale.ENGLISH;
				for (int i = 0; i < _defaultLanguageCombo.getItemCount(); i++) {
					if (_defaultLanguageCombo.getItem(i).equalsIgnoreCase(locale.getDisplayLanguage(locale))) {
						_defaultLanguageCombo.select(i);
						break;
					}
				}
			}
		} else {
			// Select the selected application language as the default language
			Locale selectedLocale = getSelectedLocale();
			// Otherwise the application language is also its own default: the combo selects that
			// language's own-language name, and the author field shows the fixed resource text.
			for (int i = 0; i < _defaultLanguageCombo.getItemCount(); i++) {
				if (_defaultLanguageCombo.getItem(i).equalsIgnoreCase(selectedLocale.getDisplayLanguage(selectedLocale))) {
					_defaultLanguageCombo.select(i);
					break;
				}
			}
			_authorTxt.setText(MPNOZResourceManager.instance().getResourceString("LANGUAGE_PILZ_AUTHOR")); //$NON-NLS-1$
		}

	}

	/**
	 * This method populates all the values of the options on the General tab
	 */
	public void setOptionsFromPrefFile() {
		// Set user language combo
		setupUserLanguageData();

		// Icon style
		if ((_properties.getPreferenceValue("iconstyle")).equals("European")) { //$NON-NLS-1$
			// The stored value must be exactly "European" to select the localized European entry.
			// Any other stored value selects the American entry.
			for (int i = 0; i < _iconstyle.getItems().length; i++) {
				if (_iconstyle.getItem(i).equals(_resMgr.getResourceString("EUROPEAN"))) { //$NON-NLS-1$
					_iconstyle.select(i);
				}
			}
		} else {
			for (int i = 0; i < _iconstyle.getItems().length; i++) {
				if (_iconstyle.getItem(i).equals(_resMgr.getResourceString("AMERICAN"))) { //$NON-NLS-1$
					_iconstyle.select(i);
				}
			}
		}

		// Zoom scale
		_zoomScale.setText("100%");
		// Starts at "100%" and then selects the item equal to the stored zoom converted to text,
		// e.g. a stored "1.5" becomes "150%".
		for (int i = 0; i < _zoomScale.getItems().length; i++) {
			if (_zoomScale.getItem(i).equals(this.convertZoomForDisplay(Double.valueOf(_properties.getPreferenceValue("zoomscale"))))) {
				_zoomScale.select(i);
			}
		}

		// View grid
		_viewGrid.setSelection(Boolean.valueOf(_properties.getPreferenceValue("viewGrid")));

		// Display page name in title
		_displayPageNameInTitle.setSelection(Boolean.valueOf(_properties.getPreferenceValue("GRP_MISC_OPTIONS_DISPLAY_PAGE_NAME")));

		// Default No.of Rows & Columns
		String noOfColumns = _properties.getPreferenceValue("numCols");
		// Missing or empty counts fall back to 6 columns and 4 rows.
		String noOfRows = _properties.getPreferenceValue("numRows");

		if (noOfColumns == null || noOfColumns.equals("")) //$NON-NLS-1$
		{
			noOfColumns = "6";
		}

		if (noOfRows == null || noOfRows.equals("")) //$NON-NLS-1$
		{
			noOfRows = "4";
		}

		// Integer.parseInt throws NumberFormatException for a non-numeric stored value. In-range
		// numbers are shown directly, and out-of-range ones are adjusted by the spinner.
		_noOfColsSpinner.setSelection(Integer.parseInt(noOfColumns));
		_noOfRowsSpinner.setSelection(Integer.parseInt(noOfRows));

		// Only the exact value "left" selects the left radio; every other value selects right, so
		// exactly one radio is always checked.
		if (_properties.getPreferenceValue("hwPerspectiveTreeOrientation").equals("left")) {
			_leftHWPrefBtn.setSelection(true);
			_rightHWPrefBtn.setSelection(false);
		} else {
			_leftHWPrefBtn.setSelection(false);
			_rightHWPrefBtn.setSelection(true);
		}

		// Each flag preference defaults to "false" when missing or empty. Boolean.valueOf then
		// yields true only for "true", ignoring case.
		String enableAutoCompleteAfterFilt = _properties.getPreferenceValue("enableAutoComplete");
		String enableMultiLanguageSupport = _properties.getPreferenceValue("enableMultiLanguages");
		String enableEquipIdTranslation = _properties.getPreferenceValue("enableEquipIdTranslation");

		if (enableAutoCompleteAfterFilt == null || enableAutoCompleteAfterFilt.equals("")) //$NON-NLS-1$
		{
			enableAutoCompleteAfterFilt = Boolean.toString(false);
		}

		if (enableMultiLanguageSupport == null || enableMultiLanguageSupport.equals("")) {
			enableMultiLanguageSupport = Boolean.toString(false);
		}

		if (enableEquipIdTranslation == null || enableEquipIdTranslation.equals("")) {
			enableEquipIdTranslation = Boolean.toString(false);
		}

		_autoComplete.setSelection(Boolean.valueOf(enableAutoCompleteAfterFilt));

		String enableTooltip = _properties.getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc");
		if (enableTooltip == null || enableTooltip.equals("")) {
			enableTooltip = Boolean.toString(false);
		}

		// Same defaulting as above: an absent or empty preference leaves the tool-tip checkbox
		// unchecked.
		final boolean enableToolTipEquipmentPref = Boolean.valueOf(enableTooltip);
		_enableEquipIdToolTip.setSelection(enableToolTipEquipmentPref);

	}

	/**
	 * Adds the changeable details to the combo boxes when the dialog is opened
	 */
	private void addComboBoxItems() {

		// Add values to the application icon style combo box
		final String[] iconStyle = new String[] { _resMgr.getResourceString("EUROPEAN"), _resMgr.getResourceString("AMERICAN") }; //$NON-NLS-1$
																																	//$NON-NLS-2$

		final ZoomManager zoomManager = ZoomManager.getInstance();

		// Add values to the application zoom scale combo box
		final String[] zoomScale = zoomManager.getZoomLevelsAsText();

		// The icon-style items are localized resource strings, so every later comparison uses the
		// same resource keys rather than fixed English text.
		_iconstyle.setItems(iconStyle);
		_zoomScale.setItems(zoomScale);
	}

	/**
	 * Converts a zoom level such as 1.0, 0.5 or 0.25 to its percentage
	 * string, e.g. "100%"
	 * 
	 * @param zoomLevelDouble
	 * @return String zoomLevel
	 */
	String convertZoomForDisplay(Double zoomLevelDouble) {
		// Scales the level to a percentage and rounds to the nearest integer, e.g. 1.25 → 125.0 →
		// "125%", and 0.333 → 33.3 → "33%".
		final String val = Integer.toString((int) (Math.round(zoomLevelDouble * 100)));
		return val + "%";
	}

	/**
	 * Returns the icon style e.g. European, American
	 */
	protected String getIconStyle() {
		// Returns the localized item text, not a fixed key; setIconStyle compares it with the
		// localized "AMERICAN" string.
		final int index = _iconstyle.getSelectionIndex();
		return _iconstyle.getItem(index);
	}

	/**
	 * Returns the zoom scale e.g. 1.25
	 */
	protected double getZoomScale() {
		final int index = _zoomScale.getSelectionIndex();
		final String result = _zoomScale.getItem(index);
		// Converts the selected display text back to a numeric level through the same ZoomManager
		// that produced the items, so the two stay consistent.
		return ZoomManager.getInstance().getZoomLevelForDisplayText(result);
	}

	/**
	 * Returns the view-grid option, checked or unchecked e.g.
	 * true/false(boolean).
	 */
	protected boolean getViewGrid() {
		return _viewGrid.getSelection();
	}

	/**
	 * Returns the view-PageNameInTitle option, checked or unchecked e.g.
	 * true/false(boolean).
	 */
	protected boolean getDisplayPageNameInTitle() {
		return _displayPageNameInTitle.getSelection();
	}

	/**
	 * Autocomplete option.
	 */
	protected String getEnableAutoComplete() {
		return String.valueOf(_autoComplete.getSelection());
	}

	/**
	 * Returns whether the tool tip for equip ID and location is enabled.
	 * 
	 * @return "true"/"false"
	 */
	protected String getHWSymbolicDataToolTip() {
		return String.valueOf(_enableEquipIdToolTip.getSelection());
	}

	/**
	 * Sets the users choice for European or American icon style
	 * 
	 * @param value
	 */
	private void setIconStyle(String value) {
		final SwtAction uss = PNOZActionManager.instance().getAction("ICON_STYLE_USA");
		final SwtAction ese = PNOZActionManager.instance().getAction("ICON_STYLE_EUR");

		// Any style other than the localized American text is treated as European. Both branches
		// set the two menu actions as a mutually exclusive pair before refreshing the icons.
		if (!value.equals(_resMgr.getResourceString("AMERICAN"))) { //$NON-NLS-1$
			uss.setSelection(false);
			ese.setSelection(true);
			MenuActions.viewIconStyle();
		} else {
			uss.setSelection(true);
			ese.setSelection(false);
			MenuActions.viewIconStyle();
		}
	}

	/**
	 * Sets the users choice for zoom scale level
	 * 
	 * @param value
	 */
	private void setZoomScale(double value) {
		ZoomManager.getInstance().setZoom(value);
	}

	/**
	 * Sets the users option for view grid
	 */
	private void setViewGrid(boolean value) {

		final SwtAction viewGrid = PNOZActionManager.instance().getAction("VIEW_GRID");
		// The grid action is touched only when its state differs from the checkbox, so viewGrid
		// runs only on a real change.
		if (viewGrid.getSelection() != value) {
			viewGrid.setSelection(value);
			MenuActions.viewGrid();
		}

	}

	/**
	 * Sets the users option for default number of rows and columns
	 */
	private void updateRowsCols() {
		int numRows = _noOfRowsSpinner.getSelection();
		int numCols = _noOfColsSpinner.getSelection();
		// Writes through the shared PNOZOptions instance rather than the _properties object passed
		// to the constructor.
		PNOZOptions.getInstance().setPreferencesValue("numRows", Integer.toString(numRows));
		PNOZOptions.getInstance().setPreferencesValue("numCols", Integer.toString(numCols));
	}

	public void applyChanges() {

		// Row and column counts are stored first; frame tool tips and GUI elements are refreshed
		// last so they see the new grid, zoom and icon style. Language and page-title changes are
		// not applied here.
		updateRowsCols();
		setViewGrid(_viewGrid.getSelection());
		setZoomScale(getZoomScale());
		final int index = _iconstyle.getSelectionIndex();
		final String style = _iconstyle.getItem(index);
		setIconStyle(style);
		MPNOZFrame.getInstance().updateToolTip();
		MPNOZFrame.getInstance().updateGUIElements();

	}

	public int getNoOfCols() {
		return _noOfColsSpinner.getSelection();
	}

	public int getNoOfRows() {
		return _noOfRowsSpinner.getSelection();
	}

}
