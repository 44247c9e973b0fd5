package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;

import javax.swing.undo.AbstractUndoableEdit;

////////////////////////////////////////////////////////////////////////////
/**
 * Class describing the user operation to insert a Cal frame
 */
////////////////////////////////////////////////////////////////////////////
public class UndoILCalFrameIns extends AbstractUndoableEdit
{
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The frame index
     */
    ////////////////////////////////////////////////////////////////////////////
    private final int _iFrameInd;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * The data which describes the frame
     */
    ////////////////////////////////////////////////////////////////////////////
    private final UndoILCalFrameData _frameData;

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param frameIndex The index of the frame
     * @param frameData The data describing the frame
     */
    ////////////////////////////////////////////////////////////////////////////        
    public UndoILCalFrameIns(int frameIndex, UndoILCalFrameData frameData)
    {
        // A null is only logged, and redo() would then fail when it reads the line.
        if (frameData == null)
        {
            // Report abnormal situation and continue
            System.out.println("IL Cal Frame Insert: null parameter is not allowed");
        }
        
        _iFrameInd = frameIndex;
        _frameData = frameData;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Undo operation 
     */
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void undo()
    {
        // Undo only updates the undo/redo state of this edit and does not change the text.
        super.undo();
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
        
        // The text area is the component just before the frame index, so _iFrameInd must be 1 or
        // more.
        IEditorComponent ecComp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(_iFrameInd - 1);
        if (ecComp != null && ecComp instanceof ILTextArea)
        {
            ILTextArea textArea = (ILTextArea) ecComp;
            
            // Get the line
            String sLine = textArea.getLineText(_frameData.getLine());
            
            if (sLine != null)
            {
                // Remove the current line
                textArea.getDocument().removeChars(new ModelCoord(0, _frameData.getLine(), textArea.getDocument()), 
                                                   new ModelCoord(textArea.getDocument().getLineLen(_frameData.getLine()), _frameData.getLine(), textArea.getDocument()));
                
                // Get the position where the text was
                ModelCoord insertPos = new ModelCoord(0, _frameData.getLine(), textArea.getDocument());
                // Insert the cal call - ensure that the system is in insert
                // mode to prevent text being replaced
                textArea.getDocument().insertChars(insertPos, "cal " + _frameData.getFrameData().getM_awcName(), true);
                // The model line is updated while it still holds the CAL call, before the original
                // text is put back.
                textArea.updateLineInModel(_frameData.getLine());
                
                // Remove the cal call again
                textArea.getDocument().removeChars(new ModelCoord(0, _frameData.getLine(), textArea.getDocument()), 
                                                   new ModelCoord(textArea.getDocument().getLineLen(_frameData.getLine()), _frameData.getLine(), textArea.getDocument()));

                // Get the position where the text was
                ModelCoord posAfterInsert = insertPos;
                // Insert the original line text again - ensure that the
                // system is in insert mode to prevent text being replaced
                textArea.getDocument().insertChars(posAfterInsert, sLine, true);
                // Success is counted only if the line exists, so a line index beyond the text area
                // reports an error.
                isFailed = false;
            }
        }
        
        if(isFailed)
        {
            UndoUtils.handleError("REDO");
        }
    }
}
