package com.dravera.ie.iec.gui.common;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.AssignmentListModel;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.AssignmentListTable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PilzTableManager
    implements TableColumnModelListener, MouseListener, Observer
{

    private final static PilzTableManager _manager;

    private ProjectSettingsFileHandler _colSetFileHandler = null;

    private static final String SEPERATOR = ";";

    private Map _tableToTableNameMap = new HashMap();

    private ChangeEvent _tableColumnChangeEvent = null;

    private Map _tableWidthsMap = null;

    private AssignmentListTable _assignListTable;

    private String _currentAssignmentListTableName;

    private List _defaultColumnWidths = null;

    public static String FS_OR_ST_STRING;

    /**
     * Private constructor, as this is a singleton.
     */
    private PilzTableManager()
    {
        // Registering then calling update once sets FS_OR_ST_STRING immediately, before any mode
        // change is observed.
        AppOperationMode.instance().FSmode.addObserver(this);
        update(AppOperationMode.instance().FSmode, null);
    }

    /**
     * Gets the mandatory reference to this singleton.
     *
     * @return a reference to the instance of this class.
     */
    public static PilzTableManager getInstance()
    {
        return _manager;
    }

    /**
     * Takes the reference of the specific <code>AssignmentListTable</code>. Then it is possible for the
     * <code>PilzTableManager</code> to listen to the events of this table.
     *
     * @param assignListTable
     */
    public void addAssignmentListTable(AssignmentListTable assignListTable)
    {

        // Each call resets the name to this default and overwrites the stored reference,
        // discarding the previous table's entry under its name.
        this._currentAssignmentListTableName = "Blank_Assignment_Table"; // default assignment list table;

        this._assignListTable = assignListTable;

        /* read in the column sizes desired */
        TableColumnModel tcm = this._assignListTable.getColumnModel();

        Enumeration colEnum = tcm.getColumns();

        this._defaultColumnWidths = new ArrayList();

        while (colEnum.hasMoreElements())
        {
            TableColumn col = (TableColumn) colEnum.nextElement();

            // The preferred widths at registration time become the defaults restored by
            // resetTableWidths.
            this._defaultColumnWidths.add(new Integer(col.getPreferredWidth()));
        }

        // This map is keyed by table; addTable finds entries by their name value.
        this._tableToTableNameMap.put(assignListTable, this._currentAssignmentListTableName);
    }

    /**
     * A method for external classes to inform the <code>PilzTableManager</code> that the assignment list has been
     * cleared.
     */
    public void assignmentListCleared()
    {

        this.removeAllListners(this._assignListTable);

        resetTableWidths();

    }

    /**
     * Called by the updateAssignmentListTableName method, and by the assignmentListCleared. This method resets the
     * table column widths as described by the default column widths.
     */
    private void resetTableWidths()
    {
        TableColumnModel tcm = this._assignListTable.getColumnModel();

        Enumeration colEnum = tcm.getColumns();

        // Assumes the table has at least as many columns as were recorded; fewer columns would
        // make nextElement throw.
        for (int i = 0; i < this._defaultColumnWidths.size(); i++)
        {

            int colWidth = ((Integer) this._defaultColumnWidths.get(i)).intValue();

            TableColumn col = (TableColumn) colEnum.nextElement();

            col.setPreferredWidth(colWidth);
        }

    }

    /**
     * Updates the name of the assignment list table hashed to the AssignList table in the map
     * <code>_tableToTableNameMap</code> to the specified name.
     *
     * @param tableName
     */
    public void updateAssignmentListTableName(String tableName)
    {
        this._currentAssignmentListTableName = tableName;

        resetTableWidths();

        this.addTable(this._assignListTable, tableName);
    }

    /**
     * Gives the <code>PilzTableManager</code> a table and a name for the specific table to listen to. It searches the
     * <code>Column Settings</code> file for the table name to look for table widths, if it finds a set of numbers it
     * sets that width to the relevant columns in the <code>_table>/code>.
     *
     * @param table
     * @param tableName
     */
    public void addTable(javax.swing.JTable table, String tableName)
    {

        // The settings handler is fetched once; the widths map is reread on every call below.
        if (this._colSetFileHandler == null)
        {
            // This must be the first time this has been called if the column
            // set file handler is null.
            this._colSetFileHandler = ProjectSettingsFileHandler.getInstance();

            this._tableWidthsMap = this._colSetFileHandler.getTableWidthsMap();
        }

        TableColumnModel tcm = table.getColumnModel();

        // Listeners are added before the old table under the same name is released, so re-adding
        // the same table leaves it registered.
        removeAllListners(table);
        addAllListeners(table);

        Enumeration colEnum = tcm.getColumns();

        // If the tableToTableNameMap already contains the table
        // name AND THE TABLE, replace it with the new one.

        for (Iterator it = this._tableToTableNameMap.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            if (Objects.equals(tableName, entry.getValue()))
            {
                JTable oldTable = (JTable) entry.getKey();
                it.remove();
                if (oldTable != table)
                {
                    this.removeAllListners(oldTable);
                }
            }
        }

        this._tableWidthsMap = this._colSetFileHandler.getTableWidthsMap();

        if (this._tableWidthsMap.containsKey(tableName))
        {

            int[] colWidths = getIntWidths((String) this._tableWidthsMap.get(tableName));

            // More saved widths than columns would make nextElement throw; fewer leaves the
            // remaining columns unchanged.
            for (int i = 0; i < colWidths.length; i++)
            {
                TableColumn col = (TableColumn) colEnum.nextElement();

                // Widths are applied later on the event thread so they take effect after the
                // current layout pass.
                SwingUtilities.invokeLater(new SetTableWidth(col, colWidths[i]));
            }
        }

        this._tableToTableNameMap.put(table, tableName);
    }

    /**
     * Converts the string of digits (seperated by ";") into an array of ints used for setting the widths of the table
     * columns.
     *
     * @param digitString
     * @return the sequence of digits seperated by semicolons as an array of integers.
     */
    private int[] getIntWidths(String digitString)
    {
        // For example "80;120;60" gives {80, 120, 60}; a non-numeric entry throws
        // NumberFormatException.
        String[] digits = digitString.split(SEPERATOR);

        int[] ints = new int[digits.length];

        for (int i = 0; i < ints.length; i++)
        {
            ints[i] = Integer.parseInt(digits[i]);
        }

        return ints;
    }

    /**
     * Removes the listeners from the table.
     *
     * @param table
     */
    private void removeAllListners(JTable table)
    {
        TableColumnModel tcm = table.getColumnModel();

        table.getTableHeader().removeMouseListener(this);

        tcm.removeColumnModelListener(this);
    }

    /**
     * Adds the listeners to the table.
     *
     * @param table
     */
    private void addAllListeners(JTable table)
    {
        TableColumnModel tcm = table.getColumnModel();

        table.getTableHeader().addMouseListener(this);

        tcm.addColumnModelListener(this);
    }

    /**
     * Takes a <code>JTable</code> and returns a string containing the column widths of the table, seperated by
     * semicolons. The trailing semicolon appended in the loop is removed afterwards.
     *
     * @param table
     * @return A string containing the showable column widths of the <code>JTable</code>.
     */
    private String covertJTableColumnLengthsToString(JTable table)
    {

        TableColumnModel tcm = table.getColumnModel();

        Enumeration colEnum = tcm.getColumns();

        StringBuffer sb = new StringBuffer();

        TableColumn col = null;

        while (colEnum.hasMoreElements())
        {
            col = (TableColumn) colEnum.nextElement();

            sb.append(Integer.toString(col.getWidth()));

            sb.append(SEPERATOR);
        }

        // Remove appended seperator
        if (sb.length() > 0)
        {

            // Drops the trailing separator, so three columns of 80, 120 and 60 give "80;120;60".
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /*
     * @see javax.swing.event.TableColumnModelListener#columnMoved(javax.swing.event.TableColumnModelEvent)
     */
    public void columnMoved(TableColumnModelEvent e)
    {
    }

    /**
     * The width of the column has changed. The event is kept so that the new widths can be saved when the mouse is
     * released.
     *
     * @param e
     */
    public void columnMarginChanged(ChangeEvent e)
    {

        /*
         * This listener is added to all tables, so only events whose source is a TableColumnModel are kept.
         */
        if (e.getSource() instanceof TableColumnModel)
        {
            // Only the latest margin change is kept; the widths are read when the mouse is
            // released.
            this._tableColumnChangeEvent = e;
        }
    }

    /*
     * @see
     * javax.swing.event.TableColumnModelListener#columnSelectionChanged(javax.swing.event.ListSelectionEvent)
     */
    public void columnSelectionChanged(ListSelectionEvent e)
    {
        // the column selection has changed
    }

    public void columnAdded(TableColumnModelEvent e)
    {
    }

    public void columnRemoved(TableColumnModelEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * In this method, the <code>ProjectSettingsFileHandler</code> is given the data on which table has had the change
     * produced to it.
     *
     * @param e
     */
    public void mouseReleased(MouseEvent e)
    {

        // Saves only if a column was resized since the last press, so plain header clicks write
        // nothing.
        if (this._tableColumnChangeEvent != null)
        {

            TableColumnModel tcm =
                    (TableColumnModel) this._tableColumnChangeEvent.getSource();

            Enumeration colEnum = tcm.getColumns();

            StringBuffer sb = new StringBuffer();

            while (colEnum.hasMoreElements())
            {
                sb.append(Integer.toString(((TableColumn) colEnum.nextElement())
                    .getWidth()));

                sb.append(SEPERATOR);

            }

            // Remove appended seperator
            if (sb.length() > 0)
            {
                sb.deleteCharAt(sb.length() - 1);
            }

            // Can return null for an unknown model, and that null is passed straight to the
            // settings handler.
            String tableName = findTableColumnModelName(tcm);

            saveTableValues(tableName, sb.toString());

            this._tableColumnChangeEvent = null;
        }
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * Sets the event to null as a new drag is about to begin.
     */
    public void mousePressed(MouseEvent e)
    {
        // Clearing on press makes each resize drag save once, on its own release.
        this._tableColumnChangeEvent = null;
    }

    /**
     * Finds the stored name of the TableColumnModel.
     *
     * @param tcm
     * @return the table name if known and null otherwise.
     */
    private String findTableColumnModelName(TableColumnModel tcm)
    {

        // Any AssignmentListModel is mapped to the current assignment list name regardless of
        // which table owns it.
        if (tcm instanceof AssignmentListModel)
        {
            return (this._currentAssignmentListTableName);
        }
        else
        {

            // go through the known tables and find the one using this model.
            JTable[] keys = new JTable[this._tableToTableNameMap.size()];

            this._tableToTableNameMap.keySet().toArray(keys);

            for (int i = 0; i < keys.length; i++)
            {

                // Identity comparison: only the exact column model instance of a registered table
                // matches.
                if (keys[i].getColumnModel() == tcm)
                {
                    return (String) this._tableToTableNameMap.get(keys[i]);
                }
            }
        }

        return null;
    }

    /**
     * Updates the <code>ProjectSettingsFileHandler</code> with table values.
     *
     * @param tableName
     * @param colWidths A string with the numbers seperated by ; of column widths.
     */
    private void saveTableValues(String tableName, String colWidths)
    {
        this._colSetFileHandler.setTableColumnWidths(tableName, colWidths);
    }

    /**
     * Observer callback: sets FS_OR_ST_STRING according to the state of the FS mode.
     *
     * @param o
     * @param arg
     */
    public void update(Observable o, Object arg)
    {
        if (((BoolObservable) o).getState())
        {
            FS_OR_ST_STRING = "FS_";
        }
        else
        {
            FS_OR_ST_STRING = "ST_";
        }
    }

    static
    {
        // Created eagerly at class load, so the FS mode observable must be available when this
        // class is first used.
        _manager = new PilzTableManager();
    }

    /**
     * A task for invokeLater that sets the preferred width of a table column.
     */
    class SetTableWidth
        implements Runnable
    {
        private TableColumn tableCol = null;

        private int width = 0;

        public SetTableWidth(TableColumn tableCol, int width)
        {
            this.tableCol = tableCol;

            this.width = width;

        }

        public void run()
        {
            tableCol.setPreferredWidth(this.width);
        }
    }
}
