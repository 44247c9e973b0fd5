/*
 * Popup action on a macro block that, while project powerflow runs, swaps the current workspace
 * for the macro opened in powerflow mode and starts that macro's powerflow. The block's type,
 * instance, equipment ID, page and position are copied in the constructor, and run uses only those
 * copies.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class MacroPowerflowAction extends BlockAction
{
   /**
    * Type and instance are stored as raw bytes and passed separately to both the macro workspace
    * and the powerflow start.
    */
   private final byte _macroTypeId;
   private final byte _macroInstanceId;
   private final String _instanceEquipmentId;
   private final int _page;
   private final int _gridX;
   private final int _gridY;

   public MacroPowerflowAction(MacroBlock cell)
   {
      _macroTypeId = cell.getMacroTypeID();
      _macroInstanceId = cell.getMacroInstanceNumber();
      _instanceEquipmentId = cell.getEquipmentId();
      _page = cell.getPageNumber();
      _gridX = cell.getX();
      // Stores the GUI y of the model row just under the block in its column, for example model y
      // 2 becomes the GUI y of row 3.
      _gridY = MPNOZFrame.getWorkspaceManager().getModelManager().getGUIYCoord(_gridX, cell.getY() + 1);
   }

   @Override
   public boolean isEnabled()
   {
      // Depends only on whether project powerflow is running; the inherited enabled state is
      // ignored.
      return PowerflowManager.instance().isProjectPowerflowRunning();
   }

   public String getText()
   {
      return MPNOZResourceManager.instance().getResourceString("POWERFLOW");
   }

   @Override
   public void run()
   {
      // Captured before the view is replaced, so startMacroPowerflow gets the page that was
      // current when the action ran.
      int currentPageNumber = MPNOZFrame.getWorkspaceManager().getCurrentPageNumber();

      // close existing gui
      MPNOZFrame.getWorkspaceManager().getCurrentWorkspace().removeAll();
      // open gui in powerflow mode
      MPNOZFrame.getInstance().getMacroWorkspaceManager().openMacroInPowerflowMode(_macroTypeId, _macroInstanceId, _instanceEquipmentId, _page, _gridX, _gridY);
      MPNOZFrame.getInstance();
      PowerflowManager.instance().startMacroPowerflow(_macroTypeId, _macroInstanceId, currentPageNumber);

   }
}
