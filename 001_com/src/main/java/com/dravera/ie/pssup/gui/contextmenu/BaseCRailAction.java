/*
 * Plain push menu item whose text is set after construction from CMD_NAME_BASE_CRAIL. Its run
 * looks up the BASE_CRAIL action in the shared action manager and runs it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class BaseCRailAction extends Action {

    public BaseCRailAction() {
        super();
        setText(PilzResourceManager.instance().getResourceString("CMD_NAME_BASE_CRAIL"));
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "BASE_CRAIL" );
        action.run();
    }

}
