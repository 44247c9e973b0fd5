package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs an operation on the calling thread while the progress dialog is
 * started and finished on the event dispatching thread, so that the dialog
 * stays updated during the operation.
 */
public abstract class DeterminateProgressThread
{
    private IDeterminateProgressCallback _callback;
    private IController _theController;
    private short _retCode;

    public DeterminateProgressThread(Frame owner, String sTitle, int startIndex, int endIndex, IDeterminateProgressCallback callbackObj)
    {
        _theController = createDialog(owner, sTitle, startIndex, endIndex);
        _callback = callbackObj;
    }

    protected abstract IController createDialog(Frame owner, String sTitle, int startIndex, int endIndex);

    protected Runnable createActiveObject(int taskID)
    { return new ActiveProgressDialog(getController(), taskID); }

    public short execute()
    {
        try
        {
            // Queued rather than waited for, so the worker may begin and report progress before
            // the dialog is visible; those updates are queued behind the start task.
            SwingUtilities.invokeLater(this.createActiveObject(IController.EDT_TASK_START));

            // no event sent so can wait here
            _retCode = getCallback().execute(this.getController());

            // Blocks until the finish handling has run, so the dialog state is final before the
            // return code is handed back.
            SwingUtilities.invokeAndWait(this.createActiveObject(IController.EDT_TASK_FINISH));
        }
        catch(InvocationTargetException | InterruptedException e)
        { /* not expected to occur */ }

        return _retCode;
    }

    private IController getController() { return _theController; }
    private IDeterminateProgressCallback getCallback() { return _callback; }
}
