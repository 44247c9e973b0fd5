package com.dravera.ie.swing.gui.swingworker;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a worker thread of its own once start() is called, then finished() on the
 * event dispatch thread. get() waits for construct() and returns its value.
 */
public abstract class SwingWorker {

    private Object value;

    private Thread thread;

    private final Object lock = new Object();

    private boolean done;

    /** The work, run on the worker thread; its result is returned by get(). */
    public abstract Object construct();

    /** Runs on the event dispatch thread after construct() has returned. */
    public void finished() {
    }

    protected synchronized Object getValue() {
        return value;
    }

    private synchronized void setValue(Object value) {
        this.value = value;
    }

    /** Starts the worker thread. */
    public void start() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    setValue(construct());
                } finally {
                    synchronized (lock) {
                        done = true;
                        thread = null;
                        lock.notifyAll();
                    }
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finished();
                    }
                });
            }
        });
        synchronized (lock) {
            thread = t;
        }
        t.start();
    }

    /** Interrupts the worker thread, if it still runs. */
    public void interrupt() {
        synchronized (lock) {
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    /** Waits for construct() to return, and returns its value (null when interrupted). */
    public Object get() {
        synchronized (lock) {
            while (!done && thread != null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        return getValue();
    }
}
