/*
 * Controls the function blocks for safety sensors and switches, such as E-stops, safety gates,
 * light curtains and two-hand switches. setDataFromBlock loads reset, test pulse, simultaneity,
 * deactivation and delay settings from the stored block into the inherited controller state.
 * processBlock turns that state back into a new SwitchBlock through createFunctionBlock and saves
 * it. Feature checks on the block interface decide whether the delay (bounce) time can be
 * configured, and the delay time limits live in the shared filter time controller.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockBuilder4;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function block model to support all the function block controllers.<br/>
 * Provides access to all the safety block properties and functionalities.
 *
 *
 *
 */
public class FunctionBlockModel extends InputBlockController {

    private static final Logger LOGGER = LoggerFactory.getLogger(FunctionBlockModel.class);
    protected List<Byte> _switchList;

    public FunctionBlockModel(PageDataModelInterface pageDataModel) {
        super(pageDataModel);
    }

    @Override
    public String getMainImage() {
        String mainImage = "";
        // Block types without a case get an empty image path.
        switch (getBlockType()) {
            case E_STOP:
                mainImage = "images/newPalette_EStop_32.gif";
                break;
            case SAFETY_GATE:
                mainImage = "images/newPalette_SafetyGate_32.gif";
                break;
            case LIGHT_CURTAIN:
                mainImage = "images/newPalette_LightCurtain_32.gif";
                break;
            case TWO_HAND_SWITCH:
                mainImage = "images/newPalette_2HandSwitch_32.gif";
                break;
            case ENABLE_SWITCH:
                mainImage = "images/newPalette_EnableSwitch_32.gif";
                break;
            case WAIT_ON_LOCK:
                mainImage = "images/newPalette_WaitOnLock_32.png";
                break;
            case FOOT_SWITCH:
                mainImage = "images/newPalette_FootSwitch_32.gif";
                break;
            case TIP_SWITCH:
                mainImage = "images/newPalette_TipSwitch_32.gif";
                break;
            case KEY_SWITCH:
                mainImage = "images/newPalette_KeySwitch_32.gif";
                break;
            case LIMIT_SWITCH:
                mainImage = "images/newPalette_LimitSwitch_32.png";
                break;
            default:
                mainImage = "";
        }
        return mainImage;
    }

    @Override
    public String getSensorTypeName() {
        return getBlock().getPhysicalBlockName();
    }

    /**
     * Returns whether the startup test is on for the block.
     */
    public boolean isStartupTestOn() {
        return ((FunctionBlockBase) getBlock()).isStartupTestOn();
    }

    @Override
    public String getPrintImage() {
        return getMainImage();
    }

    @Override
    public void processBlock() {
        saveBlock(createFunctionBlock((FunctionBlockBase) getBlock()));
    }

    @Override
    public boolean isStartupTestAvailable() {
        // Start-up test is offered only when the block supports reset and is not an E-stop.
        return isResetSupported() && getBlockType() != SafetyBlockType.E_STOP;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return ((FunctionBlockBase) getBlock()).getBlockType();
    }

    @Override
    public String getPrintSwitchTypeImage() {
        return getSwitchTypeImage();
    }

    @Override
    protected void setDataFromBlock(TableBlock2 tableBlock) {
        final FunctionBlockBase functionBlock = (FunctionBlockBase) getBlock();

        setSwitchTypeVal(functionBlock.getSwitchType());
        withSimultaneity(functionBlock.withSimultaneity());
        setInputsTestPulsesOn(functionBlock.isInputsTestpulsesOn());
        setResetTestPulseOn(functionBlock.isResetTestpulseOn());
        setResetType(functionBlock.getResetType());
        setStartupTest(functionBlock.isStartupTestOn());
        // The standard reset settings exist only on SwitchBlock, so other function blocks keep
        // their current values for these two fields.
        if (functionBlock instanceof SwitchBlock) {
            final SwitchBlock switchBlock = (SwitchBlock) functionBlock;
            setStandardResetEnabled(switchBlock.isResetInputDeviceProgramConnector());
            setStandardResetCheck(switchBlock.isStandardResetOn());
        }
        setTestPulseSuppression(functionBlock.areTestPulsesSuppressed());
        // Only the changed-default flag is loaded here, not the delay time value itself.
        _filterTimeController.setDefaultFilterTimeChanged(functionBlock.delayTimeSelected());
        setDeactivationSelected(functionBlock.isDeactivationOn());
        setDeactivationTestPulseOn(functionBlock.isDeactivationTestpulseOn());

        final byte switchTypeVal = functionBlock.getSwitchType();
        // Two-hand switches with any switch type value other than 17 get their maximum cut to 100;
        // nothing here raises it back for other types.
        if (((FunctionBlockBase) tableBlock).getBlockType() == SafetyBlockType.TWO_HAND_SWITCH
                && switchTypeVal != 17) {
            _filterTimeController.setDelayTimeMax(DelayTimeController.DELAY_TIME_MAX_FOR_TWO_HAND_BUTTON);
        }
    }

