/*
 * Undoable record of a table cell leaving edit mode. Undo reopens the editor at the stored row and
 * column and focuses the table, and redo stops editing again. UndoCellEdittingStarted reuses
 * undoAction and redoAction with their roles swapped.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzCellEditor;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoCellEditingStopped extends AbstractUndoableEdit {
    private PilzGenericTable table;
    private IPilzCellEditor editor;

    private int row = -1;
    private int column = -1;

    public UndoCellEditingStopped(PilzGenericTable table, int row, int column, IPilzCellEditor editor) {
        super();

        this.table = table;
        this.editor = editor;
        this.row = row;
        this.column = column;
    }

    /**
     * super.undo() runs first, so an edit that cannot be undone throws before the table is
     * touched.
     */
    public void undo() {
        super.undo();

        undoAction();
    }

    public void undoAction() {

        //Go back to editing start state
        table.editCellAt(row, column);
        table.requestFocusInWindow();

    }

    public void redo() {
        super.redo();

        redoAction();
    }

    public void redoAction() {
        // Editing stops only when that same cell is still being edited, so an editor open on
        // another cell is left alone.
        if (table.isEditing() && ((table.getEditingColumn() == column) && (table.getEditingRow() == row))) {
            table.stopEditing();
        }
    }
}
