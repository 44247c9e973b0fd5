/*
 * Sets the label from CMD_NAME_DELETE and an icon built as a descriptor from the module image
 * controller's DELETE_IMAGE. Its run looks up the shared DELETE action on each call and runs it,
 * so the deletion logic lives in that action.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Contextmenu action for delete command.
 */
public class DeleteAction extends Action {

    public DeleteAction() {
        super();
        setText(PilzResourceManager.instance().getResourceString("CMD_NAME_DELETE"));
        setImageDescriptor(ImageDescriptor.createFromImage(ModuleImageController.DELETE_IMAGE));
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "DELETE");
        action.run();
    }

}
