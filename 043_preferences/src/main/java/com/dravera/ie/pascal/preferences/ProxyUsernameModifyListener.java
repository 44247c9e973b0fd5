package com.dravera.ie.pascal.preferences;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Validates the proxy credentials when the proxy user name text changes.
 */
class ProxyUsernameModifyListener implements ModifyListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new proxy username modify listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    ProxyUsernameModifyListener(GeneralPreferences generalPreferences) {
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
        // With authentication off, typing leaves validity unchanged, including when
        // setProxyAuthEnabled clears the field.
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
