/*
 * Help listener for the SIL sheet: any help request on the part opens the SIL calculation graph's
 * context-sensitive help topic through PAScalHelpHandler, without reading the event.
 */
package com.dravera.ie.pascal.calculationgraph.view;

import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

class SILHelpListener implements HelpListener {
	final CalculationGraphPart owner;

	SILHelpListener(CalculationGraphPart owner){
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.HelpListener#helpRequested(org.eclipse.swt.events.HelpEvent)
	 */
	@Override
	public void helpRequested(HelpEvent e) {
		PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CALCULATION_GRAPH_62061"); //$NON-NLS-1$
	}	
}
