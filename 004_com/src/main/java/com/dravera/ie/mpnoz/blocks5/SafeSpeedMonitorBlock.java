/*
 * Models a safe speed monitoring block in the block diagram. Each instance hangs off a motion
 * monitoring parent that is found by hardware position and axis. A SpeedLimitConfig holds four
 * speed limits, and every call to setSafeSpeedMonitoringConfiguration re-derives the enablement of
 * byte outputs 0 to 3, one output per limit. A separate select byte packs the activation of limits
 * 1 to 4 into bits 0 to 3 and a 5-to-8 range flag into bit 4; paste logic uses that flag so two
 * blocks on one parent take opposite ranges. Validation converts the active limits into the
 * parent's user unit and compares them with the parent's track AB maximum frequency.
 */
package com.dravera.ie.mpnoz.blocks5;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value.ObservableAttributeValue;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.blocks.DataValidatable;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.project.blocks.block.speed.SafeSpeedBlockGenerator;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.MotionMonitorPasteChecker;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitConfig;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitSettings;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitStatus;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.model.units.UnitConversion;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class represents a Safe Speed Monitoring Element in the functional block
 * diagram.
 */
public class SafeSpeedMonitorBlock extends AbstractPositionedBlock implements RoundingProblemSource, ResetInputAware,MaxFrequencyProvider, TemporaryBlock, DataValidatable, SpeedLimitStatus {
    private static final long serialVersionUID = 4432187528477537787L;
    private static final Logger LOGGER = LoggerFactory.getLogger(SafeSpeedMonitorBlock.class);

    public static final short BLOCK_TYPE_CODE = 0x85;
    /**
     * Returned by getInternalBlockName. The field is not final, so assigning it changes the name
     * for every instance.
     */
    public static String ERROR_DISPLAY_BLOCK_NAME = "SAFE_SPEED_MONITORING";

    /**
     * Number of low bits in the select byte that setSpeedLimitActivationStatus fills from the
     * passed array. Entries past index 3 are never read.
     */
    private static final int SPEED_LIMIT_COUNT = 4;
    /**
     * Bit index 4 of the select byte, that is mask 0x10, kept apart from the activation bits 0 to
     * 3.
     */
    private static final byte SPEED_LIMIT_5_TO_8_BIT = 4;
    public static final int FIRST_LIMIT_NUMBER = 1, FIFTH_LIMIT_NUMBER = 5;

    /**
     * Select byte: bits 0 to 3 hold the activation of limits 1 to 4 and bit 4 holds the range
     * flag. The copy constructor copies it, but the builder constructor leaves it at 0.
     */
    private byte _ssmConfig;

    /**
     * Resolved once when the class loads. It is used by buildProblemBlockData when getParentBlock
     * finds no parent.
     */
    private static final String NO_MATCHING_PARENT_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_NO_MATCHING_PARENT_FOR_SSM_BLOCK_MSG");

    /*
     * Speed monitoring limits configuration of this block.
     */
    private SpeedLimitConfig _configurationData;

    /**
     * One validator instance shared by all blocks of this type.
     */
    static BlockValidator<SafeSpeedMonitorBlock> VALIDATOR = new SafeSpeedMonitorBlockValidator();

    /**
     * This static method returns a builder instance for creating a
     * SafeSpeedMonitorBlock instance.
     *
     * @return the builder
     */
    public static SafeSpeedMonitorBlockBuilder createBuilder(SafetyBlockType blockType, int xPos, int yPos, byte axisType, byte hwPosition) {
        return new SafeSpeedMonitorBlockBuilder(blockType, xPos, yPos, axisType, hwPosition);
    }

