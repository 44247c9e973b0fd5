package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

	/**
	 * Keeps the export tab's "activated diagnostics only" choice as its radio shows it.
	 */
	class UsedDiagnosticsOnlyListener implements Listener {

		final ExportComposite owner;

		UsedDiagnosticsOnlyListener(ExportComposite owner) {
			this.owner = owner;
		}

		public void handleEvent(Event event) {
			owner._exportUsedDiagnosticsOnlySelection = owner._usedProjDiagTypesOnly.getSelection();
		}
	}
