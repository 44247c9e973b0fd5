/*
 * Builds default input settings for a decentralised safe input block. The default configuration
 * picks one equipment ID through getEquipmentIDSupportingIOs, assigns that equipment's IOs to the
 * inputs in order, and cycles through the decentralised test pulses. When there are more inputs
 * than IOs, the last IO is reused for the rest. initTestPulseLists must fill the input-category
 * pulse list before the other methods read it by index.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.model.block.rules.InputListManager;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

import java.util.ArrayList;
import java.util.List;

public class DecentralisedInputBlockModel extends InputListManager {

        public DecentralisedInputBlockModel(InputBlockController inputBlockController,
                List<String> connectedInputList) {
            super(inputBlockController, connectedInputList);
        }

        @Override
        public void initTestPulseLists() {
            getTestPulseListForInputCategory()
                    .addAll(getController().getTestPulseController().getDecentralisedTestPulseList());
            // This runs after the input-category list is filled, so the reusable category receives
            // the same decentralised pulses; both lists are appended to rather than replaced.
            getTestPulseListForReusableCategory().addAll(getTestPulseListForInputCategory());
        }

        @Override
        public int getMaxSupportedInputsForManager() {
            int maxInputs = 0;
            // The result is the largest IO count of any single equipment ID, or 0 when the map is
            // empty.
            for (final String key : getEquipIDToIOMap().keySet()) {
                maxInputs = Math.max(maxInputs, getIOsForEquipmentID(key).size());
            }
            return maxInputs;
        }

        @Override
        public EBlockInputType getType() {
            return EBlockInputType.DECENTRALISED_SAFE;
        }

        @Override
        public List<IConfigurableInput> getDefaultIOConfiguration(int numInputs, int numIOs) {
            final List<IConfigurableInput> defaultInputs = new ArrayList<>();
            OutputOption testPulse = null;
            String inputs = null;
            int testPulseListIndex = 0;
            int numAddedInputs = 0;
            // The chosen equipment supplies every IO name below, and its ID is stamped on every
            // generated input.
            final String equipmentID = getEquipmentIDSupportingIOs(numIOs);
            for (final String inputSelection : getIOsForEquipmentID(equipmentID)) {
                // The loop stops early once numInputs entries exist, so equipment with extra IOs
                // yields only as many inputs as requested.
                if (numAddedInputs == numInputs) {
                    return defaultInputs;
                }
                // The index wraps so pulses repeat cyclically; for example, with IOs [A,B,C],
                // pulses [P1,P2] and numInputs 5, the result is A/P1, B/P2, C/P1, then the fill
                // loop adds C/P2 and C/P1.
                if (testPulseListIndex == getTestPulseListForInputCategory().size()) {
                    testPulseListIndex = 0;
                }
                final IConfigurableInput input = new ConfigurableInput();
                input.setEquipIDSelection(equipmentID);
                input.setInputSelection(inputSelection);
                testPulse = getTestPulseListForInputCategory().get(testPulseListIndex);
                input.setTestPulseSelection(testPulse.getDescription());
                defaultInputs.add(input);
                // Remembers the most recent IO so the fill loop below can repeat it.
                inputs = inputSelection;
                numAddedInputs++;
                testPulseListIndex++;
            }
            // Fill the remaining inputs with the last used input
            if (defaultInputs.size() < numInputs) {
                // The test pulse index carries on from the first loop, so the pulse cycle
                // continues without restarting.
                for (int i = numAddedInputs; i < numInputs; i++) {
                    if (testPulseListIndex == getTestPulseListForInputCategory().size()) {
                        testPulseListIndex = 0;
                    }
                    final IConfigurableInput ip = new ConfigurableInput();
                    ip.setEquipIDSelection(equipmentID);
                    ip.setInputSelection(inputs);
                    testPulse = getTestPulseListForInputCategory().get(testPulseListIndex);
                    ip.setTestPulseSelection(testPulse.getDescription());
                    defaultInputs.add(ip);
                    testPulseListIndex++;
                }

            }
            return defaultInputs;
        }

        /**
         * Getting the Equipment ID which supports the given number of IOs, or else the one having the Maximum IOs,
         * which will be considered as the default Equipment ID.
         *
         * @param numberOfIOs
         *            is the number of IOs connected to the block
         * @return The Equipment ID
         */
        private String getEquipmentIDSupportingIOs(int numberOfIOs) {
            String defaultEquipmentID = null;
            int maxNumIOs = 0;

            // This returns the first ID, in getEquipmentIDs order, whose IO count covers the
            // request.
            for (final String key : getEquipmentIDs()) {

                final int noOfIOSupported = getIOsForEquipmentID(key).size();

                if (numberOfIOs <= noOfIOSupported) {
                    return key;
                }
                // Because the comparison uses <=, a later ID with an equal maximum count replaces
                // an earlier one.
                if (maxNumIOs <= noOfIOSupported) {
                    defaultEquipmentID = key;
                    maxNumIOs = noOfIOSupported;
                }

            }

            // This is reached only when no ID has enough IOs; it is null if there are no equipment
            // IDs.
            return defaultEquipmentID;
        }

        @Override
        public OutputOption getTestPulseDataForInput(String inputName) {
            OutputOption opt = null;
            final List<OutputOption> testPulses = getController().getTestPulseController()
                    .getDecentralisedTestPulseList();
            // Only the first decentralised pulse is used as the reference option.
            opt = testPulses.get(0);

            final int value = getController().getHWInterface().getOutputTypeForChildModule(inputName);

            // On a mismatch, the returned option keeps the reference description but carries the
            // value -1 instead of the reference value.
            if (value != opt.getValue()) {
                final String description = opt.getDescription();
                opt = new OutputOption(description, (byte) -1);
            }
            return opt;
        }
    }
