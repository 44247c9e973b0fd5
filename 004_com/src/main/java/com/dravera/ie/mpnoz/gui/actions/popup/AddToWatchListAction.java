/*
 * Block popup action that adds to the watch list through MenuActions.handleAddToWatchList, keeping
 * the program it was built for to decide when it is enabled. Unlike the other block actions, its
 * isEnabled does not call the base checks, so states such as ONLINE or SERVICE do not disable it.
 * Only the program kind, the watch list and online controller, or debug mode decide.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.IWatchListOutputController;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.WatchListOutputController;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class AddToWatchListAction extends BlockAction
{
    /**
     * Its analog flag and watch list manager drive isEnabled, so a null program fails there.
     */
    ProgramInterface _program = null;

    public AddToWatchListAction(final ProgramInterface program)
    {
        super();
        this._program = program;
        // Only the enabled image is set; the disabled image stays null.
        setEnabledImage(WatchListManager.getWatchIconDescriptor());
    }

    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-POWERFLOW_CMD_SHORT_DESCRIPTION_ADD_TO_WATCHLIST");
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-POWERFLOW_CMD_NAME_ADD_TO_WATCHLIST");
    }

    /**
     * Analog device programs need an unpaused watch list output controller and a
     * watch list that is not full; other programs need debug mode.
     */
    @Override
    public boolean isEnabled()
    {
        if (_program.isAnalogDeviceProgram())
        {
            // The online interface is cast to MpnozOnlineStub, so any other implementation throws
            // ClassCastException here.
            IWatchListOutputController watchListOutputController = ((MpnozOnlineStub) MiddlewareHolder.getMiddleware()
                    .getOnlineInterface()).getWatchListOutputController();
            // The concrete controller type is required because the paused check is read from it.
            if (null != watchListOutputController && watchListOutputController instanceof WatchListOutputController)
            {
                WatchListManager watchListManager = _program.getWatchListManager();
                WatchListOutputController watchListOutputControllerImpl = (WatchListOutputController) watchListOutputController;
                if (!watchListManager.isWatchListFull() && !watchListOutputControllerImpl.isPaused())
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            // For non-analog programs the watch list limits are not checked at all.
            if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public void run()
    {
        MenuActions.handleAddToWatchList();
    }
}
