package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;

import javax.swing.undo.AbstractUndoableEdit;

////////////////////////////////////////////////////////////////////////////
// Class representing the user operation to delete characters
//
////////////////////////////////////////////////////////////////////////////
public class UndoILCharsDel extends AbstractUndoableEdit
{
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The deleted start position
     */
    ////////////////////////////////////////////////////////////////////////////
    private final ModelCoord _posStart;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The characters which have been deleted
     */
    ////////////////////////////////////////////////////////////////////////////
    private final String _sChars;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The index of the component
     */
    ////////////////////////////////////////////////////////////////////////////
    private final int _iComp;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The selection position before the change (used for restoration on undo)
     */
    ////////////////////////////////////////////////////////////////////////////
    private final IXYPosition _selBeforeDel;

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param posStart The position at which the delete started
     * @param compIndex The index of the editor component from which the chars were deleted
     * @param chars The characters deleted
     * @param selBeforeDel The IXYPosition representing the selection prior to
     * the delete operation - used to restore selection.
     */
    ////////////////////////////////////////////////////////////////////////////
    public UndoILCharsDel(ModelCoord posStart, int compIndex, String chars, IXYPosition selBeforeDel)
    {
        _posStart = posStart;
        _sChars = chars;
        _iComp = compIndex;
        _selBeforeDel = selBeforeDel;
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

        boolean isFailed = true;
        
        // The cast assumes the index still refers to an IL text area. Another component type
        // throws ClassCastException here, not the error report.
        ILTextArea editComp = (ILTextArea) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(_iComp);
        if( editComp != null )
        {
            // Get the position at which the delete started
            ModelCoord insertStart = new ModelCoord(_posStart.getX(), _posStart.getY(), editComp.getDocument());
            
            // Insert the previously deleted characters - ensure that the system
            // is in insert mode to prevent text being replaced
            editComp.getDocument().insertChars(insertStart, _sChars, true);
            editComp.requestFocusInWindow();
            // The caret goes just after the restored text, for example at x+3 when three
            // characters come back.
            editComp.setCaretPosition(insertStart.add(_sChars.length()));
            // Restore the selection from before the delete
            UndoUtils.selectILFromPosition(_selBeforeDel, null);
            
            isFailed = false;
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
        
        UndoUtils.getUndoMngr();
        
        ILTextArea editComp = (ILTextArea) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(_iComp);
        if( editComp != null )
        {
            // Get the position at which the original delete started
            ModelCoord currentStart = new ModelCoord(_posStart.getX(), _posStart.getY(), editComp.getDocument());
            
            // Calculate the end point - last index + 1 - in the document
            ModelCoord currentEnd = currentStart.add(_sChars.length());
            
            // Delete again
            editComp.getDocument().removeChars(currentStart, currentEnd);
            editComp.requestFocusInWindow();
            editComp.setCaretPosition(currentStart.getX(), currentStart.getY());

            isFailed = false;
        }
        
        if (isFailed)
        {
            UndoUtils.handleError("REDO");
        }
    }
}
