/*
 * Reacts to a choice in the export target-language combo by enabling the blank-delta option only
 * for languages the project already has. An entry equal to the add-more-languages text opens the
 * dialog for adding languages.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

	class LanguageComboSelectionListener implements SelectionListener{
		
		final ExportComposite owner;
	
		LanguageComboSelectionListener(ExportComposite owner){
			this.owner = owner;
		}

		 
		 public void widgetDefaultSelected(SelectionEvent e) {
	            widgetSelected(e);
	     }
	    
	    public void widgetSelected(SelectionEvent e) {
	    	// Returns early when nothing is selected, so getItem below is never called with index
	    	// -1.
	    	if (owner._targetLangCombo.getSelectionIndex() == -1 || owner._targetLangCombo.getItem(owner._targetLangCombo.getSelectionIndex()) == null) 
	    		return;
	    	if( owner._controller.getCurrentLanguages().contains(owner._targetLangCombo.getText()) ) 
	    		owner._blankDeltaTextsChk.setEnabled(true);
	    	else
	    		owner._blankDeltaTextsChk.setEnabled(false);
	    	if( owner._targetLangCombo.getItem(owner._targetLangCombo.getSelectionIndex()).equals(owner._res.getResourceString("PROJECT_LANGUAGES_ADD_MORE_LANGUAGES")) )
	    	{
	    		new com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.AddMoreLanguagesDialog(
	    				owner.getShell(),
	    				owner._controller);
	    		// Refreshes the language set composite, reached through the controller's language
	    		// dialog, once the add-languages dialog has been created.
	    		owner._controller.getLanguageDialog().getLanguageSetComp().updateData();
	    	}



	    	
		}

	   }
