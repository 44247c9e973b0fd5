/*
 * Safety-gate block on ExtFieldbusBlock, so it reports module ID 13570, 6 input bytes, 1 output
 * byte, switch type 1 and fieldbus coupling from that class. It adds the block type and cloning.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateFieldbusBlock extends ExtFieldbusBlock {

    private static final long serialVersionUID = 3228597201239820778L;
    
    /**
     * Takes no startUpTest flag, unlike the constructors of the other gate blocks here.
     */
    public SafetyGateFieldbusBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible, short subId) {
        super(workspace, id, inputId, connectionNotPossible, subId);
    }

    public SafetyGateFieldbusBlock(byte id, int inputId, List<String> connectionNotPossible, short subId) {
        super(id, inputId, connectionNotPossible, subId);
    }

    public SafetyGateFieldbusBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        super(workspace, config, io);
    }
    
    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    /**
     * Protected, unlike the public cloneBlock of the sibling blocks; it builds a copy from config
     * and io and returns what createGenericFunctionBlock makes of it.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        SafetyGateFieldbusBlock newBlock = new SafetyGateFieldbusBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
    }


}
