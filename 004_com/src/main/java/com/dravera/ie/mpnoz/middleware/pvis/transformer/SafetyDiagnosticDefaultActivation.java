package com.dravera.ie.mpnoz.middleware.pvis.transformer;

/**
 * One line of the diagnostic defaults file: a diagnostic base type and the activation of its
 * bits, given as a hexadecimal mask in which bit n set means activation bit n is on by default.
 */
class SafetyDiagnosticDefaultActivation {

    private final String baseType;
    private final int activationMask;

    SafetyDiagnosticDefaultActivation(final String baseType, final String activationMask) {
        this.baseType = baseType;
        this.activationMask = Integer.parseInt(activationMask, 16);
    }

    public String getBaseType() {
        return baseType;
    }

    public boolean isBitActive(final byte bit) {
        return ((activationMask >> bit) & 1) == 1;
    }
}
