package com.dravera.ie.mpnoz.gui.simulation;

/**
 * The jump intervals the simulation offers (1 s, 10 s and 1 min of simulated time), counted in
 * cycles of the simulated module's cycle time; the first is the default.
 */
public final class SimulationJumpIntervalModel {

    private static final int[] INTERVALS_IN_MILLISECONDS = { 1000, 10000, 60000 };

    private final JumpInterval[] content;

    public SimulationJumpIntervalModel(int cycleTimeInMilliseconds) {
        content = new JumpInterval[INTERVALS_IN_MILLISECONDS.length];
        for (int i = 0; i < content.length; i++) {
            content[i] = new JumpInterval(Math.max(1, INTERVALS_IN_MILLISECONDS[i] / Math.max(1, cycleTimeInMilliseconds)));
        }
    }

    public JumpInterval[] getContent() {
        return content;
    }
}
