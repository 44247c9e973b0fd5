/*
 * Keeps the export controls in step with the four category check boxes of an ExportComposite,
 * whose package-visible widgets it reads and changes directly.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

	class CategoriesCheckBoxesListener implements SelectionListener {
		
		final ExportComposite owner;
		
		CategoriesCheckBoxesListener(ExportComposite owner){
			this.owner = owner;
		}

		public void widgetDefaultSelected(SelectionEvent e) {
            // With no category checked, export and the blank-delta option are switched off;
            // otherwise both are switched on, and updateDeltaChk then narrows the blank-delta box
            // to target languages the project already has.
            if( 	!owner._pilzDeviceTextsChk.getSelection() 
            		&& !owner._diagTypesChk.getSelection() && !owner._ProjectTexts.getSelection() &&
					!owner._userMessagesBtn.getSelection()
					
            		) {
                owner._exportBtn.setEnabled(false);
                owner._blankDeltaTextsChk.setEnabled(false);
                owner.updateDeltaChk(false);
            } else {
                owner._exportBtn.setEnabled(true);
                owner._blankDeltaTextsChk.setEnabled(true);
                owner.updateDeltaChk(true);
            }
		}

		public void widgetSelected(SelectionEvent e) {
			//update button enable:
			widgetDefaultSelected(e);
			
		}
	}
