/*
 * Safety-gate block that takes its hardware data and behaviour from ExtFieldbusGateBase. It fixes
 * only the block type and how the block is copied.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateBlock extends ExtFieldbusGateBase {

    private static final long serialVersionUID = 8281767135731992638L;

    /**
     * Hands every argument, startUpTest included, to ExtFieldbusGateBase without change.
     */
    public SafetyGateBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible,
                              boolean startUpTest, short subId) {
        super(workspace, id, inputId, connectionNotPossible, startUpTest, subId);
    }

    public SafetyGateBlock(byte id, int inputId, List<String> connectionNotPossible, boolean startUpTest,
                              short subId) {
        super(id, inputId, connectionNotPossible, startUpTest, subId);
    }

    public SafetyGateBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        super(workspace, config, io);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    /**
     * The copy is a new object built from the config and io bytes; createGenericFunctionBlock then
     * receives it with the workspace, and its result is returned.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        SafetyGateBlock newBlock = new SafetyGateBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
    }

}
