/*
 * Context-menu entry that passes its localised label to the JFace constructor and, when chosen,
 * delegates to the shared action READ_PROFINET_CHIPCARD.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * ReadProfinetChipCard
 *
 */
public class ReadProfinetChipCard extends Action
{
	/**
	 * Constructor
	 */
	public ReadProfinetChipCard()
	{
		super(PilzResourceManager.instance().getResourceString("CMD_NAME_READ_PROFINET_CHIPCARD"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The lookup repeats on each run, and the result is used without a null check, so the key
		// must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("READ_PROFINET_CHIPCARD");
		
		action.run();
	}
}
