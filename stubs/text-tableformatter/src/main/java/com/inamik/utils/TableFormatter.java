/*
 * Stand-in for the text table formatter of com.inamik.utils (no registry serves it): a table is filled row by row,
 * cell by cell, line by line, and given back as lines of text whose columns are as wide as their widest line.
 */
package com.inamik.utils;

import java.util.ArrayList;
import java.util.List;

public abstract class TableFormatter {

    protected final List<List<List<String>>> _rows = new ArrayList<List<List<String>>>();

    public TableFormatter nextRow() {
        _rows.add(new ArrayList<List<String>>());
        return this;
    }

    public TableFormatter nextCell() {
        if (_rows.isEmpty())
            nextRow();
        _rows.get(_rows.size() - 1).add(new ArrayList<String>());
        return this;
    }

    public TableFormatter addLine(String line) {
        if (_rows.isEmpty() || _rows.get(_rows.size() - 1).isEmpty())
            nextCell();
        List<List<String>> row = _rows.get(_rows.size() - 1);
        row.get(row.size() - 1).add(line == null ? "" : line);
        return this;
    }

    /** The width of each column: its widest line. */
    protected int[] getColumnWidths() {
        int columns = 0;
        for (List<List<String>> row : _rows)
            columns = Math.max(columns, row.size());
        int[] widths = new int[columns];
        for (List<List<String>> row : _rows)
            for (int c = 0; c < row.size(); c++)
                for (String line : row.get(c))
                    widths[c] = Math.max(widths[c], line.length());
        return widths;
    }

    public abstract int getTableWidth();

    public abstract String[] getFormattedTable();
}
