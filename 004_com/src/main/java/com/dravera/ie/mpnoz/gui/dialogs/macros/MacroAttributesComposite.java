/*
 * Builds an SWT form for a macro's properties: one group for name, author, version, input and
 * output counts, type and creation date, and one group for a description language combo and the
 * description text. The constructors only create the widgets. initDataFields must then be called
 * with a MacroPropertiesController: it fills each field, sets enablement, hides the input/output
 * row for open macros and the language row when the controller asks, and only then attaches
 * listeners. After that, each edit runs validateDataFields, which shows the controller's status
 * and toggles OK, and each language choice reloads the description through updateDescription.
 */
package com.dravera.ie.mpnoz.gui.dialogs.macros;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.controllers.MacroPropertiesController;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IStatusMessageUpdater;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * The composite that contains fields for viewing/editing macro attributes.
 */
public class MacroAttributesComposite extends Composite {

	private final Text _macroNameTxt;
	private final Text _majorVersionTxt;
	private final Text _minorVersionTxt;
	private final Text _authorTxt;
	private final Combo _localesCbo;
	private final AutoText _macroDescriptionTxt;
	private final Text _macroTypeTxt;
	private final Text _macroCreationDateTxt;
	/**
	 * These two are not final because addInputOutputGroup creates them, not the constructor body;
	 * they are null until that call.
	 */
	private Text _noInputsTxt;
	private Text _noOutputsTxt;
	
	/** The controller for managing the properties view. */
	private MacroPropertiesController _controller;
	
	/** The resource manager by which resources are acquired. */
	private final IPilzResourceManager _resMgr;
	
	/** The dialog used for updating the status message. */
	private IStatusMessageUpdater _statusDialog;
	
	
	/** The properties dialog. */
	private MacroPropertiesDialog _dialog;
	
	/** List of controls that are hidden for open macros. */
	private final List<Control> _openMacroWidgetExclusionList = new ArrayList<Control>();
	
	/** List of controls that are hidden when the language dropdown is not shown. */
	private final List<Control> _closedMacroWidgetExclusionList = new ArrayList<Control>();
	
	/**
	 * Constructor.
	 * 
	 * @param dialog The dialog used for updating the status message.
	 * @param parentComposite
	 *            The composite where the macro attributes fields will be added.
	 * @param style
	 *            The style of the Composite instance.
	 * @param keyHolder
	 *            the model of the description text
	 */
	public MacroAttributesComposite(IStatusMessageUpdater dialog, Composite parentComposite, int style, MacroDescriptionKeyHolder keyHolder) {
	
		// All widgets are built first, then the status dialog is stored. The cast means dialog
		// must also be a MacroPropertiesDialog, or a ClassCastException is thrown.
		// validateDataFields uses both references, so it works only on instances made through this
		// constructor.
		this(parentComposite, style, keyHolder);
		_statusDialog = dialog;
		_dialog = (MacroPropertiesDialog) dialog;
	}
	
	
	
