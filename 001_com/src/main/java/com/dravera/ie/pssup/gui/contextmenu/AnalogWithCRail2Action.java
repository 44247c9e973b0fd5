/*
 * Radio-style menu item labelled with the localized CMD_NAME_ANALOG_WITH_CRAIL2 string. Each run
 * fetches the ANALOG_WITH_CRAIL2 action from the shared action manager and runs it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

public class AnalogWithCRail2Action extends Action {

    public AnalogWithCRail2Action() {
        super(PilzResourceManager.instance().getResourceString("CMD_NAME_ANALOG_WITH_CRAIL2"), IAction.AS_RADIO_BUTTON);
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "ANALOG_WITH_CRAIL2" );
        action.run();
    }

}
