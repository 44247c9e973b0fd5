package com.dravera.ie.common.progress.application;

import com.dravera.ie.common.progress.IProgressDialog;
import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.dialogs.application.items.ErrorProb;
import com.dravera.ie.pmimicro.dialogs.application.items.InfoProb;
import com.dravera.ie.pmimicro.dialogs.application.items.WarningProb;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;
import com.dravera.ie.swt.gui.framework.standard.output.items.AProblem;
import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

import java.util.Vector;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the registered progress tasks one after another and reports their progress to a progress dialog.
 * 
 * @see IProgressDialog
 */
public class ProgressManager implements IProgressManager {
    private static final Logger logger =
            LoggerFactory.getLogger(ProgressManager.class);

    public IProgressDialog _IProgressDialog;

    /**
     * A vector of progress tasks that have been added to the progress manager
     */
    private final Vector<IProgressTask> _tasks = new Vector<IProgressTask>();

    /**
     * The current progress task that is active
     */
    IProgressTask _currentTask;

    /**
     * The index of the current task
     */
    private int _taskNo;

    /**
     * A reference to the progress dialog to be updated.
     */
    final IProgressDialog _dialog;

    /**
     * A reference to the list of problems.
     */
    private final ProblemList _list;

    /**
     * A flag to stop the progress manager
     */
    private volatile boolean _cancelled = false;

    private final IPMImicroApp _app;

    /**
     * Create a new progress manager with a reference to both a progress dialog and a problems list.
     * 
     * @param list
     * @param dialog
     * @param app
     */
    public ProgressManager(final ProblemList list, final IProgressDialog dialog, final IPMImicroApp app) {
        super();
        _taskNo = 0;
        _dialog = dialog;
        _list = list;
        _app = app;
    }

    @Override
    public void start() {
        // Add up the internal number of increments in each progress task that
        // has been added. This will give the total number of increments for
        // the progress dialog
        int increments = 0;
        for (final IProgressTask task : _tasks) {
            increments += task.getNumberOfIncrements();
        }
        // Include the opening and closing tasks for the progress manager
        increments += 2;
        // Update the progress dialog with the value before attempting to start the task
        if (_tasks.size() > 0) {
            // The dialog total is the sum of the task increments plus one opening and one closing
            // step; tasks of 3 and 5 increments give 10.
            _dialog.setNoOfIncrements(increments);
            // The index moves past the first task here, so finishedTask continues with the second
            // registered task.
            _currentTask = _tasks.get(_taskNo++);
            // Kick off the new default task for the progress manager
            update(0, PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.DOWNLOAD_STARTED"));

            // Each task starts on a new thread so the caller is not blocked. The thread reads
            // _currentTask when it runs, not when it is created.
            final Thread t = new Thread() {
                @Override
                public void run() {
                    _currentTask.start();
                }
            };
            t.start();
            _dialog.open();
        } else {
            logger.debug("Tasks must be added to the progress manager before start can be called");
        }
    }

    @Override
    public void update(int severity, String message) {
        // A severity other than 0, 1 or 2 leaves this null, and the dialog is then updated with
        // null.
        AProblem problem = null;

        // Convert the severity given into one of 0->INFO or 1->WARNING or 2->ERROR
        switch (severity) {
            case 0:
                problem = new InfoProb(message, _app.getWindow().getPmiImages());
                break;
            case 1:
                problem = new WarningProb(message, _app.getWindow().getPmiImages());
                break;
            case 2:
                problem = new ErrorProb(message, _app.getWindow().getPmiImages());
                break;
        }
        final IProblem tempProb = problem;
        // Update the progress dialog
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                _dialog.update(tempProb);
            }
        });
    }

    @Override
    public void registerTask(final IProgressTask task) {
        // The task receives this manager first, so it can report progress and call finishedTask.
        task.setProgressManager(this);
        _tasks.add(task);
    }

    /**
     * Called when the current task completes. It starts the next task in registration order, or
     * reports completion once all tasks have run.
     */
    @Override
    public void finishedTask() {
        // If the process has been cancelled don't try to start the next
        // stage.
        if (_cancelled) {
            // After cancel, no further task is started and this method does not finish the dialog,
            // because cancel already did.
            return;
        }
        // Check if there are more stages
        if (_taskNo < _tasks.size()) {
            synchronized (this) {
                if (_cancelled) {
                    return;
                }
                _currentTask = _tasks.get(_taskNo++);

                final Thread t = new Thread() {
                    @Override
                    public void run() {
                        _currentTask.start();
                    }
                };
                t.start();
            }
        } else {
            update(0, PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.DOWNLOAD_FINISHED"));

            // The finished message above was delivered synchronously, so it reaches the dialog
            // before finished() runs.
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    _dialog.finished();
                }
            });
        }
    }

    /**
     * Requires start to have run with at least one task; before that _currentTask is null.
     */
    @Override
    public void cancel() {
        // Set the flag to indicate to any updating methods that the cancelling is in action.
        synchronized (this) {
            _cancelled = true;
        }
        // Change the current task to cancel
        _currentTask.cancel();
        // Update this dialog
        _dialog.finished();
    }

    @Override
    public boolean isCancelled() {
        return _cancelled;
    }

    @Override
    public IPMImicroApp getApp() {
        return _app;
    }
}
