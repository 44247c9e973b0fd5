/*
 * A context-menu entry labelled from CMD_NAME_WRITE_WIRELESS that shows the write-wireless image
 * from ModuleImageController. Running it forwards to the SwtAction registered as WRITE_WIRELESS,
 * which does the work.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class WriteWirelessConfigurationAction extends Action
{
   public WriteWirelessConfigurationAction()
   {
      super(PilzResourceManager.instance().getResourceString("CMD_NAME_WRITE_WIRELESS"));
      // Set image.
      setImageDescriptor(ImageDescriptor.createFromImage(ModuleImageController.WRITE_WIRELESS_IMAGE));
   }
   public void run()
   {
      // Get the action from the Action Manager.
      SwtAction action = PSSUPActionManager.instance().getAction("WRITE_WIRELESS");
      // The looked-up action is run directly, so WRITE_WIRELESS must be registered in the action
      // manager before the menu entry is used.
      action.run();
   }
}
