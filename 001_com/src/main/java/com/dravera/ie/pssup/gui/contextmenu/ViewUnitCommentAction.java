/*
 * A context-menu entry that takes its label from the resource string CMD_NAME_VIEW_UNIT_COMMENT
 * and shows the view-unit image. Running it forwards to the SwtAction registered under
 * VIEW_UNIT_COMMENT in the action manager.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class ViewUnitCommentAction extends Action
{
   public ViewUnitCommentAction()
   {
      super(PilzResourceManager.instance().getResourceString("CMD_NAME_VIEW_UNIT_COMMENT"));
      setImageDescriptor(ImageDescriptor.createFromImage(ModuleImageController.VIEW_UNIT_IMAGE));
   }
   public void run()
   {
      // Get the action from the Action Manager.
      SwtAction action = PSSUPActionManager.instance().getAction("VIEW_UNIT_COMMENT");
      // The looked-up action is used directly, so VIEW_UNIT_COMMENT must already be registered
      // when the entry is chosen.
      action.run();
   }
}
