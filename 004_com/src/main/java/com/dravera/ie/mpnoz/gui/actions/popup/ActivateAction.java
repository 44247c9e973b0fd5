/*
 * Popup action that places a copy-module block at the selected workspace cell. Grid column 0 gets
 * an input copy block and any other column gets an output copy block. Enabling combines the shared
 * block-state checks with a flag kept from setEnabled. Running does nothing when no cell is
 * selected, or when the selected cell is a tag with a non-empty name ID. When the hardware is not
 * yet set up, it opens the hardware configuration handling instead of placing anything.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZSelectionController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.BlockFactory;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.model.command.PlaceBlockAction;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class ActivateAction extends BlockAction
{
    /**
     * Mirrors the last setEnabled value, because the inherited isEnabled is overridden and the
     * base action's own enabled flag would otherwise take no part.
     */
    private boolean _enabled = true;

    public ActivateAction()
    {
        super();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        _enabled = enabled;
    }

    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_SET_ACTIVE_DLG");
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_SET_ACTIVE_DLG");
    }

    @Override
    public boolean isEnabled()
    {
        final boolean superEnabled = super.isEnabled();
        return (superEnabled && _enabled);
    }

    @Override
    public void run()
    {
        final PNOZSelectionController selectionController = MPNOZFrame.getWorkspaceManager().getSelectionController();
        boolean isTag = false;
        // A tag whose name ID is null or empty is treated like any other cell and still gets a
        // block.
        if (selectionController.getSelectedCell() instanceof GUITag)
        {
            GUITag tag = (GUITag) selectionController.getSelectedCell();
            String nameID = tag.getNameID();
            if ((nameID != null) && !nameID.isEmpty())
                isTag = true;
        }
        if ((selectionController.getSelectedCell() != null) && !isTag)
        {
            final byte x = (byte) selectionController.getSelectedCell().getGridX();
            final int y = selectionController.getSelectedCell().getGridY();

            AbstractCopyBlock abstractCopyBlock;
            if (x == 0)
            {
                abstractCopyBlock = BlockFactory.createInputCopyModuleBlock();
            }
            else
            {
                abstractCopyBlock = BlockFactory.createOutputCopyModuleBlockForOutputSide();
            }

            // The copy block has already been created at this point, but it is dropped without
            // being placed when the hardware is not set up.
            if(!MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface().isHWSetUp())
            {
                MenuActions.handleHardwareConfig();
                return;
            }

            // The grid row is converted to the model's table row for this column before the
            // placement command is built.
            final int tableY = MPNOZFrame.getWorkspaceManager().getModelManager().getTableYCoord(x, y);

            PlaceBlockAction blockPlacement =  new PlaceBlockAction(x, tableY, abstractCopyBlock);

            // finally execute the command
            blockPlacement.execute();
        }
    }
}
