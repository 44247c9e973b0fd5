/*
 * Popup menu action that pastes clipboard blocks at a grid position in the block workspace. The
 * position comes from the constructor or setLocation, and the workspace manager is captured once
 * at construction. run converts the row to a table row, runs a PasteBlocksAction, and treats the
 * paste as successful when the project reports no messages. On success it redraws the workspace
 * and re-selects and focuses the selected blocks. Enablement depends on the workspace being
 * writable, the clipboard having something to paste, and the "PROJECT" state being true.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.model.command.PasteBlocksAction;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.AcceleratorManager;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class PasteAction extends BlockAction
{
   private int _gridX;
   private int _gridY;
   private final WorkspaceManager _workspaceMgr;

   PasteAction(int gridX, int gridY)
   {
      // The same resource key supplies both the enabled and the disabled icon, so the two images
      // look alike.
      setEnabledImage(ImageDescriptor.createFromURL(ClassLoader.getSystemResource("images" + "/" + MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_PASTE", false))));
      ImageDescriptor disabledImage = ImageDescriptor.createFromURL(ClassLoader.getSystemResource("images" + "/" + MPNOZResourceManager.instance().getResourceString("CMD_SMALL_ICON_PASTE", false)));
      setDisabledImage(disabledImage);
      _gridX = gridX;
      _gridY = gridY;
      _workspaceMgr = MPNOZFrame.getWorkspaceManager();
   }

   /**
    * Must be called before run whenever the target cell changes, because run reads these fields
    * directly.
    */
   public void setLocation(int gridX, int gridY)
   {
      _gridX = gridX;
      _gridY = gridY;
   }

   @Override
   public String getDescription()
   {
      return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_PASTE");
   }

   public String getText()
   {
      return MPNOZResourceManager.instance().getResourceString("CMD_NAME_PASTE");
   }

   @Override
   public boolean isEnabled()
   {
      if (!super.isEnabled())
      {
         return false;
      }
      IBooleanSubject condition = PilzStateManager.getSoleInstance().getState("PROJECT");
      WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager();
      // Reads the workspace manager afresh instead of using the stored field. All three conditions
      // must hold, so a read-only workspace disables paste even when the clipboard is full.
      return !workspaceManager.isReadOnly() && workspaceManager.getClipboardManager().canPaste() && condition.getState();
   }

   @Override
   public void run()
   {
      Object obj = null;
      // The mapped row overwrites _gridY, so a second run without setLocation starts from the
      // already mapped value.
      _gridY = _workspaceMgr.getModelManager().getTableYCoord(_gridX, _gridY);
      PasteBlocksAction commando = new PasteBlocksAction(_gridX, _gridY);
      commando.execute();
      // Success is judged by the project's message count, so any message raised by the paste skips
      // the refresh below.
      if (tableActionSuccessful())
      {
         PNOZmultiWorkspace workspace = _workspaceMgr.getPNOZmultiWorkspace();
         if (workspace != null)
         {
            workspace.redrawBlockSpace();
            workspace.getWorkspace().forceFocus();
         }

         // Takes the current selection and selects it again from index 0, then gives focus to each
         // cell that is not disposed and updates the command actions for those cells.
         List<GUICell> cells = _workspaceMgr.getSelectionController().getSelectedGUIBlocks(true);
         _workspaceMgr.getSelectionController().select(cells, 0);
         for (GUICell cell : cells)
         {
            if (!cell.isDisposed())
            {
               cell.forceFocus();
            }
         }
         _workspaceMgr.setCommandActions(cells);
      }
   }

   @Override
   public int getAccelerator()
   {
      // The accelerator key comes from a resource string and is converted to a key value by
      // AcceleratorManager.
      return AcceleratorManager.getAcceleratorValue(MPNOZResourceManager.instance().getResourceString("CMD_ACCELERATOR_PASTE"));
   }

   private boolean tableActionSuccessful()
   {
      return MPNOZFrame.getInstance().getMiddleInterface().getProject().getMessageCount() == 0;
   }
}
