package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * Whether an element of an immutable project may not be changed, with the test pulse it keeps.
 */
@SuppressWarnings("serial")
public class ImmutableElement implements java.io.Serializable {

    private boolean isImmutable;
    private int testPulse;

    public boolean getIsImmutable() {
        return this.isImmutable;
    }

    public void setIsImmutable(final boolean isImmutable) {
        this.isImmutable = isImmutable;
    }

    public int getTestPulse() {
        return this.testPulse;
    }

    public void setTestPulse(final int testPulse) {
        this.testPulse = testPulse;
    }

}
