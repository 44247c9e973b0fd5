package com.dravera.ie.mpnoz.gui.actions.simulation;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;

/** 
 * Used to enable/Disable the debug mode. 
 */
public class LaunchDebugModeAction extends Action
{

	/** 
	 * {@inheritDoc} 
	 * 
	 */
	@Override
	public String getDescription()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_DEBUG_MODE");
	}

	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_NAME_DEBUG_MODE");
	}

	/**
	 * A new descriptor is built on every call from the icon name held in the resources.
	 */
	public ImageDescriptor getImageDescriptor()
	{
    return ImageDescriptor.createFromURL(ClassLoader.getSystemResource("images/" 
														+ MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_DEBUG_MODE", false)));
	}

	/** 
	 * Check if the debug mode action can be executed. 
	 * {@inheritDoc} 
	 * @return true if it can be executed
	 */
	@Override
	public boolean isEnabled()
	{
		return super.isEnabled();
	}

	/** 
	 * Execute the debug mode action.
	 * Note: This action actually toggles the debug mode from its current state.
	 * The current state is stored in the PilzStateManager. 
	 * {@inheritDoc} 
	 */
	@Override
	public void run()
	{
		if (isEnabled())
		{
			// This is a toggle: the new state is always the opposite of the stored DEBUG_MODE
			// state.
			boolean currentDebugState = PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState();
			boolean newDebugState = !currentDebugState;
			ProjectInterface project = null;
			
			// Toggle debugging (enable/disable).
			// If entering debug mode:
			// 1. close all open tabs
			// 2. start the simulator
			// 3. switch to the simulation help
			// If leaving (exiting) debugging mode:
			// 1. stop the debugger and the simulator
			//
			// Any failure stops the simulator, rolls back the debug mode state and shows an error message.
			try
			{
				// The read-only flag follows debug mode and is set before any other step.
				// rollbackDebugModeStateChange restores the old value if entering fails.
				MPNOZFrame.getWorkspaceManager().setReadOnly(newDebugState);
				if (newDebugState == true)
				{
					project = MiddlewareHolder.getMiddleware().getProject();
					// Device programs are not simulated. The stored state is written back and the
					// read-only flag restored, so the simulator is never started.
					if (project.getCurrentProgram().isDeviceProgram())
					{
						// If current program is DeviceProgram: do not run Debugger, revert debugging active state and show related error message
						PilzStateManager.getSoleInstance().getState("DEBUG_MODE").setState(currentDebugState);
						rollbackDebugModeStateChange(currentDebugState, "GRP_SIMULATION_ERROR_ENTERING_SIMULATION_DEVICE_PROGRAM");
					}
					else
					{
						// Entering Simulator mode (Debugging mode)
						MPNOZFrame.getInstance().getPerspectiveController().closeAllOpenTabs();
						// stopDebugger is handed to the simulator start as a callback. It is the
						// same path used below when leaving debug mode.
						MPNOZFrame.getWorkspaceManager().startSimulator(this::stopDebugger);
						MPNOZFrame.getInstance().setHelp("DIA_Simulation");
					}
				}
				else
				{
			    // Leaving (exiting) Simulator mode (Debugging mode)
					stopDebugger();
				}
			}
			catch (Exception e)
			{
				// Any exception from the steps above, on entry or on exit, stops the simulator and
				// restores the previous read-only state.
				e.printStackTrace();
				MPNOZFrame.getWorkspaceManager().stopSimulator();
				rollbackDebugModeStateChange(currentDebugState, "GRP_SIMULATION_ERROR_ENTERING_SIMULATION");
			}
		}
	}


  /**
   * Stops debugger and all debugging facilities.
   */
  protected void stopDebugger()
  {
  	// Disable DebugModeAction.
  	// Select state of debug action changes from true to false
  	((PNOZActionManager)PNOZActionManager.instance()).getAction("DEBUG_MODE").setSelection(false);

  	// Stop the debugger if running.
    if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE_RUN").getState())
    {
      // A running debugger is suspended before the simulator is stopped.
      new DebugModeSuspendAction().run();
    }
    MPNOZFrame.getWorkspaceManager().stopSimulator();
    MPNOZFrame.getInstance().setHelp("mpnoz_help");
  }

  /**
   * Restores the read-only state of the workspace, deselects the
   * debug mode action and shows the given error message.
   *
   * @param actualState the read-only state to restore.
   * @param messageID the resource key of the error message.
   */
  private void rollbackDebugModeStateChange(final boolean actualState, final String messageID)
  {
  	
  	// actualState is the debug state from before the toggle. It serves as the read-only value
  	// because read-only follows debug mode.
  	MPNOZFrame.getWorkspaceManager().setReadOnly(actualState);
  	// Disable DebugModeAction.
  	// Selection state of debug action changes from true to false
  	((PNOZActionManager)PNOZActionManager.instance()).getAction("DEBUG_MODE").setSelection(false);

  	final String message = MPNOZResourceManager.instance().getResourceString(messageID);
  	// syncExec runs the dialog on the SWT UI thread even when this is called from another thread.
  	// The caller blocks until the call returns.
  	Display.getDefault().syncExec(() -> AppController.getInstance().openErrorDialog(message));

  	MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getStatusTabFolder().redraw();
  }

}
