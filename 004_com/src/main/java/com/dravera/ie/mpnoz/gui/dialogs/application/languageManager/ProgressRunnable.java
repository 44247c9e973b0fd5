/*
 * Advances the shared import progress bar by one step every 20 ms for 50 steps, about one second
 * in all. It stops early if the default display or the bar is disposed, and closes the bar if it
 * is full at the end.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.widgets.Display;
import org.slf4j.MarkerFactory;

class ProgressRunnable implements Runnable
{
  final ProgressThread outer;
  
  ProgressRunnable(ProgressThread outer)
  {
    this.outer = outer;
  }
  
  public void run()

  {
    for (int j = 0; j < 50; j++)

    { // Change bar selection and sleep 20 milliseconds.

      try
      {
        // A failed or interrupted sleep is only logged, and the step still runs.
        Thread.sleep(20);
      }
      catch (Throwable e)
      {
    	  ImportProgressDialog.logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
    		  e.getMessage(), e);
      }
      if (Display.getDefault().isDisposed())
      {
        return;
      }
      if (ImportProgressDialog._bar.isDisposed())
      {
        return;
      }
      ImportProgressDialog._bar.setSelection(ImportProgressDialog._bar.getSelection() + 1);
    }
    // Fifty steps add only 50, so a bar starting at zero under the default maximum of 100 closes
    // here only if increment calls have added at least 50 more.
    if (ImportProgressDialog._bar.getSelection() >= ImportProgressDialog._bar.getMaximum())
    {

      ImportProgressDialog.closeBar();
    }
  }
}
