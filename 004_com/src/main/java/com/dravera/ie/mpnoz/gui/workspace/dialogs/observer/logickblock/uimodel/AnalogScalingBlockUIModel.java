/*
 * Holds the editable settings of an analog scaling block dialog as observable attributes: two
 * value-range limits, two scaled-range limits and a unit text. The constructor creates the
 * attributes and fills them from the block model, or with zeros and an empty unit for a new block.
 * Only after that does it attach the validation rules, some of which tie each upper limit to its
 * lower limit. The dialog reads the attributes through the getters, and isValid combines their
 * validity. The input and output active-range texts pass the connected block's range, and for the
 * output the current limits, through AnalogScalingBlock.scaleActiveRange before formatting them.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Length;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LessThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.MaxNumberOfDigitsInFloat;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.NotEmpty;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.NotEqual;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.NotEqualNumber;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.model.blocks.AnalogScalingBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class AnalogScalingBlockUIModel extends AAnalogWithDiagnosticsUIModel {
    
    /**
     * Set only when the constructor gets a non-null model, and returned by getController, which
     * the rest of the class calls on without a null check.
     */
    private AnalogScalingBlockModel _controller;
    
    private ObservableAttribute<Float> _valueRangeLowerLimit;
    private ObservableAttribute<Float> _valueRangeUpperLimit;
    
    private ObservableAttribute<Float> _scaledRangeLowerLimit;
    private ObservableAttribute<Float> _scaledRangeUpperLimit;
    
    private ObservableAttribute<String> _scalingUnit;
    
    public AnalogScalingBlockUIModel(final AnalogScalingBlockModel controller) {
        super(controller);
        if (controller != null) {
            _controller = controller;
            // Dialog editability follows the block's own editable flag.
            setEditable(getController().isBlockEditable());
        }
        
        _valueRangeLowerLimit = ObservableAttribute.create(Float.class);
        _valueRangeUpperLimit = ObservableAttribute.create(Float.class);
        
        _scaledRangeLowerLimit = ObservableAttribute.create(Float.class);
        _scaledRangeUpperLimit = ObservableAttribute.create(Float.class);
        
        _scalingUnit = ObservableAttribute.create(String.class);
        // The unit field is enabled only when the block is editable and the "LEVEL_3" state from
        // the state manager is not active, so it can be disabled while the limit fields are not.
        _scalingUnit.setEnabled(getController().isBlockEditable() && 
                !PilzStateManager.getSoleInstance().getState("LEVEL_3").getState());
        
        // Values are loaded first and the rules attached afterwards, so the attributes already
        // hold their values when they get rules.
        loadValues();
        createRules();
    }
    
    public ObservableAttribute<Float> getValueRangeLowerLimit() {
        return _valueRangeLowerLimit;
    }
    
    public ObservableAttribute<Float> getValueRangeUpperLimit() {
        return _valueRangeUpperLimit;
    }
    
    public ObservableAttribute<Float> getScaledRangeLowerLimit() {
        return _scaledRangeLowerLimit;
    }
    
    public ObservableAttribute<Float> getScaledRangeUpperLimit() {
        return _scaledRangeUpperLimit;
    }
    
    public ObservableAttribute<String> getScalingUnit() {
        return _scalingUnit;
    }
    
    @Override
    public void createRules() {
        super.createRules();
        // Macro editor blocks get only the superclass rules, so none of the limit or unit checks
        // below apply to them.
        if (!getController().isMacroEditorBlock()) {
            // Each limit gets the same pair of checks: a range rule over -999999 to 999999 and a
            // cap of six digits in the float.
            _valueRangeLowerLimit.addRule(Range.createRule(-999999.0f, 999999.0f, 5));
            _valueRangeLowerLimit.addRule(MaxNumberOfDigitsInFloat.createRule(6));
            _valueRangeUpperLimit.addRule(Range.createRule(-999999.0f, 999999.0f, 5));
            _valueRangeUpperLimit.addRule(MaxNumberOfDigitsInFloat.createRule(6));
            _scaledRangeLowerLimit.addRule(Range.createRule(-999999.0f, 999999.0f, 5));
            _scaledRangeLowerLimit.addRule(MaxNumberOfDigitsInFloat.createRule(6));
            _scaledRangeUpperLimit.addRule(Range.createRule(-999999.0f, 999999.0f, 5));
            _scaledRangeUpperLimit.addRule(MaxNumberOfDigitsInFloat.createRule(6));
            
            // The value range must be strictly ordered, with upper above lower, while the scaled
            // range only needs the two limits to differ, so an inverted scaled range such as 100
            // down to 0 passes but 5 and 5 does not.
            _valueRangeUpperLimit.addRule(GreaterThan.createRule(_valueRangeUpperLimit, _valueRangeLowerLimit));
            _scaledRangeUpperLimit.addRule(NotEqualNumber.createRule(_scaledRangeUpperLimit, _scaledRangeLowerLimit));
            _valueRangeLowerLimit.addRule(LessThan.createRule(_valueRangeLowerLimit, _valueRangeUpperLimit));
            _scaledRangeLowerLimit.addRule(NotEqualNumber.createRule(_scaledRangeLowerLimit, _scaledRangeUpperLimit));
            
            // The unit must be non-empty, must not equal the text of Unit.MILLI_AMPS, and is
            // further checked by a length rule with limit 8.
            _scalingUnit.addRule(NotEmpty.createRule());
            _scalingUnit.addRule(NotEqual.createRule(Unit.MILLI_AMPS.toString()));
            _scalingUnit.addRule(Length.createRule(8));
        }
    }
    
    @Override
    public void loadValues() {
        super.loadValues();

        // A block that is not yet in the project starts with every limit at zero and an empty
        // unit. Only an existing block fills the equipment ID and location description fields.
        if (!getController().isExistingBlock()) {
            /* initialize fields */
            _valueRangeLowerLimit.setValue(0.0f);
            _valueRangeUpperLimit.setValue(0.0f);

            _scaledRangeLowerLimit.setValue(0.0f);
            _scaledRangeUpperLimit.setValue(0.0f);
            
            _scalingUnit.setValue("");
        } else {
            // Each of these fields is enabled only when the dialog is editable and the block says
            // the field applies to it.
            setEquipmentIDEnabled(isEditable() && getController().isEquipmentIDApplicable());
            setEquipmentIDValue(getController().getEquipmentId());
            setLocDescEnabled(isEditable() && getController().isLocationDescriptionApplicable());
            setLocDescValue(getController().getLocationDescription());
            
            _valueRangeLowerLimit.setValue(getController().getValueRangeLowerLimit());
            _valueRangeUpperLimit.setValue(getController().getValueRangeUpperLimit());

            _scaledRangeLowerLimit.setValue(getController().getScaledRangeLowerLimit());
            _scaledRangeUpperLimit.setValue(getController().getScaledRangeUpperLimit());
            
            _scalingUnit.setValue(getController().getScalingUnit());
        }
        // Runs after both branches, so setup always sees the loaded values.
        setupModel();
    }
    
    public boolean hasNumericInputConnection(){
        // Reports whether input 0 of the block is in use.
        return getController().getBlock().isInputUsed((byte) 0);
    }
    
    public String getImageTitleDialog() {
        return "images/Analog_Scaling_32_Dialog.png";
    }
    
    public String getTitle() {
        return MPNOZResourceManager.instance().getResourceString("GRP_SCALING-BLOCK-DIALOG_TITLE");
    }
    
    public String getHelpTagName() {
        return "DIA_Analog_Scaling";
    }
    
    public String getDefaultMessage() {
        return MPNOZResourceManager.instance().getResourceString("GRP_SCALING-BLOCK-DIALOG_CONNECTED_BLOCK_MESSAGE");
    }

    public void processOKAction() {
        _controller.processBlock();
    }
    
    public PVISUIModel getPVISUIModel() {
        return this;
    }

    public boolean showPVISTab() {
        return getController().showPVISTab();
    }
    
    public String getLogicGateName()
    {
        final StringBuilder sb = new StringBuilder();
        // The physical block name is prefixed with two spaces.
        sb.append("  ");        

        sb.append(getController().getBlock().getPhysicalBlockName());
        return sb.toString();
    }

    @Override
    public AnalogScalingBlockModel getController() {
        return _controller;
    }
    
    public String getInputActiveRangeString() {
        // Formats min and max into the resource text only when the connected block reports a range
        // that is actually active. A null range or an inactive one gives the undefined text.
        final ActiveRange activeRange = _controller.getAnalogActiveRangeFromConnectedBlock();
        if (activeRange != null && activeRange.hasActiveRange()) {
            return MessageFormat.format(
                    MPNOZResourceManager.instance().getResourceString("GRP_SCALING-BLOCK-DIALOG_INPUT_ACTIVE_RANGE"),
                    ByteStreamUtils.formatNumber((Number) activeRange.minValue()),
                    ByteStreamUtils.formatNumber((Number) activeRange.maxValue()));
        }
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_INPUT_ACTIVE_RANGE_UNDEFINED");
    }
    
    public String getOutputActiveRangeString() {
        // Attribute values can be null, for example while a field holds no number, and in that
        // case the output range is reported as undefined.
        final Float valueLowerLimit = _valueRangeLowerLimit.getValue();
        final Float valueUpperLimit = _valueRangeUpperLimit.getValue();
        final Float scaledLowerLimit = _scaledRangeLowerLimit.getValue();
        final Float scaledUpperLimit = _scaledRangeUpperLimit.getValue();
        String scaledUnit = _scalingUnit.getValue();
        if (valueLowerLimit != null && valueUpperLimit != null &&
            scaledLowerLimit != null && scaledUpperLimit != null) {
            // A missing unit is passed on as an empty string, so the scaled range is built with no
            // unit text.
            if (scaledUnit == null) {
                scaledUnit = "";
            }
            // The connected block's range, which may be null, is scaled by the current limits, so
            // this text changes as the user edits any limit or the unit.
            final ActiveRange activeRange = AnalogScalingBlock.
                    scaleActiveRange(_controller.getAnalogActiveRangeFromConnectedBlock(), 
                            valueLowerLimit.floatValue(), valueUpperLimit.floatValue(), 
                            scaledLowerLimit.floatValue(), scaledUpperLimit.floatValue(), 
                            scaledUnit);
            if (activeRange != null && activeRange.hasActiveRange()) {
                return MessageFormat.format(
                        MPNOZResourceManager.instance().getResourceString("GRP_SCALING-BLOCK-DIALOG_OUTPUT_ACTIVE_RANGE"),
                        ByteStreamUtils.formatNumber((Number) activeRange.minValue()),
                        ByteStreamUtils.formatNumber((Number) activeRange.maxValue()),
                        activeRange.unit());
            }
            // Undefined is returned both when scaling gives no active range and when any limit is
            // missing.
            return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_OUTPUT_ACTIVE_RANGE_UNDEFINED");
        }
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_OUTPUT_ACTIVE_RANGE_UNDEFINED");
    }
    
    public String getInputUnitString() {
        // With no connected range the unit text is empty. A range with an empty unit shows the
        // no-unit message instead of a blank.
        final ActiveRange activeRange = _controller.getAnalogActiveRangeFromConnectedBlock();
        if (activeRange != null) {
            String unitText = "";
            return (activeRange.unit().isEmpty() ? 
                    MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_NO_UNIT_DEFINED") 
                    : activeRange.unit());
        }
        return "";
    }

    @Override
    public boolean isValid() {
        // Checks only the five scaling attributes, in order, stopping at the first invalid one.
        // The superclass's attributes are not included here.
        return _valueRangeLowerLimit.isValid() &&
                _valueRangeUpperLimit.isValid() &&
                _scaledRangeLowerLimit.isValid() &&
                _scaledRangeUpperLimit.isValid() &&
                _scalingUnit.isValid();

    }
    
}
