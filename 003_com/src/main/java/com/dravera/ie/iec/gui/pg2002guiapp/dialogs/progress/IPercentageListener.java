package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress;

/**
 * This interface defines the methods for to communicate to the client
 * the percentage of progress of a particular process.
 */
public interface IPercentageListener
{
    /**
     * Returned by setProgress; a worker should stop once it sees STOP_PROCESS.
     */
    static final short PROCEED_WITH_PROCESS     = 0;
    static final short CLEANUP_PROCESS          = 1;
    static final short STOP_PROCESS             = 2;
    short setProgress(int iPercent);
}
