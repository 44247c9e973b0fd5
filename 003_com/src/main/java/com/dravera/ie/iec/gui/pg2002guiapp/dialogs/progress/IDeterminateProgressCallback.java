package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress;

/**
 * This interface defines the methods that are necessary to use when
 * determinate processing is required.
 */
public interface IDeterminateProgressCallback
{
    /**
     * Defaults for a progress range given in percent.
     */
    static final int DEFAULT_START_VALUE = 0;
    static final int DEFAULT_ENDING_VALUE = 100;

    /**
     * The returned status is handed back unchanged by DeterminateProgressThread.execute.
     */
    /** States of a worker's loop, as setProgress answers them: go on, cancelled by the user, done. */
    static final short ITERATION_PROCESSING = IPercentageListener.PROCEED_WITH_PROCESS;
    static final short ITERATION_USER_CANCELLED = IPercentageListener.CLEANUP_PROCESS;
    static final short ITERATION_PROCESS_COMPLETE = IPercentageListener.STOP_PROCESS;

    short execute(IPercentageListener controller);
    int getStartingValue();
    int getEndingValue();
}
