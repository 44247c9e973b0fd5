/*
 * Shows a small modal, untrimmed shell with a progress bar over a parent composite and closes it
 * once the bar is full. The bar sits in a static field so that increment, closeBar and
 * ProgressRunnable can advance or close it without a dialog reference. Each new dialog replaces
 * the bar that any earlier dialog published.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportProgressDialog {

  /**
   * Logger for the ImportProgressDialog 
   */
  final static Logger logger = LoggerFactory.getLogger(ImportProgressDialog.class);	
  
  private Shell _shell;

  static ProgressBar _bar;

  private static Composite _parent;

  /**
   * @return the bar
   */
  public static ProgressBar getBar()
  {
    return _bar;
  }

  public static void increment()
  {
    if ((_bar != null) && (!_bar.isDisposed()))
    {
      // Each call adds 25. With the SWT default range of 0 to 100, which the constructor leaves
      // unchanged, four calls from zero reach 100 and close the shell.
      _bar.setSelection(_bar.getSelection() + 25);
      if (_bar.getSelection() >= _bar.getMaximum())
      {
        closeBar();
      }
    }
  }

  public static void closeBar()
  {
    // Close the dialog
    if ((_bar != null)
        && (!_bar.isDisposed())
        && (_bar.getShell() != null)
        && (!_bar.getShell().isDisposed()) )
    {
      _bar.getShell().close();
    }
  }

  public ImportProgressDialog(Composite parent, Label ind, Color grey, Point pt)
  {
    _parent = parent;

    _shell = new Shell(_parent.getShell(), SWT.APPLICATION_MODAL | SWT.NO_TRIM);
    _shell.setBackground(grey);

    _shell.setLocation(pt.x + 20, pt.y + 43);

    _bar = new ProgressBar(_shell, SWT.SMOOTH);
    // For example, a 500 px wide parent gives a 400 px bar; pack then sizes the shell around it.
    _bar.setBounds(0, 0, _parent.getBounds().width - 100, 21);
    _shell.pack();
    _shell.open();

    ProgressThread aProgressThread = new ProgressThread(this);
    aProgressThread.start();

  }
}
