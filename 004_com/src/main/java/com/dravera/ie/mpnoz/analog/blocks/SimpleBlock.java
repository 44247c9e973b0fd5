package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

/**
 * The Class SimpleBlock.
 */
public abstract class SimpleBlock extends Mb1PlusBlock2 {

    /**
     * Instantiates a new simple block.
     *
     * @param code the tag code
     * @param idBlock the id block
     */
    protected SimpleBlock(byte code, int idBlock) {
        // Adds nothing to Mb1PlusBlock2. All three constructors forward their arguments unchanged,
        // so subclasses get exactly its behaviour.
        super(code, idBlock);
    }

    /**
     * Instantiates a new simple block.
     *
     * @param workspace the workspace
     * @param code the tag code
     * @param idBlock the id block
     */
    protected SimpleBlock(BlockWorkspace workspace, byte code,
            int idBlock) {
        super(workspace, code, idBlock);
    }

    /**
     * Instantiates a new simple block.
     *
     * @param workspace the workspace
     * @param mbBytes the mb bytes
     * @param udtBytes the udt bytes
     */
    protected SimpleBlock(BlockWorkspace workspace, byte[] mbBytes,
            byte[] udtBytes) {
        super(workspace, mbBytes, udtBytes);
    }
}
