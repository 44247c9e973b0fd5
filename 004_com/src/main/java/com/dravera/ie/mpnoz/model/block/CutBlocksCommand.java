/*
 * Cuts the selected blocks of the open macro workspace. execute maps the GUI cells given at
 * construction to block-table blocks through the MacroModel and passes the resulting list to
 * cutBlocks on the shared block editing operations.
 */
package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.model.MacroModel;
import com.dravera.ie.mpnoz.model.command.Command;
import java.util.List;

public class CutBlocksCommand implements Command {

    /**
     * The selected blocks.
     */
    private List<GUICell> _selBlocks;

    /**
     * Creates a cut blocks command.
     * 
     * @param selBlocks
     *            The selected blocks.
     */
    public CutBlocksCommand(List<GUICell> selBlocks) {
        _selBlocks = selBlocks;
    }

    @Override
    public void execute() {

        // The cast to MacroModel is needed for mapGUIBlocksToTableBlocks; a model manager of
        // another type throws ClassCastException here.
        MacroModel modelManager = (MacroModel) MPNOZFrame.getInstance().getMacroWorkspaceManager().getModelManager();
        List<TableBlock2> modelBlocks = modelManager.mapGUIBlocksToTableBlocks(_selBlocks, false);
        BlockEditingOperations commonBlockInterface = modelManager.getCommonBlockInterface();
        commonBlockInterface.cutBlocks(modelBlocks);
    }
}
