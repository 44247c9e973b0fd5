package com.dravera.ie.iec.gui.common.util;

import com.dravera.ie.common.exceptions.EventDispatchException;
import com.dravera.ie.common.exceptions.WarningRuntimeException;

import java.util.Vector;

import javax.swing.SwingUtilities;

/** 
 *      This class is a general thread for performing utilities.
 */
public class UtilityThread implements Runnable
{
    /**
     * Used as the idle poll interval so the loop wakes again even when no notify arrives.
     */
    private static final long WAIT_TIME = 100; // milliseconds
    private Vector _queue;
    protected Thread _thread;
    private int _initialPriority;

    /**
     * Constructor for UtilityThread.
     */
    public UtilityThread()
    {
        this._queue = new Vector();
        startNewThread();
        // Records the priority that addCommand restores after a low-priority command has lowered
        // it.
        this._initialPriority = this._thread.getPriority();
    }

    /**
     * Method startNewThread.
     */
    private void startNewThread()
    {
        this._thread = new Thread(this);

        // set daemon so that worker thread dies when the application exits
        this._thread.setDaemon(true);

        setThreadName();
        this._thread.start();
    }

    /**
     * Method setThreadName.
     */
    protected void setThreadName()
    {
        this._thread.setName("Pilz UtilityThread");
    }

    /**
     * Method addCommand.
     * @param command
     *            the command to be executed
     */
    public synchronized void addCommand(ICommand command)
    {
        // The worker ends when a command throws; this starts a fresh one so queued work still
        // runs.
        if (this._thread.isAlive() == false)
        {
            startNewThread();
        }
        // execute commands added with the initial priority
        this._thread.setPriority(this._initialPriority);

        this._queue.add(command);
        notify();
    }

    /**
     * Method addCommandWithLowPriority.
     * @param command
     *            the command to be executed
     */
    public synchronized void addCommandWithLowPriority(ICommand command)
    {
        if (this._thread.isAlive() == false)
        {
            startNewThread();
        }
        // execute commands added with low priority
        this._thread.setPriority(Thread.MIN_PRIORITY);

        this._queue.add(command);
        notify();
    }

    /**
     * Method run.
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        ICommand command;
        boolean forever = true;

        // The monitor is held only while the queue is checked or waited on, not while commands
        // run, so addCommand does not block on a running command.
        {
            try
            {
                while (forever)
                {
                    command = null;
                    synchronized (this)
                    {
                    if (this._queue.isEmpty())
                    {
                        try
                        {
                            wait(UtilityThread.WAIT_TIME);
                        }
                        catch (InterruptedException e)
                        {
                            // A thread has tried to interrupt the worker
                            // thread 
                            System.out.println("Interrupted exception " + e);
                            forever = false;
                        }
                        catch ( Exception e )
                        {
                            System.out.println("exception " + e);
                            /*
                            We don't want to make this a critical error but using new error messaging
                            so the developer knows about it.
                            */
                            SwingUtilities.invokeLater(
                                    new EventDispatchException(new WarningRuntimeException(e)));
                        }
                    }
                    else
                    {
                        // the most recently added command is executed first
                        command = (ICommand) this._queue
                            .remove(this._queue.size() - 1);
                    }
                    }
                    if (command != null)
                    {
                        command.execute();
                    }
                }
            }
            catch ( final Exception e )
            {
                /*
                 * If an exception occurs executing a utility thread
                 * a warning exception is raised and the thread ends;
                 * it is restarted when the next command is added
                 */
                SwingUtilities.invokeLater(
                    new EventDispatchException(new WarningRuntimeException(e)));
                
            }
        }
    }

    /**
     * Method interrupt - used to interrupt the worker thread
     */
    public void interrupt()
    {
        System.out.println("interrupting worker thread");
        this._thread.interrupt();
        // The interrupted thread may still be running its loop, so two workers can briefly serve
        // the same queue.
        startNewThread();
        System.out.println("restarting worker thread");
    }

}
