/*
 * Undoable edit for text typed into the comment field of an editor component, the mirror of the
 * deletion edit. It keeps the inserted text, its position and the component and comment indexes.
 * undo removes that many chars at the position, and redo inserts the text there again. Each call
 * looks the component up afresh in the current code block frame, focuses its comment text area,
 * edits the composite's comment document and then refreshes the area. Any other kind of text area
 * is reported as an error through UndoUtils.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentDocument;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentTextArea;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoCommentCharsIns  extends AbstractUndoableEdit
{
    /**
     * Only the length of this text is needed by undo; redo needs the text itself to reinsert it.
     */
    private final String _sText;
    private final int    _iPos;
    private final int    _compIndex;
    private final int    _commentIndex;

    public UndoCommentCharsIns(
            int compIndex, 
            int commentIndex, 
            String text, 
            int pos) 
    {
        _compIndex  = compIndex;
        _commentIndex = commentIndex;
        _sText      = text;
        _iPos       = pos;
    }

    /**
     * Undo a text insertion into the comment field of a component
     */
    public void undo() 
    {
        // AbstractUndoableEdit.undo throws CannotUndoException when undo is not allowed, and marks
        // the edit as redoable.
        super.undo();
        boolean error = true;
        EditorComposite comp = (EditorComposite)CodeBlockUtils.getCurrentCodeBlockFrame()
                                                              .getCodeManager()
                                                              .getIEditorComponent(_compIndex);
        ITextArea ta = null;
        ta = UndoUtils.getTextAreaForCompAt(comp, _commentIndex);
        if (ta != null && ta instanceof CompositeCommentTextArea)
        {
            CompositeCommentTextArea ctA = (CompositeCommentTextArea) ta;
            ctA.requestFocus();
            CompositeCommentDocument doc = (CompositeCommentDocument) comp.getCommentField().getDocument();
            // Removes the inserted span, assuming the document still holds it at _iPos as it was
            // after the insertion.
            doc.removeText(_iPos, _sText.length());
            ctA.doDocumentUpdate();
            error = false;
        }
        if (error) 
        {
            UndoUtils.handleError("UNDO");
        }
    }

    /**
     * Redo the comment text insertion
     */
    public void redo() 
    {
        // AbstractUndoableEdit.redo throws CannotRedoException unless undo ran before.
        super.redo();
        boolean error = true;
        EditorComposite comp = (EditorComposite)CodeBlockUtils.getCurrentCodeBlockFrame()
                                                              .getCodeManager()
                                                              .getIEditorComponent(_compIndex);
        ITextArea ta = null;
        ta = UndoUtils.getTextAreaForCompAt(comp, _commentIndex);
        if (ta != null && ta instanceof CompositeCommentTextArea)
        {
            CompositeCommentTextArea ctA = (CompositeCommentTextArea) ta;
            ctA.requestFocus();
            CompositeCommentDocument doc = (CompositeCommentDocument) comp.getCommentField().getDocument();
            // Reinserts the text at the recorded position.
            doc.insertString(_sText, _iPos);
            // Refreshes the text area after the document change so the reinserted text is shown.
            ctA.doDocumentUpdate();
            error = false;
        }
        if (error) 
        {
            UndoUtils.handleError("REDO");
        }
    }

}
