/*
 * Keeps the position list, clipboard composites and insertion positions given at construction, but
 * neither undo nor redo uses them; blockIndex is not stored.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.middletiermodel.IPositionList;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoable edit for updating a block call panel. Undo is not supported
 * and only reports an error.
 */
public class UndoUpdateBlockCal extends AbstractUndoableEdit {

    private IPositionList _compositeDescBeforeOperation = null;
    
    private ArrayList _clipboardComposites;
    
    private IPositionList _insertionPosList;
    
    public UndoUpdateBlockCal( final IPositionList compositeDescBeforeOperation,
            final ArrayList clipboardComposites,
            final IPositionList insertionPosList,
            final int blockIndex) {
        super();
        _compositeDescBeforeOperation = compositeDescBeforeOperation;
        _clipboardComposites = clipboardComposites;
        _insertionPosList = insertionPosList;
        
    }
    
    public void undo() {
        
        // The base class throws CannotUndoException when undo is not allowed; otherwise an error
        // is reported.
        super.undo();
        UndoUtils.handleError( "UNDO" );
    }
    
    public void redo() {
        // Only the base-class state check runs; no editor content changes.
        super.redo();
        
    }
}
