/*
 * Copies an action's selection and enabled state onto the owner's menu item, and does nothing once
 * that item is disposed. The selection is copied only for check and radio items.
 */
package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.swt.SWT;

public class MenuUpdater implements Runnable
{
    protected SwtAction _action;
    final PilzMenuItem owner;
    
	public MenuUpdater(PilzMenuItem owner, SwtAction action)
	{
		super();
		this.owner = owner;
        _action = action;
	}

	@Override
	public void run()
	{
		if (!owner._menuItem.isDisposed()){
            // set for check and radio items
			if ( (owner._menuItem.getStyle() & SWT.CHECK) != 0 || (owner._menuItem.getStyle() & SWT.RADIO) != 0)
			owner._menuItem.setSelection( _action.getSelection());

	    	// next line disables/enables the action.
            owner._menuItem.setEnabled(_action.isEnabled());
		}
		
	}
	

}
