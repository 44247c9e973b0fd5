package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.widgets.Display;

/**
 * Advances the import progress dialog's bar: hands ProgressRunnable, which changes the bar, to the
 * display thread.
 */
class ProgressThread extends Thread
{
  final ImportProgressDialog dialog;

  ProgressThread(ImportProgressDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    if (!Display.getDefault().isDisposed())
    {
      Display.getDefault().syncExec(new ProgressRunnable(this));
    }
  }
}
