/*
 * Fills the proxy host and port fields from the per-user Internet Settings proxy entry in the
 * Windows registry when the fetch button is pressed. The value is split at its first colon into
 * host and port. An empty or missing entry only shows an information dialog. Writing into the text
 * fields fires the page's proxy modify listeners, which then run validation again.
 */
package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.util.WinRegTool;
import com.dravera.ie.pascal.preferences.resources.PreferencesMessages;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;

/**
 * Reads the proxy server from the Windows registry and fills in the proxy
 * host and port.
 */
class FetchWindowsProxyListener implements SelectionListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new fetch windows proxy listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    FetchWindowsProxyListener(GeneralPreferences generalPreferences) {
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
        String proxyServer = WinRegTool.getStringValue(
                "Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings", //$NON-NLS-1$
                "ProxyServer"); //$NON-NLS-1$
        // A missing or empty registry value leaves the fields unchanged and only tells the user
        // that no proxy configuration was found.
        if (proxyServer == null || proxyServer.length() == 0) {
            PilzMessageDialog.openInformation(Display.getDefault().getActiveShell(),
                    PreferencesMessages.GeneralPreferences_general_preferences_title,
                    PreferencesMessages.GeneralPreferences_No_proxy_configuration_detected);
        } else {
            String proxyHost = null;
            String proxyPort = null;
            // Example: "proxy.local:8080" gives idx 11, host "proxy.local" and port "8080"; a
            // leading colon (idx 0), a trailing colon or no colon at all leaves both null.
            int idx = proxyServer.indexOf(':');
            if ((idx > 0) && (idx < proxyServer.length() - 1)) {
                proxyHost = proxyServer.substring(0, idx);
                proxyPort = proxyServer.substring(idx + 1);
            }
            // Nothing is written when the entry could not be split or the server field is gone;
            // otherwise the host is set before the port.
            if (owner.proxyServerText != null && !owner.proxyServerText.isDisposed() && proxyHost != null) {
                owner.proxyServerText.setText(proxyHost);
                owner.proxyPortText.setText(proxyPort);
            }
        }
    }
}
