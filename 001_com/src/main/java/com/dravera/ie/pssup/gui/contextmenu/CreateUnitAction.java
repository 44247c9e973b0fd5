/*
 * Menu item whose text is set from CMD_NAME_NEW_UNIT_CONTEXT_ASSIST. Its run fetches the
 * NEW_UNIT_CONTEXT_ASSIST action from the shared action manager on every call and runs it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class CreateUnitAction extends Action {

    public CreateUnitAction() {
        super();
        setText(PilzResourceManager.instance().getResourceString("CMD_NAME_NEW_UNIT_CONTEXT_ASSIST"));
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "NEW_UNIT_CONTEXT_ASSIST" );
        action.run();
    }

}
