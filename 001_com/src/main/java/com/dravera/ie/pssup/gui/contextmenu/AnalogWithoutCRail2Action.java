/*
 * Radio-style menu item labelled from the localized CMD_NAME_ANALOG_WITHOUT_CRAIL2 string. Its run
 * looks up the ANALOG_WITHOUT_CRAIL2 action in the shared action manager each time and hands the
 * work to it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

public class AnalogWithoutCRail2Action extends Action {

    public AnalogWithoutCRail2Action() {
        super(PilzResourceManager.instance().getResourceString("CMD_NAME_ANALOG_WITHOUT_CRAIL2"),
                IAction.AS_RADIO_BUTTON);
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance()
                .getAction("ANALOG_WITHOUT_CRAIL2");
        action.run();
    }

}
