/*
 * Menu item labelled CMD_NAME_CHANGE_PORT_NUMBER whose run delegates to the shared
 * CHANGE_PORT_NUMBER action. It also observes boolean states to set whether it is enabled.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class ChangePortNumberOnUnitAction extends Action implements IBooleanObserver {

    public ChangePortNumberOnUnitAction() {
        super( PilzResourceManager.instance().getResourceString( "CMD_NAME_CHANGE_PORT_NUMBER" ) );        
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "CHANGE_PORT_NUMBER" );
        action.run();
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.common.states.IBooleanObserver#update(com.dravera.ie.common.states.IBooleanSubject)
     */
    public void update( IBooleanSubject subject ) {
        // Reacts only to a FULL subject, copying its Boolean value into the enabled flag. Other
        // subject types leave the flag unchanged.
        if( subject.getStateType().equals( "FULL" ) ) {
            setEnabled( ( (Boolean) subject.getState() ).booleanValue() );
        }
    }

}
