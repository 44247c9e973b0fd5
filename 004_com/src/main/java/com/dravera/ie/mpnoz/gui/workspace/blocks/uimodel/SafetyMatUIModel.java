/*
 * Holds the editing state for a safety mat input block, which has two configurable inputs whose
 * test pulses must form a matched pair. The constructor builds two parallel test pulse option
 * lists from the controller's centralised pulses. Changes to the equipment ID, input or test pulse
 * go through the update methods, which re-derive pulse data or run rules and then notify
 * observers. validateTestPulseSelections returns the first problem found, or null.
 * initInputsTestPulseConfiguration fills in each input's pulse and stores a backup copy of every
 * input.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.SafetyMatFunctionBlock;
import com.dravera.ie.mpnoz.model.block.rules.SafetyMatTestPulseRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SafetyMatUIModel extends InputBlockUIModel {

	/**
	 * Index of the first input in the configurable input list, and the index for which
	 * getInputsTestPulseList returns the first option list.
	 */
	public final static int   FIRST_TEST_PULSE_COMBO_INDEX   = 0;
	public final static int   SECOND_TEST_PULSE_COMBO_INDEX  = 1;

    /**
     * The two lists run in parallel: entry k of the first list pairs with entry k of the second.
     * For example, if options 0 and 1 exist but 2 and 3 do not, each list holds one entry.
     */
    private final List<String>          _testPulseListONE;
    private final List<String>          _testPulseListTWO;

    public SafetyMatUIModel(InputBlockController inputBlockController) {
        super(inputBlockController);

        List<OutputOption> combinedTestPulseList = inputBlockController.getCentralisedInputTestPulseList();
        _testPulseListONE = new ArrayList<>();
        _testPulseListTWO = new ArrayList<>();
        // A pair is added only when both of its options are present, so the two lists stay the
        // same length.
        if (combinedTestPulseList.contains(TestPulseManager.TEST_PULSE_0_OPTION) && combinedTestPulseList.contains(TestPulseManager.TEST_PULSE_1_OPTION)) {
            _testPulseListONE.add(TestPulseManager.TEST_PULSE_0_DESC);
            _testPulseListTWO.add(TestPulseManager.TEST_PULSE_1_DESC);
        }
        if (combinedTestPulseList.contains(TestPulseManager.TEST_PULSE_2_OPTION) && combinedTestPulseList.contains(TestPulseManager.TEST_PULSE_3_OPTION)) {
            _testPulseListONE.add(TestPulseManager.TEST_PULSE_2_DESC);
            _testPulseListTWO.add(TestPulseManager.TEST_PULSE_3_DESC);
        }
    }

	@Override
	protected void initInputTabData() {

		// Must run before any other input tab setup here, because the equipment ID and test pulse
		// lists are read from this manager.
		setSensorInputManager(getController().getSensorInputManager(EBlockInputType.CENTRALISED_SAFE));
		setInputsEquipmentIDList(getSensorInputManager().getEquipmentIDs());
		setInputsTestPulseList(getSensorInputManager().getTestPulseListForInputCategory());

		ConfigurableInput cInput = null;
		int numInputs = getController().getNumSupportedConfigurableInputs();
		// Creates one input per supported input, each enabled only when the block is editable.
		for (int i = 0; i < numInputs; i++) {
			cInput = new ConfigurableInput();
			cInput.setEnabled(isEditable());
			getConfigurableInputList().add(cInput);
		}
	}

    @Override
    public void updateEquipmentIDSelection(String newEquipIDSelection, int cfgInput) {
        IConfigurableInput inputToCfg = getConfigurableInputList().get(cfgInput);
        // Returns early when the equipment ID is unchanged, so the input and rules are not reset.
        // The current selection must be non-null, since equals is called on it.
        if (inputToCfg.getEquipIDSelection().equals(newEquipIDSelection)) {
            return;
        }

        inputToCfg.setEquipIDSelection(newEquipIDSelection);

        List<String> newEquipIDIO = getSensorInputManager().getIOsForEquipmentID(newEquipIDSelection);
        // Selects the first IO of the new equipment ID. The list must not be empty, or get(0)
        // throws.
        updateInputSelection(newEquipIDIO.get(0), cfgInput); // maybe we can just compute the value for it? instead of using the list?

        // On this module family, both inputs follow the same equipment ID. The partner index is 1
        // for input 0 and 0 for any other index, so changing input 1 also sets input 0.
        if (getController().getHWInterface().is_mBXBaseModuleFamily()) {
            int secondFusion;
            if (cfgInput == 0) {
                secondFusion = 1;
            } else {
                secondFusion = 0;
            }

            IConfigurableInput toSecondTestPulseCancel = getConfigurableInputList().get(secondFusion);
            toSecondTestPulseCancel.setEquipIDSelection(newEquipIDSelection);
            updateInputSelection(newEquipIDIO.get(0), secondFusion); // maybe we can just compute the value for it? instead of
                                                                     // using the list?
        }
    }

    @Override
    public void updateInputSelection(String newInputSelection, int cfgInput) {
        IConfigurableInput inputToCfg = getConfigurableInputList().get(cfgInput);
        inputToCfg.setInputSelection(newInputSelection);

        // An immutable project re-reads pulse data from the sensor input manager, while a mutable
        // project applies the input rules instead.
        if (getController().getHWInterface().isProjectImmutable()) {
            initInputsTestPulseConfiguration();
        } else {
            applyInputRules();
        }

        updateObservers();
    }

    @Override
    public void updateTestPulseSelection(String newTestPulseSelection, int cfgInput) {
        IConfigurableInput inputToCfg = getConfigurableInputList().get(cfgInput);
        inputToCfg.setTestPulseSelection(newTestPulseSelection);

        // Builds a new rule for each call and lets it adjust the pulse selections after this input
        // changes.
        SafetyMatTestPulseRule sfTPRule = new SafetyMatTestPulseRule(getController());
        sfTPRule.updateTestPulseSelections(cfgInput);

        updateObservers();
    }

    // we need a way to restrict the new list we can chose for the test pulse
    @Override
    public List<String> getInputsTestPulseList(int cfgInput) {
        // the immutable Project works okay by default, but the mutable has to behave differently
    	if(getController().getHWInterface().isProjectImmutable()) {
    		// In an immutable project, the option list comes from the parent class.
    		return super.getInputsTestPulseList(cfgInput);
    	} else {
	        // Returns the field lists themselves, so a caller that edits them changes this model.
	        // Any index other than 0 gets the second list.
	        return cfgInput == FIRST_TEST_PULSE_COMBO_INDEX ? _testPulseListONE : _testPulseListTWO;
    	}
    }

	@Override
	protected int getActivatedConfigurableInputs() {
		// Every supported input counts as activated.
		return getController().getNumSupportedConfigurableInputs();
	}

	/**
	 * Narrows the controller type by casting. The controller passed to the constructor must
	 * therefore be a SafetyMatFunctionBlock.
	 */
	@Override
	public SafetyMatFunctionBlock getController() {
		return (SafetyMatFunctionBlock) super.getController();
	}

    public IBlockConfigurationStatus validateTestPulseSelections() {

        // Validate configuration of test pulses
        for (IConfigurableInput cCFG : getConfigurableInputList()) {
            // A temporary IO on any input stops validation before the pulses are checked.
            if (IOConfigurationUtils.isTempIO(cCFG.getInputString())) {
                return new ConfigurationStatusMsg(_resMgr.getResourceString("TEMP_INPUT_PULSES_MSG"), -1);
            }
        }

        String testPulseSelection1 = this.getConfigurableInputList().get(FIRST_TEST_PULSE_COMBO_INDEX).getTestPulseSelection();
        String testPulseSelection2 = this.getConfigurableInputList().get(SECOND_TEST_PULSE_COMBO_INDEX).getTestPulseSelection();
        String pairedTestPulse1 = getController().getPairedTestPulseFor(testPulseSelection1);
        String pairedTestPulse2 = getController().getPairedTestPulseFor(testPulseSelection2);
        // Fails if either selection has no paired pulse. Otherwise it passes when either pairing
        // matches the other selection. For example, if input 0 picks pulse 0, input 1 picks pulse
        // 1, and pulse 0 pairs with pulse 1, the check passes.
        boolean incorrectTestPulsesChosen = pairedTestPulse1 == null || pairedTestPulse2 == null;
        if (!incorrectTestPulsesChosen) {
            incorrectTestPulsesChosen = !(pairedTestPulse1.equals(testPulseSelection2) || pairedTestPulse2.equals(testPulseSelection1));
        }
        if (incorrectTestPulsesChosen) {
            return new ConfigurationStatusMsg(_resMgr.getResourceString("INVALID_SAFTEY_MAT_PULSES_MSG"), -1);
        }

        // In an immutable project, each selected pulse must be one the test pulse controller still
        // supports. The message names the offending pulse.
        if (getController().getHWInterface().isProjectImmutable()) {
            // for mutable Project you have the test pulse dropdown in UI disabled
            for (IConfigurableInput cCFG : getConfigurableInputList()) {
                if (!getController().getTestPulseController().supportsSafetyMatTestPulse(cCFG.getTestPulseSelection())) {
                    return new ConfigurationStatusMsg(
                        new MessageFormat(_resMgr.getResourceString("SAFETY_MAT_PULSES_ALREADY_USED_MSG")).format(new Object[] { cCFG.getTestPulseSelection() }),
                        -1);
                }
            }
        }

        ResetModel resetModel = getResetModel();
        IConfigurableInput resetInput = resetModel.getResetConfigurableInput();
        // Applies only when the reset input is enabled and its detection of shorts is selected. In
        // that case, no input may use the reset input's pulse.
        if (resetInput.isEnabled() && resetModel.getResetDetectionOfShortsSelection()) {
            // the test pulse used for the safety mat for reset circuitry where detection of shorts is enabled, cannot be used by
            // any of the inputs as a test pulse.
            for (IConfigurableInput configurableInput : getConfigurableInputList()) {
                if (configurableInput.getTestPulseSelection().equals(resetInput.getTestPulseSelection())) {
                    return new ConfigurationStatusMsg(_resMgr.getResourceString("INVALID_SAFETY_MAT_RESET_PULSE_MSG"), -1);
                }
            }
        }

        // Null means that no validation rule failed.
        return null;
    }
    
   
	/**
	 * Sets whether inputs can detect shorts, which requires at least one pulse for the input
	 * category and pulse choice being enabled on the controller. It then loads each activated
	 * input's pulse.
	 */
	@Override
	protected void initInputsTestPulseConfiguration() {
		// Init the global "inputs activate test pulses" visibility
		setInputDetectionOfShortsEnabled(
				getSensorInputManager().getTestPulseListForInputCategory().size() > 0
						&& getController().isTestPulseChoiceEnabled());
		setInputDetectionOfShortsSelection(getController().isInputsTestPulsesOn());

		// A new backup list is created on each call, replacing the one stored before.
		_originalTestPulseConfiguration = new ArrayList<>();
		List<IConfigurableInput> cInputsAndTestPulses = getConfigurableInputList();

		ConfigurableInput inputOnly = null;
		IConfigurableInput testPulsesOnly = null;
		ConfigurableInput backupEquip = null;
		OutputOption testPulse = null;

		int numSupportedInputs = getActivatedConfigurableInputs();
		for (int i = 0; i < numSupportedInputs; i++) {
			testPulsesOnly = cInputsAndTestPulses.get(i);
			String inputToSet = testPulsesOnly.getInputString();
			// The pulse is looked up from the input string. The result must be non-null, because
			// its value and description are read straight away.
			testPulse = getSensorInputManager().getTestPulseDataForInput(inputToSet);
			testPulsesOnly.setTestPulseValue(testPulse.getValue());
			testPulsesOnly.setTestPulseSelection(testPulse.getDescription());
			testPulsesOnly.setTestPulseEnabled(isEditable() && getController().isTestPulseChoiceEnabled());

			// Copies each field into a separate object, so later edits to the live inputs leave
			// the backup unchanged.
			backupEquip = new ConfigurableInput();
			backupEquip.setEquipIDSelection(testPulsesOnly.getEquipIDSelection());
			backupEquip.setInputSelection(testPulsesOnly.getInputSelection());
			backupEquip.setTestPulseSelection(testPulsesOnly.getTestPulseSelection());
			backupEquip.setTestPulseValue(testPulsesOnly.getTestPulseValue());
			backupEquip.setEnabled(testPulsesOnly.isEnabled());
			backupEquip.setTestPulseEnabled(testPulsesOnly.isTestPulseEnabled());
			_originalTestPulseConfiguration.add(backupEquip);
		}
	}

}
