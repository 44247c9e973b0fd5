/*
 * Plain menu item whose text comes from CMD_NAME_CHANGE_HEAD_MODULE. Its run fetches the
 * CHANGE_HEAD_MODULE action from the shared action manager on each call and runs it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class ChangeHeadModuleAction extends Action {

    public ChangeHeadModuleAction() {
        super();
        setText( PilzResourceManager.instance().getResourceString( "CMD_NAME_CHANGE_HEAD_MODULE" ) );
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "CHANGE_HEAD_MODULE" );
        action.run();
    }

}
