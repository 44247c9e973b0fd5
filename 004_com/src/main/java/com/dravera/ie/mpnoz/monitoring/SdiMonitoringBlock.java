/*
 * Describes a generic per-axis direction monitoring block that holds two settings, a
 * negative-direction flag and a long tolerance, and can convert itself into a
 * SafeDirectionMonitoringBlock. Settings passed to the constructor or to setBlockData are kept in
 * _configuration, but getBlockData always reads the current flag and tolerance from the l3Solver
 * slots named by the two static SizedIndex fields. cloneBlock restores a bare instance from bytes,
 * and createGenericDPSDIMonitoringElement moves its position, slot ids, identity, settings and I/O
 * flags onto a new specific block. setConfigDataIntoL3Store writes _configuration into fixed-value
 * slots and records their ids on the given block.
 */
package com.dravera.ie.mpnoz.monitoring;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.accel.range.block.SafeDirectionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SdiElementBuilder;
import com.dravera.ie.mpnoz.accel.range.block.MonitoringParameter;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.DirectionData;
import com.dravera.ie.mpnoz.middleware.config.SdiDirectionSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Safe direction monitoring block, its block data is returned as DirectionData
 */

public class SdiMonitoringBlock extends AxisBlock {

    private static final Logger logger = LoggerFactory.getLogger(SdiMonitoringBlock.class);

    /**
     * Start index of block inputs in modbus area (counted from 0)
     */
    private static final int START_INDEX_INPUTS_MB1 = 8;

    /**
     * Start index of block outputs in modbus area (counted from 0)
     */
    private static final int START_INDEX_OUTPUTS_MB1 = 6;

    public static final short SDI_MODULE_ID = 0x0025;

    /**
     * These indexes are static, so all instances share one layout, with the direction flag at
     * position 10 and the tolerance at 12. Their sizes also count into the input size.
     */
    private static SizedIndex directionElement = IndexSizeFactory.of(10).create();
    private static SizedIndex toleranceElement = IndexSizeFactory.of(12).create();

    /**
     * Returned by getInternalBlockName. This name is kept here rather than taken from the specific
     * block class.
     */
    private static String internalBlockName = "SAFE_DIRECTION_MONITORING_BLOCK";

    private static final int PHYSICAL_OUTPUT_SIZE = 2;

    private static final int BASE_INPUT_SIZE = 2;

    private static final long serialVersionUID = 1L;

    /**
     * Holds the settings from the constructor or from setBlockData. Only setConfigDataIntoL3Store
     * reads it, and it must be non-null by then.
     */
    private SdiDirectionSettings _configuration;

