package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The UndoInsertCommentOrLabel class is used to undo and redo the insertion
 * of a comment or label into a composite.
 */
public final class UndoInsertCommentOrLabel extends AbstractUndoableEdit {

	// the comment or label
	private short _commentOrLabelOp = -1;
        
    // stores selection before operation
    private IPositionList _selListBeforeOp = null;

    /**
     * Ctor.
     * @param commentOrLabelOp type of operation (0 = comment, 1 = label)
     */
    public UndoInsertCommentOrLabel(final short commentOrLabelOp,
            final IPositionList selListBeforeOp) {
        _selListBeforeOp = selListBeforeOp;
        _commentOrLabelOp = commentOrLabelOp;
    }

    /**
     * Undo the operation.
     */
    @Override
    public void undo() {
        super.undo();
        // signal that the undo is done incorrectly
        boolean error = true;

        IEditorComponent comp = getOrigComp();
        if (comp != null) {
            // 0 means comment and 1 means label. Any other value leaves the error flag set and
            // reports it.
            if (_commentOrLabelOp == 0) {
                comp.deleteComment();
                error = false;
            } else if (_commentOrLabelOp == 1) {
                // either LD, FBD or IL Label deletion
                if (_selListBeforeOp.getPositionAt(0).getCompType() == 1) {
                    // in IL we must manually remove the SEG line!
                    undoILLabelInsert();
                } else {
                    comp.deleteLabel();
                }
                error = false;
            }
        }
        if (error) {
            UndoUtils.handleError("UNDO");
        } else {
            // Selection and focus are applied only after a successful undo.
            applySelectionAndFocus();
        }
    }

    /**
     * set the selection and the focus after undo/redo depending on the
     * frame type.
     */
    private void applySelectionAndFocus() {
        IEditorComponent comp = getOrigComp();
        // getOrigComp is called again here, and the clearSelection call runs before the null
        // check, so a null component throws.
        comp.getSelMan().clearSelection();

        IEditorComponent iComp = comp;
        if (iComp != null) {
            iComp.getSelMan().clearSelection();

            // set caret to label or comment if it exists
            if (iComp.hasComment()) {
                iComp.getCommentLabelField().requestFocus();
            } else if (iComp.hasLabel()) {
                iComp.getNetworkLabelField().requestFocus();
            } else {
                iComp.focusFirstLanguagePrimitive();
            }
        }
    }

    @Override
    public void redo() {
        super.redo();
        // The flag is never set to true, so redo never reports an error, even for an unknown
        // operation value.
        boolean error = false;
        UndoMgr uMnager = UndoUtils.getUndoMngr();

        IEditorComponent comp = getOrigComp();

        if (_commentOrLabelOp == 0) {
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().insertCommentToComposite(comp);
            error = false;
        } else if (_commentOrLabelOp == 1) {
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().insertLabelToComposite(comp);
            error = false;
        }
        if (error) {
            UndoUtils.handleError("REDO");
        }
    }

    /**
     * Removes the inserted IL label.
     */
    private void undoILLabelInsert() {
        IXYPosition xyPos = (IXYPosition)_selListBeforeOp.getPositionAt(0);
        IEditorComponent comp =
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(xyPos.
                getCompositeIndex());
        if (comp != null && comp instanceof ILTextArea) {
            ILTextArea ilComp = (ILTextArea) comp;
            int iLine = (int)xyPos.getYCoord();
            ModelCoord start = new ModelCoord(0, iLine, ilComp.getDocument());
            // The range runs from column 0 of the line to column 0 of the next line, so the line
            // break is removed too.
            ModelCoord end = new ModelCoord(0, iLine + 1, ilComp.getDocument());

            // before removing the line
            // check if it is the correct line (with "SEG" entry)
            if (ilComp.getLineText(iLine).indexOf("SEG") != -1) {
                // remove the SEG entry only
                ilComp.getDocument().removeChars(start, end);
            }
        }
    }

    /**
     * Returns the selected original composite.
     * @return the composite
     */
    private IEditorComponent getOrigComp() {
        // get first element
        short iComp = _selListBeforeOp.getPositionAt(0).getCompositeIndex();
        return CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(iComp);
    }
}
