/*
 * Menu item for the ST_UNIT_PROPERTIES action, labelled from CMD_NAME_ST_UNIT_PROPERTIES. It
 * registers with the PROFINET_HEAD state in its constructor so that the state can toggle it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class ConfigureProcessImageAction extends Action implements IBooleanObserver {

    public ConfigureProcessImageAction() {
        super();
        setText(PilzResourceManager.instance().getResourceString("CMD_NAME_ST_UNIT_PROPERTIES"));
        PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").attach(this);
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "ST_UNIT_PROPERTIES" );
        action.run();
    }
    /**
     * Inverts the state: PROFINET_HEAD true disables the item and false enables it. The subject
     * type is not checked, so any attached subject acts this way.
     */
    public void update(IBooleanSubject subject) {
        setEnabled(!((Boolean)subject.getState()).booleanValue());
    }

}
