package com.dravera.ie.pascal.preferences;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Enables or disables the proxy credential fields when the user authentication
 * button is toggled.
 */
class UserAuthSelectionListener implements SelectionListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new user auth selection listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    UserAuthSelectionListener(GeneralPreferences generalPreferences) {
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
        // Default selection is handled like a click.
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
        // The error is not cleared when authentication is turned on, so an earlier message stays
        // until validation sets a new one.
        owner.setValid(false);
        if (owner.userAuthButton.getSelection()) {
            // Authentication is enabled before validating, so empty fields show an error and the
            // user can fill them in.
            owner.setProxyAuthEnabled(true);
            if (!owner.validateUserCredentials()) {
                return;
            }
        } else {
            owner.setProxyAuthEnabled(false);
            owner.setErrorMessage(null);
        }
        owner.setValid(true);
    }
}
