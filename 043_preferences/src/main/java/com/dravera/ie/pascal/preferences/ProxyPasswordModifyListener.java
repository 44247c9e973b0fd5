package com.dravera.ie.pascal.preferences;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Validates the proxy credentials when the proxy password text changes.
 */
class ProxyPasswordModifyListener implements ModifyListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new proxy password modify listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    ProxyPasswordModifyListener(GeneralPreferences generalPreferences) {
        this.owner = generalPreferences;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events
     * .ModifyEvent)
     */
    @Override
    public void modifyText(ModifyEvent e) {
        // With authentication off, changes here leave the page's validity unchanged.
        if (owner.userAuthButton.getSelection()) {
            owner.setValid(false);
            owner.setErrorMessage(null);
            if (!owner.validateUserCredentials()) {
                return;
            }
            owner.setValid(true);
        }
    }
}
