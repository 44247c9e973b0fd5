/*
 * Records that noOfRows copies of a row were inserted starting at _rowIndex. undo removes that
 * contiguous block with a single deleteBulk call and moves the selection to a nearby row. redo
 * inserts the stored row noOfRows times at consecutive indexes and clears the selection. Failures
 * go to UndoUtils.handleError with "UNDO" or "REDO".
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoPilzGenericTableRowInsert
    extends AbstractUndoableEdit {
  PilzGenericTable table = null;

  int _rowIndex = 0;
  IPilzTableModelRow _rowData = null;
  /**
   * Replaced by the constructor argument, which sets the size of the block used by both undo and
   * redo.
   */
  int noOfRows = -1;

  /**
   *
   * @param rowIndex int
   * @param row IPilzTableModelRow
   * @param noOfRows int
   * @param table PilzGenericTable
   */
  public UndoPilzGenericTableRowInsert(int rowIndex, IPilzTableModelRow row,
                                       int noOfRows, PilzGenericTable table) {
    _rowIndex = rowIndex;
    _rowData = row;
    this.noOfRows = noOfRows;
    this.table = table;
  }

  public void undo() {
    super.undo();
    boolean failure = true;

    UndoUtils.checkSwitchTable(table);

    if (table.isEditing()) {
      table.stopEditing();
    }

    PilzGenericTableModel model = ( (PilzGenericTableModel) table.getModel());
    if (model != null) {

      // Builds consecutive indexes; for _rowIndex 4 and noOfRows 3 the array is {4, 5, 6}.
      int[] rows = new int[noOfRows];
      for (int i = 0; i < rows.length; i++) {
        rows[i] = _rowIndex + i;
      }
      if (model.deleteBulk(rows)) {
        // If the block sat at the end, _rowIndex now equals the row count. For example, 7 rows
        // with rows 4 to 6 removed leaves 4 rows, so row 3 is selected instead of the out-of-range
        // row 4.
        if (_rowIndex == table.getRowCount() && _rowIndex > 0) {
          table.changeSelection(_rowIndex - 1, 0, false, false);
        }
        else {
          table.changeSelection(_rowIndex, 0, false, false);
        }
        failure = false;
      }

    }

    if (failure) {
      UndoUtils.handleError("UNDO");
    }

  }

  public void redo() {
    super.redo();
    boolean failure = true;

    UndoUtils.checkSwitchTable(table);

    {

      // Takes the model through getPilzTableModel rather than getModel.
      PilzGenericTableModel pilzTableModel = ( (PilzGenericTableModel)
                                              table.getPilzTableModel());
      int insertedIndex = -1;
      // Passes the same row object to each insert, one row at a time.
      for (int i = _rowIndex; i < noOfRows + _rowIndex; i++) {
        if (pilzTableModel.insert(i, _rowData, 1)) {
          insertedIndex = i;
        }
      }

      // insertedIndex stays -1 only when no insert succeeded, including when noOfRows is zero or
      // less; a single success counts as done.
      if (insertedIndex != -1) {
        table.clearSelection();
        failure = false;
      }
    }

    if (failure) {
      UndoUtils.handleError("REDO");
    }

  }

}
