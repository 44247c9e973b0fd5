/*
 * Enables the two diagnostic-scope radio buttons of an ExportComposite while the diagnostic types
 * checkbox is checked, and disables and clears them when it is unchecked.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

	class DiagTypesSelectionListener implements SelectionListener 
	{
		final ExportComposite owner;
		
		DiagTypesSelectionListener(ExportComposite owner){
			this.owner = owner;
		}

		public void widgetSelected(SelectionEvent e) 
		{
			if (owner._diagTypesChk.getSelection())
			{
				owner._usedProjDiagTypesOnly.setEnabled(true);
				owner._allDiagConfigDiagTypes.setEnabled(true);
				// Rechecking restores the radios from the owner's stored selection flags, not from
				// the radios themselves, which were cleared when the box was unchecked.
				owner._usedProjDiagTypesOnly.setSelection(owner._exportUsedDiagnosticsOnlySelection);
				owner._allDiagConfigDiagTypes.setSelection(owner._exportAllDiagnosticsSelection);
				
			}
			else
			{
				
				owner._usedProjDiagTypesOnly.setEnabled(false);
				owner._allDiagConfigDiagTypes.setEnabled(false);
				owner._usedProjDiagTypesOnly.setSelection(false);
				owner._allDiagConfigDiagTypes.setSelection(false);
			}	       
	        
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
	    }

	}
