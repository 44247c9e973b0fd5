package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ClassColumnRenderer;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.NameColumnRenderer;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.PriorityNumberColumnRenderer;
import com.dravera.ie.iec.gui.diagnostics.facade.PgPriority;
import com.dravera.ie.iec.gui.projectlanguage.IProjectTextComponent;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.text.LimitedDocument;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.plaf.TableUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class acts as the TABLE for the priority Editor. The priority class, number and name is shown.
 * The number and class cells are non-editable - that is determined by the model
 */
public class PriorityTable extends PilzGenericTable implements IProjectTextComponent
{
    /**
	 * serial version id
	 */
	private static final long serialVersionUID = 5171364319836952919L;

	private PriorityTableModel _tableModel;

    public PriorityTable(PriorityTableModel model)
    {
        super(model, false, "", "");

        _tableModel = model;

        // Linking the model back to this table lets it reach the cell editor while a cell is being
        // edited.
        _tableModel.setTable(this);
        setRowMargin(0);
        setShowGrid(true);

        addActionHandler();

        TableColumnModel cm = getColumnModel();
        TableColumn c0 = cm.getColumn(0);
        TableColumn c1 = cm.getColumn(1);
        TableColumn c2 = cm.getColumn(2);

        c0.setCellRenderer(new ClassColumnRenderer());
        c1.setCellRenderer(new PriorityNumberColumnRenderer());
        c2.setCellRenderer(new NameColumnRenderer());

        // Names are limited to 32 characters while typing; the model truncates to the same length
        // as a second guard.
        PilzCellEditor editor = new PilzStringCellEditor(this,
                new LimitedDocument(32));
        editor.addMouseListener(this.getEditorMouseAdaptor());
        c2.setCellEditor(editor);

        // Class and number columns get capped widths so the remaining width goes to the editable
        // name column.
        c0.setMaxWidth(160);
        c0.setPreferredWidth(100);

        c1.setMaxWidth(80);
        c1.setPreferredWidth(55);
        
        setSelectionForeground(Color.BLACK);
    }

    /**
     * This handles the default actions on the tab and shift-tab keys;
     * these override the default traversal of focus.
     */
    private void addActionHandler()
    {
        // tab actions
        InputMap inputMap = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        
        // The result of this lookup is discarded; the action map is left unchanged by it.
        this.getActionMap().get(inputMap.get(tab));

        AbstractAction nextCellAction = new AbstractAction()
        {
            /**
			 * serial version id
			 */
			private static final long serialVersionUID = -5153339987706061154L;

			public void actionPerformed(ActionEvent e)
            {
                // An open edit is committed before moving so the typed text is not lost when the
                // selection changes.
                if (isEditing())
                    editingStopped(null);
                moveToNextCell();
            }
        };
        // replace the focus traversal behavior with the custom one
        this.getActionMap().put(inputMap.get(tab), nextCellAction);

        AbstractAction previousCellAction = new AbstractAction()
        {
            /**
			 * serial version id
			 */
			private static final long serialVersionUID = 4499586617331209343L;

			public void actionPerformed(ActionEvent e)
            {
                if (isEditing())
                    editingStopped(null);
                moveToPreviousCell();
            }
        };
        // replace the shift+tab focus traversal behavior with the custom one
        this.getActionMap().put(inputMap.get(shiftTab), previousCellAction);

    }

    /**
     * Move the selection to the previous cell.
     */
    private void moveToPreviousCell()
    {
        int r = getSelectedRow();
        int c = getSelectedColumn();
        do
        {
            // Walks backwards, wrapping from column 0 to the last column of the previous row and
            // from row 0 to the last row, until an editable cell or the starting cell is reached.
            c--;
            if (c < 0)
            {
                c = getColumnCount() - 1;
                r--;
            }
            if (r < 0)
                r = getRowCount() - 1;
        }
        // Stopping at the starting cell prevents an endless loop when no cell is editable.
        while ((r != getSelectedRow() || c != getSelectedColumn())
                && !getModel().isCellEditable(r, c));

        if (isEditing())
            stopEditing();
        changeSelection(r, c, false, false);
    }

    /**
     * Move the selection to the next cell.
     */
    public void moveToNextCell()
    {
        int rows = getRowCount();
        int columns = getColumnCount();
        int r = getSelectedRow();
        int c = getSelectedColumn();
        // Steps forward with wrap-around; e.g. in 15 rows by 3 columns, from (14,2) the next cell
        // is (0,0).
        c++;
        if (c == columns)
        {
            c = 0;
            r++;
        }
        if (r == rows)
            r = 0;
        while (!getModel().isCellEditable(r, c))
        {
            c++;
            if (c == columns)
            {
                c = 0;
                r++;
            }
            if (r == rows)
                r = 0;
            // Having come back to the selected cell means no other cell is editable, so the loop
            // stops there.
            if (r == getSelectedRow() && c == getSelectedColumn())
                break;
        }

        if (isEditing())
            stopEditing();
        changeSelection(r, c, false, false);
    }

    /**
     * Gets the model object for this table.
     * 
     * @return the model object for this table
     */
    public PriorityTableModel getTableModel()
    {
        return _tableModel;
    }


    public PilzPopupMenu getMainPopupMenu()
    {
        return new PilzPopupMenu(PilzResourceManager.instance().getResourceString(
                "POP_MNU_SAMPLE_TITLE"), "POP_MNU_PRIORITY_TABLE_CELLS");
    }


    public PilzPopupMenu getColumnHeaderPopupMenu()
    {
        return null;
    }


    public PilzPopupMenu getRowHeaderPopupMenu()
    {
        return null;
    }


    public PilzPopupMenu getTopLeftPopupMenu()
    {
        return null;
    }


    /**
     * Always installs a PriorityTableUI, ignoring the given UI.
     */
    public void setUI(TableUI ui)
    {

        // Any UI passed in, including from a look-and-feel change, is replaced so the table always
        // renders with PriorityTableUI.
        super.setUI(new PriorityTableUI());

    }


    public TableUI getUI()
    {
        return super.getUI();
    }

    /*
     * START ---------------------IProjectTextComponet methods
     */
    public String getPrimaryText()
    {
        // Only the name column holds a PgPriority; other columns hold a String or an Integer and,
        // like no selection, give the empty string.
        Object priority = getSelectedRow() < 0 || getSelectedColumn() < 0 ? null
                : getValueAt(getSelectedRow(), getSelectedColumn());
        return priority instanceof PgPriority ? ((PgPriority) priority).getName() : "";
    }
    
    public boolean isDiagnosticComponent()
    {
        return true;
    }
    /*
     * END ----------------------IProjectTextComponet methods
     */
}
