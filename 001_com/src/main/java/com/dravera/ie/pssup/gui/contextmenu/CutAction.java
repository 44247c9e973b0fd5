/*
 * Sets the label from CMD_NAME_CUT and an icon made into a descriptor from the module image
 * controller's CUT_IMAGE. Its run looks up the shared CUT action each time and runs it, so the
 * cutting itself happens there.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Contextmenu action for cut command.
 */
public class CutAction extends Action {

    public CutAction() {
        super();
        setText(PilzResourceManager.instance().getResourceString("CMD_NAME_CUT"));
        setImageDescriptor(ImageDescriptor.createFromImage(ModuleImageController.CUT_IMAGE));
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "CUT" );
        action.run();
    }

}
