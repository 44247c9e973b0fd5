/*
 * Shows a progress bar in its own composite on the given shell and animates it from a background
 * thread until shut down. start launches a thread that raises the value by 10 every quarter second
 * and wraps it back to 0 past 100. Each value is posted to the UI thread. shutdown clears a flag
 * that the loop checks, so the thread ends after its current sleep.
 */
package com.dravera.ie.pssup.gui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class IndeterminateProgressBar {
    private Composite _composite;
    private ProgressBar _progressBar;
    /**
     * Volatile so the loop thread sees the false written by shutdown on another thread.
     */
    private volatile boolean _visible;
    private Display _display;

    public IndeterminateProgressBar(Shell parent) {
        _display = parent.getDisplay();
        _visible = true;
        _composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        _composite.setLayout(layout);
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        _composite.setLayoutData(data);

        _progressBar = new ProgressBar(_composite, SWT.NONE);
        _progressBar.setMinimum(0);
        _progressBar.setMaximum(100);
        data = new GridData();
        data.widthHint = 300;
        _progressBar.setLayoutData(data);

    } // end Constructor

    public void start() {
        Timer _timer = new Timer();
        _timer.start();
    } // end start

    public void shutdown() {
        _visible = false;
    } // end shutdown

    private class Timer extends Thread {
        int value;

        public Timer() {
            value = 0;
        } // end Constructor

        @Override
        public void run() {
            while (_visible) {
                value += 10;
                // Example: 100 is shown, then 110 exceeds the maximum and resets to 0.
                if (value > 100) {
                    value = 0;
                }

                // SWT widgets may only be touched on the display thread; asyncExec queues the
                // update without blocking this loop.
                _display.asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        // The shell may be closed while the thread is still running.
                        if (!_progressBar.isDisposed())
                            _progressBar.setSelection(value);
                    } // end run
                }); // end asyncExec

                try {
                    // sleep for a 1/4 of a second
                    Thread.sleep(250);
                } // end try
                catch (Throwable th) {
                    // An interrupted sleep is only printed; the loop continues while the flag is
                    // set.
                    System.err.println("The progress bar has thrown an exception " + th.getMessage());
                } // end catch
            } // end while
        } // end run
    } // end Timer
} // end class IndeterminateProgressBar
