/*
 * Records a bulk row deletion from a PilzGenericTable so that it can be undone and redone as one
 * edit. The caller adds each deleted row with addRow in the order the deletes happened. Redo
 * deletes those indices again in that order, and undo reinserts the saved rows in reverse order.
 * Both first call UndoUtils.checkSwitchTable, and both report through UndoUtils.handleError if a
 * step fails.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoPilzGenericTableRowBulkDelete extends AbstractUndoableEdit {
  PilzGenericTable table = null;

  /**
   * Set by the caller; when true, redo clears the table's sort before deleting any rows.
   */
  private boolean sorted = false;
  private boolean ascending = false;
  private int sortedColumn;
  private int[] indexes;

  /**
   * These are parallel lists: position i of each describes the same recorded delete, so both must
   * be appended together, as addRow does.
   */
  List _rowIndexList = new ArrayList();
  List _rowDataList = new ArrayList();

  /**
   *
   * @param table PilzGenericTable
   */
  public UndoPilzGenericTableRowBulkDelete(PilzGenericTable table) {
    this.table = table;
  }

  /**
   *
   * @param rowIndex int
   * @param row IPilzTableModelRow
   */
  public void addRow(int rowIndex, IPilzTableModelRow row) {
    // Each index is the row's position at the moment of its own delete, after the earlier recorded
    // deletes. For example, deleting row 2 twice records (2, A) and (2, B), and undo then inserts
    // B and then A at 2, which restores A, B in order.
    _rowIndexList.add(Integer.toString(rowIndex));
    _rowDataList.add(row);

  }

  public void undo() {
    super.undo();
    boolean failure = true;

    if (table != null) {
      UndoUtils.checkSwitchTable(table);

      PilzGenericTableModel model = ( (PilzGenericTableModel) table.getModel());
      // reinsert the rows in reverse order of their recording
      for (int i = _rowIndexList.size() - 1; i >= 0; i--) {
        if (model.insert(Integer.parseInt( (String) _rowIndexList.get(i)),
                         (IPilzTableModelRow) _rowDataList.get(i), 1)) {
          if (i == _rowIndexList.size() - 1) {
            failure = false;
          }
        }
        else {
          // Any failed insert marks the whole undo as failed; a later success does not clear it.
          failure = true;
        }
      }

      if (!failure) {
        table.changeSelection(Integer.parseInt( (String) _rowIndexList.get(0)), 0, false, false);
      }
    }

    if (failure) {
      UndoUtils.handleError("UNDO");
    }
  }

  /**
   * @return int
   */
  private int getSortedColumn() {
    return sortedColumn;
  }

  /**
   * @param sortedColumn int
   */
  public void setSortedColumn(int sortedColumn) {
    this.sortedColumn = sortedColumn;
  }

  public void setSortedIndexes(int[] indexes) {
    this.indexes = indexes;
  }

  public void redo() {
    super.redo();
    boolean failure = true;
    if (isSorted()) {
      table.getSorter().unSort();
    }

    if (table != null) {
      UndoUtils.checkSwitchTable(table);

      PilzGenericTableModel model = ( (PilzGenericTableModel) table.getModel());
      // Closes an open cell editor before rows are removed beneath it.
      if (table.isEditing()) {
        table.stopEditing();
      }

      for (int i = 0; i < _rowIndexList.size(); i++) {
        if (model.delete(Integer.parseInt( (String) _rowIndexList.get(i)))) {
          if (i == 0) {
            failure = false;
          }
        }
        else {
          // As in undo, any failed delete marks the whole redo as failed.
          failure = true;
        }
      }


      if (!failure) {
        table.clearSelection();
      }

    }

    if (failure) {
      UndoUtils.handleError("REDO");
    }

  }

  /**
   *
   * @param b boolean
   */
  public void setSorted(boolean b) {
    sorted = b;
  }

  /**
   * @return boolean
   */
  public boolean isSorted() {
    return sorted;
  }

  /**
   * @return boolean
   */
  public boolean isAscending() {
    return ascending;
  }

  public void setAscening(boolean asc) {
    ascending = asc;
  }
}
