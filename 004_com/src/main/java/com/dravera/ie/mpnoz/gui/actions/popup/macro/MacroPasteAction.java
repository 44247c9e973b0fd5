package com.dravera.ie.mpnoz.gui.actions.popup.macro;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.block.PasteBlocksCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.AcceleratorManager;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/** 
 * Pastes the blocks currently in the clipboard into the macro workspace.
 */
public class MacroPasteAction extends MacroBlockAction
{

	/**
	 * Target grid position. setLocation can move it, so one instance can serve later pastes.
	 */
	private int _gridX;
	private int _gridY;
	
	/**
	 * Fetched once in the constructor, so the frame's macro workspace manager must exist before
	 * this action is built.
	 */
	MacroWorkspaceManager _workspaceMgr;
  
/** 
 * Creates the paste action for the given grid location.
 * @param gridX the x-coordinate of the cell's parent grid
 * @param gridY the y-coordinate of the cell's parent grid
 * @param project the middleware project interface
 */
	MacroPasteAction(int gridX, int gridY, ProjectInterface project) 
	{
		super(project);
    ImageDescriptor enabledImage = ImageDescriptor.createFromURL(ClassLoader.
						getSystemResource("images/" 
														+ MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_PASTE", false)));
    setEnabledImage(ImageDescriptor.createFromURL(ClassLoader.
						getSystemResource("images/" 
														+ MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_PASTE", false))));
    // The disabled image is the same icon as the enabled one, so the icon does not change when
    // paste is unavailable.
    setDisabledImage(enabledImage);
    _gridX = gridX;
    _gridY = gridY;
    _workspaceMgr = MPNOZFrame.getInstance().getMacroWorkspaceManager();

	}

	/**
	 * Sets the location where the blocks will be pasted to.
	 * @param gridX the x coordinate of the cell's parent grid to paste to
	 * @param gridY the y coordinate of the cell's parent grid to paste to
	 */
	public void setLocation(int gridX, int gridY)
	{
		_gridX = gridX;
		_gridY = gridY;
	}

	/** 
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public String getDescription()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_PASTE");
	}
	
	/** 
	 * {@inheritDoc}
	 * 
	 */
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_NAME_PASTE");
	}

	/** 
	* Check if the paste action can be executed.
	* {@inheritDoc}
	* @return true if it can be executed
	*/
	@Override
	public boolean isEnabled()
	{
		// Paste is offered only when the base action is enabled and the workspace manager reports
		// something to paste.
		return super.isEnabled() && _workspaceMgr.canPaste();
	}


	/** 
	 *  Execute the action.
	 * {@inheritDoc}
	 */
	@Override
	public void run()
	{
		GUICell cell = null;
    // The command takes a table y coordinate rather than the grid y, so the grid position is
    // converted through the model manager first. The x coordinate is passed unchanged.
    int yCoord = _workspaceMgr.getModelManager().getTableYCoord(_gridX, _gridY);
    PasteBlocksCommand cmd = new PasteBlocksCommand(_gridX, yCoord);
    cmd.execute();
		
		// Check message counter to decide if paste was successful.
		int messageCount = MPNOZFrame.getInstance().getMiddleInterface().getProject().
		    getMessageCount();

		// Any project message skips the redraw, the selection and the enabling of command actions
		// below.
		if (messageCount == 0)
		{
		    // With no current workspace only the redraw and focus are skipped; selection still
		    // runs.
		    AWorkspace currentWorkspace = _workspaceMgr.getCurrentWorkspace();
		    if (currentWorkspace != null)
		    {
		      currentWorkspace.redrawBlockSpace();
		      currentWorkspace.getWorkspace().forceFocus();
		    }
		    
		    //pick up the pasted items to place them in selection
		    List<GUICell> allCells = _workspaceMgr.getSelectionController().getSelectedGUIBlocks(false);
		    _workspaceMgr.getSelectionController().select(allCells, 0);
		    for (GUICell c : allCells)
		    {
		      // Cells in the list may already be disposed, and SWT throws on calls to a disposed
		      // widget.
		      if (!c.isDisposed())
		        c.forceFocus();
		    }
		
		    //enable the command actions for the pasted blocks
		    _workspaceMgr.setCommandActions(allCells);
		}

	}
	
	/**  
	 * {@inheritDoc}
	 */
  @Override
  public int getAccelerator()
  {
  	// The key comes from a resource string, so it can be changed there without touching code.
  	return AcceleratorManager.getAcceleratorValue(MPNOZResourceManager.instance().getResourceString("CMD_ACCELERATOR_PASTE"));
  }

}
