package com.dravera.ie.pascal.preferences;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Wraps the button that fetches the Windows proxy settings.
 */
class ProxyButton {
    /** The button. */
    private final Button button;

    /** The owner general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new proxy button.
     *
     * @param generalPreferences
     *            the general preferences
     * @param proxyGroup
     *            the proxy group
     * @param style
     *            the button style
     */
    public ProxyButton(GeneralPreferences generalPreferences, Composite proxyGroup, int style) {
        // The owner is kept but not used by the code here.
        this.owner = generalPreferences;
        // The caller must add layout data and listeners to the button itself, through getButton.
        this.button = new Button(proxyGroup, style);
    }

    /**
     * Sets the enabled flag.
     *
     * @param enabled
     *            <code>true</code> for enabled, <code>false</code> otherwise
     */
    public void setEnabled(boolean enabled) {
        this.button.setEnabled(enabled);
    }

    /**
     * Gets the button.
     *
     * @return the button
     */
    public Button getButton() {
        return button;
    }
}
