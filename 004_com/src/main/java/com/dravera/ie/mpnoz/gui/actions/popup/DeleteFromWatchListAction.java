/*
 * Popup action that removes the block at one grid position on one page from the watch list. The
 * page and position are fixed at construction and handed to MenuActions.handleDeleteFromWatchList
 * when the action runs. isEnabled depends on the program kind. Analog device programs need a live,
 * unpaused watch list output controller, and other programs need debug mode.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.IWatchListOutputController;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.WatchListOutputController;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Action to delete inputs from WatchList output controller
 * 
 */
class DeleteFromWatchListAction extends BlockAction
{
    /**
     * The page whose watch list entry is removed, passed through unchanged to the handler.
     */
    private int         _pageNumber;

    /**
     * Grid position of the block whose entry is removed.
     */
    private GridPosition _gridPos;

    /**
     * Constructor for DeleteFromWatchListAction.
     * 
     * @param pageNumber the number of the page from which the blocks should be removed from the list
     * @param position - grid position of the block in blockspace
     */
    public DeleteFromWatchListAction(int pageNumber, GridPosition position)
    {
        _pageNumber = pageNumber;
        _gridPos = position;
        // Only an enabled image is set here, and it is the watch list icon from WatchListManager.
        setEnabledImage(WatchListManager.getWatchIconDescriptor());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-POWERFLOW_CMD_SHORT_DESCRIPTION_DELETE_FROM_WATCHLIST");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-POWERFLOW_CMD_NAME_DELETE_FROM_WATCHLIST");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled()
    {
        boolean toReturn = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().isAnalogDeviceProgram();
        if (toReturn)
        {
            IWatchListOutputController controller;
            // The online interface is cast to MpnozOnlineStub, so it must be that type when this
            // runs.
            controller = ((MpnozOnlineStub) MiddlewareHolder.getMiddleware().getOnlineInterface()).getWatchListOutputController();
            if (null != controller && controller instanceof WatchListOutputController)
            {
                // For analog programs, entries can be removed only while the watch list output is
                // running and not paused.
                toReturn = !((WatchListOutputController) controller).isPaused();
            }
            else
            {
                // A missing controller, or one of another class, disables the action.
                toReturn = false;
            }
        }
        else
        {
            // For other programs, the action is enabled exactly when debug mode is set.
            toReturn = PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState();
        }

        return toReturn;
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        MenuActions.handleDeleteFromWatchList(_pageNumber, _gridPos);
    }
}
