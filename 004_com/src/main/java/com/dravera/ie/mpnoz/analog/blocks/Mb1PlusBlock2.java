package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

/**
 * The Class Mb1PlusBlock2.
 */
public abstract class Mb1PlusBlock2 extends BaseLogicBlock {

    /**
     * Instantiates a new mb 1 plus block.
     *
     * @param workspace the workspace
     * @param mbBytes the mb bytes
     * @param udtBytes the udt bytes
     */
    protected Mb1PlusBlock2(BlockWorkspace workspace, byte[] mbBytes,
            byte[] udtBytes) {
        // Common base for the MB1+ blocks in this package. Each constructor passes its arguments
        // to BaseLogicBlock unchanged.
        super(workspace, mbBytes, udtBytes);
    }

    /**
     * Instantiates a new mb 1 plus block.
     *
     * @param workspace the workspace
     * @param code the tag code
     * @param idBlock the id block
     */
    protected Mb1PlusBlock2(BlockWorkspace workspace, byte code,
            int idBlock) {
        super(workspace, code, idBlock);
    }

    /**
     * Instantiates a new mb 1 plus block.
     *
     * @param code the tag code
     * @param idBlock the id block
     */
    protected Mb1PlusBlock2(byte code,
            int idBlock) {
        super(code, idBlock);
    }

    /**
     * Checks if is mb 1plus block.
     *
     * @return true, if is mb 1plus block
     */
    @Override
    public boolean isMB1PlusBlock() {
        // Every subclass reports true here unless it overrides this method.
        return true;
    }

}
