package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterEqualThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LessEqualThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LessThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.StepFieldRule;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.model.inputblock.AnalogMBxFunctionModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

import java.util.List;

public class AnalogMBxFunctionUIModel extends InputBlockUIModel {

	/** Data object of the analog input */
	private AnalogInput _analogInputDataObject;
	
	/**
	 * Smoothing is given in milliseconds and limited to 2..100, with a step rule of 2. These
	 * statics are not final.
	 */
	public static short STEP_SIGNAL_SMOOTHING = 2;
	public static short DEFAULT_SIGNAL_SMOOTHING = 2;
	public static short MIN_SIGNAL_SMOOTHING = 2;
	public static short MAX_SIGNAL_SMOOTHING = 100;

	private ObservableAttribute<Short> _signalSmoothing;
	private ObservableAttribute<Float> _range1, _range2, _range3, _range4;
 	
	/**
	 * True by default. Existing blocks overwrite it with the controller's value during setupModel.
	 */
	private boolean _limitsActivated = true;

	/**
	 * Instantiates a new analog m bx function ui model.
	 *
	 * @param controller
	 *            the controller
	 */
	public AnalogMBxFunctionUIModel(InputBlockController controller) {
		super(controller);
		// The data object has to exist before initIOSelectionsConfiguration, which writes into it
		// through setAnalogInput.
		_analogInputDataObject = new AnalogInput();
	} 

	@Override
	protected void initInputTabData() {
		
		initIOSelectionsConfiguration();

		// Fill the textfields for signal smoothing and add necessary
		// validatation rules
		_signalSmoothing = ObservableAttribute.create(Short.class);
		_signalSmoothing.setEnabled(true);
		_signalSmoothing.addRule(StepFieldRule.createRule(Short.class, STEP_SIGNAL_SMOOTHING));
		_signalSmoothing.addRule(Range.createRule(MIN_SIGNAL_SMOOTHING,
				MAX_SIGNAL_SMOOTHING));
		_signalSmoothing.setUnit(Unit.MILLI_SECONDS);

		// Existing blocks load the stored smoothing. New blocks start at DEFAULT_SIGNAL_SMOOTHING,
		// which is 2.
		if (getController().isExistingBlock()) {
			setSignalSmoothing(getController().getSignalSmoothing());
		} else {
			setSignalSmoothing(DEFAULT_SIGNAL_SMOOTHING);
		}
	}

	@Override
	public void updateEquipmentIDSelection(String equipmentID, int elementID) {
		// do nothing for Analog MBx block
	}
	
	@Override
	public AnalogMBxFunctionModel getController() {
		// The controller must be an AnalogMBxFunctionModel, otherwise this cast throws.
		return (AnalogMBxFunctionModel)super.getController();
	}

	/**
	 * Data needed for all tabs.
	 */
	@Override
	public void setupModel() {
		// Attributes and reset data are built before the reset model and the common components.
		// setupCommonModelComponents runs last here.
		initInputTabData();
		initRangeMonitoringTabData();
		initResetTabData();
		_resetModel = new ResetModel(this);
		setupCommonModelComponents();
	}

