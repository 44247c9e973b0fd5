package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorInputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuManager;

public class GUISpeedMonitorInput extends GUICellType implements IGUIIOType
{

   /**
    * This cell can never be deleted, and its popup menu offers no cut, copy or delete entries.
    */
   @Override
public boolean canDelete()
   {
      return false;
   }

  /**
   *  Get the type code
   */
  @Override
public int getTypeCode()
  {
    return 24;
  }

  /**
   * Get the name of the IO
   */
  @Override
public String getIOName()
  {
    // The cast requires the controller to be a SpeedMonitorInputBlock; any other controller type
    // throws ClassCastException.
    return ((SpeedMonitorInputBlock)getController()).getInput();
  }

  /**
   * Is the IO a physical input
   */
  @Override
public boolean isPhysicalInput()
  {
    return ((SpeedMonitorInputBlock)getController()).isPhysicalInput();
  }

  /**
   * Is the IO an RLO input
   */
  @Override
public boolean isRloInput()
  {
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
  public void populatePopupMenu(IMenuManager manager, AWorkspaceManager wmngr)
  {
    // X is read from the block's own getBlockX and Y from the generic getGuiY. The pair is handed
    // to the I/O properties action.
    int x = ((SpeedMonitorInputBlock)getController()).getBlockX();
    int y = getController().getGuiY();

    // I/O Properties
    manager.add(wmngr.getModelManager().getActionFactory().getIOPropertiesAction(x, y));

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
        return MPNOZResourceManager.instance().getResourceString(
            "COPY_MODULE_NAME_FOR_MACROS");
      }


}
