package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableUI;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ResponsibilityColumnRenderer;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ScopeColumnRenderer;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.responsibilityeditor.ResponsibilityListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.scopeeditor.ScopeListEditor;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableUI;
import com.dravera.ie.swing.gui.generictablemerge.text.LimitedDocument;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.TableUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class DiagnosticPredefinedItemBaseTable extends PilzGenericTable {
    /**
     * serial version UID
     */
    private static final long serialVersionUID = -8655530178352396821L;

    private DiagnosticUserDefinedItemBaseTable _userDefinedtable;

    // ------------------------------------------------------------------------
    // constructor
    // ------------------------------------------------------------------------

    /**
     * Constructor.
     * @param tableModel DiagnosticPredefinedItemBaseTableModel
     */
    public DiagnosticPredefinedItemBaseTable(DiagnosticPredefinedItemBaseTableModel tableModel) {
        // The model is set by the super constructor, so the column model already holds column 0
        // when it is read below.
        super(tableModel, true, "", ""); //set the model.

        // The model keeps a back reference to this table and needs it from construction on.
        tableModel.setTable(this);
        addKeyListener(new DiagnosticItemBaseTableKeyListener());

        TableColumn column = getColumnModel().getColumn(0);

        // set the CellEditor
        IPilzCellEditor cellEditor = new PilzStringCellEditor(this,
                    new LimitedDocument(32));

        cellEditor.addMouseListener(getEditorMouseAdaptor());
        column.setCellEditor(cellEditor);

        // Only column 0 gets the editor and renderer; the model decides whether its cells show
        // scopes or responsibilities.
        if (tableModel.isScopeType()) {
            //set the renderer
            column.setCellRenderer(new ScopeColumnRenderer());
        } else {
            column.setCellRenderer(new ResponsibilityColumnRenderer());
        }

        setCellSelectionEnabled(true);
    }

    // ------------------------------------------------------------------------
    // methods
    // ------------------------------------------------------------------------

    /**
     * Sets the UI of the table.
     * @param ui PilzGenericTableUI (ignored, an ItemTableUI is always used)
     */
    public void setUI(PilzGenericTableUI ui) {
        // The given UI is ignored so the table always paints with an ItemTableUI.
        super.setUI(new ItemTableUI());
    }

    /**
     * Returns the UI.
     * @return the installed UI
     */
    public TableUI getUI() {
        return super.getUI();
    }

    /**
     * Gets the main PilzPopupMenu of this table.
     * @return  the JPopupMenu for this table
     */
    public PilzPopupMenu getMainPopupMenu() {
        return new PilzPopupMenu(PilzResourceManager.instance()
                                                    .getResourceString("POP_MNU_SAMPLE_TITLE"),
                "POP_MNU_PRIORITY_TABLE_CELLS");
    }

    /**
     * This method returns the PilzPopupMenu for the ColumnHead.
     * @return null PilzPopupMenu
     */
    public PilzPopupMenu getColumnHeaderPopupMenu() {
        return null;
    }

    /**
     * This method returns the PilzPopupMenu for the RowHead.
     * @return null PilzPopupMenu
     */
    public PilzPopupMenu getRowHeaderPopupMenu() {
        return null;
    }

    /**
     * This method returns the PilzPopupMenu for the CornerButton.
     * @return null PilzPopupMenu
     */
    public PilzPopupMenu getTopLeftPopupMenu() {
        return null;
    }

    /**
     * primary part (should be primary key).
     * @return String
     */
    public String getPrimaryText() {
        // Only PgRange and PgResponsibility values have a name here; any other cell value, or no
        // selection, yields the empty string.
        Object selectedItem = this.getSelectedRow() < 0 || this.getSelectedColumn() < 0 ? null
                : this.getValueAt(this.getSelectedRow(), this.getSelectedColumn());

        if (selectedItem instanceof PgRange) {
            return ((PgRange) selectedItem).getName();
        } else
        if (selectedItem instanceof PgResponsibility) {
            return ((PgResponsibility) selectedItem).getName();
        } else {
            return "";
        }
    }

    /**
     * Is this an diagnostics table?
     * @return true
     */
    public boolean isDiagnosticComponent() {
        return true;
    }

    /**
     * Selects the next possible cell editor. Checks if the new cell is
     * editable.
     */
    public void moveToNextCell() {
        int nRows = getRowCount();
        int nCols = getColumnCount();

        int row = getSelectedRow();
        int column = getSelectedColumn();

        // Cells are walked left to right and wrap to the next row; the last cell wraps to 0,0.
        // Example: in a 3x1 table, from row 2 the step goes to row 0.
        column++;

        if (column == nCols) {
            column = 0;
            row++;
        }

        if (row == nRows) {
            row = 0;
        }

        // Stops at the first editable cell; if none is editable the loop ends back at the starting
        // cell, which is then reselected.
        while (!getModel().isCellEditable(row, column)) {
            column++;

            if (column == nCols) {
                column = 0;
                row++;
            }

            if (row == nRows) {
                row = 0;
            }

            if ((row == getSelectedRow()) && (column == getSelectedColumn())) {
                break;
            }
        }

        // A running edit is stopped before the selection moves so its value is committed to the
        // old cell.
        if (isEditing()) {
            stopEditing();
        }

        changeSelection(row, column, false, false);
    }

    /**
     * Returns a boolean if cell selection mode is enabled
     * @return boolean true if cell selection mode is enabled;
     *         false if not
     */
    public boolean getCellSelectionEnabled() {
        return super.getCellSelectionEnabled();
    }

    /**
     * Checks if a cell is editable.
     * @param row int
     * @param column int
     * @return boolean true if the cell is editable; false if not
     */
    public boolean isCellEditable(int row, int column) {
        return _model.isCellEditable(row, column);
    }

    /**
     * Selects all rows, columns, and cells in the table.
     */
    public void selectAll() {
        if (isEditing()) {
            TableCellEditor ce = getCellEditor();

            if (ce instanceof PilzStringCellEditor) {
                ((JTextField) ((PilzStringCellEditor) ce).getComponent())
                                                             .selectAll();

                return;
            }
        }

        // The old cell and the scroll position are saved so that select-all neither scrolls the
        // view nor loses the lead cell.
        int oldSelectedRow = getSelectedRow();
        int oldSelectedColumn = getSelectedColumn();

        Point pos = null;

        if (getScrollPane() != null) {
            pos = getScrollPane().getViewport().getViewPosition();
        }

        // Selecting 0,0 first resets the column selection before the row range is set.
        this.changeSelection(0, 0, false, false);

        IPvisAdapter iPvisAdapter = DiagnosticManager.instance()
                                               .getPvisAdapter();

        if (((DiagnosticPredefinedItemBaseTableModel) getModel())
                .isScopeModel()) {
            // The row range comes from the adapter's count, not from the table row count; a count
            // of zero gives the interval 0 to -1.
            super.setRowSelectionInterval(0,
                iPvisAdapter.getPilzRangeCount() - 1);
        } else {
            super.setRowSelectionInterval(0,
                iPvisAdapter.getPilzResponsibilityCount() - 1);
        }

        ListSelectionModel rowSelectionModel = this.getSelectionModel();
        ListSelectionModel colSelectionModel = getColumnModel()
                                                   .getSelectionModel();
        // The old cell is added back to the selection so it stays part of it after the range is
        // set.
        rowSelectionModel.addSelectionInterval(oldSelectedRow, oldSelectedRow);
        colSelectionModel.addSelectionInterval(oldSelectedColumn,
            oldSelectedColumn);

        // Row headers are refreshed so they reflect the new selection.
        getRowHeader().updateRowHeaders();

        if (pos != null) {
            getScrollPane().getViewport().setViewPosition(pos);
        }
    }

    /**
     * If a Component gets the focus.
     * @param e FocusEvent
     */
    public void focusGained(FocusEvent e) {
        super.focusGained(e);

        if (((DiagnosticPredefinedItemBaseTableModel) getModel())
                .isScopeModel()) {
        	// The static flag records which of the two tables holds focus for the list editor.
        	ScopeListEditor.PREDEFINED_TABLE_FOCUSED = true;
        } else {
        	ResponsibilityListEditor.PREDEFINED_TABLE_FOCUSED = true;
        }

        // Focus moving here ends editing and clears the selection in the user-defined table, so
        // only one table has an active selection. setUserDefinedTable must have been called first,
        // or the field is still null here.
        if (_userDefinedtable.isEditing()) {
            _userDefinedtable.stopEditing();
        }

        _userDefinedtable.clearSelection();
    }

    /**
     * Set the table of the user defined items.
     * @param userDefinedtable DiagnosticUserDefinedItemBaseTable
     */
    public void setUserDefinedTable(
            DiagnosticUserDefinedItemBaseTable userDefinedtable) {
        this._userDefinedtable = userDefinedtable;
    }

    /**
     * Cut predefined scope or predefined Responsibility is not possible.
     */
    public void cut() {
        // Predefined items cannot be removed, so cut shows only an error dialog and leaves the
        // model unchanged.
        Pilz_JOptionPane.showMessageDialog(this, ResUtils
                .getResString("SCOPE_PILZ_TYPE_DELETE_WARNING"), ResUtils
                .getResString("SCOPE_PILZ_TYPE_DELETE_WARNING_TITLE"),
                JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * changes flag as soon as a key is typed.
     */    
    protected class DiagnosticItemBaseTableKeyListener
                     extends KeyAdapter {
        public void keyTyped(KeyEvent e) {
            // Any typed key marks the diagnostics as changed, even when the key does not alter a
            // value.
            DiagnosticsChangedFlag.setDirtyFlagStatus(true);
        }
    }
}
