/*
 * An NcTBounceBlock subclass that only sets the block type to SAFETY_GATE and clones itself. Its
 * switch type, reset type, sizes and module id are whatever NcTBounceBlock provides.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class PlainSafetyGate extends NcTBounceBlock {


    private static final long serialVersionUID = -3423061979421058357L;

    
        /**
         * None of the constructors takes a simultaneity flag, and each passes its arguments
         * straight to NcTBounceBlock.
         */
        public PlainSafetyGate(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
            super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
        }

        public PlainSafetyGate(byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
            super(tableSize, switchTime, connectedInputNames, blockID);
        }

        public PlainSafetyGate(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
            super(blockWorkspace, tableByteStream, flagStream);
        }
        
        @Override
        public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
            // Building PlainSafetyGate rather than NcTBounceBlock keeps SAFETY_GATE on the copy
            // made from the given table and flag bytes.
            return createGenericFunctionBlock(new PlainSafetyGate(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
        }

        @Override
        public SafetyBlockType getBlockType() {
            return SafetyBlockType.SAFETY_GATE;
        }
    

}
