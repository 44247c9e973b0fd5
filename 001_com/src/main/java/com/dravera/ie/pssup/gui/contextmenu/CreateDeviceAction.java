/*
 * Plain menu item whose text comes from CMD_NAME_CREATE_DEVICE. Its run looks up the CREATE_DEVICE
 * action in the shared action manager each time and runs it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class CreateDeviceAction extends Action {

    public CreateDeviceAction() {
        super();
        setText(PilzResourceManager.instance().getResourceString("CMD_NAME_CREATE_DEVICE"));
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "CREATE_DEVICE" );
        action.run();
    }

}
