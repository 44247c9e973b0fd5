/*
 * Light-curtain block whose inputs, timing and hardware data are inherited from
 * AbstractNcNcTimedNsFieldbusBlock. It adds only the block type and a way to copy itself.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LightCurtainAltBlock extends AbstractNcNcTimedNsFieldbusBlock {

    private static final long serialVersionUID = -5843070898793820127L;

    /**
     * Forwards every argument, including the startUpTest flag, to the base class unchanged.
     */
    public LightCurtainAltBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible,
                                   boolean startUpTest, short subId) {
        super(workspace, id, inputId, connectionNotPossible, startUpTest, subId);
    }

    public LightCurtainAltBlock(byte id, int inputId, List<String> connectionNotPossible, boolean startUpTest,
                                   short subId) {
        super(id, inputId, connectionNotPossible, startUpTest, subId);
    }

    public LightCurtainAltBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        super(workspace, config, io);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.LIGHT_CURTAIN;
    }

    /**
     * Builds a new instance from the config and io bytes, then returns whatever
     * createGenericFunctionBlock makes of it with the given workspace.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        LightCurtainAltBlock newBlock = new LightCurtainAltBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
    }

}
