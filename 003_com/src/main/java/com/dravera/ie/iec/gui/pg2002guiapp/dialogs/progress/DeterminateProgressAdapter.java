package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress;

/**
 * This abstract class adapts the IDeterminateProgressCallback for to be used
 * to provide sensible defaults for the starting and ending values.
 */
public abstract class DeterminateProgressAdapter
    implements IDeterminateProgressCallback
{
    /**
     * Gives a 0 to 100 range by default; subclasses only need to supply execute().
     */
    public int getStartingValue() { return DEFAULT_START_VALUE; }
    public int getEndingValue() { return DEFAULT_ENDING_VALUE; }
}
