package com.dravera.ie.swing.gui;

public interface IDialogOperation
{

  /**
   * Starts the operation of the dialog.
   */
  void operationStarting();

  /**
   * Stops the operation of the dialog.
   */
  void operationStopping();

}
