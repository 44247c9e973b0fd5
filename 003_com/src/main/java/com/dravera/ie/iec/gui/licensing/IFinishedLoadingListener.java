package com.dravera.ie.iec.gui.licensing;

/**
 * The class IFinishedLoadingListener.
 */
public interface IFinishedLoadingListener {

  /**
   * Is executed if the SWT thread for license manager has finished its loading.
   */
  public abstract void finishedLoading();

}
