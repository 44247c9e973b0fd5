/*
 * Popup action that opens the I/O properties dialog for the cell at a fixed grid position.
 * isEnabled first rejects several global states. It then decides from the cell, the user level and
 * whether the device is online, with the local readOnly holding the final enabled flag. run does
 * not use the coordinates and triggers the global IO_PROPERTY_DLG action instead.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * An action to open pop up dialog of IOPropertiesAction
 * 
 */

public class IOPropertiesAction extends BlockAction
{
    /**
     * Grid column of the cell, used only when isEnabled looks up the cell.
     */
    private final int _gridX;

    /**
     * Grid row of the cell, used only when isEnabled looks up the cell.
     */
    private final int _gridy;

    /**
     * @param gridX
     * @param gridY
     */
    public IOPropertiesAction(int gridX, int gridY)
    {
        _gridX = gridX;
        _gridy = gridY;        
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("IOPropertiesAction_View_Properties");
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled()
    {
        // SERVICE, LEVEL_2, loop detection handling, a dirty macro editor and debug mode each
        // disable the action on their own.
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();
        boolean disabled = stateManager.getState("SERVICE").getState();
        if (disabled)
        {
            return false;
        }

        disabled = stateManager.getState("LEVEL_2").getState();
        if (disabled)
        {
            return false;
        }

        disabled = stateManager.getState("LOOP_DETECTION_HANDLING").getState();
        if (disabled)
        {
            return false;
        }

        if (PilzStateManager.getSoleInstance().getState("MACRO_EDITOR_DIRTY").getState())
        {
            return false;
        }
        
        if (stateManager.getState("DEBUG_MODE").getState())
        {
            return false;
        }

        boolean readOnly = false;

        // An empty grid position gives a null cell, which counts as not temporary.
        GUICell cell = MPNOZFrame.getWorkspaceManager().getPNOZmultiWorkspace().getGUICell(_gridX, _gridy);
        boolean tmp = false;
        if (cell != null)
        {
            tmp = cell.isTemp();
        }
        boolean service = PilzStateManager.getSoleInstance().getState("LEVEL_3").getState();
        // disabled for temporary cells or on level 3
        if (tmp || service)
        {
            // A temporary cell or level 3 makes the returned flag false, which disables the
            // action.
            readOnly = false;
        }
        else
        {
            if (OnlineManager.getInstance().isOnline())
            {
                // When online, the result comes straight from
                // PNOZGUIUtil.isDisplayPropertyDlgReadOnly.
                readOnly = PNOZGUIUtil.isDisplayPropertyDlgReadOnly();
            }
            else
            {
                boolean projectReadOnly = MiddlewareHolder.getMiddleware().getProject().isReadOnly();
                // When offline, the result is the inverse of the project's read-only flag. A
                // read-only project gives false and disables the action, and a writable project
                // gives true.
                readOnly = !projectReadOnly;
            }
        }

        return readOnly;
    }

    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("IOPropertiesAction_View_Properties");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run()
    {
        PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();
        // The action is looked up by name in the global action manager and run directly, without
        // its own enabled check.
        actionManager.getAction("IO_PROPERTY_DLG").run();
    }
}
