package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.BlockContext;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The Class {@link ABlockUIModel} describes the abstract generic data model for each block
 * which can be displayed by an {@link ABlockUIContentObserver} Panel. For each block with a
 * panel, the model is different and represents the data contained in the panel. This avoids
 * that data is deleted after closing an panel and re-open it. Otherwise, the data is written
 * to the underlying controller and the hardware on every change.
 * 
 */
public abstract class ABlockUIModel implements IUIModel {
	
	private static final Logger logger = LoggerFactory.getLogger(ABlockUIModel.class);

	protected List<Observer> _observerList;
	
	private boolean _activateDiagnosticsSelection;
	private boolean _activateDiagnosticsEnabled;
	private String _elementIDSelection;
	private boolean _elementIDChoiceEnabled;
	private int _elementIDValue;
	private boolean _equipmentIDEnabled;
	private String _equipmentIDValue;
	private boolean _locDescEnabled;
	private String _locDescValue;
	private boolean _activatePVISSelection;
	private boolean _activatePVISEnabled;
	private boolean _diagnosticTypeSelectionEnabled;
	private String _diagnosticTypeSelection;
	private final BlockContext _controller;
	private boolean _updatePVIS;
	
	protected IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	/**
	 * Instantiates a new block ui model.
	 *
	 * @param controller
	 *            the controller
	 */
	public ABlockUIModel(final BlockContext controller) {
		// Strings stay null and the element ID stays 0 until setupModel runs.
		_observerList = new ArrayList<>();
		_activateDiagnosticsSelection = false;
		_activateDiagnosticsEnabled = false;
		_elementIDChoiceEnabled = false;
		_equipmentIDEnabled = false;
		_locDescEnabled = false;
		_activatePVISSelection = false;
		_activatePVISEnabled = false;
		_diagnosticTypeSelectionEnabled = false;
		_controller = controller;
	}

	/**
	 * Data needed for all blocks. Must be invoked before every setup of
	 * tab-items.
	 */
	@Override
	public void setupModel() {
		setupCommonModelComponents();
	}
	
	/**
	 * To be used by every single block implementing this abstract class. Must be
	 * called by the subclasses method
	 * {@linkplain ABlockUIModel#setupModel()}.
	 */
	protected void setupCommonModelComponents() {

		int numDiagnosticTypesForBlock = getController().getNumDiagnosticTypesForBlock();
		// True when fewer diagnostic module IDs are free than this block needs. For example, 2
		// diagnostic types and 1 unused ID gives true.
		boolean noIDsAvailable = getController().getBlockInterface().getUnusedDiagnosticModuleIDs().size()
				< numDiagnosticTypesForBlock;

		/* Activate Diagnostics Widget Handling */
		if (!getController().isExistingBlock()) {
			// A new block gets the diagnostics widgets only when it is editable, has a status and
			// enough IDs are free.
			setActivateDiagnosticsWidgetsEnabled(isEditable() && getController().isModuleWithStatus() && !noIDsAvailable);
		} else {
			// An existing block that matches none of these branches keeps its previous enabled
			// flag, which is false after construction.
			if (isEditable() && getController().isModuleWithStatus() && getController().getDiagnosticModuleID() == 0 && !noIDsAvailable) {
				// activate Widgets anyway to open the chance to add (at least 1) usertext
				// if existing block doesn't use Diagnostics
				setActivateDiagnosticsWidgetsEnabled(true);
			} else if (isEditable() && getController().isModuleWithStatus() && getController().getDiagnosticModuleID() != 0) {
				// A positive ID is already assigned, so the widgets open even without free IDs. A
				// negative ID needs free IDs like a new block.
				if (getController().getDiagnosticModuleID() > 0) {
					// if existing block uses Diagnostics: even when no ID is available activate the widgets to open
					//    the possibility to modify the diagnostic description
					setActivateDiagnosticsWidgetsEnabled(true);
				} else {
					// a modul ID smaller than 0 indicates the status by default or not configurable
					setActivateDiagnosticsWidgetsEnabled(!noIDsAvailable);
				}
			}
		}

		// set module IDs
		setElementIDSelection(getController().getElementIDSelection());

		// A new block is preselected only when it has a status, PVIS is set by default and enough
		// IDs are free.
		if (!getController().isExistingBlock()) {
			
			// TODO: The checkbox must not be enabled if the PVIS is not activated
			// > as soon as the Activate Status checkbox is implemented
			// > enable the override by default if the status monitoring for status by default blocks is activated
			setActivateDiagnosticsCheckbox(getController().isModuleWithStatus()
					&& getController().isActivatePVISSetByDefault()  && !noIDsAvailable);

			if (!isActivateDiagnosticsSelected()) {
				setElementIDValue(0);
			} else {
				setElementIDValue(getController()
						.getModuleIDValueForSelection(getElementIDSelection()));
			}
			// The derived ID goes back to the controller, so a new block's controller ID always
			// matches the model: 0 when unchecked, otherwise the ID of the current selection.
			getController().setDiagnosticModuleID(getElementIDValue());

		} else { // use already existing ID

			// TODO - see TODO above in method
			// -106 marks the status by default
			if (getController().getDiagnosticModuleID() == -106) {
				// ID -106 leaves the box unchecked. Every other nonzero ID, positive or negative,
				// checks it.
				setActivateDiagnosticsCheckbox(false);
			} else {
				// TODO - see TODO above in method
				setActivateDiagnosticsCheckbox(getController().getDiagnosticModuleID() != 0);
			}

			// An existing block keeps the controller's ID as it is. It is not derived again from
			// the selection.
			setElementIDValue(getController().getDiagnosticModuleID());
		}

		// This must come after the checkbox and the widgets' enabled flag are set above, because
		// it reads both.
		setElementIDChoiceEnabled(
				isEditable() && isActivateDiagnosticsSelected() && isActivateDiagnosticsEnabled());

		/* Equipment ID Widget Handling */
		setEquipmentIDEnabled(isEditable() && getController().isEquipmentIDApplicable());
		setEquipmentIDValue(getController().getEquipmentId());

		/* Location Description Widget Handling */
		setLocDescEnabled(isEditable() && getController().isLocationDescriptionApplicable());
		setLocDescValue(getController().getLocationDescription());

		/* Activate PVIS Widget Handling */
		setActivatePVISEnabled(isEditable() && getController().isActivatePVISEnabled());
		setActivatePVISSelection(getController().getActivatePVISSelection());

		/* Diagnostic Type Widget Handling */
		setDiagnosticTypeEnabled(isEditable() && isActivatePVISSelection());
		
		// Every setup marks the diagnostics as needing an update.
		setUpdatePVIS(true);
	}

