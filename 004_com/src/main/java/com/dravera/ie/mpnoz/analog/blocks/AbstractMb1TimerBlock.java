/*
 * Abstract timer block that declares no members of its own, only three constructors that pass a
 * workspace with a byte and two ints, the same values without a workspace, or stored table and
 * extra bytes straight to TimerBlockBase.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;

public abstract class AbstractMb1TimerBlock extends TimerBlockBase {

    protected AbstractMb1TimerBlock(BlockWorkspace blockManager, byte input1, int input2, int input3) {
        super(blockManager, input1, input2, input3);
    }

    protected AbstractMb1TimerBlock(byte input1, int input2, int input3) {
        super(input1, input2, input3);
    }

    protected AbstractMb1TimerBlock(BlockWorkspace blockManager, byte[] input1, byte[] input2) {
        super(blockManager, input1, input2);
    }
}
