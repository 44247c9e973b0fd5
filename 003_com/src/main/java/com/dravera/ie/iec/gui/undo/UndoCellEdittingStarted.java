/*
 * Undoable record of cell editing starting, built on an UndoCellEditingStopped for the same cell.
 * Undo stops that cell's editing, and redo reopens it and focuses the table.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzCellEditor;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoCellEdittingStarted extends AbstractUndoableEdit {

    UndoCellEditingStopped editAction = null;

    public UndoCellEdittingStarted(PilzGenericTable table, int row, int column, IPilzCellEditor editor) {
        super();

        editAction = new UndoCellEditingStopped(table, row, column, editor);
    }

    public void undo() {
        super.undo();

        editAction.redoAction();
    }

    public void redo() {
        super.redo();

        editAction.undoAction();
    }
}
