package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.language;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of the diagnostic language table: a project language and the diagnostic language it
 * is shown in. Only the diagnostic language (column 1) can be changed.
 */
public class DiagnosticsLanguageTableModel extends DefaultTableModel {

    public DiagnosticsLanguageTableModel() {
        super(new Object[] {"", ""}, 0);
    }

    public void addRowData(Object[] rowData) {
        addRow(rowData);
    }

    public boolean isCellEditable(int row, int column) {
        return column == DiagnosticLanguageTable.PILZ_DIAG_LANG_COLUMN;
    }
}
