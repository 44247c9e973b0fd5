/*
 * Turns the cells selected in the workspace into a single closed macro block. isEnabled adds the
 * device-program and debug-mode exclusions to the BlockAction checks. run validates the selection
 * step by step: the selection status must be 1, every cell must hold a block whose type supports
 * closed macros, and the bounding box of the grid positions must fit the limits. Valid cells are
 * mapped to table blocks and passed, with a target row, to the main program's block interface in
 * the middleware.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.dialogs.macros.InvalidBlocksDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CreateClosedMacroAction extends BlockAction
{

    @Override
    public boolean isEnabled()
    {
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();

        // The base result is computed first but only returned when neither the device-program nor
        // the debug-mode flag is set.
        boolean superEnabled = super.isEnabled();
        if (stateManager.getState("IS_DEVICE_PROGRAM").getState() || stateManager.getState("DEBUG_MODE").getState())
        {
            return false;
        }

        return superEnabled;
    }

    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_CREATE_CLOSED_MACRO");
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_CREATE_CLOSED_MACRO");
    }

    @Override
    public void run()
    {
        WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager();
        IPilzResourceManager instance = MPNOZResourceManager.instance();

        int selStatus = workspaceManager.getSelectionController().getSelectionStatus();
        // Any selection status other than 1 stops here with the no-element warning.
        if (selStatus != 1)
        {
            PNOZGUIUtil.displayWarningMessage(instance.getResourceString("CREATE_MACRO_MSG_NO_ELEMENT_SELECTED"));
            return;
        }

        List<GUICell> selectedGUIBlocks = workspaceManager.getSelectionController().getSelectedGUIBlocks(true);
        // A null list ends the action silently, with no message shown.
        if (selectedGUIBlocks == null)
            return;

        List<GUICell> problemBlocks = new ArrayList<>();

        if (selectedGUIBlocks.get(0).getType() == null)
        {
            PNOZGUIUtil.displayWarningMessage(instance.getResourceString("CREATE_MACRO_MSG_EMPTY_CELL_SELECTED_1") + "\n"
                    + instance.getResourceString("CREATE_MACRO_MSG_EMPTY_CELL_SELECTED_2"));
            return;
        }

        // The bounding box is seeded from the leftmost cell, taking the topmost one on a tie. The
        // loop below then widens it to cover every selected cell.
        final GUICell guiCell = getFirstGUICellByXY(selectedGUIBlocks);

        int minX = guiCell.getGridX();
        int maxX = guiCell.getGridX();
        int minY = guiCell.getGridY();
        int maxY = guiCell.getGridY();

        for (GUICell guiBlock : selectedGUIBlocks)
        {
            if (guiBlock.getType() == null)
            {
                PNOZGUIUtil.displayWarningMessage(instance.getResourceString("CREATE_MACRO_MSG_EMPTY_CELL_SELECTED_1") + "\n"
                        + instance.getResourceString("CREATE_MACRO_MSG_EMPTY_CELL_SELECTED_2"));
                return;
            }

            // Unsupported blocks are collected rather than rejected one at a time, so the dialog
            // can list all of them at once.
            if (!guiBlock.getType().supportsClosedMacro())
            {
                problemBlocks.add(guiBlock);
            }

            final int x = guiBlock.getGridX();
            final int y = guiBlock.getGridY();

            if (x < minX)
            {
                minX = x;
            }

            if (x > maxX)
            {
                maxX = x;
            }

            if (y < minY)
            {
                minY = y;
            }

            if (y > maxY)
            {
                maxY = y;
            }
        }

        if (problemBlocks.size() > 0)
        {
            new InvalidBlocksDialog(MPNOZFrame.getInstance().getShell(), problemBlocks, 1);
            return;
        }

        // The span is measured as max minus min. Rows 2 to 6 give 4 and pass (five rows), while
        // rows 2 to 7 give 5 and fail. Columns may differ by at most 5.
        if ((maxY - minY >= 5) || (maxX - minX >= 6))
        {
            PNOZGUIUtil.displayWarningMessage(new MessageFormat(instance.getResourceString("GRP_MACROS_CREATE_MACRO_ERROR_BLOCKS_OUTSIDE_LIMITS"))
                    .format(new Object[] { Integer.valueOf(5), new Integer(6) }));
            return;
        }

        List oldBlocks = workspaceManager.getModelManager().mapGUIBlocksToTableBlocks(selectedGUIBlocks, false);

        // If the lowest selected row lies below row 4, the target row is shifted up by the excess.
        // For example, if the first cell is at y=3 and maxY is 6, then diff is 2 and lowestGUIL is
        // 1.
        int diff = 0;
        if (maxY > 4)
        {
            diff = maxY - 4;
        }
        /*
         * if there is no shifting to be done, just use the y-value of the selected block
         */
        int lowestGUIL;
        if(diff == 0)
        {
            lowestGUIL = guiCell.getGridY();
        }
        else
        {
            lowestGUIL = guiCell.getGridY() - diff;
        }

        // The mapped table blocks and the adjusted row go to the middleware, which builds the
        // closed macro.
        MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface()
                .createClosedMacroBlockFromBlockList(oldBlocks, lowestGUIL);
    }
}
