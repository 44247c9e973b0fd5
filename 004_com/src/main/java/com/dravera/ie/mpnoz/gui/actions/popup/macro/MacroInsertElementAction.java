package com.dravera.ie.mpnoz.gui.actions.popup.macro;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.InsertElementDialog;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/** 
 * Action class to open dialog popup to insert element. 
 * {@link InsertElementDialog}
 */
public class MacroInsertElementAction extends MacroBlockAction
{
	/**
	 * The cell the popup was opened on. run selects it again after the dialog.
	 */
	private final GUICell _cell;
	
  /**
   * Constructor to create the action object.
   * 
   * @param cell the cell that has been selected.
   * @param project the middleware project interface
   */
  public MacroInsertElementAction(GUICell cell, ProjectInterface project) 
  {
    super(project);
    _cell = cell;
  }
	
	/** 
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public String getDescription()
	{
		return MPNOZResourceManager.instance().getResourceString("INSERT_ELEMENT");
	}
	
	/** 
	 * {@inheritDoc}
	 * 
	 */
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("INSERT_ELEMENT");
	}
	
	/** 
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public boolean isEnabled()
	{
		return super.isEnabled();
	}

  /** 
   * {@inheritDoc}
   * 
   */
  @Override
  public void run()
  {
    // run is public and can be called outside the menu, so the enabled state is checked again
    // here.
    if(this.isEnabled())
    {
      // Only the dialog's construction is needed; no reference to it is kept.
      new InsertElementDialog(_cell); 
    }
    // Runs whether or not the dialog was opened, so the clicked cell always ends up selected.
    _cell.getWorkspaceManager().getSelectionController().select(_cell);
    
  }

}
