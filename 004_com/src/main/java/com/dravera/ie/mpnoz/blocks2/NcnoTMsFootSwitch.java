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
 * <br>Physical Module ID = 11
 * 
 * <br>Number of Physical Inputs = 4
 * 
 * <br>Number of Physical Outputs = 1
 * 
 * <br>Internal Block Name = NCNO-T-MS
 */
public class NcnoTMsFootSwitch extends SimultaneityBlock {

    /**
     * ID 11 goes with 4 inputs, MONITORED_MS and a startup test. NCNO-MS, with ID 8, matches
     * except for the startup test.
     */
    private static short physicalModuleId = 0x0B; // = 11

    private static int physicalInputSize = 4;

    private static int physicalOutputSize = 1;

    private static String internalBlockName = "NCNO-T-MS";

    /**
     * setSimultanety runs after the superclass constructor, so the argument replaces any value the
     * superclass set. The next constructor does the same.
     */
    public NcnoTMsFootSwitch(BlockWorkspace blkWS, byte blockID, int zIndex, List<String> blockCom, boolean simultaneity) {
        super(blkWS, blockID, zIndex, blockCom);
        this.setSimultanety(simultaneity);
    }

    public NcnoTMsFootSwitch(byte blockID, int zIndex, List<String> blockCom, boolean simultaneity) {
        super(blockID, zIndex, blockCom);
        this.setSimultanety(simultaneity);
    }

    /**
     * This constructor never calls setSimultanety, so the block keeps the state the superclass
     * constructor leaves.
     */
    public NcnoTMsFootSwitch(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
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

        return MonitorMode.MONITORED_MS;
    }

    /**
     * Clone a block
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blkWS, byte[] blockData, byte[] embData) {
        // The copy is built from the arrays, not from this instance, and is passed through
        // createGenericFunctionBlock.
        NcnoTMsFootSwitch blk = new NcnoTMsFootSwitch(blkWS, blockData, embData); //create a new block instance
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

    /**
     * Returning true is the only behaviour this class adds over NcnoMsFootSwitch, apart from its
     * ID and name.
     */
    @Override
    public boolean isStartupTestOn() {

        return true;
    }
}
