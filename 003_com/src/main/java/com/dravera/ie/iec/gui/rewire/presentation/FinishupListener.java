/*
 * Passes each finish-up percentage straight to RewireProgress.setFinishupProgress.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IPercentageListener;

class FinishupListener implements IPercentageListener
{

  private RewireProgress _progress;

  /**
   * Constructor for FinishupListener.
   * @param rewireProgress
   */
  public FinishupListener(RewireProgress rewireProgress)
  {
    _progress = rewireProgress;
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IPercentageListener#setProgress(int)
   */
  public short setProgress(int percentage)
  {
    _progress.setFinishupProgress(percentage);
    // Returns 0 whatever the percentage is.
    return 0;
  }

}
