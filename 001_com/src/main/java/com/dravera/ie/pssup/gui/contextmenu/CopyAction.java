/*
 * Sets the label from CMD_NAME_COPY and an icon turned into a descriptor from the module image
 * controller's COPY_IMAGE. Its run fetches the shared COPY action on each call and runs it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Contextmenu action for copy command.
 */
public class CopyAction extends Action {

    public CopyAction() {
        super();
        setText(PilzResourceManager.instance().getResourceString("CMD_NAME_COPY"));
        setImageDescriptor(ImageDescriptor.createFromImage(ModuleImageController.COPY_IMAGE));
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "COPY" );
        action.run();
    }

}
