/*
 * Turns each undoable text edit from a table cell editor into an UndoStringCellEdit for the cell
 * being edited in the current frame's table, then adds it to the shared undo manager as an atomic
 * edit. Nothing is recorded when there is no current window, when the undo manager blocks
 * transactions, or when the editing row or column is negative.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import javax.swing.JTextField;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

public class TableFieldEditListener implements UndoableEditListener  {
	
	private int _row      = 0;
	private int _column   = 0;
	private UndoableEdit _undoEvent = null;

	public TableFieldEditListener(JTextField cellEditor) {
		super();
		
	}

	public void undoableEditHappened(UndoableEditEvent e) {
		
		PGFrame desk = (PGFrame)PGMainFrame.getDesktop().getCurrentWindow();
		if (desk == null)
			return;
		
		PilzGenericTable table = desk.getTable();
		_column = table.getEditingColumn();
		_row = table.getEditingRow();
		_undoEvent = e.getEdit();		
		UndoMgr undoMngr = UndoUtils.getUndoMngr();
		if(!undoMngr.areTransactionsBlocked()){
			if(_column < 0 || _row < 0){
				return;
			} else {
			undoMngr.addAtomicEdit("Table String Cell Edit", new UndoStringCellEdit(_row, _column, _undoEvent));
			}
		}
	}
}
