/*
 * Stand-in for the text table formatter of com.inamik.utils (no registry serves it): columns padded with spaces,
 * with or without a border of '|' and '-'.
 */
package com.inamik.utils;

import java.util.ArrayList;
import java.util.List;

public class SimpleTableFormatter extends TableFormatter {

    private final boolean _border;

    public SimpleTableFormatter(boolean border) {
        _border = border;
    }

    public int getTableWidth() {
        int width = 0;
        int[] widths = getColumnWidths();
        for (int w : widths)
            width += w;
        return _border ? width + widths.length + 1 : width;
    }

    public String[] getFormattedTable() {
        int[] widths = getColumnWidths();
        List<String> lines = new ArrayList<String>();
        String rule = null;
        if (_border) {
            StringBuilder r = new StringBuilder("+");
            for (int w : widths)
                r.append("-".repeat(w)).append('+');
            rule = r.toString();
            lines.add(rule);
        }
        for (List<List<String>> row : _rows) {
            int height = 0;
            for (List<String> cell : row)
                height = Math.max(height, cell.size());
            for (int l = 0; l < height; l++) {
                StringBuilder line = new StringBuilder(_border ? "|" : "");
                for (int c = 0; c < widths.length; c++) {
                    String text = c < row.size() && l < row.get(c).size() ? row.get(c).get(l) : "";
                    line.append(text).append(" ".repeat(widths[c] - text.length()));
                    if (_border)
                        line.append('|');
                }
                lines.add(line.toString());
            }
            if (_border)
                lines.add(rule);
        }
        return lines.toArray(new String[0]);
    }
}
