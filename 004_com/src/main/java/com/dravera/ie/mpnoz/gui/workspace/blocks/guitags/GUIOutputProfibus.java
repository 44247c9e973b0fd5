package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.model.blocks.OutputProfibusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

public class GUIOutputProfibus extends GUICellType implements IGUIIOType
{

  /**
   *  Get the type code
   */
  @Override
public int getTypeCode()
  {
    return 23;
  }

  /**
   * Get the name of the IO
   */
  @Override
public String getIOName()
  {
    // The cast requires the controller to be an OutputProfibusBlock; any other controller type
    // throws ClassCastException.
    return ((OutputProfibusBlock)getController()).getOutput();
  }

  /**
   * Is the IO a physical input
   */
  @Override
public boolean isPhysicalInput()
  {
    return ((OutputProfibusBlock)getController()).isPhysicalInput();
  }

  /**
   * Is the IO an RLO input
   */
  @Override
public boolean isRloInput()
  {
    // This output cell never reports itself as an RLO input or a loop, whatever the block state.
    return false;
  }
      /**
     * Is the IO a LOOP
     */
    @Override
	public boolean isLOOPBlock()
    {
      return false;
    }
    
  /**
   * Populate the popup menu for the I/O
   */

  // cell populate IO popup menu
  @Override
  public void populatePopupMenu(IMenuManager manager,
		  AWorkspaceManager wsmngr)
  {
    // Sections are cut, copy and delete, then find/replace and the watch-list options, then
    // properties last. The separators divide these groups.
    manager.add(wsmngr.getModelManager().getActionFactory().getCutAction());
    manager.add(wsmngr.getModelManager().getActionFactory().getCopyAction());
    manager.add(wsmngr.getModelManager().getActionFactory().getDeleteAction());
    manager.add(new Separator());
    manager.add(IPopupActionFactory.SingleTon.getInstance().getFindReplaceAction());
    addWatchListOptionsToPopupMenu(manager, wsmngr);
    manager.add(new Separator());
    manager.add(wsmngr.getModelManager().getActionFactory().getPropertiesAction());
  }

  /** Supports open macros
   */
   @Override
public boolean supportsOpenMacro()
   {
      // Both macro checks delegate to NoSupportMacroType, so the open and closed answers always
      // agree.
      return new NoSupportMacroType().supportsMacro();
   }

   /** Supports closed macros
    */
    @Override
	public boolean supportsClosedMacro()
    {
       return new NoSupportMacroType().supportsMacro();
    }
    
    /**
     * Return the display name
     */
    @Override
    public String getDisplayName()
      {
        // The display name comes from a fixed resource key, not the IO name, so every instance
        // shows the same text.
        return MPNOZResourceManager.instance().getResourceString(
            "COPY_MODULE_NAME_FOR_MACROS");
      }

}
