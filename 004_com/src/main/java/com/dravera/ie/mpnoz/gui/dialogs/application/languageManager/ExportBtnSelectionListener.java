/*
 * Forwards both plain and default selection of the export button to ExportComposite.performExport,
 * so pressing Enter on the button exports just as a click does.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

	class ExportBtnSelectionListener implements SelectionListener {
				
		final ExportComposite owner;
	
		
		ExportBtnSelectionListener(ExportComposite owner){
			this.owner = owner;
		}

		public void widgetSelected(SelectionEvent e) {
			owner.performExport();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
			
		}
	  }
