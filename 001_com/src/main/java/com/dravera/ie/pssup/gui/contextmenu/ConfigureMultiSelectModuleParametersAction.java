/*
 * Menu item labelled from CMD_NAME_MULTI_ST_ANALOG_UNIT_PROPERTIES. Each run looks up the
 * MULTI_ST_ANALOG_UNIT_PROPERTIES action in the shared action manager and runs it, so the actual
 * behaviour lives in that action.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class ConfigureMultiSelectModuleParametersAction extends Action {

    public ConfigureMultiSelectModuleParametersAction() {
        super();
        setText( PilzResourceManager.instance().getResourceString( "CMD_NAME_MULTI_ST_ANALOG_UNIT_PROPERTIES" ) );
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance()
                .getAction( "MULTI_ST_ANALOG_UNIT_PROPERTIES" );
        action.run();
    }

}
