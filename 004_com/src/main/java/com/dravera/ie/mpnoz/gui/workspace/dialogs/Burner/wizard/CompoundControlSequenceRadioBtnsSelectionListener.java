package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selection Listener used for defining if a compound controller is configured to the Burner sequence.
 * It forwards every selection to the compound control wizard page.
 */
class CompoundControlSequenceRadioBtnsSelectionListener implements SelectionListener {

    /** the compound control page the listener is defined for */
    final BMSCompoundControlWizardPage page;
    
    /**
     * @param wizPage the wizard page the listener should be defined for
     */
    CompoundControlSequenceRadioBtnsSelectionListener(BMSCompoundControlWizardPage wizPage) {
        // The page is kept so every event can be forwarded to it.
        page = wizPage;
    }
    
    /**
     * A default selection is handled exactly like a normal one, so both paths update the
     * configuration.
     */
    public void widgetDefaultSelected(SelectionEvent event) {
        page.handleCompoundControlSequenceSelection(event.widget);
    }
    
    /**
     * The event's widget is passed on so the page can tell which radio button fired.
     */
    public void widgetSelected(SelectionEvent event) {
        page.handleCompoundControlSequenceSelection(event.widget);
    }
}
