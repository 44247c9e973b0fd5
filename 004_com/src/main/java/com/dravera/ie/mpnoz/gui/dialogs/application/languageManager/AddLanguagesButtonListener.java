package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

	/**
	 * Opens AddMoreLanguagesDialog from the export tab's add-more-languages button and then
	 * refreshes the language set composite, as the target combo's add-more-languages item does.
	 */
	class AddLanguagesButtonListener implements Listener {

		final ExportComposite owner;

		AddLanguagesButtonListener(ExportComposite owner) {
			this.owner = owner;
		}

		public void handleEvent(Event event) {
			new AddMoreLanguagesDialog(owner.getShell(), owner._controller);
			owner._controller.getLanguageDialog().getLanguageSetComp().updateData();
		}
	}