	/**
	 * Constructor.
	 * 
	 * @param parentComposite
	 *            The composite where the macro attributes fields will be added.
	 * @param style
	 *            The style of the Composite instance.
	 * @param keyHolder
	 *            the model of the description text
	 */
	public MacroAttributesComposite(Composite parentComposite, int style, MacroDescriptionKeyHolder keyHolder) {
		
		super(parentComposite, style);
		// A one-column GridLayout stacks the properties group above the description group.
		// FILL_BOTH lets the composite take the parent's spare space.
		setLayout(new GridLayout());
		setLayoutData(new GridData(GridData.FILL_BOTH));
		
		_resMgr = MPNOZResourceManager.instance();
		
		Label label;
		
		// macro properties
		Group propertiesGroup = new Group(this, SWT.NONE);
		propertiesGroup.setText(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_PROPERTIES"));
		// Four columns: the name and author rows are each a label plus a text spanning three
		// cells; the version row, the input/output row and the type/creation-date row each hold
		// two label-text pairs.
		propertiesGroup.setLayout(new GridLayout(4, false));
		propertiesGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		label = new Label(propertiesGroup, SWT.NONE);
		label.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_NAME"), _resMgr.getResourceChar("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_NAME_MNEMONIC")));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		_macroNameTxt = new Text(propertiesGroup, SWT.BORDER);
		// Name and author accept at most 32 characters.
		_macroNameTxt.setTextLimit(32);
		_macroNameTxt.setLayoutData(data);
		_macroNameTxt.setData("name", "MACRO_PROPERTIES_NAME_FIELD");
		
		label = new Label(propertiesGroup, SWT.NONE);
		label.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_AUTHOR"), MPNOZResourceManager.instance().getResourceChar("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_AUTHOR_MNEMONIC")));
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		_authorTxt = new Text(propertiesGroup, SWT.BORDER);
		_authorTxt.setTextLimit(32);
		_authorTxt.setLayoutData(data);
		_authorTxt.setData("name", "MACRO_PROPERTIES_AUTHOR_FIELD");
		
		label = new Label(propertiesGroup, SWT.NONE);
		label.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MAJOR_VERSION"), _resMgr.getResourceChar("CREATE_MACRO_ATTRIBUTES_LABEL_MAJOR_VERSION_MNEMONIC")));
		data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.widthHint = 30;
		_majorVersionTxt = new Text(propertiesGroup, SWT.BORDER);
		// A one-character limit means each version part is a single typed character; getVersion
		// joins the two parts with a dot.
		_majorVersionTxt.setTextLimit(1);
		_majorVersionTxt.setLayoutData(data);
		_majorVersionTxt.setData("name", "MACRO_PROPERTIES_MAJOR_VERSION_FIELD");
		
		label = new Label(propertiesGroup, SWT.NONE);
		label.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MINOR_VERSION"), _resMgr.getResourceChar("CREATE_MACRO_ATTRIBUTES_LABEL_MINOR_VERSION_MNEMONIC")));
		data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.widthHint = 30;
		_minorVersionTxt = new Text(propertiesGroup, SWT.BORDER);
		_minorVersionTxt.setTextLimit(1);
		_minorVersionTxt.setLayoutData(data);
		_minorVersionTxt.setData("name", "MACRO_PROPERTIES_MINOR_VERSION_FIELD");
		
		// Called at this point so the input/output row falls between the version row and the type
		// row. It also assigns _noInputsTxt and _noOutputsTxt and registers that row for hiding.
		addInputOutputGroup(propertiesGroup);
	
		Label typeLabel = new Label(propertiesGroup, SWT.NONE);
		typeLabel.setText(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_TYPE"));
		_macroTypeTxt = new Text(propertiesGroup, SWT.BORDER);
		// Placeholder text; initDataFields replaces it with the controller's macro type string.
		_macroTypeTxt.setText(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_TYPE_OPEN"));
		// Type, creation date and the input/output counts are disabled, so they show values but
		// cannot be edited.
		_macroTypeTxt.setEnabled(false);
		_macroTypeTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_macroTypeTxt.setData("name", "MACRO_PROPERTIES_MACRO_TYPE_FIELD");
		
		
		Label label2 = new Label(propertiesGroup, SWT.NONE);
		label2.setText(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_CREATION_DATE"));
		_macroCreationDateTxt = new Text(propertiesGroup, SWT.BORDER);
		_macroCreationDateTxt.setEnabled(false);
		_macroCreationDateTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_macroCreationDateTxt.setData("name", "MACRO_PROPERTIES_CREATION_DATE_FIELD");
		
		// macro description
		Group macroDescGroup = new Group(this, SWT.NONE);
		macroDescGroup.setText(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_GROUP_MACRO_DESCRIPTION"));
		// Three columns: the language row is label, combo and note label; the description row is a
		// label plus the text spanning the other two cells.
		macroDescGroup.setLayout(new GridLayout(3, false));
		macroDescGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
			
		// language selection for the description
		label = new Label(macroDescGroup, SWT.NONE);
		label.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_LANGUAGE"), _resMgr.getResourceChar("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_LANGUAGE_MNEMONIC")));
		label.setLayoutData(new GridData());
		data = new GridData();
		data.widthHint = 80;
		// Read-only, so the user can only pick entries that initDataFields loads from the project
		// languages.
		_localesCbo = new Combo(macroDescGroup, SWT.READ_ONLY);
		_localesCbo.setLayoutData(data);
		_localesCbo.setData("name", "MACRO_PROPERTIES_LANGUAGE_COMBO");
		
		// label2 is reused here for the note. The description label has its own variable, so label
		// still refers to the language label when both are added to the exclusion list below.
		label2 = new Label(macroDescGroup, SWT.NONE);
		label2.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("GRP_MISC_CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_LANGUAGE_NOTE"), _resMgr.getResourceChar("GRP_MISC_CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_LANGUAGE_NOTE_MNEMONIC")));
		label2.setLayoutData(new GridData());

		
		// description text in the selected language
		Label descriptionLabel = new Label(macroDescGroup, SWT.NONE);
		descriptionLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_DESCRIPTION"), _resMgr.getResourceChar("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_DESCRIPTION_MNEMONIC")));

	
		data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		data.heightHint = 40;
		data.widthHint = 250;
		// The description widget is bound to keyHolder through setModel; updateDescription later
		// calls setActiveLanguage on it before loading text for a language.
		_macroDescriptionTxt = new AutoText(macroDescGroup, "C", AutoTextId.DEFAULT, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		// Descriptions are limited to 255 characters.
		_macroDescriptionTxt.setTextLimit(255);
		_macroDescriptionTxt.setLayoutData(data);
		_macroDescriptionTxt.setModel(keyHolder);
		_macroDescriptionTxt.setData("name", "MACRO_PROPERTIES_DESCRIPTION_FIELD");
		
		// Only the language label, the combo and the note label go in this list, so the
		// description label and text stay visible when the language row is hidden.
		_closedMacroWidgetExclusionList.add(label);
		_closedMacroWidgetExclusionList.add(_localesCbo);
		_closedMacroWidgetExclusionList.add(label2);

	}



	/**
	 * Add input/output fields to the group.
	 * @param propertiesGroup
	 */
	private void addInputOutputGroup(final Group propertiesGroup) {
		
		Label label = new Label(propertiesGroup, SWT.NONE);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		label.setText(_resMgr.getResourceString("NUM_INPUTS"));
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData.widthHint = 30;
		_noInputsTxt = new Text(propertiesGroup, SWT.BORDER);
		_noInputsTxt.setEnabled(false);
		_noInputsTxt.setLayoutData(gridData);
		_noInputsTxt.setData("name", "MACRO_PROPERTIES_NO_OF_INPUTS_FIELD");
		
		Label outputsLabel = new Label(propertiesGroup, SWT.NONE);
		outputsLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		outputsLabel.setText(_resMgr.getResourceString("NUM_OUTPUTS"));
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData.widthHint = 30;
		_noOutputsTxt = new Text(propertiesGroup, SWT.BORDER);
		_noOutputsTxt.setEnabled(false);
		_noOutputsTxt.setLayoutData(gridData);
		_noOutputsTxt.setData("name", "MACRO_PROPERTIES_NO_OF_OUTPUTS_FIELD");
		
		// Both labels and both count fields are listed so hideInputOutputFields can remove the
		// whole row. Each already has GridData, which the cast in that method requires.
		_openMacroWidgetExclusionList.add(label);
		_openMacroWidgetExclusionList.add(outputsLabel);
		_openMacroWidgetExclusionList.add(_noInputsTxt);
		_openMacroWidgetExclusionList.add(_noOutputsTxt);
	}

	/**
	 * Adjust the gridData so that the input/output group is collapsed.
	 */
	private void hideInputOutputFields() {

		// Setting exclude makes GridLayout skip the control when it places cells, and
		// setVisible(false) hides it. Both are needed, because an invisible control that is not
		// excluded still takes up its cell. This class never clears the flag, so the row stays
		// collapsed once hidden.
		for (Control control : _openMacroWidgetExclusionList) {
			GridData gd = (GridData) control.getLayoutData();
			gd.exclude = true;
			control.setVisible(false);
		}

		// Passing true discards cached sizes, so the excluded cells collapse.
		layout(true);
	}

	/**
	 * Adjust the gridData so that the language dropdown group is collapsed.
	 */
	private void hideLanguageDropdown() {

		// These are the same exclude-and-hide steps as in hideInputOutputFields, applied to the
		// language label, the combo and the note label.
		for (Control control : _closedMacroWidgetExclusionList) {
			GridData gd = (GridData) control.getLayoutData();
			gd.exclude = true;
			control.setVisible(false);
		}

		layout(true);
	}
	
	
	/**
	 * Initializes all data fields with their associated value in the specified controller.
	 * 
	 * @param controller
	 *            The macro controller that contains values intended
	 *            to display in this macro attributes composite instance.
	 */
	public void initDataFields(final MacroPropertiesController controller) {

		// validateDataFields and updateDescription use the stored controller, so this method must
		// run before any listener fires.
		_controller = controller;
		getMacroNameText().setText(_controller.getName());
		getAuthorText().setText(_controller.getAuthor());
		getMajorVersionText().setText(_controller.getMajorVersion());
		getMinorVersionText().setText(_controller.getMinorVersion());
		getMacroTypeText().setText(_controller.getMacroTypeStr());
		
		// The count fields are filled even for open macros; they are only hidden further down.
		getMacroInputsText().setText(_controller.getNumInputsStr());
	    getMacroOutputsText().setText(_controller.getNumOutputsStr());
	    
		getDateTxt().setText(_controller.getDateCreated());
		
		// Get the project languages set and convert them to a string array
		Set<String> localeSet = LanguageDataManager.getInstance().getProjectLanguageSet();
		
		// The set is copied into a list so it can be indexed, and the combo follows the set's
		// iteration order. Each entry is treated as a language code, turned into a Locale and
		// formatted for display.
		List<String> languages = new ArrayList<String>(localeSet);
		
		final String[] languageStrings = new String[localeSet.size()];
		
		for (int j = 0; j < languageStrings.length; j++) {
			Locale locale = new Locale(languages.get(j));
			
			languageStrings[j] = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);
			
		}
		getLocalesCombo().setItems(languageStrings);
		// default to project language tag
		String projectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		// Selects the active project language by its display string. On a read-only Combo, setText
		// only takes effect when the string matches an item, so a project language missing from
		// the set selects nothing. The description is loaded for the same tag.
		getLocalesCombo().setText(LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(projectLanguageTag)));
		getDescriptionText().setText(_controller.getDescription(projectLanguageTag));
		
		// Read-only metadata disables the five editable fields; updateWriteReadEnablement toggles
		// the same five later.
		boolean readOnly = _controller.isMetaDataReadOnly();
		
		getMacroNameText().setEnabled(!readOnly);
		getAuthorText().setEnabled(!readOnly);
		getMajorVersionText().setEnabled(!readOnly);
		getMinorVersionText().setEnabled(!readOnly);
		getDescriptionText().setEnabled(!readOnly);
		
				
		// adjust the layout of macro properties depending on whether it's an open or closed macro
		if (!_controller.isClosedMacro()) {
			// hide the input/output fields
			hideInputOutputFields();
		}

		// adjust the layout of macro properties depending on whether it should display the language dropdown 
		if (!_controller.showLanguageDropdown()) {
			// hide
			hideLanguageDropdown();
		}
		
		// Listeners are attached last so the setText calls above do not send Modify events into
		// validateDataFields or mark the properties as modified.
		initListeners();
	}
	
	
	/**
	 * Adds listener to Text fields for specific types of notifications.
	 */
	public void initListeners() {
		
		// validates the fields whenever their text is modified
		Listener inputListener = new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Runs on every text change in the name, author, both version fields and the
				// description, so validation and the modified flag follow each keystroke.
				validateDataFields();
			}
		};
		
		getMacroNameText().addListener(SWT.Modify, inputListener);
		getAuthorText().addListener(SWT.Modify, inputListener);
		getMajorVersionText().addListener(SWT.Modify, inputListener);
		getMinorVersionText().addListener(SWT.Modify, inputListener);
		// The Modify listener goes on the inner text widget of the AutoText.
		getDescriptionText().getTextWidget().addListener(SWT.Modify, inputListener);
		
		getLocalesCombo().addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				updateDescription();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// A default selection, such as pressing Enter in the combo, is handled the same as
				// a normal selection.
				widgetSelected(e);
			}
		});

		
	}
	
	/**
	 * Returns the languages combo box containing the list of languages.
	 * 
	 * @return The combo box containing the list of languages.
	 */
	public Combo getLocalesCombo()
	{
		return _localesCbo;
	}
	
	
	public Text getAuthorText() {
		return _authorTxt;
	}
	
	
	public AutoText getDescriptionText() {
		return  _macroDescriptionTxt;
	}
	
	public Text getMajorVersionText() {
		return  _majorVersionTxt;
	}
	
	public Text getMinorVersionText() {
		return _minorVersionTxt;
	}
	
	public Text getMacroNameText() {
		return _macroNameTxt;
	}	
	
	public Text getMacroTypeText() {
		return _macroTypeTxt;
	}
	
	public Text getMacroInputsText() {
		return _noInputsTxt;
	}
	
	public Text getMacroOutputsText() {
		return _noOutputsTxt;
	}
	
	public Text getDateTxt() {
		return _macroCreationDateTxt;
	}
	
	/**
	 * This method can be used to display either an error message
	 * or an operation status on the dialog.
	 *
	 */
	public void validateDataFields() {
				
		// All values are trimmed before validation, so leading or trailing spaces alone never
		// change the result.
		StatusMessageUpdate msg = _controller.validateControls(getMacroName(), 
				getAuthor(), 
				getMajorVersionText().getText().trim(),
				getMinorVersionText().getText().trim(),
				getDescriptionText().getText().trim());
		
		boolean hasError = false;
		
		if (msg != null) {
			int msgType = msg.getMessageType();
			// Only message type 3 counts as an error and disables OK; other types are shown but
			// leave OK enabled.
			hasError = msgType == 3;
			
			_statusDialog.updateDialogStatus(msg.getMessage(), msgType);
		
		} else {
			// display the initial status
			StatusMessageUpdate initialMsg = _controller.getInitialMacroStatusInfo();
			// A null result means validation produced no message, so the controller's initial
			// status is shown instead.
			_statusDialog.updateDialogStatus(initialMsg.getMessage(), initialMsg.getMessageType());
		}	
		
		// This uses _dialog, so it needs the four-argument constructor.
		_dialog.getOKButton().getControl().setEnabled(hasError == false);
		
		// Every validation run marks the properties modified, even when the text ends up
		// unchanged.
		_controller.setPropertiesModified(true);
	}

	public String getVersion() {
		String majorVersion = getMajorVersionText().getText().trim();
		String minorVersion = getMinorVersionText().getText().trim();
		// Joins the trimmed parts: major 2 and minor 1 give 2.1, and two empty fields give only a
		// dot.
		String version = majorVersion + "." + minorVersion;
		return version;
	}

	public String getMacroName() {
		return getMacroNameText().getText().trim();
	}
	
	public String getAuthor() {
		return getAuthorText().getText().trim();
	}
	
	public String getDescription() {
		return getDescriptionText().getText().trim();
	}
	
	public String getDescriptionLang() {
		// Returns the combo's display string, not the two-letter code that updateDescription
		// extracts.
		return _localesCbo.getText();
	}
	
	
	public void updateDescription() {
		
		String language = getLocalesCombo().getText();
		// The combo text must be at least two characters long and end in the language code; a
		// display string ending in de yields de. A shorter string makes substring throw.
		int len = language.length();
		
		// use the last two characters as the language code
		language = language.substring(len - 2);
		
		// The active language is set before setText so the loaded text belongs to the newly chosen
		// language in the AutoText.
		_macroDescriptionTxt.setActiveLanguage(language);
		
		_macroDescriptionTxt.setText(_controller.getDescription(language));
	
		// Switching the language alone marks the properties modified.
		_controller.setPropertiesModified(true);
	}



	/**
	 * These are the same five fields that initDataFields enables from the read-only flag; type,
	 * date and counts stay disabled either way.
	 */
	public void updateWriteReadEnablement(boolean hasWrite) {
		
		getMacroNameText().setEnabled(hasWrite);
		getAuthorText().setEnabled(hasWrite);
		getMajorVersionText().setEnabled(hasWrite);
		getMinorVersionText().setEnabled(hasWrite);
		getDescriptionText().setEnabled(hasWrite);
	
	}
	
}
