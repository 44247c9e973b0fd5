/*
 * Decides whether the block's test pulse suppression option is enabled, and clears its selection
 * when suppression is not allowed. It starts from the controller's answer for the block's switch
 * type. It then vetoes on any enabled standard input, and again when the needed inputs all fall in
 * the link module, temp IO or safety net categories, using the same counting as the
 * detection-of-shorts rule.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

import java.util.List;

/**
 * Test Pulse Suppression configuration validation rules
 * 
 */
public class TestPulseSuppressionRule extends AbstractConfigurationRule {

    public TestPulseSuppressionRule(InputBlockController controller) {
        super(controller);
    }

    @Override
    public boolean ruleApplies() {
        return getModel().isEditable();
    }

    @Override
    public void enforceRule() {
        InputBlockUIModel uiModel = getModel();
         uiModel.getSensorInputManager();
        HardwareConfiguration hwInterface = getController().getHWInterface();

        boolean isTpEnabled = getController().isTestPulseSuppressionEnabled(getModel().getSwitchType());

        // first let's assume we can enable the test pulse suppression
        int numSSOInputs = 0;
        int numLMInputs = 0;
        int numTempOutInputs = 0;

        List<IConfigurableInput> inputList = uiModel.getConfigurableInputList();
        for (IConfigurableInput input : inputList) {
            if (!input.isEnabled()) {
                continue;
            }

            /*
             * Standard inputs can not be associated with test pulse
             * suppression
             */
            if (hwInterface.isStandardInput(input.getInputString(), false)) {
                // Counting stops here, but the counts no longer matter because the flag is already
                // false.
                isTpEnabled = false;
                break;
            }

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

        boolean isAllLMSelected = numLMInputs == getModel().getSwitchType().getNumInputsNeeded();
        boolean isAllSSOSelected = numSSOInputs == getModel().getSwitchType().getNumInputsNeeded();
        boolean isAllTempOutSelected = numTempOutInputs == getModel().getSwitchType().getNumInputsNeeded();
        // Example: a switch type needing 2 inputs with two temp IO inputs makes both the temp IO
        // test and the combined test true, which vetoes suppression.
        boolean isAllCategorySelected = numLMInputs + numSSOInputs + numTempOutInputs == getModel().getSwitchType().getNumInputsNeeded();

        isTpEnabled = isTpEnabled && !isAllLMSelected && !isAllTempOutSelected && !isAllSSOSelected && !isAllCategorySelected;

        // test pulse suppression is not available while detection of shorts
        // is selected
        uiModel.setTestPulseSuppresionEnabled(isTpEnabled && !uiModel.getInputDetectionOfShortsSelection());
        // The selection is cleared only when suppression is not allowed. When it is allowed but
        // disabled by detection of shorts, the existing choice is kept.
        if (!isTpEnabled) {
            uiModel.setTestPulseSuppresionSelection(isTpEnabled);
        }
    }

}
