package com.dravera.ie.mpnoz.gui.simulation;

/**
 * A span of simulated time that the debug mode jump runs the simulator forward by, as a number of
 * the program's cycles.
 */
public final class JumpInterval {

    private final int numCycles;

    JumpInterval(int numCycles) {
        this.numCycles = numCycles;
    }

    public int getNumCycles() {
        return numCycles;
    }
}
