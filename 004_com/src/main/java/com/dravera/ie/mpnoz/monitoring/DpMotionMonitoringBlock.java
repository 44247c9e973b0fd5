/*
 * Models a device-specific motion monitoring block for one axis. Its sensor configuration is kept
 * as level-3 fixed values reached through l3Solver, not in the block's own table bytes.
 * setBlockData stores and validates a MotionSensorConfiguration, and setConfigDataIntoL3Store then
 * writes its thirteen settings through l3Solver, registering a level-3 id on a generic
 * DeviceProgramMotionMonitoringBlock wherever that block has none yet. getBlockData reads the same
 * thirteen values back and undoes the scaling applied on write. cloneBlock rebuilds a block from a
 * byte buffer and converts it into a generic block carrying the same level-3 ids, identifiers,
 * configuration and I/O flags, while input wiring sits in two-byte entries after the header and
 * outputs.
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
import com.dravera.ie.mpnoz.accel.range.block.ConfigParameter;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.MotionBlockBuilder;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorConfiguration;
import com.dravera.ie.mpnoz.middleware.config.SensorTypeCode;
import com.dravera.ie.mpnoz.middleware.config.TrackIndexMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Axis-bound block whose physical layout is a 6-byte header, one 2-byte output, then 2-byte input
 * entries.
 */
public class DpMotionMonitoringBlock extends AxisBlock {

    /**
     * Returned unchanged by getPhysicalModuleID for every instance.
     */
    public static final short MODULE_ID = (short) 0x22;
    /**
     * Counted in getPhysicalInputSize and again inside getAdditionalPhysicalBytesSizeForInput, so
     * getNumInputs is left with only these 4 bytes, which gives 2 inputs.
     */
    private static final int INPUT_HEADER_SIZE = 4;
    /**
     * Stride between inputs, so input i starts at byte 8 + 2 * i in the table byte stream.
     */
    private static final int ENTRY_SIZE = 2; // Each word input takes 2 bytes
    protected static final int DEFAULT_FLAG = 1;
    /**
     * Assigned only by setBlockData and read by setConfigDataIntoL3Store, so it must be set before
     * that method runs; the four-argument and buffer constructors leave it null.
     */
    protected MotionSensorConfiguration _configData;

    /**
     * Value of Header Size.
     */
    public static final byte     HEADER_SIZE             = 0x6;
    
    /**
     * Thirteen level-3 slots at consecutive offsets two apart, 12 to 36, shared by all instances;
     * each setter binds positions index and index+1 of its slot to a level-3 id.
     */
    private static SizedIndex trackABConfigId                = IndexSizeFactory.of(12).create();
    private static SizedIndex trackABIncrementsId            = IndexSizeFactory.of(14).create();
    private static SizedIndex trackABMaxFrequencyId          = IndexSizeFactory.of(16).create();
    private static SizedIndex validationCutOffFrequencyId    = IndexSizeFactory.of(18).create();
    private static SizedIndex trackZConfigId                 = IndexSizeFactory.of(20).create();
    private static SizedIndex trackZIncrementsId             = IndexSizeFactory.of(22).create();
    private static SizedIndex trackZMaxFrequencyId           = IndexSizeFactory.of(24).create();
    private static SizedIndex speedHysteresisId              = IndexSizeFactory.of(26).create();
    private static SizedIndex invertMotionDirectionId        = IndexSizeFactory.of(28).create();
    private static SizedIndex sTrackConfigId                 = IndexSizeFactory.of(30).create();
    private static SizedIndex sTrackUMaxConfigId             = IndexSizeFactory.of(32).create();
    private static SizedIndex sTrackUMinConfigId             = IndexSizeFactory.of(34).create();   
    private static SizedIndex abzRatioConfigId               = IndexSizeFactory.of(36).create();
    
