/*
 * Takes a snapshot of the table's selection when constructed. It stores the selected rows, the
 * first and last selected column, and the row and column anchor indexes. undo clears the
 * selection, reapplies the rows and column span, then re-adds the anchors.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoable edit that restores the row and column selection of a table.
 */
public class UndoPilzGenericTableSelection
    extends AbstractUndoableEdit {

  PilzGenericTable table = null;
  private int columnStart = -1;
  private int columnEnd = -1;
  public int[] selectedRows = null;
  private int anchorSelectedRow = -1;
  private int anchorSelectedColumn = -1;
  private boolean valid = true;

  /**
   * @param table PilzGenericTable
   */
  public UndoPilzGenericTableSelection(PilzGenericTable table) {
    // Read before the column check, so selectedRows is set even when the edit ends up invalid.
    selectedRows = table.getListSelectionHandler().getSelectedRows();

    // With no column selected, the edit is marked invalid and the table field stays null; undo
    // then returns before touching it.
    if (table.getSelectedColumns().length == 0) {
      valid = false;
      return;
    }
    // Keeps only the first and last entries; selected columns {1, 2, 5} give columnStart 1 and
    // columnEnd 5.
    columnStart = table.getSelectedColumns()[0];
    columnEnd = table.getSelectedColumns()[table.getSelectedColumns().length -
        1];

    anchorSelectedRow = table.getSelectionModel().getAnchorSelectionIndex();
    anchorSelectedColumn = table.getColumnModel().getSelectionModel().
        getAnchorSelectionIndex();

    this.table = table;
  }

  /**
   * Reselect the old row selection.
   */
  public void undo() {
    super.undo();

    if (!valid) {
      return;
    }

    table.clearSelection();

    table.setSelection(selectedRows, columnStart, columnEnd);
    // Re-adding single-index intervals after setSelection makes the stored row and column indexes
    // the anchors again, since addSelectionInterval moves the anchor to its first argument.
    table.getSelectionModel().addSelectionInterval(anchorSelectedRow,
        anchorSelectedRow);
    table.getColumnModel().getSelectionModel().addSelectionInterval(
        anchorSelectedColumn, anchorSelectedColumn);

  }

  public boolean isValid() {
    return valid;
  }
}
