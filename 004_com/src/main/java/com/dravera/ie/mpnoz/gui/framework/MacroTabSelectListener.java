package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.macros.MacroLibraryLoadErrorDialog;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryErrors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listens to every selection in the palette's tab folder and shows a dialog for macro library load
 * errors. It removes itself once the macros tab is selected.
 */
class MacroTabSelectListener implements Listener {

	final Palette palette;
	
	MacroTabSelectListener(Palette palette) {
		this.palette = palette;
	}

	@Override
	public void handleEvent(Event evt) {

		MacroLibraryErrors l_feedback = MPNOZFrame.getWorkspaceManager().getProjectInterface().getMacroMgrInterface()
				.retrieveAndClearTheInitialMacroLibraryLoadFeedback();


		if ((l_feedback != null) && (l_feedback.containsErrors())) {
			new MacroLibraryLoadErrorDialog(palette.getShell(), l_feedback);
		}
		// Later selections no longer check for load errors.
		if (evt.item == palette._macrosTab) {
			palette.getMacroTab().getController().modelChanged(); // do something if the Macro Tab is selected
			// once we've opened the Macros tab, we don't want this listener
			// to add macro library load error popups to it any more.
			palette._tabFolder.removeListener(SWT.Selection, this);
		}
	}
}
