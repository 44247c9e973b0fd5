/*
 * Opens context-sensitive help for the summary view based on the owning view's _standard. Null or
 * "SIL" opens DIA_SRCF_SUMMARY_62061, "PL" opens DIA_SRCF_SUMMARY_13849, and any other value opens
 * nothing. The view attaches it to its parent composite in createPartControl.
 */
package com.dravera.ie.pascal.srfsummary.view;

import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

class SRFSummaryHelpListener implements HelpListener {
	final SRFSummary summary;
	SRFSummaryHelpListener(SRFSummary summary) {
		this.summary = summary;
	}

	@Override
	public void helpRequested(HelpEvent e) {
		if (summary._standard == null) {
			PAScalHelpHandler.getInstance().launchContextSensitiveHelp(
					"DIA_SRCF_SUMMARY_62061"); //$NON-NLS-1$
		} else if (summary._standard.equals("SIL")) { //$NON-NLS-1$
			PAScalHelpHandler.getInstance().launchContextSensitiveHelp(
					"DIA_SRCF_SUMMARY_62061"); //$NON-NLS-1$
		} else if (summary._standard.equals("PL")) { //$NON-NLS-1$
			PAScalHelpHandler.getInstance().launchContextSensitiveHelp(
					"DIA_SRCF_SUMMARY_13849"); //$NON-NLS-1$
		}
	}
}
