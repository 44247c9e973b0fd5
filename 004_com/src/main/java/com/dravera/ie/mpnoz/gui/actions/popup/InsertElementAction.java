/*
 * Popup action that opens the insert-element dialog for one workspace cell and then selects that
 * cell. It is enabled only while a project is open and the editor is in a plain offline editing
 * state.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.InsertElementDialog;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class InsertElementAction extends BlockAction
{
   private final GUICell _cell;

   public InsertElementAction(GUICell cell)
   {
      _cell = cell;
   }

   @Override
   public String getDescription()
   {
      return MPNOZResourceManager.instance().getResourceString("INSERT_ELEMENT");
   }

   public String getText()
   {
      return MPNOZResourceManager.instance().getResourceString("INSERT_ELEMENT");
   }

   @Override
   public boolean isEnabled()
   {
      if (!super.isEnabled())
      {
         return false;
      }
      // All must hold: the project has no level-3 password, none of CERTIFIED, LEVEL_2, ONLINE or
      // DEBUG_MODE is set, and PROJECT is set. For example, an open project that goes online
      // disables the action.
      if (!MiddlewareHolder.getMiddleware().getProject().isLevel3Password()
          && !PilzStateManager.getSoleInstance().getState("CERTIFIED").getState()
          && !PilzStateManager.getSoleInstance().getState("LEVEL_2").getState()
          && !PilzStateManager.getSoleInstance().getState("ONLINE").getState()
          && !PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()
          && PilzStateManager.getSoleInstance().getState("PROJECT").getState())
      {
         return true;
      }
      return false;
   }

   @Override
   public void run()
   {
      // The conditions are checked again at run time, so a call made while disabled opens no
      // dialog.
      if (isEnabled())
      {
         @SuppressWarnings("unused")
         InsertElementDialog rt = new InsertElementDialog(_cell);
      }
      // The cell is selected whether or not the dialog was opened.
      _cell.getWorkspaceManager().getSelectionController().select(_cell);
   }
}
