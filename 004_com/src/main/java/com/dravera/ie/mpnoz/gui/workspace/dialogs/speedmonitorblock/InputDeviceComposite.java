package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.MotionControlDataValidator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.model.properties.AxisProperties;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * <code>InputDeviceComposite</code>This class is a concrete implementation
 * specific to the SpeedmonitorDialog and it represents the
 * InputDevice Tab which is used for modifying and configuring
 * Speedmonitor block .
 */
public class InputDeviceComposite extends Composite {
	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	final SpeedMonitorMediator _mediator;
	
	private Combo _moduleCombo;
	private Label _moduleComboLabel;
	private Label _moduleNameLabel;
	private Label _moduleTypeLabel;
	private Combo _axisCombo;
	private Label _axisComboLabel;
	private Combo _inputDeviceCombo;
	private Label _inputDeviceLabel;
	Button _proximityShaftBreakMon;
	
	/**
	 * Index of this composite's tab in the dialog; isDataValid switches to it before showing an
	 * axis error.
	 */
	private static final int _inputTabIndex = 0;
	
	/**
	 * Constructor of the InputDeviceComposite Class.
	 */
	public InputDeviceComposite(Composite parent, SpeedMonitorMediator mediator) {
		super(parent, SWT.NONE);
		_mediator = mediator;
		layoutComposite();
		addComponents();
	}
	
	private void addComponents() {
		Group panelInput = new Group(this, SWT.NONE);

		panelInput.setText(_resMgr.getResourceString("SETTINGS_HDR"));
		GridLayout layout = new GridLayout();
		// Three columns: each label takes one column and its control spans the other two, while
		// the check box spans all three.
		layout.numColumns = 3;
		layout.verticalSpacing = 6;
		panelInput.setLayout(layout);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		data.grabExcessHorizontalSpace = true;

		panelInput.setLayoutData(data);

		// Add Module label and combo
		_moduleComboLabel = new Label(panelInput, SWT.NONE);
		String moduleLbl = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("HW_POSITION_LBL"), MPNOZResourceManager.instance().getResourceChar("HW_POS_MNEM"));
		_moduleComboLabel.setText(moduleLbl);
		data = new GridData();
		_moduleComboLabel.setLayoutData(data);

		_moduleCombo = new Combo(panelInput, SWT.READ_ONLY);
		
		// SWT sends selection events only for user actions, not for setItems or select(), so
		// filling the combos from setModules and the other setters never reaches the mediator.
		_moduleCombo.addSelectionListener(new ModuleChangedListener(this));
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		_moduleCombo.setLayoutData(data);
		
		_moduleCombo.setData("name", "SPEED_MONITOR_INPUT_DEVICE_MODULE_COMBO");
		
		
		// Add Module Type Label
		_moduleNameLabel = new Label(panelInput, SWT.NONE);
		_moduleNameLabel.setText(MPNOZResourceManager.instance().getResourceString("Module_Name") + ":");		
		data = new GridData();
		_moduleNameLabel.setLayoutData(data);

		_moduleTypeLabel = new Label(panelInput, SWT.NONE);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan =2;
		_moduleTypeLabel.setLayoutData(data);
		_moduleTypeLabel.setData("name", "SPEED_MONITOR_INPUT_DEVICE_NAME_LABEL");
		
