/*
 * Copies the selected blocks of the open macro workspace. execute turns the GUI cells given at
 * construction into block-table blocks through the model manager, then hands that list to
 * copyBlocks on the shared block editing operations.
 */
package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.model.MacroModel;
import com.dravera.ie.mpnoz.model.command.Command;
import java.util.List;

public class CopyBlocksCommand implements Command {

    /**
     * The selected blocks.
     */
    private final List<GUICell> _selBlocks;

    /**
     * Creates a copy blocks command.
     * 
     * @param selBlocks
     *            The selected blocks.
     */
    public CopyBlocksCommand(List<GUICell> selBlocks) {
        _selBlocks = selBlocks;
    }

    @Override
    public void execute() {

        // The model manager is cast to MacroModel because the GUI-to-table mapping is called on
        // that type; any other implementation of PageDataModelInterface would make this cast throw
        // ClassCastException.
        MacroModel modelManager = (MacroModel) MPNOZFrame.getInstance().getMacroWorkspaceManager().getModelManager();
        List<TableBlock2> modelBlocks = modelManager.mapGUIBlocksToTableBlocks(_selBlocks, false);
        BlockEditingOperations commonBlockInterface = modelManager.getCommonBlockInterface();
        commonBlockInterface.copyBlocks(modelBlocks);
    }
}
