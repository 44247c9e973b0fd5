/*
 * Describes a generic per-axis acceleration-range monitoring block that holds seven integer
 * settings and can turn itself into a SafeAccelerationRangeMonitoringBlock. Settings come in
 * through setBlockData or the five-argument constructor and are kept in _configuration, while
 * getBlockData reads them back from the l3Solver slots named by the static SizedIndex fields.
 * cloneBlock restores a bare instance from byte arrays, and createGenericDPSARMonitoringElement
 * then copies its position, slot ids, identity, settings and I/O flags onto a new specific block.
 * setConfigDataIntoL3Store goes the other way: it writes _configuration into fixed-value slots and
 * records their ids on the given specific block.
 */
package com.dravera.ie.mpnoz.monitoring;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.accel.range.block.DpsarElementBuilder;
import com.dravera.ie.mpnoz.accel.range.block.RangeMonitoringParameter;
import com.dravera.ie.mpnoz.accel.range.block.SafeAccelerationRangeMonitoringBlock;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.AccelerationData;
import com.dravera.ie.mpnoz.middleware.config.AccelerationSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class DpSarMonitoringBlock extends AxisBlock {

    public static final short DP_SAR_MONITORING_MODULE_ID = 100;
    
    private static final Logger logger = LoggerFactory.getLogger(DpSarMonitoringBlock.class);

    // configuration data used in block
    private static SizedIndex acceleration = IndexSizeFactory.of(14).create();
    /**
     * Together with acceleration above, these seven indexes are static, so every instance shares
     * one slot layout. The positions step by two from 14 to 26, one for each setting, and their
     * sizes count into getAdditionalPhysicalBytesSizeForInput.
     */
    private static SizedIndex t1MaxTriggerTime = IndexSizeFactory.of(16).create();
    private static SizedIndex tolerancePercentage = IndexSizeFactory.of(18).create();
    private static SizedIndex targetSpeed = IndexSizeFactory.of(20).create();
    private static SizedIndex vEdge = IndexSizeFactory.of(22).create();
    private static SizedIndex triggerThresholdPercentage = IndexSizeFactory.of(24).create();
    private static SizedIndex minTriggerThreshold = IndexSizeFactory.of(26).create();

    private static final int BASE_INPUT_SIZE = 2 ;
    private static final int PHYSICAL_OUTPUT_SIZE = 6 ;
    private static final int NUM_INPUTS = 1 ;
    private static final int START_INDEX_INPUTS_MB1 = 12;
    private static final int START_INDEX_OUTPUTS_MB1 = 6;

    /**
     * Holds the settings last passed to setBlockData or last read by getBlockData.
     * setConfigDataIntoL3Store reads it, so it must be non-null before that call.
     */
    private AccelerationSettings _configuration;

    /**
     * Constructor for the block by assigning position
     *
     * @param blockManager
     * @param x
     * @param y
     * @param axis
     * @param blockData
     */
    public DpSarMonitoringBlock(BlockWorkspace blockManager, byte x, int y, byte axis, AccelerationSettings blockData) {
        super(blockManager, x, y, axis);
        try {
            if (false) {
                throw (BlockException) null;
            }
            // The settings are only kept in memory here; no L3 slot is written until
            // setConfigDataIntoL3Store runs.
            setBlockData(blockData);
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
    private DpSarMonitoringBlock(BlockWorkspace blockManager, byte[] generalBytes, byte[] extraBytes) {
        // Used by cloneBlock. The superclass restores the block from the serialized general and
        // extra bytes, and _configuration stays null.
        super(blockManager, generalBytes, extraBytes);
    }

    public DpSarMonitoringBlock(BlockWorkspace blockManager, byte x, int y, byte axType) {
        // A block made this way has no settings, so _configuration stays null until setBlockData
        // or getBlockData fills it.
        super(blockManager, x, y, axType);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace bm, byte[] generalBytes, byte[] extraBytes) {
        // The result is not a DpSarMonitoringBlock. The byte-restored instance only serves as the
        // source for a new SafeAccelerationRangeMonitoringBlock, and that new block is what
        // callers receive.
        return createGenericDPSARMonitoringElement(new DpSarMonitoringBlock(bm, generalBytes, extraBytes), bm);
    }

    /**
     *  Create the generic safe acceleration range monitoring block from the given element
     *  
     * @param element
     * @param blockManager
     * @return the created block
     */
    protected SafeAccelerationRangeMonitoringBlock createGenericDPSARMonitoringElement(DpSarMonitoringBlock element, BlockWorkspace blockManager){
        
        // With no block manager given, the block manager of the project's main program is used
        // instead.
        if(blockManager == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }
        
        // This must run before getBlockData below, because getBlockData returns an empty
        // AccelerationData while the element has no block manager.
        element.setBlockManager(blockManager);
        SafetyBlockType safetyBlockType = element.getBlockType();
        byte elementX = element.getX();
        int elementY = element.getY();
        byte elementAxis = element.getAxisType();
        AccelerationSettings data = element.getBlockData();
        
        // The new block starts with the same block type, position and axis as the element.
        DpsarElementBuilder builder= SafeAccelerationRangeMonitoringBlock.newBuilder(safetyBlockType, elementX, elementY, elementAxis);
        builder.blockManager(blockManager);
        SafeAccelerationRangeMonitoringBlock safeAccelerationRangeMonitoringBlock = builder.build();      
        
        // Each parameter gets the slot index that the element's l3Solver holds for the matching
        // SizedIndex, so the new block points at the same stored values. These seven pairs must
        // stay in step with the index fields and with the setters further down.
        int index = element.l3Solver.getIndex(acceleration);
        safeAccelerationRangeMonitoringBlock.putL3Id(RangeMonitoringParameter.ACCELERATION, index);
       
        int index1 = element.l3Solver.getIndex(t1MaxTriggerTime);
        safeAccelerationRangeMonitoringBlock.putL3Id(RangeMonitoringParameter.TVERZ, index1);

        int index2 = element.l3Solver.getIndex(tolerancePercentage);
        safeAccelerationRangeMonitoringBlock.putL3Id(RangeMonitoringParameter.TOLERANCE_PERCENTAGE, index2);
        
        int index3 = element.l3Solver.getIndex(targetSpeed);
        safeAccelerationRangeMonitoringBlock.putL3Id(RangeMonitoringParameter.VZ, index3);

        int index4 = element.l3Solver.getIndex(vEdge);
        safeAccelerationRangeMonitoringBlock.putL3Id(RangeMonitoringParameter.V_EDGE, index4);
        
        int index5 = element.l3Solver.getIndex(triggerThresholdPercentage);
        safeAccelerationRangeMonitoringBlock.putL3Id(RangeMonitoringParameter.TRIGGER_THRESHOLD_PERCENTAGE, index5);

        int index6 = element.l3Solver.getIndex(minTriggerThreshold);
        safeAccelerationRangeMonitoringBlock.putL3Id(RangeMonitoringParameter.MINIMUM_TRIGGER_THRESHOLD, index6);

        // The unique id and the diagnostic module id carry over, so the new block keeps the
        // element's identity.
        safeAccelerationRangeMonitoringBlock.setUniqueId(element.getUniqueId());
        safeAccelerationRangeMonitoringBlock.setDiagnosticModuleID(element.getDiagnosticModuleID());
        
        try {
            if (false) {
                throw (BlockException) null;
            }
            // If the settings raise a BlockException, the message is shown in an error dialog and
            // also logged. The block is still completed and returned.
            safeAccelerationRangeMonitoringBlock.setBlockData(data);
        } catch (BlockException e) {
            // show error for incorrect value
            AppController.getInstance().openErrorDialog(e.getMessage());
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        safeAccelerationRangeMonitoringBlock.setIOFlagsToGenericBlock(element);
        
        return safeAccelerationRangeMonitoringBlock;
    }

    /**
     * With no block manager, an empty AccelerationData is returned and _configuration is left as
     * it was. Otherwise all seven values are read as Integer and unboxed to int, so a missing
     * value would throw a NullPointerException.
     */
    public AccelerationSettings getBlockData() {
        if (blockManager == null)
            return new AccelerationData();
        
        int acceleration1 = l3Solver.get(acceleration, Integer.class);
        int tverz = l3Solver.get(t1MaxTriggerTime, Integer.class);
        int tolerancePercentage1 = l3Solver.get(tolerancePercentage, Integer.class);
        int vZ = l3Solver.get(targetSpeed, Integer.class);
        int vEdge1 = l3Solver.get(vEdge, Integer.class);
        int triggerThresholdPercentage1 = l3Solver.get(triggerThresholdPercentage, Integer.class);
        int minimumTrigger = l3Solver.get(minTriggerThreshold, Integer.class);
        
        // The values are passed in the same order as the index fields are declared. The result
        // also replaces _configuration, so a later setConfigDataIntoL3Store writes back exactly
        // these values.
        _configuration = new AccelerationData(acceleration1,tverz,tolerancePercentage1,vZ,vEdge1,triggerThresholdPercentage1,minimumTrigger);
        
        return _configuration;
    }

    /**
     * Only stores the reference. Nothing reaches the L3 slots until setConfigDataIntoL3Store runs,
     * and a later getBlockData call replaces this value.
     */
    public void setBlockData(AccelerationSettings data) {
        _configuration = data;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.DP_SAR_MONITORING_BLOCK;
    }

    @Override
    public int getPhysicalInputSize() {
        // Input size is the two base bytes plus the settings bytes. For example, if each of the
        // seven indexes took 2 bytes, this would be 2 + (4 + 7 × 2) = 20.
        return BASE_INPUT_SIZE + getAdditionalPhysicalBytesSizeForInput();
    }
    
    protected int getAdditionalPhysicalBytesSizeForInput() {
        // Adds a fixed four bytes to the sizes of all seven setting indexes. A new setting index
        // has to be added to this sum as well, or the input size comes out too small.
        return 4 + acceleration.size() + t1MaxTriggerTime.size() + tolerancePercentage.size() 
        + targetSpeed.size() + vEdge.size()+ triggerThresholdPercentage.size()+ minTriggerThreshold.size();
    }

    @Override
    public int getPhysicalOutputSize() {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public String getInternalBlockName() {
        // Uses the display name of SafeAccelerationRangeMonitoringBlock, so both blocks are
        // reported under the same name.
        return SafeAccelerationRangeMonitoringBlock.ERROR_DISPLAY_BLOCK_NAME;
    }

    @Override
    public short getPhysicalModuleID() {
        return DP_SAR_MONITORING_MODULE_ID;
    }

    @Override
    public int getNumInputs() {
        return NUM_INPUTS;
    }
    
    @Override
    public int getStartIndexOfInputsMb1() {
        return START_INDEX_INPUTS_MB1;
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return START_INDEX_OUTPUTS_MB1;
    }
    
    
    /**
     * Configuration data are written into the L3Store of the given block
     * @param safeAccelerationMonitoringBlock
     */
    public void setConfigDataIntoL3Store(SafeAccelerationRangeMonitoringBlock safeAccelerationMonitoringBlock) {
        // _l3Manager is taken from the target block's table manager first, because each setter
        // below may register a new fixed-value id with it. _configuration must already be set, or
        // the getter calls below fail.
        this._l3Manager =    safeAccelerationMonitoringBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

        setAcceleration(safeAccelerationMonitoringBlock, _configuration.getAcceleration());
        setT1MaxTriggerTime(safeAccelerationMonitoringBlock, _configuration.getT1MaxTriggerTime());
        setTolerancePercentage(safeAccelerationMonitoringBlock, _configuration.getTolerancePercentage());
        setTargetSpeed(safeAccelerationMonitoringBlock, _configuration.getTargetSpeed());
        // The vEdge slot is filled from getVEdgeV2, and the trigger threshold percentage slot is
        // filled from getTriggerV1.
        setvEdge(safeAccelerationMonitoringBlock, _configuration.getVEdgeV2());
        setTriggerThresholdPercentage(safeAccelerationMonitoringBlock, _configuration.getTriggerV1());
        setMinTriggerThreshold(safeAccelerationMonitoringBlock, _configuration.getMinimumTriggerThreshold());
    }

    /**
     * Put the acceleration data in L3Store
     * @param safeAccelerationlBlock
     * @param acceleration
     */
    private void setAcceleration(SafeAccelerationRangeMonitoringBlock safeAccelerationlBlock, int acceleration) {
        // An id of 0 means the target block has no slot for this parameter yet, so a new fixed
        // value is registered and its id is recorded on the target. A non-zero id is reused, so
        // repeated calls keep writing to one slot.
        int l3Id = safeAccelerationlBlock.getL3Id(RangeMonitoringParameter.ACCELERATION);
        if (l3Id == 0) {
            l3Id = _l3Manager.registerLevel3FixValue();
            safeAccelerationlBlock.putL3Id(RangeMonitoringParameter.ACCELERATION, l3Id);
        }
        int startIndex = DpSarMonitoringBlock.acceleration.index();
        // Binds the range from startIndex to startIndex + 1 to that id in this block's own
        // l3Solver, and only then writes the value through the same SizedIndex.
        this.l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
        l3Solver.set(DpSarMonitoringBlock.acceleration, acceleration);
       
    }
    /**
     * Put the t1MaxTriggerTime data in L3Store
     * @param safeAccelerationlBlock
     * @param t1MaxTriggerTime
     */
    private void setT1MaxTriggerTime(SafeAccelerationRangeMonitoringBlock safeAccelerationlBlock, int t1MaxTriggerTime) {
        // Follows the same pattern as setAcceleration, here for the TVERZ parameter and the
        // trigger-time slot.
        int l3Id = safeAccelerationlBlock.getL3Id(RangeMonitoringParameter.TVERZ);
        if (l3Id == 0) {
            l3Id = _l3Manager.registerLevel3FixValue();
            safeAccelerationlBlock.putL3Id(RangeMonitoringParameter.TVERZ, l3Id);
        }
        int startIndex = DpSarMonitoringBlock.t1MaxTriggerTime.index();
        this.l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
        l3Solver.set(DpSarMonitoringBlock.t1MaxTriggerTime, t1MaxTriggerTime);        
    }
    /**
     * Put the tolerancePercentage data in L3Store
     * @param safeAccelerationlBlock
     * @param tolerancePercentage
     */
    private void setTolerancePercentage(SafeAccelerationRangeMonitoringBlock safeAccelerationlBlock, int tolerancePercentage) {
        // Follows the same pattern for the TOLERANCE_PERCENTAGE parameter: a 0 id is registered
        // and recorded, otherwise it is reused.
        int l3Id = safeAccelerationlBlock.getL3Id(RangeMonitoringParameter.TOLERANCE_PERCENTAGE);
        if (l3Id == 0) {
            l3Id = _l3Manager.registerLevel3FixValue();
            safeAccelerationlBlock.putL3Id(RangeMonitoringParameter.TOLERANCE_PERCENTAGE, l3Id);
        }
        int startIndex = DpSarMonitoringBlock.tolerancePercentage.index();
        this.l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
        l3Solver.set(DpSarMonitoringBlock.tolerancePercentage, tolerancePercentage);
    }
    /**
     * Put the targetSpeed data in L3Store
     * @param safeAccelerationlBlock
     * @param vZ
     */
    private void setTargetSpeed(SafeAccelerationRangeMonitoringBlock safeAccelerationlBlock, int vZ) {
        // Follows the same pattern for the VZ parameter, which is stored in the target-speed slot.
        int l3Id = safeAccelerationlBlock.getL3Id(RangeMonitoringParameter.VZ);
        if (l3Id == 0) {
            l3Id = _l3Manager.registerLevel3FixValue();
            safeAccelerationlBlock.putL3Id(RangeMonitoringParameter.VZ, l3Id);
        }
        int startIndex = DpSarMonitoringBlock.targetSpeed.index();
        this.l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
        l3Solver.set(DpSarMonitoringBlock.targetSpeed, vZ);
    }
    /**
     * Put the vEdge data in L3Store
     * @param safeAccelerationlBlock
     * @param vEdge2
     */
    private void setvEdge(SafeAccelerationRangeMonitoringBlock safeAccelerationlBlock, int vEdge2) {
        // Follows the same pattern for V_EDGE. The value passed in comes from getVEdgeV2.
        int l3Id = safeAccelerationlBlock.getL3Id(RangeMonitoringParameter.V_EDGE);
        if (l3Id == 0) {
            l3Id = _l3Manager.registerLevel3FixValue();
            safeAccelerationlBlock.putL3Id(RangeMonitoringParameter.V_EDGE, l3Id);
        }
        int startIndex = DpSarMonitoringBlock.vEdge.index();
        this.l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
        l3Solver.set(DpSarMonitoringBlock.vEdge, vEdge2);   
    }
    /**
     * Put the triggerThresholdPercentage data in L3Store
     * @param safeAccelerationlBlock
     * @param triggerV1
     */
    private void setTriggerThresholdPercentage(SafeAccelerationRangeMonitoringBlock safeAccelerationlBlock, int triggerV1) {
        // Follows the same pattern for TRIGGER_THRESHOLD_PERCENTAGE. The value passed in comes
        // from getTriggerV1.
        int l3Id = safeAccelerationlBlock.getL3Id(RangeMonitoringParameter.TRIGGER_THRESHOLD_PERCENTAGE);
        if (l3Id == 0) {
            l3Id = _l3Manager.registerLevel3FixValue();
            safeAccelerationlBlock.putL3Id(RangeMonitoringParameter.TRIGGER_THRESHOLD_PERCENTAGE, l3Id);
        }
        int startIndex = DpSarMonitoringBlock.triggerThresholdPercentage.index();
        this.l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
        l3Solver.set(DpSarMonitoringBlock.triggerThresholdPercentage, triggerV1);
    }
    /**
     * Put the minTriggerThreshold data in L3Store
     * @param safeAccelerationlBlock
     * @param minimumTriggerThreshold
     */
    private void setMinTriggerThreshold(SafeAccelerationRangeMonitoringBlock safeAccelerationlBlock, int minimumTriggerThreshold) {
        // Follows the same pattern for MINIMUM_TRIGGER_THRESHOLD, the last of the seven settings
        // written by setConfigDataIntoL3Store.
        int l3Id = safeAccelerationlBlock.getL3Id(RangeMonitoringParameter.MINIMUM_TRIGGER_THRESHOLD);
        if (l3Id == 0) {
            l3Id = _l3Manager.registerLevel3FixValue();
            safeAccelerationlBlock.putL3Id(RangeMonitoringParameter.MINIMUM_TRIGGER_THRESHOLD, l3Id);
        }
        int startIndex = DpSarMonitoringBlock.minTriggerThreshold.index();
        this.l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
        l3Solver.set(DpSarMonitoringBlock.minTriggerThreshold, minimumTriggerThreshold);
    }

    
    
}