    /**
     * Creates the block from the given builder.
     */
    public SafeSpeedMonitorBlock(SafeSpeedMonitorBlockBuilder builder) {
        _blockType = builder._blockType;
        _xPos = builder._x;
        _yPos = builder._y;
        _numInputs = builder._numInputs;
        _numOutputs = builder._numOutputs;
        _axisType = builder._axisType;
        _hardwarePosition = builder._hardwarePosition;
        // Copies position, IO counts, axis and hardware position from the builder. The
        // configuration is set only after setDefaultIOData, so the enablement it applies to byte
        // outputs 0 to 3 is written on top of the default IO data.
        this.setBlockManager(builder._blockManager);

        setDefaultIOData();

        setSafeSpeedMonitoringConfiguration(SpeedLimitConfig.createDefault());
        // The paste checker is bound to this instance, which is why the copy constructor builds a
        // fresh one rather than sharing it.
        setPasteRule(new MotionMonitorPasteChecker(this));
    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blkManager) {
        // The workspace argument is ignored; the copy keeps the source's block manager through the
        // copy constructor.
        return new SafeSpeedMonitorBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace mgr,byte[] currentDip, byte[] newDip) {
        // The manager and both dip arrays are ignored; this gives the same result as
        // getCloneOfBlock.
        return new SafeSpeedMonitorBlock(this);
    }

    /**
     * Copy constructor.
     *
     * @param blk -
     *            the block to copy.
     */
    public SafeSpeedMonitorBlock(SafeSpeedMonitorBlock blk) {
        // Copies identity, position, the select byte, descriptions and diagnostic ids. The
        // configuration reference is passed through unchanged, so both blocks hold the same
        // SpeedLimitConfig object.
        _blockType = blk._blockType;
        _xPos = blk._xPos;
        _yPos = blk._yPos;
        _axisType = blk._axisType;
        _hardwarePosition = blk._hardwarePosition;
        _ssmConfig = blk._ssmConfig;
        setEquipmentIdAndTranslationKey(blk.getEquipmentId(), blk.getEquipmentIdTranslationKey());
        setLocationDescription(blk.getLocationDescription());
        setLocationDescTranslationKey(blk.getLocationDescTranslationKey());

        setBlockManager(blk.getBlockManager());
        setDiagnosticModuleID(blk.getDiagnosticModuleID());
        setDiagnosticInstanceIds(blk.getDiagnosticInstanceIds());

        /** IO positions. */
        _numInputs = blk._numInputs;
        _numOutputs = blk._numOutputs;
        // Each IO list is rebuilt as a new list, with every range passed through the Range2
        // constructor, so adding or removing entries on the copy leaves the source's lists alone.
        _byteInputList = blk._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        _intInputList = blk._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        _byteOutputList = blk._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        _intOutputList = blk._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
        // Runs after the IO lists are copied, because it re-runs setIOEnablement, which rewrites
        // byte outputs 0 to 3 of this block.
        setSafeSpeedMonitoringConfiguration(blk.getSafeSpeedMonitoringConfiguration());
        // The negation arrays are copied at the source's own lengths.
        inputNegation = Arrays.copyOf(blk.inputNegation, blk.inputNegation.length);
        outputNegation = Arrays.copyOf(blk.outputNegation, blk.outputNegation.length);
        setPasteRule(new MotionMonitorPasteChecker(this));
    }

    @Override
    public String getInternalBlockName() {
        return ERROR_DISPLAY_BLOCK_NAME;
    }

    @Override
    public boolean isSSMElement() {
        return true;
    }

    /**
     * Convenience method - enables the SSM output
     */
    public void enableSSM_0_Output() {
        // Output index 0 belongs to speed limit 1 in setIOEnablement; indices 1 to 3 follow for
        // limits 2 to 4.
        enableOutput((byte) 0);
    }

    /**
     * Convenience method - disables the SSM output
     */
    public void disableSSM_0_Output() {
        disableOutput((byte) 0);
    }

    /**
     * Convenience method. - enables the SSM output
     */
    public void enableSSM_1_Output() {
        enableOutput((byte) 1);
    }

