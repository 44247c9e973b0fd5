/*
 * Plain menu item labelled from CMD_NAME_EDIT_BMKS. Its run looks up the EDIT_BMKS action in the
 * shared action manager each time and runs it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class EditBMKAction extends Action {

    public EditBMKAction() {
        super();
        setText( PilzResourceManager.instance().getResourceString( "CMD_NAME_EDIT_BMKS" ) );
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "EDIT_BMKS" );
        action.run();
    }

}
