package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted by one column. Values are compared as
 * numbers when they are numbers, else as strings; subclasses change the comparison in
 * compareRowsByColumn.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

    /** The model that is sorted. */
    protected TableModel model;

    private Integer[] indexes = new Integer[0];

    private int sortColumn = -1;

    private boolean ascending = true;

    public TableSorter(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        reallocateIndexes();
    }

    private void reallocateIndexes() {
        indexes = new Integer[model.getRowCount()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = i;
        }
    }

    public void tableChanged(TableModelEvent e) {
        reallocateIndexes();
        if (sortColumn >= 0) {
            sort();
        }
        fireTableChanged(new TableModelEvent(this));
    }

    /** Compares two rows of the model by the given column: below, equal or above zero. */
    public int compareRowsByColumn(int row1, int row2, int column) {
        Object o1 = model.getValueAt(row1, column);
        Object o2 = model.getValueAt(row2, column);
        if (o1 == null || o2 == null) {
            return o1 == null ? (o2 == null ? 0 : -1) : 1;
        }
        if (o1 instanceof Number && o2 instanceof Number) {
            return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
        }
        return o1.toString().compareTo(o2.toString());
    }

    private void sort() {
        if (indexes.length != model.getRowCount()) {
            reallocateIndexes();
        }
        Comparator<Integer> byColumn = new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                int result = compareRowsByColumn(a, b, sortColumn);
                return ascending ? result : -result;
            }
        };
        Arrays.sort(indexes, byColumn);
    }

    /** Sorts by the column, ascending. */
    public void sortByColumn(int column) {
        sortByColumn(column, true);
    }

    public void sortByColumn(int column, boolean ascending) {
        this.sortColumn = column;
        this.ascending = ascending;
        sort();
        fireTableChanged(new TableModelEvent(this));
    }

    /** The model's row index of each shown row, in the sorted order. */
    public int[] getSortedRowIndexes() {
        int[] result = new int[indexes.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = indexes[i];
        }
        return result;
    }

    /** Sorts by a column when its header is clicked; with Shift held, descending. */
    public void addMouseListenerToHeaderInTable(final JTable table) {
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
                if (viewColumn >= 0) {
                    sortByColumn(table.convertColumnIndexToModel(viewColumn), !e.isShiftDown());
                }
            }
        });
    }

    public int getRowCount() {
        return indexes.length;
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(indexes[row], column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(indexes[row], column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, indexes[row], column);
    }
}
