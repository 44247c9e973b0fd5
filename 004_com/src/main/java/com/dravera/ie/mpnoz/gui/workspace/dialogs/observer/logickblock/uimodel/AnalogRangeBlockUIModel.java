/*
 * Backs the settings dialog of an analog range block: four float thresholds (upper off, limit
 * high, limit low, lower off) and an output-validation flag are held as observable attributes,
 * filled from the block model and checked by validation rules. The constructor creates the
 * attributes, then calls loadValues and then createRules, so every attribute exists before either
 * call touches it. Range rules come from fixed bounds and, through updateRangesFromActiveRange,
 * from the active range of the connected block, while updateRules adds ordering rules between the
 * four thresholds. Units and the range text shown in the dialog are both derived from that
 * connected-block active range.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.Current;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterEqualThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LessEqualThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LessThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.MaxNumberOfDigitsInFloat;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.model.blocks.AnalogRangeBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.graphics.Image;

public class AnalogRangeBlockUIModel
extends AAnalogWithDiagnosticsUIModel {
    /**
     * Set only when the constructor receives a non-null model, yet loadValues, createRules and
     * most getters dereference it through getController without a null check.
     */
    private AnalogRangeBlockModel _controller;
    private ObservableAttribute<Float> _limitHigh;
    private ObservableAttribute<Float> _limitLow;
    private ObservableAttribute<Float> _lowerOffValue;
    private ObservableAttribute<Float> _upperOffValue;
    private ObservableAttribute<Boolean> _outputValidation;
    /**
     * Loaded once per instance when the field is initialised and returned unchanged by
     * getGraphImage.
     */
    private Image _graphImage = IconManager.getInstance().getImageIcon("images/AnalogRangeBlock.png");

    public AnalogRangeBlockUIModel(AnalogRangeBlockModel controller) {
        super(controller);
        if (controller != null) {
            this._controller = controller;
            this.setEditable(this.getController().isBlockEditable());
        }
        // Each threshold attribute is made enabled and editable; the output-validation attribute
        // below is only enabled, so its editable state stays at whatever
        // ObservableAttribute.create gives it.
        this._limitHigh = ObservableAttribute.create(Float.class);
        this._limitHigh.setEnabled(true);
        this._limitHigh.setEditable(true);
        this._limitLow = ObservableAttribute.create(Float.class);
        this._limitLow.setEnabled(true);
        this._limitLow.setEditable(true);
        this._lowerOffValue = ObservableAttribute.create(Float.class);
        this._lowerOffValue.setEnabled(true);
        this._lowerOffValue.setEditable(true);
        this._upperOffValue = ObservableAttribute.create(Float.class);
        this._upperOffValue.setEnabled(true);
        this._upperOffValue.setEditable(true);
        this._outputValidation = ObservableAttribute.create(Boolean.class);
        this._outputValidation.setEnabled(true);
        // Initial values are loaded before any rules from createRules are attached.
        this.loadValues();
        this.createRules();
    }

    public ObservableAttribute<Float> getLimitHigh() {
        return this._limitHigh;
    }

    public ObservableAttribute<Float> getLimitLow() {
        return this._limitLow;
    }

    public ObservableAttribute<Float> getLowerOffValue() {
        return this._lowerOffValue;
    }

    public ObservableAttribute<Float> getUpperOffValue() {
        return this._upperOffValue;
    }

    public ObservableAttribute<Boolean> getOutputValidation() {
        return this._outputValidation;
    }

    @Override
    public void createRules() {
        super.createRules();
        // Blocks in the macro editor get only the superclass rules from this method.
        if (!this.getController().isMacroEditorBlock()) {
            // The third argument, 5, is passed to every Range rule in this class; the bounds of
            // plus or minus 999999 have six digits, the same count as the digit limit added next.
            this._lowerOffValue.addRule(Range.createRule(Float.valueOf(-999999.0f), Float.valueOf(999999.0f), 5));
            this._lowerOffValue.addRule(MaxNumberOfDigitsInFloat.createRule(6));
            this._limitHigh.addRule(Range.createRule(Float.valueOf(-999999.0f), Float.valueOf(999999.0f), 5));
            this._limitHigh.addRule(MaxNumberOfDigitsInFloat.createRule(6));
            this._limitLow.addRule(Range.createRule(Float.valueOf(-999999.0f), Float.valueOf(999999.0f), 5));
            this._limitLow.addRule(MaxNumberOfDigitsInFloat.createRule(6));
            this._upperOffValue.addRule(Range.createRule(Float.valueOf(-999999.0f), Float.valueOf(999999.0f), 5));
            this._upperOffValue.addRule(MaxNumberOfDigitsInFloat.createRule(6));
            // The rule receives this UI model as its context object.
            this._outputValidation.addRule(new CheckForOutputConnection(this));
        }
    }

    /**
     * Adds one more Range rule per threshold, bounded by the connected block's active range, next
     * to the fixed ones from createRules; for a range of 4 to 20, a value of 25 passes the fixed
     * rule but not this one. Does nothing when the range is null or hasActiveRange is false.
     */
    public void updateRangesFromActiveRange(ActiveRange activeRange) {
        if (activeRange != null && activeRange.hasActiveRange()) {
            float minValue = activeRange.minValue();
            float maxValue = activeRange.maxValue();
            this.getLimitHigh().addRule(Range.createRule(Float.valueOf(minValue), Float.valueOf(maxValue), 5));
            this.getLimitLow().addRule(Range.createRule(Float.valueOf(minValue), Float.valueOf(maxValue), 5));
            this.getLowerOffValue().addRule(Range.createRule(Float.valueOf(minValue), Float.valueOf(maxValue), 5));
            this.getUpperOffValue().addRule(Range.createRule(Float.valueOf(minValue), Float.valueOf(maxValue), 5));
        }
    }

    @Override
    public void loadValues() {
        super.loadValues();
        // A new block starts with all four thresholds at Current.MIN_CURRENT and output validation
        // off.
        if (!this.getController().isExistingBlock()) {
            this.getLimitHigh().setValue(Current.MIN_CURRENT.value());
            this.getLimitLow().setValue(Current.MIN_CURRENT.value());
            this.getLowerOffValue().setValue(Current.MIN_CURRENT.value());
            this.getUpperOffValue().setValue(Current.MIN_CURRENT.value());
            this.getOutputValidation().setValue(false);
        } else {
            // Equipment ID and location description are enabled only when the dialog is editable
            // and the model reports them as applicable.
            this.setEquipmentIDEnabled(this.isEditable() && this.getController().isEquipmentIDApplicable());
            this.setEquipmentIDValue(this.getController().getEquipmentId());
            this.setLocDescEnabled(this.isEditable() && this.getController().isLocationDescriptionApplicable());
            this.setLocDescValue(this.getController().getLocationDescription());
            this.getUpperOffValue().setValue(this.getController().getUpperOff());
            this.getLowerOffValue().setValue(this.getController().getLowerOff());
            // Sets the unit of all four thresholds from the connected block's active range.
            this.updateAppearanceOfComparisonTabObservableAttributes();
            this.getLimitHigh().setValue(this.getController().getLimitHigh());
            this.getLimitLow().setValue(this.getController().getLimitLow());
            this.getOutputValidation().setValue(this.getController().isOutputValidationEnabled());
        }
        // Runs for both new and existing blocks.
        this.setupModel();
    }

    public void updateAppearanceOfComparisonTabObservableAttributes() {
        // Unlike getRangeString, this does not check hasActiveRange: any non-null range with an
        // empty unit string gives UNDEFINED, and a non-empty one gives a user-defined unit.
        ActiveRange activeRange = this._controller.getAnalogActiveRangeFromConnectedBlock();
        if (activeRange != null) {
            Unit unit;
            if (activeRange.unit().isEmpty()) {
                unit = Unit.UNDEFINED;
            } else {
                // USER_DEFINED is a static member of Unit, so setting its unit string here changes
                // the object that every other reference to Unit.USER_DEFINED sees.
                unit = Unit.USER_DEFINED;
                unit.setUnitString(activeRange.unit());
            }
            this._limitHigh.setUnit(unit);
            this._limitLow.setUnit(unit);
            this._lowerOffValue.setUnit(unit);
            this._upperOffValue.setUnit(unit);
        } else {
            this._limitHigh.setUnit(Unit.UNDEFINED);
            this._limitLow.setUnit(Unit.UNDEFINED);
            this._lowerOffValue.setUnit(Unit.UNDEFINED);
            this._upperOffValue.setUnit(Unit.UNDEFINED);
        }
    }

    public boolean hasNumericInputConnection() {
        // True when input 0 of the underlying block is in use.
        return this.getController().getBlock().isInputUsed((byte)0);
    }

    public String getImageTitleDialog() {
        // Resource path of the dialog's title image, separate from the graph image loaded into the
        // field.
        return "images/Analog_Range_32_Dialog.png";
    }

    public String getTitle() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_TITLE");
    }

    public String getHelpTagName() {
        return "DIA_Analog_Range";
    }

    public String getDefaultMessage() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_CONNECTED_BLOCK_MESSAGE");
    }

    public void processOKAction() {
        // OK is delegated entirely to the model's processBlock.
        this._controller.processBlock();
    }

    public PVISUIModel getPVISUIModel() {
        // This model also serves as its own PVIS UI model.
        return this;
    }

    public boolean showPVISTab() {
        return this.getController().showPVISTab();
    }

    public String getLogicGateName() {
        // The physical block name is prefixed with two spaces.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("  ");
        stringBuilder.append(this.getController().getBlock().getPhysicalBlockName());
        return stringBuilder.toString();
    }

    @Override
    public AnalogRangeBlockModel getController() {
        return this._controller;
    }

    /**
     * Enforces lower off <= limit low <= limit high <= upper off. For example, 2, 4, 8, 10 passes,
     * while upper off 7 with limit high 8 fails. resetRules first drops comparison rules from
     * upper off, lower off, limit high and limit low.
     */
    public void updateRules() {
        this.resetRules();
        // Each rule is attached to its first argument and compares it with the second, so upper
        // off is checked against limit high, and so on down the chain.
        this._upperOffValue.addRule(GreaterEqualThan.createRule(this._upperOffValue, this._limitHigh));
        this._limitHigh.addRule(GreaterEqualThan.createRule(this._limitHigh, this._limitLow));
        this._limitLow.addRule(GreaterEqualThan.createRule(this._limitLow, this._lowerOffValue));
        // Lower off gets a LessEqualThan against limit low, the mirror of limit low's
        // GreaterEqualThan against lower off, so that pair is checked from both attributes.
        this._lowerOffValue.addRule(LessEqualThan.createRule(this._lowerOffValue, this._limitLow));
    }

    // Removes the comparison rules so that updateRules can add them anew; all other rules are kept.
    private void resetRules() {
        // The copy is taken before the list returned by getRules is cleared, so the rules to keep
        // can still be read and re-added through addRule.
        List list = this._upperOffValue.getRules();
        List copy = (List) list.stream().collect(Collectors.toList());
        list.clear();
        for (Rule rule : (List<Rule>) copy) {
            // All four comparison types are dropped, though updateRules adds only GreaterEqualThan
            // and LessEqualThan; Range, digit-count and other rules are re-added in their original
            // order.
            if (rule instanceof GreaterThan || rule instanceof LessThan || rule instanceof LessEqualThan || rule instanceof GreaterEqualThan) continue;
            this._upperOffValue.addRule(rule);
        }
        List list2 = this._lowerOffValue.getRules();
        List copy2 = (List) list2.stream().collect(Collectors.toList());
        list2.clear();
        for (Rule rule : (List<Rule>) copy2) {
            if (rule instanceof GreaterThan || rule instanceof LessThan || rule instanceof LessEqualThan || rule instanceof GreaterEqualThan) continue;
            this._lowerOffValue.addRule(rule);
        }
        List list3 = this._limitHigh.getRules();
        List copy3 = (List) list3.stream().collect(Collectors.toList());
        list3.clear();
        for (Rule rule : (List<Rule>) copy3) {
            if (rule instanceof GreaterThan || rule instanceof LessThan || rule instanceof LessEqualThan || rule instanceof GreaterEqualThan) continue;
            this._limitHigh.addRule(rule);
        }
        List list4 = this._limitLow.getRules();
        List copy4 = (List) list4.stream().collect(Collectors.toList());
        list4.clear();
        for (Rule rule : (List<Rule>) copy4) {
            if (rule instanceof GreaterThan || rule instanceof LessThan || rule instanceof LessEqualThan || rule instanceof GreaterEqualThan) continue;
            this._limitLow.addRule(rule);
        }
    }

    public String getRangeString() {
        String string;
        ActiveRange activeRange = this._controller.getAnalogActiveRangeFromConnectedBlock();
        // A null range or one without an active range yields the undefined-range text instead of
        // numbers.
        if (activeRange == null || !activeRange.hasActiveRange()) {
            return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_ACTIVE_RANGE_UNDEFINED");
        }
        if (activeRange.unit().isEmpty()) {
            string = MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_NO_UNIT_DEFINED");
        } else {
            string = activeRange.unit();
        }
        // The resource pattern is filled with positional arguments 0, 1 and 2: the formatted
        // minimum, the formatted maximum, and the unit or the no-unit text; a range of 4 to 20 in
        // mA supplies the formatted 4, the formatted 20 and "mA".
        return new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_COMPARISON_VALUE_RANGE")).format(new Object[]{ByteStreamUtils.formatNumber((Number) Float.valueOf(activeRange.minValue())), ByteStreamUtils.formatNumber((Number) Float.valueOf(activeRange.maxValue())), string});
    }

    public Image getGraphImage() {
        // Returns the same Image instance on every call.
        return this._graphImage;
    }
}
