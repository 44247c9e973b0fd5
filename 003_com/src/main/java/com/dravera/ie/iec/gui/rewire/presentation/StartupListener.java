/*
 * Adapter that forwards startup percentages to the progress dialog, which scales them into 0–25;
 * it always returns 0.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IPercentageListener;

class StartupListener
    implements IPercentageListener {
  private RewireProgress _progress;

  public StartupListener(RewireProgress progress) {
    _progress = progress;
  }

  public short setProgress(int percentage) {
    _progress.setStartupProgress(percentage);
    return 0;
  }
}
