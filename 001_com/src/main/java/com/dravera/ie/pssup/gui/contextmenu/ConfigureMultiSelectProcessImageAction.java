/*
 * Menu item for the MULTI_ST_UNIT_PROPERTIES action, labelled from
 * CMD_NAME_MULTI_ST_UNIT_PROPERTIES. It attaches itself to the PROFINET_HEAD state when
 * constructed, so its enabled flag follows that state.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class ConfigureMultiSelectProcessImageAction extends Action implements IBooleanObserver {

    public ConfigureMultiSelectProcessImageAction() {
        super();
        setText(PilzResourceManager.instance().getResourceString("CMD_NAME_MULTI_ST_UNIT_PROPERTIES"));
        PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").attach(this);
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "MULTI_ST_UNIT_PROPERTIES" );
        action.run();
    }
    /**
     * Enabled when the state is false and disabled when it is true. The subject's type is not
     * checked, so every subject this item observes drives it the same way.
     */
    public void update(IBooleanSubject subject) {
        setEnabled(!((Boolean)subject.getState()).booleanValue());
    }

}