	private void initRangeMonitoringTabData() {
		_range1 = ObservableAttribute.create(Float.class);
		_range1.setDescription(_resMgr.getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_RANGE_MONITORING_TAB_R1"));
		_range1.setEnabled(true);

		_range2 = ObservableAttribute.create(Float.class);
		_range2.setDescription(_resMgr.getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_RANGE_MONITORING_TAB_R2"));
		_range2.setEnabled(true);

		_range3 = ObservableAttribute.create(Float.class);
		_range3.setDescription(_resMgr.getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_RANGE_MONITORING_TAB_R3"));
		_range3.setEnabled(true);

		_range4 = ObservableAttribute.create(Float.class);
		_range4.setDescription(_resMgr.getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_RANGE_MONITORING_TAB_R4"));
		_range4.setEnabled(true);

		if (getController().isExistingBlock()) {
			setRange1(getController().getRange1());
			setRange2(getController().getRange2());
			setRange3(getController().getRange3());
			setRange4(getController().getRange4());
		} else {
			// New blocks start from the NAMUR limits defined in Current.
			setRange1(Current.NAMUR_OPEN_CIRCUIT.value());
			setRange2(Current.NAMUR_UNDER_RANGE.value());
			setRange3(Current.NAMUR_OVER_RANGE.value());
			setRange4(Current.NAMUR_SHORT_CIRCUIT.value());
		}

		// Rules are added after the initial values are set. Each call appends rules, and only
		// disableRangeFiltering clears them.
		initRangeMonitoringRules();

	}

	/**
	 * Sets the rules of the range entry fields in the model
	 */
	public void initRangeMonitoringRules() {
		_range1.addRule(Range.createRule(Current.MIN_CURRENT.value(),
				Current.MAX_CURRENT.value(), 2));
		_range2.addRule(Range.createRule(Current.MIN_CURRENT.value(),
				Current.MAX_CURRENT.value(), 2));
		_range3.addRule(Range.createRule(Current.MIN_CURRENT.value(),
				Current.MAX_CURRENT.value(), 2));
		_range4.addRule(Range.createRule(Current.MIN_CURRENT.value(),
				Current.MAX_CURRENT.value(), 2));

		// The rules enforce range1 <= range2 < range3 <= range4. Each pair is checked from both
		// sides, so editing either field re-validates the pair.
		_range1.addRule(LessEqualThan.createRule(_range1, _range2));
		_range2.addRule(GreaterEqualThan.createRule(_range2, _range1));
		_range2.addRule(LessThan.createRule(_range2, _range3));
		_range3.addRule(LessEqualThan.createRule(_range3, _range4));
		_range3.addRule(GreaterThan.createRule(_range3, _range2));
		_range4.addRule(GreaterEqualThan.createRule(_range4, _range3));
	}

	@Override
	protected void initIOSelectionsConfiguration() {
		// if it is an existing block to be edited: add the selected mapping to its respective
		// list to make it available to the user in the combo widgets
		if (getController().isExistingBlock()) {
			setAnalogInput(getController().getSelectedAnalogInput());
		}
	}

	private void initResetTabData() {

		if (getController().isExistingBlock()) {

			// An existing block of this model is assumed to be an AnalogRangeFunctionBlock.
			AnalogRangeFunctionBlock block = (AnalogRangeFunctionBlock) getController().getBlock();

			// set Reset type
			getController().setResetType(block.getResetType());

			// set if limits are active or deactivated
			_limitsActivated = getController().limitsActive();

			// The reset input and standard-reset flag are restored only for manual reset.
			// Automatic reset keeps just the reset type.
			if (!getController().isAutomaticReset()) {

				String resetInputCurrentValue = block.getResetInput();

				getController().setResetInput(resetInputCurrentValue);

				getController().setStandardResetCheck(block.isStandardResetOn());

				List<String> resetInputList = getController().getResetInputList();
				// get IOs which are currently not in list and inserte them
				// into the list without sending signals to the HW-config
				if (!resetInputList.contains(resetInputCurrentValue)) {
					MPNOZUtil.addIOToHardwareIOList(resetInputCurrentValue, resetInputList);
				}
			}
		}
	}

	/**
	 * Gets the analogInput value from the model.
	 * 
	 * @return the analogInput
	 */
	public AnalogInput getAnalogInput() {
		return _analogInputDataObject;
	}

	/**
	 * Gets the equipment ID of the analog input
	 * 
	 * @return equipment ID
	 */
	public String getAnalogInputEquipId() {
		return _analogInputDataObject.getEquipIDValue();
	}

	/**
	 * Sets the hardware input of the analog input and its equipment ID.
	 * 
	 * @param inputValue
	 *            the analog input to set
	 */
	public void setAnalogInput(String inputValue) {
		_analogInputDataObject.setInputValue(inputValue);
		// The equipment ID always follows the selected input. It is looked up from the hardware
		// interface's short user text.
		String equipId = getController().getHWInterface()
				.getShortIOUserTextForIO(inputValue);
		_analogInputDataObject.setEquipIDValue(equipId);
	}

	/**
	 * Gets the signal smoothing value from the model.
	 * 
	 * @return the signalSmoothing
	 */
	public ObservableAttribute<Short> getSignalSmoothing() {
		return _signalSmoothing;
	}

	/**
	 * Sets the signal smoothing to the defined value
	 * 
	 * @param signalSmoothingValue
	 *            the signalSmoothing to set
	 */
	public void setSignalSmoothing(short signalSmoothingValue) {
		_signalSmoothing.setValue(signalSmoothingValue);
	}

	/**
	 * Gets the Range 1.
	 * 
	 * @return the range 1
	 */
	public ObservableAttribute<Float> getRange1() {
		return _range1;
	}

	/**
	 * Gets the Range 2.
	 * 
	 * @return the range 2
	 */
	public ObservableAttribute<Float> getRange2() {
		return _range2;
	}

	/**
	 * Gets the Range 3.
	 * 
	 * @return the range 3
	 */
	public ObservableAttribute<Float> getRange3() {
		return _range3;
	}

	/**
	 * Gets the Range 4.
	 * 
	 * @return the range 4
	 */
	public ObservableAttribute<Float> getRange4() {
		return _range4;
	}

	/**
	 * Sets the Range 1.
	 * 
	 * @param range1
	 *            range 1
	 */
	public void setRange1(float range1) {
		_range1.setValue(range1);
	}

	/**
	 * Sets the Range 2.
	 * 
	 * @param range2
	 *            range 2
	 */
	public void setRange2(float range2) {
		_range2.setValue(range2);
	}

	/**
	 * Sets the Range 3.
	 * 
	 * @param range3
	 *            range 3
	 */
	public void setRange3(float range3) {
		_range3.setValue(range3);
	}

	/**
	 * Sets the Range 4.
	 * 
	 * @param range4
	 *            range 4
	 */
	public void setRange4(float range4) {
		_range4.setValue(range4);
	}

	public void setRangeFilteringActivated(boolean limitsActivated) {
		_limitsActivated = limitsActivated;
		// Turning filtering on resets all four ranges to the NAMUR defaults, replacing any values
		// the user entered.
		if (_limitsActivated) {
			enableRangeFiltering();
		} else {
			disableRangeFiltering();
		}
	}

	public boolean isRangeFilteringActivated() {
		return _limitsActivated;
	}

	private void enableRangeFiltering() {
		setRange1(Current.NAMUR_OPEN_CIRCUIT.value());
		setRange2(Current.NAMUR_UNDER_RANGE.value());
		setRange3(Current.NAMUR_OVER_RANGE.value());
		setRange4(Current.NAMUR_SHORT_CIRCUIT.value());
		initRangeMonitoringRules();

		_range1.setEnabled(true);
		_range1.setEditable(true);
		_range2.setEnabled(true);
		_range2.setEditable(true);
		_range3.setEnabled(true);
		_range3.setEditable(true);
		_range4.setEnabled(true);
		_range4.setEditable(true);
	}

	private void disableRangeFiltering() {
		// Rules are removed before the limits are forced. The disabled state is range1 = range2 =
		// MIN and range3 = range4 = MAX.
		_range1.getUpdateRules().clear();
		_range2.getUpdateRules().clear();
		_range3.getUpdateRules().clear();
		_range4.getUpdateRules().clear();

		setRange1(Current.MIN_CURRENT.value());
		setRange2(Current.MIN_CURRENT.value());
		setRange3(Current.MAX_CURRENT.value());
		setRange4(Current.MAX_CURRENT.value());
		disableRangeEditing();
	}

	/**
	 * This disables the fields but leaves their values and rules unchanged.
	 */
	public void disableRangeEditing() {
		_range1.setEnabled(false);
		_range1.setEditable(false);
		_range2.setEnabled(false);
		_range2.setEditable(false);
		_range3.setEnabled(false);
		_range3.setEditable(false);
		_range4.setEnabled(false);
		_range4.setEditable(false);
	}

}
