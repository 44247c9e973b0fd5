/*
 * Undoes and redoes table sorting, choosing the path by constructor. The table-only form unsorts
 * on undo and ignores redo. The sort-state form, on undo, either unsorts or sorts by
 * previousSortingColumn in the direction opposite to _ascending; on redo, it sorts by
 * sortingColumn with _ascending. The index-array form restores the sorter's saved indexes on undo
 * and ignores redo.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undo/Redo functionality for table sorting.
 */
public class UndoPilzGenericTableSort extends AbstractUndoableEdit {
    PilzGenericTable table = null;

    IPilzTableModelRow _rowData = null;
    private boolean _ascending = false;

    private boolean isSorted;
    private int sortingColumn;
    private int previousSortingColumn;
    private int[] indexes;

    /**
     * Set by the table-only and index-array constructors, so redo then calls only super.redo.
     */
    private boolean ignoreRedo = false;

    public UndoPilzGenericTableSort(PilzGenericTable table) {
        this.table = table;
        ignoreRedo = true;
        isSorted = false;
    }

    public UndoPilzGenericTableSort(boolean isSorted, boolean ascending, int sortingColumn, int previousSortingColumn,
                                    PilzGenericTable table) {
        this.isSorted = isSorted;
        _ascending = ascending;
        this.sortingColumn = sortingColumn;
        this.previousSortingColumn = previousSortingColumn;
        this.table = table;
    }

    public UndoPilzGenericTableSort(int[] indexes, PilzGenericTable table) {
        this.indexes = indexes;
        this.table = table;
        ignoreRedo = true;
    }

    public void undo() {
        super.undo();
        // A saved index array takes priority over the sorted flag.
        if (indexes != null) {
            table.getSorter().setSortedIndexes(indexes);
        } else {
            if (!isSorted) {
                table.getSorter().unSort();
                // After the reset, the selection moves to cell 0,0 on both the unsort and the
                // re-sort path.
                table.changeSelection(0, 0, false, false);
            } else {
                // Uses the inverse of the stored direction with the previous column.
                table.getSorter().sortByColumn(previousSortingColumn, !_ascending);
                table.changeSelection(0, 0, false, false);
            }
        }
    }

    public void redo() {
        super.redo();
        if (!ignoreRedo) {
            table.getSorter().sortByColumn(sortingColumn, _ascending);
        }
    }
}
