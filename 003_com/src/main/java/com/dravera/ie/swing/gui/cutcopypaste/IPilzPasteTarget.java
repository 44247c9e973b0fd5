/*
 * Accepts a Transferable to paste and reports whether pasting is possible.
 */
package com.dravera.ie.swing.gui.cutcopypaste;

import java.awt.datatransfer.Transferable;

public interface IPilzPasteTarget
{
  public void setPasteComponent(Transferable ccomp);
  
  public boolean canPaste();
  
}
