/*
 * Plain menu item whose text is set from CMD_NAME_COMPARE_ALL_DEVICES. Its run looks up the
 * COMPARE_ALL_DEVICES action in the shared action manager each time and runs it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class CompareAllDevicesAction extends Action {

    public CompareAllDevicesAction() {
        super();
        setText(PilzResourceManager.instance().getResourceString("CMD_NAME_COMPARE_ALL_DEVICES"));
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "COMPARE_ALL_DEVICES" );
        action.run();
    }

}
