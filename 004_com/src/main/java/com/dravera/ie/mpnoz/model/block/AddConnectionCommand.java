package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.command.BlockCommand;
/**
 * Command that connects an output of a source block to an input of a target block. The source
 * block is kept as the data block.
 */
public class AddConnectionCommand extends BlockCommand {

    /**
     * The target block.
     */
    private final TableBlock2 _targetBlock;

    /**
     * The index of the output of the source block.
     */
    private final byte _sourceIndex;

    /**
     * The index of the input of the target block.
     */
    private final byte _targetIndex;

    /**
     * Creates an add connection command
     * 
     * @param sourceBlock
     *            The source block.
     * @param targetBlock
     *            The target block.
     * @param sourceIndex
     *            The index of the output of the source block.
     * @param targetIndex
     *            The index of the input of the target block.
     */
    public AddConnectionCommand(TableBlock2 sourceBlock, TableBlock2 targetBlock, byte sourceIndex, byte targetIndex) {
        setDataBlock(sourceBlock);
        _targetBlock = targetBlock;
        _sourceIndex = sourceIndex;
        _targetIndex = targetIndex;
    }

    /**
     * This goes through the current macro workspace's model, not the project's macro manager. The
     * indices are bytes, so they must lie in the range -128 to 127.
     */
    @Override
    public void execute() {

        MPNOZFrame mpnozFrame = MPNOZFrame.getInstance();
        MacroWorkspaceManager manager = mpnozFrame.getMacroWorkspaceManager();
        PageDataModelInterface model = manager.getModelManager();
        BlockEditingOperations commonBlockInterface = model.getCommonBlockInterface();
        commonBlockInterface.addConnection(getDataBlock(), _targetBlock, _sourceIndex, _targetIndex);
    }
}