		// Add Axis Label and combo
		_axisComboLabel = new Label(panelInput, SWT.NONE);
		String axisLbl = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("AXIS_LBL"), MPNOZResourceManager.instance().getResourceChar("SHAFT_MNEM"));
		_axisComboLabel.setText(axisLbl);
		data = new GridData();
		_axisComboLabel.setLayoutData(data);

		_axisCombo = new Combo(panelInput, SWT.READ_ONLY);
		_axisCombo.addSelectionListener(new AxisChangedListener(this));
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		_axisCombo.setLayoutData(data);
		
		_axisCombo.setData("name", "SPEED_MONITOR_INPUT_DEVICE_AXIS_COMBO");

		// Add Input Device Label and combo
		_inputDeviceLabel = new Label(panelInput, SWT.NONE);
		String sensorLbl = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("SENSOR_LBL"), MPNOZResourceManager.instance().getResourceChar("SENSOR_MNEM"));
		_inputDeviceLabel.setText(sensorLbl);
		data = new GridData();
		_inputDeviceLabel.setLayoutData(data);

		_inputDeviceCombo = new Combo(panelInput, SWT.READ_ONLY);
		_inputDeviceCombo.addSelectionListener(new InputDeviceChangedListener(this));
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		_inputDeviceCombo.setLayoutData(data);
		
		_inputDeviceCombo.setData("name", "SPEED_MONITOR_INPUT_DEVICE_INPUT_DEV_COMBO");
		
		// Add enable/disable shaft break monitoring
		_proximityShaftBreakMon = new Button(panelInput, SWT.CHECK);
		_proximityShaftBreakMon.setText( _resMgr.getResourceString("PROXIMITY_SHAFT_BREAK_LBL"));
		_proximityShaftBreakMon.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		_proximityShaftBreakMon.addSelectionListener(new ProximityShaftBreakListener(this));

		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;		
		data.verticalSpan	= 6;
		_proximityShaftBreakMon.setLayoutData(data);
	}

	/**
	 * enable/disable the shaft break monitoring check box; when disabled,
	 * shaft break monitoring is also switched off.
	 * 
	 *@param enable
	 *          enable/disable boolean flag.
	 */
	void enableOperationType(boolean enable) {
	    _proximityShaftBreakMon.setEnabled(enable);
	    
	    if (enable == false) {
	      _proximityShaftBreakMon.setSelection(enable); 
	      _mediator.setShaftBreakMonitoring(enable);
	    }
	}
	
	/**
	 * Modifies the block
	 * 
	 * @param chgBlock
	 *          The changed block
	 */
	void handleLevel3Access(SpeedMonitorBlockController chgBlock) {
		AxisProperties availability = chgBlock.getLevel3Availability();
		
		// Leaves every widget's enabled state unchanged when the block has no level-3 availability
		// or an empty property list.
		if(availability == null){
			return;
		}			
		if (availability.getPropertyList().size() > 0) {
			PropertyAvailability propertyAvailability = null;

			// Expansion Module
			propertyAvailability = availability.getProperty("Expansion module");
			// Each control and its label share the availability of the same property.
			_moduleCombo.setEnabled(propertyAvailability.isAvailable());
			_moduleComboLabel.setEnabled(propertyAvailability.isAvailable());

			// Axis number
			propertyAvailability = availability.getProperty("Axis number");
			_axisCombo.setEnabled(propertyAvailability.isAvailable());
			_axisComboLabel.setEnabled(propertyAvailability.isAvailable());

			// Sensor type
			propertyAvailability = availability.getProperty("Sensor type");
			_inputDeviceCombo.setEnabled(propertyAvailability.isAvailable());
			_inputDeviceLabel.setEnabled(propertyAvailability.isAvailable());

       // Shaft break monitoring
       propertyAvailability = availability.getProperty("Shaft break monitoring");
      // This and enableOperationType both set this box's enabled state; whichever runs last
      // decides it.
      _proximityShaftBreakMon.setEnabled(propertyAvailability.isAvailable());

		}
	}

	/**
	 * Sets the layout and layout data of this composite.
	 */
	public void layoutComposite() {
		GridData data = new GridData(GridData.FILL_BOTH);

		setLayoutData(data);

		GridLayout layout = new GridLayout();

		setLayout(layout);
	}

	/**
	 * Sets the modules combo-box
	 * @param modules The modules, keyed by their sort order
	 * @param isPNC true to disable the modules combo-box
	 */
	void setModules(HashMap<Byte, String> modules, boolean isPNC) {
		// Add the values to the combo box
		String[] items = new String[modules.size()];
		Object[] moduleKeyArray = modules.keySet().toArray();
		// Byte keys sort in signed numeric order, so a key of -1 comes before 0. Keys {2, 0, 1}
		// list the names stored under 0, 1 and 2 in that order.
		Arrays.sort(moduleKeyArray);
		for (int i = 0; i < modules.size(); i++) {
			items[i] = modules.get(moduleKeyArray[i]);
		}

		_moduleCombo.setItems(items);
		
		// Make the front module selected by default
		_moduleCombo.select(0);
		
		// A PNC keeps the list and the default selection but cannot change it.
		_moduleCombo.setEnabled(!isPNC);
	}

	/**
	 * Sets the axises combo-box
	 * @param axisList The list of axis
	 * @param selIndex the selected index
	 */
	void setAxises(List<String> axisList, int selIndex) {
		// Add the values to the combo box
		String[] items = new String[axisList.size()];
		for (int i = 0; i < axisList.size(); i++) {
			items[i] = axisList.get(i);
		}

		_axisCombo.setItems(items);
		
		// With only one axis, item 0 is always selected, whatever index the caller passed.
		if (axisList.size() == 1)
			selIndex = 0;
		
		// Initialize the selected axis
		_axisCombo.select(selIndex);	
	}

	/**
	 * Sets the Input Devices
	 * @param inputDeviceList The input device list
	 * @param selIndex the selected index
	 */
	void setInputDevices(List<String> inputDeviceList, int selIndex) {
		// Add the values to the combo box
		String[] items = new String[inputDeviceList.size()];
		for (int i = 0; i < inputDeviceList.size(); i++) {
			items[i] = inputDeviceList.get(i);
		}

		_inputDeviceCombo.setItems(items);
		// An index of -1 or past the end leaves nothing selected, and getSelectedInputDevice then
		// returns "".
		_inputDeviceCombo.select(selIndex);	
	}
	
	/**
	 * Gets the selected input device
	 * @return The selected input device
	 */
	public String getSelectedInputDevice() {
		// Empty rather than null when no device is selected.
		String selectedDevice = "";
		int selectedInputDevice = _inputDeviceCombo.getSelectionIndex();
		if (selectedInputDevice != -1)
			selectedDevice = _inputDeviceCombo.getItem(selectedInputDevice);
		return selectedDevice;
	}
	
   /**
    * Sets the selection of the shaft break monitoring check box.
    * @param proximityBreakState
    */
   void setShaftBreakMonitoring(boolean proximityBreakState) {
      _proximityShaftBreakMon.setSelection(proximityBreakState);     
   }
	
	/**
	 * Called when the axis changes
	 */
	public void axisChanged() {
		// The cast is safe because determineSelectedIndex only returns 0 or 1.
		_mediator.axisChanged((byte) determineSelectedIndex());
	}
	
	/**
	 * Get the selected module name
	 * @return Get the selected module name
	 */
	public String getSelectedModule() {
		// Text of the current item, or "" when nothing is selected.
		return _moduleCombo.getText();
	}
	
	/**
	 * Update the module type label
	 * @param moduleName The module name to display
	 */
	void updateModuleTypeLabel(String moduleName) {
		_moduleTypeLabel.setText(moduleName);
	}
	
	/**
	 * Test to see if the data is valid
	 * @param chgBlock The block to validate
	 * @return true if the data is valid
	 */
	public boolean isDataValid(SpeedMonitorBlockController chgBlock) {
		
		// Validate data
		MotionControlDataValidator motionValidator = MotionControlDataValidator.instance();
				
		// Speedmonitor ensure axis is unique for the controller to be configured.
		int selectedIndex = determineSelectedIndex();
		// The axis is only written to the block after this uniqueness check passes, so a rejected
		// axis leaves the block unchanged.
		ValidationError errorMsg = motionValidator.axisAlreadyConfigured(selectedIndex, chgBlock);
		if (errorMsg != null) {
			// Switches to the input tab first so the offending axis combo is visible behind the
			// error dialog.
			_mediator.openTab(_inputTabIndex);
			AppController.getInstance().openErrorDialog(errorMsg.getErrorMsg());
			return false;
		}
		
		// Update data
		chgBlock.setAxis((byte) selectedIndex);
		
		return true;
	}
	
	/**
	 * Determines the selected index from the current selection of the axis combo
	 * @return The selected index
	 */
	private int determineSelectedIndex() {
		// Only text equal to the AXIS_TWO resource string maps to 1. Any other text, including an
		// empty selection, maps to 0.
		String sel = _axisCombo.getText();

		int selectedAxis = 0;
		if (sel.equals(_resMgr.getResourceString("AXIS_TWO"))) {
			selectedAxis = 1;
		}
		return selectedAxis;
	}
}
