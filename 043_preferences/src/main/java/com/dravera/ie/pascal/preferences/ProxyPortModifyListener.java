package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.preferences.resources.PreferencesMessages;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Validates the proxy settings when the proxy port text changes.
 */
class ProxyPortModifyListener implements ModifyListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new proxy port modify listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    ProxyPortModifyListener(GeneralPreferences generalPreferences) {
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
        // The page is marked invalid before checking, so any early return below leaves it invalid.
        owner.setValid(false);
        owner.setErrorMessage(null);
        // With the proxy off, any port text is accepted.
        if (owner.useProxyButton.getSelection()) {
            if (!owner.validateProxyServer()) {
                // An empty server or port also turns off authentication and clears the
                // credentials.
                owner.setProxyAuthEnabled(false);
                return;
            } else if (!owner.proxyPortText.getText().isEmpty()) {
                try {
                    // The text must parse as an integer from 1 to 65535.
                    int port = Integer.parseInt(owner.proxyPortText.getText());
                    if (port < 1 || port > 65535) {
                        owner.setErrorMessage(PreferencesMessages.GeneralPreferences_port_not_valid);
                        return;
                    }
                } catch (NumberFormatException ex) {
                    owner.setErrorMessage(PreferencesMessages.GeneralPreferences_port_not_valid);
                    return;
                }

            }
            owner.userAuthButton.setEnabled(true);
        }
        owner.setValid(true);
    }
}
