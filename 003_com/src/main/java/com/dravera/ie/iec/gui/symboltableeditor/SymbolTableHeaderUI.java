/*
 * Tracks a sort state for each table column and turns header clicks into sort requests on the
 * table. A byte array holds one of three states per column and is created lazily from the model's
 * column count. Each state setter first resets every other column, so at most one column is ever
 * marked sorted. Left clicks move a column from unsorted to ascending to descending and back to
 * unsorted by calling the table's sort handlers, and right clicks open the header popup menu.
 * After a paste or a cell edit, the sorted column is rescanned with the edited value in place, and
 * it is marked unsorted if any pair of non-blank neighbours is out of order.
 */
package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.iec.gui.symboltableeditor.facade.SymbolTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableColumn;
import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableHeaderUI;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class SymbolTableHeaderUI extends PilzGenericTableHeaderUI
{
    /**
     * One entry per model column, holding one of the constants below. It stays null until
     * InitializeColumnStateIfNeeded runs and is never resized afterwards, so columns added later
     * have no entry.
     */
    private byte[] columnState = null;

    public static final byte COLUMN_UNSORTED                = 0;
    public static final byte COLUMN_SORTED_ASCENDING        = 1;
    public static final byte COLUMN_SORTED_DESCENDING       = 2;

    /**
     * A new column has been sorted via the symbol table dialog.
     *
     * @param columnSorted
     *            The column that has just been sorted.
     */
    public void columnSortedByDialog(int columnSorted, boolean ascendingSort)
    {
        // Resetting the other columns also allocates the array, so the write below never meets
        // null. A columnSorted outside the array still throws.
        setAllOtherColumnsToUnsorted(columnSorted);
        if (ascendingSort == true)
        {
            columnState[columnSorted] = COLUMN_SORTED_ASCENDING;
        }
        else
        {
            columnState[columnSorted] = COLUMN_SORTED_DESCENDING;
        }
    }

    @Override
    protected void handleMouseDragged(MouseEvent me)
    {
        @SuppressWarnings("unused")
        int columnSelected = table.getSelectedColumn();
        @SuppressWarnings("unused")
        int rowSelected = table.getSelectedRow();
        super.handleMouseDragged(me);
    }

    /**
     * Update the icon if necessary.
     *
     * @param selRow
     *            the selected row.
     */
    public void dataPastedInTable(int selRow)
    {
        // getSortedColumn reads the array, so the null guard must come first. Passing the sorted
        // column as the column means the check always runs against that column.
        if (columnState != null)
        {
            updatedSortedIconForColumn(selRow, getSortedColumn());
        }
    }

    /**
     * Update the icon if necessary.
     *
     * @param row
     *            the row.
     * @param column
     *            the column.
     */
    public void dataModifiedInTable(int row, int column)
    {
        if (columnState != null)
        {
            updatedSortedIconForColumn(row, column);
        }
    }

    /**
     * This method checks if the column is still sorted and updates its icon if
     * necessary.
     *
     * @param row
     *            the row.
     * @param column
     *            the column.
     */
    private void updatedSortedIconForColumn(int row, int column)
    {
        // -1 means no column is sorted, so there is nothing to invalidate. Edits in any column
        // other than the sorted one cannot break its order.
        int sortedColumn = getSortedColumn();
        if (sortedColumn != -1)
        {
            if (column == sortedColumn)
            {
                // The table field may still be unset if no header click has happened yet, so it is
                // fetched from the header here.
                if (table == null)
                {
                    table = (PilzGenericTable) header.getTable();
                }
                // The model's pending modified value is passed through. The scan below uses it in
                // place of the stored cell at the edited row.
                if (isColumnStillSorted(column, row, ((SymbolTableModel) table.getModel()).getModifiedValue()) == false)
                {
                    columnState[sortedColumn] = COLUMN_UNSORTED;
                }
            }
        }
    }

    protected Component getHeaderRenderer(int columnIndex)
    {
        Component component = null;
        // The first header paint is the usual place where the state array gets allocated.
        InitializeColumnStateIfNeeded();
        PilzGenericTableColumn tableColumn = (PilzGenericTableColumn) header.getColumnModel().getColumn(columnIndex);
        // A column without its own renderer gets a fresh SymbolTableHeaderRenderer on every paint.
        SymbolTableHeaderRenderer renderer = (SymbolTableHeaderRenderer) tableColumn.getHeaderRenderer();
        if (renderer == null)
        {
            renderer = new SymbolTableHeaderRenderer(columnIndex);
        }
        // The extra last argument passes this column's sort state to the renderer. Row -1 marks
        // the header rather than a body cell.
        component = renderer.getTableCellRendererComponent(header.getTable(), tableColumn.getHeaderValue(), false,
                false, -1, columnIndex, columnState[columnIndex]);
        return component;
    }

    protected void handleMouseReleased(MouseEvent me)
    {
        // Only the resize and drag markers are cleared here; super's release handling is not
        // called.
        header.setResizingColumn(null);
        header.setDraggedColumn(null);
    }

    /**
     * Invoked when a mouse button has been clicked on a component.
     *
     * @param me
     *            MouseEvent
     */
    protected void handleMouseClicked(MouseEvent me)
    {
        // Only select if the mouse was clicked in the actual header area.
        Rectangle headerRect = header.getHeaderRect(header.columnAtPoint(mouseClickedAt));
        // Shrinking the rectangle by 3 pixels at each side means a click within 3 pixels of a
        // column edge changes no selection.
        headerRect.grow(-3, 0);

        if (headerRect.contains(me.getPoint()))
        {
            @SuppressWarnings("unused")
            int clickedSourceColumn = header.getTable().getColumnModel().getColumnIndexAtX(mouseClickedAt.x);
            int clickedDestinationColumn = header.getTable().getColumnModel().getColumnIndexAtX(me.getPoint().x);

            // Allow the table to change its selection (if it can).
            if (header.contains(mouseClickedAt))
            {
                table = (PilzGenericTable) header.getTable();
                // When the table is in another selection mode, the click selects only this column
                // and switches the mode. Later clicks can then extend the selection with Ctrl or
                // Shift.
                if (table.getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION)
                {
                    table.changeColumnSelection(clickedDestinationColumn, me.isControlDown(), me.isShiftDown());
                }
                else
                {
                    table.changeColumnSelection(clickedDestinationColumn, false, false);
                    table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
                }
            }
        }

        // Right-mouse button.
        if (SwingUtilities.isRightMouseButton(me))
        {
            table.getColumnHeaderPopupMenu().show((Component) me.getSource(), me.getPoint().x, me.getPoint().y);
        }
        // Left-mouse button.
        else
        {
            // Reads the current state and asks the table for the next step. This method does not
            // change columnState itself. The array must already exist from a paint or a setter, or
            // the reads below throw.
            selectedIndex = header.columnAtPoint(mouseClickedAt);
            if (selectedIndex != -1)
            {
                if (columnState[selectedIndex] == COLUMN_SORTED_ASCENDING)
                {
                    table.handleTableSortColumnDescending();
                }
                else if (columnState[selectedIndex] == COLUMN_SORTED_DESCENDING)
                {
                    table.handleTableUnsort();
                }
                else // COLUMN_UNSORTED
                {
                    table.handleTableSortColumnAscending();
                }
            }
        }
    }

    public void updateColumnSortedStates(int columnIndex, byte columnSortState)
    {
        // A negative index, such as -1, leaves every column unsorted and writes nothing.
        setAllOtherColumnsToUnsorted(columnIndex);
        if (columnIndex >= 0)
        {
            columnState[columnIndex] = columnSortState;
        }
    }

    private void InitializeColumnStateIfNeeded()
    {
        if (columnState == null)
        {
            // The column count is read once. Columns added later fall outside the array.
            columnState = new byte[header.getTable().getModel().getColumnCount()];
            for (int i = 0; i < columnState.length; i++)
            {
                // COLUMN_UNSORTED is 0, which is already the default value of a new byte array, so
                // this loop only makes the start state explicit.
                columnState[i] = COLUMN_UNSORTED;
            }
        }
    }

    private void setAllOtherColumnsToUnsorted(int columnIndex)
    {
        InitializeColumnStateIfNeeded();
        for (int i = 0; i < columnState.length; i++)
        {
            if (i != columnIndex)
            {
                columnState[i] = COLUMN_UNSORTED;
            }
        }
    }

    private int getSortedColumn()
    {
        int sortedColumn = -1;
        // Stops at the first column that is not unsorted and returns -1 when there is none. The
        // array must not be null.
        for (int i = 0; i < columnState.length && sortedColumn == -1; i++)
        {
            if (columnState[i] != COLUMN_UNSORTED)
            {
                sortedColumn = i;
            }
        }

        return sortedColumn;
    }

    /**
     * Returns true when value1 may stay above value2 under the column's current state. For
     * example, "10" then "9" in an ascending column parse to 10.0 and 9.0, and 10.0 > 9.0 gives
     * false; compared as strings, "10" would sort before "9". If either value fails to parse, both
     * are compared as strings. An unsorted column always gives true.
     */
    public boolean compareRowsByColumn(String value1, String value2, int column)
    {
        // Null or blank values are treated as being in order.
        boolean rv = true;
        boolean securedCompare = true;

        if (value1 != null && value2 != null)
        {
            // A value that is empty after trimming counts as blank, so the pair is treated as
            // ordered.
            if (!((value1.trim().equalsIgnoreCase("")) || (value2.trim().equalsIgnoreCase(""))))
            {
                try
                {
                    double i1 = Double.parseDouble(value1);
                    double i2 = Double.parseDouble(value2);
                    securedCompare = compareIntegers(column, i1, i2);
                }
                catch (NumberFormatException nfe)
                {
                    securedCompare = compareStrings(column, value1, value2);
                }

                rv = securedCompare;
            }
        }

        return rv;
    }

    private boolean compareStrings(int columnIndex, String value1, String value2)
    {
        boolean rv = true;
        // Lowercasing both values makes the check case-insensitive. Equal values count as ordered
        // in either direction.
        if (this.columnState[columnIndex] == COLUMN_SORTED_ASCENDING)
        {
            // COLUMN_SORTED_ASCENDING.
            // value1 should come BEFORE value2 for correct sort order.
            if (value1.toLowerCase().compareTo(value2.toLowerCase()) > 0)
            {
                // If value1 comes AFTER value2, then we must return
                // false.
                rv = false;
            }
        }

        if (this.columnState[columnIndex] == COLUMN_SORTED_DESCENDING)
        {
            // COLUMN_SORTED_DESCENDING.
            // value 1 should come AFTER value2 (or be equal to
            // value2) for correct sort order.
            if (value1.toLowerCase().compareTo(value2.toLowerCase()) < 0)
            {
                // If value1 comes BEFORE value2, then we must
                // return false.
                rv = false;
            }
        }

        return rv;
    }

    private boolean compareIntegers(int columnIndex, double i1, double i2)
    {
        boolean rv = true;
        // Equal numbers pass in both directions, and an unsorted column leaves rv true.
        if (this.columnState[columnIndex] == COLUMN_SORTED_ASCENDING)
        {
            // COLUMN_SORTED_ASCENDING.
            // value1 should come BEFORE value2 for correct sort order.
            if (i1 > i2)
            {
                // value1 > value2 for COLUMN_SORTED_ASCENDING so
                // resort is necessary.
                rv = false;
            }
        }

        if (this.columnState[columnIndex] == COLUMN_SORTED_DESCENDING)
        {
            // COLUMN_SORTED_DESCENDING.
            // value1 should come AFTER value2 (or equal to
            // value2) for correct sort order.
            if (i1 < i2)
            {
                // value1 < value2
                rv = false;
            }
        }

        return rv;
    }

    /**
     * Walks down the rows. For each non-blank value it finds the next non-blank value below and
     * checks the pair, stopping at the first pair out of order. For example, take an ascending
     * column with rows "1", "", "5" where row 2 is edited to "0": row 0 gives "1", row 1 is
     * skipped, row 2 gives "0", and 1.0 > 0.0 returns false.
     */
    private boolean isColumnStillSorted(int column, int row, String updatedValue)
    {
        boolean rv = true; // By default return true - assume the column
                            // is sorted.

        TableModel model = table.getModel();
        SymbolTableModel symbolTableModel = (SymbolTableModel) model;

        String value1 = null;
        String value2 = null;
        PilzCellData cellData = null;
        int j = 0;

        // The last row is never a value1 because it has no row below it. The loop ends as soon as
        // rv turns false.
        for (int i = 0; i < table.getRowCount() - 1 && rv; i++)
        {
            cellData = (PilzCellData) symbolTableModel.getValueAt(i, column);
            if (cellData == null)
            {
                value1 = null;
            }
            else
            {
                value1 = cellData.getValue().toString();
            }

            // Special case for updatedValue.
            if (i == row)
            {
                // The edited row is judged by its new value, not by the value still stored in the
                // model.
                value1 = symbolTableModel.getModifiedValue();
            }

            if ((value1 != null) && !value1.equalsIgnoreCase(""))
            {
                boolean value2Found = false;
                for (j = i + 1; j < table.getRowCount() && !value2Found; j++)
                {
                    cellData = (PilzCellData) symbolTableModel.getValueAt(j, column);
                    if (cellData == null)
                    {
                        value2 = null;
                    }
                    else
                    {
                        value2 = cellData.getValue().toString();
                    }

                    // Special case for updatedValue.
                    if (j == row)
                    {
                        value2 = symbolTableModel.getModifiedValue();
                    }

                    if ((value2 != null) && !value2.equalsIgnoreCase(""))
                    {
                        value2Found = true;
                    }
                }
                // If no non-blank value lies below, value2 ends as null or blank, so the pair
                // counts as ordered.
                rv = this.compareRowsByColumn(value1, value2, column);
            }

        }

        return rv;
    }
}
