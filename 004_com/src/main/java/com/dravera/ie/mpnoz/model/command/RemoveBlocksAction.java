/*
 * Removes the selected workspace blocks from the program identified by the parent equipment ID,
 * which need not be the current program. The GUI selection is mapped to table blocks and the input
 * and output selection is cleared. The block interface then removes the blocks using an option
 * byte and the CP flag.
 */
package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;

public class RemoveBlocksAction implements Command {

    private List<GUICell> _selBlocks;
    private boolean _removeDWBlocks;
    private boolean _removeCPBlocks;
    private String _parentEquipID;

    public RemoveBlocksAction(String parentEquipID, List<GUICell> selBlocks, boolean removeDW, boolean removeCP) {
        this._selBlocks = selBlocks;
        this._removeDWBlocks = removeDW;
        this._removeCPBlocks = removeCP;
        this._parentEquipID = parentEquipID;
    }

    @Override
    public void execute() {
        final Middleware middleInterface = MiddlewareHolder.getMiddleware();

        final WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager();
        PageDataModelInterface modelManager = workspaceManager.getModelManager();
        final List<TableBlock2> sourceBlocks = modelManager.mapGUIBlocksToTableBlocks(_selBlocks, false);

        // The option byte is 0 when DW blocks are to be removed and 1 otherwise;
        // BlockRemovalAction passes false, which gives 1.
        byte options = (byte) ((_removeDWBlocks) ? 0 : 1);

        MPNOZFrame.getWorkspaceManager().getSelectionController().deselectInputsAndOutputs();

        middleInterface.getProject().getProgram(this._parentEquipID).getBlockInterface().removeBlocks(sourceBlocks, options, _removeCPBlocks);
    }
}