    /**
     * Convenience method - disables the SSM output
     */
    public void disableSSM_1_Output() {
        disableOutput((byte) 1);
    }

    /**
     * Convenience method. - enables the SSM output
     */
    public void enableSSM_2_Output() {
        enableOutput((byte) 2);
    }

    /**
     * Convenience method - disables the SSM output
     */
    public void disableSSM_2_Output() {
        disableOutput((byte) 2);
    }

    /**
     * Convenience method. - enables the SSM output
     */
    public void enableSSM_3_Output() {
        enableOutput((byte) 3);
    }

    /**
     * Convenience method - disables the SSM output
     */
    public void disableSSM_3_Output() {
        disableOutput((byte) 3);
    }

    /**
     * Enables the SSM output
     *
     * @param index
     *            the byte output index
     */
    private void enableOutput(byte index) {
        // Returns early when the output is already available, leaving its existing entry
        // untouched. Only an unavailable output is written, with a last argument of 0.
        if (isOutputAvailable(index)) {
            return;
        }
        setByteOutput(index, (byte) 0, (byte) 0);
    }

    /**
     * Disables the SSM output
     *
     * @param index
     *            the byte output index
     */
    private void disableOutput(byte index) {
        // Unlike enableOutput, this writes unconditionally, with a last argument of 1.
        setByteOutput(index, (byte) 0, (byte) 1);
    }

    /**
     * Set SSM select
     */
    public void setSSMSelect(byte value) {
        // Overwrites all eight bits, including the range flag in bit 4.
        _ssmConfig = value;
    }

    /**
     * Get SSM select
     */
    public byte getSSMSelectByte() {
        return _ssmConfig;
    }

    public void setSpeedLimitActivationStatus(boolean[] sixteenBoolArray, boolean isSpeedLimit5To8Set) {
        // Builds the byte from zero, so every earlier bit is dropped. A null array means no active
        // limits. A non-null array needs at least four entries, otherwise indexing throws.
        // Example: [true,false,true,false] with the flag true sets bits 0, 2 and 4, giving 0x15.
        byte ssmSelectByteToBeSigned = 0;

        if (sixteenBoolArray != null) {
            /*
             * Sets the bit in the byte for each speed limit that is active.
             */
            for (byte loop = 0; loop < SPEED_LIMIT_COUNT; loop++) {
                if (sixteenBoolArray[loop]) {
                    ssmSelectByteToBeSigned = ByteStreamUtils.setBit(ssmSelectByteToBeSigned, loop);
                }
            }
        }

        if (isSpeedLimit5To8Set) {
            ssmSelectByteToBeSigned = ByteStreamUtils.setBit(ssmSelectByteToBeSigned, SPEED_LIMIT_5_TO_8_BIT);
        }
        // Stored through setSSMSelect, so bits 5 to 7 always end up cleared.
        setSSMSelect(ssmSelectByteToBeSigned);
    }

    @Override
    public boolean[] getSpeedLimitActivationStatus() {
        // Reads only bits 0 to 3; the range flag in bit 4 is not reported. Example: 0x15 gives
        // [true,false,true,false].
        boolean[] speedLimitStatus = new boolean[] { false, false, false, false };

        for (byte i = 0; i < speedLimitStatus.length; ++i) {
            if (ByteStreamUtils.isBitSet(getSSMSelectByte(), i)) {
                speedLimitStatus[i] = true;
            }
        }
        return speedLimitStatus;
    }

    /**
     * Sets the speed monitoring configuration and enables or disables the
     * outputs according to its active speed limits.
     *
     * @param configurationData -
     *            {@link SpeedLimitConfig}
     */
    public void setSafeSpeedMonitoringConfiguration(SpeedLimitConfig configurationData) {
        // The argument must not be null, since setIOEnablement dereferences it straight away.
        _configurationData = configurationData;
        setIOEnablement();
    }

    public SpeedLimitConfig getSafeSpeedMonitoringConfiguration() {
        return _configurationData;
    }

