/*
 * Decides whether the block's detection-of-shorts option and each input's test pulse field can be
 * enabled and selected. It starts from whether the input category has project test pulses, then
 * walks the enabled inputs to veto or count them. It vetoes again when the needed inputs all fall
 * in the link module, temp IO or safety net categories, and only then writes the per-input and
 * block flags. Immutable projects instead copy each centralised input's test pulse from the input
 * manager. The block option is offered only while test pulse suppression is not selected, which
 * mirrors the check in the suppression rule.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

import java.util.List;

/**
 * Input detection of shorts configuration validation rules
 * 
 */
public class ShortsDetectionRule extends AbstractConfigurationRule {

    public ShortsDetectionRule(InputBlockController controller) {
        super(controller);
    }

    @Override
    public boolean ruleApplies() {
        return getModel().isEditable();
    }

    @Override
    public void enforceRule() {
        InputBlockUIModel uiModel = getModel();
        InputSupportModel sensorInputModel = uiModel.getSensorInputManager();
        HardwareConfiguration hwInterface = getController().getHWInterface();

        boolean hasProjectTestPulses = sensorInputModel.getTestPulseListForInputCategory().size() > 0;
        boolean isProjectTestPulsesSelected = false;

        boolean isProjectTestPulsesEnabled = false;

        // Immutable projects start selected whenever test pulses exist but are never enabled, so
        // neither the block option nor any input's test pulse field becomes editable there.
        boolean isFirmwareSelected = hwInterface.isProjectImmutable();
        if (isFirmwareSelected) {
            isProjectTestPulsesSelected = hasProjectTestPulses;
        }
        else {
            isProjectTestPulsesSelected = uiModel.getInputDetectionOfShortsSelection();
            isProjectTestPulsesEnabled = hasProjectTestPulses;
        }

        int numSSOInputs = 0;
        int numLMInputs = 0;
        int numTempOutInputs = 0;

        List<IConfigurableInput> inputList = uiModel.getConfigurableInputList();
        for (IConfigurableInput input : inputList) {
            if (!input.isEnabled()) {
                continue;
            }

            String currentInput = input.getInputString();

            // Holds the enabled flag as it was when this input is reached; a decentralised input
            // keeps the flag only if it was already true.
            boolean uiTPEnabled = isProjectTestPulsesEnabled;

            if (!isFirmwareSelected) {
                // the checks below only apply to projects that are not
                // immutable
                if (hwInterface.isStandardInput(currentInput, false)) {
                    // A single enabled standard input vetoes both flags and ends the scan, so
                    // later inputs are neither checked nor counted.
                    isProjectTestPulsesEnabled = false;
                    isProjectTestPulsesSelected = false;
                    break;
                }

                if (input.isDecentralised()) {
                    // the test pulse stays enabled only if every decentralised
                    // input has the output type 2 or 0
                    int outputPulseType = hwInterface.getOutputTypeForChildModule(currentInput);
                    // Example: with test pulses present, output types 0 and 2 keep the flag true,
                    // while any other type clears both flags and stops the scan.
                    isProjectTestPulsesEnabled = uiTPEnabled && (outputPulseType == 2 || outputPulseType == 0);
                    if (!isProjectTestPulsesEnabled) {
                        isProjectTestPulsesSelected = false;
                        break;
                    }
                }
                else {

                    // count the inputs per category: link module, temp IO and
                    // safety net
                    if (hwInterface.isLinkModuleInput(input.getInputString())) {
                        numLMInputs++;
                    }
                    else if (getController().isTempIO(input.getInputString())) {
                        numTempOutInputs++;
                    }
                    else if (hwInterface.isSafetyNetInput(input.getInputString())) {
                        numSSOInputs++;
                    }
                }
            }
            else if (!input.isDecentralised()) {
                // immutable projects take the test pulse of each centralised
                // input from the input manager; a value of -1 means no test pulse
                isProjectTestPulsesEnabled = false;
                // Each centralised input overwrites the selection. After the loop it therefore
                // reflects the last enabled centralised input: a value of -1 there clears it even
                // if earlier inputs had test pulses.
                OutputOption option = sensorInputModel.getTestPulseDataForInput(currentInput);

                boolean inputTestPulseEnabled = isProjectTestPulsesSelected && option.getValue() != -1;
                input.setTestPulseSelection(option.getDescription());
                input.setTestPulseValue(option.getValue());
                isProjectTestPulsesSelected = option.getValue() != -1;
            }
        }

        // Example: a switch type needing 2 inputs, with one link module and one safety net input,
        // sums to 2 and clears both flags. One link module input plus one input outside the three
        // categories sums to 1 and changes nothing. In immutable projects the counters stay at
        // zero, so these checks clear the flags only when the switch type needs zero inputs.
        boolean isAllLMSelected = numLMInputs == getModel().getSwitchType().getNumInputsNeeded();
        boolean isAllSSOSelected = numSSOInputs == getModel().getSwitchType().getNumInputsNeeded();
        boolean isAllTempOutSelected = numTempOutInputs == getModel().getSwitchType().getNumInputsNeeded();
        boolean isAllCategorySelected = numLMInputs + numSSOInputs + numTempOutInputs == getModel().getSwitchType().getNumInputsNeeded();

        isProjectTestPulsesEnabled = isProjectTestPulsesEnabled && !isAllLMSelected && !isAllTempOutSelected && !isAllSSOSelected && !isAllCategorySelected;
        isProjectTestPulsesSelected = isProjectTestPulsesSelected && !isAllLMSelected && !isAllTempOutSelected && !isAllSSOSelected && !isAllCategorySelected;

        // test pulses are not allowed on link module, temp IO or safety net
        // inputs
        for (IConfigurableInput input : inputList) {

            // This pass also covers disabled inputs, so every input's test pulse field is
            // recomputed. A field is enabled only when both block flags survived and the input is
            // in none of the three excluded categories.
            String currentInput = input.getInputString();
            input.setTestPulseEnabled(isProjectTestPulsesSelected && isProjectTestPulsesEnabled && !hwInterface.isLinkModuleInput(currentInput) && !getController().isTempIO(currentInput)
                    && !hwInterface.isSafetyNetInput(currentInput));

        }

        boolean suppressionSelected = uiModel.getTestPulseSuppressionSelection();
        // Only enabling depends on suppression; the selection ignores it, so a selected option can
        // show as disabled while suppression is selected.
        uiModel.setInputDetectionOfShortsEnabled(isProjectTestPulsesEnabled && hasProjectTestPulses && !suppressionSelected);
        uiModel.setInputDetectionOfShortsSelection(isProjectTestPulsesSelected && hasProjectTestPulses);

    }

}
