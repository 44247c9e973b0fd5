package com.dravera.ie.iec.gui.editor.codeblock.il;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Pushes pending line edits into the model when the IL text area loses focus.
 */
public class ILFocusListener implements FocusListener {

    private ILTextArea _textArea;

   /**
    * Creates an instance of the FocusListener for the IL Text Area
    * @param editor - instance of ILTextArea
    */
   public ILFocusListener(ILTextArea editor){
       this._textArea = editor;
   }

   /**
    * Invoked when a component gains the keyboard focus.<br>
    * Currently not used
    */
  public void focusGained(FocusEvent fe) {
    //Do nothing
  }

  /**
   * Invoked when a component loses the keyboard focus.<br>
   * Updates the caret line and the most recently updated line in the model<br>
   * The most recently updated line <i>may</i> be the same as the caret line
   */
  public void focusLost(FocusEvent fe) {
      // Both the caret line and the last edited line are updated, because the last edit may lie on
      // a line the caret has already left.
      _textArea.updateLineInModel(_textArea.getCaretLine());
      _textArea.updateLineInModel(_textArea.getPreviousLineUpdated());
  }
}
