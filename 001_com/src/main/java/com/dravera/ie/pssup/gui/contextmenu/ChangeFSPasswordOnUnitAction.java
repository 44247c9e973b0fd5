/*
 * Menu item labelled CMD_NAME_CHANGE_FS_PASSWORD, with an icon built from the module image
 * controller's CHANGE_FS_PASS_IMAGE. Its run delegates to the shared CHANGE_FS_PASSWORD action. As
 * a boolean observer, it takes its enabled flag from a state's value.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class ChangeFSPasswordOnUnitAction extends Action implements IBooleanObserver {

    public ChangeFSPasswordOnUnitAction() {
        super( PilzResourceManager.instance().getResourceString( "CMD_NAME_CHANGE_FS_PASSWORD" ) );
        setImageDescriptor( ImageDescriptor.createFromImage( ModuleImageController.CHANGE_FS_PASS_IMAGE ) );
    }

    public void run() {
        SwtAction action = PSSUPActionManager.instance().getAction( "CHANGE_FS_PASSWORD" );
        action.run();
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.common.states.IBooleanObserver#update(com.dravera.ie.common.states.IBooleanSubject)
     */
    public void update( IBooleanSubject subject ) {
        // Only a subject of type FULL changes the item: its Boolean value becomes the enabled
        // flag, so true enables the item and false disables it. Any other subject is ignored.
        if( subject.getStateType().equals( "FULL" ) ) {
            setEnabled( ( (Boolean) subject.getState() ).booleanValue() );
        }
    }

}
