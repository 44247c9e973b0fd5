package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.swt.SWT;

public class toolUpdater implements Runnable
{
    protected SwtAction _action;
    final PilzToolItem owner;
    
	public toolUpdater(PilzToolItem owner, SwtAction action)
	{
		super();
		this.owner = owner;
        _action = (SwtAction)action;
	}

	@Override
	public void run()
	{
		// The tool item may have been disposed before this runs, and then nothing is changed.
		if (!owner._toolItem.isDisposed()){
	    	// set for check and radio items
			if ( (owner._toolItem.getStyle() & SWT.CHECK) != 0||(owner._toolItem.getStyle() & SWT.RADIO) != 0)
			{
			owner._toolItem.setSelection( _action.getSelection());
			//added to allow for grabbing items on toolbar
			owner._toolItem.setData("selectedState",Boolean.valueOf(_action.getSelection()));
			}
	    	// next line disables/enables the action.
            owner._toolItem.setEnabled(_action.isEnabled());
            // The tooltip is refreshed on every update, so text set through setTooltipText shows
            // once the action next notifies.
            owner._toolItem.setToolTipText(_action.getTooltipText());
		}
		
	}
	

}
