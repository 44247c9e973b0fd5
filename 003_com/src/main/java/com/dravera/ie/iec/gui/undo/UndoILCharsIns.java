package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;

import javax.swing.undo.AbstractUndoableEdit;

////////////////////////////////////////////////////////////////////////////
/**
 * Class representing the user operation to insert characters
 */
////////////////////////////////////////////////////////////////////////////
public class UndoILCharsIns extends AbstractUndoableEdit
{
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The inserted position
     */
    ////////////////////////////////////////////////////////////////////////////
    private final ModelCoord _posInsert;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The inserted characters
     */
    ////////////////////////////////////////////////////////////////////////////
    private final String _sChars;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The editor component index
     */
    ////////////////////////////////////////////////////////////////////////////
    private final int _iComp;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param posInsert The insertion position
     * @param compIndex The index of the editor component into which the chars were inserted
     * @param chars The characters inserted
     */
    ////////////////////////////////////////////////////////////////////////////
    public UndoILCharsIns(ModelCoord posInsert, int compIndex, String chars)
    {
        _posInsert = posInsert;
        _sChars = chars;
        _iComp = compIndex;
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
        
        ILTextArea editComp = (ILTextArea) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(_iComp);
        if( editComp != null )
        {
            // Get the position at which the original insert started
            ModelCoord currentStart = new ModelCoord(_posInsert.getX(), _posInsert.getY(), editComp.getDocument());
            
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
                
        ILTextArea editComp = (ILTextArea) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(_iComp);
        if( editComp != null )
        {
            // Get the position at which the insert started
            int x = _posInsert.getX();
            int y = _posInsert.getY();
            
            String sLine = editComp.getLineText(y);
            String textToInsert = _sChars;
            
            // If the line holds a comment which is already part of the
            // inserted characters, only insert what follows it
            if(sLine != null && sLine.indexOf("//") >= 0)
            {
                int iExtraLen = sLine.length();
                int iOldCommIndex = _sChars.indexOf(sLine);
                if (iOldCommIndex >= 0)
                {
                    textToInsert = _sChars.substring(iOldCommIndex + iExtraLen);
                }
            }
            
            ModelCoord insertPos = new ModelCoord(x, y, editComp.getDocument());
            
            // Insert the characters again - ensure that the system
            // is in insert mode to prevent text being replaced
            editComp.getDocument().insertChars(insertPos, textToInsert, true);
            editComp.requestFocusInWindow();
            // The caret moves by the length of the text actually
            // inserted.
            editComp.setCaretPosition(insertPos.add(textToInsert.length()));

            isFailed = false;
        }
        
        if (isFailed)
        {
            UndoUtils.handleError("REDO");
        }
    }
}
