package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.command.BlockCommand;
/**
 * Command that removes a connection at one input or output of a block.
 */
public class RemoveConnectionCommand extends BlockCommand {

    /**
     * The index for the removal.
     */
    private byte _ioIndex;

    /**
     * The removal of output flag.
     */
    private boolean _isOutput;

    /**
     * Creates a remove connection command.
     * 
     * @param block
     *            The block to remove.
     * @param isOutput
     *            The removal of output flag.
     * @param ioIndex
     *            The index for the removal.
     */
    public RemoveConnectionCommand(TableBlock2 block, boolean isOutput, byte ioIndex) {
        setDataBlock(block);
        _isOutput = isOutput;
        _ioIndex = ioIndex;
    }

    /**
     * _isOutput chooses the output side when true and the input side otherwise. The index is a
     * byte, so it must lie in the range -128 to 127.
     */
    @Override
    public void execute() {

        MPNOZFrame mpnozFrame = MPNOZFrame.getInstance();
        MacroWorkspaceManager macroWorkspaceManager = mpnozFrame.getMacroWorkspaceManager();
        PageDataModelInterface modelManager = macroWorkspaceManager.getModelManager();
        BlockEditingOperations commonBlockInterface = modelManager.getCommonBlockInterface();
        commonBlockInterface.removeConnection(getDataBlock(), _isOutput, _ioIndex);
    }
}
