/*
 * Reacts to the check-for-updates checkbox on GeneralPreferences by writing the choice at once to
 * the common plugin preference store and enabling or disabling the proxy controls to match.
 * Turning it on pushes the next online update search one month ahead. If a proxy is selected,
 * turning it on also re-checks server and port before enabling the authentication checkbox. The
 * page is invalidated first and made valid at the end, except when proxy validation fails.
 */
package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

import java.util.Calendar;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Stores the check for updates setting and updates the proxy controls when
 * the check for updates button is toggled.
 */
class CheckForUpdatesListener implements SelectionListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new check for updates listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    CheckForUpdatesListener(GeneralPreferences generalPreferences) {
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
        // Invalidating first means the early return below leaves the page invalid.
        owner.setValid(false);
        if (owner.checkForUpdatesButton.getSelection()) {
            // reset the cool down period
            Calendar nextSearch = Calendar.getInstance();
            // Calendar.add clamps the day, so a day the next month lacks becomes that month's last
            // day.
            nextSearch.setTimeInMillis(System.currentTimeMillis());
            // add One month
            nextSearch.add(Calendar.MONTH, 1);
            // Stored as epoch milliseconds, so the update search waits until then.
            PilzCommonPlugin.getDefault().getPreferenceStore().setValue("onlineUpdaterDelayDate", //$NON-NLS-1$
                    nextSearch.getTimeInMillis());
            PilzCommonPlugin.getDefault().getPreferenceStore().setValue("checkForUpdates", true); //$NON-NLS-1$
            owner.useProxyButton.setEnabled(true);
            if (owner.useProxyButton.getSelection()) {
                owner.setErrorMessage(null);
                owner.setValid(false);
                if (owner.useProxyButton.getSelection()) {
                    owner.setProxyFieldsEnabled(true);
                    // validateProxyServer has already set the error message; the authentication
                    // checkbox stays in its current state.
                    if (!owner.validateProxyServer()) {
                        return;
                    }
                    owner.userAuthButton.setEnabled(true);
                } else {
                    owner.setProxyFieldsEnabled(false);
                    owner.userAuthButton.setEnabled(false);
                    owner.setProxyAuthEnabled(false);
                }
                owner.setValid(true);
                // set auth
                if (owner.userAuthButton.getSelection()) {
                    // Only enables the user and password fields; an unchecked box leaves them as
                    // they are.
                    owner.setProxyAuthEnabled(true);
                }
            }
        } else {
            // Written immediately rather than on apply.
            PilzCommonPlugin.getDefault().getPreferenceStore().setValue("checkForUpdates", false); //$NON-NLS-1$
            owner.useProxyButton.setEnabled(false);
            owner.setProxyFieldsEnabled(false);
            owner.userAuthButton.setEnabled(false);
            // Also unchecks authentication and empties the user and password fields.
            owner.setProxyAuthEnabled(false);
            owner.setErrorMessage(null);
        }
        owner.setValid(true);
    }
}
