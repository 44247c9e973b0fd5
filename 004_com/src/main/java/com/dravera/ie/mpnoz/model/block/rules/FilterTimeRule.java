/*
 * Adjusts the filter-time settings of a block's UI model to the kind of input chosen for its first
 * configurable input. ruleApplies limits the rule to blocks the controller reports as key limit
 * button blocks. enforceRule then uses the controller's hardware interface to classify the input
 * string and sets which filter and delay controls are enabled and selected.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.FilterTimeModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

/**
 * 
 * Filter Time configuration validation rules
 * 
 */
public class FilterTimeRule extends AbstractConfigurationRule {

    public FilterTimeRule(InputBlockController controller) {
        super(controller);
    }

    @Override
    public boolean ruleApplies() {
        return getController().isKeyLimitButtonBlock();
    }

    @Override
    public void enforceRule() {
        FilterTimeModel model = getFilterTimeModel();

        // Only the first configurable input is checked; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        IConfigurableInput configurableInput = getInputUIModel().getConfigurableInputList().get(0);
        String inputString = configurableInput.getInputString();

        // Temporary inputs leave the model untouched.
        if (getController().isTempIO(inputString)) {
            return;
        }

        boolean isSSIorLMSelected = getController().getHWInterface().isLinkModuleInput(inputString) || getController().getHWInterface().isSafetyNetInput(inputString);
        if (isSSIorLMSelected) {
            // Filter Time is not available when LM or SSI is used
            model.setWithFilterEnabled(false);
            model.setWithFilterSelection(false);
            model.setChangedDefaultDelayEnabled(false);
            model.setChangedDefaultDelaySelection(false);
            model.setDelayTimeEnabled(false);
            // Resets the delay to 40, the value the other branches treat as the default delay.
            model.setDelayTimeValue((short) 40);
        }
        else {
            boolean isSelectableInterface = getController().getHWInterface().isInterfaceModuleInput(inputString);
            if (isSelectableInterface) {
                model.setWithFilterEnabled(false);
                model.setWithFilterSelection(true);
                model.setChangedDefaultDelayEnabled(true);
                // The selection follows from the delay, so a delay of 40 gives false and 60 gives
                // true. The next line reads this selection back, so these two calls must stay in
                // this order.
                model.setChangedDefaultDelaySelection(model.getDelayTimeValue() != 40);
                model.setDelayTimeEnabled(model.getChangeDefaultDelaySelection());
            }
            else {
                model.setWithFilterEnabled(true);
                // The changed-delay option can only be edited while the filter is selected.
                model.setChangedDefaultDelayEnabled(model.getWithFilterSelection());
                model.setChangedDefaultDelaySelection(model.getDelayTimeValue() != 40);
                model.setDelayTimeEnabled(model.getChangeDefaultDelaySelection());
            }
        }
    }

    public InputBlockUIModel getInputUIModel() {
        return getController().getUIModel();
    }

    public FilterTimeModel getFilterTimeModel() {
        return getInputUIModel().getFilterTimeModel();
    }

}