    /**
     * Constructor for SDI monitoring block by assigning position
     *
     * @param blockManager
     * @param x
     * @param y
     * @param axis
     * @param sdiData
     */
    public SdiMonitoringBlock(BlockWorkspace blockManager, byte x, int y, byte axis, SdiDirectionSettings sdiData) {
        super(blockManager, x, y, axis);
        try {
            if (false) {
                throw (BlockException) null;
            }
            // The settings are only stored here; no L3 slot is written until
            // setConfigDataIntoL3Store runs.
            setBlockData(sdiData);
        } catch (BlockException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    /**
     * Constructor for clone/de-serialize purpose
     *
     * @param blockManager
     * @param generalBytes
     * @param extraBytes
     */
    private SdiMonitoringBlock(BlockWorkspace blockManager, byte[] generalBytes, byte[] extraBytes) {
        super(blockManager, generalBytes, extraBytes);
    }

    public SdiMonitoringBlock(BlockWorkspace blockManager, byte x, int y, byte axType) {
        // _configuration stays null for a block made this way.
        super(blockManager, x, y, axType);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace bm, byte[] generalBytes, byte[] extraBytes) {
        // Returns a SafeDirectionMonitoringBlock built from the byte-restored instance, not an
        // SdiMonitoringBlock.
        return createGenericDPSDIMonitoringElement(new SdiMonitoringBlock(bm, generalBytes, extraBytes), bm);
    }
    
    protected SafeDirectionMonitoringBlock createGenericDPSDIMonitoringElement(SdiMonitoringBlock element, BlockWorkspace blockManager){
        
        // Falls back to the block manager of the project's main program when none is given.
        if(blockManager == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }
        
        // The block manager is set on the element before its settings are read below.
        element.setBlockManager(blockManager);
        SafetyBlockType safetyBlockType = element.getBlockType();
        byte elementX = element.getX();
        int elementY = element.getY();
        byte elementAxis = element.getAxisType();
        SdiDirectionSettings data = element.getBlockData();
                
        SdiElementBuilder builder = SafeDirectionMonitoringBlock.create(safetyBlockType, elementX, elementY, elementAxis);
        builder.blockManager(blockManager);
        
        SafeDirectionMonitoringBlock safeDirectionMonitoringBlock = builder.build();      
       
        // The element's tolerance and direction slot indexes become the new block's ids for the
        // matching parameters, so both blocks refer to the same stored values.
        int index = element.l3Solver.getIndex(toleranceElement);
        safeDirectionMonitoringBlock.putL3Id(MonitoringParameter.TOLERANCE, index);
        
        int index1 = element.l3Solver.getIndex(directionElement);
        safeDirectionMonitoringBlock.putL3Id(MonitoringParameter.DIRECTION, index1);
        
        safeDirectionMonitoringBlock.setUniqueId(element.getUniqueId());
        safeDirectionMonitoringBlock.setDiagnosticModuleID(element.getDiagnosticModuleID());
        
        try {
            // The false flag is passed on to the specific block's setBlockData. If a
            // BlockException occurs, it is shown in a dialog and logged, and the block is still
            // returned.
            safeDirectionMonitoringBlock.setBlockData(data, false);
        } catch (BlockException e) {
            // show error for incorrect value
            AppController.getInstance().openErrorDialog(e.getMessage());
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        safeDirectionMonitoringBlock.setIOFlagsToGenericBlock(element);
        
        return safeDirectionMonitoringBlock;
    }

    @Override
    public int getNumInputs() {
        // The physical input size is BASE_INPUT_SIZE plus the settings bytes, so subtracting those
        // bytes leaves 2. The result is therefore 2 / 2 = 1 input, whatever the index sizes are.
        return (getPhysicalInputSize() - getAdditionalPhysicalBytesSizeForInput()) / 2;
    }
    
    protected int getAdditionalPhysicalBytesSizeForInput() {
        // A fixed four bytes plus the sizes of the direction and tolerance indexes.
        return 4 + directionElement.size()+toleranceElement.size();
   }

    @Override
    public int getNumOutputs() {
        // With PHYSICAL_OUTPUT_SIZE at 2, this gives 2 / 2 = 1 output.
        return getPhysicalOutputSize() / 2;
    }

    public SdiDirectionSettings getBlockData() {
        // Reads the flag and tolerance from the l3Solver on each call rather than returning
        // _configuration, so the result reflects what is currently stored in the slots.
        return new DirectionData(getDirection(), getTolerance());
    }

    public void setBlockData(SdiDirectionSettings data) { 
        // Replaces the stored settings only. A later getBlockData does not return them, because it
        // reads the slots.
        _configuration = data;
    }

    @Override
    public int getPhysicalInputSize() {
        return BASE_INPUT_SIZE + getAdditionalPhysicalBytesSizeForInput();
    }

    @Override
    public int getPhysicalOutputSize() {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public short getPhysicalModuleID() {
        return SDI_MODULE_ID;
    }

    @Override
    public String getInternalBlockName() {
        return internalBlockName;
    }

    @Override
    public int getStartIndexOfInputsMb1() {
        return START_INDEX_INPUTS_MB1;
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return START_INDEX_OUTPUTS_MB1;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.DP_SDI_MONITORING_BLOCK;
    }

    /**
     * Configuration data are written into the L3Store of the given block
     * @param safeDirectionMonitoringBlock
     */
    public void setConfigDataIntoL3Store(SafeDirectionMonitoringBlock safeDirectionMonitoringBlock) {
        // Fetched first, because setDirection and setTolerance may register new fixed-value ids
        // with it.
        this._l3Manager =    safeDirectionMonitoringBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
        
        setDirection(safeDirectionMonitoringBlock, _configuration.isNegativeDirectionEnabledForSDI());
        setTolerance(safeDirectionMonitoringBlock, _configuration.getDirectionToleranceForSDI());    
    }

    /**
     * Put the direction data in L3Store
     * @param safeDirectionMonitoringBlock
     * @param isNegativeDirectionEnabledForSDI
     */
    private void setDirection(SafeDirectionMonitoringBlock safeDirectionMonitoringBlock, boolean isNegativeDirectionEnabledForSDI) {
        int l3Id = safeDirectionMonitoringBlock.getL3Id(MonitoringParameter.DIRECTION);
        // An id of 0 means the target block has no direction slot yet, so a new fixed value is
        // registered and recorded on it. Otherwise the existing id is reused.
        if (l3Id == 0) {
            l3Id = _l3Manager.registerLevel3FixValue();
            safeDirectionMonitoringBlock.putL3Id(MonitoringParameter.DIRECTION, l3Id);
        }
        
        int startIndex = SdiMonitoringBlock.directionElement.index();
        // The range is bound to the id in this block's l3Solver before the flag is written through
        // the same index.
        this.l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
        l3Solver.set(SdiMonitoringBlock.directionElement, isNegativeDirectionEnabledForSDI);
        
    }
    
    /**
     * Read the direction data stored in L3Store
     * 
     * @return the stored direction flag
     */
    private boolean getDirection() {
        // The stored Boolean is unboxed, so a missing value would throw a NullPointerException.
        return (l3Solver.get(SdiMonitoringBlock.directionElement, Boolean.class)).booleanValue();
    }
    
    /**
     * Put the Tolerance data in L3Store
     * @param safeDirectionMonitoringBlock
     * @param directionToleranceForSDI
     */
    private void setTolerance(SafeDirectionMonitoringBlock safeDirectionMonitoringBlock, long directionToleranceForSDI) {
        int l3Id = safeDirectionMonitoringBlock.getL3Id(MonitoringParameter.TOLERANCE);
        // Applies the same 0-means-unassigned rule as setDirection, here for the TOLERANCE
        // parameter.
        if (l3Id == 0) {
            l3Id = _l3Manager.registerLevel3FixValue();
            safeDirectionMonitoringBlock.putL3Id(MonitoringParameter.TOLERANCE, l3Id);
        }
        
        int startIndex = SdiMonitoringBlock.toleranceElement.index();
        this.l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
        l3Solver.set(SdiMonitoringBlock.toleranceElement, directionToleranceForSDI);
        
    }
    
    /**
     * Read the tolerance data stored in L3Store
     * 
     * @return the stored tolerance
     */
    private long getTolerance() {
        // Read as Long and unboxed, matching the long value written by setTolerance.
        return (l3Solver.get(SdiMonitoringBlock.toleranceElement, Long.class)).longValue();
    }
}
