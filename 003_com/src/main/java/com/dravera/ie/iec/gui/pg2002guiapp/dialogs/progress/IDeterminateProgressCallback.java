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
    short execute(IPercentageListener controller);
    int getStartingValue();
    int getEndingValue();
}
