package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.crossreference.AllBlocksSelectedEvent;
import com.dravera.ie.iec.gui.crossreference.AllBlocksSelectedListener;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class FileDetailsPanel extends JPanel {

    private FileDetailsTable _table;

    private TableModel _model;

    private ColumnDefinition _colNameDef;

    /** Definition of the columns. */
    private Vector<ColumnDefinition> _colDefs = new Vector<ColumnDefinition>();

    /** Names of the _colName. */
    private Vector _colNames = new Vector();

    /** Notice about selected & unselected Table */
    private IFileDetailsSelectionObserver _selectionObserver;
    /**Observer for the action performed on the Enter key*/
    private static IEnterActionObserver _enterActionObserver;
    /**Observer for the escape action*/
    private IEscapeActionObserver _escapeActionObserver;

    private boolean _clearSelection;
    /**
     * Not read anywhere in this class.
     */
    private int DATE_COLUMN_POSITION = 3;
    private EventListenerList _listenerList = null;

    //~ Konstruktoren ------------------------------------------------------------------------------------------------

    public FileDetailsPanel(Vector<ColumnDefinition> colDefs) {
        super();
        _colDefs = colDefs;
        // The first column definition is taken as the name column; an empty vector throws here.
        _colNameDef = colDefs.get(0);

        UIManager.getFont("Table.font");

        Enumeration enu = colDefs.elements();

        while (enu.hasMoreElements()) {
            ColumnDefinition cd = (ColumnDefinition) enu.nextElement();
            _colNames.addElement(cd.getTitle());
        }

        _clearSelection = true;
        _listenerList = new EventListenerList();
    }

    //~ Methoden -----------------------------------------------------------------------------------------------------

    /**
     * Initialize the main tab.
     *
     * @param  table  Datamodel
     *
     */
    public void init(Vector table) {
        setLayout(new BorderLayout());

        _model = new DefaultTableModel(table, _colNames) {
                    public boolean isCellEditable(int row, int col) {
                        return false;
                    }

                    public Class getColumnClass(int col) {
                        // With no rows there is no sample value, so the default column class is
                        // used; otherwise row 0 decides the class, and a null there would throw.
                        if (dataVector.size() == 0) {
                            return super.getColumnClass(col);
                        } 
                        return getValueAt(0, col).getClass();
                        
                    }
                };

        _table = new FileDetailsTable(_model);

        _table.setForeground(Color.black);
        _table.setShowGrid(false);
        _table.getSelectionModel().addListSelectionListener(new FileDetailsSelectionListener());
        _table.addFocusListener(new FocusListener());
        _table.addMouseListener(new MouseActionListener());
        _table.addKeyListener(new KeyListener());

        ColumnDefinition dummy = null;
        int k = 0;
        int stringIndex = 0;
        Enumeration enu = _colDefs.elements();

        // The condition k == 0 stops the loop after one pass, so only the first column gets the
        // string renderer.
        while (enu.hasMoreElements() && k == 0) {
            ColumnDefinition cd = (ColumnDefinition) enu.nextElement();
            FileDetailsCellRenderer temp = new FileDetailsCellRenderer();
            _table.getTableUtility().setupStringEditor(cd, temp, null, false, k++);
        }

        _table.setFont(new Font("Dialog", Font.PLAIN, 11));
        
        // Compared by identity with Locale.JAPANESE; an equal but distinct Locale takes the Dialog
        // font.
        if (Application.instance().getApplicationLocale() == Locale.JAPANESE) {
            _table.getTableHeader().setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
        } else {
            _table.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 11));    
        }
        
        BevelBorder border = new BevelBorder(BevelBorder.RAISED,
                                             UIManager.getColor("ToolBar.highlight"),
                                             UIManager.getColor("ToolBar.background"),
                                             UIManager.getColor("ToolBar.darkShadow"),
                                             UIManager.getColor("ToolBar.shadow"));
        JScrollPane scrollPane = new JScrollPane(_table);
        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.getVerticalScrollBar().setFocusable(false);
        scrollPane.setBorder(border);
        
        // keeps key presses such as ENTER from putting cells into edit mode
        Object autoStartsEdit = Boolean.FALSE;

        _table.putClientProperty("JTable.autoStartsEdit", autoStartsEdit);
        add(scrollPane);

        // adjust the colorstate of the rectangle around the selected cell
        _table.setCellRendererFocusLostColour();
       	// The row sorter makes view and model row indices differ, so callers must convert view
       	// indices as getSelectedRows() does.
       	_table.setAutoCreateRowSorter(true);
    }

    /**
     * Gathers the selected rows.
     *
     * @return  Indices of the selected rows.
     */
    public int[] getSelectedRows() {
        int[] indices = _table.getSelectedRows();

        for(int i = 0; i < indices.length; i++)
        {
            // the table is sortable, so view indices are mapped to model indices
        	indices[i]=_table.convertRowIndexToModel(indices[i]); 
        }
        return indices;
    }

    /**
     * Create a string cell.
     *
     * @param  name The text of the cell.
     *
     * @return  The String cell
     */
    public PilzStringCellData createNameCell(String name) {
        return new PilzStringCellData(name);
    }

    /**
     * Creates a NameCell.
     *
     * @param  name  Name of the block.
     * @param  icon  Icon for the block.
     * @param  failsafe True for a failsafe block.
     *
     * @return  The name cell.
     */
    public PilzStringCellData createNameCell(String name, Icon icon, boolean failsafe) {
        return new PrimaryNameCellData(name, icon, Boolean.valueOf(failsafe));
    }

    /**
     * Creates a cell for object properties, like length, calling file, etc.
     *
     * @param   property  The property as a string.
     * @param   columnIndex Index of the column (unused).
     *
     * @return  A NonPrimaryNameCellData used to store this data in a cell.
     */
    public NonPrimaryNameCellData createDetailsCell(String property, int columnIndex) {
        return new NonPrimaryNameCellData(property);
    }

    /**
     * Creates a TimeCell.
     *
     * @param   date  A date object, from this the Time is taken.
     * @param   columnIndex Index of the column (unused).
     *
     * @return  The time cell data.
     */
    public TimeCellData createTimeCell(Date date, int columnIndex) {
        return new TimeCellData(date);
    }

    /**
     * Creates a DateCell.
     *
     * @param   date  A date object, from which the Date(like 07.02.04) is taken.
     * @param   columnIndex Index of the column (unused).
     *
     * @return  A DateCellData object.
     */
    public DateCellData createDateCell(Date date, int columnIndex) {
        return new DateCellData(date);
    }

    /**
     * JTable getter.
     *
     * @return  The table.
     */
    public JTable getTable() {
        return _table;
    }

    /**
     * TableModel getter.
     *
     * @return  The TableModel.
     */
    public TableModel getModel() {
        return _model;
    }

    /**
     * Selects/unselects all rows in the table.
     *
     * @param  select True, if all rows are to be selected, otherwise false.
     *
     */
    public void setTableRowsSelected(boolean select) {
        if (select) {
            _table.selectAll();
        } else {
            _table.clearSelection();
        }
    }

    /**
     * To select only one row in the table as to the current selected block node.
     */
    public void setTableRowSelected() {
        // When more than one row matches, multirow holds the last match and row the first.
        int row = -1;
        int multirow = -1;
        // An empty name matches only rows whose name is empty, so with no block node selected
        // usually nothing gets selected.
        String tempBlkName = new String();
        PGBrowserTree blockTree = PGMainFrame.getBrowserWin().getProjectStructureTree();
        PGTreeNode node = (PGTreeNode) blockTree.getLastSelectedPathComponent();
        boolean isFS = false;

        if (!blockTree.isSelectionEmpty()) {
            if (node instanceof PGBlockNode) {
                final PGBlockNode blkNode = (PGBlockNode) node;
                tempBlkName = blkNode.getName();
                isFS = blkNode.isBlockFS();
            }
        }

        for (int i = 0; i < _table.getRowCount(); i++) {
            // Assumes column 0 always holds a PrimaryNameCellData with a String value; any other
            // cell throws ClassCastException.
            if (tempBlkName.equalsIgnoreCase((String) ((PrimaryNameCellData) _table.getValueAt(i, 0)).getValue())) {
                if (row == -1) {
                    row = i;
                } else {
                    multirow = i;
                }
            }
        }

        // For a non-failsafe block with duplicate names the last matching row is chosen; otherwise
        // the first is.
        if (!isFS && (multirow != -1)) {
            _table.setRowSelectionInterval(multirow, multirow);

            Rectangle cellBounds = _table.getCellRect(multirow, 0, true);
            _table.scrollRectToVisible(cellBounds);
        } else if (row != -1) {
            _table.setRowSelectionInterval(row, row);

            Rectangle cellBounds = _table.getCellRect(row, 0, true);
            _table.scrollRectToVisible(cellBounds);
        }
    }

    /**
     * Selects all failsafe rows in the table.
     *
     */
    public void setFSRowsSelected() {
        setRowsSelectedByMode(true);
    }

    /**
     * Selects all standard rows in the table.
     *
     */
    public void setSTRowsSelected() {
        setRowsSelectedByMode(false);
    }

    /**
     * Sets the observer for Table selection
     *
     * @param  selectionObserver The observer to be set.
     *
     */
    public void setSelectionObserver(IFileDetailsSelectionObserver selectionObserver) {
        _selectionObserver = selectionObserver;
    }

    /**
     * Gets the selection observer.
     *
     * @return  The Observer.
     */
    public IFileDetailsSelectionObserver getSelectionObserver() {
        return _selectionObserver;
    }

    /** 
     * Set the enter action observer.
     * 
     * @param enterActionObserver The observer to be set.
     */
    public void setEnterActionObserver(IEnterActionObserver enterActionObserver) {
        _enterActionObserver = enterActionObserver;
    }
    
    /** 
     * Set the escape action observer.
     * 
     * @param escapeActionObserver The observer to be set.
     */
    public void setEscapeActionObserver(IEscapeActionObserver escapeActionObserver) {
        _escapeActionObserver = escapeActionObserver;
    }
    
    /** 
     * Execute this method in case, the enter key has been pressed.
     */
    public static void enterActionPerformed() {
        if (_enterActionObserver != null) {
            _enterActionObserver.enterActionPerformed();
        }
    }
    
    
    
    
    /** 
     * This method is to select only the first row in the table. 
     * This method is called when JTable gains focus.
     */
    private void selectFirstRowOnly() {
        if (_table.getRowCount() > 0) {
            _table.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Transfer focus to the next focusable component in the focus traversal cycle 
     * when TAB Key is pressed.
      */
    private void transferFocusToNextComponent() {
        _table.transferFocus();
    }

    /**
     * Transfer focus to the previous focusable component in the backward focus traversal cycle 
     * when SHIFT + TAB Key is pressed.
     */
    private void transferFocusToPreviousComponent() {
        _table.transferFocusBackward();
    }
    
    
    /**
     * Selects the rows either by FS or ST modes
     */
    private void setRowsSelectedByMode(boolean blockMode)
    {
     try
     {
        // With an empty table getCellRect returns an empty rectangle; IllegalArgumentException
        // from any selection call is handled by selecting all rows.
        Rectangle cellBounds = _table.getCellRect(0, 0, true);
        _table.scrollRectToVisible(cellBounds);

        _table.clearSelection();

        for (int i = 0, length = _table.getRowCount(); i < length; i++) {
            assert _table.getValueAt(i, 0) instanceof PrimaryNameCellData;

            if (((PrimaryNameCellData) (_table.getValueAt(i, 0))).isFailSafe().booleanValue() == blockMode) {
                _table.addRowSelectionInterval(i, i);
            }
        }

        // Selection events with the adjusting flag are ignored by the listener, so this clears the
        // flag before notifying the observer.
        _table.getSelectionModel().setValueIsAdjusting(false);
        
        // Assumes a selection observer is set; with null this throws NullPointerException.
        if ((isWholeTableSelected()) && (_table.getRowCount() > 0)) {
            getSelectionObserver().wholeTableSelected();
        } else {
            getSelectionObserver().partialTableSelected();
        }
     }
     catch(IllegalArgumentException ex)
     {
        setTableRowsSelected(true);
     }
    }
    
    /**
     * Returns flag, if the whole table is selected or not.
     */
    private boolean isWholeTableSelected()
    {
        return ((getTable().getSelectedRowCount() == getTable().getRowCount()));
    }

     /**
     * Checks, if all Failsafe Blocks are selected or not.
     * 
     * @return If all Failsafe Blocks are selected then <code>true</code> 
     * otherwise <code>false</code>.
     */
    private boolean areAllFSBlocksSelected()
    {
        // True only if the selected rows are exactly the failsafe rows; with no selection the
        // result is false.
        boolean selected = getTable().getSelectedRowCount() != 0;
        
        if (selected) {
            for (int i = 0, length = _table.getRowCount(); i < length; i++) {
                assert _table.getValueAt(i, 0) instanceof PrimaryNameCellData;
                
                if (_table.isRowSelected(i) 
                        != (((PrimaryNameCellData) (_table.getValueAt(i, 0))).isFailSafe().booleanValue())) {
                    return false;
                }
            }
        }
        
        return selected;
    }

    
    /**
     * Checks, if all Standard Blocks are selected or not.
     * 
     * @return If all Standard Blocks are selected then <code>true</code> 
     * otherwise <code>false</code>.
     */
    private boolean areAllSTBlocksSelected()
    {
        // True only if the selected rows are exactly the standard rows; with no selection the
        // result is false.
        boolean selected = getTable().getSelectedRowCount() != 0;
        
        if (selected) {
            for (int i = 0, length = _table.getRowCount(); i < length; i++) {
                assert _table.getValueAt(i, 0) instanceof PrimaryNameCellData;
                
                if (_table.isRowSelected(i) 
                        == (((PrimaryNameCellData) (_table.getValueAt(i, 0))).isFailSafe().booleanValue())) {
                    return false;
                }
            }
        }
        
        return selected;
    }

    
    /** 
     * Executes, when the focus is on whole table. 
     */
    protected void wholeTableSelection()
    {
        checkForSTorFSBlockSelections();
        getSelectionObserver().wholeTableSelected();
    }

    
    /** 
     * Executes, when the focus is on single row. 
     */
    protected void partialTableSelection()
    {
        checkForSTorFSBlockSelections();
        getSelectionObserver().partialTableSelected();
    }
    
    
    /**
     * A private method that checks whether any of the Blocks (std/failsafe) are selected 
     * and subsequently calls a method to fire an event.
     */
    private void checkForSTorFSBlockSelections()
    {
        // Without listeners the row scans below are skipped.
        if (_listenerList.getListenerCount(AllBlocksSelectedListener.class) == 0) {
            return;
        }

        // Exactly one of the codes 0 and 2, and then one of 1 and 3, is always fired, in that
        // order.
        if (areAllFSBlocksSelected()) {
            fireBlocksSelection(new AllBlocksSelectedEvent(_table, 0));
        } else {
            fireBlocksSelection(new AllBlocksSelectedEvent(_table, 2));
        }
        
        if (areAllSTBlocksSelected()) {
            fireBlocksSelection(new AllBlocksSelectedEvent(_table, 1));
        } else {
            fireBlocksSelection(new AllBlocksSelectedEvent(_table, 3));
        }        
    }
    
    
    /**
     * REGISTERS AllBlockSelected listeners
     */
    public void addAllBlocksSelectedListener(AllBlocksSelectedListener listener) {
        _listenerList.add(AllBlocksSelectedListener.class, listener);
    }

    
    /**
     * DE-REGISTERS AllBlockSelected listeners
     */
    public void removeAllBlocksSelectedListener(AllBlocksSelectedListener listener) {
        _listenerList.remove(AllBlocksSelectedListener.class, listener);
    }


    /**
     * NOTIFIES all registered listeners (if any) about a block selection
     */
    public void fireBlocksSelection(AllBlocksSelectedEvent evt) {
        // Guaranteed to return a non-null array
        EventListener[] listeners = _listenerList.getListeners(AllBlocksSelectedListener.class);

        // Notify the listeners first to last
        for (int i = 0; i < listeners.length; ++i) {
            ((AllBlocksSelectedListener) listeners[i]).allBlocksSelected(evt);
        }
    }    
    
    
    //~ Innere Klassen -----------------------------------------------------------------------------------------------

    /**
     * FocusListener to examine the FileDetailsPanel.
     *
     */
    private class FocusListener extends FocusAdapter {
        /*
         * (non-Javadoc)
         *
         * @see java.awt.FocusListener.focusLost(FocusEvent)
         */
        public void focusLost(FocusEvent evt) {
            // Temporary focus losses, such as to a popup, keep the current selection.
            if (!evt.isTemporary()) {
                _clearSelection = true;
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see java.awt.FocusListener.focusGained(FocusEvent)
         */
        public void focusGained(FocusEvent evt) {
            
            // A null opposite component means focus came from outside the application window, so
            // the selection is kept.
            if (evt.getOppositeComponent() != null) {
                if (!evt.isTemporary() && _clearSelection) {
                    selectFirstRowOnly();
                }
            }
        }
    }

    /**
     * MouseListener to get pressed left mouse button.
     *
     */
    private class MouseActionListener extends MouseAdapter {
        /*
         * (non-Javadoc)
         *
         * @see java.awt.event.MouseListener.mousePressed(MouseEvent)
         */
        public void mousePressed(MouseEvent e) {
            // A mouse click selects its own row, so the first-row selection on focus gain is
            // suppressed.
            _clearSelection = false;
        }
    }
    
    /**
     * KeyListener to see whether TAB or SHIFT + TAB is pressed.
     *
     */
    private class KeyListener extends KeyAdapter {
        /*
         * (non-Javadoc)
         *
         * @see java.awt.event.KeyListener.keyPressed(KeyEvent)
         */
        public void keyPressed(KeyEvent e) {

            if (e.getKeyCode() == KeyEvent.VK_TAB) {
               if (e.isShiftDown()) {
                   //Shift and Tab Keys are pressed.
                   transferFocusToPreviousComponent();
                } else {
                    //Only Tab Key is pressed.
                   transferFocusToNextComponent();
               }
               // Consumed so the table's own Tab binding does not move the cell selection as well.
               e.consume();
            }
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                if (_escapeActionObserver != null) {
                    _escapeActionObserver.escapeActionPerformed();
                }
                e.consume();
            }
        }
    }
    
    /**
    * ListSelectionListener for selected rows in the _table.
    *
    */
    private class FileDetailsSelectionListener implements ListSelectionListener {
        
        public void valueChanged(ListSelectionEvent e) {
        
            // Only the final event of a selection change is handled.
            if (e.getValueIsAdjusting())
            {
               return;
            }
            
            // no observer has been set yet
            if (getSelectionObserver() == null)
            {
               return;
            }
    
            if (isWholeTableSelected()) {
               wholeTableSelection();
            } else {
               //Not all the blocks are selected
               partialTableSelection();
            }
        }
    }

}
