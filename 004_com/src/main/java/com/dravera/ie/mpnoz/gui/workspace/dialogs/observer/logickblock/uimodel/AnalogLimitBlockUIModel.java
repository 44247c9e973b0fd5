/*
 * Backs the analog limit block dialog. It holds a comparison symbol (GT or LT), a limit, lower-off
 * and upper-off values, and an output-validation checkbox. The constructor creates the attributes,
 * loads them from the block and then attaches the field rules, which macro editor blocks skip. The
 * comparison type decides which off value is editable and which image is shown. updateRules swaps
 * the cross-field rule: lower-off ≤ limit for GT, upper-off ≥ limit for LT. The connected block's
 * active range supplies the units, extra range rules and the range text.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.Current;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterEqualThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LessEqualThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LessThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.MaxNumberOfDigitsInFloat;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.model.blocks.AnalogLimitBlock;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.ActiveRange;

import java.text.MessageFormat;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.graphics.Image;

public class AnalogLimitBlockUIModel extends AAnalogWithDiagnosticsUIModel {

    private AnalogLimitBlock _controller;

    private ObservableAttribute<Float> _limit;
    private ObservableAttribute<Float> _lowerOffValue;
    private ObservableAttribute<Float> _upperOffValue;

    /**
     * Starts as the greater-than image, matching the GT default for new blocks; it is replaced
     * each time the comparison appearance is refreshed.
     */
    private Image _comparisonImage = IconManager.getInstance().getImageIcon("images/AnalogLimitGreaterThan.png");

    private ObservableAttribute<String> _comparisonType;
    private ObservableAttribute<Boolean> _outputValidation;

    public AnalogLimitBlockUIModel(AnalogLimitBlock controller) {
        super(controller);

        if (controller != null) {
            _controller = controller;
            setEditable(getController().isBlockEditable());
        }

        // Settings for the models observers attributes
        _comparisonType = ObservableAttribute.create(String.class);
        // The choice list holds exactly the two symbols from CollectComparisonTypes, GT first and
        // LT second.
        _comparisonType.setDataSource(new CollectComparisonTypes());

        _limit = ObservableAttribute.create(Float.class);
        // The limit and both off fields start disabled;
        // updateAppearanceOfComparisonTabObservableAttributes later enables the limit and one off
        // field.
        _limit.setEnabled(false);

        _lowerOffValue = ObservableAttribute.create(Float.class);
        _lowerOffValue.setEnabled(false);

        _upperOffValue = ObservableAttribute.create(Float.class);
        _upperOffValue.setEnabled(false);

        _outputValidation = ObservableAttribute.create(Boolean.class);
        _outputValidation.setEnabled(true);

        // Update fields and visibility from the backing block
        loadValues();

        // Initiate OA rules. (should be done after loading the values !)
        createRules();
    }

    public ObservableAttribute<Float> getLimit() {
        return _limit;
    }

    public ObservableAttribute<Float> getLowerOffValue() {
        return _lowerOffValue;
    }

    public ObservableAttribute<Float> getUpperOffValue() {
        return _upperOffValue;
    }

    public ObservableAttribute<Boolean> getOutputValidation() {
        return _outputValidation;
    }

    @Override
    public void createRules() {
    	// Superclass rules are added for every block; only the field rules below depend on the
    	// macro-editor check.
    	super.createRules();

    	if(!getController().isMacroEditorBlock()) {
    		// create rules for input fields
    		_limit.addRule(Range.createRule(-999999f, 999999.0f, 5));
    		_limit.addRule(MaxNumberOfDigitsInFloat.createRule(6));

    		_lowerOffValue.addRule(Range.createRule(-999999f, 999999.0f, 5));
    		_lowerOffValue.addRule(MaxNumberOfDigitsInFloat.createRule(6));

    		_upperOffValue.addRule(Range.createRule(-999999f, 999999.0f, 5));
    		_upperOffValue.addRule(MaxNumberOfDigitsInFloat.createRule(6));

    		// Ties the checkbox to the block's output wiring, so it can only be cleared while that
    		// output is free.
    		_outputValidation.addRule(new CheckForOutputConnection());
    	}
    }

    /**
     * Adds one more Range rule per field from the connected block's active range, alongside any
     * fixed bound, so a value must satisfy every Range rule it carries. Nothing is added when
     * there is no range. Each call appends further rules, and resetRules does not remove them,
     * because it strips only the four comparison rule types.
     */
    public void updateRangesFromActiveRange() {
        ActiveRange activeRangeFromGateway = _controller.getAnalogActiveRangeFromConnectedBlock();

        if (activeRangeFromGateway != null && activeRangeFromGateway.hasActiveRange()) {
        	float min = activeRangeFromGateway.minValue();
        	float max = activeRangeFromGateway.maxValue();
        	
        	getLimit().addRule(Range.createRule(min, max, 5));
        	getLowerOffValue().addRule(Range.createRule(min, max, 5));
        	getUpperOffValue().addRule(Range.createRule(min, max, 5));
        }
    }

    @Override
    public void loadValues() {

        super.loadValues();

        // Do not load values if it is a new block
        if (!getController().isExistingBlock()) {
            // A new block starts with all three values at Current.MIN_CURRENT, the GT comparison
            // and validation off; the appearance update is not run on this path.
            getLimit().setValue(Current.MIN_CURRENT.value());
            getLowerOffValue().setValue(Current.MIN_CURRENT.value());
            getUpperOffValue().setValue(Current.MIN_CURRENT.value());
            _comparisonType.setValue(ComparisonType.GT.comparisonSymbol());
            getOutputValidation().setValue(false);
        } else {
            setEquipmentIDEnabled(isEditable() && getController().isEquipmentIDApplicable());
            setEquipmentIDValue(getController().getEquipmentId());
            setLocDescEnabled(isEditable() && getController().isLocationDescriptionApplicable());
            setLocDescValue(getController().getLocationDescription());

            // Only the off value that belongs to the stored comparison is read from the block; the
            // other one is set to MIN_CURRENT. The LT case runs on into default, which does
            // nothing.
            ComparisonType type = getController().getComparisonValue();
            _comparisonType.setValue(type.comparisonSymbol());
            switch (type) {
            case GT:
                getLowerOffValue().setValue(getController().getLowerOff());
                getUpperOffValue().setValue(Current.MIN_CURRENT.value());
                break;
            case LT:
                getUpperOffValue().setValue(getController().getUpperOff());
                getLowerOffValue().setValue(Current.MIN_CURRENT.value());
            default:
                break;
            }

            // Must follow the setValue on _comparisonType, because the appearance update reads the
            // symbol back from that attribute to choose the editable off field.
            updateAppearanceOfComparisonTabObservableAttributes();
            getLimit().setValue(getController().getLimit());
            getOutputValidation().setValue(getController().isOutputValidationEnabled());
        }

        setupModel();
    }

    public void updateAppearanceOfComparisonTabObservableAttributes() {
        // The limit is enabled whatever the comparison type; only the off fields depend on it.
        getLimit().setEnabled(true);
        getLimit().setEditable(true);

        updateAppearanceOfComparisonValueObservableAttributes();

        // Get the active range from the connected block
        ActiveRange activeRangeFromGateway = _controller.getAnalogActiveRangeFromConnectedBlock();

        // An empty unit string maps to UNDEFINED, and any other string is carried by USER_DEFINED.
        // With no connected range at all, the three fields also fall back to UNDEFINED.
        if (activeRangeFromGateway != null) {
            Unit unit;
            if (activeRangeFromGateway.unit().isEmpty()) {
                unit = Unit.UNDEFINED;
            } else {
                unit = Unit.USER_DEFINED;
                unit.setUnitString(activeRangeFromGateway.unit());
            }
            _limit.setUnit(unit);
            _lowerOffValue.setUnit(unit);
            _upperOffValue.setUnit(unit);
        } else {
            _limit.setUnit(Unit.UNDEFINED);
            _lowerOffValue.setUnit(Unit.UNDEFINED);
            _upperOffValue.setUnit(Unit.UNDEFINED);
        }

    }

    private void updateAppearanceOfComparisonValueObservableAttributes() {
        // fromSymbol turns the displayed symbol back into the enum; for any type other than GT or
        // LT, the image and the fields are left as they are.
        ComparisonType type = ComparisonType.fromSymbol(_comparisonType.getValue());

        switch (type) {
        case GT:
            _comparisonImage = IconManager.getInstance().getImageIcon("images/AnalogLimitGreaterThan.png");
            getUpperOffValue().setEnabled(false);
            getUpperOffValue().setEditable(false);
            getLowerOffValue().setEnabled(true);
            getLowerOffValue().setEditable(true);
            break;
        case LT:
            _comparisonImage = IconManager.getInstance().getImageIcon("images/AnalogLimitLessThan.png");
            getUpperOffValue().setEnabled(true);
            getUpperOffValue().setEditable(true);
            getLowerOffValue().setEnabled(false);
            getLowerOffValue().setEditable(false);
            break;
        default:
            break;
        }
    }

    public boolean hasNumericInputConnection() {
        // Checks input 0 of the underlying block, so the result follows whether that input is
        // wired.
        return getController().getBlock().isInputUsed((byte) 0);
    }

    public String getImageTitleDialog() {
        return "images/Analog_Limit_32_Dialog.png";
    }

    public String getTitle() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_TITLE");
    }
    
    public String getHelpTagName() {
        return "DIA_Analog_Limit";
    }

    public String getDefaultMessage() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_CONNECTED_BLOCK_MESSAGE");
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

    /**
     * Prefixes two spaces to the physical block name; a name of L1 yields two spaces followed by
     * L1.
     */
    public String getLogicGateName() {
        StringBuilder sb = new StringBuilder();
        sb.append("  ");
        sb.append(getController().getBlock().getPhysicalBlockName());
        return sb.toString();
    }

    @Override
    public AnalogLimitBlock getController() {
        return _controller;
    }

    /**
     * Call after the comparison type changes. It drops earlier comparison rules from all three
     * fields, zeroes the off value the new type does not use, and adds the single cross-field rule
     * for the chosen type. Without the reset, switching from GT to LT would keep lower-off ≤ limit
     * on the now-unused lower field.
     */
    public void updateRules() {
        resetRules();
        ComparisonType type = ComparisonType.fromSymbol(_comparisonType.getValue());

        switch (type) {
        case GT:
            clearOff(_upperOffValue);
            // lowerOffValue <= limit
            _lowerOffValue.addRule(LessEqualThan.createRule(_lowerOffValue, _limit));
            break;
        case LT:
            clearOff(_lowerOffValue);
            // upperOffValue >= limit
            _upperOffValue.addRule(GreaterEqualThan.createRule(_upperOffValue, _limit));
            break;
        default:
            break;
        }
    }

    private void clearOff(ObservableAttribute<Float> attr) {
        // Sets 0, not MIN_CURRENT as loadValues does, for the off value that the chosen comparison
        // does not use.
        attr.setValue(0f);
    }

    /**
     * Each block below does the same thing for one attribute. It copies the rule list, clears the
     * list returned by getRules, and re-adds every rule that is not a GreaterThan, LessThan,
     * LessEqualThan or GreaterEqualThan. Range and digit rules therefore survive.
     */
    private void resetRules() {

        { // remove comparison rules from upper off value
            List<Rule<Float>> rules = _upperOffValue.getRules();
            // The copy is needed because the original list is cleared before the loop re-adds the
            // kept rules.
            List<Rule<Float>> rulesCopy = rules.stream().collect(Collectors.toList());
            rules.clear();

            for (Rule<Float> rule : rulesCopy) {
                if (!(rule instanceof GreaterThan) && !(rule instanceof LessThan) && !(rule instanceof LessEqualThan)
                        && !(rule instanceof GreaterEqualThan)) {
                    _upperOffValue.addRule(rule);
                }
            }
        }

        { // remove comparison rules from lower off value
            List<Rule<Float>> rules = _lowerOffValue.getRules();
            List<Rule<Float>> rulesCopy = rules.stream().collect(Collectors.toList());
            rules.clear();

            for (Rule<Float> rule : rulesCopy) {
                if (!(rule instanceof GreaterThan) && !(rule instanceof LessThan) && !(rule instanceof LessEqualThan)
                        && !(rule instanceof GreaterEqualThan)) {
                    _lowerOffValue.addRule(rule);
                }
            }
        }

        { // remove comparison rules from limit value
            List<Rule<Float>> rules = _limit.getRules();
            List<Rule<Float>> rulesCopy = rules.stream().collect(Collectors.toList());
            rules.clear();

            for (Rule<Float> rule : rulesCopy) {
                if (!(rule instanceof GreaterThan) && !(rule instanceof LessThan) && !(rule instanceof LessEqualThan)
                        && !(rule instanceof GreaterEqualThan)) {
                    _limit.addRule(rule);
                }
            }
        }
    }

    /**
     * Fills a localized pattern with the formatted min, max and unit as arguments 0, 1 and 2. An
     * empty unit is replaced by the localized no-unit text. A missing or empty range yields the
     * localized undefined-range text instead.
     */
    public String getActiveRangeString() {
        ActiveRange activeRangeFromGateway = _controller.getAnalogActiveRangeFromConnectedBlock();
        String localizedActiveRangeString;

        if (activeRangeFromGateway != null && activeRangeFromGateway.hasActiveRange()) {
            String activeRangeString = "";
            String unit;
            if (activeRangeFromGateway.unit().isEmpty()) {
                unit = MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_NO_UNIT_DEFINED");
            } else {
                unit = activeRangeFromGateway.unit();
            }

            MessageFormat activeRangeFormat = new MessageFormat(
                    MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_COMPARISON_VALUE_RANGE"));

            localizedActiveRangeString = activeRangeFormat
                    .format(new Object[] { ByteStreamUtils.formatNumber(activeRangeFromGateway.minValue()),
                            ByteStreamUtils.formatNumber(activeRangeFromGateway.maxValue()), unit });
        } else {
            localizedActiveRangeString = MPNOZResourceManager.instance()
                    .getResourceString("GRP_ANALOG-BLOCKS_ACTIVE_RANGE_UNDEFINED");
        }

        return localizedActiveRangeString;
    }
    
    public Image getComparisonImage() {
        return _comparisonImage;
    }
    
    public ObservableAttribute<String> getComparisonType() {
        return _comparisonType;
    }

    /**
     * Accepts a checked box always; an unchecked box is valid only while GUI output 1 of the block
     * is unconnected. The block must be an analog limit table block (blocks.AnalogLimitBlock) for the cast to hold.
     */
    class CheckForOutputConnection implements Rule<Boolean> {
        /**
         * The text is looked up once, when each rule instance is created.
         */
        final String message = MPNOZResourceManager.instance().getResourceString("CANNOT_UPDATE_OUTPUT");

        @Override
        public boolean isValid(ObservableAttribute<Boolean> attribute) {
            // The value is unboxed here, so the rule expects a non-null Boolean.
            if(!attribute.getValue()) {
                // It's allowed to uncheck this option as long as no output signal is connected.
                return !((com.dravera.ie.mpnoz.blocks.AnalogLimitBlock)getController().getBlock()).isGUIOutputConnected((byte) 1);
            }
            return true;
        }

        @Override
        public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute) {
            return new StatusMessage(MessageType.ERROR, message, 0);
        }
    }

    class CollectComparisonTypes extends BasicDataSource {

        @Override
        protected String[] getItemsFromDataSource() {
            // The order here sets the order of the choices shown for the comparison type.
            return new String[] { ComparisonType.GT.comparisonSymbol(), ComparisonType.LT.comparisonSymbol() };
        }
    }
}