    public int getNumInputsForSwitchType(byte switchTypeVal) {
        // Returns whatever FunctionBlockBase.isRolloverGroupOne gives for the switch type value,
        // used here as the number of inputs.
        return FunctionBlockBase.isRolloverGroupOne(switchTypeVal);
    }

    @Override
    public boolean isDelayTimeConfigurable() {
        boolean isConfigurable = false;
        final SafetyBlockType blockType = getBlockType();
        switch (blockType) {
            case TWO_HAND_SWITCH:
                final byte switchType = getSwitchTypeVal();
                // For two-hand switches, values 16 and 17 depend on the same bounce feature as all
                // other block types, and the other switch values depend on the two-hand bounce
                // feature.
                if (switchType == 16 || switchType == 17) {
                    isConfigurable = getBlockInterface()
                            .isFeatureSupported(FeatureId.NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE);
                } else {
                    isConfigurable = getBlockInterface()
                            .isFeatureSupported(FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE);
                }
                break;
            default:
                isConfigurable = getBlockInterface()
                        .isFeatureSupported(FeatureId.NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE);

        }

        return isConfigurable;
    }

    @Override
    public boolean isFunctionBlock() {
        return true;
    }

    /**
     * Creating function block from the GUI data.
     *
     * @param aBlock
     *            the block providing the block type and position
     * @return function block
     */
    public FunctionBlockBase createFunctionBlock(FunctionBlockBase aBlock) {
        final List inputs = getConfiguredInputs();
        final MonitorMode resetMode = getResetType();
        final SafetyBlockType blockType = aBlock.getBlockType();
        final BlockBuilder4 blockBuilder4;
        boolean standardResetMode = false;
        // Standard reset is only passed on when reset is not automatic; with automatic reset it is
        // always false.
        if (!isAutomaticReset()) {
            standardResetMode = isStandardResetCheckOn();
        }

        // Only the type and position are taken from aBlock; switch type, reset, start-up test and
        // simultaneity come from the controller state.
        blockBuilder4 = SwitchBlock
                .newBuilder(blockType, aBlock.getX(), aBlock.getY(), inputs)
                .switchType(getSwitchTypeVal())
                .resetType(resetMode)
                .withStandardReset(standardResetMode)
                .startupTest(isStartupTest())
                .withSimultaneity(withSimultaneity());

        if (isUserDefined()) {
            blockBuilder4.isUserDefinedBlock(true);
            blockBuilder4.userDefinedBlockId(aBlock.getUserDefinedBlockId());
            // The name comes from getBlock(), not from aBlock, while the ID comes from aBlock.
            blockBuilder4.userDefinedBlockName(getSensorTypeName());
        }

        // A bounce duration is written only if the feature allows it and the user changed the
        // default; otherwise the builder's own default applies.
        if (isDelayTimeConfigurable() && _filterTimeController.isChangeDefaultDelayTimeSelected()) {
            blockBuilder4.bounceDuration(_filterTimeController.getDelayTime());
        }
        blockBuilder4.deactivationOn(isDeactivationSelected());
        blockBuilder4.suppressTestPulses(areTestPulsesSuppressed());
        return blockBuilder4.build();
    }

    /**
     * @return Number of inputs supported per block.
     */
    @Override
    public int getNumInputs() {
        return getBlock().getNumInputs();
    }

    /**
     * To check whether the block has reset
     *
     * @return false if the block supports Deactivation else true.
     */
    @Override
    public boolean hasReset() {
        // Reset and deactivation are exclusive here: a block that supports deactivation reports no
        // reset.
        if (isDeactivationSupported()) {
            return false;
        }
        return true;
    }

    /**
     * Override of {@link InputBlockController#isForceableInput(int)}.
     * <p>
     * Always {@code true}.
     *
     * @return {@code true} always
     */
    @Override
    public boolean isForceableInput(final int inputID) {
        return true;
    }

    /**
     * Override of {@link InputBlockController#isForceableOutput(int)}.
     * <p>
     * Always {@code true}.
     *
     * @return {@code true} always
     */
    @Override
    public boolean isForceableOutput(final int outputID) {
        return true;
    }
}
