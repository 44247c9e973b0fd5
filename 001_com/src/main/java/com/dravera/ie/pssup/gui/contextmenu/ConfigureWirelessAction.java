/*
 * Menu item labelled from CMD_NAME_CONFIGURE_WIRELESS. Its run looks up the CONFIGURE_WIRELESS
 * action in the shared action manager on every call and runs it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class ConfigureWirelessAction extends Action {

    public ConfigureWirelessAction() {
        super( PilzResourceManager.instance().getResourceString( "CMD_NAME_CONFIGURE_WIRELESS" ) );
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "CONFIGURE_WIRELESS" );
        action.run();
    }

}