    private static final Logger logger = LoggerFactory.getLogger(DpMotionMonitoringBlock.class);
    /**
     * Calls setBlockData after the superclass is built; a BlockException is only logged, so the
     * block still exists and already holds the new configuration, because setBlockData assigns it
     * before validating.
     */
    public DpMotionMonitoringBlock(BlockWorkspace blockManager, byte blockNumber, int slot, byte axis, MotionSensorConfiguration configData) {
        super(blockManager, blockNumber, slot, axis);
        try {
            setBlockData(configData);
        } catch (BlockException ex) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        }
    }

    /**
     * Leaves the configuration unset; setBlockData must be called before setConfigDataIntoL3Store.
     */
    public DpMotionMonitoringBlock(BlockWorkspace blockManager, byte blockNumber, int slot, byte axis) {
        super(blockManager, blockNumber, slot, axis);
    }

    @Override
    public short getPhysicalModuleID() {
        return MODULE_ID;
    }

    /**
     * Rebuilds the block from a raw table buffer and its change flags; cloneBlock uses it.
     */
    protected DpMotionMonitoringBlock(BlockWorkspace blockManager, byte[] buffer, byte[] fChange) {
        super(blockManager, buffer, fChange);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] buffer, byte[] fChange) {
        // The clone comes back as a generic DeviceProgramMotionMonitoringBlock built from a
        // temporary device-specific block, not as an instance of this class.
        return createGenericDPMotionMonitoringElement(new DpMotionMonitoringBlock(blockManager, buffer, fChange), blockManager);
    }

    /**
     * Method to create Generic Block type from Device Specific Block
     *
     * @param deviceSpecificBlock Device specific (Motion Monitoring) Block.
     * @param blockManager Block manager of the destination for generic block.
     * If null, the block manager of the main program is used.
     * @return the generic block holding the configuration of the device specific block
     */
    protected DeviceProgramMotionMonitoringBlock createGenericDPMotionMonitoringElement(DpMotionMonitoringBlock deviceSpecificBlock, BlockWorkspace blockManager) {
        // With no destination given, the generic block joins the main program's block manager
        // taken from the current project.
        if (blockManager == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }
        // Must come before getBlockData, which returns a default configuration while no block
        // manager is set.
        deviceSpecificBlock.setBlockManager(blockManager);
        SafetyBlockType blhType = deviceSpecificBlock.getBlockType();
        byte x = deviceSpecificBlock.getX();
        int y = deviceSpecificBlock.getY();
        byte axis = deviceSpecificBlock.getAxisType();

        // Built from the values held in l3Solver, with the frequency and voltage scaling undone by
        // the getters.
        MotionSensorConfiguration configData = deviceSpecificBlock.getBlockData();

        MotionBlockBuilder builder = DeviceProgramMotionMonitoringBlock.create(blhType, x, y, axis);
        builder.blockManager(blockManager);

        DeviceProgramMotionMonitoringBlock genericBlock = builder.build();
        int fixValueIndex;
        //L3 entries
        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(trackABConfigId);
        genericBlock.putL3Id(ConfigParameter.TRACK_AB_CONFIG, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(trackABIncrementsId);
        genericBlock.putL3Id(ConfigParameter.TRACK_AB_INCREMENTS, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(trackABMaxFrequencyId);
        genericBlock.putL3Id(ConfigParameter.TRACK_AB_MAX_FREQUENCY, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(validationCutOffFrequencyId);
        genericBlock.putL3Id(ConfigParameter.VALIDATION_CUT_OFF_FREQUENCY, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(trackZConfigId);
        genericBlock.putL3Id(ConfigParameter.TRACK_Z_CONFIG, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(trackZIncrementsId);
        genericBlock.putL3Id(ConfigParameter.TRACK_Z_INCREMENTS, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(trackZMaxFrequencyId);
        genericBlock.putL3Id(ConfigParameter.TRACK_Z_MAX_FREQUENCY, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(speedHysteresisId);
        genericBlock.putL3Id(ConfigParameter.SPEED_HYSTERESIS, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(invertMotionDirectionId);
        genericBlock.putL3Id(ConfigParameter.INVERT_MOTION_DIRECTION, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(sTrackConfigId);
        genericBlock.putL3Id(ConfigParameter.S_TRACK_CONFIG, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(sTrackUMaxConfigId);
        genericBlock.putL3Id(ConfigParameter.S_TRACK_UMAX_CONFIG, fixValueIndex);

        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(sTrackUMinConfigId);
        genericBlock.putL3Id(ConfigParameter.S_TRACK_UMIN_CONFIG, fixValueIndex);
        
        fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(abzRatioConfigId);
        genericBlock.putL3Id(ConfigParameter.ABZ_RATIO_CONFIG, fixValueIndex);
        
        // Copied only when at least one tolerance time is nonzero; the frequency filter id is
        // copied under the same condition although it is not part of the test.
        if(areFilterTimesActive(configData)){
            fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(MotionMonitoringBlock.AB_TOLERANCE_TIME_ENTRY);
            genericBlock.putL3Id(ConfigParameter.AB_TOLERANCE_TIME, fixValueIndex);

            fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(MotionMonitoringBlock.Z_TOLERANCE_TIME_ENTRY);
            genericBlock.putL3Id(ConfigParameter.Z_TOLERANCE_TIME, fixValueIndex);

            fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(MotionMonitoringBlock.S_TOLERANCE_TIME_ENTRY);
            genericBlock.putL3Id(ConfigParameter.S_TOLERANCE_TIME, fixValueIndex);

            fixValueIndex = deviceSpecificBlock.l3Solver.getIndex(MotionMonitoringBlock.FREQUENCY_FILTER_ENTRY);
            genericBlock.putL3Id(ConfigParameter.FREQUENCY_FILTER, fixValueIndex);
        }
        
        // Keeps the generic block's identity and diagnostic module equal to the source block's.
        genericBlock.setUniqueId(deviceSpecificBlock.getUniqueId());
        genericBlock.setDiagnosticModuleID(deviceSpecificBlock.getDiagnosticModuleID());

        // A validation failure opens an error dialog and is logged, but the generic block is still
        // given its I/O flags and returned.
        try {
            genericBlock.setBlockData(configData);
        } catch (BlockException ex) {
            AppController.getInstance().openErrorDialog(ex.getMessage());
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        }
        genericBlock.setIOFlagsToGenericBlock(deviceSpecificBlock);
        return genericBlock;
    }

    @Override
    public int getPhysicalInputSize() {
        // Input header plus the additional bytes, that is 4 + (4 + the sum of the thirteen slot
        // sizes).
        return INPUT_HEADER_SIZE + getAdditionalPhysicalBytesSizeForInput();
    }

    @Override
    public int getPhysicalOutputSize() {
        // Two bytes form the single output reported by getNumOutputs.
        return 2; // 2 bytes
    }

    @Override
    public String getInternalBlockName() {
        return DeviceProgramMotionMonitoringBlock.ERROR_DISPLAY_BLOCK_NAME;
    }

    @Override
    public boolean setByteInput(byte index, byte low, byte gt) {
        //Input address starts after header and outputs
        int startAdd = HEADER_SIZE + getPhysicalOutputSize();
        // Inputs start at 6 + 2 = 8, so index 1 gives offset 2 and writes bytes 10 and 11.
        int offset = index * ENTRY_SIZE;

        // Low byte goes at the even address and the second byte right after it, the same order
        // getByteInput reads.
        setTableByteStreamIndex(startAdd + offset, low);
        setTableByteStreamIndex(startAdd + offset + 1, gt);
        // Always reports success; the index is not checked against getNumInputs here, unlike in
        // getByteInput.
        return true;
    }

    @Override
    public byte[] getByteInput(byte index) {
        int startAdd = HEADER_SIZE + getPhysicalOutputSize();
        int numInputs = getNumInputs();

        // Only indexes 0 and 1 are valid, because getNumInputs is 2; a negative or larger index
        // returns NO_CONNECTION_BYTES.
        if (index >= 0 && index < numInputs) {
            byte[] returnArr = new byte[2];
            int offset = index * ENTRY_SIZE;

            returnArr[0] = getTableByteStreamIndex(startAdd + offset);
            returnArr[1] = getTableByteStreamIndex(startAdd + offset + 1);
            return returnArr;
        }
        return NO_CONNECTION_BYTES;
    }

    @Override
    public int getNumInputs() {
        // The additional bytes cancel out: (4 + A) - A = 4, and 4 / 2 = 2 inputs whatever the slot
        // sizes are.
        return (getPhysicalInputSize() - getAdditionalPhysicalBytesSizeForInput()) / 2;
    }

    @Override
    public int getNumOutputs() {
        // Two bytes divided by two gives one output.
        return getPhysicalOutputSize() / 2;
    }

    /**
     * Reuses the generic block's id for this parameter when it is nonzero; otherwise registers a
     * new level-3 fixed value, records it on the generic block, binds the slot to it and stores
     * the enum's id.
     */
    public void setTrackABConfig(DeviceProgramMotionMonitoringBlock genericBlock, SensorTypeCode trackABConfig) {
        int id = genericBlock.getL3Id(ConfigParameter.TRACK_AB_CONFIG);
        if(id == 0){
            // Relies on _l3Manager, which setConfigDataIntoL3Store assigns before calling any
            // setter.
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.TRACK_AB_CONFIG, id);
        }
        int index = trackABConfigId.index();
        // Binds the two positions of this slot to the level-3 id before the value is written.
        l3Solver.setL3Index(index, index+1, id);
        l3Solver.set(trackABConfigId, trackABConfig.getID());
    }

    public void setTrackABIncrements(DeviceProgramMotionMonitoringBlock genericBlock, long trackABIncrements) {
        int id = genericBlock.getL3Id(ConfigParameter.TRACK_AB_INCREMENTS);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.TRACK_AB_INCREMENTS, id);
        }
        int index = trackABIncrementsId.index();
        l3Solver.setL3Index(index, index+1, id);
        // Stored as a long, and getTrackABIncrements reads it back as Long.
        l3Solver.set(trackABIncrementsId, trackABIncrements);
    }

    public void setTrackABMaxFreq(DeviceProgramMotionMonitoringBlock genericBlock, int trackABMaxFreq) {
        int id = genericBlock.getL3Id(ConfigParameter.TRACK_AB_MAX_FREQUENCY);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.TRACK_AB_MAX_FREQUENCY, id);
        }
        int index = trackABMaxFrequencyId.index();
        l3Solver.setL3Index(index, index+1, id);
        // Stored multiplied by 1000, so 50 becomes 50000; the input must stay at or below 2147483
        // for the product to fit in an int.
        l3Solver.set(trackABMaxFrequencyId, trackABMaxFreq*1000);
    }

    public void setValidationCutOffFreq(DeviceProgramMotionMonitoringBlock genericBlock, int validationCutOffFreq) {
        int id = genericBlock.getL3Id(ConfigParameter.VALIDATION_CUT_OFF_FREQUENCY);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.VALIDATION_CUT_OFF_FREQUENCY, id);
        }
        int index = validationCutOffFrequencyId.index();
        l3Solver.setL3Index(index, index+1, id);
        // setConfigDataIntoL3Store feeds this from the configuration's standstill frequency; it is
        // scaled by 1000 like the other frequencies.
        l3Solver.set(validationCutOffFrequencyId, validationCutOffFreq*1000);
    }

    public void setTrackZConfig(DeviceProgramMotionMonitoringBlock genericBlock, TrackIndexMode trackZConfig) {
        int id = genericBlock.getL3Id(ConfigParameter.TRACK_Z_CONFIG);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.TRACK_Z_CONFIG, id);
        }
        int index = trackZConfigId.index();
        l3Solver.setL3Index(index, index+1, id);
        // The enum's id is stored; getTrackZConfig turns it back into a TrackIndexMode.
        l3Solver.set(trackZConfigId, trackZConfig.getID());
    }

    public void setTrackZIncrements(DeviceProgramMotionMonitoringBlock genericBlock, int trackZIncrements) {
        int id = genericBlock.getL3Id(ConfigParameter.TRACK_Z_INCREMENTS);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.TRACK_Z_INCREMENTS, id);
        }
        int index = trackZIncrementsId.index();
        l3Solver.setL3Index(index, index+1, id);
        l3Solver.set(trackZIncrementsId, trackZIncrements);
    }

    public void setTrackZMaxFrequency(DeviceProgramMotionMonitoringBlock genericBlock, int trackZMaxFrequency) {
        int id = genericBlock.getL3Id(ConfigParameter.TRACK_Z_MAX_FREQUENCY);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.TRACK_Z_MAX_FREQUENCY, id);
        }
        int index = trackZMaxFrequencyId.index();
        l3Solver.setL3Index(index, index+1, id);
        // Same scaling as the AB maximum frequency: 20 is stored as 20000.
        l3Solver.set(trackZMaxFrequencyId, trackZMaxFrequency*1000);
    }

    public void setSpeedHysteresisConfig(DeviceProgramMotionMonitoringBlock genericBlock, int speedHysteresisConfig) {
        int id = genericBlock.getL3Id(ConfigParameter.SPEED_HYSTERESIS);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.SPEED_HYSTERESIS, id);
        }
        int index = speedHysteresisId.index();
        l3Solver.setL3Index(index, index+1, id);
        l3Solver.set(speedHysteresisId, speedHysteresisConfig);
    }

    public void invertMotionDirection(DeviceProgramMotionMonitoringBlock genericBlock, boolean invertMotionDirection) {
        int id = genericBlock.getL3Id(ConfigParameter.INVERT_MOTION_DIRECTION);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.INVERT_MOTION_DIRECTION, id);
        }
        int index = invertMotionDirectionId.index();
        l3Solver.setL3Index(index, index+1, id);
        // Stored as a boolean and read back by getInvertMotionDirectionConfig as Boolean.
        l3Solver.set(invertMotionDirectionId, invertMotionDirection);
    }

    public void enableSTrackMonitoring(DeviceProgramMotionMonitoringBlock genericBlock, boolean enableSTrackMonitoring) {
        int id = genericBlock.getL3Id(ConfigParameter.S_TRACK_CONFIG);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.S_TRACK_CONFIG, id);
        }
        int index = sTrackConfigId.index();
        l3Solver.setL3Index(index, index+1, id);
        // The flag is stored directly; getSTrackConfig reads it as Boolean.
        l3Solver.set(sTrackConfigId, enableSTrackMonitoring);
    }

    public void setSTrackUMax(DeviceProgramMotionMonitoringBlock genericBlock, double sTrackUMax) {
        int id = genericBlock.getL3Id(ConfigParameter.S_TRACK_UMAX_CONFIG);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.S_TRACK_UMAX_CONFIG, id);
        }
        int index = sTrackUMaxConfigId.index();
        l3Solver.setL3Index(index, index+1, id);
        // Scaled by 1000 and truncated toward zero, so 1.2345 is stored as 1234 and read back as
        // 1.234.
        l3Solver.set(sTrackUMaxConfigId, (int)(sTrackUMax * 1000.0));
    }

    public void setSTrackUMin(DeviceProgramMotionMonitoringBlock genericBlock, double sTrackUMin) {
        int id = genericBlock.getL3Id(ConfigParameter.S_TRACK_UMIN_CONFIG);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.S_TRACK_UMIN_CONFIG, id);
        }
        int index = sTrackUMinConfigId.index();
        l3Solver.setL3Index(index, index+1, id);
        // Same truncation as the upper limit: -0.0019 is stored as -1.
        l3Solver.set(sTrackUMinConfigId, (int)(sTrackUMin * 1000.0));
    }

    public void setABZRatio(DeviceProgramMotionMonitoringBlock genericBlock, double abzRatioConfig) {
        int id = genericBlock.getL3Id(ConfigParameter.ABZ_RATIO_CONFIG);
        if(id == 0){
            id = _l3Manager.registerLevel3FixValue();
            genericBlock.putL3Id(ConfigParameter.ABZ_RATIO_CONFIG, id);
        }
        int index = abzRatioConfigId.index();
        l3Solver.setL3Index(index,index+1, id);
        // Kept with three decimals, so a ratio of 4.0 is stored as 4000.
        l3Solver.set(abzRatioConfigId, (int)(abzRatioConfig * 1000.0));
    }

    public SensorTypeCode getTrackABConfig() {
        // The stored integer is narrowed to a byte before lookup, so only its low eight bits
        // choose the sensor type.
        return SensorTypeCode.fromId(l3Solver.get(trackABConfigId, Integer.class).byteValue());
    }

    public long getTrackABIncrements() {
        return l3Solver.get(trackABIncrementsId, Long.class);
    }

    public int getTrackABMaxFrequency() {
       // Integer division drops any remainder, so 50999 stored reads as 50.
       return l3Solver.get(trackABMaxFrequencyId, Integer.class) / 1000;
    }

    public int getValidationCutOffFreq() {
        return l3Solver.get(validationCutOffFrequencyId, Integer.class) / 1000;
    }

    public TrackIndexMode getTrackZConfig() { 
        // Narrowed to a byte like the AB config before TrackIndexMode.fromId.
        return TrackIndexMode.fromId(l3Solver.get(trackZConfigId, Integer.class).byteValue());
    }

    public int getTrackZIncrements() {
        return (int)l3Solver.get(trackZIncrementsId, Integer.class);
    }

    public int getTrackZMaxFrequency() {
        // Reverses the ×1000 applied in setTrackZMaxFrequency by integer division.
        return l3Solver.get(trackZMaxFrequencyId, Integer.class) / 1000;
    }

    public int getSpeedHysteresis() {
        return l3Solver.get(speedHysteresisId, Integer.class);
    }

    public boolean getInvertMotionDirectionConfig() {
        return l3Solver.get(invertMotionDirectionId, Boolean.class);
    }

    public boolean getSTrackConfig() {
        return l3Solver.get(sTrackConfigId, Boolean.class);
    }

    public double getSTrackUMaxConfig() {
        // Divides by 1000.0 so the stored millivalue comes back as a double, for example 1234
        // gives 1.234.
        return l3Solver.get(sTrackUMaxConfigId, Integer.class) / 1000.0;
    }

    public double getSTrackUMinConfig() {
        return l3Solver.get(sTrackUMinConfigId, Integer.class) / 1000.0;
    }

    public double getABZRatio() {
        return l3Solver.get(abzRatioConfigId, Integer.class) / 1000.0;
    }
    
    protected int getAdditionalPhysicalBytesSizeForInput(){
        // The input header is counted here as well as in getPhysicalInputSize, and getNumInputs
        // depends on that to subtract it away.
        return INPUT_HEADER_SIZE +
            trackABConfigId.size() +
            trackABIncrementsId.size() +
            trackABMaxFrequencyId.size() +
            validationCutOffFrequencyId.size() +
            trackZConfigId.size() +
            trackZIncrementsId.size() +
            trackZMaxFrequencyId.size() +
            speedHysteresisId.size() +
            invertMotionDirectionId.size() +
            sTrackConfigId.size() +
            sTrackUMaxConfigId.size() +
            sTrackUMinConfigId.size() +
            abzRatioConfigId.size();
        
    }
    
    public void setBlockData(MotionSensorConfiguration newConfigData) throws BlockException {
        // The configuration is stored before it is checked, so it stays in place even when
        // validation throws.
        _configData = newConfigData;
        runConsistencyChecks(newConfigData);

    }

    private void runConsistencyChecks(MotionSensorConfiguration configData) {        
        // Validation is left entirely to the configuration object.
        configData.validateConfigurationData();
    }
    
    public void setL3ConfigData(DeviceProgramMotionMonitoringBlock genericBlock){
        // Same as calling setConfigDataIntoL3Store directly.
        setConfigDataIntoL3Store(genericBlock);
    }

    public MotionSensorConfiguration getBlockData() {
        // With no block manager there is no level-3 store to read, so a fresh configuration for
        // TTL_DIFFERENTIAL is returned.
        if (getBlockManager() == null) {
            return new MotionSensorConfiguration(SensorTypeCode.TTL_DIFFERENTIAL);
        }
        // Arguments must stay in the constructor's order; tolerance times and the frequency filter
        // are not passed here.
        return new MotionSensorConfiguration(
                getTrackABConfig(),
                getTrackABIncrements(),
                getTrackABMaxFrequency(),
                getValidationCutOffFreq(),
                getTrackZConfig(),
                getTrackZIncrements(),
                getTrackZMaxFrequency(),
                getSpeedHysteresis(),
                getInvertMotionDirectionConfig(),
                getSTrackConfig(),
                getSTrackUMaxConfig(),
                getSTrackUMinConfig(),
                getABZRatio());
    }

    public void setConfigDataIntoL3Store(DeviceProgramMotionMonitoringBlock genericBlock){
        
        // Picks the fail-safe level-3 table manager of the generic block's tables first, because
        // every setter below may register new ids through it.
        _l3Manager = genericBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
        setTrackABConfig(genericBlock, _configData.getTrackABConfig());
        setTrackABIncrements(genericBlock, _configData.getTrackABIncrement());
        setTrackABMaxFreq(genericBlock, _configData.getTrackABMaxFrequency());
        // The standstill frequency is written into the validation cut-off slot.
        setValidationCutOffFreq(genericBlock, _configData.getStandstillFrequency());
        setTrackZConfig(genericBlock, _configData.getTrackZConfig());
        setTrackZIncrements(genericBlock, _configData.getTrackZIncrement());
        setTrackZMaxFrequency(genericBlock, _configData.getTrackZMaxFrequency());
        setSpeedHysteresisConfig(genericBlock, _configData.getSpeedHysteresis());
        invertMotionDirection(genericBlock, _configData.isMotionDirectionInverted());
        enableSTrackMonitoring(genericBlock, _configData.isSTrackMonitored());
        setSTrackUMax(genericBlock, _configData.getSTrackUMax());
        setSTrackUMin(genericBlock, _configData.getSTrackUMin());
        setABZRatio(genericBlock, _configData.getABZRatio());
    }

    private boolean areFilterTimesActive(MotionSensorConfiguration configData) {
        // True when any of the three tolerance times is nonzero; the frequency filter is not
        // checked.
        return configData.getABToleranceTime() != 0
                || configData.getSToleranceTime() != 0
                || configData.getZToleranceTime() != 0;
    }

    @Override
    public SafetyBlockType getBlockType() {
        // Identifies this block type to the rest of the block system, for example when cloneBlock
        // builds the generic block.
        return SafetyBlockType.DP_MOTION_MONITORING_BLOCK;
    }
}
