package com.dravera.ie.swing.gui.cutcopypaste;

import java.awt.datatransfer.Transferable;

public interface IPilzCutCopy
{

  /**
   * Returns the Component as a Transferable in a
   * transferable class.
   * @return Component as Transferable(TransferObject).
   */
  public Transferable getTransferableComponent();

  public boolean canCopy();



  /**
   * copies the selected object.
   */
  public void copy();

  public boolean canCut();

  /**
   * cuts the selected object.
   */
  public void cut();

  public boolean canDelete();

  public void delete();

  public boolean canPaste();

  /**
   * pastes an object.
   */
  public void paste();

}
