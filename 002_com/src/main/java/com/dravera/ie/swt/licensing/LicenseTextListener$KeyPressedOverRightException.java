/*
 * A checked exception with no message that holds the listener that raised it. It is thrown to end
 * key handling once a key is consumed.
 */
package com.dravera.ie.swt.licensing;

class LicenseTextListener$KeyPressedOverRightException extends Exception {
    private static final long serialVersion = -2138962059046080329L;
    final LicenseTextListener listener;

    LicenseTextListener$KeyPressedOverRightException(LicenseTextListener listener) {
        super();
        this.listener = listener;
    }
}
