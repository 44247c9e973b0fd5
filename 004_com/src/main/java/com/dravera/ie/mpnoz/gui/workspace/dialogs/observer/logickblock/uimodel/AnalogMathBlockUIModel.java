/*
 * Backs the analog math block dialog with observable attributes for the function type, the
 * absolute-value flag and a units check, and fills them from the block controller. The constructor
 * chooses which functions can be selected from the hardware module's version string. It then calls
 * loadValues before createRules, so the attribute values exist when the rules are attached.
 * loadValues stores the first input's unit in the units attribute, and createRules builds the
 * units rule from the second input's unit. getActiveRangeString reads the current function and
 * flag back to combine both inputs' ranges into the text shown in the dialog.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.AnalogUnitsValidation;
import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.blocks.AnalogMathBlock;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunctionType;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

public class AnalogMathBlockUIModel extends AAnalogWithDiagnosticsUIModel {
    /**
     * Kept here so getController can return the narrower math-block model type; it is assigned
     * only when the constructor receives a non-null controller.
     */
    private com.dravera.ie.mpnoz.model.blocks.AnalogMathBlock _controller;
    /**
     * Holds the selected function as the string form of an AnalogMathFunctionType, and
     * getActiveRangeString turns it back with fromString.
     */
    private ObservableAttribute<String> _functionType;
    private ObservableAttribute<Boolean> _isAbsoluteValueEnabled;
    /**
     * Its value is a unit string taken from a connected block, not something the user types; the
     * rule attached in createRules decides whether the dialog is valid.
     */
    private ObservableAttribute<String> _unitsValidation;

    public AnalogMathBlockUIModel(com.dravera.ie.mpnoz.model.blocks.AnalogMathBlock controller) {
        super(controller);
        if (controller != null) {
            this._controller = controller;
            // Editability comes from the block itself, and loadValues later uses it to gate the
            // equipment ID and location description fields.
            this.setEditable(this.getController().isBlockEditable());
        }
        this._functionType = ObservableAttribute.create(String.class);
        // Division and multiplication are only offered for "v1.1" hardware modules
        if (this._controller.getBlock().getBlockManager().getTableManager().getAssociatedHWModule().getVersionString().equals("v1.1")) {
            this._functionType.setDataSource(new CollectToleranceTypesForDivAndMul(this));
        } else {
            this._functionType.setDataSource(new CollectToleranceTypes(this));
        }
        this._isAbsoluteValueEnabled = ObservableAttribute.create(Boolean.class);
        this._unitsValidation = ObservableAttribute.create(String.class);
        this.loadValues();
        this.createRules();
    }

    public ObservableAttribute<String> getFunctionType() {
        return this._functionType;
    }

    public ObservableAttribute<Boolean> isAbsoluteValueEnabled() {
        return this._isAbsoluteValueEnabled;
    }

    public ObservableAttribute<String> getUnitValidation() {
        return this._unitsValidation;
    }

    @Override
    public void createRules() {
        super.createRules();
        String physicalBlockName = this.getController().getBlock().getPhysicalBlockName();
        String string = "";
        // Index 1 is the second connected input; if that block has no active range, the expected
        // unit stays empty.
        ActiveRange activeRange = ((AnalogMathBlock)this.getController().getBlock()).getAnalogActiveRangeFromConnectedBlock(1);
        if (activeRange != null) {
            string = activeRange.unit();
        }
        // The rule gets the second input's unit and the block name, while loadValues stores the
        // first input's unit as the value the rule checks.
        this._unitsValidation.addRule(AnalogUnitsValidation.createRule(string, physicalBlockName));
    }

    @Override
    public void loadValues() {
        super.loadValues();
        // Cleared first, so a new block, or an existing one whose first input has no active range,
        // leaves an empty unit to validate.
        this._unitsValidation.setValue("");
        if (!this.getController().isExistingBlock()) {
            // New blocks default to addition with absolute value off. Both values are set in
            // either branch, which getActiveRangeString relies on when it unboxes the flag.
            this._functionType.setValue(AnalogMathFunctionType.ADDITION.toString());
            this._isAbsoluteValueEnabled.setValue(false);
        } else {
            AnalogMathFunctionType analogMathFunctionType = this.getController().getFunctionType();
            this._functionType.setValue(analogMathFunctionType.toString());
            this._isAbsoluteValueEnabled.setValue(this.getController().isAbsoluteValueEnabled());
            // The equipment ID and location description are enabled only when the dialog is
            // editable and the controller reports that the field applies.
            this.setEquipmentIDEnabled(this.isEditable() && this.getController().isEquipmentIDApplicable());
            this.setEquipmentIDValue(this.getController().getEquipmentId());
            this.setLocDescEnabled(this.isEditable() && this.getController().isLocationDescriptionApplicable());
            this.setLocDescValue(this.getController().getLocationDescription());
            ActiveRange activeRange = ((AnalogMathBlock)this.getController().getBlock()).getAnalogActiveRangeFromConnectedBlock(0);
            if (activeRange != null) {
                this._unitsValidation.setValue(activeRange.unit());
            }
        }
        // Called last, so the base class set-up sees all the values just loaded.
        this.setupModel();
    }

    public String getImageTitleDialog() {
        return "images/Analog_Math_32_Dialog.png";
    }

    public String getTitle() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_TITLE");
    }

    public String getHelpTagName() {
        return "DIA_Analog_Math";
    }

    public String getDefaultMessage() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_CONNECTED_BLOCK_MESSAGE");
    }

    public void processOKAction() {
        this._controller.processBlock();
    }

    public PVISUIModel getPVISUIModel() {
        return this;
    }

    public boolean showPVISTab() {
        return this.getController().showPVISTab();
    }

    public String getLogicGateName() {
        StringBuilder stringBuilder = new StringBuilder();
        // The block name is indented by two leading spaces.
        stringBuilder.append("  ");
        stringBuilder.append(this.getController().getBlock().getPhysicalBlockName());
        return stringBuilder.toString();
    }

    @Override
    public com.dravera.ie.mpnoz.model.blocks.AnalogMathBlock getController() {
        return this._controller;
    }

    @Override
    public boolean isValid() {
        // Dialog validity is decided by the units attribute alone.
        return this._unitsValidation.isValid();
    }

    public String getActiveRangeString() {
        // Both inputs' ranges are merged using the function and absolute-value flag currently held
        // in the attributes, so the text follows the user's selection in the dialog.
        ActiveRange activeRange1 = AnalogMathBlock.combineActiveRanges(this._controller.getAnalogActiveRangeFromConnectedBlock(0), this._controller.getAnalogActiveRangeFromConnectedBlock(1), AnalogMathFunctionType.fromString(this._functionType.getValue()), this._isAbsoluteValueEnabled.getValue().booleanValue());
        // A null result, or a range without limits, yields the undefined-range text.
        if (activeRange1 != null && activeRange1.hasActiveRange()) {
            // The resource pattern receives the formatted minimum, the formatted maximum and the
            // unit as arguments 0, 1 and 2.
            return MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_VALID_RANGE"), ByteStreamUtils.formatNumber((Number) Float.valueOf(activeRange1.minValue())), ByteStreamUtils.formatNumber((Number) Float.valueOf(activeRange1.maxValue())), activeRange1.unit());
        }
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_ACTIVE_RANGE_UNDEFINED");
    }
}
