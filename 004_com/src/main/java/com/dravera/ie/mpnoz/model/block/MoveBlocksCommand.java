package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.model.MacroModel;
import com.dravera.ie.mpnoz.model.command.Command;
import java.util.List;

/**
 * Command that moves the selected blocks to a table position on a given page function part.
 */
public class MoveBlocksCommand implements Command {

    /**
     * The target x-coordinate in table.
     */
    private int _xPos;

    /**
     * The target y-coordinate in table.
     */
    private int _yPos;

    /**
     * The target page function part reference.
     */
    private int _pfpIndex;

    /**
     * The blocks that will be moved.
     */
    private List<GUICell> _selectedBlocks;

    /**
     * Creates a move block command.
     * 
     * @param selectedBlocks
     *            The blocks to move.
     * @param pfpIndex
     *            The pfp reference.
     * @param xPos
     *            The xPos on table.
     * @param yPos
     *            The yPos on table.
     */
    public MoveBlocksCommand(List<GUICell> selectedBlocks, int pfpIndex, int xPos, int yPos) {
        _xPos = xPos;
        _yPos = yPos;
        _pfpIndex = pfpIndex;
        _selectedBlocks = selectedBlocks;
    }

    /**
     * The selection is mapped with the flag true, and this mapping may return null. In that case
     * nothing is moved.
     */
    @Override
    public void execute() {

        MacroModel modelManager = (MacroModel) MPNOZFrame.getInstance().getMacroWorkspaceManager().getModelManager();
        List<TableBlock2> modelBlocks = modelManager.mapGUIBlocksToTableBlocks(_selectedBlocks, true);

        if (modelBlocks != null) {

            BlockEditingOperations commonBlockInterface = modelManager.getCommonBlockInterface();
            commonBlockInterface.moveBlock(modelBlocks, _pfpIndex, _xPos, _yPos);
        }
    }
}
