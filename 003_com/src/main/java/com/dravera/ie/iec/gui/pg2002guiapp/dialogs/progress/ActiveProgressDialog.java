package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress;

/**
 * This class is for to assist events processing during the scheduling of updates
 * on the progress dialog. Events must processed on the event dispatching thread.
 */
public class ActiveProgressDialog implements Runnable
{
    private IController _controller;
    private int         _taskID;

    public ActiveProgressDialog(IController controller, int iTaskID)
    { 
        _controller = controller; 
        _taskID = iTaskID;
    }

    private final int getTaskID() { return _taskID; }
    private final IController getController() { return _controller; }

    /**
     * Runs on the event dispatching thread when posted through SwingUtilities; the task ID is
     * passed through unchanged, so it must be one of the EDT_TASK values in IController.
     */
    public void run()
    {
        getController().processTask(getTaskID());
    }
}
