package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableUI;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ResponsibilityColumnRenderer;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ScopeColumnRenderer;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.responsibilityeditor.ResponsibilityListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.scopeeditor.ScopeListEditor;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.iec.gui.projectlanguage.IProjectTextComponent;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableUI;
import com.dravera.ie.swing.gui.generictablemerge.text.LimitedDocument;

import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.plaf.TableUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table showing the user defined scopes or responsibilities.
 */
public class DiagnosticUserDefinedItemBaseTable extends PilzGenericTable implements IProjectTextComponent {
    private static final long serialVersionUID = 1L;

    private DiagnosticPredefinedItemBaseTable _predefinedTable;

    public DiagnosticUserDefinedItemBaseTable(DiagnosticUserDefinedItemBaseTableModel model) {
        // Registers this table with the model, which the model uses in saveDataInEditMode to reach
        // the editing row.
        super(model, true, "", "");
        model.setTable(this);
        addKeyListener(new DiagnosticItemBaseTableKeyListener());

        TableColumn col = getColumnModel().getColumn(0);
        // The editor accepts at most 32 characters, the same limit the model truncates to.
        IPilzCellEditor rce = new PilzStringCellEditor(this, new LimitedDocument(32));
        rce.addMouseListener(getEditorMouseAdaptor());
        col.setCellEditor(rce);
        DiagnosticUserDefinedItemBaseTableModel tm = model;
        if(tm.isScopeType()){
            col.setCellRenderer(new ScopeColumnRenderer());
        }
        else
        {
            col.setCellRenderer(new ResponsibilityColumnRenderer());
        }
    }

    @Override
    public void setUI(PilzGenericTableUI ui) {
        // The UI passed in is ignored; this table always uses an ItemTableUI.
        super.setUI(new ItemTableUI());
    }

    @Override
    public TableUI getUI() {
        // Returns the installed UI instance.
        return super.getUI();
    }

    @Override
    public PilzPopupMenu getMainPopupMenu() {
        return new PilzPopupMenu(PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"),
                "POP_MNU_PRIORITY_TABLE_CELLS");
    }

    @Override
    public PilzPopupMenu getColumnHeaderPopupMenu() {
        return null;
    }

    @Override
    public PilzPopupMenu getRowHeaderPopupMenu() {
        return null;
    }

    @Override
    public PilzPopupMenu getTopLeftPopupMenu() {
        return null;
    }

    public String getPrimaryText() {
        // With no selection the indices are -1, which the model's getValueAt does not guard
        // against, so no selection gives the empty string.
        Object obj = getSelectedRow() < 0 || getSelectedColumn() < 0 ? null
                : getValueAt(getSelectedRow(), getSelectedColumn());
        String name = "";

        if (obj instanceof PgRange) {
            name = ((PgRange) obj).getName();
        }
        else if (obj instanceof PgResponsibility) {
            name = ((PgResponsibility) obj).getName();
        }

        return name;
    }

    public boolean isDiagnosticComponent() {
        return true;
    }

    /**
     * Code to move to the next cell. The model is queried to determine if the cell is editable. If it is not editable,
     * the table moves on to the following cell. The current selection is used as the starting point.
     */
    public void moveToNextCell() {
        int numberOfRows = getRowCount();
        int numberOfCols = getColumnCount();
        TableModel model = getModel();
        int selectedRow = getSelectedRow();
        int selectedCol = getSelectedColumn();
        // Advances one cell, wrapping to the next row and from the last row back to row 0.
        if (++selectedCol == numberOfCols) {
            selectedCol = 0;
            selectedRow++;
        }
        if (selectedRow == numberOfRows) {
            selectedRow = 0;
        }

        while (!model.isCellEditable(selectedRow, selectedCol)) {
            if (++selectedCol == numberOfCols) {
                selectedCol = 0;
                selectedRow++;
            }
            if (selectedRow == numberOfRows) {
                selectedRow = 0;
            }

            // Stops after a full cycle back to the start so a table with no editable cell does not
            // loop forever.
            if (selectedRow == getSelectedRow() && selectedCol == getSelectedColumn()) {
                break;
            }
        }// end of while

        if (isEditing()) {
            stopEditing();
        }
        changeSelection(selectedRow, selectedCol, false, false);
    }// end of moveToNextCell()

    /**
     * A simple implementation of key listener to catch changes fired from this class.
     */
    protected class DiagnosticItemBaseTableKeyListener extends KeyAdapter {
        /** Code to catch when a key is struck. */
        @Override
        public void keyTyped(KeyEvent event) {
            // Any typed key marks the diagnostics dirty, even if the edit is later cancelled.
            DiagnosticsChangedFlag.setDirtyFlagStatus(true);
        }// end of keyTyped()
    }// end of inner class

    /**
     * Clears the editing state and the cell selection of the predefined table when this table gains the focus.
     */
    public void focusGained(FocusEvent e) {
        super.focusGained(e);

        if (((DiagnosticUserDefinedItemBaseTableModel) this.getModel()).isScopeType()) {
            ScopeListEditor.PREDEFINED_TABLE_FOCUSED = false;
        }
        else {
            ResponsibilityListEditor.PREDEFINED_TABLE_FOCUSED = false;
        }
        // stop any editing of the contents of the predefined table - no changes possible to predefined table contents.
        if (_predefinedTable.isEditing()) {
            _predefinedTable.stopEditing();
        }
        // clear any active cell selection in the predefined table.
        _predefinedTable.clearSelection();
    }

    /**
     * @param table
     */
    public void setPreDefinedTable(final DiagnosticPredefinedItemBaseTable table) {
        this._predefinedTable = table;
    }

}
