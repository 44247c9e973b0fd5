/*
 * A concrete NcBounceBlock that reports itself as a SAFETY_GATE. Its hardware details come from
 * NcBounceBlock, and this class adds only the block type and a clone that rebuilds the same class
 * from table and flag bytes.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BasicBounceSafetyGate extends NcBounceBlock {

    private static final long serialVersionUID = -2214696024766164912L;

    /**
     * None of these constructors takes a simultaneity flag, unlike the SimultaneityBlock-based
     * blocks in this package.
     */
    public BasicBounceSafetyGate(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
    }

    public BasicBounceSafetyGate(byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
        super(tableSize, switchTime, connectedInputNames, blockID);
    }

    public BasicBounceSafetyGate(
            BlockWorkspace blockWorkspace,
            byte[] tableByteStream,
            byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    /**
     * Declared protected here, while the sibling gates declare cloneBlock public, so outside code
     * cannot call it on a BasicBounceSafetyGate.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // Constructing BasicBounceSafetyGate rather than its superclass keeps SAFETY_GATE on the
        // copy, and createGenericFunctionBlock then receives both the new block and the target
        // workspace.
        return createGenericFunctionBlock(new BasicBounceSafetyGate(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }



}