	/**
	 * Performs changes in the model after the selections in elelment element ID
	 * dropdown.
	 * 
	 * @param selectedElementID
	 *            the selected element id in the dropdown menu
	 */
	public void updateElementID(final String selectedElementID) {
		setElementIDSelection(selectedElementID);
		// The value comes from the controller for the chosen entry. Observers are notified only
		// after both selection and value are set, so they read a matching pair.
		setElementIDValue(getController().getModuleIDValueForSelection(selectedElementID));
		updateObservers();
	}

	/**
	 * Perform update after changes in the model of the status-checkbox for
	 * diagnostic modules.
	 * 
	 * @param isChecked
	 *            true, if checked, false if unchecked
	 * @return {@link ConfigurationStatusMsg} which cotains information about any
	 *         configuration mistakes, or <code>null</code>.
	 */
	public IBlockConfigurationStatus updateActivateDiagnosticsSelection(final boolean isChecked) {
		// The used-ID check applies only to a box going from checked to unchecked. It covers
		// positive IDs only; 0 and negative IDs skip it.
		if (!isChecked && isActivateDiagnosticsSelected()) {
			// if you deactivate an module ID check if it is used by this or any other diagnostic block
			int currentModuleID = getController().getDiagnosticModuleID();
			// do not warn if status by default: the status is not used at all and thus no diagnostic module ID
			if (currentModuleID > 0 && getController().getBlockInterface().isModuleIdUsedByAnyDiagnosticElements(currentModuleID)) {
				// module ID is used
				return new ConfigurationStatusMsg(_resMgr.getResourceString("DiagnosticBlockUsedWarning"), -1);
			}
			setElementIDValue(0);
		} else {
			setElementIDValue(getController().getModuleIDValueForSelection(getElementIDSelection()));
		}
		// The controller always receives the ID chosen above: 0 when unchecking, otherwise the ID
		// of the current selection.
		getController().setDiagnosticModuleID(getElementIDValue());
		setActivateDiagnosticsCheckbox(isChecked);
		setElementIDChoiceEnabled(isEditable() && isActivateDiagnosticsSelected());

		setUpdatePVIS(true);
		
		// Null means the change was applied without a configuration message.
		return null;
	}

	@Override
	public void addUIModelObserver(final Observer o) {
		// Adding the same observer twice has no effect, so each observer is updated once per
		// notification.
		if (!_observerList.contains(o)) {
			_observerList.add(o);
		}
	}
	
