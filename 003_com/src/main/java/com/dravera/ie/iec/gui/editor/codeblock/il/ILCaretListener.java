package com.dravera.ie.iec.gui.editor.codeblock.il;

/**
 * Implementations receive an untyped argument and must check its type themselves.
 */
public interface ILCaretListener {
  /**
   * This method is called if Caret movement is performed in the ILEditor.
   * Signature is Object as 'argument'.
   *
   * @param o the caret position information
   */
  void CursorMovementPerformed(Object o);
}
