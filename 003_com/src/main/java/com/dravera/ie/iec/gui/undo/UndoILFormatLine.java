package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * This class is used to track formatting usage when
 * formatting a line inside an IL TextComposite.
 */
public class UndoILFormatLine extends AbstractUndoableEdit {

    // the line number in the composite to be formatted
  private final int _iLine;
    // the original line before formatting
  private final String _sUnformatedLine;
    // the formated line that replaced the original
  private final String _sFormatedLine;
    // holds the composite index
  private final int _iComp;
    // the selected frame
  private final CodeBlockFrame _frame;

    /**
     * Ctor taking the line number, the original line,
     * the line after formatting, the composite index
     * and the selected frame as parameters
     * @param iLine the line number to be formatted
     * @param sUnformatedLine the line before formatting
     * @param sFormatedLine the line after formatting
     * @param iComp the composite index
     * @param frame the selected frame
     */
    public UndoILFormatLine(final int iLine,
            final String sUnformatedLine,
            final String sFormatedLine,
            final int iComp,
            final CodeBlockFrame frame) {
        // A null argument is only reported on the console; construction still completes, and a
        // null frame or line later fails with a NullPointerException in undo or redo.
        if (sUnformatedLine == null
                || sFormatedLine == null
                || frame == null) {
            System.out.println("Undo IL Format Line: null parameters are not allowed");
        }
        _iLine = iLine;
        _sUnformatedLine = sUnformatedLine;
        _sFormatedLine = sFormatedLine;
        _iComp = iComp;
        _frame = frame;
    }

  @Override
  public void undo() {
    // The superclass call comes first so that an undo in the wrong state throws
    // CannotUndoException before the document is changed.
    super.undo();
    boolean error = true;
    ILTextArea iComp =
    (ILTextArea)_frame.getCodeManager().getIEditorComponent(_iComp);
    if (iComp != null) {
      // remove formated IL
      iComp.getDocument().removeChars(new ModelCoord(0,_iLine,iComp.getDocument()),
              new ModelCoord(iComp.getDocument().getLineLen(_iLine),_iLine, iComp.getDocument()));

      // insert unformated IL
      ModelCoord coord = new ModelCoord(0, _iLine, iComp.getDocument());
      // Insertion starts at column 0 of the emptied line, so the caret column below becomes the
      // length of the restored text, for example 0 + 12 for a 12-character line.
      iComp.getDocument().insertChars(coord, _sUnformatedLine, true);
      // move caret to end of inserted IL line
      iComp.setCaretPosition(coord.getX() + _sUnformatedLine.length(), _iLine);
      iComp.requestFocusInWindow();
      error = false;
    }
    // Only a missing editor component for the stored composite index is reported; the edit stays
    // in the undone state.
    if (error) {
      UndoUtils.handleError("UNDO");
    }
  }

  @Override
  public void redo() {
    super.redo();
    boolean error = true;
    ILTextArea iComp =
    (ILTextArea)_frame.getCodeManager().getIEditorComponent(_iComp);
    if (iComp != null) {
      // remove unformated IL
      iComp.getDocument().removeChars(new ModelCoord(0,_iLine, iComp.getDocument()),
              new ModelCoord(iComp.getDocument().getLineLen(_iLine),_iLine, iComp.getDocument()));

      // insert formated IL
      ModelCoord coord = new ModelCoord(0, _iLine, iComp.getDocument());
      // The stored formatted text is inserted first and then reformatted. Reformatting can change
      // the line length, so the caret column uses the stored length, not the final length.
      iComp.getDocument().insertChars(coord, _sFormatedLine, true);
      iComp.reformatCurrentLine();
      iComp.setCaretPosition(coord.getX() + _sFormatedLine.length(), _iLine);
      iComp.requestFocusInWindow();
      error = false;
    }
    // Redo reports failure under the "REDO" tag.
    if (error) {
      UndoUtils.handleError("REDO");
    }
  }
}
