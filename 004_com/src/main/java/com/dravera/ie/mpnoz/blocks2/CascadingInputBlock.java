/*
 * Defines a cascading input safety block entirely through fixed constants: module ID 37, no
 * physical input bytes, one physical output byte and a fixed internal name. Every instance reports
 * two inputs, and each input reads back as a zeroed pair. Cloning builds a new block from the
 * copied stream bytes, then hands it to the base class's generic cascading-input conversion.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <h1>cascading input block</h1>
 */
public class CascadingInputBlock extends CascadingBlockBase {
    private static final Logger LOGGER = LoggerFactory.getLogger(CascadingInputBlock.class);
    /**
     * The sizes below are static, so every instance reports the same module ID and byte counts.
     */
    private static short physicalModuleID = 37;
    private static int physicalInputSize = 0;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "CascadingInputBlock";

    public CascadingInputBlock(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }

    public CascadingInputBlock(byte x, int y) {
        super(x, y);
    }

    public CascadingInputBlock(BlockWorkspace blockManager, byte[] ldfBlock, byte[] connTable) {
        super(blockManager, ldfBlock, connTable);
    }

    @Override
    public short getPhysicalModuleID() {
        return physicalModuleID;
    }

    @Override
    public int getPhysicalInputSize() {

        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName() {

        return internalBlockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] ldfBlockCopy, byte[] connTableCopy) {
        // The copy is built from the passed byte arrays first, so the generic element comes from
        // the copied data rather than from this instance's table.
        return this.createGenericCascadingInputElement(new CascadingInputBlock(blockManager, ldfBlockCopy, connTableCopy), blockManager);
    }

    /*
     * public methods
     */

    @Override
    public int getNumInputs() {
        // Two inputs are reported even though the physical input size above is zero.
        int numInputs = 2;
        return numInputs;
    }

    @Override
    public int[] getIntInput(byte inputId) {
        // Any inputId, even an out-of-range one, gets a new {0, 0} pair, and no table byte is
        // read.
        int[] h = { 0, 0 };
        return h;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.CASCADING_INPUT_BLOCK;
    }

}