	@Override
	public void removeObservers() {
		_observerList.clear();
	}
	
	@Override
	public void updateObservers() {
		for (Observer o : _observerList) {
			// Observers get no Observable and the model as the argument. An observer must not add
			// itself or another observer during this loop, because the list is iterated directly.
			o.update(null, this);
		}
	}

	/**
	 * Defines the selected diagnostic type
	 * 
	 * @param type
	 */
	public void setDiagnosticType(String type) {
		_diagnosticTypeSelection = type;
	}

	/**
	 * Gets the selected diagnostic type
	 * 
	 * @return selected diagnostic type
	 */
	public String getDiagnosticTypeSelection() {
		return _diagnosticTypeSelection;
	}

	/**
	 * Defines whether the diagnostic type selection is enabled
	 * 
	 * @param enable
	 */
	public void setDiagnosticTypeEnabled(boolean enable) {
		_diagnosticTypeSelectionEnabled = enable;
	}

	/**
	 * Checks whether the diagnostic type selection is enabled
	 * 
	 * @return <code>true</code> if the diagnostic type selection is enabled
	 */
	public boolean isDiagnosticTypeEnabled() {
		return _diagnosticTypeSelectionEnabled;
	}

	/**
	 * Checks if the activate diagnostics checkbox is selected
	 * 
	 * @return <code>true</code> if activate diagnostics checkbox is selected
	 */
	public boolean isActivateDiagnosticsSelected() {
		return _activateDiagnosticsSelection;
	}

	/**
	 * Defines the selection of the "Activate Diagnostics" checkbox
	 * 
	 * @param isSelected
	 *            checkbox selection
	 */
	public void setActivateDiagnosticsCheckbox(boolean isSelected) {
		_activateDiagnosticsSelection = isSelected;
	}

	/**
	 * The activate diagnostic widgets are only enabled if the block has a
	 * module-interface.
	 * 
	 * @return <code>true</code> if the activate diagnostic widgets are enabled
	 */
	public boolean isActivateDiagnosticsEnabled() {
		return _activateDiagnosticsEnabled;
	}

	/**
	 * The activate diagnostic widgets are only enabled if the block has a
	 * module-interface.
	 * 
	 * @param en
	 */
	public void setActivateDiagnosticsWidgetsEnabled(boolean en) {
		_activateDiagnosticsEnabled = en;
	}

	/**
	 * Checks which elementID is selected
	 * 
	 * @return selected elementID
	 */
	public String getElementIDSelection() {
		return _elementIDSelection;
	}

	/**
	 * Defines which module-id is selected in the module-id combo (if an
	 * combo-entry exists)
	 * 
	 * @param selectedModuleID
	 */
	public void setElementIDSelection(String selectedModuleID) {
		_elementIDSelection = selectedModuleID;
	}

	/**
	 * Checks whether the ID Choice Combo is enabled for various elements
	 * 
	 * @return <code>true</code> if the ID Choice Combo is enabled for various
	 *         elements
	 */
	public boolean isElementIDChoiceEnabled() {
		return _elementIDChoiceEnabled;
	}

	/**
	 * Defines whether the ID Choice Combo is enabled for various elements
	 * 
	 * @param isEnabled
	 *            enabled
	 */
	public void setElementIDChoiceEnabled(boolean isEnabled) {
		_elementIDChoiceEnabled = isEnabled;
	}

	/**
	 * Defines which module-id is the effective value
	 * 
	 * @param moduleIDValue
	 */
	public void setElementIDValue(int moduleIDValue) {
		_elementIDValue = moduleIDValue;
	}

	/**
	 * Checks element ID value
	 * 
	 * @return value of module-ID
	 */
	public int getElementIDValue() {
		return _elementIDValue;
	}

	/**
	 * Checks whether the "Equipment-ID" combo box and text box is enabled
	 * 
	 * @return <code>true</code> if the "Equipment-ID" combo box and text box is
	 *         enabled
	 */
	public boolean isEquipmentIDEnabled() {
		return _equipmentIDEnabled;
	}

	/**
	 * Defines whether the "Equipment-ID" combo box and text box is enabled
	 * 
	 * @param isEnabled
	 */
	public void setEquipmentIDEnabled(boolean isEnabled) {
		_equipmentIDEnabled = isEnabled;
	}

	/**
	 * Gets value of the Equipment ID
	 * 
	 * @return Equipment ID value
	 */
	public String getEquipmentIDValue() {
		return _equipmentIDValue;
	}

