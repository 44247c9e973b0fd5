package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class shows the progress of the export operation.
 */
public class ExportProgressDialog {

  static final Logger logger = LoggerFactory.getLogger(ExportProgressDialog.class);
  /**
   * The progress bar shell.
   */
  Shell _shell;
  /**
   * The progress bar to be displayed.
   */
  static ProgressBar _bar;

  /**
   * 
   * @return The progress bar.
   */
  public static ProgressBar getBar() {
    return _bar;
  }

  /**
   * Constructor.
   * 
   * @param parent
   * @param origin
   *          The point location in which the bar must be displayed.
   * @param color
   *          The colour to be displayed.
   */
  public ExportProgressDialog(ExportComposite parent, Point origin, final Color color) {

    _shell = new Shell(parent.getShell(), SWT.NO_TRIM | SWT.APPLICATION_MODAL);

    _shell.setBackground(color);

    // The shell opens 20 pixels right of and 43 pixels below the given origin.
    _shell.setLocation(origin.x + 20, origin.y + 43);
    _bar = new ProgressBar(_shell, SWT.SMOOTH);

    // The bar is 100 pixels narrower than the parent composite and 21 pixels high.
    _bar.setBounds(0, 0, parent.getBounds().width - 100, 21);

    _shell.pack();
    _shell.open();

    // The thread runs the loop and sleeps; each widget access is posted to the UI thread. At one step per
    // 20 ms, going from 0 to SWT's default maximum of 100 takes about 2 seconds, or less if
    // another caller advances the bar through getBar.
    final Display display = _shell.getDisplay();
    final Thread t = new Thread() {
      public void run() {
        final boolean[] finished = new boolean[1];
        while (true) {
          if (display.isDisposed())
            return;
          display.syncExec(new Runnable() {
            @SuppressWarnings("synthetic-access")
            public void run() {
              if (_bar.isDisposed()) {
                finished[0] = true;
              } else if (_bar.getSelection() >= _bar.getMaximum()) {
                // Closes the shell once the bar reaches its maximum.
                if (_shell != null && !_shell.isDisposed()) {
                  _shell.close();
                }
                finished[0] = true;
              }
            }
          });
          if (finished[0])
            return;
          try {
            Thread.sleep(20);
          } catch (Throwable e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
          }
          // Stops without touching widgets once the display or the bar has been disposed.
          if (display.isDisposed())
            return;
          display.syncExec(new Runnable() {
            @SuppressWarnings("synthetic-access")
            public void run() {
              if (!_bar.isDisposed())
                _bar.setSelection(_bar.getSelection() + 1);
            }
          });
        }
      }
    };
    t.start();
  }

}
