/*
 * Radio-style menu item labelled with the localized CMD_NAME_ANALOG_WITHOUT_CRAIL string. Running
 * it fetches the ANALOG_WITHOUT_CRAIL action from the shared action manager on every call and runs
 * it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

public class AnalogWithoutCRailAction extends Action {

    public AnalogWithoutCRailAction() {
        super(PilzResourceManager.instance().getResourceString("CMD_NAME_ANALOG_WITHOUT_CRAIL"), IAction.AS_RADIO_BUTTON);
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "ANALOG_WITHOUT_CRAIL" );
        action.run();
    }

}
