package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;

import javax.swing.undo.AbstractUndoableEdit;

////////////////////////////////////////////////////////////////////////////
/**
 * This class represents the user operation to edit a field in a composite
 */
////////////////////////////////////////////////////////////////////////////
public class UndoFieldEdit extends AbstractUndoableEdit
{
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The  index of the composite component containing the field
     */
    ////////////////////////////////////////////////////////////////////////////
    private final int _iComp;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The index of the field which has been edited
     */
    ////////////////////////////////////////////////////////////////////////////
    private final int _iField;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The old text before the edit
     */
    ////////////////////////////////////////////////////////////////////////////
    private final String _sOld;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The new text
     */
    ////////////////////////////////////////////////////////////////////////////
    private final String _sNew;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * claretPositionToEdit:
     * the postion where edit took place
     */
    private int _iClaretPos;
    /// constant value:s to check the operation of the current undo/redo status of the UNDO history
    private final boolean _UNDO_OP = true;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param compIndex The index of the composite
     * @param fieldIndex The index of the field
     * @param sOld The old field text
     * @param sNew the new field text
     * @param claretPos to keep track of the postion the edit took place
     */
    ////////////////////////////////////////////////////////////////////////////

    public UndoFieldEdit(int compIndex, int fieldIndex, String sOld, String sNew, int claretPos)
    {
        // Invalid arguments are only logged and the edit is still built, so a later undo or redo
        // may fail on these values.
        if( compIndex < 0 || fieldIndex < 0 || sOld == null || sNew == null )
            System.out.println("Will not be able to undo field edit invalid parameters : compIndex " + compIndex + " field " + fieldIndex + " sOld " + sOld + " sNew " + sNew);
        _iComp    = compIndex;
        _iField   = fieldIndex;
        _sOld     = sOld;
        _sNew     = sNew;
        _iClaretPos = claretPos;
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Undo operation
     */
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void undo()
    {
        super.undo();
        // This stays true unless the target field is found and is editable, and then undo()
        // reports an error at the end.
        boolean isFailed = true;

        UndoMgr undoMng = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();
        if( undoMng != null )
        {
            // The component is looked up by index at undo time, so the index must still refer to
            // the same composite. An index out of range for getTextAreas() throws rather than
            // reaching the error report.
            final EditorComposite composite = (EditorComposite) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(_iComp);
            if( composite != null )
            {
                final ITextArea area = composite.getTextAreas()[_iField];
                // we can only undo text areas, we cannent do anything with
                // labels as they are not editable
                if( area instanceof PGTextArea)
                {
                    final PGTextArea  field = (PGTextArea)area;
                    final PGDocument  doc   = field.getDocument();

                    // performance improvement - if the field already has
                    // focus then we don't need to request focus and hence
                    // we can just do the undo operation
                    if( field.hasFocus() )
                    {
                        composite.getSelMan().clearSelection();
                        field.initialiseRealComponent();

                        // The whole document text is replaced with the old text, not patched, so
                        // the result does not depend on what the field holds now.
                        int iSize = doc.getText().length();
                        doc.removeText(0, iSize);
                        doc.insertString(_sOld, 0);

                        field.doDocumentUpdate();
                        //set the claretPostion after the undo operation
                        setClaretPosition(field, _UNDO_OP);

                    }
                    else
                    {
                        // A one-shot listener removes itself once it has run. New undo
                        // transactions are blocked while the text is replaced, so the replacement
                        // itself is not recorded as a new edit.
                        final FocusChangeListener fclTemp = new FocusChangeListener()
                        {
                            @Override
                            public void FocusChanged(FocusChangedEvent ev1)
                            {
                                // once the field has focus - we can change the text
                                // of it
                                if( ev1.getFocusGainedComponent() == field)
                                {
                                    // mask off new inputs
                                    undoMng.blockNewTransactions();
                                    composite.getSelMan().clearSelection();
                                    field.initialiseRealComponent();

                                    // replace the text of the field with the old
                                    // version (which is used in an undo operation)
                                    int iSize = doc.getText().length();
                                    doc.removeText(0, iSize);
                                    doc.insertString(_sOld, 0);

                                    field.doDocumentUpdate();
                                    //set the claretPostion after the undo operation
                                    setClaretPosition(field, _UNDO_OP);

                                    // remove the listener and unblock masked off new
                                    // transactions
                                    field.removeFocusChangeListener(this);

                                    // allow new inputs again without cracking the edits
                                    undoMng.unblockNewTransactions();
                                }
                            }
                        };

                        // listen for focus to change, and then when it has
                        // changed restore the first text area
                        field.addFocusChangeListener(fclTemp);
                        field.requestFocus();
                    }
                    // This is set as soon as the listener is registered, so a deferred replacement
                    // that never runs is not reported as a failure.
                    isFailed = false;
                }
            }
        }

        if (isFailed)
        {
            UndoUtils.handleError("UNDO");
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Redo operation
     */
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void redo()
    {
        super.redo();
        boolean isFailed = true;

        // This mirrors undo() but writes _sNew, and the caret is computed for redo.
        UndoMgr undoMng = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();
        if( undoMng != null )
        {
            final EditorComposite composite = (EditorComposite) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(_iComp);
            if( composite != null )
            {
                final ITextArea area = composite.getTextAreas()[_iField];
                // we can only redo text areas, we cannent do anything with
                // labels as they are not editable
                if( area instanceof PGTextArea)
                {
                    final PGTextArea  field = (PGTextArea)area;
                    final PGDocument  doc   = field.getDocument();

                    // performance improvement - if the field already has
                    // focus then we don't need to request focus and hence
                    // we can just do the redo operation
                    if( field.hasFocus() )
                    {
                        composite.getSelMan().clearSelection();
                        field.initialiseRealComponent();

                        int iSize = doc.getText().length();
                        doc.removeText(0, iSize);
                        doc.insertString(_sNew, 0);

                        field.doDocumentUpdate();
                        //set the claretPostion at the end of the redo operation
                        setClaretPosition(field, !_UNDO_OP);
                    }
                    else
                    {
                        final FocusChangeListener fclTemp = new FocusChangeListener()
                        {
                            @Override
                            public void FocusChanged(FocusChangedEvent ev1)
                            {
                                // once the field has focus - we can change the text
                                // of it
                                if( ev1.getFocusGainedComponent() == field)
                                {
                                    // mask off new inputs
                                    undoMng.blockNewTransactions();

                                    composite.getSelMan().clearSelection();
                                    field.initialiseRealComponent();

                                    // replace the text of the field with the new
                                    // version (which is used in a redo operation)
                                    int iSize = doc.getText().length();
                                    doc.removeText(0, iSize);
                                    doc.insertString(_sNew, 0);

                                    field.doDocumentUpdate();
                                    //set the claretPostion at the end of the redo operation
                                    setClaretPosition(field, !_UNDO_OP);

                                    // remove the listener and unblock masked off new
                                    // transactions
                                    field.removeFocusChangeListener(this);
                                    // This releases the block set at the start of the listener. It
                                    // runs only after the text and caret have been updated.
                                    undoMng.unblockNewTransactions();
                                }
                            }
                        };

                        // listen for focus to change, and then when it has
                        // changed restore the first text area
                        field.addFocusChangeListener(fclTemp);
                        field.requestFocus();
                    }
                    // As in undo(), success is assumed once the listener is registered.
                    isFailed = false;
                }
            }
        }

        if (isFailed)
        {
            UndoUtils.handleError("REDO");
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * setClaretPosition the given edit:
     * to keep track of the cursor position of the edit
     * @param field - the edit field to set postion
     * @param isUndo - to know if the edit is at undo history or at redo history
     */
    ////////////////////////////////////////////////////////////////////////////

    private void setClaretPosition(PGTextArea field, boolean isUndo) {
        // if the text in old is smaller than the newText then we need to move the caret with the
        // difference of the later and previous text if we redo
        if (_sOld.length() < _sNew.length() && _iClaretPos > -1){
            int posDiff = _sNew.length() - _sOld.length();
            // set the postion depending on the undo or redo operation
            if (isUndo == _UNDO_OP){
                // Both caret calls go through a static text pane, not through the field argument.
                PGTextArea.getTextPane().setCaretPosition(_iClaretPos);
            }else {
                PGTextArea.getTextPane().setCaretPosition(_iClaretPos + posDiff);
            }
        // if the previous text is bigger, we should increase the cursor postion, if we undo
        } else if (_sOld.length() > _sNew.length() && _iClaretPos > -1) {
            int posDiff = _sOld.length() - _sNew.length();
            // set the postion depending on the undo or redo operation
            if (isUndo == _UNDO_OP){
                PGTextArea.getTextPane().setCaretPosition(_iClaretPos + posDiff);
            }else {
                PGTextArea.getTextPane().setCaretPosition(_iClaretPos);
            }
        } else  {
            // if position wasnt explicitly given, place the caret at the end
            // of the restored text
            if (_iClaretPos == -1){
                if (isUndo){
                    PGTextArea.getTextPane().setCaretPosition(_sOld.length());
                }else {
                    PGTextArea.getTextPane().setCaretPosition(_sNew.length());
                }
                // normal text change not resulting in a length diff
            }else {
                // Equal lengths with a known position reuse the saved position for both undo and
                // redo.
                PGTextArea.getTextPane().setCaretPosition(_iClaretPos);
            }
        }
    }
}
