/*
 * Represents an axis safety block with module ID 99 whose eight monitoring parameters live in the
 * level-3 store at fixed byte offsets of the block's table stream, and converts it into a
 * SafeLimitedAccelerationBlock. cloneBlock rebuilds an instance from raw content bytes and passes
 * it to createGenericDPSLAMonitoringElement. That method copies each parameter's L3 id, the unique
 * id, the diagnostic module id, the settings and the IO flags onto the new block. Settings pass
 * through the _configuration field: the constructor, setBlockData and getBlockData fill it, and
 * setConfigDataIntoL3Store later writes it into the L3 store through one setter per parameter,
 * registering a fresh L3 id wherever the target block has none. The size and index getters
 * describe the stream layout: two outputs from byte 6, one input from byte 10, and parameters from
 * byte 12.
 */
package com.dravera.ie.mpnoz.monitoring;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.accel.range.block.Level3ConfigKey;
import com.dravera.ie.mpnoz.accel.range.block.SafeLimitedAccelerationBlock;
import com.dravera.ie.mpnoz.accel.range.block.AccelerationBlockParams;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.MotionLimitSettings;
import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class DpSlaMonitoringBlock extends AxisBlock {

    private static final long serialVersionUID = 8029639395026950982L;

    public static final short PHYSICAL_MODULE_ID = 99;

    /**
     * Byte offsets of the eight parameters in the table stream, spaced two apart from 12 to 26 so
     * that they follow the single input at bytes 10–11. They are static, so every instance uses
     * the same layout, and their size() values feed getAdditionalPhysicalBytesSizeForInput.
     */
    private static SizedIndex acceleration = IndexSizeFactory.of(12).create();
    private static SizedIndex maxTriggerTime = IndexSizeFactory.of(14).create();
    private static SizedIndex tolerancePercentage = IndexSizeFactory.of(16).create();
    private static SizedIndex targetSpeed = IndexSizeFactory.of(18).create();
    private static SizedIndex vEdge = IndexSizeFactory.of(20).create();
    private static SizedIndex triggerThresholdPercentage = IndexSizeFactory.of(22).create();
    private static SizedIndex minimumTriggerThreshold = IndexSizeFactory.of(24).create();
    private static SizedIndex lowerLimitMonitoring = IndexSizeFactory.of(26).create();

    /**
     * Layout: outputs occupy bytes 6–9 (outputSize 4), so inputs begin at byte 10, and a two-byte
     * input ends at 11, just before the first parameter at 12.
     */
    private static final int inputBaseSize = 2;
    private static final int outputSize = 4;
    private static final int inputCount = 1;
    private static final int inputsStartIndex = 10;
    private static final int outputsStartIndex = 6;

    /**
     * Settings held between setBlockData/getBlockData and setConfigDataIntoL3Store; null until one
     * of those runs, and a later getBlockData call replaces whatever setBlockData stored with
     * values read from the L3 store.
     */
    private MotionLimitSettings _configuration;

    private static final Logger logger = LoggerFactory.getLogger(DpSlaMonitoringBlock.class);

    /**
     * Keeps blockData for a later setConfigDataIntoL3Store; a BlockException from setBlockData is
     * logged and does not stop construction.
     */
    public DpSlaMonitoringBlock(BlockWorkspace blockManager, byte major, int minor, byte dimension, MotionLimitSettings blockData) {
        super(blockManager, major, minor, dimension);
        try {
            setBlockData(blockData);
        } catch (BlockException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    /**
     * Leaves _configuration null, so setBlockData or getBlockData must run before
     * setConfigDataIntoL3Store.
     */
    public DpSlaMonitoringBlock(BlockWorkspace blockManager, byte major, int minor, byte dimension) {
        super(blockManager, major, minor, dimension);
    }

    /**
     * Rebuilds a block from serialized table content and diagnostic ids; being private, it is
     * reached only through cloneBlock, which converts the result right away.
     */
    private DpSlaMonitoringBlock(BlockWorkspace blockManager, byte[] content, byte[] diagnosticIds) {
        super(blockManager, content, diagnosticIds);
    }

    /**
     * Cloning does not return a DpSlaMonitoringBlock: the copy rebuilt from the raw bytes goes
     * through createGenericDPSLAMonitoringElement, so callers receive a
     * SafeLimitedAccelerationBlock.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] content, byte[] diagnosticIds) {
        DpSlaMonitoringBlock tempBlock = new DpSlaMonitoringBlock(blockManager, content, diagnosticIds);
        return createGenericDPSLAMonitoringElement(tempBlock, blockManager);
    }

    protected SafeLimitedAccelerationBlock createGenericDPSLAMonitoringElement(DpSlaMonitoringBlock sourceBlock, BlockWorkspace blockManager) {
        // A null manager falls back to the block manager of the main program's table manager, so
        // both the source and the new block get one.
        if (blockManager == null)
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();

        // The manager is attached before getBlockData below, which returns an empty default config
        // instead of reading the L3 store when blockManager is null.
        sourceBlock.setBlockManager(blockManager);

        SafetyBlockType type = sourceBlock.getBlockType();
        byte major = sourceBlock.getX();
        int minor = sourceBlock.getY();
        byte dimension = sourceBlock.getAxisType();
        MotionLimitSettings config = sourceBlock.getBlockData();

        // The replacement keeps the source's block type, position and axis type.
        AccelerationBlockParams builder = SafeLimitedAccelerationBlock.createParams(type, major, minor, dimension);
        builder.blockManager(blockManager);
        SafeLimitedAccelerationBlock replacedBlock = builder.build();

        // Each parameter keeps its existing L3 entry: the id found at the source's offset is
        // stored on the new block under the matching Level3ConfigKey, so the setters used by
        // setConfigDataIntoL3Store reuse it; only an id of 0 makes them register a new one.
        int newLevel3Id = sourceBlock.l3Solver.getIndex(acceleration);
        replacedBlock.putL3Id(Level3ConfigKey.ACCELERATION, newLevel3Id);

        newLevel3Id = sourceBlock.l3Solver.getIndex(maxTriggerTime);
        replacedBlock.putL3Id(Level3ConfigKey.TVERZ, newLevel3Id);

        newLevel3Id = sourceBlock.l3Solver.getIndex(tolerancePercentage);
        replacedBlock.putL3Id(Level3ConfigKey.TOLERANCE_PERCENTAGE, newLevel3Id);

        newLevel3Id = sourceBlock.l3Solver.getIndex(targetSpeed);
        replacedBlock.putL3Id(Level3ConfigKey.VZ, newLevel3Id);

        newLevel3Id = sourceBlock.l3Solver.getIndex(vEdge);
        replacedBlock.putL3Id(Level3ConfigKey.V_EDGE, newLevel3Id);

        newLevel3Id = sourceBlock.l3Solver.getIndex(triggerThresholdPercentage);
        replacedBlock.putL3Id(Level3ConfigKey.TRIGGER_THRESHOLD_PERCENTAGE, newLevel3Id);

        newLevel3Id = sourceBlock.l3Solver.getIndex(minimumTriggerThreshold);
        replacedBlock.putL3Id(Level3ConfigKey.MINIMUM_TRIGGER_THRESHOLD, newLevel3Id);

        newLevel3Id = sourceBlock.l3Solver.getIndex(lowerLimitMonitoring);
        replacedBlock.putL3Id(Level3ConfigKey.LOWER_LIMIT_MONITORING, newLevel3Id);

        // Unique id and diagnostic module id carry over so the new block keeps the source's
        // identity.
        replacedBlock.setUniqueId(sourceBlock.getUniqueId());
        replacedBlock.setDiagnosticModuleID(sourceBlock.getDiagnosticModuleID());
        try {
            // The cast holds because getBlockData in this class returns a MotionMonitorConfig on
            // both of its paths; a BlockException is shown in an error dialog and logged, and the
            // new block is still returned.
            replacedBlock.setBlockData((MotionMonitorConfig) config, false);
        } catch (BlockException e) {
            AppController.getInstance().openErrorDialog(e.getMessage());
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        replacedBlock.setIOFlagsToGenericBlock(sourceBlock); // Reset old IO flags
        return replacedBlock;
    }

    /**
     * Reads all eight parameters from the L3 store at their fixed offsets, caches them in
     * _configuration and returns that object; with no block manager it returns a fresh default
     * MotionMonitorConfig and leaves _configuration as it was.
     */
    public MotionLimitSettings getBlockData() {
        MotionMonitorConfig localConfig = new MotionMonitorConfig();
        if (blockManager == null) {
            return localConfig;
        }
        final int accelerationAbsoluteValue = l3Solver.get(acceleration, Integer.class);
        final int t1MaxtriggerTime = l3Solver.get(maxTriggerTime, Integer.class);
        final int tolerancePercentage = l3Solver.get(DpSlaMonitoringBlock.tolerancePercentage, Integer.class);
        final int targetSpeed = l3Solver.get(DpSlaMonitoringBlock.targetSpeed, Integer.class);
        final int vEdge = l3Solver.get(DpSlaMonitoringBlock.vEdge, Integer.class);
        final int triggerThresholdPercentage = l3Solver.get(DpSlaMonitoringBlock.triggerThresholdPercentage, Integer.class);
        final int minimumTriggerThreshold = l3Solver.get(DpSlaMonitoringBlock.minimumTriggerThreshold, Integer.class);
        final boolean isLowerLimitMonitoringActive = l3Solver.get(DpSlaMonitoringBlock.lowerLimitMonitoring, Boolean.class).booleanValue();

        _configuration = new MotionMonitorConfig(accelerationAbsoluteValue, t1MaxtriggerTime, tolerancePercentage, targetSpeed, vEdge, triggerThresholdPercentage, minimumTriggerThreshold, isLowerLimitMonitoringActive);
        return _configuration;
    }

    /**
     * Only stores the reference; nothing reaches the L3 store until setConfigDataIntoL3Store runs.
     */
    public void setBlockData(MotionLimitSettings config) throws BlockException {
        _configuration = config;
    }

    @Override
    public int getPhysicalInputSize() {
        // Two base bytes for the single input plus the parameter area, so the total depends on
        // each SizedIndex size.
        return inputBaseSize + getAdditionalPhysicalBytesSizeForInput();
    }

    @Override
    public int getPhysicalOutputSize() {
        return outputSize;
    }

    @Override
    public short getPhysicalModuleID() {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public String getInternalBlockName() {
        return SafeLimitedAccelerationBlock.ERROR_DISPLAY_BLOCK_NAME;
    }

    protected int getAdditionalPhysicalBytesSizeForInput() {
        // Four fixed bytes plus the byte size of each of the eight parameter indices.
        return 4 + acceleration.size() + maxTriggerTime.size() + tolerancePercentage.size()
                + targetSpeed.size() + vEdge.size() + triggerThresholdPercentage.size()
                + minimumTriggerThreshold.size() + lowerLimitMonitoring.size();
    }

    @Override
    public int getNumInputs() {
        // Fixed at one input, matching the two-byte inputBaseSize.
        return 1;
    }

    @Override
    public int getNumOutputs() {
        // Outputs are two bytes each: 4 / 2 = 2 outputs.
        return getPhysicalOutputSize() / 2;
    }

    @Override
    public int getStartIndexOfInputsMb1() {
        return inputsStartIndex;
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return outputsStartIndex;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.DP_SLA_MONITORING_BLOCK;
    }

    /**
     * Writes _configuration into the L3 store using the L3 ids held by replacedBlock. _l3Manager
     * must be assigned first because each setter may call registerLevel3FixValue on it, and
     * _configuration must be non-null.
     */
    public void setConfigDataIntoL3Store(SafeLimitedAccelerationBlock replacedBlock) {
        _l3Manager = replacedBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

        setAccelerationAbsoluteValue(replacedBlock, _configuration.getAccelerationAbsoluteValue());
        setT1MaxTriggerTime(replacedBlock, _configuration.getT1MaxTriggerTime());
        setTolerancePercentage(replacedBlock, _configuration.getTolerancePercentage());
        setTargetSpeed(replacedBlock, _configuration.getTargetSpeed());
        setVEdge(replacedBlock, _configuration.getVEdge());
        setTriggerThresholdPercentage(replacedBlock, _configuration.getTriggerThresholdPercentage());
        setMinimumTriggerThresholdPercentage(replacedBlock, _configuration.getMinimumTriggerThresholdPercentage());
        setIsLowerLimitMonitoringActive(replacedBlock, _configuration.isLowerLimitMonitoringActive());
    }

    /**
     * All eight setters share this pattern. They take replacedBlock's id for the key; 0 means no
     * entry exists yet, so they register a new fixed value and store its id back on replacedBlock.
     * They then bind the id to the parameter's two byte positions, here 12 and 13, and write the
     * value through this block's l3Solver.
     */
    private void setAccelerationAbsoluteValue(SafeLimitedAccelerationBlock replacedBlock, int newValue) {
        // write config data into L3 store
        int newLevel3Id = replacedBlock.getL3Id(Level3ConfigKey.ACCELERATION);

        if (newLevel3Id == 0) {// new block so register new L3 value
            newLevel3Id = _l3Manager.registerLevel3FixValue();
            replacedBlock.putL3Id(Level3ConfigKey.ACCELERATION, newLevel3Id);
        }

        int startIndex = acceleration.index();
        l3Solver.setL3Index(startIndex, startIndex + 1, newLevel3Id);
        l3Solver.set(acceleration, newValue);
    }


    /**
     * Same pattern under key TVERZ, binding bytes 14 and 15 to the id.
     */
    private void setT1MaxTriggerTime(SafeLimitedAccelerationBlock replacedBlock, int newValue) {
        // write config data into L3 store
        int newLevel3Id = replacedBlock.getL3Id(Level3ConfigKey.TVERZ);

        if (newLevel3Id == 0) {// new block so register new L3 value
            newLevel3Id = _l3Manager.registerLevel3FixValue();
            replacedBlock.putL3Id(Level3ConfigKey.TVERZ, newLevel3Id);
        }

        int startIndex = maxTriggerTime.index();
        l3Solver.setL3Index(startIndex, startIndex + 1, newLevel3Id);
        l3Solver.set(maxTriggerTime, newValue);
    }


    /**
     * Same pattern under TOLERANCE_PERCENTAGE, binding bytes 16 and 17.
     */
    private void setTolerancePercentage(SafeLimitedAccelerationBlock replacedBlock, int newValue) {
        // write config data into L3 store
        int newLevel3Id = replacedBlock.getL3Id(Level3ConfigKey.TOLERANCE_PERCENTAGE);

        if (newLevel3Id == 0) {// new block so register new L3 value
            newLevel3Id = _l3Manager.registerLevel3FixValue();
            replacedBlock.putL3Id(Level3ConfigKey.TOLERANCE_PERCENTAGE, newLevel3Id);
        }

        int startIndex = tolerancePercentage.index();
        l3Solver.setL3Index(startIndex, startIndex + 1, newLevel3Id);
        l3Solver.set(tolerancePercentage, newValue);
    }


    /**
     * Same pattern under key VZ, binding bytes 18 and 19.
     */
    private void setTargetSpeed(SafeLimitedAccelerationBlock replacedBlock, int newValue) {
        // write config data into L3 store
        int newLevel3Id = replacedBlock.getL3Id(Level3ConfigKey.VZ);

        if (newLevel3Id == 0) {// new block so register new L3 value
            newLevel3Id = _l3Manager.registerLevel3FixValue();
            replacedBlock.putL3Id(Level3ConfigKey.VZ, newLevel3Id);
        }

        int startIndex = targetSpeed.index();
        l3Solver.setL3Index(startIndex, startIndex + 1, newLevel3Id);
        l3Solver.set(targetSpeed, newValue);
    }


    /**
     * Same pattern under V_EDGE, binding bytes 20 and 21.
     */
    private void setVEdge(SafeLimitedAccelerationBlock replacedBlock, int newValue) {
        // write config data into L3 store
        int newLevel3Id = replacedBlock.getL3Id(Level3ConfigKey.V_EDGE);

        if (newLevel3Id == 0) {// new block so register new L3 value
            newLevel3Id = _l3Manager.registerLevel3FixValue();
            replacedBlock.putL3Id(Level3ConfigKey.V_EDGE, newLevel3Id);
        }

        int startIndex = vEdge.index();
        l3Solver.setL3Index(startIndex, startIndex + 1, newLevel3Id);
        l3Solver.set(vEdge, newValue);
    }

    /**
     * Stores under MINIMUM_TRIGGER_THRESHOLD with bytes 24 and 25, the same entry getBlockData
     * reads back as minimumTriggerThreshold.
     */
    private void setMinimumTriggerThresholdPercentage(SafeLimitedAccelerationBlock replacedBlock, int newValue) {
        // write config data into L3 store
        int newLevel3Id = replacedBlock.getL3Id(Level3ConfigKey.MINIMUM_TRIGGER_THRESHOLD);

        if (newLevel3Id == 0) {// new block so register new L3 value
            newLevel3Id = _l3Manager.registerLevel3FixValue();
            replacedBlock.putL3Id(Level3ConfigKey.MINIMUM_TRIGGER_THRESHOLD, newLevel3Id);
        }

        int startIndex = minimumTriggerThreshold.index();
        l3Solver.setL3Index(startIndex, startIndex + 1, newLevel3Id);
        l3Solver.set(minimumTriggerThreshold, newValue);
    }

    /**
     * Same pattern under TRIGGER_THRESHOLD_PERCENTAGE, binding bytes 22 and 23.
     */
    private void setTriggerThresholdPercentage(SafeLimitedAccelerationBlock replacedBlock, int newValue) {
        // write config data into L3 store
        int newLevel3Id = replacedBlock.getL3Id(Level3ConfigKey.TRIGGER_THRESHOLD_PERCENTAGE);

        if (newLevel3Id == 0) {// new block so register new L3 value
            newLevel3Id = _l3Manager.registerLevel3FixValue();
            replacedBlock.putL3Id(Level3ConfigKey.TRIGGER_THRESHOLD_PERCENTAGE, newLevel3Id);
        }

        int startIndex = triggerThresholdPercentage.index();
        l3Solver.setL3Index(startIndex, startIndex + 1, newLevel3Id);
        l3Solver.set(triggerThresholdPercentage, newValue);
    }

    /**
     * Same pattern with a boolean value at bytes 26 and 27; getBlockData reads it back as a
     * Boolean and unboxes it.
     */
    private void setIsLowerLimitMonitoringActive(SafeLimitedAccelerationBlock replacedBlock,
                                                 boolean newValue) {
        // write config data into L3 store
        int newLevel3Id = replacedBlock.getL3Id(Level3ConfigKey.LOWER_LIMIT_MONITORING);

        if (newLevel3Id == 0) {// new block so register new L3 value
            newLevel3Id = _l3Manager.registerLevel3FixValue();
            replacedBlock.putL3Id(Level3ConfigKey.LOWER_LIMIT_MONITORING, newLevel3Id);
        }

        int startIndex = lowerLimitMonitoring.index();
        l3Solver.setL3Index(startIndex, startIndex + 1, newLevel3Id);
        l3Solver.set(lowerLimitMonitoring, newValue);
    }

}
