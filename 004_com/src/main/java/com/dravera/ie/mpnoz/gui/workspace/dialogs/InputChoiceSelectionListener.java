/*
 * Reacts to changes of the input-count combo by enabling that many bit combos in the dialog,
 * handling default selection the same way.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class InputChoiceSelectionListener implements SelectionListener {
	
	final DiagnosticBitBlockDialog dialog;
	
	InputChoiceSelectionListener(DiagnosticBitBlockDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.updateEnabledInputs ( );
		if ( dialog.getController ( ).isExistingBlock ( ) ) {
			dialog.selectConnectedBits ( );
		    
			// Validated again because selectConnectedBits rewrites the combo texts after
			// updateEnabledInputs has already checked them.
			dialog.validateBitSelections();
		}
	}
	
}
