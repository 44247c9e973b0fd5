package com.dravera.ie.mpnoz.gui.diagnostics.common;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticConfigChangeListener;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticConfiguratorDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Detail panel for one Diagnostic event, built inside a two-column group. It shows priority,
 * scope, edge, description and location fields, and writes them back to the event in updateData.
 */
public class EventDetailComposite implements IDiagnosticConfigChangeListener,
		IDiagnosticDetailView {

	private Group _eventGroup; /// Error Detail GroupBox

	private Combo _eventPriorityCombo; /// Event Priority Combobox

	private Combo _eventScopeCombo; /// Event Scope Combobox

	private Label _eventReFeLbl; /// label to display rising/falling edge

	private Combo _eventReFeCombo; /// Event Rising Edge/Falling Edge Combobox

	/**
	 * Package-visible because ActivateChkSelectionListener reads and resets its selection.
	 */
	Button _activateChk;

	private AutoText _eventDescText; /// Error Description Textfield

	private AutoText _eventDeviceText; /// Error Device Name Textfield

	private AutoText _eventEquipIDText; // / Error Equipment ID Name Textfield

	private AutoText _eventLocDescText; /// Error Location Description Textfield

	/**
	 * Package-visible because DefaultLocationSelectionListener reads its selection.
	 */
	Button _replaceDefLoc;

	IPilzResourceManager _resMgr;

	private boolean _isBitBaseType = false; // /This is the flag that helps to
											// check the base type of the
											// diagnostic

	Diagnostic _event; // / Current event being managed by this composite

	private boolean _readOnly; // / State of this composite

	private IDiagnosticsManager _diagMgr; // /Access to the diagMgr

	private boolean _isParentPVISBlock;

	DiagnosticConfiguratorDialog _diagConfigDlg;
	/**
	 * Creates the Composite for Event Details. Defaults ReadOnly to false. Sets
	 * up the TextLimiter for all Text Fields.
	 * 
	 * @param parent
	 */
	public EventDetailComposite(Composite parent, boolean isParentPVISBlock,
			DiagnosticConfiguratorDialog diagConfigDlg) {
		_resMgr = MPNOZResourceManager.instance();
		_isParentPVISBlock = isParentPVISBlock;
		// Must run before addModifyListener, which attaches listeners to the widgets that create
		// builds.
		create(parent);
		addModifyListener(diagConfigDlg);
	}

	private void addModifyListener(DiagnosticConfiguratorDialog diagConfigDlg) {

		// Stored for DiagnosticModifyListener; the two-argument constructor leaves it null.
		_diagConfigDlg = diagConfigDlg;
		DiagnosticModifyListener diagModifyListener = new DiagnosticModifyListener(
				this);
		
		_eventDescText.getTextWidget().addListener(SWT.KeyDown,
				diagModifyListener);
		
		_eventScopeCombo.addListener(SWT.Selection, diagModifyListener);
		
		_eventPriorityCombo.addListener(SWT.Selection, diagModifyListener);
		
		_eventEquipIDText.getTextWidget().addListener(SWT.KeyDown,
				diagModifyListener);
		
		_eventDeviceText.getTextWidget().addListener(SWT.KeyDown,
				diagModifyListener);
		
		_eventLocDescText.getTextWidget().addListener(SWT.KeyDown,
				diagModifyListener);
		
		_replaceDefLoc.addListener(SWT.Selection,
				diagModifyListener);
		
		_activateChk.addListener(SWT.Selection, diagModifyListener);
		

	}

	/**
	 * Builds the same widgets without change notification to a configurator dialog.
	 */
	public EventDetailComposite(Composite parent, boolean isParentPVISBlock) {
		_resMgr = MPNOZResourceManager.instance();
		_isParentPVISBlock = isParentPVISBlock;
		create(parent);
		
	}

	public void create(Composite parent) {
		_resMgr = MPNOZResourceManager.instance();
		_eventGroup = new Group(parent, SWT.NONE);
		_eventGroup.setText(_resMgr
				.getResourceString("EventDetailComposite_Event_Group"));
		setLayoutData();
		addChildControls();
		// The location fields are built here, so registerAutoTextsWithEachother must come after
		// this call.
		createLocationGroup();

		registerAutoTextsWithEachother();

		// Must be assigned before the populate calls below, which query it.
		_diagMgr = DiagnosticsManager.getInstance();

		// No event is set yet, so the stored index is -1 and SWT ignores select(-1); no item is
		// selected until setData runs.
		populatePrioritesCombo();
		populateScopesCombo();
		populateReFeCombo();

		_readOnly = false; // default to never read only
	}

	/**
	 * Each of the four AutoTexts observes the other three, giving twelve links and no
	 * self-registration.
	 */
	private void registerAutoTextsWithEachother() {
		_eventDescText.registerObserver(_eventDeviceText);
		_eventDescText.registerObserver(_eventEquipIDText);
		_eventDescText.registerObserver(_eventLocDescText);
		_eventDeviceText.registerObserver(_eventDescText);
		_eventDeviceText.registerObserver(_eventEquipIDText);
		_eventDeviceText.registerObserver(_eventLocDescText);
		_eventEquipIDText.registerObserver(_eventDescText);
		_eventEquipIDText.registerObserver(_eventDeviceText);
		_eventEquipIDText.registerObserver(_eventLocDescText);
		_eventLocDescText.registerObserver(_eventDescText);
		_eventLocDescText.registerObserver(_eventEquipIDText);
		_eventLocDescText.registerObserver(_eventDeviceText);
	}

	/**
	 * Returns this Composites Control
	 */
	@Override
	public Group getControl() {
		return _eventGroup;
	}

	private void setLayoutData() {
		GridLayout gl = new GridLayout();
		gl.marginWidth = 6;
		gl.marginTop = 6;
		gl.marginBottom = 6;
		gl.numColumns = 2;
		_eventGroup.setLayout(gl);
	}

	public void setHeaderText(String headerText) {
		// set the group header text
		if (null != headerText) {
			_eventGroup.setText(headerText);
		}
	}

	private void addChildControls() {

		_activateChk = new Button(_eventGroup, SWT.CHECK);
		_activateChk
				.setText(PNOZGUIUtil.formatSWTMnemonic(
						_resMgr
								.getResourceString("EventDetailComposite_Activate"),
						_resMgr.getResourceChar("EventDetailComposite_Activate_Mnemonic")));
		GridData activateGD = new GridData(GridData.FILL_HORIZONTAL);
		activateGD.horizontalSpan = 2;
		_activateChk.setLayoutData(activateGD);
		// _isBitBaseType is still false during construction, so the checkbox starts enabled;
		// updateGUI sets the real state later.
		_activateChk.setEnabled(!_isBitBaseType);
		_activateChk.addSelectionListener(new ActivateChkSelectionListener(this));

		Label priorityName = new Label(_eventGroup, SWT.NULL);
		priorityName.setText(PNOZGUIUtil
				.formatSWTMnemonic(
						_resMgr.getResourceString("DIAGNOSTIC_PRIORITY_NAME_LABEL"),
						_resMgr.getResourceChar("DIAGNOSTIC_PRIORITY_NAME_LABEL_MNEMONIC")));

		// Children fill the two-column grid in creation order, so each label must be created right
		// before its control.
		_eventPriorityCombo = new Combo(_eventGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		_eventPriorityCombo.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));

		Label scopeLabel = new Label(_eventGroup, SWT.NULL);
		scopeLabel
				.setText(PNOZGUIUtil
						.formatSWTMnemonic(
								_resMgr.getResourceString("DIAGNOSTIC_RANGE_NAME_LABEL"),
								_resMgr.getResourceChar("DIAGNOSTIC_RANGE_NAME_LABEL_MNEMONIC")));

		_eventScopeCombo = new Combo(_eventGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		_eventScopeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label desc = new Label(_eventGroup, SWT.NULL);
		desc.setText(PNOZGUIUtil
				.formatSWTMnemonic(
						_resMgr.getResourceString("DIAGNOSTIC_TEXT_NAME_LABEL"),
						_resMgr.getResourceChar("DIAGNOSTIC_TEXT_NAME_LABEL_MNEMONIC")));
		desc.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING
				| GridData.HORIZONTAL_ALIGN_BEGINNING));

		// The description is capped at 256 characters. Unlike the other fields, it scrolls and
		// wraps.
		_eventDescText = new AutoText(_eventGroup, "B",
				AutoTextId.DIAG_DESCRIPTION, SWT.V_SCROLL | SWT.WRAP
						| SWT.BORDER);
		_eventDescText
				.setTextLimit(256);
		_eventDescText.setIsParentPVISBlock(_isParentPVISBlock);
		GridData eventDescGD = new GridData(GridData.FILL,
				GridData.FILL, true, false);
		eventDescGD.heightHint = 50;
		eventDescGD.widthHint = 250;
		_eventDescText.setLayoutData(eventDescGD);

		_eventDescText.setEventDetailComposite(this);

		// Called last so the edge label and combo take the grid row after the description.
		createActivateGroup();
	}

	/**
	 * Externally sets whether a rising Edge exists
	 * 
	 * @param doesExist
	 */
	public void doesRisingEdgeExist(boolean doesExist) {
		// Only sets the flag and refreshes no widget; setSafetyDiagnostic overwrites it anyway.
		_isBitBaseType = doesExist;
	}

	/**
	 * Creates the Edge Combo
	 */
	public void createActivateGroup() {

		_eventReFeLbl = new Label(_eventGroup, SWT.NULL);
		_eventReFeLbl.setText(_resMgr
				.getResourceString("EventDetailComposite_Activate"));

		_eventReFeCombo = new Combo(_eventGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		_eventReFeCombo.setLayoutData(new GridData(GridData.FILL,
				GridData.CENTER, true, false));
		_eventReFeCombo.setEnabled(_isBitBaseType);
	}

	public void createCheckBoxActivate() {

	}

	/**
	 * Creates the Location GroupBox.
	 */
	private void createLocationGroup() {
		Group locGroup = new Group(_eventGroup, SWT.NULL);
		GridLayout gl = new GridLayout();
		gl.marginWidth = 6;
		gl.marginTop = 6;
		gl.marginRight = 6;
		gl.marginLeft = 6;
		gl.marginHeight = 6;
		gl.marginBottom = 6;
		gl.numColumns = 2;
		locGroup.setLayout(gl);
		GridData locGD = new GridData(GridData.FILL_HORIZONTAL);
		locGD.horizontalSpan = 2;
		locGroup.setLayoutData(locGD);

		_replaceDefLoc = new Button(locGroup, SWT.CHECK);
		_replaceDefLoc
				.setText(PNOZGUIUtil
						.formatSWTMnemonic(
								_resMgr.getResourceString("DIAGNOSTIC_ASSIGN_MANUALLY_CB_TEXT"),
								_resMgr.getResourceChar("DIAGNOSTIC_ASSIGN_MANUALLY_CB_TEXT_MNEMONIC")));
		_replaceDefLoc.setLayoutData(new GridData(GridData.BEGINNING,
				GridData.CENTER, false, false, 2, 1));
		_replaceDefLoc
				.addSelectionListener(new DefaultLocationSelectionListener(this));

		/** Event Device Name */
		Label deviceLabel = new Label(locGroup, SWT.NULL);

		deviceLabel
				.setText(PNOZGUIUtil
						.formatSWTMnemonic(
								_resMgr.getResourceString("DIAGNOSTIC_DEVICE_NAME_LABEL"),
								_resMgr.getResourceChar("DIAGNOSTIC_DEVICE_NAME_LABEL_MNEMONIC")));

		_eventDeviceText = new AutoText(locGroup, "B",
				AutoTextId.DIAG_DEVICE);
		_eventDeviceText.setLayoutData(new GridData(GridData.FILL,
				GridData.BEGINNING, true, false));
		_eventDeviceText.setTextLimit(PNOZGUIUtil
				.getMaxDiagnosticDeviceNameSize());
		_eventDeviceText.setEventDetailComposite(this);
		_eventDeviceText.setIsParentPVISBlock(_isParentPVISBlock);

		/** Event Equipment ID */
		Label equipIDLabel = new Label(locGroup, SWT.NULL);

		equipIDLabel
				.setText(PNOZGUIUtil
						.formatSWTMnemonic(
								_resMgr.getResourceString("DIAGNOSTIC_EQUPIMENT_ID_LABEL"),
								_resMgr.getResourceChar("DIAGNOSTIC_EQUPIMENT_ID_LABEL_MNEMONIC")));

		_eventEquipIDText = new AutoText(locGroup, "B",
				AutoTextId.DIAG_EQUIP_ID);
		_eventEquipIDText.setLayoutData(new GridData(GridData.FILL,
				GridData.BEGINNING, true, false));
		_eventEquipIDText.setTextLimit(PNOZGUIUtil
				.getMaxDiagnosticEquipmentIDSize());
		_eventEquipIDText.setEventDetailComposite(this);
		_eventEquipIDText.setIsParentPVISBlock(_isParentPVISBlock);

		/** Event Location Description */

		Label locDescLabel = new Label(locGroup, SWT.NONE);

		locDescLabel
				.setText(PNOZGUIUtil
						.formatSWTMnemonic(
								_resMgr.getResourceString("DIAGNOSTIC_LOCATION_DESCRIPTION"),
								_resMgr.getResourceChar("DIAGNOSTIC_LOCATION_DESCRIPTION_MNEMONIC")));

		locDescLabel.setLayoutData(new GridData(GridData.FILL,
				GridData.BEGINNING, false, false));

		_eventLocDescText = new AutoText(locGroup, "D",
				AutoTextId.DIAG_LOCATION);
		_eventLocDescText
				.setLayoutData(new GridData(GridData.FILL,
						GridData.BEGINNING, true, false));
		// The location description is capped at 32 characters. The device and equipment limits
		// come from PNOZGUIUtil.
		_eventLocDescText.setTextLimit(32);

		_eventLocDescText.setEventDetailComposite(this);
		_eventLocDescText.setIsParentPVISBlock(_isParentPVISBlock);

	}

	/**
	 * Forces manual location on and locks the checkbox. This does not call
	 * defaultLocationStatusChanged, so the location text fields keep their enabled state.
	 */
	public void checkAndDisableReplaceDefLocBtn() {

		_replaceDefLoc.setSelection(true);
		_replaceDefLoc.setEnabled(false);

		_replaceDefLoc.update();

		_replaceDefLoc.redraw();

	}

	/**
	 * Sets the current event to the given diagnostic event. Sets all fields
	 * and items. Updates the RiseEdge combo.
	 * 
	 * @param diagnostic
	 * @param hasRisingEdge
	 */
	public void setSafetyDiagnostic(Diagnostic diagnostic, boolean hasRisingEdge) {
		// Flushes edits to the previous event before switching. Nothing is written back while read
		// only.
		if (_event != null && !_readOnly) {
			updateData(); // Apply any changes
		}

		// _event must be set before setReadOnly, which reads its parent diagnostic; a null
		// diagnostic fails there.
		_event = diagnostic;

		_isBitBaseType = hasRisingEdge;
		// Bit-based events are always editable; others are read only while their bit is disabled.
		setReadOnly(_isBitBaseType ? false : !_event.isBitNumberEnabled());
		updateGUI();
		setData();
	}

	/**
	 * Sets or Updates all fields with the info for the current Error.
	 * 
	 */
	@Override
	public void setData() {
		if (_event != null) {
			if (!_isBitBaseType) {
				_activateChk.setSelection(_event.isBitNumberEnabled());
			}

			// PriorityCombo:
			int priorityIndexInCombo = 0;
			int cmb = -1;
			byte priorityVal = _event.getPriorityValue();
			priorityIndexInCombo = _diagMgr
					.getPriorityGUIIndexFromValue(priorityVal);

			// A priority value with no combo entry falls back to the first item.
			if (priorityIndexInCombo != -1) {
				cmb = priorityIndexInCombo;
				_eventPriorityCombo.select(cmb);
			} else
				_eventPriorityCombo.select(0);

			// ScopeCombo:
			int scopeIndexInCombo = 0;
			cmb = -1;
			byte scopeVal = _event.getScopeValue();
			scopeIndexInCombo = _diagMgr.getScopeGUIIndexFromValue(scopeVal);

			if (scopeIndexInCombo != -1) {
				cmb = scopeIndexInCombo;
				_eventScopeCombo.select(cmb);
			} else
				_eventScopeCombo.select(0);

			// Rising Edge/ Falling Edge Combo:
			if (_isBitBaseType) {
				// Index 0 is rising and 1 is falling, matching the order in populateReFeCombo.
				if (_event.isRisingEdge())
					_eventReFeCombo.select(0); // Rising Edge is found at index
												// 0
				else
					_eventReFeCombo.select(1); // Falling edge is found at index
												// 1
			}

			// Event Description:
			DiagnosticError descError = _event.getError();
			String _activeLanguageTag = DiagnosticsManager.getInstance()
					.getActiveProjectLanguageTag();
			String eventDescText = descError.getErrorText(_activeLanguageTag);
			_eventDescText.setModel(descError);
			_eventDescText.setText(eventDescText);

			// Location Fields:
			boolean replaceDefaultLocation = _event.isBitNumberEnabled() ? (descError
					.getOverrideValue() == (byte) 1) : false;
			_replaceDefLoc.setSelection(replaceDefaultLocation);
			// Passing false here empties the location fields. For an event whose bit is enabled it
			// also releases and clears the location translation keys, so loading one with manual
			// location off resets its stored location texts.
			defaultLocationStatusChanged(replaceDefaultLocation);

			/** The settings of Events Device Name */
			_eventDeviceText.setModel(descError);

			/** The settings of Events Equipment ID */
			_eventEquipIDText.setModel(descError);

			/** The settings of Location Description */
			_eventLocDescText.setModel(descError);

			// The location texts are filled only after the models are set, and only when manual
			// location is on.
			if (replaceDefaultLocation)
				setLocationFieldsValues(descError);

			// The location fields stay disabled while the manual-location checkbox is locked.
			if (!_replaceDefLoc.getEnabled()) {
				_eventDeviceText.setEnabled(false);
				_eventEquipIDText.setEnabled(false);
				_eventLocDescText.setEnabled(false);
			}
		}
	}

	private void updateGUI() {
		_activateChk.setVisible(!_isBitBaseType);
		_eventReFeLbl.setVisible(_isBitBaseType);
		_eventReFeCombo.setVisible(_isBitBaseType);
		_eventReFeCombo.setEnabled(_isBitBaseType);
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		// In any of these four states, the edge combo stays disabled whatever the base type.
		if (stateManager.getState("SERVICE").getState()
				|| stateManager.getState("CERTIFIED").getState()
				|| stateManager.getState("LEVEL_3").getState()
				|| stateManager.getState("LEVEL_2").getState())
			_eventReFeCombo.setEnabled(false);
	}

	/**
	 * This takes the input given as EventDescription and adds that to the
	 * current Error, which are to be saved for further use
	 */
	@Override
	public void updateData() {
		if (_event != null) {
			DiagnosticInstance2 diagnosticInstance = _event
					.getParentDiagnostic();
			// DIAG_PT diagnostics are always enabled, whatever the checkbox shows.
			boolean isEventEnabled = diagnosticInstance.getBaseTypeString()
					.equals("DIAG_PT") ? true : _activateChk.getSelection();
			// isNothingDiagnostic if DiagId 0 and the base type is not DiagPT
			boolean isNothingDiagnostic = diagnosticInstance.getDiagnosticId() == 0
					&& !diagnosticInstance.getBaseTypeString().equals("DIAG_PT") ? true
					: false;
			// The enabled flag is written before the early return, so it is saved even when read
			// only or for a "nothing" diagnostic.
			_event.setBitNumberEnabled(isEventEnabled);
			// If readonly or the diagnostic to be updated is "nothing" do not
			// keep the changes
			if (_readOnly || (isNothingDiagnostic && !_isParentPVISBlock)) {
				return;
			}

			int priorityIndexInCombo = _eventPriorityCombo.getSelectionIndex();
			byte priorityVal = _diagMgr
					.getPriorityValueAtGUISelectionIndex(priorityIndexInCombo);

			// -1 means the index maps to no value; the event keeps its current priority.
			if (priorityVal != -1) {
				_event.setPriorityValue(priorityVal);
			}

			int scopeIndexInCombo = _eventScopeCombo.getSelectionIndex();
			byte scopeVal = _diagMgr
					.getScopeValueAtGUISelectionIndex(scopeIndexInCombo);
			if (scopeVal != -1) {
				_event.setScopeValue(scopeVal);
			}
			if (_isBitBaseType) {
				int risingEdgeIndexInCombo = _eventReFeCombo
						.getSelectionIndex();
				// Any index other than 0, including -1 for no selection, stores falling edge.
				if (risingEdgeIndexInCombo != 0) {
					_event.setRisingEdge(false);
				} else {
					_event.setRisingEdge(true);
				}
			}
			// Stores 1 for manual location and 0 for default.
			_event.getError().setOverrideValue(
					_replaceDefLoc.getSelection() ? (byte) 1 : (byte) 0);

		}

	}

	/**
	 * Sets all of the Event Detail Fields to a readOnly Aspect.
	 * 
	 * @param readOnly
	 */
	@Override
	public void setReadOnly(boolean readOnly) {
		DiagnosticInstance2 diagnosticInstance = _event.getParentDiagnostic();
		// isNothingDiagnostic if DiagId 0 and the base type is not DiagPT
		boolean isNothingDiagnostic = diagnosticInstance.getDiagnosticId() == 0
				&& !diagnosticInstance.getBaseTypeString().equals("DIAG_PT") ? true
				: false;

		// _readOnly keeps the caller's value. From here on the local variable means "editable",
		// and it is forced false for a "nothing" diagnostic outside a PVIS block.
		_readOnly = readOnly;
		readOnly = (!_isParentPVISBlock && isNothingDiagnostic) ? false
				: !readOnly;
		// The location fields are editable only while manual location is ticked.
		boolean locationCustomizationEnabled = _replaceDefLoc.getSelection();
		if (!_isParentPVISBlock) {
			_activateChk.setEnabled(!isNothingDiagnostic);
		}
		_eventPriorityCombo.setEnabled(readOnly); // Sets both fields and items
													// false
		_eventScopeCombo.setEnabled(readOnly); // Sets both fields and items
												// false
		_eventDescText.setEnabled(readOnly);
		_eventDeviceText.setEnabled(readOnly && locationCustomizationEnabled);
		_eventEquipIDText.setEnabled(readOnly && locationCustomizationEnabled);
		_eventLocDescText.setEnabled(readOnly && locationCustomizationEnabled);
		_replaceDefLoc.setEnabled(readOnly);

		// When not editable, manual location is unticked, which clears the location fields and,
		// unless the event's bit is disabled, releases their keys.
		if (readOnly == false) {
			_replaceDefLoc.setSelection(readOnly);
			defaultLocationStatusChanged(readOnly);
		}
		// These states lock every control, overriding the enabling done above.
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		if (stateManager.getState("SERVICE").getState()
				|| stateManager.getState("CERTIFIED").getState()
				|| stateManager.getState("LEVEL_3").getState()
				|| stateManager.getState("LEVEL_2").getState()) {
			_activateChk.setEnabled(false);
			_eventPriorityCombo.setEnabled(false);
			_eventScopeCombo.setEnabled(false);
			_eventDescText.setEnabled(false);
			_eventDeviceText.setEnabled(false);
			_eventEquipIDText.setEnabled(false);
			_eventLocDescText.setEnabled(false);
			_replaceDefLoc.setEnabled(false);
			_eventReFeCombo.setEnabled(false);
		}
	}

	/**
	 * Hook for the manual-location checkbox: true enables the location fields, and false disables
	 * and clears them.
	 */
	protected void defaultLocationStatusChanged(boolean selection) {
		setLocationFieldsEnabled(selection);
	}

	protected void setLocationFieldsEnabled(boolean enable) {
		boolean disableMessage = !enable;
		_eventDeviceText.setEnabled(enable);
		_eventEquipIDText.setEnabled(enable);
		_eventLocDescText.setEnabled(enable);
		if (disableMessage && !_event.isBitNumberEnabled()) {
			// An event whose bit is disabled keeps its location keys, so viewing it loses no stored
			// location texts; only the shown texts are emptied.
			_eventDeviceText.setText("");
			_eventEquipIDText.setText("");
			_eventLocDescText.setText("");
		} else if (disableMessage) {

			// Each key's usage count is reduced before the key is replaced with "-1", and the
			// shown text is emptied.
			DiagnosticError error = _event.getError();

			LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(
					error.getDeviceNameTranslationkey());

			error.setDeviceNameTranslationKey("-1");
			_eventDeviceText.setText("");

			LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(
					error.getEquipmentIdTranslationKey());
			error.setEquipmentIdTranslationKey("-1");
			_eventEquipIDText.setText("");

			LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(
					error.getLocationDescTranslationKey());

			error.setLocationDescTranslationKey("-1");
			_eventLocDescText.setText("");
		}
	}

	protected void setLocationFieldsValues(DiagnosticError error) {
		String _activeLanguageTag = DiagnosticsManager.getInstance()
				.getActiveProjectLanguageTag();
		_eventDeviceText.setText(error.getDeviceName(_activeLanguageTag));
		_eventEquipIDText.setText(error.getEquipmentId(_activeLanguageTag));
		_eventLocDescText.setText(error.getLocationDescription(_activeLanguageTag));
	}

	/**
	 * Fills this Composite's PriorityCombo from the DiagnosticsManager's
	 * display priorities. Selects the priority of the current event, or keeps
	 * the current selection if no event is set.
	 */
	private void populatePrioritesCombo() {
		// Read before removeAll, which clears the selection. An index of -1 is ignored by select.
		int priorityIndexInCombo = -1;

		if (_event != null)
			priorityIndexInCombo = _diagMgr
					.getPriorityGUIIndexFromValue(_event.getPriorityValue());
		else
			priorityIndexInCombo = _eventPriorityCombo.getSelectionIndex();

		_eventPriorityCombo.removeAll();
		String priorities[] = _diagMgr.getDisplayPriorities();
		priorities = removeEmptyStrings(priorities);
		_eventPriorityCombo.setItems(priorities);
		_eventPriorityCombo.select(priorityIndexInCombo);

	}

	/**
	 * Fills this Composites Scope Combo from the DiagnosticsManager's display
	 * scopes. Selects the Scope based on the current event, or keeps the
	 * current selection if no event is set.
	 */
	private void populateScopesCombo() {
		int scopeIndexInCombo = -1;

		if (_event != null)
			scopeIndexInCombo = _diagMgr.getScopeGUIIndexFromValue(_event
					.getScopeValue());
		else
			scopeIndexInCombo = _eventScopeCombo.getSelectionIndex();

		_eventScopeCombo.removeAll();

		String scopes[] = _diagMgr.getDisplayScopes();
		scopes = removeEmptyStrings(scopes);

		_eventScopeCombo.setItems(scopes);
		_eventScopeCombo.select(scopeIndexInCombo);
	}
	
	/**
	 * Returns the non-empty entries in their original order; for example {"High", "", "Low"} gives
	 * {"High", "Low"}. A null entry throws NullPointerException.
	 */
	public String[] removeEmptyStrings(String[] data) {
		List<String> result = new ArrayList<String>();
	
		int size = 0;
		for(int i = 0; i<data.length; i++){
			if(!(data[i].equals(""))){
				result.add(size, data[i]);
				size++;
			}
		}
		
		String[] myStringArray = new String[size];
		for(int i=0;i<result.size();i++){
			myStringArray[i]= result.get(i);
		}
		return myStringArray;
	}
	
	/**
	 * Fills the RisingEdge/FallingEdge Combo with the correct items.
	 */
	private void populateReFeCombo() {
		_eventReFeCombo.removeAll();
		String array[] = new String[2];
		array[0] = _resMgr
				.getResourceString("EventDetailComposite_Rising_Edge");
		array[1] = _resMgr
				.getResourceString("EventDetailComposite_Falling_Edge");

		_eventReFeCombo.setItems(array);
		_eventReFeCombo.select(0);
	}

	/**
	 * Updates the selection lists in this profile based on change type. If
	 * change type is relating to Scope, it updates the ScopeCombo. If change
	 * type is relating to Priority, it updates the PriorityCombo.
	 * 
	 * @param feature
	 *            The change type
	 * @see IDiagnosticConfigChangeListener#refresh(int)
	 */
	@Override
	public void refresh(int feature) {
		// 1 rebuilds scopes and 0 rebuilds priorities; other values are ignored.
		if (feature == 1) // scopes changed
			populateScopesCombo();
		else if (feature == 0) // priorities changed
			populatePrioritesCombo();
	}

	/**
	 * True when the event's bit is listed for its parent diagnostic in a collective PVIS block.
	 * Only diagnostics with an ID above 0 are checked. The map is keyed by the diagnostic name in
	 * the active language, then module ID, then bit numbers.
	 */
	final boolean isEventUsedInCollectivePvisBlock(Diagnostic selectedEvent) {
		DiagnosticInstance2 parentElement = selectedEvent.getParentDiagnostic();
		if (parentElement.getDiagnosticId() > 0) {
			String parentDiagnosticName = parentElement
					.getDiagnosticName(_diagMgr.getActiveProjectLanguageTag());
			LogicProgramManager logicProgramManager = MPNOZFrame.getInstance()
					.getMiddleInterface().getProject().getMainProgram()
					.getBlockInterface();
			Map<String, Map<Integer, List<Byte>>> collectivePvisBlocks = logicProgramManager
					.getEventBitsUsedInCollectivePvisBlocks(true);
			// No collective PVIS data means the bit is not in use.
			if (collectivePvisBlocks == null)
				return false;

			if (collectivePvisBlocks.containsKey(parentDiagnosticName)) {
				for (Integer moduleID : collectivePvisBlocks.get(
						parentDiagnosticName).keySet()) {
					if (logicProgramManager.isDiagModuleIdAssociatedWithDiagnostic(moduleID, parentElement)) {
						for (Byte bitNumber : collectivePvisBlocks.get(
								parentDiagnosticName).get(moduleID)) {
							// The mask is converted to a bit number for comparison with the stored
							// bit numbers.
							byte bit = (byte) ByteStreamUtils
									.log2Short(selectedEvent.getMask());
							if (bitNumber == bit) {
								return true;
							}
						}
					}
				}

			}
			
		}
		
		return false;
	}

	/**
	 * Both selection paths forward the manual-location checkbox state. Unticking clears the location
	 * fields and releases their translation keys.
	 */
	class DefaultLocationSelectionListener implements SelectionListener {

		final EventDetailComposite eventDetailComposite;

		DefaultLocationSelectionListener(EventDetailComposite eventDetailComposite) {
			this.eventDetailComposite = eventDetailComposite;
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			boolean selection = eventDetailComposite._replaceDefLoc.getSelection();
			eventDetailComposite.defaultLocationStatusChanged(selection);
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			boolean selection = eventDetailComposite._replaceDefLoc.getSelection();
			eventDetailComposite.defaultLocationStatusChanged(selection);
		}

	}
}
