package com.dravera.ie.pascal.preferences;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Validates the proxy settings when the proxy server text changes.
 */
class ProxyServerModifyListener implements ModifyListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new proxy server modify listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    ProxyServerModifyListener(GeneralPreferences generalPreferences) {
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
        // Set invalid first, so the early return leaves the page invalid until the server and port
        // are both filled in.
        owner.setValid(false);
        owner.setErrorMessage(null);
        if (owner.useProxyButton.getSelection()) {
            if (!owner.validateProxyServer()) {
                // The auth check box is disabled as well, unlike in the port listener, which only
                // clears the credentials.
                owner.userAuthButton.setEnabled(false);
                owner.setProxyAuthEnabled(false);
                return;
            }
            owner.userAuthButton.setEnabled(true);
        }
        owner.setValid(true);
    }
}
