package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

/**
 * Template class for creating a new EnableSwitch-T block
 *
 * <br>
 * Physical Module ID = 10
 *
 * <br>
 * Number of Physical Inputs = 3
 *
 * <br>
 * Number of Physical Outputs = 1
 *
 * <br>
 * Internal Block Name = NCNO-T
 */
public class NcnoTEnableSwitch extends SimultaneityBlock {

    /**
     * Shares module ID 10 and the name NCNO-T with NcnoTFootSwitch. Only getBlockType differs
     * between the two classes.
     */
    private static short physicalModuleId = 0x0A; // = 10

    private static int physicalInputSize = 3;

    private static int physicalOutputSize = 1;

    private static String internalBlockName = "NCNO-T";

    /**
     * setSimultanety runs after the superclass constructor, so the argument replaces any value the
     * superclass set. The next constructor does the same.
     */
    public NcnoTEnableSwitch(BlockWorkspace blkWS, byte blockID, int zIndex, List<String> blockCom, boolean simultaneity) {
        super(blkWS, blockID, zIndex, blockCom);
        this.setSimultanety(simultaneity);
    }

    public NcnoTEnableSwitch(byte blockID, int zIndex, List<String> blockCom, boolean simultaneity) {
        super(blockID, zIndex, blockCom);
        this.setSimultanety(simultaneity);
    }

    /**
     * This constructor never calls setSimultanety, so the block keeps the state the superclass
     * constructor leaves.
     */
    public NcnoTEnableSwitch(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        super(blkWS, blockData, embData);
    }

    /**
     * Returns the module ID of block
     *
     * @return short type number
     */
    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
    }

    /**
     * Returns the no. of physical inputs of the block
     *
     * @return integer type number
     */
    @Override
    public int getPhysicalInputSize() {

        return physicalInputSize;
    }

    /**
     * Returns the no. of physical outputs of the block
     *
     * @return integer type number
     */
    @Override
    public int getPhysicalOutputSize() {

        return physicalOutputSize;
    }

    /**
     * Returns the internal name in a particular block type
     *
     * @return String
     */
    @Override
    public String getInternalBlockName() {

        return internalBlockName;
    }

    @Override
    public byte getSwitchType() {

        return 2;
    }

    /**
     * Get the reset type.
     *
     * @return reset type.
     */
    @Override
    public MonitorMode getResetType() {

        return MonitorMode.AUTOMATIC_AS;
    }
    
    /**
     * NcnoSimpleEnableSwitch has the same inputs, outputs, switch type and reset type but does not
     * override this method. Returning true is the only difference between the two.
     */
    @Override
    public boolean isStartupTestOn(){
    	
    	return true;
    }

    /**
     * Clone a block
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        // The copy is built from the given arrays, not from this instance, and is passed through
        // createGenericFunctionBlock with blkWS.
        NcnoTEnableSwitch blk = new NcnoTEnableSwitch(blkWS, blockData, embData); //create a new block instance
        return createGenericFunctionBlock(blk, blkWS);
    }

    /**
     * Get the block type
     *
     * @return the block type
     */
    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.ENABLE_SWITCH;
    }
}
