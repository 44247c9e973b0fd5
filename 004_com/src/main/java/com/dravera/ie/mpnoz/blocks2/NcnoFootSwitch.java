package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

/**
 * Template for creating a foot switch block
 *
 * <br>Physical Module ID = 7
 * 
 * <br>Number of Physical Inputs = 3
 * 
 * <br>Number of Physical Outputs = 1
 * 
 * <br>Internal Block Name = NCNO
 */
public class NcnoFootSwitch extends SimultaneityBlock {

    /**
     * Shares this module ID and the name NCNO with NcnoSimpleEnableSwitch. Only getBlockType tells the
     * two classes apart.
     */
    private static short physicalModuleId = 0x07; // = 7

    private static int physicalInputSize = 3;

    private static int physicalOutputSize = 1;

    private static String internalBlockName = "NCNO";

    /**
     * setSimultanety runs after the superclass constructor, so the argument replaces any value the
     * superclass set. The next constructor does the same.
     */
    public NcnoFootSwitch(BlockWorkspace blkWS, byte blockID, int zIndex, List<String> blockCom, boolean simultaneity) {
        super(blkWS, blockID, zIndex, blockCom);
        this.setSimultanety(simultaneity);
    }

    public NcnoFootSwitch(byte blockID, int zIndex, List<String> blockCom, boolean simultaneity) {
        super(blockID, zIndex, blockCom);
        this.setSimultanety(simultaneity);
    }

    /**
     * This constructor never calls setSimultanety, so the block keeps the state the superclass
     * constructor leaves.
     */
    public NcnoFootSwitch(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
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

        // Fixed at 2, the same value every NCNO-family block in this package returns.
        return 2;
    }

    /**
     * Get the reset type.
     *
     * @return reset type.
     */
    @Override
    public MonitorMode getResetType() {

        // Without an isStartupTestOn override this differs from NcnoTFootSwitch, which has the
        // same inputs and reset type.
        return MonitorMode.AUTOMATIC_AS;
    }

    /**
     * Clone a block
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        // The copy is built from the arrays, not from this instance, and is passed through
        // createGenericFunctionBlock.
        NcnoFootSwitch blk = new NcnoFootSwitch(blkWS, blockData, embData); //create a new block instance
        return createGenericFunctionBlock(blk, blkWS);
    }

    /**
     * Get the block type
     *
     * @return the block type
     */
    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.FOOT_SWITCH;
    }
}
