/*
 * Pastes the copied blocks into the current logic program at a table position, using the
 * middleware program manager. If the paste succeeds, the pasted table blocks are mapped to
 * workspace cells and selected. If it fails because of the target position, the workspace paste
 * tracker measures the rejected blocks and looks for another grid position near the target cell.
 * That position is converted to table coordinates and a new paste action runs there, which can
 * fall back the same way again.
 */
package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockRectangle;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker.IPasteTracker;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.util.List;

/**
 * @category Model Action
 */
public class PasteBlocksAction implements Command {

    /**
     * Target position in table coordinates, passed as given to canPaste and pasteBlocks.
     */
    private final int _xPos;
    private final int _yPos;

    /**
     * @param xPos new X
     * @param yPos new Y
     */
    public PasteBlocksAction(int xPos, int yPos) {
        _xPos = xPos;
        _yPos = yPos;
    }

    @Override
    public void execute() {

        final WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager();

        // A read-only workspace returns before any paste is attempted, so the program is left
        // unchanged.
        if (workspaceManager.isReadOnly()) {
            // workspace is read only
            return;
        }

        final LogicProgramManager programManager = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getBlockInterface();

        List<TableBlock2> blocks = null;
        IPasteResult result = null;
        int size = 0;
        int output_ids = 0;
        int numSourceConnections = 0;
        boolean isCascade = false;

        // When canPaste refuses, result stays null and execute ends with no selection and no
        // retry.
        if (programManager.canPaste(_xPos, _yPos)) {
            result = programManager.pasteBlocks(_xPos, _yPos);
        }

        PageDataModelInterface modelManager = workspaceManager.getModelManager();

        if (result != null)
        {
            if (result.getResult())
            {
                //Paste succeeded
                List<GUICell> mappedBlocks = modelManager.mapTableBlocksToGUIBlocks(result.getBlocks());
                workspaceManager.getSelectionController().select(mappedBlocks, 0);
            }
            else if (result.isPositionalError())
            {
                //Paste failed because of the target position
                PNOZmultiWorkspace ws = workspaceManager.getPNOZmultiWorkspace();

                blocks = result.getBlocks();

                final IPasteTracker pasteTracker = workspaceManager.getPasteTracker();
                // The reference block's copy coordinates are the origin the tracker uses to place
                // every other block.
                final TableBlock2 refBlk = pasteTracker.getReferenceBlock(blocks);
                final int copyPosX = refBlk.getCopyX();
                final int copyPosY = refBlk.getCopyY();
                size = blocks.size();

                // Computes output_ids only when the reference copy X is 1. Input counts accumulate
                // over the blocks, and the listed status and authorisation types reset the total
                // to 1. For example, inputs of 2 and 3 give 5, a StatusBlockLink then gives 1, and
                // a later block with 2 inputs gives 3.
                for (int i = 0; i < size; i++) {
                    TableBlock2 block = blocks.get(i);
                    if ((block != null) && (copyPosX == 1))
                    {
                        output_ids += block.getNumInputs();
                        if (block instanceof StatusBlockLink || block instanceof InterfaceStatusBlock || block instanceof AuthorisationBlock) {
                            //These Block types must have output_ids = 1
                            output_ids = 1;
                        }
                        if (block instanceof AnalogBlock) {

                            // The whole list is mapped again for each analog block, and the cell
                            // at the same index decides the case. For an input cell, output_ids
                            // becomes that controller's GUI input count.
                            @SuppressWarnings("unchecked")
                            List<GUICell> guiCell = modelManager.mapTableBlocksToGUIBlocks(blocks);
                            if (guiCell.get(i).isGUIInputCell()) {
                                AbstractBlockController bc = modelManager.createBlockController(block);
                                if (bc != null) {
                                    IGUICellType block1 = bc.getGUIBlock();
                                    block1.setController(bc);
                                    output_ids = block1.getNumGUIInputs();
                                }
                            }
                        }
                    }
                }

                size = blocks.size();

                final BlockRectangle[] blockRectangles = new BlockRectangle[size];

                for (int i = 0; i < size; i++) {
                    TableBlock2 block = blocks.get(i);
                    blockRectangles[i] = pasteTracker.processBlock(block, copyPosX, copyPosY, output_ids, workspaceManager);

                    // Double blocks get their rectangle height scaled by 2.2 and truncated, so 40
                    // becomes 88.
                    if (block.isDoubleBlock())
                    {
                        double newHeight = blockRectangles[i].getHeight();
                        newHeight = (newHeight * 2.2);
                        int height = (int) newHeight;
                        blockRectangles[i].setHeight(height);
                        blockRectangles[i].setDoubleBlock(true);
                    }
                }

                // The target Y is a table row, but getGUICell needs a GUI row, so it is converted
                // first.
                final int blockYPos = ((PageDataModel) modelManager).getGUIYCoord(_xPos, _yPos);
                // The tracker fits the rectangles around the target cell. A null result means no
                // position was found and the paste is dropped.
                final GridPosition gridPos = pasteTracker.getGridPosition(workspaceManager, ws.getGUICell(_xPos, blockYPos).toRectangle(), blockRectangles);

                if (gridPos != null) {
                    // The new action takes table coordinates, so the GUI Y is mapped back. The
                    // action checks read-only and canPaste again itself.
                    final int tableY = modelManager.getTableYCoord(gridPos.getXPos(), gridPos.getYPos());
                    PasteBlocksAction pasteAction = new PasteBlocksAction(gridPos.getXPos(), tableY);
                    pasteAction.execute();
                }
            }
        }
    }
}
