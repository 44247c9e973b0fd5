package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * Vollstaendige Konfiguration auf die Profinet-ChipCard speichern
 *
 */
public class SaveToProfiNETChipCardAction extends Action implements IBooleanObserver
{
	/**
	 * Constructor
	 *
	 */
	public SaveToProfiNETChipCardAction()
	{
		super(PilzResourceManager.instance().getResourceString("CMD_NAME_SAVE_FULLCONFIG_TO_PROFINET_CHIPCARD"));
	}
	
	/**
	 * Run the action
	 *
	 */
	public void run()
	{
		// Delegates to the shared "SAVE_FULLCONFIG_TO_PROFINET_CHIPCARD" action; a missing
		// registration makes run() throw.
		SwtAction action = PSSUPActionManager.instance().getAction("SAVE_FULLCONFIG_TO_PROFINET_CHIPCARD");
		
		action.run();
	}

	/**
	 * Update the enabled state from a "FULL" state subject
	 * 
	 * @param subject the observed subject whose state changed
	 */
	public void update(IBooleanSubject subject)
	{
		// Only "FULL" subjects drive the enabled state; updates from any other state type are
		// ignored and leave it unchanged. Throws if getStateType() returns null.
		if (subject.getStateType().equals("FULL"))
		{
			// Enabled exactly while the observed state is true, so the entry tracks the subject
			// with no state of its own.
			setEnabled(subject.getState());
		}
	}
}
