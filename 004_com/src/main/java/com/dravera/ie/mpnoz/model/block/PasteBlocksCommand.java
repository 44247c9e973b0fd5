/*
 * Pastes the clipboard blocks at a table position and, when that position does not fit, searches
 * for another one and tries again. execute first asks canPaste, then pasteBlocks; a successful
 * result has its blocks mapped back to GUI cells and selected. On a positional error, the paste
 * tracker builds one rectangle per block, finds a new grid position starting from the cell under
 * the requested point, and a new PasteBlocksCommand is executed there, which runs the same checks
 * again. GUI and table y coordinates differ, so the code converts between them through the model
 * manager in both directions.
 */
package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockRectangle;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker.IPasteTracker;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInputBlock;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;

import java.util.List;

public class PasteBlocksCommand implements Command {

    /**
     * The target xPos to paste the blocks to.
     */
    private final int _xPos;

    /**
     * The target yPos to paste the blocks to.
     */
    private final int _yPos;

    /**
     * Creates a paste blocks command.
     * 
     * @param xPos
     *            The target xPos to paste the blocks to.
     * @param yPos
     *            The target yPos to paste the blocks to.
     */
    public PasteBlocksCommand(int xPos, int yPos) {
        _xPos = xPos;
        _yPos = yPos;
    }

    /**
     * Suppresses null warnings raised by the flow below, where pasteResult and looked-up blocks
     * start as null.
     */
    @SuppressWarnings("null")
    @Override
    public void execute() {

        int x = 0;
        int size = 0;
        int skipCount = 0;
        IPasteResult pasteResult = null;
        MacroWorkspaceManager macroWorkspaceManager = MPNOZFrame.getInstance().getMacroWorkspaceManager();
        PageDataModelInterface modelManager = macroWorkspaceManager.getModelManager();
        BlockEditingOperations commonBlockInterface = modelManager.getCommonBlockInterface();

        // When canPaste is false, pasteResult stays null and execute ends without any change or
        // retry.
        if (commonBlockInterface.canPaste(_xPos, _yPos)) {

            pasteResult = commonBlockInterface.pasteBlocks(_xPos, _yPos);
        }

        if (pasteResult != null) {

            // A true result means the blocks were placed; the pasted blocks become the current
            // selection.
            if (pasteResult.getResult()) {

                // Derive the blocks to select on GUI from BlockTable.
                List<TableBlock2> blocks = pasteResult.getBlocks();
                // The paste result holds block-table blocks, so they are mapped to GUI cells
                // before the selection controller can use them.
                List<GUICell> pastedBlocks = modelManager.mapTableBlocksToGUIBlocks(blocks);
                macroWorkspaceManager.getSelectionController().select(pastedBlocks, 0);
            }
            else if (pasteResult.isPositionalError()) {

                // Get the current workspace
                AWorkspace currentWorkspaceItf = macroWorkspaceManager.getCurrentWorkspace();

                List<TableBlock2> blocks = pasteResult.getBlocks();
                IPasteTracker pasteTracker = macroWorkspaceManager.getPasteTracker();
                // The reference block's copy x is used as the widest copy width and its copy y as
                // the page number for every rectangle built below.
                TableBlock2 blockReference = pasteTracker.getReferenceBlock(blocks);

                int greatestWidth = blockReference.getCopyX();
                int currPageNum = blockReference.getCopyY();

                int size1 = blocks.size();
                for (int i = 0; i < size1; i++) {

                    TableBlock2 block = blocks.get(i);

                    if (block != null) {

                        // skipCount is only computed when that width is 1; otherwise it stays 0
                        // for every block.
                        if (greatestWidth == 1) {

                            // skipCount adds up input counts across blocks; for example blocks
                            // with 2 and 3 inputs give 5.
                            skipCount = skipCount + block.getNumInputs();

                            // A status link or interface status block resets the running total to
                            // 1 instead of adding to it, so with the example above a third such
                            // block leaves 1, not 6.
                            if (block instanceof StatusBlockLink || block instanceof InterfaceStatusBlock) {

                                skipCount = 1;
                            }

                            if (block instanceof AnalogBlock) {

                                // The whole list is mapped again and the GUI cell at the same
                                // index i is taken as this block's GUI counterpart.
                                Object guiBlock = modelManager.mapTableBlocksToGUIBlocks(blocks).get(i);

                                if (guiBlock instanceof GUIInputBlock) {

                                    AbstractBlockController c = modelManager.createBlockController(block);

                                    if (c != null) {
                                        IGUICellType gb = c.getGUIBlock();
                                        gb.setController(c);
                                        // For an analog block shown as a GUI input block,
                                        // skipCount is replaced by the number of inputs its GUI
                                        // block reports, after the new controller is attached to
                                        // it.
                                        skipCount = gb.getNumGUIInputs();
                                    }
                                }
                            }
                        }
                    }
                }

                size = blocks.size();
                BlockRectangle[] rectangles = new BlockRectangle[size];

                for (x = 0; x < size; x++) {

                    TableBlock2 block = blocks.get(x);
                    // Every block gets a rectangle from the paste tracker built with the same
                    // width, page and skip count.
                    rectangles[x] = pasteTracker.processBlock(block, greatestWidth, currPageNum, skipCount, macroWorkspaceManager);

                    if (block.isDoubleBlock()) {

                        // Double blocks get 2.2 times the height, truncated to int; a height of 40
                        // becomes 88.
                        rectangles[x].setHeight((int) (rectangles[x].getHeight() * 2.2));
                        rectangles[x].setDoubleBlock(true);
                    }
                }

                // The requested table y is converted to a GUI y so the workspace cell at that
                // point can supply the starting rectangle for the search.
                int guiYPos = modelManager.getGUIYCoord(_xPos, _yPos);

                GridPosition newPosition = pasteTracker.getGridPosition(macroWorkspaceManager,
                        currentWorkspaceItf.getGUICell(_xPos, guiYPos).toRectangle(), rectangles);

                // Retry pasting at the position found by the paste tracker.
                if (newPosition != null) {

                    // The found position is in GUI coordinates, so its y is converted back to a
                    // table y before the retry command is built.
                    int tableYPos = modelManager.getTableYCoord(newPosition.getXPos(), newPosition.getYPos());
                    PasteBlocksCommand pasteCommand = new PasteBlocksCommand(newPosition.getXPos(), tableYPos);
                    pasteCommand.execute();
                }
            }
        }
    }
}
