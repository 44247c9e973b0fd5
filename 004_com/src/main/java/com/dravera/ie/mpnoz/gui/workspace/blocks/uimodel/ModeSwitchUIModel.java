/*
 * Holds the UI state of a mode switch input block: whether it is set for standard functions and
 * which sensor input manager (centralised standard, centralised safe or decentralised safe) backs
 * its inputs. setupModel stores the controller's standard flag before handing over to the
 * superclass. initInputTabData fills the switch type choices, the sensor input manager, the
 * equipment and test pulse lists and the configurable input entries.
 * updateModeSwitchStandardFunctions moves between standard and safe use after checking that enough
 * inputs exist.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;
import com.dravera.ie.mpnoz.model.block.rules.DecentralisedToggleSwitchRule;
import com.dravera.ie.mpnoz.model.inputblock.ModeSwitchBlock;

public class ModeSwitchUIModel
    extends InputBlockUIModel {

    /**
     * Standard-functions flag, written by setupModel, initInputTabData and
     * updateModeSwitchStandardFunctions.
     */
    private boolean _isModeSwitchStandard;

    public ModeSwitchUIModel(ModeSwitchBlock controller) {
        super(controller);
    }

    @Override
    public void setupModel() {
        setModeSwitchConfigForStandardFunctions(getController()
            .isStandardModeSwitch());
        super.setupModel();
    }

    @Override
    protected void initInputTabData() {
        EBlockInputType init_EBITy;

        ConfigurationRule mssd_rule = new DecentralisedToggleSwitchRule(getController());

        setSwitchTypeChoiceEnabled(isEditable());
        setSwitchTypeItems(getController().getSwitchTypeList());

        setSwitchType(getController().getInitialSwitchTypeSelection());

        setDecentralisedToggleSupported(
            getController().isDecentralisedSensorInputsApplicable());

        if (getController().isExistingBlock()) {
            setModeSwitchConfigForStandardFunctions(
                getController().isStandardModeSwitch());

            // For an existing block, a standard switch gives CENTRALISED_STANDARD. A safe switch
            // gives DECENTRALISED_SAFE only when decentralised inputs are supported and the block
            // uses them; otherwise it gives CENTRALISED_SAFE.
            init_EBITy = (isModeSwitchConfiguredForStandardFunctions())
                ? EBlockInputType.CENTRALISED_STANDARD : EBlockInputType.CENTRALISED_SAFE;

            if (!isModeSwitchConfiguredForStandardFunctions()
                && isDecentralisedToggleSupported()) {
                setDecentralisedSenorInputsSelection(
                    getController().usesDecentralisedSensorInputs());

                init_EBITy = (isDecentralisedSensorInputsSelection())
                    ? EBlockInputType.DECENTRALISED_SAFE : EBlockInputType.CENTRALISED_SAFE;
            }

            setSensorInputManager(getController().getSensorInputManager(init_EBITy));

            // The toggle rule is checked only after the sensor input manager has been set, and is
            // enforced only when it applies.
            if (mssd_rule.ruleApplies()) {
                mssd_rule.enforceRule();
            }
        } else {
            // A new block takes the controller's next manager for the current activated input
            // count. The standard and decentralised flags are then read back from that manager's
            // type, not from the controller.
            setSensorInputManager(
                getController().getNextSensorInputManager(
                    getActivatedConfigurableInputs()));
            if (mssd_rule.ruleApplies()) {
                mssd_rule.enforceRule();
            }

            setModeSwitchConfigForStandardFunctions(
                getSensorInputManager().getType() == EBlockInputType.CENTRALISED_STANDARD);
            setDecentralisedSenorInputsSelection(
                (getSensorInputManager().getType() == EBlockInputType.DECENTRALISED_SAFE));
            // The decentralised toggle stays enabled only if it already was and the switch is not
            // standard.
            setDecentralisedSensorInputsToggleEnabled((isDecentralisedSensorInputsToggleEnabled()
                && !isModeSwitchConfiguredForStandardFunctions()));
        }

        setInputsEquipmentIDList(getSensorInputManager().getEquipmentIDs());
        setInputsTestPulseList(getSensorInputManager().getTestPulseListForInputCategory());

        int cfgInputLimit = getController().getNumSupportedConfigurableInputs();
        int cfgsActivated = getActivatedConfigurableInputs();

        // input configs
        ConfigurableInput newCfgi = null;

        // Adds one entry per supported input. For example, with a limit of 4, 2 activated inputs
        // and an editable block, entries 0 and 1 are enabled and entries 2 and 3 are disabled.
        for (int i = 0; i < cfgInputLimit; i++) {
            newCfgi = new ConfigurableInput();
            newCfgi.setEnabled(isEditable()
                && (i < cfgsActivated));

            getConfigurableInputList().add(newCfgi);
        }
    }

    /**
     * Returns a ConfigurationStatusMsg with code -1 when the requested kind lacks the minimum
     * number of inputs, and null once the switch is done.
     */
    public IBlockConfigurationStatus updateModeSwitchStandardFunctions(
            final boolean isUpdateStandardFunctions) {

        ModeSwitchBlock ui_c =
            getController();
        int min_inps_needed = getController().getMinNumOfSensorInputsNeeded();
        EBlockInputType next_sis = null;

        if (isUpdateStandardFunctions) {
            if (!ui_c.checkSensorInputManagerSupportsIOs(
                min_inps_needed, EBlockInputType.CENTRALISED_STANDARD)) {
                return new ConfigurationStatusMsg(
                    _resMgr.getResourceString("NO_STANDARD_INPUTS_MSG"),
                    -1);
            }
        } else {
            // Safe use is allowed if either the centralised safe or the decentralised safe manager
            // can supply the minimum inputs.
            if (!(ui_c.checkSensorInputManagerSupportsIOs(min_inps_needed,
                EBlockInputType.CENTRALISED_SAFE)
                || ui_c.checkSensorInputManagerSupportsIOs(min_inps_needed,
                    EBlockInputType.DECENTRALISED_SAFE))) {
                return new ConfigurationStatusMsg(_resMgr.getResourceString("NO_SAFE_INPUTS_MSG"),
                    -1);
            }
        }

        // The flag changes only after the checks pass, so a refused request leaves the model as it
        // was.
        setModeSwitchConfigForStandardFunctions(isUpdateStandardFunctions);

        if (isUpdateStandardFunctions) {
            setDecentralisedSensorInputsToggleEnabled(false);
            updateSensorInputListManager(EBlockInputType.CENTRALISED_STANDARD);
        } else {
            // The safe type comes from the controller's next safe manager for the minimum input
            // count, so it may be centralised or decentralised.
            next_sis = getController().getNextSafeSensorInputManager(min_inps_needed).getType();

            updateSensorInputListManager(next_sis);

            final ConfigurationRule mssd_rule =
                new DecentralisedToggleSwitchRule(getController());

            if (mssd_rule.ruleApplies()) {
                mssd_rule.enforceRule();

                // Observers are notified here only when the toggle rule was enforced.
                updateObservers();
            }
        }

        return null;
    }

    public void setModeSwitchConfigForStandardFunctions(boolean isStandardSwitchConfg) {
        _isModeSwitchStandard = isStandardSwitchConfg;
    }


    public boolean isModeSwitchConfiguredForStandardFunctions() {
        return _isModeSwitchStandard;
    }

    @Override
    public ModeSwitchBlock getController() {
        // The constructor's controller must be a ModeSwitchBlock, or this cast throws
        // ClassCastException.
        return (ModeSwitchBlock) super.getController();
    }

}
