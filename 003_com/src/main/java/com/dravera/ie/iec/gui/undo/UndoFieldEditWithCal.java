package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;

import javax.swing.undo.AbstractUndoableEdit;

////////////////////////////////////////////////////////////////////////////
// Class which represents a change to the text of a field AND changes to
// the object - usually variable name - which is linked to it
//
////////////////////////////////////////////////////////////////////////////
public class UndoFieldEditWithCal extends AbstractUndoableEdit
{
    ////////////////////////////////////////////////////////////////////////////
    /** Description of selection before the operation.
    *////////////////////////////////////////////////////////////////////////////
    private IPositionList _compositeDescBeforeOperation;

    ////////////////////////////////////////////////////////////////////////////
    /** The binary code before the operation.
    *////////////////////////////////////////////////////////////////////////////
    private IClipboard _binModelBeforeOperation;

    ////////////////////////////////////////////////////////////////////////////
    /** The index of the field for which the text has been edited
    *////////////////////////////////////////////////////////////////////////////
    private int _iFieldIndex;
    
    ////////////////////////////////////////////////////////////////////////////
    /** The language
    *////////////////////////////////////////////////////////////////////////////
    private short _iLang;
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param compositeDescBeforeOperation The index of the text area and its
     * parent component before operation
     * @param compositeBeforeOperation The binary representation of the model
     * before the operation is performed
     * @param fieldIndex The index of the field that has changed
     */
    ////////////////////////////////////////////////////////////////////////////
    public UndoFieldEditWithCal(IPositionList  compositeDescBeforeOperation,
                                IClipboard compositeBeforeOperation, 
                                int                fieldIndex)
    {
        // Neither position list is copied, so both must not be changed after the edit is created.
        _compositeDescBeforeOperation = compositeDescBeforeOperation;
        _binModelBeforeOperation = compositeBeforeOperation;
        _iFieldIndex = fieldIndex;
        
        // The list must hold at least one position, because the language is taken from the first
        // composite's type.
        short iCompType = compositeDescBeforeOperation.getPositionAt(0).getCompType();
        _iLang = UndoUtils.getLanguageTypeFromCompType(iCompType);
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Undo operation
     */
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void undo()
    {
        // Undo removes the composite that holds the CAL call and restores the saved binary at the
        // insertion point of the composite plus any CAL frame. A failed removal is not reported.
        super.undo();
        
        // Get composite action handler (used for removing and recreating
        // the fb)
        CompositeActionHandler compositeActionHandler = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();

        // Get the composite's index
        short iComposite = _compositeDescBeforeOperation.getPositionAt(0).getCompositeIndex();
        
        // Get composite's insertion point
        IPositionList selection = new IPositionList();
        selection.addPosition(_compositeDescBeforeOperation.getPositionAt(0));
        // The CAL frame is added before the insertion point is computed, so the point covers the
        // frame as well as the composite.
        compositeActionHandler.addCalFrameToSelectionIfNecessary(selection);
        IPositionList firstInsertionPoint = UndoUtils.getFirstInsertionPoint(selection);

        // Look up the next component
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(iComposite +1);
        
        // Remove the cal call
        IPositionList selectionFrameToRemove = new IPositionList();
        selectionFrameToRemove.addPosition(_compositeDescBeforeOperation.getPositionAt(0));
        
        // Only the composite itself is listed for removal here.
        if (compositeActionHandler.removeFullComposite(selectionFrameToRemove))
        {
            // Restore the fb before the cal call
            if (compositeActionHandler.restoreComposite(_iLang, firstInsertionPoint, _binModelBeforeOperation) == null)
            {
                // The composite has already been removed at this point, and the failed restore is
                // only reported, not rolled back.
                UndoUtils.handleError("UNDO");
            }
        }
    }
    

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Redo operation. 
     */
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void redo()
    {
        // Redo only updates the undo/redo state of this edit and does not change the model.
        super.redo();
    }
    
    
}
