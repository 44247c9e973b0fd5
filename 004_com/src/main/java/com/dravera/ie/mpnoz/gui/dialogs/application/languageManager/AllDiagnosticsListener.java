package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

	/**
	 * Keeps the export tab's "all diagnostics" choice as its radio shows it.
	 */
	class AllDiagnosticsListener implements Listener {

		final ExportComposite owner;

		AllDiagnosticsListener(ExportComposite owner) {
			this.owner = owner;
		}

		public void handleEvent(Event event) {
			owner._exportAllDiagnosticsSelection = owner._allDiagConfigDiagTypes.getSelection();
		}
	}
