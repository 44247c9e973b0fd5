/*
 * Popup action on a macro block that clears the current workspace, reopens the macro in powerflow
 * mode and starts the macro's powerflow through the MB1 path at the base module position. The
 * block's identity and position are captured in the constructor, so run uses those values even if
 * the block changes afterwards.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.MacroId;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MB1MacroPowerflowAction extends BlockAction
{
   private static final Logger logger = LoggerFactory.getLogger(MB1MacroPowerflowAction.class);
   /**
    * Pairs the block's macro type ID and instance number; run reads them back through type() and
    * instance().
    */
   private final MacroId _macroId;
   private final String _instanceEquipmentId;
   private final int _page;
   private final int _gridX;
   private final int _gridY;

   public MB1MacroPowerflowAction(MacroBlock cell)
   {
       _macroId = new MacroId(cell.getMacroTypeID(), cell.getMacroInstanceNumber());
       _instanceEquipmentId = cell.getEquipmentId();
       _page = cell.getPageNumber();
       _gridX = cell.getX();
       // Stores the GUI row for the model row below the block: cell.getY() + 1 is converted for
       // the block's column. For example, a block at model y 4 stores the GUI y of row 5 in column
       // _gridX.
       _gridY = MPNOZFrame.getWorkspaceManager().getModelManager().getGUIYCoord(_gridX, cell.getY() + 1);
   }

   @Override
   public boolean isEnabled()
   {
       // Offered only while project-wide powerflow is running; the inherited enabled state is not
       // consulted.
       return PowerflowManager.instance().isProjectPowerflowRunning();
   }

   public String getText()
   {
      return MPNOZResourceManager.instance().getResourceString("POWERFLOW");
   }

   @Override
   public void run()
   {
      // The page number is read before the workspace is cleared and the macro opened, so the
      // powerflow start receives the page shown before the switch.
      int currentPageNumber = MPNOZFrame.getWorkspaceManager().getCurrentPageNumber();

      MPNOZFrame.getWorkspaceManager().getCurrentWorkspace().removeAll();
      logger.debug("Opening Macro Block @({},{},{}) with {} in powerflow mode", _page, _gridX, _gridY, _macroId);
      MPNOZFrame.getInstance().getMacroWorkspaceManager().openMacroInPowerflowMode(_macroId.type(), _macroId.instance(), _instanceEquipmentId, _page, _gridX, _gridY);
      MPNOZFrame.getInstance();

      // Unlike MacroPowerflowAction, this starts powerflow through startMB1MacroPowerflow, passing
      // the BASE_MODULE_0 position together with the MacroId.
      PowerflowManager.instance().startMB1MacroPowerflow(ModulePosition.BASE_MODULE_0.getPosition(), _macroId, currentPageNumber);

   }
}
