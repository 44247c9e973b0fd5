package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress;

/**
 * This interface defines the methods that are necessary to allow the GUI
 * to interact with the dialog controller which has the responsibility
 * for handling the user events such as cancel.
 */
public interface IController
    extends IPercentageListener
{
    /**
     * Label codes passed to getLabelIDForProgress; they share numbers with the task IDs below and
     * must not be mixed up with them.
     */
    static final int START_SEQUENCE_LABEL      = 0;
    static final int CANCEL_SEQUENCE_LABEL      = 1;
    static final int FINISH_SEQUENCE_LABEL      = 2;

    // event dispatchers
    static final int EDT_TASK_FINISH            = 0;
    static final int EDT_TASK_START             = 1;
    static final int EDT_TASK_UPDATE            = 2;

    void processOKAction();
    void processCancelAction();
    void processTask(int iTaskID);
    String getLabelIDForProgress(int labelCode);
}
