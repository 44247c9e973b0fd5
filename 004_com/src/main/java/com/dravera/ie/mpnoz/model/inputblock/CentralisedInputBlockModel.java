/*
 * Supplies defaults for a block whose inputs are centralised safe inputs. initTestPulseLists fills
 * the two test pulse categories from the controller's centralised lists. getDefaultIOConfiguration
 * walks every equipment ID and its IOs in order and hands out input-category test pulses
 * round-robin. getTestPulseDataForInput maps an input to the test pulse the clock interface has
 * assigned to it, or falls back to a default.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.model.block.rules.InputListManager;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;

import java.util.ArrayList;
import java.util.List;

public class CentralisedInputBlockModel extends InputListManager {

    public CentralisedInputBlockModel(InputBlockController inputBlockController,
            List<String> connectedInputList) {
        super(inputBlockController, connectedInputList);
    }

    @Override
    public void initTestPulseLists() {
        getTestPulseListForInputCategory().addAll(getController().getCentralisedInputTestPulseList());
        getTestPulseListForReusableCategory().addAll(getController().getCentralisedResetTestPulseList());
    }

    @Override
    public int getMaxSupportedInputsForManager() {
        // Every entry of the total input list counts, whatever equipment it belongs to.
        return super.getTotalInputList().size();
    }

    @Override
    public EBlockInputType getType() {
        return EBlockInputType.CENTRALISED_SAFE;
    }

    @Override
    public List<IConfigurableInput> getDefaultIOConfiguration(int numInputs, int switchType) {
        final List<IConfigurableInput> defaultInputs = new ArrayList<>();
        // When the input category has no test pulses, inputs are created without any test pulse
        // selection.
        final boolean isSwitchTestPulseSelected = getTestPulseListForInputCategory().size() > 0;
        OutputOption testPulse = null;
        String equipmentID = null;
        String inputs = null;
        int testPulseListIndex = 0;
        int numAddedInputs = 0;
        for (final String equipIDSelection : getEquipmentIDs()) {
            for (final String inputSelection : getIOsForEquipmentID(equipIDSelection)) {
                // The check comes before adding, so the result never holds more than numInputs
                // entries; with numInputs of 0 the list stays empty.
                if (numAddedInputs == numInputs) {
                    return defaultInputs;
                }
                // Wraps the index so test pulses repeat in order when there are more inputs than
                // pulses.
                if (testPulseListIndex == getTestPulseListForInputCategory().size()) {
                    testPulseListIndex = 0;
                }
                final IConfigurableInput input = new ConfigurableInput();
                input.setEquipIDSelection(equipIDSelection);
                input.setInputSelection(inputSelection);
                if (isSwitchTestPulseSelected) {
                    testPulse = getTestPulseListForInputCategory().get(testPulseListIndex);
                    input.setTestPulseSelection(testPulse.getDescription());
                }
                defaultInputs.add(input);
                equipmentID = equipIDSelection;
                inputs = inputSelection;
                numAddedInputs++;
                testPulseListIndex++;
            }
        }

        // Fill the remaining inputs with the last used equipment ID and input
        if (defaultInputs.size() < numInputs) {
            for (int i = numAddedInputs; i < numInputs; i++) {
                if (testPulseListIndex == getTestPulseListForInputCategory().size()) {
                    testPulseListIndex = 0;
                }
                final IConfigurableInput ip = new ConfigurableInput();
                ip.setEquipIDSelection(equipmentID);
                ip.setInputSelection(inputs);
                if (isSwitchTestPulseSelected) {
                    testPulse = getTestPulseListForInputCategory().get(testPulseListIndex);
                    ip.setTestPulseSelection(testPulse.getDescription());
                }
                defaultInputs.add(ip);
                testPulseListIndex++;
            }

        }

        return defaultInputs;
    }

    @Override
    public OutputOption getTestPulseDataForInput(String inputName) {
        final OutputOption opt;
        final TestPulseManager testPulseManager = getController().getTestPulseController();
        final List<OutputOption> testPulses = testPulseManager.getAllCentralisedTestPulsesList();
        // The lookup reports -1 when no test pulse is assigned to the input, and the search is
        // then skipped.
        byte value = testPulseManager.getClockInterface().getTestPulseForInput(inputName);
        if (value != -1) {
            for (final OutputOption op : testPulses) {
                // A value with no match among the centralised pulses also falls through to the
                // default below.
                if (op.getValue() == value) {
                    return op;
                }
            }
        }
        final List<OutputOption> testPulseList = getController().getCentralisedInputTestPulseList();
        if (testPulseList.size() == 0) {
            opt = TestPulseManager.NONE_TEST_PULSE_OPTION;
        } else {
            opt = testPulseList.get(0);
        }
        // The fallback always comes back as a new option with value -1, keeping only the
        // description of the first configured pulse or of the none option.
        return new OutputOption(opt.getDescription(), (byte) -1);
    }

}
