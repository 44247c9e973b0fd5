package com.dravera.ie.pascal.preferences;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

/**
 * Launches the help of the general preferences page when help is requested.
 */
class HelpRequestListener implements HelpListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new help request listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    HelpRequestListener(GeneralPreferences generalPreferences) {
        // Keeps the page so that F1 opens the same help context as the page's Help button.
        this.owner = generalPreferences;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.HelpListener#helpRequested(org.eclipse.swt.events
     * .HelpEvent)
     */
    @Override
    public void helpRequested(HelpEvent e) {
        // Runs for any help request on the shell, since the listener is added to the whole
        // preference dialog.
        owner.performHelp();
    }
}
