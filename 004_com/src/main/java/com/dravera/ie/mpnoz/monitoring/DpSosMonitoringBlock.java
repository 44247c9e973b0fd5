/*
 * Represents an axis safety block with module ID 38 that holds one tolerance value in the level-3
 * store at byte offset 10, and converts it into a SafeOperatingStopBlock. cloneBlock rebuilds an
 * instance from raw content bytes, and createGenericDPSOSMonitoringElement moves the tolerance L3
 * id, the identity, the settings and the IO flags onto the new block. The stream places one
 * two-byte output at byte 6, one two-byte input at byte 8, and the tolerance after them; the byte
 * input and output accessors read and write those positions directly. Settings that setBlockData
 * keeps in _configData reach the L3 store only when setConfigDataIntoL3Store runs.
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
import com.dravera.ie.mpnoz.accel.range.block.SafeOperatingStopBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeOperatingStopBlockBuilder;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.SosSettings;
import com.dravera.ie.mpnoz.model.monitoring2.SafeOperatingStopMonitoringSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class DpSosMonitoringBlock extends AxisBlock {
    private static final Logger logger = LoggerFactory.getLogger(DpSosMonitoringBlock.class);

    public static final short PHYSICAL_MODULE_ID = 38;

    /**
     * Offset 10 is the first byte after the output at 6–7 and the input at 8–9.
     */
    private static SizedIndex tolerance = IndexSizeFactory.of(10).create();

    protected final static int inputBaseSize = 2;
    protected final static int inputCount = 1;
    protected final static int outputCount = 1;
    protected final static int outputSize = 2;
    protected final static int inputWidth = 2;
    protected final static int outputWidth = 2;

    private final static int statusFlagsSize = 2;
    private final static int ioFlagsSize = 2;

    /**
     * Set only by setBlockData; setConfigDataIntoL3Store dereferences it, so it must be set before
     * that call, and getBlockData does not read it.
     */
    private SosSettings _configData;

    private static final long serialVersionUID = 5670724671368028034L;

    /**
     * A BlockException from setBlockData is logged and the block is still created.
     */
    public DpSosMonitoringBlock(BlockWorkspace blockManager, byte major, int minor, byte dimension,
                                SosSettings setup) {
        super(blockManager, major, minor, dimension);

        try {
            setBlockData(setup);
        } catch (BlockException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    /**
     * Leaves _configData null until setBlockData is called.
     */
    public DpSosMonitoringBlock(BlockWorkspace blockManager, byte major, int minor, byte dimension) {
        super(blockManager, major, minor, dimension);
    }

    private DpSosMonitoringBlock(BlockWorkspace blockManager, byte[] content, byte[] diagnosticIds) {
        super(blockManager, content, diagnosticIds);
    }

    /**
     * Returns a SafeOperatingStopBlock built from a temporary copy of the raw bytes, not a
     * DpSosMonitoringBlock.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManger, byte[] content, byte[] diagnosticIds) {
        DpSosMonitoringBlock tempBlock = new DpSosMonitoringBlock(blockManger, content,
                diagnosticIds);
        return createGenericDPSOSMonitoringElement(tempBlock, blockManger);
    }

    /**
     * Create a generic DP SOS monitoring block.
     *
     * @param sourceBlock  the block to be replaced
     * @param blockManager the block manager this block belongs to (can be null)
     * @return a IE block with the same information
     */
    protected SafeOperatingStopBlock createGenericDPSOSMonitoringElement(DpSosMonitoringBlock sourceBlock, BlockWorkspace blockManager) {
        // initialization of new block
        if (blockManager == null)
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager()
                    .getBlockManager();

        // The manager is attached before the settings are read from the source's L3 store below.
        sourceBlock.setBlockManager(blockManager);

        SafetyBlockType type = sourceBlock.getBlockType();
        byte major = sourceBlock.getX();
        int minor = sourceBlock.getY();
        byte dimension = sourceBlock.getAxisType();
        SosSettings config = sourceBlock.getBlockData();

        SafeOperatingStopBlockBuilder builder = SafeOperatingStopBlock.create(type, major, minor, dimension);
        builder.blockManager(blockManager);
        SafeOperatingStopBlock replacedBlock = builder.build();

        // move L3 to new block
        int newLevel3Id = sourceBlock.l3Solver.getIndex(tolerance);
        // The source's tolerance id is reused, so setTolerance registers a new L3 value only when
        // this id is 0.
        replacedBlock.setToleranceL3Id(newLevel3Id);

        replacedBlock.setUniqueId(sourceBlock.getUniqueId());
        replacedBlock.setDiagnosticModuleID(sourceBlock.getDiagnosticModuleID());

        // copy L3 data to new blocks L3 store
        try {
            // A BlockException is shown in an error dialog and logged, and the new block is still
            // returned.
            replacedBlock.setBlockData(config);
        } catch (BlockException e) {
            AppController.getInstance().openErrorDialog(e.getMessage());
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        replacedBlock.setIOFlagsToGenericBlock(sourceBlock); // Reset old IO
        // flags

        return replacedBlock;
    }

    @Override
    public int getPhysicalInputSize() {
        // 2 + (4 + tolerance.size()) bytes in total.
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
        return SafeOperatingStopBlock.ERROR_DISPLAY_BLOCK_NAME;
    }

    protected int getAdditionalPhysicalBytesSizeForInput() {
        return 4 + tolerance.size();
    }

    @Override
    public int getNumInputs() {
        // Subtracting the additional bytes leaves inputBaseSize, so 2 / 2 = 1 input.
        return (getPhysicalInputSize() - getAdditionalPhysicalBytesSizeForInput()) / 2;
    }

    @Override
    public int getNumOutputs() {
        return getPhysicalOutputSize() / 2;
    }

    @Override
    public boolean setByteInput(byte indexInput, byte lvalue, byte hvalue) {
        // inputs follow the outputs
        int startIndex = 6 + getPhysicalOutputSize();

        // byte index
        startIndex += (indexInput * 2);
        // Inputs follow the outputs at 6 + 2 = 8, two bytes each with the low byte first, so index
        // 0 writes bytes 8 and 9. No range check is made here, so the index must be below
        // getNumInputs().
        setTableByteStreamIndex(startIndex, lvalue);
        setTableByteStreamIndex(startIndex + 1, hvalue);

        return true;
    }

    @Override
    public byte[] getByteInput(byte indexInput) {
        int startIndex = 6 + getPhysicalOutputSize();
        byte[] result;
        // check if index isn't out of range
        int numInputs = getNumInputs();

        // Negative or too-large indices return NO_CONNECTION_BYTES instead of reading the stream;
        // only index 0 passes, since there is one input.
        if ((indexInput >= 0) && (indexInput < numInputs)) {
            result = new byte[2];
            startIndex += (indexInput * 2);
            result[0] = getTableByteStreamIndex(startIndex);
            result[1] = getTableByteStreamIndex(startIndex + 1);
            return result;
        }

        return NO_CONNECTION_BYTES;
    }

    @Override
    public boolean setByteOutput(byte indexOutput, byte lvalue, byte hvalue) {
        int startIndex = 6;

        // byte index
        startIndex += (indexOutput * 2);
        // Outputs start at byte 6 with the low byte first, so index 0 writes bytes 6 and 7;
        // without a range check the index must be below getNumOutputs().
        setTableByteStreamIndex(startIndex, lvalue);
        int newIndex = startIndex + 1;
        setTableByteStreamIndex(newIndex, hvalue);

        return true;
    }

    @Override
    public byte[] getByteOutput(byte indexOutput) {
        int startIndex = 6;
        byte[] result;
        // check if index isn't out of range
        int numOutputs = getNumOutputs();
        // getNumOutputs is 2 / 2 = 1, so only index 0 reads bytes 6 and 7.
        if ((indexOutput >= 0) && (indexOutput < numOutputs)) {
            result = new byte[2];
            startIndex += (indexOutput * 2);
            result[0] = getTableByteStreamIndex(startIndex);
            result[1] = getTableByteStreamIndex(startIndex + 1);
            return result;
        }

        return NO_CONNECTION_BYTES;
    }

    /**
     * An id of 0 means replacedBlock has no entry yet, so a new fixed value is registered through
     * _l3Manager, which setConfigDataIntoL3Store assigns first. The id is then bound to bytes 10
     * and 11 and the value written through this block's l3Solver.
     */
    private void setTolerance(SafeOperatingStopBlock replacedBlock, long value) {
        int newLevel3Id = replacedBlock.getToleranceL3Id();

        if (newLevel3Id == 0) {
            // new block so register new L3 value
            newLevel3Id = _l3Manager.registerLevel3FixValue();
            replacedBlock.setToleranceL3Id(newLevel3Id);
        }

        int startIndex = tolerance.index();
        l3Solver.setL3Index(startIndex, startIndex + 1, newLevel3Id);
        l3Solver.set(tolerance, value);
    }

    private long getTolerance() {
        // Reads the tolerance as a Long from this block's L3 store.
        return l3Solver.get(tolerance, Long.class);
    }

    /**
     * Only stores the reference; the value reaches the L3 store through setConfigDataIntoL3Store.
     */
    public void setBlockData(SosSettings setup) throws BlockException {
        _configData = setup;
    }

    public SosSettings getBlockData() {
        // Builds a new settings object from the stored tolerance on every call, without caching it
        // and without checking for a block manager.
        return new SafeOperatingStopMonitoringSettings(getTolerance());
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.DP_SOS_MONITORING_BLOCK;
    }

    public void setConfigDataIntoL3Store(SafeOperatingStopBlock replacedBlock) {
        // The fail-safe fixed-value table manager comes from replacedBlock's manager and must be
        // set before setTolerance, which may register a new entry with it.
        _l3Manager = replacedBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

        // write config data into L3 store
        setTolerance(replacedBlock, _configData.getTolerance());
    }

}
