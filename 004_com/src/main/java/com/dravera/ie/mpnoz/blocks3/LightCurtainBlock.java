/*
 * Light-curtain block on AbstractNcNcTimedMsFieldbusBlock. It reports the same block type as
 * LightCurtainAltBlock, so only the base class sets the two apart.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LightCurtainBlock extends AbstractNcNcTimedMsFieldbusBlock {

    private static final long serialVersionUID = -4045591982316623488L;

    /**
     * Passes all arguments, the startUpTest flag included, to the base constructor as given.
     */
    public LightCurtainBlock(BlockWorkspace workspace, byte id, int inputId, List<String> connectionNotPossible,
                                boolean startUpTest, short subId) {
        super(workspace, id, inputId, connectionNotPossible, startUpTest, subId);
    }

    public LightCurtainBlock(byte id, int inputId, List<String> connectionNotPossible, boolean startUpTest,
                                short subId) {
        super(id, inputId, connectionNotPossible, startUpTest, subId);
    }

    public LightCurtainBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        super(workspace, config, io);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.LIGHT_CURTAIN;
    }

    /**
     * Creates the copy through the config-and-io constructor, then returns the result of
     * createGenericFunctionBlock for that copy and the workspace.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] config, byte[] io) {
        LightCurtainBlock newBlock = new LightCurtainBlock(workspace, config, io);
        return createGenericFunctionBlock(newBlock, workspace);
    }

}
