/*
 * Replays an edit to one table cell through that cell's editor. The table is taken at construction
 * from the current window; undo and redo call UndoUtils.checkSwitchTable, open the editor at the
 * stored row and column, focus it and then delegate to the wrapped edit. When the table is null,
 * the cell is not editable or no editing component appears, the wrapped edit is not run and an
 * error is reported.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Wrapper class for UndoableEdits that modify the value of
 * the cell of a tablemodel. 
 *  
 *
 */
public class UndoStringCellEdit extends AbstractUndoableEdit {
	
	PilzGenericTable _table = null;
	int _rowIndex = 0;
	int _columnIndex = 0;
	UndoableEdit _undoEvent;
	
	/* **********************************************************
	 * Class Constructor
	 */
	public UndoStringCellEdit( final int rowIndex,
								final int columnIndex,
								final UndoableEdit undoEvent ) {
		_rowIndex = rowIndex;
		_columnIndex = columnIndex;
		_undoEvent = undoEvent;
        // The current window must be a PGFrame, otherwise the cast throws ClassCastException.
        PGFrame  pgFrm = (PGFrame)PGMainFrame.getDesktop().getCurrentWindow();
        _table = pgFrm.getTable();                
	}
	
	public void undo() {
		super.undo();
		boolean bFailed = true;
		if(_table != null)
        {
            UndoUtils.checkSwitchTable(_table);
            int rowSelected = _table.getSelectedRow();
            int colSelected = _table.getSelectedColumn();
            
            // If that exact cell is already being edited, the wrapped edit is undone directly
            // without reopening the editor.
            if( _table.isEditing() == true 
                && _rowIndex == rowSelected
                && _columnIndex == colSelected )
			{
                
                _undoEvent.undo();
				bFailed = false;
			}
            else
            {
                if (_table.isCellEditable(_rowIndex, _columnIndex))   
                {
                    _table.editCellAt( _rowIndex, _columnIndex );
                    _table.changeSelection( _rowIndex, _columnIndex, 
                            false, false);
                    // Delegating only with a live editing component keeps the wrapped edit from
                    // running on a closed editor.
                    if( _table.getEditingComponent() != null )
                    {
                        _table.getEditorComponent().requestFocusInWindow();
                        _undoEvent.undo();
                        bFailed = false;
                    }
                }
            }
        }
		if( bFailed == true )
		{
			UndoUtils.handleError("UNDO");					
		}
	}
	
	public void redo() {
		super.redo();
		boolean bFailed = true;
		if(_table != null )
        {
            UndoUtils.checkSwitchTable(_table);
            // Unlike undo, redo clears the selection handler's list and always reopens the editor
            // at the cell.
            _table.getListSelectionHandler().clearList();
            if (_table.isCellEditable(_rowIndex, _columnIndex))   
            {
                _table.editCellAt( _rowIndex, _columnIndex );
                _table.changeSelection( _rowIndex, _columnIndex, 
                        false, false);
                if( _table.getEditingComponent() != null )
                {
                    _table.getEditorComponent().requestFocusInWindow();
                    _undoEvent.redo();
                    bFailed = false;
                }
            }            
        }
		if( bFailed == true )
		{
			UndoUtils.handleError( "REDO" );
		}
	}
}
