/*
 * Checked exception for a failed module lookup; its only constructor always sets one fixed
 * message.
 */
package com.dravera.ie.mpnoz.hardware;

public class HardwareModuleNotFoundException extends Exception {

    private static final long serialVersionUID = 4578501682884462907L;

    public HardwareModuleNotFoundException() {
        super( "Failed to find the given IModule in the HardwareModuleManager" ); //$NON-NLS-1$
    }
}
