/*
 * Safety-gate block on AbstractNcNcNsFieldbusBlock. It inherits its hardware data and behaviour
 * and sets only the block type and copying. Its constructors take a startUpTest flag instead of
 * the simultaneity flag used by the SimultaneityBlock gates.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateSimpleBlock extends AbstractNcNcNsFieldbusBlock {

    private static final long serialVersionUID = -7852420287015730738L;


    /**
     * Forwards every argument, including startUpTest, unchanged to the base class.
     */
    public SafetyGateSimpleBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible,
                                    boolean startUpTest, short subId) {
        super(workspace, id, inputId, connectionNotPossible, startUpTest, subId);
    }

    public SafetyGateSimpleBlock(byte id, int inputId, List<String> connectionNotPossible, boolean startUpTest,
                                    short subId) {
        super(id, inputId, connectionNotPossible, startUpTest, subId);
    }

    public SafetyGateSimpleBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        super(workspace, config, io);
    }


    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    /**
     * Creates a new instance from the config and io bytes and returns what
     * createGenericFunctionBlock makes of it with the workspace.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        SafetyGateSimpleBlock newBlock = new SafetyGateSimpleBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
    }



}
