/*
 * Lets blocks report where their hardware inputs start, defaulting to position zero.
 */
package com.dravera.ie.mpnoz.blocks2;

public interface HardwareInputOffsetProvider {
    default int getStartPositionOfHardwareInputs() {
        return 0;
    }
}
