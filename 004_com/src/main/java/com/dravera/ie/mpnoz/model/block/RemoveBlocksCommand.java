package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.command.Command;
import java.util.List;

/**
 * Command that removes the selected blocks, with flags for DW and CP blocks.
 */
public class RemoveBlocksCommand implements Command {

    /**
     * The blocks to remove.
     */
    private final List<GUICell> _selBlocks;

    /**
     * The remove DW-Blocks flag.
     */
    private final boolean _removeDWBlocks;

    /**
     * The remove CP-Blocks flag.
     */
    private final boolean _removeCPBlocks;

    /**
     * Creates a remove blocks command.
     * 
     * @param selBlocks
     *            The blocks to remove.
     * @param removeDWBlocks
     *            The remove DW-Blocks flag.
     * @param removeCPBlocks
     *            The remove CP-Blocks flag.
     */
    public RemoveBlocksCommand(List<GUICell> selBlocks, boolean removeDWBlocks, boolean removeCPBlocks) {
        _selBlocks = selBlocks;
        _removeDWBlocks = removeDWBlocks;
        _removeCPBlocks = removeCPBlocks;
    }

    @Override
    public void execute() {

        MPNOZFrame mpnozFrame = MPNOZFrame.getInstance();
        MacroWorkspaceManager macroWorkspaceManager = mpnozFrame.getMacroWorkspaceManager();
        PageDataModelInterface modelManager = macroWorkspaceManager.getModelManager();

        // Fetches the corresponding block table blocks from GUI.
        List<TableBlock2> modelBlocks = modelManager.mapGUIBlocksToTableBlocks(_selBlocks, false);

        // The DW flag is inverted into a byte. true gives 0 and false gives 1, and that byte is
        // what removeBlocks receives.
        final byte flipCheckMask = (byte) (_removeDWBlocks ? 0 : 1);
        // This runs before removeBlocks, so the removal starts with no input or output selected.
        MPNOZFrame.getInstance().getMacroWorkspaceManager().getSelectionController().deselectInputsAndOutputs();

        BlockEditingOperations commonBlockInterface = modelManager.getCommonBlockInterface();
        commonBlockInterface.removeBlocks(modelBlocks, flipCheckMask, _removeCPBlocks);
    }
}
