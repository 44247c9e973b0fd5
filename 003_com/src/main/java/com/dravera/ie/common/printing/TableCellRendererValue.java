package com.dravera.ie.common.printing;

import javax.swing.table.TableCellRenderer;

/**
 * A table cell to print with its renderer: the renderer, the cell's value and its row.
 */
public class TableCellRendererValue {

    private final TableCellRenderer _renderer;

    private final Object _value;

    private final int _row;

    public TableCellRendererValue(TableCellRenderer renderer, Object value, int row) {
        _renderer = renderer;
        _value = value;
        _row = row;
    }

    public TableCellRenderer getRenderer() {
        return _renderer;
    }

    public Object getValue() {
        return _value;
    }

    public int getRow() {
        return _row;
    }
}
