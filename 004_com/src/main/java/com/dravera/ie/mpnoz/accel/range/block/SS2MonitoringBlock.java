package com.dravera.ie.mpnoz.accel.range.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value.ObservableAttributeValue;
import com.dravera.ie.mpnoz.j.a.a.b.l3store.PulseBlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockQuery;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DataValidatable;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.ToleranceStandstillSettings;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.monitoring2.StandstillToleranceConfig;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.model.units.UnitConversion;
import com.dravera.ie.mpnoz.monitoring.Dpss2MonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.checks.GenericHardwareModuleBlockPaste;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.hamcrest.Matchers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Device program block for SS2 monitoring of one axis, limited to one instance per axis and DP
 * type.
 */
public class SS2MonitoringBlock extends AbstractMotionMonitoringBlock implements RoundingProblemSource, DpTypedBlock,
        ResetInputAware, DataValidatable {

    /**
     * Default serial version UID
     */
    private static final long serialVersionUID = 1079834139364964031L;

    /**
     * SLF4J logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SS2MonitoringBlock.class);

    /**
     * Maximum number of instances per axis
     */
    public static final int MAX_NUM_INSTANCES = 1;

    /**
     * The internal name represents the identifier for the Block.
     */
    public static String ERROR_DISPLAY_BLOCK_NAME = "SAFE_STOP_2_MONITORING_BLOCK";
    protected static final int DEFAULT_VERSION = 1;

    /**
     * Standstill tolerance configuration of the block
     */
    private ToleranceStandstillSettings _blockData;

    /**
     * User defined units of this block
     */
    private ConversionSettings userDefinedUnit;

    /**
     * Hold L3 values map of MonitoringParameter and L3 unique Id
     */
    private Map<MonitoringParameter, Integer> _l3ConfigMap = new HashMap<>();

    static BlockValidator<SS2MonitoringBlock> validator = new SS2MonitoringBlockValidator();

    /**
     * @param blockType the block type
     * @param x x coordinate
     * @param y y coordinate
     * @param axis the axis type
     * @return builder Dpss2MonitoringElementBuilder which holds part of block data
     */
    public static Dpss2MonitoringElementBuilder newBuilder(SafetyBlockType blockType, int x, int y, byte axis) {
        return new Dpss2MonitoringElementBuilder(blockType, x, y, axis);
    }

    /**
     * Constructs the SS2MonitoringBlock from the given builder
     *
     * @param builder Dpss2MonitoringElementBuilder object which is already created and added data to the builder
     */
    SS2MonitoringBlock(Dpss2MonitoringElementBuilder builder) {
        // Init block properties
        this._blockType = builder._blockType;
        this._xPos = builder._x;
        this._yPos = builder._y;
        this._numInputs = builder._numInputs;
        this._numOutputs = builder._numOutputs;
        this._axisType = builder._axisType;

        // Set default IO data
        setBlockManager(builder._blockManager);
        setDefaultIOData();

        // Gives the new block default block data so it is never null after building.
        setDefaultConfiguration();

        // Init block rules
        setPasteRule(new GenericHardwareModuleBlockPaste(this));
        // Set DP type
        setDPType(ProgramBlockType.SS2_M);

    }


    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace table) {
        // Table and UUID arguments are not used; the copy constructor builds the clone.
        return new SS2MonitoringBlock(this);
    }

    /**
     * Clones the Block
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace table, byte[] dependencyBlockUUid, byte[] clonedBlockUUID) {
        return new SS2MonitoringBlock(this);
    }


    /**
     *
     * @param other the SS2MonitoringBlock instance to copy
     */
    public SS2MonitoringBlock(SS2MonitoringBlock other) {
        this._blockType = other._blockType;
        this._xPos = other._xPos;
        this._yPos = other._yPos;
        this._axisType = other._axisType;
        setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
        setLocationDescription(other.getLocationDescription());
        setLocationDescTranslationKey(other.getLocationDescTranslationKey());
        setBlockManager(other.getBlockManager());
        setDiagnosticModuleID(other.getDiagnosticModuleID());
        setDiagnosticInstanceIds(other.getDiagnosticInstanceIds());
        // The copy keeps the unique id of the original block.
        this._uniqueId = other._uniqueId;

        this._numInputs = other._numInputs;
        this._numOutputs = other._numOutputs;

        // Each list is rebuilt from new Range2 objects, so the copy's ranges are separate from the
        // original's.
        this._byteInputList = other._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intInputList = other._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._byteOutputList = other._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intOutputList = other._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
        this.inputNegation = Arrays.copyOf(other.inputNegation, other.inputNegation.length);
        this.outputNegation = Arrays.copyOf(other.outputNegation, other.outputNegation.length);

        // clone block data
        try {
            // Skips the consistency checks, so the block data is set even without a Motion Monitor
            // on the axis.
            setBlockData((ToleranceStandstillSettings) ((StandstillToleranceConfig) other.getBlockData()).clone(), false);
        } catch (CloneNotSupportedException e) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (BlockException e) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }

        // Copies the L3 id entries into a new map owned by this block.
        cloneL3Keys(other);

        setDPType(other.getDPType());
        setPasteRule(new GenericHardwareModuleBlockPaste(this));

    }


    @Override
    public List<Object> getCopyData(final TableBlock2 ownerBlock) {

        List<Object> copiedObjects = new ArrayList<Object>();

        ToleranceStandstillSettings standstillToleranceConfig = this.getBlockData();

        try {
            // The list holds exactly one entry, the clone of the block data, unless cloning fails.
            copiedObjects.add(
                    (ToleranceStandstillSettings) ((StandstillToleranceConfig) standstillToleranceConfig).clone());

        } catch (CloneNotSupportedException e) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }

        return copiedObjects;

    }


    /**
     * Prepares the paste action of this SS2MonitoringBlock block
     *
     * @param pasteService provides the blocks and connection between them for a block
     *
     * @param hardwareConfig the hardware configuration
     *
     * @param index the index
     */
    @Override
    public IPasteResult prepareToPaste(final BlockPasteService pasteService, final HardwareConfigManager hardwareConfig,
            final int index) {

        // Instance limits are checked against the SSM2 blocks of both axis 1 and axis 2.
        List spm1MotionBlocks =
                this.getBlockManager().getDeviceProgramSSM2BlocksForAxis((byte) 1);
        List spm2MotionBlocks =
                this.getBlockManager().getDeviceProgramSSM2BlocksForAxis((byte) 2);
        IPasteResult result = processChildMotionBlockForPasteAction(pasteService, this.getAxisType(),
                this.getMaxNumInstances(), spm1MotionBlocks, spm2MotionBlocks, false, null);
        // Returns before block data or L3 keys are touched when the instance checks fail.
        if (!result.getResult()) {
            return result;
        }

        // Element 0 of the stored copy data is taken as the block data; getCopyData places the
        // block-data clone at that index.
        final ToleranceStandstillSettings copiedObjectStandstillToleranceConfig =
                (ToleranceStandstillSettings) this.getStoredCopyData().get(0);
        try {

            this.setBlockData(copiedObjectStandstillToleranceConfig, true);
        } catch (BlockException e) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        // The pasted block must not keep the source block's L3 ids, so they are cleared and have
        // to be assigned again.
        this.resetL3Keys();
        return result;
    }


    @Override
    public boolean processCopyData(final List<Object> copiedObjects, final boolean equipmentIdOutOfRange) {

        // Temporary blocks get PVIS switched off and a single zero diagnostic instance id.
        if (this.isTempBlock()) {
            activatePVIS(false);

            setDiagnosticInstanceIds(new byte[] {0x00});
        }

        return true;
    }

    public ToleranceStandstillSettings getBlockData() {
        return _blockData;
    }

    /**
     * Sets the block data, optionally running the consistency checks first.
     *
     * @param blockData the new block data
     * @param doConsistencyChecks whether the consistency checks are run
     * @throws BlockException if the consistency checks fail
     */
    public void setBlockData(final ToleranceStandstillSettings blockData, boolean doConsistencyChecks)
            throws BlockException {
        // The checks only require a Motion Monitor on this axis; the data itself is not examined,
        // and on failure the field stays unchanged.
        if (doConsistencyChecks) {
            runConsistencyChecks(blockData);
        }
        this._blockData = blockData;
    }

    private void runConsistencyChecks(final ToleranceStandstillSettings blockData) throws BlockException {
        if (!isAxisValid()) {
            throw new BlockException("There is no Motion Monitor assigned to this axis.");
        }
    }

    @Override
    public String getInternalBlockName() {
        // The same fixed identifier is returned for every instance.
        return ERROR_DISPLAY_BLOCK_NAME;
    }

    public static int getMaxNumInstances() {
        return MAX_NUM_INSTANCES;
    }

    /**
     * Created on first access, so this never returns null.
     */
    public ConversionSettings getUserDefinedUnit() {
        if (userDefinedUnit == null) {
            resetUserDefinedUnit();
        }
        return userDefinedUnit;
    }

    public void resetUserDefinedUnit() {
        // Creates a unit only when none exists; an existing unit is kept as is.
        if (userDefinedUnit == null) {
            userDefinedUnit = new ConversionSettings();
        }
    }

    @Override
    protected void setDefaultConfiguration() {
        // A newly built block starts with a fresh standstill tolerance configuration.
        _blockData = new StandstillToleranceConfig();
    }

    @Override
    public Object clone() {
        SS2MonitoringBlock clonedBlock = (SS2MonitoringBlock) super.clone();

        // A new map is set rather than clearing the shared one, so the source block's L3 entries
        // are left untouched.
        clonedBlock.setL3ConfigMap(
                getL3ConfigMap().entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue())));

        // Block data is cloned without consistency checks; on failure the exception is only logged
        // and the clone is still returned.
        try {
            clonedBlock
                    .setBlockData((ToleranceStandstillSettings) ((StandstillToleranceConfig) getBlockData()).clone(),
                            false);
        } catch (CloneNotSupportedException e) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (BlockException e) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }

        return clonedBlock;
    }



    /**
     * Check if the UDU has rounding problem with the corresponding SS2MonitoringBlock.
     *
     * @return {@code true} if the block data has a rounding problem with the UDU
     */
    @Override
    public boolean hasRoundingProblem() {
        // Rounding is judged against the user defined unit of the axis's motion monitoring block,
        // not this block's own unit.
        DeviceProgramMotionMonitoringBlock dpMotionMonitoringBlock =
                this.getBlockManager().getDeviceProgramMotionMonitoringBlockByAxis(this.getAxisType());
        if (dpMotionMonitoringBlock == null || isTempBlock()) {
            return false;
        }
        final ConversionSettings udu = dpMotionMonitoringBlock.getUserDefinedUnit();
        return hasRoundingProblems(udu);

    }

    /**
     * Checks if the blockData field has rounding problem with the UDU
     * 
     * @param userDefinedUnit the user defined unit to check against
     * @return {@code true} if a rounding problem exists
     */
    @Override
    public boolean hasRoundingProblems(ConversionSettings userDefinedUnit) {
        UnitConversion mechanicalUnitConversion = userDefinedUnit.getMechanicalUnitConversion();
        UnitConversion speedUnitConversion = userDefinedUnit.getSpeedUnitConversion();

        boolean hasRoundingProblem = false;
        // Get the field and check against corresponding udu for rounding problems
        if (mechanicalUnitConversion.isEnabled()) {
            hasRoundingProblem |= hasInvalidConversion(mechanicalUnitConversion, _blockData.getTolerance());
        }

        if (speedUnitConversion.isEnabled()) {
            hasRoundingProblem |= hasInvalidConversion(speedUnitConversion, _blockData.getStandstillLimit());
        }
        return hasRoundingProblem;
    }

    /**
     * Checks if the int value has rounding problem with the unit conversion
     * 
     * @param conversion the unit conversion
     * @param value the value to check
     * @return {@code true} if the value cannot be converted without a rounding problem
     */
    private boolean hasInvalidConversion(UnitConversion conversion, int value) {
        // A zero value never counts as a rounding problem.
        if (value == 0) {
            return false;
        }
        ObservableAttributeValue<Integer> intValue = new ObservableAttributeValue<>();
        intValue.setDefinedUnit(Integer.class, conversion);
        intValue.setPlainValue(new Integer(value));
        // A rounding problem only counts when the value cannot be corrected automatically.
        return intValue.hasRoundingProblem() && intValue.canBeAutomaticallySet() == false;
    }

    /**
     * Checks if the long value has rounding problem with the unit conversion
     * 
     * @param conversionRecord the unit conversion
     * @param value the value to check
     * @return {@code true} if the value cannot be converted without a rounding problem
     */
    private boolean hasInvalidConversion(UnitConversion conversionRecord, long value) {
        ObservableAttributeValue<Long> observable = new ObservableAttributeValue<>();
        observable.setDefinedUnit(Long.class, conversionRecord);
        observable.setPlainValue(new Long(value));
        return observable.hasRoundingProblem() && observable.canBeAutomaticallySet() == false;
    }

    /**
     * Method to provide the rounding problem description.
     *
     * @return the rounding problem description
     */
    @Override
    public String getRoundingProblemDescription() {
        return ROUNDING_PROBLEM_MESSAGE;
    }

    /**
     * SneakyThrows lets the checked BlockException leave this method even though the signature
     * declares no throws clause.
     */
    @Override
    @SneakyThrows
    public boolean canAddBlock(BlockWorkspace blockTable) throws BlockException {
        if (!blockTable.getTableManager().isDeviceProgram()) {
            LOGGER.warn("SS2 Monitoring blocks are not allowed for user programs");
            throw new BlockException(
                    "Cannot add a Device Program SS2 Monitoring block (" + this.getClass().getSimpleName()
                            + ") to a user program");
        }
        // The cast requires the workspace to implement DeviceProgramMotionBlocks; the query counts
        // existing blocks with this axis and DP type.
        List<?> deviceProgramMotionMonitoringBlocks = ((DeviceProgramMotionBlocks) blockTable)
                .queryForDeviceProgramMotionBlocks(Matchers.allOf(
                        BlockQuery.axisEquals(getAxisType()),
                        BlockQuery.typeEquals(getDPType())));
        // MAX_NUM_INSTANCES is 1, so a second block with the same axis and DP type is rejected.
        if (deviceProgramMotionMonitoringBlocks.size() >= MAX_NUM_INSTANCES) {
            LOGGER.debug("We already have " + MAX_NUM_INSTANCES + " instances of " + getDPType() + " for axis=" +
                    getAxisType());
            throw new BlockException(
                    "We already have " + MAX_NUM_INSTANCES + " instances of " + getDPType() + " for axis=" +
                            getAxisType());
        }

        return super.canAddBlock(blockTable);
    }

    @Override
    public boolean hasInvalidData() {
        return hasInvalidRangeValues();
    }
    
    /**
     * Check if the standstill limit is in the valid range. The lower limit is 10, the upper limit is derived from the
     * track A/B maximum frequency of the motion monitoring block of the same axis.
     *
     * @return {@code true} if the block has invalid range values
     */
    private boolean hasInvalidRangeValues() {
        // Range limits apply only while automatic STO is enabled; otherwise any standstill limit
        // is accepted.
        if (!getBlockData().isAutomaticSTO()) {
            return false;
        }

        DeviceProgramMotionMonitoringBlock dpMotionMonitoringBlock =
                this.getBlockManager().getDeviceProgramMotionMonitoringBlockByAxis(this.getAxisType());
        // With no motion monitoring block on this axis, or for a temporary block, there is no
        // upper bound to check against.
        if (dpMotionMonitoringBlock == null || isTempBlock()) {
            return false;
        }

        final ConversionSettings userDefinedUnit = dpMotionMonitoringBlock.getUserDefinedUnit();
        // With a speed user defined unit the limit is held in user units, so these raw bounds do
        // not apply and the check is skipped.
        if (userDefinedUnit.getSpeedUnitConversion().isEnabled()) {
            return false;
        }

        double blockTrackMaxFrequencyKHz = dpMotionMonitoringBlock.getBlockData().getTrackABMaxFrequency() * 1000;
        double blockStandstillLimit = getBlockData().getStandstillLimit();
        
        // Worked example: a track A/B maximum frequency of 5 gives an upper limit of 5000, so
        // standstill limits from 10 to 5000 inclusive pass, while 9 or 5001 count as a range
        // violation.
        return blockStandstillLimit < 10 || blockStandstillLimit > blockTrackMaxFrequencyKHz;
    }

    @Override
    public String getProblemDescription() {

        return MPNOZResourceManager.instance().getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_SS2_MONITORING_ELEMENT")
                + " " + MPNOZResourceManager.instance()
                .getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_BLOCK_HAS_RANGE_VIOLATION");
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte inputId) {

        // Device programs below version 2 allow only safe connections on every input.
        if (((DeviceProgramTable) getBlockManager().getTableManager()).getDeviceProgramVersionInt() < 2) {
            return ConnectionType2.SAFE_ONLY;
        }
        // allow SAFE_OR_STANDARD connection for reset input
        if (inputId == 1) {
            return ConnectionType2.SAFE_OR_STANDARD;
        }
        return ConnectionType2.SAFE_ONLY;
    }


    @Override
    public boolean isConnectedToAStandardInput(byte inputId) {

        if (((DeviceProgramTable) getBlockManager().getTableManager()).getDeviceProgramVersionInt() < 2) {
            return super.isConnectedToAStandardInput(inputId);
        }
        // if input is connected to standard input
        if (isStandardHighByte(getByteInput(inputId)[0])) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isConnectedToAResetStandardInput() {
        return isConnectedToAStandardInput((byte) 1);
    }

    @Override
    protected void cleanUpL3Data() {
        // delete all L3-UnitIds from the mgr
        Level3FixValueAccess l3MgrIf = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
        // Unregisters every stored L3 id from the fail-safe table; the map entries themselves
        // remain.
        for (Integer l3UniqueId : _l3ConfigMap.values()) {
            l3MgrIf.unRegisterLevel3FixValue(l3UniqueId);
        }
    }

    @Override
    protected void cloneL3Keys(TableBlock2 oldBlock) {
        // Replaced by a new map holding the same keys and values as the other block's map.
        _l3ConfigMap.clear();
        _l3ConfigMap = ((SS2MonitoringBlock) oldBlock).getL3ConfigMap().entrySet().stream()
                .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
    }

    public void putL3Id(final MonitoringParameter context, final int l3Id) {
        _l3ConfigMap.put(context, l3Id);
    }

    public int getL3Id(final MonitoringParameter context) {
        // Returns 0 when no L3 id is stored for the context.
        int uniqueId = 0;
        if (_l3ConfigMap.containsKey(context)) {
            uniqueId = _l3ConfigMap.get(context);
        }
        return uniqueId;
    }

    /**
     * @return the L3ConfigMap
     */
    public Map<MonitoringParameter, Integer> getL3ConfigMap() {
        // Returns the live map; changes through it affect this block.
        return _l3ConfigMap;
    }

    /**
     * @param l3ConfigMap the l3ConfigMap to set
     */
    public void setL3ConfigMap(final Map<MonitoringParameter, Integer> l3ConfigMap) {
        // Stores the given map itself, without copying it.
        this._l3ConfigMap = l3ConfigMap;
    }

    protected void resetL3Keys() {
        _l3ConfigMap.clear();
    }

    /**
     * This method is used to create block object while bytestream generation.
     *
     * @return block
     */
    @Override
    public Dpss2MonitoringBlock getBlockForBSGenerator() {

        PulseBlockGenerator<SS2MonitoringBlock, Dpss2MonitoringBlock> generator = new PulseBlockGenerator<>();
        try {
            // Returns null when the block cannot be created, so callers must handle a null result.
            return generator.generateBlockForBS(this);
        } catch (BlockCreationException e1) {
            LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", e1);
            return null;
        }

    }

}
