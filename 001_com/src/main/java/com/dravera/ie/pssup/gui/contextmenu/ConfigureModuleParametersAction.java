/*
 * Menu item labelled from the CMD_NAME_ST_ANALOG_UNIT_PROPERTIES resource string. Its run fetches
 * the ST_ANALOG_UNIT_PROPERTIES action from the shared action manager and runs it, so the
 * behaviour lives there.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class ConfigureModuleParametersAction extends Action {

    public ConfigureModuleParametersAction() {
        super();
        setText( PilzResourceManager.instance().getResourceString( "CMD_NAME_ST_ANALOG_UNIT_PROPERTIES" ) );
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "ST_ANALOG_UNIT_PROPERTIES" );
        action.run();
    }

}
