/*
 * Adds a popup action that turns the selected workspace blocks into a new macro and opens the
 * macro properties dialog so the user can save it to the user macro library. isEnabled turns the
 * action off while the device program state or debug mode is set. run works through its checks in
 * order: write access to the user macro directory, a selection status of 1, a non-null cell list,
 * no empty cells, and no cell whose type refuses open macros. Only after these pass does it move
 * copies of the mapped table blocks toward the grid origin and wrap them in an
 * AddMacroToLibraryCommand for the dialog.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryManager;
import com.dravera.ie.mpnoz.gui.dialogs.macros.InvalidBlocksDialog;
import com.dravera.ie.mpnoz.gui.dialogs.macros.MacroPropertiesDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.model.block.AddMacroToLibraryCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

public class CreateOpenMacroAction extends BlockAction

{

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled()
    {
        // super.isEnabled() is read first, but its result only counts when neither the device
        // program state nor the debug mode state is set.
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();
        boolean superIsEnabled = super.isEnabled();
        boolean isDeviceProgram = stateManager.getState("IS_DEVICE_PROGRAM").getState();
        boolean isDebugMode = stateManager.getState("DEBUG_MODE").getState();
        if (isDeviceProgram || isDebugMode)
        {
            return false;
        }
        return superIsEnabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_CREATE_OPEN_MACRO");
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_CREATE_OPEN_MACRO");
    }

    @Override
    public void run()
    {
        WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager();
        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        MacroEditorInterface macroMgrI = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();

        // If the user macro directory cannot be written, the action stops here without showing a
        // message of its own.
        if (!macroMgrI.checkLibraryWriteAccess(MacroLibraryManager.USER_MACROS_DIR))
        {
            return;
        }

        // check if any block is selected (status 1)
        int selectionStatus = workspaceManager.getSelectionController().getSelectionStatus();
        // Any status other than 1 shows the no-element warning and ends the action.
        if (selectionStatus != 1)
        {
            PNOZGUIUtil.displayWarningMessage(resourceManager.getResourceString("CREATE_MACRO_MSG_NO_ELEMENT_SELECTED"));
            return;
        }

        // check for invalid cells
        List<GUICell> cells = workspaceManager.getSelectionController().getSelectedGUIBlocks(true);
        // A null cell list ends the action silently, with no warning.
        if (cells == null)
        {
            return;
        }

        List<GUICell> invalidCells = new ArrayList<GUICell>();

        // The first cell is checked before the anchor lookup, which reads grid positions from the
        // list; the loop below repeats this check for every cell.
        if (cells.get(0).getType() == null)
        {
            PNOZGUIUtil.displayWarningMessage(resourceManager.getResourceString("CREATE_MACRO_MSG_EMPTY_CELL_SELECTED_1") //$NON-NLS-1$
                            + "\n" //$NON-NLS-1$
                            + resourceManager.getResourceString("CREATE_MACRO_MSG_EMPTY_CELL_SELECTED_2")); //$NON-NLS-1$
            return;
        }

        // The bounds start at the anchor cell's position, so the loop only ever widens them.
        GUICell upperLeftPosCell = this.getFirstGUICellByXY(cells);
        int minX = upperLeftPosCell.getGridX();
        int maxX = upperLeftPosCell.getGridX();
        int minY = upperLeftPosCell.getGridY();
        int maxY = upperLeftPosCell.getGridY();

        // iterate over all cells
        for (GUICell cell : cells)
        {
            if (cell.getType() == null)
            {
                PNOZGUIUtil.displayWarningMessage(resourceManager.getResourceString("CREATE_MACRO_MSG_EMPTY_CELL_SELECTED_1") //$NON-NLS-1$
                                + "\n" //$NON-NLS-1$
                                + resourceManager.getResourceString("CREATE_MACRO_MSG_EMPTY_CELL_SELECTED_2")); //$NON-NLS-1$
                return;
            }
            // Unsupported cells are collected instead of stopping at the first one, so
            // InvalidBlocksDialog can list all of them together.
            if (!cell.getType().supportsOpenMacro())
            {
                invalidCells.add(cell);
            }
            int currentX = cell.getGridX();
            int currentY = cell.getGridY();

            if (currentX < minX)
            {
                minX = currentX;
            }
            if (currentX > maxX)
            {
                maxX = currentX;
            }
            if (currentY < minY)
            {
                minY = currentY;
            }
            if (currentY > maxY)
            {
                maxY = currentY;
            }
        }

        // Even a single unsupported block blocks the whole macro; the dialog is shown and nothing
        // is created.
        if (invalidCells.size() > 0)
        {
            new InvalidBlocksDialog(MPNOZFrame.getInstance().getShell(), invalidCells, 0);
            return;
        }
        // The table blocks are looked up only after every check has passed, and the mapping uses
        // the full selected cell list.
        List<TableBlock2> tableBlocks = workspaceManager.getModelManager().mapGUIBlocksToTableBlocks(cells, false);

        // offset all tableblocks
        int xOffset = 0;
        int yOffset = 0;

        // adjust x offset
        if (minX > 2)
        {
            xOffset = minX - 2;
        }

        // adjust y offset
        if (minY > 0)
        {
            yOffset = minY;
        }

        // The offsets are applied to the list returned by getCopyOfBlockList, not to tableBlocks,
        // and that shifted list is what goes into the save command.
        List<TableBlock2> copyOfTableBlockList = workspaceManager.getModelManager().getProgramInterface().getTableManager().getCopyOfBlockList(
                        tableBlocks);

        for (TableBlock2 currentTableBlock : copyOfTableBlockList)
        {
            int oldX = currentTableBlock.getX();
            int oldY = currentTableBlock.getY();

            currentTableBlock.setX(oldX - xOffset);
            currentTableBlock.setY(oldY - yOffset);
        }

        // create command
        AddMacroToLibraryCommand saveCommand = new AddMacroToLibraryCommand(copyOfTableBlockList);

        // The macro editor is set up for an open macro before its translation key holder is
        // fetched and before the properties dialog that uses it is opened.
        macroMgrI.initEditorForOpenMacro();

        MacroDescriptionKeyHolder macroEditorKeyHolder = macroMgrI.getMacroEditorTranslationKeyHolder();
        new MacroPropertiesDialog(MPNOZFrame.getInstance().getShell(), null, saveCommand, false, macroEditorKeyHolder);
    }

}