	/**
	 * Defines value of the Equipment ID
	 * 
	 * @param equipIdDescription
	 */
	public void setEquipmentIDValue(String equipIdDescription) {
		_equipmentIDValue = equipIdDescription;
	}

	/**
	 * Checks whether the "Location-Description" combo box and text box is
	 * enabled
	 * 
	 * @return <code>true</code> if the "Location-Description" combo box and text
	 *         box is enabled
	 */
	public boolean isLocDescEnabled() {
		return _locDescEnabled;
	}

	/**
	 * Defines whether the "Location-Description" combo box and text box is
	 * enabled
	 * 
	 * @param isEnabled
	 */
	public void setLocDescEnabled(boolean isEnabled) {
		_locDescEnabled = isEnabled;
	}

	/**
	 * Gets value of the Location Description
	 * 
	 * @return Location Description value
	 */
	public String getLocDescValue() {
		return _locDescValue;
	}

	/**
	 * Defines value of the Location Description
	 * 
	 * @param locDescValue
	 */
	public void setLocDescValue(String locDescValue) {
		_locDescValue = locDescValue;
	}

	/**
	 * Checks if the "Activate PVIS" checkbox is selected
	 * 
	 * @return <code>true</code> if the "Activate PVIS" checkbox is selected
	 */
	public boolean isActivatePVISSelection() {
		return _activatePVISSelection;
	}

	/**
	 * Defines if the "Activate PVIS" checkbox is selected
	 * 
	 * @param isSelected
	 */
	public void setActivatePVISSelection(boolean isSelected) {
		_activatePVISSelection = isSelected;
	}

	/**
	 * Checks whether "Activate PVIS" checkbox is enabled
	 * 
	 * @return <code>true</code> if the "Activate PVIS" checkbox is enabled
	 */
	public boolean isActivatePVISEnabled() {
		return _activatePVISEnabled;
	}

	/**
	 * Defines whether "Activate PVIS" checkbox is enabled
	 * 
	 * @param isEnabled
	 */
	public void setActivatePVISEnabled(boolean isEnabled) {
		_activatePVISEnabled = isEnabled;
	}
	
	/**
	 * Defines if the Diagnostics have to be updated on the MPNOZ
	 * 
	 * @param updatePVIS 
	 *            true to update the PVIS via tool exchange
	 */
	public void setUpdatePVIS(boolean updatePVIS) {
		_updatePVIS = updatePVIS;
	}
	
	/**
	 * Checks if the diagnostics have to be updated
	 * 
	 * @return <code>true</code> the diagnostics have to be updated
	 */
	public boolean updatePVIS() {
		return _updatePVIS;
	}

	@Override
	public boolean isEditable() {
		// Editability is read from the controller on every call. It is never stored in the model.
		return getController().isBlockEditable();
	}
	
	@Override
	public void setEditable(boolean editable) {
		// will always be set by the underlying ABlockController
		// -> avoid public field and abstract method in the abstract class
	}

	public AbstractBlockController getController() {
		// The context passed to the constructor must be an AbstractBlockController, otherwise this
		// cast throws.
		return (AbstractBlockController) _controller;
	}
	
	/**
	 * Garbage Collection:
	 * 
	 * <ul>
	 * <li>removes references to the UI model
	 * <li>clears the list of observers
	 * <li>disposes all {@code ObservableAttribute}'s
	 * <li>nulls literal fields like {@code String}s
	 * </ul>
	 */
	@Override
	public void dispose() {
		// 1. removes references to the UI model
		removeObservers();
		
		// 2. nulls all strings
		_elementIDSelection = null;
		_equipmentIDValue = null;
		_locDescValue = null;
		
		try {
			// 3. disposes all ObservableAttribute<?> by reflection
			for (Field f : this.getClass().getDeclaredFields()) {
				// The field's declared type must be exactly ObservableAttribute. Fields declared
				// as a subtype are skipped.
				if (f.getType().equals(ObservableAttribute.class)) {
					// The attribute fields are private, so access has to be opened before they can
					// be read.
					f.setAccessible(true);
					@SuppressWarnings("unchecked")
					ObservableAttribute<Object> o = (ObservableAttribute<Object>)f.get(this);
					if (o != null) {
						o.dispose();
						// This clears only the local variable. The field still references the
						// disposed attribute.
						o = null;
					}
				}
			}
		} catch (IllegalArgumentException e) {
			// A reflection failure ends the loop, so any attributes after that field stay
			// undisposed.
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			logger.warn(e.getMessage());
		} catch (IllegalAccessException e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			logger.warn(e.getMessage());
		}
	}

}