    /**
     * Enables or disables the IO based on the speed limits set
     */
    private void setIOEnablement() {
        // Limit n drives output n-1. An active limit enables its output; an inactive one disables
        // it.
        if (_configurationData.isSpeedLimit_1_Active()) {
            enableSSM_0_Output();
        } else {
            disableSSM_0_Output();
        }
        if (_configurationData.isSpeedLimit_2_Active()) {
            enableSSM_1_Output();
        } else {
            disableSSM_1_Output();
        }
        if (_configurationData.isSpeedLimit_3_Active()) {
            enableSSM_2_Output();
        } else {
            disableSSM_2_Output();
        }
        if (_configurationData.isSpeedLimit_4_Active()) {
            enableSSM_3_Output();
        } else {
            disableSSM_3_Output();
        }
    }

    /**
     * @see SpeedLimitStatus#isSpeedLimit5To8Set()
     */
    @Override
    public boolean isSpeedLimit5To8Set() {
        // Reads bit 4 of the select byte, the bit written by setSpeedLimitActivationStatus.
        return ByteStreamUtils.isBitSet(getSSMSelectByte(), SPEED_LIMIT_5_TO_8_BIT);
    }

    @Override
    public void generateSmartConfigDataFromBytes(byte[] configData) {
        // Reads a fixed layout. Byte 15 holds the activation bits 0 to 3. The ints at offsets 16,
        // 20, 24 and 28 are the four limits. Byte 32 is the enabled flag and byte 33 the parity
        // option, followed by ints at 34 and 38. Bytes 0 to 14 are not read, and the select byte
        // is not touched.
        boolean isSpeedLimit_1_Active = false;
        boolean isSpeedLimit_2_Active = false;
        boolean isSpeedLimit_3_Active = false;
        boolean isSpeedLimit_4_Active = false;

        byte speedLimitBitsByte = configData[15];
        isSpeedLimit_1_Active = ByteStreamUtils.isBitSet(speedLimitBitsByte, (byte) 0);
        isSpeedLimit_2_Active = ByteStreamUtils.isBitSet(speedLimitBitsByte, (byte) 1);
        isSpeedLimit_3_Active = ByteStreamUtils.isBitSet(speedLimitBitsByte, (byte) 2);
        isSpeedLimit_4_Active = ByteStreamUtils.isBitSet(speedLimitBitsByte, (byte) 3);

        int speedLimit_1 = 0;
        int speedLimit_2 = 0;
        int speedLimit_3 = 0;
        int speedLimit_4 = 0;

        speedLimit_1 = ByteStreamUtils.readIntAt(configData, 16);
        speedLimit_2 = ByteStreamUtils.readIntAt(configData, 20);
        speedLimit_3 = ByteStreamUtils.readIntAt(configData, 24);
        speedLimit_4 = ByteStreamUtils.readIntAt(configData, 28);

        boolean isSafeEnabled = false;
        // Only the exact value 0x01 counts as enabled; any other value leaves the flag false.
        if (Byte.valueOf(configData[32]) == 0x01) {
            isSafeEnabled = true;
        }

        byte parityOption = configData[33];
        int absorber = ByteStreamUtils.readIntAt(configData, 34);
        int startUpMuting = ByteStreamUtils.readIntAt(configData, 38);

        // Going through the setter also updates outputs 0 to 3 to match the decoded activation
        // bits.
        setSafeSpeedMonitoringConfiguration(new SpeedLimitConfig(isSpeedLimit_1_Active, isSpeedLimit_2_Active, isSpeedLimit_3_Active, isSpeedLimit_4_Active, speedLimit_1, speedLimit_2,
                speedLimit_3, speedLimit_4, isSafeEnabled, parityOption, absorber, startUpMuting));
    }

