/*
 * Shows one small modal window with a message and a progress bar, shared through static state. The
 * three factory methods create the window only when none exists; later calls return the existing
 * instance and ignore their message and monitor. The factories differ in bar style, indeterminate
 * or smooth, and in which monitor the window is centered on. killDialog disposes the window and
 * clears the instance, so the next factory call builds a new one.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SimpleProgressDialog {
    static final Logger logger = LoggerFactory.getLogger(SimpleProgressDialog.class);

    /**
     * Non-null from the first factory call until killDialog.
     */
    private static SimpleProgressDialog _dialog;

    static Shell _shell;

    /**
     * Resolved once and kept after killDialog.
     */
    static Display _display;

    private static String _message;

    static ProgressBar _progressBar;

    public static synchronized SimpleProgressDialog getIndeterminateInstance(final String msg) {
        if (_dialog == null) {
            // Prefers the calling thread's display and falls back to the default display when the
            // caller is not a UI thread.
            if (_display == null) {
                _display = Display.getCurrent();

                if (_display == null) {
                    _display = Display.getDefault();
                }
            }

            _message = msg;
            _dialog = new SimpleProgressDialog(SWT.INDETERMINATE);
            // The constructor sets _shell, so centering must come after it; this repeats the
            // centering already done in the constructor.
            PNOZGUIUtil.centerDialogToCurrentMonitor(_shell.getMonitor(), _shell);
        }

        return _dialog;
    }

    public static synchronized SimpleProgressDialog getProgressInstance(final String msg) {
        if (_dialog == null) {
            if (_display == null) {
                _display = Display.getCurrent();

                if (_display == null) {
                    _display = Display.getDefault();
                }
            }

            _message = msg;
            _dialog = new SimpleProgressDialog(SWT.SMOOTH);
            PNOZGUIUtil.centerDialogToCurrentMonitor(_shell.getMonitor(), _shell);
        }

        return _dialog;
    }

    /**
     * Returns an instance of <code>SimpleProgressDialog</code>, centered on the given monitor.
     */

    public static synchronized SimpleProgressDialog getIndeterminateInstance(final Monitor monitor,
        final String msg) {
        if (_dialog == null) {
            if (_display == null) {
                _display = Display.getCurrent();

                if (_display == null) {
                    _display = Display.getDefault();
                }
            }

            _message = msg;
            _dialog = new SimpleProgressDialog(SWT.INDETERMINATE);
            // Re-centers on the given monitor after the constructor has centered the window on the
            // shell's own monitor.
            PNOZGUIUtil.centerDialogToCurrentMonitor(monitor, _shell);
        }

        return _dialog;
    }

    /** Constructor */
    private SimpleProgressDialog(final int style) {
        _shell = new Shell(_display, SWT.APPLICATION_MODAL);

        final GridLayout _layouter = new GridLayout();

        _shell.setLayout(_layouter);
        // Fixed 250 by 60 size. In the one-column grid, the label fills the top and the bar fills
        // the bottom.
        _shell.setSize(250, 60);
        _shell.setImage(MPNOZFrame.getInstance().getShell().getImage());
        _shell.setData("name", "GWT_Simple_Prog_Dlg");

        final Label msgLabel = new Label(_shell, SWT.WRAP);
        msgLabel.setText(_message);
        msgLabel.setAlignment(SWT.CENTER);
        msgLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));

        _progressBar = new ProgressBar(_shell, SWT.HORIZONTAL
            | style);

        _progressBar.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true));

        PNOZGUIUtil.centerDialogToCurrentMonitor(_shell.getMonitor(), _shell);

        _shell.open();

        // addProgress is posted to run after the constructor returns and the shell is open.
        _display.asyncExec(new Runnable() {
            public void run() {
                addProgress();
            }
        });
    }

    /**
     * Runs synchronously on the default display's UI thread and does nothing if the window is
     * gone. It steps the bar from 0 to 80 in steps of 20 with four 30 ms pauses, about 120 ms of
     * sleep on the UI thread.
     */
    public static void addProgress() {
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                if (_shell != null && !_shell.isDisposed()) {
                    try {
                        _progressBar.setSelection(0);
                        Thread.sleep(30);
                        _progressBar.setSelection(20);
                        Thread.sleep(30);
                        _progressBar.setSelection(40);
                        Thread.sleep(30);
                        _progressBar.setSelection(60);
                        Thread.sleep(30);
                        _progressBar.setSelection(80);
                    } catch (final InterruptedException e) {
                        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                        logger.warn(e.getMessage());
                    }
                }
            }
        });
    }

    public static void killDialog() {
        if ((_shell != null) && !_shell.isDisposed()) {
            _shell.dispose();
        }

        // Resetting both fields lets the next factory call build a new window; _display and
        // _progressBar are left as they are.
        _dialog = null;
        _shell = null;
    }
}
