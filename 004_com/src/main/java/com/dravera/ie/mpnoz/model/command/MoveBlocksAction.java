/*
 * Moves the selected workspace blocks to a new grid position in the current program. The GUI
 * selection is mapped to table blocks, the target index is clamped to the size of the mapped list,
 * and the move is delegated to the current program's block interface.
 */
package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;

/**
 * @category Model Action
 */
public class MoveBlocksAction implements Command {

    private int _pfpIndex;
    private final List<GUICell> _selectedBlocks;
    private final int _xPos;
    private final int _yPos;

    public MoveBlocksAction(List<GUICell> selectedBlocks, int pfpIndex, int x, int y)
    {
        this._xPos = x;
        this._yPos = y;
        this._pfpIndex = pfpIndex;
        this._selectedBlocks = selectedBlocks;
    }

    @Override
    public void execute()
    {
        WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager();

        ProgramInterface currentProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();

        PageDataModelInterface modelManager = workspaceManager.getModelManager();

        // A null mapping means nothing is moved.
        List<TableBlock2> srcBlocks = modelManager.mapGUIBlocksToTableBlocks(_selectedBlocks, true);

        if (srcBlocks != null)
        {
            int size = srcBlocks.size();

            // Clamps to the last valid index: with 3 mapped blocks, an index of 5 becomes 2. The
            // clamped value is stored in the field, so a repeated execute uses it.
            if (_pfpIndex >= size)
            {
                //Übergebener Index ist größer als die Anzahl der Blöcke im PFP
                _pfpIndex = size - 1;
            }

            currentProgram.getBlockInterface().moveBlock(srcBlocks, _pfpIndex, _xPos, _yPos);

        }
    }

}
