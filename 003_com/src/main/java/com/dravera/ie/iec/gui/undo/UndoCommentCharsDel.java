/*
 * Undoable edit for text deleted from the comment field of an editor component. The edit keeps the
 * text, the position and two indexes rather than component references. undo reinserts the text at
 * the position, and redo removes the same length there again. Both resolve the component from the
 * current code block frame on each call, focus its comment text area, edit the composite's comment
 * document and refresh the area. When the resolved area is not a CompositeCommentTextArea, the
 * error is reported through UndoUtils.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentDocument;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentTextArea;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoCommentCharsDel  extends AbstractUndoableEdit {
    /**
     * Index passed to getIEditorComponent of the current code block frame's code manager, so the
     * target is looked up at undo time.
     */
    private final int    _compIndex;
    private final int    _commentIndex;
    private final String _sText;
    private final int    _iPos;

    public UndoCommentCharsDel(
            int compIndex, 
            int commentIndex, 
            String text, 
            int pos) 
    {
        _compIndex = compIndex;
        _commentIndex = commentIndex;
        _sText     = text;
        _iPos      = pos;
    }
    
    /**
     * Undo the text deletion
     */
    public void undo() 
    {
        // AbstractUndoableEdit.undo throws CannotUndoException when undo is not allowed, and
        // switches the edit so redo becomes allowed.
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
            // The document comes from the composite's comment field rather than from ta, which is
            // used only for focus and refresh.
            CompositeCommentDocument doc = (CompositeCommentDocument) comp.getCommentField().getDocument();
            doc.insertString(_sText, _iPos);
            // Called after the document change so the text area reflects the reinserted text.
            ctA.doDocumentUpdate();
            error = false;
        }
        if (error) 
        {
            UndoUtils.handleError("UNDO");
        }
    }

    /**
     * Redo the comment text deletion
     */
    public void redo() 
    {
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
            // Removes exactly as many chars as were reinserted by undo, starting at the same
            // position.
            doc.removeText(_iPos, _sText.length());
            ctA.doDocumentUpdate();
            error = false;
        }
        if (error) 
        {
            UndoUtils.handleError("REDO");
        }
    }

}
