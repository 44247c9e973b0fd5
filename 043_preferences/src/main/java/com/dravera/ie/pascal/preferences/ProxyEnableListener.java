package com.dravera.ie.pascal.preferences;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Enables or disables the proxy fields when the use proxy button is toggled.
 */
class ProxyEnableListener implements SelectionListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new proxy enable listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    ProxyEnableListener(GeneralPreferences generalPreferences) {
        this.owner = generalPreferences;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse
     * .swt.events.SelectionEvent)
     */
    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {
        // Default selection is handled exactly like a normal toggle.
        widgetSelected(e);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt
     * .events.SelectionEvent)
     */
    @Override
    public void widgetSelected(SelectionEvent e) {
        // The error is cleared first, so only the validation below can set a new one.
        owner.setErrorMessage(null);
        owner.setValid(false);
        if (owner.useProxyButton.getSelection()) {
            owner.setProxyFieldsEnabled(true);
            owner.fetchWindowsProxyButton.setEnabled(true);
            // An incomplete server or port leaves the page invalid and the auth check box in its
            // current state.
            if (!owner.validateProxyServer()) {
                return;
            }
            owner.userAuthButton.setEnabled(true);
        } else {
            // Turning the proxy off disables authentication and clears the credentials, so they
            // must be typed again after re-enabling it.
            owner.setProxyFieldsEnabled(false);
            owner.fetchWindowsProxyButton.setEnabled(false);
            owner.userAuthButton.setEnabled(false);
            owner.setProxyAuthEnabled(false);
        }
        owner.setValid(true);
    }
}