    /**
     * Gives the copy made by super.clone its own clone of the configuration, and re-applies
     * output enablement on it. A null configuration is first replaced by the default. If cloning
     * fails, the error is logged and the copy keeps the current configuration.
     */
    @Override
    public Object clone() {
        // The default is set on this original block, not only on the copy, so the original's
        // outputs are re-enabled to match the default as well.
        if (getSafeSpeedMonitoringConfiguration() == null) {
            setSafeSpeedMonitoringConfiguration(SpeedLimitConfig.createDefault());
        }
        SafeSpeedMonitorBlock copy = (SafeSpeedMonitorBlock) super.clone();
        try {
            copy.setSafeSpeedMonitoringConfiguration((SpeedLimitConfig) getSafeSpeedMonitoringConfiguration().clone());
        } catch (CloneNotSupportedException ex) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        }
        return copy;
    }

    @Override
    public AbstractPositionedBlock getParentBlock() {
        byte hwPos = getHardwarePosition();
        // Temporary blocks carry -1 for both hardware position and axis, so callers here treat a
        // null parent as a normal case.
        return getBlockManager().getMotionMonitoringBlockByHWPositionAndAxis(hwPos, getAxis());
    }

    public boolean hasInvalidLimits() {
        // Returns false for a temporary block or when there is no parent. Otherwise it checks
        // whether any active limit, once converted, exceeds the parent's track AB maximum
        // frequency times 1000, converted the same way. Example: a frequency of 10 gives 10000, so
        // with conversion off an active limit of 12000 is invalid.
        SmartMotionMonitorBlock motionBlock = (SmartMotionMonitorBlock) getParentBlock();
        if (motionBlock != null && !isTempBlock()) {
            ConversionSettings currentDefinedUnit = motionBlock.getUserDefinedUnit();
            double maxFrequency = getValue(currentDefinedUnit, motionBlock.getSmartMotionConfiguration().getTrackABMaxFrequency() * 1000);
            SpeedLimitConfig config = getSafeSpeedMonitoringConfiguration();
            return (config.isSpeedLimit_1_Active() && getValue(currentDefinedUnit, config.getSpeedLimit_1()) > maxFrequency)
                    || (config.isSpeedLimit_2_Active() && getValue(currentDefinedUnit, config.getSpeedLimit_2()) > maxFrequency)
                    || (config.isSpeedLimit_3_Active() && getValue(currentDefinedUnit, config.getSpeedLimit_3()) > maxFrequency)
                    || (config.isSpeedLimit_4_Active() && getValue(currentDefinedUnit, config.getSpeedLimit_4()) > maxFrequency);
        }
        return false;
    }

    private double getValue(ConversionSettings currentDefinedUnit, int originalValue) {
        // A null unit or a disabled conversion returns the raw value. Otherwise the converted
        // value is rounded with Math.round, so a converted 12.5 becomes 13.0.
        if (currentDefinedUnit != null && currentDefinedUnit.getSpeedUnitConversion().isEnabled()) {
            double startUpDistance = currentDefinedUnit
                    .getSpeedUnitConversion()
                    .valueOf(originalValue);
            return Math.round(startUpDistance);
        } else {
            return (double) originalValue;
        }
    }

    /**
     * @see TemporaryBlock#setTemp()
     */
    @Override
    public void setTemp() {
        // Connections are removed from each available output before the configuration is reset.
        // Setting -1 for both hardware position and axis makes isTempBlock return true.
        int numOutputs = getNumOutputs();
        for (byte iter = 0; iter < numOutputs; iter++) {
            if (isOutputAvailable(iter)) {
                removeConnection(true, iter);
            }
        }
        setSafeSpeedMonitoringConfiguration(SpeedLimitConfig.createDefault());
        setHardwarePosition((byte) -1);
        setAxisType((byte) -1);
    }

    /**
     * @see TemporaryBlock#isTempBlock()
     */
    @Override
    public boolean isTempBlock() {
        // A block is temporary when either value is -1. Example: hardware position 3 with axis -1
        // is still temporary.
        return !(getHardwarePosition() != -1
                && getAxis() != -1);
    }

    /**
     * @see DataValidatable#hasInvalidData()
     */
    @Override
    public boolean hasInvalidData() {
        return this.hasInvalidLimits();
    }

    @Override
    public String getProblemDescription() {
        return MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_PROBLEM_LIMIT_OUT_OF_BOUNDS");
    }

    @Override
    public IPasteResult prepareToPaste(BlockPasteService pasteService, HardwareConfigManager hwManager, int currentTabIndex) {
        // The current parent is tried first, but only if the hardware at this block's own position
        // is compatible with motion monitors. If that does not succeed, every other motion block
        // is tried in list order and the first success is returned. Both failure results leave the
        // positional error false but add different messages.
        PasteResult result = null;
        SmartMotionMonitorBlock parent = (SmartMotionMonitorBlock) getParentBlock();
        if (hwManager.isHardwareCompatibleWithSmartMotionMonitorBlocks(getHardwarePosition()) && parent != null) {
            result = attemptToPasteThisBlockToMotionMonitorElement(parent, hwManager);
        }
        /*
         * If pasting to the current parent succeeded, that result is returned.
         * Otherwise the other motion monitoring blocks are tried.
         */
        if ((result != null) && result.getResult()) {
            return result;
        }

        List<SmartMotionMonitorBlock> motionBlocks = getBlockManager().getAllMotionMonitoringBlocks();
        if (motionBlocks.isEmpty()) {
            PasteResult tempResult = new PasteResult();
            tempResult.setResult(false);
            tempResult.setPositionalError(false);
            pasteService.addMessage(MPNOZResourceManager.instance().getResourceString("GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_NO_MOTION_MONITOR_BLOCKS_EXIST"));
            return tempResult;
        }

        PasteResult tempResult = null;
        for (SmartMotionMonitorBlock motionBlock : motionBlocks) {
            // The parent found by HWPos+Axis was already tried above; the
            // remaining motion blocks are tried to find a spot that works.
            if (motionBlock == parent) {
                continue;
            }
            // An attempt fails only when the target already has two or more blocks of this type.
            // The loop therefore settles on the first motion block with fewer than two.
            tempResult = attemptToPasteThisBlockToMotionMonitorElement(motionBlock, hwManager);
            if (tempResult.getResult()) {
                return tempResult;
            }
        }

        PasteResult failure = new PasteResult();
        failure.setResult(false);
        failure.setPositionalError(false);
        pasteService.addMessage(MPNOZResourceManager.instance().getResourceString("GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_NO_AVAILABLE_PARENT_ELEMENTS_FOR_SSM_BLOCK"));
        return failure;
    }

    @Override
    public boolean processCopyData(java.util.List<Object> data, boolean resetUnits) {
        // Expects a non-empty list whose first element is a SpeedLimitConfig or null. A null
        // becomes a no-argument SpeedLimitConfig rather than createDefault. resetUnits is not
        // used.
        SpeedLimitConfig config = (SpeedLimitConfig) data.get(0);
        if (config != null) {
            setSafeSpeedMonitoringConfiguration(config);
        } else {
            setSafeSpeedMonitoringConfiguration(new SpeedLimitConfig());
        }

        /*
         * Re-applies the output enablement for the new configuration.
         */
        this.setIOEnablement();

        return true;
    }

    @Override
    public List<Object> getCopyData(TableBlock2 copiedBlock) {
        // Returns a one-element list holding a clone of the configuration. If cloning fails, the
        // element is null, and processCopyData then replaces it with a new SpeedLimitConfig.
        // copiedBlock is not used.
        List<Object> data = new ArrayList<Object>();

        SpeedLimitConfig unclonedConfig = getSafeSpeedMonitoringConfiguration();
        SpeedLimitConfig clonedConfig = null;
        try {
            clonedConfig = (SpeedLimitConfig) unclonedConfig.clone();
        } catch (CloneNotSupportedException ex) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        }

        data.add(clonedConfig);

        return data;
    }

    /*
     * Only tries to attach this block to the given motion monitor block.
     */
    private PasteResult attemptToPasteThisBlockToMotionMonitorElement(SmartMotionMonitorBlock blockToPasteTo, HardwareConfigManager hwManager) {
        // Counts the blocks of this type at the target's hardware position and axis. The count
        // comes from the block manager behind hwManager's table manager, not from this block's own
        // manager.
        List<SafeSpeedMonitorBlock> existingSSM = hwManager.getTableManager().getBlockManager()
                .getSafeSpeedMonitoringBlockByHWPositionAndAxis(blockToPasteTo.getHardwarePosition(), blockToPasteTo.getAxis());

        /*
         * When 2 SSM blocks already exist at the motion monitor block, the
         * paste fails.
         */
        if (existingSSM.size() >= 2) {
            PasteResult result = new PasteResult();
            result.setResult(false);
            return result;
        }

        /*
         * If one SSM block exists, this block takes the other speed limit
         * range (1-4 or 5-8).
         */
        if (existingSSM.size() == 1) {
            // Bits 0 to 3 are read and written back unchanged, so only bit 4 moves to the opposite
            // of the existing block's flag. Example: the existing block has the flag and this one
            // holds 0x13, so it becomes 0x03. With no existing block, the select byte stays as it
            // is.
            if (existingSSM.get(0).isSpeedLimit5To8Set()) {
                setSpeedLimitActivationStatus(this.getSpeedLimitActivationStatus(), false);
            } else {
                setSpeedLimitActivationStatus(this.getSpeedLimitActivationStatus(), true);
            }
        }

        // A temporary block keeps its -1 position and axis; only a placed block adopts the
        // target's values.
        if (!isTempBlock()) {
            this.setAxisType(blockToPasteTo.getAxis());
            this.setHardwarePosition(blockToPasteTo.getHardwarePosition());
        }

        List<TableBlock2> bList = new ArrayList<TableBlock2>();
        bList.add(this);
        PasteResult result = new PasteResult();
        result.setResult(true);
        // A success always reports a positional error of true, unlike the failures in
        // prepareToPaste.
        result.setPositionalError(true);
        result.setBlocks(bList);
        return result;
    }

    @Override
    public boolean hasRoundingProblem() {
        SmartMotionMonitorBlock motionBlock = (SmartMotionMonitorBlock) getParentBlock();

        // Returns false for a missing parent or a temporary block. After the cast, any non-null
        // parent passes the instanceof check.
        if (motionBlock == null || isTempBlock()) {
            return false;
        }

        if (motionBlock instanceof SmartMotionMonitorBlock) {
            return hasRoundingProblems(motionBlock.getUserDefinedUnit());
        }
        return false;
    }

    @Override
    public boolean hasRoundingProblems(ConversionSettings definedUnit) {
        // The unit must not be null here, unlike in getValue. A disabled speed conversion means no
        // rounding problem; otherwise each active limit is tested.
        UnitConversion unitConversionSpeed = definedUnit.getSpeedUnitConversion();
        if (!unitConversionSpeed.isEnabled()) {
            return false;
        }
        SpeedLimitConfig config = getSafeSpeedMonitoringConfiguration();
        boolean roundingOccurred_1 = config.isSpeedLimit_1_Active() && hasInvalidConversion(unitConversionSpeed, config.getSpeedLimit_1());
        boolean roundingOccurred_2 = config.isSpeedLimit_2_Active() && hasInvalidConversion(unitConversionSpeed, config.getSpeedLimit_2());
        boolean roundingOccurred_3 = config.isSpeedLimit_3_Active() && hasInvalidConversion(unitConversionSpeed, config.getSpeedLimit_3());
        boolean roundingOccurred_4 = config.isSpeedLimit_4_Active() && hasInvalidConversion(unitConversionSpeed, config.getSpeedLimit_4());
        return roundingOccurred_1 || roundingOccurred_2 || roundingOccurred_3 || roundingOccurred_4;

    }

    private boolean hasInvalidConversion(UnitConversion unitConversion, int value) {
        // Flags a value only when its conversion rounds and the value cannot be set automatically.
        ObservableAttributeValue<Double> oav = new ObservableAttributeValue<Double>();
        oav.setDefinedUnit(Double.class, unitConversion);
        oav.setPlainValue(new Double(value));
        return oav.hasRoundingProblem() && !oav.canBeAutomaticallySet();
    }

    @Override
    public String getRoundingProblemDescription() {
        return ROUNDING_PROBLEM_MESSAGE;
    }

    @Override
    @SneakyThrows
    public boolean canAddBlock(BlockWorkspace blkManager) throws BlockException {
        // Never returns false: below the workspace maximum it returns true, otherwise it throws a
        // BlockException.
        if (blkManager.getNumSafeSpeedMonitoringBlocks() < blkManager.getMaxSafeSpeedMonitoringBlocksAllowed())
            return true;
        else
            throw new BlockException("Cannot add a Safe Speed Monitoring block for MB1 Base Module");
    }

    @Override
    public SpeedLimitSettings getBlockData() {
        // Returns the live configuration object, not a copy.
        return getSafeSpeedMonitoringConfiguration();
    }

    /**
     * @see MaxFrequencyProvider#getMaxFrequencyABDependentValues()
     */
    @Override
    public List<Integer> getMaxFrequencyABDependentValues() {
        // Collects the active limits in order 1 to 4 as raw, unconverted values. Example: with
        // limits 1 and 3 active the list is [limit1, limit3].
        List<Integer> values = new ArrayList<>();
        SpeedLimitConfig config = getSafeSpeedMonitoringConfiguration();
        if (config.isSpeedLimit_1_Active()) {
            values.add(config.getSpeedLimit_1());
        }
        if (config.isSpeedLimit_2_Active()) {
            values.add(config.getSpeedLimit_2());
        }
        if (config.isSpeedLimit_3_Active()) {
            values.add(config.getSpeedLimit_3());
        }
        if (config.isSpeedLimit_4_Active()) {
            values.add(config.getSpeedLimit_4());
        }
        return values;
    }

    @Override
    public List<AProblem> buildProblemBlockData(String exportProblemMessage) {
        List<AProblem> problems = super.buildProblemBlockData(exportProblemMessage);
        // Adds an error only when no parent is found, positioned by page, column and the manager's
        // virtual row for this block's x and y.
        if (getParentBlock() == null) {
            int page = getPageNumber();
            int column = getX();
            int row = getBlockManager().getVirtualYPosition(getX(), getY());
            problems.add(new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(NO_MATCHING_PARENT_MESSAGE, page, column, row, exportProblemMessage));
        }
        return problems;
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte input) {
        // Input 3 accepts a safe or a standard connection; every other input accepts only a safe
        // one.
        if (input == 3) {
            return ConnectionType2.SAFE_OR_STANDARD;
        }
        return ConnectionType2.SAFE_ONLY;
    }

    @Override
    public boolean isConnectedToAResetStandardInput() {
        return false;
    }

    @Override
    public SafeSpeedMonitoringElement getBlockForBSGenerator() {
        // Creates a new generator on each call. A BlockCreationException is logged and turned into
        // a null return, so callers must handle null.
        SafeSpeedBlockGenerator<SafeSpeedMonitorBlock, SafeSpeedMonitoringElement> generator = new SafeSpeedBlockGenerator<>();
        try {
            return generator.generateBlockForBS(this);
        } catch (BlockCreationException e) {
            LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", e);
            return null;
        }
    }

}
