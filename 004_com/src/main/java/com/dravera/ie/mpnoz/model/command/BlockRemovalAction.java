/*
 * Removes the selected workspace blocks and lets the user choose between cut and copy-and-remove
 * when the selection holds option blocks. The selection is mapped to table blocks. Those that are
 * BlockOption instances or contain device program connector IO are collected and handed to
 * MenuActions.processBlockRemoval, whose returned code picks the branch. Cutting runs on the
 * program named by the equipment ID. Copying uses the current program's block manager before
 * removal is delegated to RemoveBlocksAction.
 */
package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.blocks.BlockOption;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;

public class BlockRemovalAction implements Command {

    private final List<GUICell> _selBlocks;
    private final String _equipID;

    public BlockRemovalAction(String equipID, List<GUICell> selBlocks)
    {
        this._selBlocks = selBlocks;
        this._equipID = equipID;
    }

    @Override
    public void execute()
    {
        // Defaults to 0 (cut), so a selection without option blocks is cut without asking.
        int ok = 0;

        final WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager();

        PageDataModelInterface modelManager = workspaceManager.getModelManager();

        final List<TableBlock2> blocksContainingOptions = modelManager.mapGUIBlocksToTableBlocks(_selBlocks, false);
        final List<TableBlock2> optionBlocks = Lists.newArrayList();
        for (final TableBlock2 block : blocksContainingOptions)
        {
            if (block instanceof BlockOption || block.containsDeviceProgramConnectorIO())
            {
                optionBlocks.add(block);
            }
        }
        if (!optionBlocks.isEmpty())
        {
            ok = MenuActions.processBlockRemoval(optionBlocks);
        }

        ProgramInterface currentProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();

        // Both 0 and 1 act on the full mapped list, not only on the option blocks; code 2, and any
        // other value, leaves the project unchanged.
        switch (ok)
        {
            case 0:
                //cut
                MenuActions.closeMacroEditorIfMacroDeleted(_selBlocks);
                MiddlewareHolder.getMiddleware().getProject().getProgram(this._equipID).getBlockInterface().cutBlocks(blocksContainingOptions);
            break;
            case 1:
                //copy & remove
                MenuActions.closeMacroEditorIfMacroDeleted(_selBlocks);
                currentProgram.getTableManager().getBlockManager().copyBlocks(blocksContainingOptions);
                // Passing false, false makes RemoveBlocksAction send option byte 1 and skip CP
                // block removal.
                RemoveBlocksAction removeAction = new RemoveBlocksAction(this._equipID, _selBlocks, false, false);
                removeAction.execute();
            break;
            case 2:
                //nothing
            break;
        }
    }
}
