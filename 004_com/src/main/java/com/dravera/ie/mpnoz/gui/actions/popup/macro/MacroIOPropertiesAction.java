package com.dravera.ie.mpnoz.gui.actions.popup.macro;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Popup action that opens the Input/Output properties dialog of the macro workspace. The grid
 * coordinates are only constructor parameters; the dialog itself comes from the frame's macro
 * workspace manager.
 */
public class MacroIOPropertiesAction extends MacroBlockAction
{
/** 
 * Creates the action that launches the Input/Output properties dialog.
 * @param gridX the x coordinate of the macro cell's parent grid
 * @param gridY the y coordinate of the macro cell's parent grid
 * @param project the middleware project interface
 */
	public MacroIOPropertiesAction(int gridX, int gridY, ProjectInterface project) 
	{
		super(project);
	}

	/** 
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public String getDescription() 
	{
		return MPNOZResourceManager.instance().getResourceString("IOPropertiesAction_View_Properties");
	}

	/** 
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public boolean isEnabled()
	{
		// Adds no condition of its own; enabling follows MacroBlockAction.
		return super.isEnabled();
	}
	/** 
	 * {@inheritDoc}
	 * 
	 */
	public String getText() 
	{
    return MPNOZResourceManager.instance().getResourceString("IOPropertiesAction_View_Properties");
	}

	/** 
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void run()
	{
    // The frame singleton and its macro workspace manager must exist before this runs.
    MPNOZFrame.getInstance().getMacroWorkspaceManager().launchPropertiesDlg();
	}
}
