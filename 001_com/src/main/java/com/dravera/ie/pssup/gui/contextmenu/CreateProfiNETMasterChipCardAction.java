/*
 * Menu item labelled CMD_NAME_CREATE_PROFINET_MASTER_CHIPCARD. Its run delegates to the shared
 * CREATE_PROFINET_MASTER_CHIPCARD action. As a boolean observer, it enables or disables itself
 * from a state's value.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class CreateProfiNETMasterChipCardAction extends Action implements IBooleanObserver {

    public CreateProfiNETMasterChipCardAction() {
        super( PilzResourceManager.instance().getResourceString( "CMD_NAME_CREATE_PROFINET_MASTER_CHIPCARD" ) );
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "CREATE_PROFINET_MASTER_CHIPCARD" );
        action.run();
    }
    
    /* (non-Javadoc)
     * @see com.dravera.ie.common.states.IBooleanObserver#update(com.dravera.ie.common.states.IBooleanSubject)
     */
    public void update( IBooleanSubject subject ) {
        // Only a subject typed FULL has an effect, and its Boolean value is used directly as the
        // enabled flag. Other subjects leave the item as it was.
        if (subject.getStateType().equals("FULL")) {
            setEnabled(((Boolean)subject.getState()).booleanValue());
        }
    }

}
