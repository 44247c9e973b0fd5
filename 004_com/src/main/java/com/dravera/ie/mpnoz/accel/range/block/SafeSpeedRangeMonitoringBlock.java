package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockQuery;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DataValidatable;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.l3store.LatchBlockGenerator;
import com.dravera.ie.mpnoz.monitoring.DpSsrMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.checks.PlainHardwareModuleBlockPaste;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value.ObservableAttributeValue;
import com.dravera.ie.mpnoz.middleware.config.AutoResetRangeSettings;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.model.units.UnitConversion;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hamcrest.Matchers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Stores Configuration data for the SSR monitoring blocks
 */
public class SafeSpeedRangeMonitoringBlock extends AbstractMotionMonitoringBlock
        implements RoundingProblemSource, DpTypedBlock, ResetInputAware, DataValidatable {
    private static final long serialVersionUID = -5794443887126281287L;
    /**
     * Upper limit on SSR monitoring blocks per axis; canAddBlock refuses a new block once this
     * many of the same type exist on that axis.
     */
    public static final int MAX_NUM_SSR_INSTANCES = 2;
    public static String ERROR_DISPLAY_BLOCK_NAME = "SAFE_SPEED_RANGE_MONITORING_BLOCK";

    /**
     * The user defined unit for this block
     */
    private ConversionSettings userDefinedUnit;

    private AutoResetRangeSettings _blockData;

    // Setup the logger
    private static final Logger logger = LoggerFactory.getLogger(SafeSpeedRangeMonitoringBlock.class);

    /**
     * Maps each SsrLevel3ConfigKey to a Level 3 fix value id. getL3Id returns 0 for a key with no
     * entry, and cleanUpL3Data unregisters every id held here.
     */
    private Map<SsrLevel3ConfigKey, Integer> _l3ConfigMap = new HashMap<>();

    static BlockValidator<SafeSpeedRangeMonitoringBlock> blockValidator = new SafeSpeedRangeBlockValidator();

    public static MonitoringElementBuilder createBuilder(SafetyBlockType blockType, int x, int y,
                                                         byte axisType) {
        return new MonitoringElementBuilder(blockType, x, y, axisType);
    }

    /**
     * Create a SSR Monitoring data Element
     *
     * @param builder - {@link MonitoringElementBuilder} builder for monitoring data element
     */
    SafeSpeedRangeMonitoringBlock(MonitoringElementBuilder builder) {
        _blockType = builder._blockType;
        _xPos = builder._x;
        _yPos = builder._y;
        _numInputs = builder._numInputs;
        _numOutputs = builder._numOutputs;
        _axisType = builder._axisType;
        setBlockManager(builder._blockManager);

        // Block data is assigned directly here rather than through setBlockData, so the axis check
        // in runConsistencyChecks is not run at construction. isInputFree dereferences the block
        // data without a null check and depends on this default.
        setDefaultIOData();
        setDefaultConfiguration();
        setPasteRule(new PlainHardwareModuleBlockPaste(this));
        setDPType(ProgramBlockType.SSR_M);
    }

    @Override
    public TableBlock2 getCloneOfBlock(final BlockWorkspace toWorkspace) {
        // The target workspace is ignored; the copy keeps the source's block manager and unique
        // id.
        return new SafeSpeedRangeMonitoringBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(final BlockWorkspace workspaceClone, final byte[] offset, final byte[] boundary) {
        // Offset and boundary are ignored; the copy sits at the same position as the source.
        return new SafeSpeedRangeMonitoringBlock(this);
    }

    /**
     * Deep copy to create a duplicate instance.
     *
     * @param source block to clone
     */
    public SafeSpeedRangeMonitoringBlock(final SafeSpeedRangeMonitoringBlock source) {
        this._blockType = source._blockType;
        this._xPos = source._xPos;
        this._yPos = source._yPos;
        this._axisType = source._axisType;
        setEquipmentIdAndTranslationKey(source.getEquipmentId(), source.getEquipmentIdTranslationKey());
        setLocationDescription(source.getLocationDescription());
        setLocationDescTranslationKey(source.getLocationDescTranslationKey());
        setBlockManager(source.getBlockManager());

        setDiagnosticModuleID(source.getDiagnosticModuleID());
        setDiagnosticInstanceIds(source.getDiagnosticInstanceIds());

        // The unique id is carried over, not regenerated, so the copy and the source share it.
        this._uniqueId = source._uniqueId;

        this._numInputs = source._numInputs;
        this._numOutputs = source._numOutputs;

        // Each Range2 is rebuilt into a new list, so editing the copy's IO lists leaves the
        // source's lists unchanged.
        this._byteInputList = source._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intInputList = source._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._byteOutputList = source._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intOutputList = source._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

        this.inputNegation = Arrays.copyOf(source.inputNegation, source.inputNegation.length);
        this.outputNegation = Arrays.copyOf(source.outputNegation, source.outputNegation.length);

        try {
            // Checking is off, so the copied data is kept even on an axis without a motion monitor.
            // A clone failure is only logged, and this constructor never sets a default, so
            // _blockData then stays null; isAutoReset() treats that as false.
            setBlockData((AutoResetRangeSettings) ((com.dravera.ie.mpnoz.model.program.blocks.motion.monitoring.BlockStream) source.getBlockData()).clone(), false);
        } catch (CloneNotSupportedException cloneEx) {
            SafeSpeedRangeMonitoringBlock.logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                    cloneEx.getMessage(), cloneEx);
        } catch (BlockException e) {
            SafeSpeedRangeMonitoringBlock.logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                    e.getMessage(), e);
        }
        // The clone gets its own map holding the same Level 3 ids as the source.
        cloneL3Keys(source);
        this.setDPType(source.getDPType());
        setPasteRule(new PlainHardwareModuleBlockPaste(this));
    }

    /**
     * Retrieve the block data for this element
     *
     * @return the data currently configured for this element
     */
    public AutoResetRangeSettings getBlockData() {
        return _blockData;
    }

    /**
     * Set and check the block data for this element.
     *
     * @param blockData  - AutoResetRange data object
     * @param doChecking - flag to decide whether or not checks need to be carried out
     * @throws BlockException If the <code>blockData</code> is invalid or inconsistent.
     * @see BlockException
     */
    public void setBlockData(AutoResetRangeSettings blockData, boolean doChecking) throws BlockException {
        if (doChecking) {
            runConsistencyChecks(blockData);
        }
        this._blockData = blockData;
    }

    /**
     * Ensure that the Monitoring Data is acceptable
     *
     * @param blockData - the data object to check
     * @throws BlockException If the <code>blockData</code> is invalid or inconsistent.
     * @see BlockException
     */
    private void runConsistencyChecks(AutoResetRangeSettings blockData) throws BlockException {
        if (!isAxisValid()) {
            throw new BlockException("There is no Motion Monitor assigned to this axis.");
        }
    }

    /**
     * Set the default configuration for this element
     */
    @Override
    protected void setDefaultConfiguration() {
        this._blockData = new com.dravera.ie.mpnoz.model.program.blocks.motion.monitoring.BlockStream();
    }

    /**
     * Get the name of this element
     *
     * @return the display name
     */
    @Override
    public String getInternalBlockName() {
        return SafeSpeedRangeMonitoringBlock.ERROR_DISPLAY_BLOCK_NAME;
    }

    @Override
    public boolean isInputFree(final byte index) {
        // With auto reset on, no input index reports as free.
        if (getBlockData().isAutoReset()) {
            return false;
        } else {
            return super.isInputFree(index);
        }
    }

    /**
     * Get the User Defined Unit currently assigned to the block
     *
     * @return {@link ConversionSettings} user defined unit
     */
    public ConversionSettings getUserDefinedUnit() {
        if (userDefinedUnit == null) {
            resetUserDefinedUnit();
        }
        return userDefinedUnit;
    }

    /**
     * Reset the Defined unit
     */
    public void resetUserDefinedUnit() {
        // A unit is created only when none exists; an existing unit is kept as it is.
        if (this.userDefinedUnit == null) {
            this.userDefinedUnit = new ConversionSettings();
        }
    }

    /**
     * Deep clone
     */
    @Override
    public Object clone() {
        final SafeSpeedRangeMonitoringBlock retObj = (SafeSpeedRangeMonitoringBlock) super.clone();
        // The map is rebuilt so the clone does not share the map object from super.clone().
        retObj.setL3ConfigMap(getL3ConfigMap().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
        try {
            retObj.setBlockData((AutoResetRangeSettings) ((com.dravera.ie.mpnoz.model.program.blocks.motion.monitoring.BlockStream) getBlockData()).clone(), false);
        } catch (CloneNotSupportedException cloneEx) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), cloneEx.getMessage(), cloneEx);
        } catch (BlockException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }

        return retObj;
    }

    /**
     * Does this block have rounding issues with the configured user unit
     *
     * @return true if the data present is incompatible with the current scaling configuration
     */
    @Override
    public boolean hasRoundingProblem() {
        ConversionSettings conversionSettings;

        // Rounding is judged against the unit of the axis's motion monitoring block, not this
        // block's own userDefinedUnit.
        DeviceProgramMotionMonitoringBlock motionBlock = getBlockManager()
                .getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());

        // With no motion block on the axis, or for a temporary block, no rounding problem is
        // reported.
        if ((motionBlock == null) || isTempBlock()) {
            return false;
        } else {
            conversionSettings = motionBlock.getUserDefinedUnit();
        }

        return hasRoundingProblems(conversionSettings);
    }

    @Override
    public boolean hasRoundingProblems(final ConversionSettings conversionSettings) {
        final UnitConversion conversion = conversionSettings.getSpeedUnitConversion();
        // With speed conversion disabled, the range limits are never reported as a rounding
        // problem.
        if (!conversion.isEnabled()) {
            return false;
        }

        if (hasInvalidConversion(conversion, _blockData.getRangeLimitUpper())
                || hasInvalidConversion(conversion, _blockData.getRangeLimitLower())) {
            return true;
        }

        return false;
    }

    private boolean hasInvalidConversion(final UnitConversion conversion, final int value) {
        final ObservableAttributeValue<Integer> obsAttributeValue = new ObservableAttributeValue<>();
        obsAttributeValue.setDefinedUnit(Integer.class, conversion);
        obsAttributeValue.setPlainValue(new Integer(value));
        // A value counts only when it rounds badly and the rounded value cannot be applied
        // automatically.
        return obsAttributeValue.hasRoundingProblem() && !obsAttributeValue.canBeAutomaticallySet();
    }

    @Override
    public String getRoundingProblemDescription() {
        return ROUNDING_PROBLEM_MESSAGE;
    }

    public static int getMaxNumSsrInstances() {
        return MAX_NUM_SSR_INSTANCES;
    }

    /**
     * The reset input is not counted while auto reset is selected.
     */
    @Override
    public int getNumInputs() {
        int numInputs = super.getNumInputs();

        // Example: three inputs from the superclass become two while auto reset is on.
        if (isAutoReset()) {
            numInputs--;
        }
        return numInputs;
    }

    /**
     * Whether auto reset is selected in the block data
     *
     * @return The current autoReset state, false if there is no block data
     */
    private boolean isAutoReset() {
        boolean retVal = false;
        final AutoResetRangeSettings blockData = getBlockData();
        if (blockData != null) {
            retVal = blockData.isAutoReset();
        }
        return retVal;
    }

    @Override
    public List<Object> getCopyData(final TableBlock2 srcBlock) {
        final List<Object> objList = new ArrayList<>();

        try {
            objList.add((AutoResetRangeSettings) ((com.dravera.ie.mpnoz.model.program.blocks.motion.monitoring.BlockStream) getBlockData()).clone());
        } catch (CloneNotSupportedException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }

        return objList;
    }

    @Override
    public IPasteResult prepareToPaste(final BlockPasteService pasteService,
                                       final HardwareConfigManager hardwareManager, final int tableHeight) {
        IPasteResult pr = null;

        // SSR blocks on axis values 1 and 2 are collected for the per-axis instance check during
        // paste.
        final List yAxisBgBlocks = getBlockManager().getDeviceProgramSSRMBlocksForAxis((byte) 1);
        final List zAxisBgBlocks = getBlockManager().getDeviceProgramSSRMBlocksForAxis((byte) 2);

        pr = processChildMotionBlockForPasteAction(pasteService, getAxisType(), getMaxNumSsrInstances(), yAxisBgBlocks,
                zAxisBgBlocks, false, null);

        // On a failed paste check, return before the stored block data is applied.
        if (!pr.getResult()) {
            return pr;
        }

        // getCopyData stores exactly one cloned block data object, so index 0 is that object.
        final com.dravera.ie.mpnoz.model.program.blocks.motion.monitoring.BlockStream data = (com.dravera.ie.mpnoz.model.program.blocks.motion.monitoring.BlockStream) getStoredCopyData().get(0);

        try {
            setBlockData(data, true);
        } catch (BlockException e) {
            SafeSpeedRangeMonitoringBlock.logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                    e.getMessage(), e);
        }

        // Cleared so the pasted block keeps none of the source's Level 3 ids.
        resetL3Keys();

        return pr;
    }

    @Override
    public boolean processCopyData(final List<Object> storedCopyData, final boolean process) {
        // A temporary block gets PVIS off and a single diagnostic instance id of 0. The method
        // returns true in every case.
        if (isTempBlock()) {
            this.activatePVIS(false);
            this.setDiagnosticInstanceIds(new byte[] { 0 });
        }

        return true;
    }

    /**
     * Prevent ssr monitoring blocks from being added to the User program Workspace and limit the number of these
     * blocks per axis.
     *
     * @return boolean right to add the block
     */
    @Override
    public boolean canAddBlock(final BlockWorkspace workspace) throws BlockException {
        try {
            // Any BlockException thrown here is caught below and rethrown unchecked.
            if (!workspace.getTableManager().isDeviceProgram()) {
                SafeSpeedRangeMonitoringBlock.logger
                        .warn("SSR Monitoring blocks are not allowed for user programs");
                throw new BlockException("Cannot add a Device Program SSR Monitoring block (" + this.getClass().getSimpleName()
                        + ") to a user program");
            }

            // Only allow MAX_NUM_SSR_INSTANCES of these blocks per axis
            final List<?> existingBlocks = ((DeviceProgramMotionBlocks) workspace)
                    .queryForDeviceProgramMotionBlocks(Matchers.allOf(BlockQuery.axisEquals(Byte.valueOf(getAxisType())),
                            BlockQuery.typeEquals(getDPType())));

            // Blocks are counted by both axis and DP type. With two already present, a third is
            // refused.
            if (existingBlocks.size() >= MAX_NUM_SSR_INSTANCES) {
                SafeSpeedRangeMonitoringBlock.logger.debug("We already have " + MAX_NUM_SSR_INSTANCES + " instances " + "of "
                        + getDPType() + " for axis=" + getAxisType());
                throw new BlockException("We already have " + MAX_NUM_SSR_INSTANCES + " instances " + "of " + getDPType()
                        + " for axis=" + getAxisType());
            }

            return super.canAddBlock(workspace);
        } catch (final Throwable thrown) {
            // rethrow never returns; the throw keyword only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    /**
     * Checks if this block has an invalid Hysteresis or Range Values
     *
     * @return <code>true</code> - if configured Hysteresis and/or Range Values are invalid <code>false</code> - if the
     * Range Values and Hysteresis Speed are valid
     */
    @Override
    public boolean hasInvalidData() {
        // range check all the settings are valid.
        return hasInvalidRangeValues();
    }

    @Override
    public String getProblemDescription() {
        String retVal;

        retVal = MPNOZResourceManager.instance()
                .getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_SSR_MONITORING_ELEMENT");

        retVal += " " + MPNOZResourceManager.instance()
                .getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_BLOCK_HAS_RANGE_VIOLATION");

        return retVal;
    }

    /**
     * Checks if the Hysteresis is valid
     *
     * @param hysteresis - hysteresis value configured
     * @param speedDown  - lower value to compare against
     * @param speedUp    - upper value to compare against
     * @return true if the hysteresis bands of speedUp and speedDown do not overlap
     */
    public static boolean isHysteresisValid(final Integer hysteresis, final Long speedDown, final Long speedUp) {

        // The cast to float avoids integer division; 10 / 100 in int arithmetic would give 0.
        // Example: hysteresis 10, down 100, up 200 gives 180 > 110, so the value is valid. With
        // down equal to up, the check always fails for any positive hysteresis.
        final float percentage = (float) hysteresis.intValue() / 100;

        final float hystUp = speedUp.longValue() - speedUp.longValue() * percentage;

        final float hystDown = speedDown.longValue() + speedDown.longValue() * percentage;

        // The comparison is strict, so touching bands count as invalid.
        return ((hystUp > hystDown) ? true : false);
    }

    /*
     * Check Range Values and Hysteresis
     */
    private boolean hasInvalidRangeValues() {
        boolean retVal = false;

        DeviceProgramMotionMonitoringBlock motionBlock = getBlockManager()
                .getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());

        // With no motion block on the axis, or for a temporary block, the data is treated as
        // valid.
        if ((motionBlock == null) || isTempBlock()) {
            return false;
        }

        final int upperRange = getBlockData().getRangeLimitUpper();
        final int lowerRange = getBlockData().getRangeLimitLower();
        int hysteresis = motionBlock.getBlockData().getSpeedHysteresis();
        // The hysteresis check runs before the conversion check, so it applies even when unit
        // conversion is enabled.
        if (!isHysteresisValid(hysteresis, new Long(lowerRange), new Long(upperRange))) {
            return true;
        }

        final UnitConversion conversion = motionBlock.getUserDefinedUnit().getSpeedUnitConversion();
        // if we have enabled unit conversion then we don't need to do any checks
        if (conversion.isEnabled()) {
            return false;
        }

        // Example: a frequency of 50 gives 50000. Valid ranges need 10 <= lower <= upper <=
        // maxSpeed, plus the tolerance check.
        int maxSpeed = motionBlock.getBlockData().getTrackABMaxFrequency() * 1000;

        Integer validTolerance = AbstractMotionMonitoringBlock.calculateTolerancePercentage(
                Arrays.asList(new Long[] { Long.valueOf(upperRange) }), maxSpeed);
        // A null tolerance skips the tolerance comparison; the limit checks still apply.
        if (validTolerance != null) {
            retVal = validTolerance.intValue() < getBlockData().getRangeTolerancePercentage();
        }

        // check the max speed
        if (retVal || upperRange < 10 || upperRange > maxSpeed
                || lowerRange < 10 || lowerRange > upperRange) {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Device program versions 2 and later also accept standard inputs.
     */
    @Override
    public ConnectionType2 getConnectionTypeOnInput(final byte destByteIndex) {
        // device program versions below 2 accept only safe inputs
        if (((DeviceProgramTable) getBlockManager().getTableManager()).getDeviceProgramVersionInt() < 2) {
            return ConnectionType2.SAFE_ONLY;
        } else {
            return ConnectionType2.SAFE_OR_STANDARD;
        }
    }

    @Override
    public boolean isConnectedToAStandardInput(final byte destByte) {

        // From version 2 on, only the first byte of the input at destByte is tested.
        if (((DeviceProgramTable) getBlockManager().getTableManager()).getDeviceProgramVersionInt() < 2) {
            return super.isConnectedToAStandardInput(destByte);
        } else {
            // the auto-reset input is a mixed input, so a standard
            // input may be connected to this block on the auto-reset input
            if (isStandardHighByte(getByteInput(destByte)[0])) {
                return true;
            }

            return false;
        }
    }

    // This checks ONLY the autoreset standard input connection.
    @Override
    public boolean isConnectedToAResetStandardInput() {
        // Input index 0 is the auto-reset input.
        return isConnectedToAStandardInput((byte) 0);
    }

    @Override
    protected void cleanUpL3Data() {
        final Level3FixValueAccess fixValueManager = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
        // Ids are unregistered but the map itself is left intact.
        for (final Integer l3key : _l3ConfigMap.values()) {
            fixValueManager.unRegisterLevel3FixValue(l3key);
        }
    }

    @Override
    protected void cloneL3Keys(final TableBlock2 srcBlock) {
        // The old map is emptied in place before it is replaced, so any other holder of that same
        // map object sees it empty.
        this._l3ConfigMap.clear();
        // srcBlock must be a SafeSpeedRangeMonitoringBlock; any other type throws
        // ClassCastException.
        this._l3ConfigMap = ((SafeSpeedRangeMonitoringBlock) srcBlock).getL3ConfigMap().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    public void putL3Id(final SsrLevel3ConfigKey key, final int id) {
        _l3ConfigMap.put(key, id);
    }

    /**
     * Returns 0 for a missing key.
     */
    public int getL3Id(final SsrLevel3ConfigKey key) {
        if (_l3ConfigMap.containsKey(key)) {
            return _l3ConfigMap.get(key);
        } else {
            return 0;
        }
    }

    /**
     * @return the l3ConfigMap
     */
    public Map<SsrLevel3ConfigKey, Integer> getL3ConfigMap() {
        // Returns the live map; changes made through it affect this block.
        return _l3ConfigMap;
    }

    /**
     * @param l3ConfigMap the l3ConfigMap to set
     */
    public void setL3ConfigMap(final Map<SsrLevel3ConfigKey, Integer> l3ConfigMap) {
        // Stores the given map by reference.
        _l3ConfigMap = l3ConfigMap;
    }

    /**
     * Clear out any previously allocated Level3Keys.
     */
    protected void resetL3Keys() {
        _l3ConfigMap.clear();
    }

    @Override
    public DpSsrMonitoringBlock getBlockForBSGenerator() {
        // Returns null if generation fails; callers must handle that case.
        DpSsrMonitoringBlock block = null;
        final LatchBlockGenerator<SafeSpeedRangeMonitoringBlock, DpSsrMonitoringBlock> gen = new LatchBlockGenerator<>();
        try {
            block = gen.generateBlockForBS(this);
        } catch (final BlockCreationException e) {
            SafeSpeedRangeMonitoringBlock.logger.error("Unable to create " + this.getClass()
                    + " block for bytestream", e);
            block = null;
        }

        return block;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that does not declare it.
        throw (T) thrown;
    }
}
