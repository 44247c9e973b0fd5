/*
 * Extends JTable into an editable grid that adds a row-number header, clipboard cut/copy/paste of
 * tab- and newline-separated text, row insert and delete within minimum and maximum row counts,
 * column sorting, find/replace and undo. Every edit goes through the IPilzTableModel held in
 * _model. Paste, delete and row deletion record their edits inside a named transaction of the
 * table's own TableUndoMgr, which saves and restores the selection around each undo and redo.
 * Selection changes pass through changeSelection, setRowSelectionInterval and valueChanged, which
 * refresh the row header and move highlight entries out of the selected rows. setupTable attaches
 * the row header and corner to the enclosing scroll pane, and setupColumnAt or its setup*Editor
 * wrappers bind editors, renderers and widths to each column.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.IHighlightParam;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.text.IFindListener;
import com.dravera.ie.iec.gui.common.text.TextUtilities;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.SymbolTableHeaderUI;
import com.dravera.ie.iec.gui.undo.Transaction;
import com.dravera.ie.iec.gui.undo.UndoCellEditingStopped;
import com.dravera.ie.iec.gui.undo.UndoCellEdittingStarted;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoPGTableSetValue;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableSelection;
import com.dravera.ie.iec.gui.undo.UndoUtils;
import com.dravera.ie.swing.gui.cutcopypaste.IPilzCutCopy;
import com.dravera.ie.swing.gui.cutcopypaste.PilzCutCopyAdapter;
import com.dravera.ie.swing.gui.cutcopypaste.PilzCutCopyHandler;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItemUI;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea;
import com.dravera.ie.swing.gui.generictablemerge.actions.ActionHandler;
import com.dravera.ie.swing.gui.generictablemerge.columnheader.PilzGenericTableHeader;
import com.dravera.ie.swing.gui.generictablemerge.dialogs.PilzGenericTableInsertRowsDialog;
import com.dravera.ie.swing.gui.generictablemerge.dialogs.PilzGenericTableSortDialog;
import com.dravera.ie.swing.gui.generictablemerge.editors.EachRowEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.ModifedListenerLimitedDocument;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzFormattedStringCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzNumberCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableUI;
import com.dravera.ie.swing.gui.generictablemerge.renderers.IPilzTableCellRenderer;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableBooleanRenderer;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableNumberRenderer;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzNumberCellRenderer;
import com.dravera.ie.swing.gui.generictablemerge.rowheader.PilzGenericRowHeader;
import com.dravera.ie.swing.gui.generictablemerge.rowheader.PilzGenericTableUpperLeftComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.plaf.TableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * One instance serves as its own cut/copy target, list-selection source, change-event listener,
 * focus listener, help handler, editable table and find target, so the same object is handed to
 * each of those collaborators.
 */
public class PilzGenericTable extends JTable implements IPilzCutCopy, IPilzListSelection, IPilzChangeEventListener, FocusListener, IPilzHelpHandler, IEditableTable, IFindListener{

    /**
     * Returned by getUIClassID, so a UIManager lookup uses this key instead of JTable's default UI
     * key.
     */
    protected static final String uiClassID = "PilzGenericTableUI";
    /**
     * Cached by getScrollPane. changeSelection and changeColumnSelection refresh the row header
     * only once this is non-null, and focusGained repaints it.
     */
    protected JScrollPane _scroll;
    protected PilzGenericRowHeader _rowHeader;

    protected boolean _showRowNumbers;

    protected IPilzTableSorter _sorter;


    /**
     * Stays 0 until setMaxAllowedRows or setupTable assigns it. It caps how many rows paste may
     * add, gates the insert-row handlers, and stops moveToNextCell from appending rows.
     */
    protected int _maxRowsAllowed;

    /**
     * handleTableDeleteRows refuses a partial delete that would leave fewer rows than this.
     */
    protected int _minRowsAllowed;

    /**
     * Re-read in setupTable and canPaste, so each paste works against the current system
     * clipboard.
     */
    protected Clipboard _system = Toolkit.getDefaultToolkit().getSystemClipboard();

    /**
     * Last text copy placed on the clipboard. It is passed as both contents and owner, and
     * getTransferableComponent returns it (null before the first copy).
     */
    protected StringSelection _stsel;

    /**
     * The constructor sets the cut, paste and delete flags from model editability. canCut,
     * canDelete and canPaste also check editability again on every call.
     */
    protected boolean _canCopy = true;

    protected boolean _canCut = true;
    protected boolean _canPaste = true;
    protected boolean _canDelete = true;

    public static final String EDIT_ENDING_ACTION = "editEndingAction";

    /**
     * Set by initJavaVersion and read by hackFocusForEditorComponent. It stays false until
     * initJavaVersion runs.
     */
    protected boolean preMerlin;

    protected int _listSelectionMode;

    /**
     * Registered as a listener on the row selection model by setListSelectionHandler. copy, paste,
     * delete and the row handlers take their selected row indices from it.
     */
    protected IPilzListSelectionHandler _listSelectionHandler;

    /**
     * The same model handed to the JTable constructor. It is kept typed as IPilzTableModel for the
     * insert, delete and editability calls.
     */
    protected IPilzTableModel _model;

    private ActionHandler _actionHandler;

    /**
     * Maps Integer column index to ColumnDefinition. It is filled by bindColDefinitionToIndex from
     * setupColumnAt.
     */
    protected Map _columnsDefinitions;

    /**
     * A single renderer shared by every string, formatted-string and row-level column set up
     * without its own renderer. It is created on first need.
     */
    protected IPilzTableCellRenderer _cashedStringCellRenderer = null;

    protected int _CHAR_WIDTH;

    /**
     * Built lazily by getMainPopupMenu and then reused.
     */
    private PilzPopupMenu menu;

    protected MouseListener _mouseListener;

    // stores the highlighted rows, key = rowNumber [0,1,2,...]; value = IHighlightParam
    protected Map _highlightedRows = new HashMap();
    
    protected boolean _lotusNotesRowLAF = false;

    protected int[] _selectedCols;

    protected int[] _selectedRows;

    protected int _selectedRow;

    protected int _selectedColumn;

    /**
     * Set true while the insert and sort dialogs are open and on a temporary focus loss.
     * focusGained sets it back to false.
     */
    private boolean _isTableSelectionUser = false;

    /**
     * An empty tag or location makes launchHelp defer to the top-level ancestor when that ancestor
     * is a help handler.
     */
    protected String _helpTag = "";

    protected String _helpLocation = "";
    /**
     * View selection mode constants.
     */
    protected int _selectionMode = CELL_SELECTION_MODE;// set the default selection mode

    public final static int COLUMN_SELECTION_MODE = 1;
    public final static int ROW_SELECTION_MODE = 2;
    public final static int CELL_SELECTION_MODE = 3;
    public final static int FULL_SELECTION_MODE = 4;

    /**
     * Error IDs for handleTableError, turned into messages by getErrorStringGivenID.
     */
    public final static int FIRE_MAX_ALLOWED_ROWS_REACHED = 0;
    public final static int FIRE_MIN_ALLOWED_ROWS_REACHED = 1;
    public final static int FIRE_TABLE_READONLY_STATE = 2;

    /**
     * setupTable assigns this to _maxRowsAllowed on every call.
     */
    protected final static int MAX_ROWS_IN_TABLE = 2000;

    /**
     * Maps Integer row index to a pixel height. getMaxHeightForRow falls back to getRowHeight when
     * a row has no entry.
     */
    protected HashMap _eachRowMaxHeight = new HashMap();

    /**
     * Maps Integer row index to a column index. getMaxHeightColumnForRow falls back to 0 when a
     * row has no entry.
     */
    protected HashMap _eachRowMaxHeightColumn = new HashMap();
    /**
     * Set by getNewSelection when the clipboard needs more rows than the maximum allows. paste
     * then shows the max-rows warning after writing what fits.
     */
    protected boolean errorOcurred;

    private JTextComponent currentTextComponent;

    /**
     * Number of target rows computed by getNewSelection for the current paste. paste resets it to
     * -1 before each attempt.
     */
    protected int pasteAbleRegion;

    private boolean _isDisposing;

    /**
     * Bound to this table through the inner class, so undo and redo can save and restore this
     * table's selection.
     */
    private UndoMgr _tableUndoManager = new TableUndoMgr();

    /**
     * When set to true, valueChanged will not update the row headers
     */
    private boolean isUpdateRowHeadersSuspended = false;


    /**
     * Highlighters that were removed from the currently selected rows; they are
     * set back at the next selection change (see handleSelectionHighlight).
     */
    private ArrayList removedHighlightParams = new ArrayList();	//stores IHighlightParam's
    
    /**
     * Taken from the look-and-feel "Menu.font" entry. BOLD_TABLE_FONT copies its name and size in
     * bold.
     */
    public static final Font NORMAL_TABLE_FONT = UIManager.getFont("Menu.font");

    public static final Font BOLD_TABLE_FONT = new Font(NORMAL_TABLE_FONT.getName(), Font.BOLD, NORMAL_TABLE_FONT.getSize());
    /**
     *
     * @param model  the table model
     * @param columnCount number of columns on this table
     * @param showRowNumbers should the table display row numbers
     *
     */
    private PilzGenericTable(IPilzTableModel model, int columnCount, boolean showRowNumbers) {
        // The anonymous selection model calls fireValueChanged after each setSelectionInterval.
        // DefaultListSelectionModel fires on its own only when the selection actually changes, so
        // re-selecting the same interval still reaches valueChanged and the row header. Passing a
        // null column model makes JTable call createDefaultColumnModel, so the table starts with a
        // PilzGenericTableColumnModel.
        super(model,null,new DefaultListSelectionModel(){
            public void setSelectionInterval(int index0,int index1){
                super.setSelectionInterval(index0,index1);
                super.fireValueChanged(index0,index1);
            }
       });
        // Row selection is already allowed by default. Allowing column selection as well lets the
        // table select single cells and rectangular blocks.
        this.setColumnSelectionAllowed(true);

        this._model = model;
        // createActionHandler binds into this component's action and input maps. An override of it
        // runs here, before any subclass field initializers.
        setActionHandler(createActionHandler());
        ((IPilzTableModel) this.getModel()).setTable(this);

        this._canCopy = true;

        // A read-only model gets the grid-less, zero-spacing look, and cut, paste and delete are
        // switched off. Copy stays enabled in both branches.
        if (!model.isEditable()) {
            // Lotus Notes style LAF for a non editable table
            setLotusNotesRowLAF(true);
            this._canCut = false;
            this._canPaste = false;
            this._canDelete = false;
        }
        else{
            setLotusNotesRowLAF(false);
            this._canCut = true;
            this._canPaste = true;
            this._canDelete = true;
        }
        setModel(getModel());

        setFont(NORMAL_TABLE_FONT);

        // Fixed row height in pixels. setRowHeight(int, int) below changes single rows.
        setRowHeight(24);

        // Sized to the column count, since one definition is expected per column.
        _columnsDefinitions = new HashMap(columnCount);

        // The table listens to its own focus so focusGained and focusLost can refresh the row
        // header.
        addFocusListener(this);
        setShowRowNumbers(showRowNumbers);

        // The public constructor replaces this handler through createListSelectionHandler.
        // setListSelectionHandler removes the old listener first, so only one handler stays
        // registered.
        setListSelectionHandler(new PilzListSelectionHandler(this));

    }

    /**
     * Empty help strings make launchHelp defer to the top-level help handler.
     */
    public PilzGenericTable(IPilzTableModel model, boolean showRowNumbers) {
       this(model,showRowNumbers,"", "");
   }

    /**
     * @param model
     * @param showRowNumbers
     * @param helpTag - String
     * @param helpLocation - String
     */
     public PilzGenericTable(IPilzTableModel model, boolean showRowNumbers, String helpTag, String helpLocation) {
          // The column count is taken from the model, so it sizes _columnsDefinitions.
          this(model, model.getColumnCount(), showRowNumbers);
          setHelpTag(helpTag);
          setHelpLocation(helpLocation);
          model.setTable(this);
          // The overridable factory lets a subclass supply its own handler in place of the one the
          // private constructor installed.
          setListSelectionHandler(createListSelectionHandler());
          // With this set, the first key typed into a cell moves focus into the editor.
          // processPilzKeyBindings relies on it before it selects the editor text and requests
          // focus.
          super.setSurrendersFocusOnKeystroke(true);
          // Empty here. It is a hook for subclasses.
          initEditingTerminator();
     }


    /**
     * Walks up the parent chain, passing the JViewport that directly holds the table, until it
     * finds a JScrollPane. If none exists it wraps the table in a new JScrollPane, which reparents
     * the table. The result is never null and is cached in _scroll.
     */
    protected JScrollPane getScrollPane() {
        Component aScroll = this;
        JScrollPane scroll = null;
        while (scroll == null) {
            aScroll = aScroll.getParent();
            if (aScroll instanceof JScrollPane) {
                scroll = (JScrollPane) aScroll;
            }
            if (aScroll == null) {
                break;
            }
        }
        if (scroll == null) {
            scroll = new JScrollPane(this);
        }
        this._scroll = scroll;
        return scroll;
    }

    /**
     * Returns the row under the viewport's view position. rowAtPoint gives -1 there when the table
     * has no rows.
     */
    public int getTopVisibleRow() {
        JScrollPane scroll = getScrollPane();
        if (scroll == null) {
            return 0;
        }
        else {
            return rowAtPoint(scroll.getViewport().getViewPosition());
        }
    }

    /**
     * The point lies at view y plus extent height, the first pixel below the visible area. With
     * 24-pixel rows, the view at 0 and a 240-pixel extent, it is y 240, which gives row 10. When
     * that point is past the last row, the last row index is returned.
     */
    public int getBottomVisibleRow() {
        JScrollPane scroll = getScrollPane();
        if (scroll == null) {
            return getRowCount() - 1;
        }
        else {
            int top = (int) scroll.getViewport().getViewPosition().getY();
            top += scroll.getViewport().getExtentSize().getHeight();
            Point atPos = new Point(0, top);
            int retVal = rowAtPoint(atPos);
            if (retVal > -1) {
                return retVal;
            }
            else {
                return getRowCount() - 1;
            }
        }
    }

    /**
     * Wires the table into its scroll pane. It listens to viewport changes, installs the
     * row-number header in its own viewport and the upper-left corner component, registers the
     * cut/copy adapter and refreshes the clipboard reference.
     */
    public void setupTable() {
        PilzGenericTable table = this;
        _scroll = getScrollPane();
        PilzChangeListener listener = new PilzChangeListener(this);
        this._scroll.getViewport().addChangeListener(listener);
        if (this._scroll == null) {
                System.out.println("PilzGenericTable.java : ");
                System.out.println("This table needs to be in a scroll pane!");
                return;
        }


        // This overwrites any earlier setMaxAllowedRows call, so a custom maximum has to be set
        // after setupTable.
        _maxRowsAllowed = MAX_ROWS_IN_TABLE;
        JViewport _rowHeaderViewport = new JViewport();
        _rowHeader = new PilzGenericRowHeader(this);
        _rowHeaderViewport.setView(_rowHeader);
        this._scroll.setRowHeaderView(_rowHeaderViewport);


        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(true);

        PilzGenericTableUpperLeftComponent uplc = new PilzGenericTableUpperLeftComponent(table);
        this._scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, uplc);
     // Register the cut / copy adapter with the table.
        new PilzCutCopyAdapter(this);

        _system = Toolkit.getDefaultToolkit().getSystemClipboard();
    }


    public IPilzTableSorter getSorter() {
        return this._sorter;
    }

    public boolean isLotusNotesRowLAF() {  return false; }

    /**
     * true removes the grid and the intercell spacing; false restores 1-pixel spacing with the
     * grid shown.
     */
    public void setLotusNotesRowLAF(boolean newValue){
        if (newValue) setIntercellSpacing(new Dimension(0,0));
        else setIntercellSpacing(new Dimension(1, 1));
         _lotusNotesRowLAF = newValue;
         setShowGrid(!newValue);
    }

    public boolean getShowVerticalLines(){
        return true;
    }

    public boolean getShowHorizontalLines(){
        return true;
    }


    public int getMaxAllowedRows() {
        return this._maxRowsAllowed;
    }
    public void setMaxAllowedRows(int maxAllowed) {
        this._maxRowsAllowed = maxAllowed;
    }

    public int getMinAllowedRows() {
        return this._minRowsAllowed;
    }
    public void setMinAllowedRows(int minAllowed) {
        this._minRowsAllowed = minAllowed;
    }

    public PilzGenericRowHeader getRowHeader() {
        return this._rowHeader;
    }

    public boolean isShowRowNumbers() {
        return this._showRowNumbers;
    }
    public void setShowRowNumbers(boolean iShowRowNumbers) {
        this._showRowNumbers = iShowRowNumbers;
    }

    public int getSelectionMode() {
        return this._selectionMode;
    }
    /**
     * Overrides JTable.setSelectionMode. It only stores one of the view constants and leaves both
     * selection models' modes alone. The row model's mode comes from getListSelectionMode.
     */
    public void setSelectionMode(int n) {
        this._selectionMode = n;
    }

    /**
     * Overrides JComponent.getUI
     * @return ComponentUI
     */
    public TableUI getUI() {
        return (TableUI) ui;
    }
    public String getUIClassID() {
        return uiClassID;
    }

    /*
     *  ****************************************
     *           VISUAL CORRECTIVE METHODS
     *  ****************************************
     */
    public void setUI(PilzGenericTableUI i_table) {
        // Skips the reinstall when the same delegate instance is passed again.
        if (this.ui != i_table) {
            super.setUI(i_table);
            repaint();
        }
    }

    //we have to make sure that all sub components in this table get their UI updated too
    public void updateUI() {
        // Casts the column model and each column, so this works only while the column model and
        // its columns are the Pilz types. Each column's renderer, editor and header renderer is
        // updated, then JTable's default renderers and editors keyed by class.
        PilzGenericTableColumnModel cm = (PilzGenericTableColumnModel) this.getColumnModel();
        PilzGenericTableColumn column = null;
        Object subObj = null;
        for (int i = 0; i < cm.getColumnCount(); i++) {
            column = (PilzGenericTableColumn) cm.getColumn(i);
            subObj = column.getCellRenderer();
            updateSubComponentUI(subObj);
            subObj = column.getCellEditor();
            updateSubComponentUI(subObj);
            subObj = column.getHeaderRenderer();
            updateSubComponentUI(subObj);
        }
        //get default renderers
        Enumeration elems = defaultRenderersByColumnClass.elements();
        while (elems.hasMoreElements()) {
            updateSubComponentUI(elems.nextElement());
        }
        //get default editors
        elems = defaultEditorsByColumnClass.elements();
        while (elems.hasMoreElements()) {
            updateSubComponentUI(elems.nextElement());
        }
        // getTableUI's static return type is TableUI, so this call binds to JTable.setUI(TableUI),
        // not to the PilzGenericTableUI overload above. Each call installs a new delegate instance
        // rather than one looked up through getUIClassID.
        setUI(getTableUI());
        this.resizeAndRepaint();

    }
    /**
     * Subclasses override this to supply another delegate. Each call creates a new instance.
     */
    public TableUI getTableUI() { return new PilzGenericTableUI(); }


    /**
     * For an IPilzCellEditor the editor component is updated instead of the editor object. null
     * and non-JComponent results are skipped.
     */
    protected void updateSubComponentUI(Object o) {
        if (o == null) {
            return;
        }
        Component c = null;
        if (o instanceof Component) {
            c = (Component) o;
        }
        if (o instanceof IPilzCellEditor) {
            c = ((IPilzCellEditor) o).getComponent();
        }
        if (c != null && c instanceof JComponent) {
            ((JComponent) c).updateUI();
        }
    }


    /*  ****************************************
     *        COMPONENT STRUCTURE METHODS
     *  **************************************** */
    protected JTableHeader createDefaultTableHeader() {
        // The header is built on the current column model and then linked back to this table.
        JTableHeader h = new PilzGenericTableHeader(this.columnModel);
        h.setTable(this);
        return h;
    }

    /**
     * Called by the JTable constructor because the constructor passes a null column model.
     */
    protected TableColumnModel createDefaultColumnModel() {
        return new PilzGenericTableColumnModel();
    }

    /**
     * Removes every column and adds one PilzGenericTableColumn per model column, with model index
     * i. Editors, renderers, widths and titles applied by setupColumnAt are lost whenever this
     * runs, so column setup has to be repeated afterwards.
     */
    public void createDefaultColumnsFromModel() {
        TableModel m = getModel();
        if (m != null) {
            // Remove any current columns
            PilzGenericTableColumnModel cm = (PilzGenericTableColumnModel) getColumnModel();
            while (cm.getColumnCount() > 0) {
                cm.removeColumn(cm.getColumn(0));
            }


            // Create new columns from the data model info
            for (int i = 0; i < m.getColumnCount(); i++) {
                PilzGenericTableColumn pilzColumn = new PilzGenericTableColumn(i);
                addColumn(pilzColumn);


            }
        }
    }
     /**
      * The shared "TEXT_HIGHLIGHTED" state is true exactly while some column is selected.
      */
     public void columnSelectionChanged(ListSelectionEvent e) {
        super.columnSelectionChanged(e);
        if (getSelectedColumn() != -1){
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
        }
        else {
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
        }
     }


    /**
     * Unlike JTable, a toggle without extend selects just the clicked cell; see
     * changeSelectionModel. The row header is refreshed only once _scroll has been set.
     * Afterwards, highlights are moved out of the span from the first to the last selected row.
     */
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        // set the selection model


        ListSelectionModel rsm = this.getSelectionModel();
        ListSelectionModel csm = this.getColumnModel().getSelectionModel();
        int columnCount = this.getSelectedColumnCount();


        changeSelectionModel(rsm, rowIndex, toggle, extend);
        changeSelectionModel(csm, columnIndex, toggle, extend);


        // scroll the new lead cell into view
        if (getAutoscrolls()) {

            // includeSpacing false scrolls to the cell's content area only.
            Rectangle cellRect = getCellRect(rowIndex, columnIndex, false);
            if (cellRect != null) {
                scrollRectToVisible(cellRect);
			}
        }

        if(_scroll != null)  _rowHeader.updateRowHeaders();


        // The whole span between the first and last selected row loses its highlights, including
        // gaps. For example, selected rows 2 and 7 clear highlights on rows 2 to 7.
        int[] newSelR = getSelectedRows();
        if (newSelR.length > 0)
                handleSelectionHighlight(newSelR[0], newSelR[newSelR.length -1], false);
    }
    /**
     * Changes only the column selection. It scrolls to row 0 of the column, since no row is
     * involved.
     */
    public void changeColumnSelection(int columnIndex, boolean toggle, boolean extend) {
        ListSelectionModel csm = this.getColumnModel().getSelectionModel();

        changeColumnSelectionModel(csm, columnIndex, toggle, extend);

        // scroll the new lead cell into view
        if (getAutoscrolls()) {
            Rectangle cellRect = getCellRect(0, columnIndex, false);
            if (cellRect != null) {
                scrollRectToVisible(cellRect);
            }

        }

        if(_scroll != null)  _rowHeader.updateRowHeaders();

    }

    /**
     * Unlike changeSelectionModel, a toggle without extend adds the index to the existing column
     * selection.
     */
    private void changeColumnSelectionModel(ListSelectionModel sm, int index, boolean toggle, boolean extend) {
        if (extend) {
            if (toggle) {
                sm.setAnchorSelectionIndex(index);
            }
            else {
                sm.setLeadSelectionIndex(index);
            }
        }
        else {
            if (toggle) {
                sm.addSelectionInterval(index, index);
            }
            else {
                sm.setSelectionInterval(index, index);
            }
        }
    }


    /**
     * extend with toggle moves the anchor, extend alone moves the lead, and anything else selects
     * just the index.
     */
    private void changeSelectionModel(ListSelectionModel sm, int index, boolean toggle, boolean extend) {
        if (extend) {
            if (toggle) {
                sm.setAnchorSelectionIndex(index);
            }
            else {
                sm.setLeadSelectionIndex(index);
            }
        }
        else {
            sm.setSelectionInterval(index, index);
        }
    }


    /**
     * While a string editor is active, only its text is selected. Otherwise the lead cell and
     * scroll position are saved, everything is selected, and the old row and column are re-added
     * so the lead returns to them. With no prior selection those indices are -1, which
     * addSelectionInterval ignores.
     */
    public void selectAll() {
    	if (isEditing()){
    		TableCellEditor c;
    		c = getCellEditor();
    		if (c instanceof PilzStringCellEditor) {
    			((JTextField) ((PilzStringCellEditor) c).getComponent()).selectAll();
    			return;
    		}
    	}
    	int row = getSelectedRow();
    	int column = getSelectedColumn();
    	Point p = null;
		if(getScrollPane()!=null){
			p = getScrollPane().getViewport().getViewPosition();

		}
    	// Auto-scrolls to the top-left cell. That is why the saved view position is restored
    	// afterwards.
    	this.changeSelection(0, 0, false, false);
    	super.selectAll();
    	// keep the previous lead cell and scroll position
    	ListSelectionModel rsm = this.getSelectionModel();
	    ListSelectionModel csm = this.getColumnModel().getSelectionModel();
		rsm.addSelectionInterval(row, row);
		csm.addSelectionInterval(column, column);
		getRowHeader().updateRowHeaders();
		if (p!=null){
            getScrollPane().getViewport().setViewPosition(p);

		}
    }

    /**
     * Extends the selection from the lead cell to the bottom-right cell. For example, a lead at
     * (3, 1) in a 10×4 table selects rows 3 to 9 and columns 1 to 3. The addSelectionInterval
     * calls then put the lead on the last row and column. With nothing selected, only those last
     * indices are added.
     */
    public void selectAllCellsEnd() {
        int r = getSelectedRow();
        int c = getSelectedColumn();

        if (r >= 0 && c >= 0 && getRowCount() > 0 && getColumnCount() > 0) {
            setRowSelectionInterval(r, (getRowCount() - 1));
            setColumnSelectionInterval(c, (getColumnCount() - 1));
        }

		ListSelectionModel rsm = this.getSelectionModel();
		ListSelectionModel csm = this.getColumnModel().getSelectionModel();
		rsm.addSelectionInterval(getRowCount() - 1, getRowCount() - 1);
		csm.addSelectionInterval(getColumnCount() - 1, getColumnCount() - 1);
		getRowHeader().updateRowHeaders();
    }

    /**
     * Mirror of selectAllCellsEnd: rows 0 to r and columns 0 to c are selected, and the lead is
     * moved to row 0, column 0.
     */
    public void selectAllCellsHome() {
        int r = getSelectedRow();
        int c = getSelectedColumn();
        if (r >= 0 && c >= 0 && getRowCount() > 0 && getColumnCount() > 0) {
            setRowSelectionInterval(r, 0);
            setColumnSelectionInterval(c, 0);
        }
		ListSelectionModel rsm = this.getSelectionModel();
		ListSelectionModel csm = this.getColumnModel().getSelectionModel();
		rsm.addSelectionInterval(0, 0);
		csm.addSelectionInterval(0, 0);
		getRowHeader().updateRowHeaders();
    }

    /**
     * Scrolls one block, clamped to the scrollbar maximum, and moves the selection down by the
     * number of whole rows visible (visible amount / row height). For example, with 30 rows, row
     * 15 selected and 240/24 = 10 visible rows, row 25 is selected first. Only 4 rows remain below
     * it, fewer than 10, so the selection jumps to row 29.
     */
    public void pageDownAction() {
        JScrollBar vsb = this.getScrollPane().getVerticalScrollBar();
        int row = getSelectedRow();
        int v = vsb.getValue();
        v += vsb.getBlockIncrement(1);
        int visibleRows = vsb.getVisibleAmount() / getRowHeight();
        if (v > vsb.getMaximum()) {
            v = vsb.getMaximum();
        }
        vsb.setValue(v);
        getSelectionModel().setSelectionInterval(row + visibleRows, row + visibleRows);
        int rowsToLastRow = this.getRowCount() - this.getSelectedRow()-1;
        if (rowsToLastRow < visibleRows) {
         this.changeSelection(this.getRowCount()-1, this.getSelectedColumn(), false, false);
        }

    }

    public boolean canCopy() {
        return this._canCopy;
    }

    public void setCanCut(boolean canCut) {
        this._canCut = canCut;
    }

    public void setCanCopy(boolean canCopy) {
        this._canCopy = canCopy;
    }

    /**
     * Highlights are handled before the selection changes, so the rows about to be selected lose
     * theirs first.
     */
    public void setRowSelectionInterval(int index0, int index1) {
        handleSelectionHighlight(index0, index1, false);

        super.setRowSelectionInterval(index0, index1);
    }

    /**
     * Unless reset is true, the highlighters taken from the previous selection are put back first;
     * reset drops them for good. The highlighters of rows index0 to index1 are then removed and
     * remembered. When index0 exceeds index1 nothing is removed.
     */
    public void handleSelectionHighlight(int index0, int index1, boolean reset) {
        //called from above method, and also can be called to reset the highlights.

        if (!reset)
            for (int i=0; i<removedHighlightParams.size(); i++){
                highlight((IHighlightParam) removedHighlightParams.get(i));
            }

        removedHighlightParams = new ArrayList();

        for (int i=index0; i<=index1; i++){
                IHighlightParam param = removeHighlighter(i);
                if (param != null)
                    removedHighlightParams.add(param);
        }

    }


    public void setCanPaste(boolean canPaste) {
        this._canPaste = canPaste;
    }

    /**
     * copy and delete each check their own flag again. delete resets the cells to their renderer
     * defaults, not to empty.
     */
    public void cut(){
        if (!canCut())
            return;
        copy();
        delete();
    }

    /**
     * Three sources feed the clipboard: the selected text of an active string editor (empty when
     * none), the value of any other active editor, or the selected cells. Cells are copied row by
     * row with tabs between columns and a newline after every row, including the last. For
     * example, cells a, b / c, d give "a\tb\nc\td\n". Row indices come from the list-selection
     * handler.
     */
    public void copy() {
        if (!canCopy())
            return;

        StringBuffer sb = new StringBuffer();

        if (isEditing()) {
            IPilzCellEditor editor = (IPilzCellEditor)getCellEditor();
            if (editor instanceof PilzStringCellEditor){
                    String tmp = ((JTextField)((PilzStringCellEditor) editor).getComponent()).getSelectedText();
                    if (tmp == null)
                        tmp = "";
                    sb.append(tmp);
                    _stsel = new StringSelection(sb.toString());
                    _system.setContents(_stsel, _stsel);

                    PilzCutCopyHandler._pasteEnabled.setState(true);
            } else if (editor.getCellEditorValue() != null) {
                sb.append(editor.getCellEditorValue().toString());
                _stsel = new StringSelection(sb.toString());
                _system.setContents(_stsel, _stsel);
                PilzCutCopyHandler._pasteEnabled.setState(true);
            }
        } else if (getRowCount() > 0) {
            String tmp = "";
            int colCnt = getSelectedColumnCount();
            int rowCnt = getSelectedRowCount();
            int[] sRows = getListSelectionHandler().getSelectedRows();
            int[] sCols = getSelectedColumns();
            for (int x = 0; x < rowCnt; x++) {
                    for (int y = 0; y < colCnt; y++) {
                            tmp = getValueAt(sRows[x], sCols[y]).toString();
                            sb.append(tmp);
                            if (y<colCnt-1){
                                sb.append("\t");
                            }
                    }
                    sb.append("\n");
            }
            _stsel = new StringSelection(sb.toString());
            _system.setContents(_stsel, _stsel);
            PilzCutCopyHandler._pasteEnabled.setState(true);
        }

    }

    //test whether the values in a row are blank
    public boolean isRowBlank(int row, int numberOfCellsToTest, int startCol) {
        // A cell is non-blank when its value's trimmed text is non-empty. The cell being edited
        // with a text editor also counts its uncommitted editor text. Testing zero cells returns
        // true.
        boolean rowIsBlank = true;

        for (int col = startCol; col < numberOfCellsToTest + startCol; col++) {



            String s = getValueAt(row, col).toString();
            if (s != null) {
                    if (s.trim().length() > 0) {
                            return false;
                    }
            }
            if (getEditingRow() == row && getEditingColumn() == col
                    && getEditorComponent() instanceof JTextComponent) {
                    s = ((JTextComponent) getEditorComponent()).getText();
                    if (s != null) {
                            if (s.trim().length() > 0) {
                                    return false;
                            }
                    }
            }
        }

        return rowIsBlank;
    }

    /**
     * Counts consecutive blank rows from startRow downward, testing at most the columns that exist
     * right of startCol. For example, in a 5-column table with startCol 3 and 4 cells requested,
     * only 2 cells per row are tested. It returns 0 when startCol is past the last column or
     * startRow itself is not blank.
     */
    protected int correctForBlankRows(int startRow, int numberCellsToTest, int startCol) {
        int counter = 0;
        int startRowCounter = startRow;
        int numberCellsToTestCorrected = -1;
        if (startCol >= getColumnCount()) {
            return 0;
        }
        if (numberCellsToTest + startCol <= getColumnCount()) {
            numberCellsToTestCorrected = numberCellsToTest;
        }
        else {
            numberCellsToTestCorrected = this.getColumnCount() - startCol;
        }

        for (int i = startRowCounter; i < this.getRowCount(); i++) {

            if (isRowBlank(i, numberCellsToTestCorrected, startCol)) {
                counter++;
            }
            else {
                return counter;
            }
        }
        //in case no rows were found
        return counter;
    }

     /**
      * Precondition: at least one row must be selected, otherwise indexing the empty array throws.
      */
     private int lastSelectedRow() {
        int[] newSelectionArray = getListSelectionHandler().getSelectedRows();
        return newSelectionArray[newSelectionArray.length - 1];
    }

    /**
     * The transaction is opened before the permission check, so an early return has to dispose it.
     * When the table is empty nothing is pasted, and the empty transaction is still ended.
     */
    public void paste() {


		getUndoManager().beginTransaction("Paste");
        pasteAbleRegion = -1;

        if (!canPaste()) {
            getUndoManager().disposeCurrentTransaction();
            return;
        }

        if (this.getRowCount() > 0) {
            errorOcurred = false;
            Vector newRows = null;
            String newString = null;
            try {
                    // The clipboard text is split into lines here. getNewSelection reads and
                    // splits it again while it grows the table and rebuilds the selection.
                    newString = (String) _system.getContents(this).getTransferData(DataFlavor.stringFlavor);

                    newRows = getRowsFromString(newString);

                    this.getPilzTableModel();
                    int[] newSel = getNewSelection();
                    Vector cellDataVector = null;
					int selRow = getListSelectionHandler().getSelectedRows()[0];
                    int selCol = getSelectedColumns()[0];


                    for (int r = 0; r < newSel.length; r++) {

                        // Target row r receives the r-th copied line.
                        String newRow = (String) newRows.get(r);
                        if (isEditing()) {

                            // Pasting into an active text field inserts only the first line. The
                            // text replaces the field's selection, fills a blank field, or is
                            // inserted at the caret.
                            if (isEditingCellAJTextField()) {
                            	Object cellData = ((IPilzCellEditor) getCellEditor()).getComponent();
                                JTextField tf = (JTextField) cellData;

                                    if (newRow == null)
                                        newRow = "";
                                    if (tf.getSelectedText()!=null  && tf.getSelectedText().length()!= 0){
                                        tf.replaceSelection(newRow);
                                    } else if (tf.getText().trim().length()==0 ){
                                        tf.setText(newRow);
                                    } else {
                                        int offset = tf.getCaretPosition() ;
                                        Document doc = tf.getDocument();
                                        doc.insertString(offset,newRow, null);
                                    }

                                // The change lives in the editor's document, not in the model, so
                                // no table undo edit is kept.
                                getUndoManager().disposeCurrentTransaction();
    							return;
                            }

                            else{
                                cancelEditing();
                            }

                        }

                        // Splitting on tabs yields one value per target column, starting at the
                        // first selected column.
                        cellDataVector = getCellDataFromString(newRow);
                        for (int c = 0; c < cellDataVector.size(); c++) {

                                String newValue = (String) cellDataVector.get(c);
								// Values past the right edge are dropped. For example, with 4
								// columns, start column 2 and 3 values, only columns 2 and 3 are
								// written.
								if(selCol+c < getColumnCount() && r < newSel.length){
                                    Object valueForUndo = this.getValueAt(newSel[r], selCol+c);
                 					this.getModel().setValueAt(newValue.trim(), newSel[r], selCol+c);
                                    // Each trimmed value is recorded with the cell's previous
                                    // value, so one undo of the Paste transaction restores every
                                    // cell. Trimming also strips a carriage return left before a
                                    // newline.
                                    UndoPGTableSetValue undoSetValue = new UndoPGTableSetValue(newSel[r], selCol+c, valueForUndo,newValue.trim(),getPilzTableModel());
		 getUndoManager().addEdit(undoSetValue);
                                }
                        }

                    }

                    if (newSel.length > 0) {
                        int firstColC = cellDataVector.size();
                        int firstColumnSelected = getSelectedColumn();
                        // The column selection is resized to the pasted width when it fits. For
                        // example, one selected column 1, 3 pasted values and 5 columns gives
                        // columns 1 to 3.
                        if (cellDataVector != null && getSelectedColumnCount() != cellDataVector.size() && cellDataVector.size()<=getColumnCount()-getSelectedColumn()) {
                            int startCol = (firstColumnSelected >= 0) ? firstColumnSelected: 0;
                            setColumnSelectionInterval(startCol, (startCol + cellDataVector.size()-1));
                        }

                        this.validate();
                        this.repaint();
                    }

            } catch (NumberFormatException nfex) {
                Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                PilzResourceManager.instance().getResourceString("GENERIC_TABLE_PASTING_INVALID_NUMBER"),
                ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),JOptionPane.WARNING_MESSAGE);
            } catch (Exception ex) {
				ex.printStackTrace();
                Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                PilzResourceManager.instance().getResourceString("GENERIC_TABLE_PASTING_INVALID_VALUE"),
                ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),JOptionPane.WARNING_MESSAGE);
            }
        /*
         *check if irregular results;
         */
            if(errorOcurred){
               Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                PilzResourceManager.instance().getResourceString("GENERIC_TABLE_MAX_ROWS_REACHED"),
                ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),JOptionPane.WARNING_MESSAGE);
            }
        }
       	getUndoManager().endTransaction("Paste");

    }

	/**
	 * Deletes blank rows from the end of the table to make room. It stops at the row
	 * lastCellSelected, at the first non-blank row, or after numberNeededRows rows (capped at the
	 * row count). For example, 10 rows with rows 7 to 9 blank and 5 needed delete rows 7, 8 and 9.
	 * The rows are selected just before deleteBulk, and the original selection indices are
	 * re-added afterwards.
	 */
	protected void trimBlankRows(int numberNeededRows, int lastCellSelected) {
		int[] sel = getListSelectionHandler().getSelectedRows();
		int trimCounter = 0;
		int row = this.getRowCount() - 1;
		int passes = (numberNeededRows <= getRowCount()) ? numberNeededRows : this.getRowCount();
		int passed = 0;
		// count the blank rows at the end of the table
		for (int r = row; passed++ < passes && r != lastCellSelected && isRowBlank(r, getColumnCount(), 0); r--) {
			trimCounter++;
		}
		int[] trim = new int[trimCounter];
		IPilzTableModel model = (IPilzTableModel) getModel();
		for (int a = trim.length - 1; a >= 0; a--) {
			trim[a] = row--;
		}
		getSelectionModel().clearSelection();
		for (int a = trim.length - 1; a >= 0; a--) {
			getSelectionModel().addSelectionInterval(trim[a], trim[a]);
		}
		if (trim.length >= 1) {
			model.deleteBulk(trim);
		}

		for (int a = sel.length - 1; a >= 0; a--) {
			getSelectionModel().addSelectionInterval(sel[a], sel[a]);
		}

	}

	/**
	 * Decides which rows a paste writes to and leaves them selected. A single selected row with at
	 * most one selected column, or fewer selected rows than copied lines, makes the target grow
	 * downward from the last selected row, reusing blank rows and inserting new ones. A larger
	 * selection is cut down to the first rows, one per copied line. Editing skips both branches.
	 */
	protected int[] getNewSelection() throws Exception{
		Vector newRows = null;
		String newString = null;
		newString = (String) _system.getContents(this).getTransferData(DataFlavor.stringFlavor);
		newRows = getRowsFromString(newString);

        IPilzTableModel tableModel = this.getPilzTableModel();

        int[] origSelect = getListSelectionHandler().getSelectedRows();

        int newSelectArray[] = origSelect;

		if ((origSelect.length < newRows.size() || (getSelectedColumnCount() <= 1 && origSelect.length == 1)) && !isEditing()) {
            int lastRow = lastSelectedRow();
            int[] newSelection;
            // A multi-cell block needs room. For example, with one non-blank cell selected in row
            // 2, three copied lines and no blank rows below, lastRow becomes 3, three rows are
            // inserted at 3, and rows 3 to 5 become the target.
            if (!isSingleCellCopied(newRows)) {
                int rowsNeeded = newRows.size() - origSelect.length;
                pasteAbleRegion = 0;
                int[] columnsToAttemptPaste = getSelectedColumns();
                int numberOfCellsToTest = getCellDataFromString((String) newRows.get(0)).size();
                int numberOfNeededBlankRowsPlusSelected = correctForBlankRows(lastSelectedRow(), numberOfCellsToTest, columnsToAttemptPaste[0]);
                // When the selected row is not blank, counting restarts from the next row, and the
                // paste begins below the selection.
                if (numberOfNeededBlankRowsPlusSelected == 0) {
                    lastRow++;
                    numberOfNeededBlankRowsPlusSelected = correctForBlankRows(lastSelectedRow()+1, numberOfCellsToTest, columnsToAttemptPaste[0]);
                }
                if (isSingleCellSelected()) {
                     rowsNeeded = newRows.size();
                }
                int numberOfRowsDeleted = 0;
                if (numberOfNeededBlankRowsPlusSelected < rowsNeeded) {
                    int numberNeededRows = rowsNeeded - numberOfNeededBlankRowsPlusSelected;
                    int hashCountBefore = this.getRowCount();
                    // Past the maximum, blank rows at the table end are trimmed first. If that is
                    // still not enough, only the remaining capacity (never negative) is inserted,
                    // and errorOcurred is set.
                    if ((getMaxAllowedRows() - hashCountBefore) < numberNeededRows) {
                        //remove blank rows that are not one of the selected rows
                        if (isSingleCellSelected()) {
                           if (!areAllRemainingRowsBlank(lastRow - 1, numberOfCellsToTest, columnsToAttemptPaste[0])) {
                               trimBlankRows(numberNeededRows, lastRow - 1);
                           }
                        }else {
                           if (!areAllRemainingRowsBlank(lastRow, numberOfCellsToTest, columnsToAttemptPaste[0])) {
                               trimBlankRows(numberNeededRows, lastRow);
                           }
                        }
                        //now if we still don't have enough, paste what we can fit
                        hashCountBefore = this.getRowCount();
                        if ((getMaxAllowedRows() - hashCountBefore) < numberNeededRows) {
                            numberNeededRows = (getMaxAllowedRows() - hashCountBefore) >= 0 ? (getMaxAllowedRows() - hashCountBefore) : 0;
                            errorOcurred=true;
                        }
                    }
                    pasteAbleRegion += numberNeededRows + numberOfNeededBlankRowsPlusSelected;
                    tableModel.insert(lastRow+numberOfNeededBlankRowsPlusSelected,null,numberNeededRows);
                }else {
                    pasteAbleRegion = rowsNeeded;
                }
                //selection array covering the new pasting region
                newSelection = new int[pasteAbleRegion];
                for (int a = 0; a < newSelection.length; a++) {
                    newSelection[a] = lastRow + a;
                }
            }else {
                // A single copied cell targets just the first selected row.
                newSelection = new int[]{newSelectArray[0]};
            }

            //now get the selection, and remove it,
            //test for one or more cell being selected
            boolean singleCellSelectedBeforeDeleteInPaste = isSingleCellSelected();
            getSelectionModel().clearSelection();
            // A single selected cell is replaced by the new target rows. A multi-row selection
            // keeps its rows and gains the new ones.
            if (!singleCellSelectedBeforeDeleteInPaste) {
                for (int a = origSelect.length - 1; a >= 0; a--) {
                    getSelectionModel().addSelectionInterval(origSelect[a], origSelect[a]);
                }
            }
            for (int a = newSelection.length - 1; a >= 0; a--) {
                getSelectionModel().addSelectionInterval(newSelection[a], newSelection[a]);
            }
        }else {
            //the selection is larger than the pasted rows, so it is cut down to fit
            int newSelectionCount = newRows.size();
            if (newSelectionCount < origSelect.length) {
                int[] remvIndcs = new int[newSelectionCount];
                System.arraycopy(origSelect,0,remvIndcs,0,remvIndcs.length);
                newSelectArray = remvIndcs;
                getSelectionModel().clearSelection();
                for (int a = newSelectArray.length - 1; a >= 0; a--) {
                    getSelectionModel().addSelectionInterval(newSelectArray[a], newSelectArray[a]);
                }
            }
        }
        int[] pastingSelection = getSelectedRows();
        if (pastingSelection.length > 0) {
            // Re-adding the first row makes it the anchor and lead. The sorted selected rows are
            // returned as the target list.
            getSelectionModel().addSelectionInterval(pastingSelection[0], pastingSelection[0]);
        }
		return pastingSelection;
	}

	/**
	 * Adds to the current row selection without clearing it, skipping indices at or past the
	 * model's row count. The column selection is replaced by the given interval. TableUndoMgr and
	 * handleTableDeleteRows call this.
	 */
	public void setSelection(int[] selectedRows, int startColumn, int endColumn){
			//add the given rows that still exist to the row selection
			for (int a = selectedRows.length - 1; a >= 0; a--) {
				if(selectedRows[a]< this.getModel().getRowCount()) {
					getSelectionModel().addSelectionInterval(selectedRows[a], selectedRows[a]);
				}
			}
			// the column selection is kept in the column model
			setColumnSelectionInterval(startColumn, endColumn);
	}




    /**
     * Tests the rows after lastSelectedRow. It returns true when there are none.
     */
    protected boolean areAllRemainingRowsBlank(int lastSelectedRow, int numberCellsToTest, int col) {
        lastSelectedRow++;
        boolean answer = true;
        for (int i = lastSelectedRow; i < getRowCount(); i++) {
            if (!isRowBlank(i, numberCellsToTest, col)) {
                return false;
            }
        }
        return answer;
    }


    protected boolean isSingleCellSelected() {
        if (getSelectedColumnCount() == 1 && getSelectedRowCount() == 1) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * true only when the active editor is an IPilzCellEditor whose component is a JTextField.
     */
    protected boolean isEditingCellAJTextField() {
        if (!(getCellEditor()instanceof IPilzCellEditor)) {
            return false;
        }
        IPilzCellEditor editor = (IPilzCellEditor) getCellEditor();
        Object cellData = editor.getComponent();
        return (editor).getComponent() instanceof JTextField;
    }

	/**
	 * true for exactly one line that contains no tab.
	 */
	protected boolean isSingleCellCopied(Vector newRows) {
		if (newRows.size() != 1) {
			return false;
		}
		if (getCellDataFromString((String) newRows.get(0)).size() != 1) {
			return false;
		}
		return true;
	}


  /**
   * A single selected cell accepts any block that fits between it and the table's bottom-right
   * edge. For example, with 10 rows and row 7 selected, up to 3 copied rows fit. Any other
   * selection must match the copied block's size exactly.
   */
  private boolean isPastingAreaOK( int copiedRows, int copiedColumns){

	int selectedRows=getSelectedRowCount();
	int  selectedCols=getSelectedColumnCount();

	if(selectedRows==1 && selectedCols==1){
	//if singly selected cell copied, do block paste

		if(copiedRows<=(getRowCount()-getSelectedRow()) && copiedColumns<=(getColumnCount()-getSelectedColumn()))return true;
		else return false;

	}else{
		if ( copiedRows==selectedRows && copiedColumns==selectedCols)return true;
		else return false;
	}

  }

    /**
     * A selection snapshot is recorded first, so undoing the delete also restores the selection.
     * While editing a text field, only its selected text is removed and no model edit is recorded.
     * Otherwise every selected cell is reset to its column renderer's default value, which
     * requires each selected column to have an IPilzTableCellRenderer.
     */
    public void delete() {
        if (!canDelete())
            return;
        int sc = getSelectedColumnCount();
        int sr = getSelectedRowCount();

		getUndoManager().beginTransaction("delete");
		UndoPilzGenericTableSelection undoSelection = new UndoPilzGenericTableSelection(this);
		getUndoManager().addEdit(undoSelection);

        if (isEditing()) {
            Object cellData = ((IPilzCellEditor) getCellEditor()).getComponent();

            if (cellData instanceof JTextField) {
                JTextField tf = (JTextField) cellData;

                String str = tf.getText();

                tf.replaceSelection("");
                str = tf.getText();
            }
        }
        else {
            if (getRowCount() > 0) {
                int[] selectedRows = getListSelectionHandler().getSelectedRows();
                int[] selectedColumns = getSelectedColumns();
				for (int r = 0; r < sr; r++) {
                    for (int c = 0; c < sc; c++) {
                        //reset the cell to the default value of its renderer
						IPilzTableCellRenderer renderer = (IPilzTableCellRenderer) getColumnModel().getColumn(selectedColumns[c]).getCellRenderer();
						Object valueForUndo = this.getValueAt(selectedRows[r], selectedColumns[c]);
                        this.getModel().setValueAt(renderer.getDefaultValue(), selectedRows[r], selectedColumns[c]);
                        UndoPGTableSetValue undoSetValue = new UndoPGTableSetValue(selectedRows[r], selectedColumns[c], valueForUndo, renderer.getDefaultValue(),getPilzTableModel());
                        getUndoManager().addEdit(undoSetValue);

                    }
                }
				repaint();

            }
        }
		getUndoManager().endTransaction("delete");
    }



    public void setCanDelete(boolean canDelete) {
        this._canDelete = canDelete;
    }

    /**
     * Model editability is checked first, so setCanCut(true) cannot enable cut on a read-only
     * model. canDelete works the same way.
     */
    public boolean canCut() {
        if(!((IPilzTableModel) this.getModel()).isEditable())return false;
        return this._canCut;
    }

    public boolean canDelete() {
         if(!((IPilzTableModel) this.getModel()).isEditable())return false;
        return this._canDelete;
    }

    /**
     * Needs the paste flag, an editable model and clipboard contents offering non-null string
     * data. If reading the clipboard throws, the exception is printed and the method still returns
     * _canPaste.
     */
    public boolean canPaste() {
        if (!this._canPaste) return false;
         if(!((IPilzTableModel) this.getModel()).isEditable())return false;
        Object data=null;
        Transferable trans = null;
        _system = Toolkit.getDefaultToolkit().getSystemClipboard();
        trans = _system.getContents(this);

        try {

        	if(trans.getTransferDataFlavors().length == 0){
        		return false;
        		}
            if(!trans.isDataFlavorSupported(DataFlavor.stringFlavor)){
            	System.out.println("Wrong data flavour");
            	return false;
            }
        if(((String) trans.getTransferData(DataFlavor.stringFlavor)) == null){
        	return false;
        }
        }catch(Exception e){
            e.printStackTrace();
        }

        return this._canPaste;
    }

    public Transferable getTransferableComponent() {
        return this._stsel;
    }

    /**
     * Splits on newline and keeps empty lines between consecutive newlines. Text after the last
     * newline is added only when non-empty, so a trailing newline adds no row. For example,
     * "a\n\nb\n" gives [a, "", b], and "" gives [""]. A carriage return before each newline stays
     * in the line.
     */
    protected Vector getRowsFromString(String s) {
        Vector rows = new Vector();
        String val = new String("");
        int lastCut = -1;
        int cuttingPoint = 10;// '\n'
        int tmpCuttingPoint = s.indexOf(cuttingPoint);
        while (tmpCuttingPoint != -1) {
            if (tmpCuttingPoint == lastCut + 1) {
                val = "";
            }
            else {
                val = s.substring(lastCut + 1, tmpCuttingPoint);
            }
            lastCut = tmpCuttingPoint;
            rows.add(val);
            tmpCuttingPoint = s.indexOf(cuttingPoint, tmpCuttingPoint + 1);
        }
        if(lastCut==-1 && tmpCuttingPoint==-1){
        	rows.add(s);
        }else{
        	if(s.length()!=lastCut+1)rows.add(s.substring(lastCut + 1, s.length()));
        }
        return rows;
    }

    /**
     * Splits on tab, but unlike getRowsFromString it always adds the final segment, even when
     * empty. For example, "a\t" gives [a, ""], "a\t\tb" gives [a, "", b], and "" gives [""].
     */
    protected Vector getCellDataFromString(String s) {
        Vector rows = new Vector();
        String val = new String("");
        int lastCut = -1;
        int cuttingPoint = 9;// '\t'
        int tmpCuttingPoint = s.indexOf(cuttingPoint);
        while (tmpCuttingPoint != -1) {
            if (tmpCuttingPoint == lastCut + 1) {
                val = "";
            }
            else {
                val = s.substring(lastCut + 1, tmpCuttingPoint);
            }
            lastCut = tmpCuttingPoint;
            rows.add(val);
            tmpCuttingPoint = s.indexOf(cuttingPoint, tmpCuttingPoint + 1);
        }
        if (lastCut == -1 && tmpCuttingPoint == -1) {
                val = s;
        }
        else {
            if (s.length() == lastCut + 1) {
                val = "";
            }
            else {
                val = s.substring(lastCut + 1, s.length());
            }
        }
        rows.add(val);
        return rows;
    }

    /**
     * Applied to the row selection model each time a handler is installed, so rows can be selected
     * in several separate intervals.
     */
    protected int getListSelectionMode() {
        return (ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * The previous handler is unregistered first, so replacing it never leaves two listeners. The
     * selection mode is re-applied each time.
     */
    private void setListSelectionHandler(IPilzListSelectionHandler _listSelectionHandler) {
        if (this._listSelectionHandler != null) {
            getSelectionModel().removeListSelectionListener(this._listSelectionHandler);
        }
        this._listSelectionHandler = _listSelectionHandler;
        getSelectionModel().addListSelectionListener(getListSelectionHandler());
        getSelectionModel().setSelectionMode(getListSelectionMode());
    }

    /**
     * The key is the index passed to setupColumnAt, which there selects a column by its current
     * position in the column model.
     */
    protected void bindColDefinitionToIndex(int columnIndex, ColumnDefinition def) {
        _columnsDefinitions.put(new Integer(columnIndex), def);
    }

    public ColumnDefinition getColumnDefinition(int columnIndex) {
        Integer key = new Integer(columnIndex);
        Object o = _columnsDefinitions.get(key);
        if (o != null) {
            return (ColumnDefinition) o;
        }
        return null;
    }

    /**
     * The handler's own list is cleared too. The null check covers calls made before a handler is
     * installed.
     */
    public void clearSelection(){
       super.clearSelection();
       if(getListSelectionHandler() != null)
       getListSelectionHandler().clearList();
       // while clearing selection from jtable, the selected cell editor also should be stopped
       // otherwise selection is not cleared from the editor component
       if(isEditing() && getCellEditor() != null)
       getCellEditor().stopCellEditing();

    }
    /**
     * A hook that subclasses override to supply their own handler. The default builds the same
     * handler type as the private constructor.
     */
    protected IPilzListSelectionHandler createListSelectionHandler() {
        return new PilzListSelectionHandler(this);
    }

    public boolean areRowsSelected() {

        return getListSelectionHandler().areRowsSelected();

    }


    public IPilzTableModel getPilzTableModel() {
        return _model;
    }

    /**
     * The current maximum is inserted as the message argument, so the text always shows the live
     * limit.
     */
    protected String getMaxAllowedRowsReachedStr(){
    	return ResUtils.getArgString("PILZ_TABLE_MAX_NUM_ROWS_MSG", new Object[]{ Integer.toString(getMaxAllowedRows())});
    }

    protected String getMinAllowedRowsReachedStr(){
    	return ResUtils.getArgString("PILZ_TABLE_MIN_NUM_ROWS_MSG", new Object[]{ Integer.toString(getMinAllowedRows())});
    }

	protected String getTableReadOnlyStateStr(){
        return PilzResourceStringAdapter.getResourceString("PILZ_TABLE_READ_ONLY_STATE_MSG");
    }

    /**
     * An unknown ID gives an empty message.
     */
    protected String getErrorStringGivenID(int ID){
    	String retVal = "";
    	switch (ID){
    	case FIRE_MAX_ALLOWED_ROWS_REACHED:
    		retVal = getMaxAllowedRowsReachedStr();
    		break;

    	case FIRE_MIN_ALLOWED_ROWS_REACHED:
		 	retVal = getMinAllowedRowsReachedStr();
			break;

        case FIRE_TABLE_READONLY_STATE:
            retVal = getTableReadOnlyStateStr();
    	} // switch
    	return retVal;

	}

    /**
     * The dialog is parented on the table's container, and the message is prefixed with a space.
     */
    public void handleTableError(int errorID){
    	String errorMsg = getErrorStringGivenID(errorID);
    	Pilz_JOptionPane.showMessageDialog(this.getParent()," "+errorMsg,
    											((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(),
	                                           JOptionPane.ERROR_MESSAGE);

    }

     public String getErrorMessageHeader(){
         return PilzResourceStringAdapter.getResourceString("PILZ_TABLE_NAME");
     }

     public IPilzListSelectionHandler getListSelectionHandler() {
    
        return _listSelectionHandler;
    }

    public IPilzListSelection getIPilzListSelection(){
        return this;
    }

	/**
	 * Treats column 0 of the first selected row as a symbol name and asks the project for an
	 * address using the trimmed name. If that address is empty, it asks again by symbol using the
	 * untrimmed name. With no address, or a null cell, it runs the cross-reference with no
	 * argument. At least one row must be selected.
	 */
	public void handleCrossReference() {
    	    System.out.println("handle cross reference");
			int rows[] = getListSelectionHandler().getSelectedRows();
			Object str = this.getPilzTableModel().getValueAt(rows[0], 0);
			if(str !=null) {
			  String symbolicName = str.toString();
			  String address=Application.instance().getProject().CheckAddress(symbolicName.trim(),(short)1).getAddress();
  			  if(address.length()>0){
  			  	CrossReferenceManager.getInstance().performCrossReference(address);
			  }else{
			  	String adr=null;
			  	adr=Application.instance().getProject().GetAddressFromSymbol(symbolicName,(short)1);
				if(adr!=null && adr.length()>0){
					CrossReferenceManager.getInstance().performCrossReference(adr);
				}else{
					CrossReferenceManager.getInstance().performCrossReference();
				}

			  }
			} else {
				CrossReferenceManager.getInstance().performCrossReference();
			}
	  }

     /**
      * Called from the constructor, so an override runs before subclass fields are initialised.
      */
     protected ActionHandler createActionHandler(){
     	return new ActionHandler(this, getActionMap(), getInputMap());
    }

	public ActionHandler getActionHandler() {

		return _actionHandler;
	}

	protected void setActionHandler(ActionHandler actionHandler) {

		_actionHandler = actionHandler;
	}

    /**
     * Links a column to its definition, title, editor and renderer, and sets a preferred width of
     * widthInChars times the width of 'W' in the table font. For example, 10 chars at 9 px gives
     * 90 px. The column is picked by its current position in the column model. A null editor
     * leaves the column's editor unchanged, while the renderer is set even when null.
     */
    public void setupColumnAt(ColumnDefinition columnDefinition, IPilzCellEditor i_editor, IPilzTableCellRenderer i_renderer, int columnIndex) {
        //add a binding between this ColumnDefinition and the column index of the table

        bindColDefinitionToIndex(columnIndex, columnDefinition);

        TableColumn column = this.getColumnModel().getColumn(columnIndex);
        //Editable columns need a title
        column.setHeaderValue(columnDefinition.getTitle());

        if (i_editor != null) {
            column.setCellEditor(i_editor);

            // Lets a right click inside the editor open the table's main popup.
            i_editor.addMouseListener(getEditorMouseAdaptor());

        }
        column.setCellRenderer(i_renderer);
        //non editable columns need a title too
        column.setHeaderValue(columnDefinition.getTitle());

        int charWidth = getFontMetrics(getFont()).charWidth('W');
        column.setPreferredWidth(columnDefinition.getWidthInChars() * charWidth);
        column.setResizable(columnDefinition.isResizable());

    }

	// shows the main popup menu on a right click in a cell editor
	protected MouseListener getEditorMouseAdaptor(){
		// Each call returns a new adapter. A right-button press shows the main popup at the click
		// point relative to the pressed component, and nothing appears while the model is
		// read-only (popup null).
		return new MouseAdapter() {
	     	    public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isRightMouseButton(e)) {
					Component src    = (Component) e.getSource();
				   Point porigin    = src.getLocationOnScreen();
				   int x = 	porigin.x+e.getX();
				   int y = 	porigin.y+e.getY();
						JPopupMenu pop = getMainPopupMenu();
						Component c    = src;
						while(!(c instanceof Frame) && c!=null) c = c.getParent();
						if (pop != null)
						pop.show(src, e.getX(), e.getY());
				}
			}
		};
	}



	public TableCellEditor setupStringEditor(ColumnDefinition i_columnDefinition, IPilzTableCellRenderer i_defaultRenderer, Document i_defaultModel, boolean cached, int i_columnIndex) {

        // Without an explicit renderer, the shared string renderer is used.
        IPilzTableCellRenderer renderer = i_defaultRenderer;
        if (renderer == null) {
            if(_cashedStringCellRenderer == null){
                _cashedStringCellRenderer = new PilzGenericTableCellRenderer();
            }
            renderer = _cashedStringCellRenderer;
        }
        Document tmpDoc = i_defaultModel;
        // When cached is true, the given document is ignored. A length-limited document bound to
        // the model and the column's maximum characters is used instead, with the editor
        // registered to hear its modified state.
        if (cached) {
	            tmpDoc = new ModifedListenerLimitedDocument(getPilzTableModel(), i_columnDefinition.getMaxChars());
        }

        PilzStringCellEditor editor = new PilzStringCellEditor(this, tmpDoc);
        if (cached) {
            ((ModifedListenerLimitedDocument)tmpDoc).addModifiedStateListener(editor);
        }


        setupColumnAt(i_columnDefinition, editor, renderer, i_columnIndex);

        return editor;
    }

    /**
     * Each column gets its own JFormattedTextField built from the formatter, and the shared string
     * renderer is used when none is given.
     */
    public TableCellEditor setupFormattedStringEditor(ColumnDefinition i_columnDefinition, IPilzTableCellRenderer i_defaultRenderer, JFormattedTextField.AbstractFormatter formatter, int i_columnIndex) {
        IPilzTableCellRenderer renderer = i_defaultRenderer;
        if (renderer == null) {
            if(_cashedStringCellRenderer == null){
                _cashedStringCellRenderer = new PilzGenericTableCellRenderer();
            }
            renderer = _cashedStringCellRenderer;
        }
        JFormattedTextField formattedText = new JFormattedTextField(formatter);

        PilzFormattedStringCellEditor editor = new PilzFormattedStringCellEditor(this, formattedText);
        setupColumnAt(i_columnDefinition, editor, renderer, i_columnIndex);

        return editor;
    }


    /**
     * The EachRowEditor is installed directly as the column editor.
     */
    public void setupRowLevelEditor(ColumnDefinition i_columnDefinition,IPilzTableCellRenderer i_defaultRenderer, EachRowEditor defaultModel,int columnIndex){
        IPilzTableCellRenderer renderer = i_defaultRenderer;
        if (renderer == null) {
            if( _cashedStringCellRenderer == null){
                _cashedStringCellRenderer = new PilzGenericTableCellRenderer();
            }
            renderer = _cashedStringCellRenderer;
        }
        setupColumnAt(i_columnDefinition, defaultModel, renderer, columnIndex);
    }


    /**
     * The combo box is filled with the definition's descriptions and linked back to this table.
     * Unlike the string setups, a missing renderer is replaced by a new PilzNumberCellRenderer on
     * each call, not a shared one.
     */
    public TableCellEditor setupNumberEditor(NumberColumnDefinition i_columnDefinition, IPilzTableCellRenderer i_defaultRenderer, int i_columnIndex) {
        IPilzTableCellRenderer renderer = i_defaultRenderer;
        if (renderer == null) {
            renderer = new PilzNumberCellRenderer();
        }
        Vector target = i_columnDefinition.getDescriptions();
        PilzTableJComboBox combo = new PilzTableJComboBox(target);
        combo.setAssociateJTable(this);
        PilzNumberCellEditor editor = new PilzNumberCellEditor(this, combo);
        setupColumnAt(i_columnDefinition, editor, renderer, i_columnIndex);

        return editor;
    }

    public Container getControllingAncestor() {
        return this;
    }

     /**
      * Assumes the active editor is an IPilzCellEditor. It returns null when nothing is being
      * edited.
      */
     public Component getEditingComponent(){
        if (this.getCellEditor() != null) {
         return ((IPilzCellEditor) getCellEditor()).getComponent();
        }else {
          return null;
        }

    }

    public void cancelEditing(){
        if(this.getCellEditor()!=null){
             this.getCellEditor().cancelCellEditing();
        }
    }

    /**
     * true when no edit is running. Otherwise it returns the editor's answer, which is false when
     * the editor rejects its value and stays active.
     */
    public boolean stopEditing(){
        boolean rv = true;
        if(this.getCellEditor()!=null){
            rv = this.getCellEditor().stopCellEditing();
        }
        return rv;

    }
    
    /**
     * Any change event from a listened component marks the model modified.
     */
    public void handleChangeEventOccurred() {
        if (getModel() instanceof IPilzTableModel) {
            ((IPilzTableModel) getModel()).setModified(true);
        }
    }

    /**
     * The action is stored as a client property under EDIT_ENDING_ACTION, so it is null until set.
     */
    public Action getEditEndingAction(){
        return (Action) getClientProperty(EDIT_ENDING_ACTION);
    }


    public void setEditEndingAction(Action a){
        this.putClientProperty(EDIT_ENDING_ACTION, a);
    }

    /**
     * Commits any running edit first. If that commit is refused, or the target cell is not
     * editable, no new edit starts and false is returned.
     */
    public boolean editCellAt(int row, int column, EventObject e) {
        if ((isEditing() && !stopEditing()) ||
        !isCellEditable(row, column)) {

            return false;
        }

      return super.editCellAt(row, column, e);
    }

	/**
 	* When a cell is being edited, create a cell editing started transaction.
 	* A transaction is stored to undo cell editing Started.
 	*
 	* @param editor		The cell editor
 	* @param row		The row to prepare
 	* @param column	The column to prepare.
 	*
 	* @return			The component to use for the editing area.
 	*/
	public Component prepareEditor(TableCellEditor editor, int row, int column){
		// Start a transaction to contain the start of editing a cell
		Transaction transaction = getUndoManager().beginTransaction("Start Cell Editing");
		// The start-of-edit edit is recorded only when the manager hands out a transaction, and
		// that transaction is closed before the editor is prepared, so it holds just this marker.
		if (transaction != null) {
			UndoCellEdittingStarted edit = new UndoCellEdittingStarted(this,row, column, (IPilzCellEditor)editor);
			getUndoManager().addEdit(edit);
			transaction.setNegligible(true);
			getUndoManager().endTransaction("Start Cell Editing");
			}

		// Stop transactions from being created while the editor is prepared.
		getUndoManager().blockNewTransactions();

		// Call the default behaviour.
		Component component = super.prepareEditor(editor, row, column);

		// Allow transactions creation again.
		getUndoManager().unblockNewTransactions();
    	return component;
    }

	/**
 	* When a cell is being edited, create a cell editing stopped transaction.
 	* A transaction is stored to undo cell editing Stopped.
 	*
 	* @param stopEvent	The event that caused the cell editing to stop.
 	*/
	public void editingStopped(ChangeEvent stopEvent){
		// Row, column and editor are captured before super.editingStopped, which removes the
		// editor so getCellEditor would return null afterwards. The position used is the first
		// selected row and column, not the editing cell.
		int row = getSelectedRow();
		int column = getSelectedColumn();
		TableCellEditor editor = getCellEditor();
		super.editingStopped(stopEvent);

		// Start a transaction to contain the stopping of editing a cell
		Transaction transaction = getUndoManager().beginTransaction("Stop Cell Editing");
		if (transaction != null) {
			UndoCellEditingStopped edit = new UndoCellEditingStopped(this,row, column, (IPilzCellEditor)editor);
			getUndoManager().addEdit(edit);
			transaction.setNegligible(true);
			getUndoManager().endTransaction("Stop Cell Editing");
			}
	 	}

    /**
     * focusGained runs here on a gain and again when super dispatches the event to the listener
     * registered in the constructor.
     */
    public void processFocusEvent(FocusEvent e) {
    JTextComponent tc = new Pilz_JTextArea();
    if (e.getID()== FocusEvent.FOCUS_GAINED) {
        this.focusGained(e);
    } else if (e.getID()== FocusEvent.FOCUS_LOST) {
        tc.select(0,0);
    }
        super.processFocusEvent(e);
    }

    public void removeEditor(){
      super.removeEditor();
    }

    /**
     * The editor gets focus directly only when preMerlin is true.
     */
    protected void hackFocusForEditorComponent(){
        if (preMerlin) {getEditorComponent().requestFocusInWindow();}
        else if (getEditorComponent() instanceof JComboBox)  {
            JComboBox combo = (JComboBox) getEditorComponent();
            if (combo.isEditable()) {
                getFocusTraversalPolicy().getComponentAfter((PilzMainFrame) PilzMainFrame.instance(), (JComponent) combo.getEditor().getEditorComponent());
            }
        }

    }

    protected void uninstallSuperEditorRemover()
    {
    }

    /**
     * Identifies JTable's own nested listener classes by the "javax.swing.JTable$" prefix in their
     * class name.
     */
    protected boolean isSuperEditorRemover(PropertyChangeListener propertyChangeListener)
    {
        return propertyChangeListener.getClass().getName().indexOf("javax.swing.JTable$") >= 0;
    }

    /**
     * Any VM version that does not start with "1.4", older or newer, counts as preMerlin.
     */
    protected void initJavaVersion() {
        preMerlin = !System.getProperty("java.vm.version").startsWith("1.4");
    }


	protected void initEditingTerminator(){
    }

    /**
     * Commits, rather than cancels, any running edit before a column moves. columnMarginChanged
     * does the same before a resize.
     */
    public void columnMoved(TableColumnModelEvent e) {
        closeCellEditors(true);
        super.columnMoved(e);

	}

	public void columnMarginChanged(ChangeEvent e) {
        closeCellEditors(true);
        super.columnMarginChanged(e);
    }

	/**
	 * Stops or cancels a running cell edit.
	 *
	 * @param result true to stop (keep the value), false to cancel
	 */
	protected void closeCellEditors(boolean result) {
		  // Does nothing when no edit is in progress.
		  TableCellEditor editor = null;
		  if (this.isEditing()) {

		     editor = this.getCellEditor();
		  }
		  if (editor != null) {
		        if (result) {
		           editor.stopCellEditing();
		        }
		        else {
		           editor.cancelCellEditing();
		        }
		  }
    }

    /**
     * A row index one past the last gives a rectangle at the table's bottom edge, so the viewport
     * scrolls fully down.
     */
    public void scrollToEnd(){
        this.scrollRectToVisible(this.getCellRect(this.getRowCount(), 0, true));
    }

	/**
	 * Replaces every occurrence of i_search (ignoring case) in the selected cell by i_replace.
	 *
	 * @param i_replace new text
	 * @param i_search text to look for within the cell
	 * @return status of replace operation
	 */
	public boolean replace(String i_replace, String i_search) {
		// Works only on PilzCellData values. Matching is case-insensitive because both strings are
		// lower-cased for each search, while the copied text keeps its case. For example, "AbcABC"
		// with search "abc" and replacement "x" becomes "xx".
		String temp = "";

		int index = -1;

		int currentCol = getSelectedColumn();

		int currentRow = getSelectedRow();

		if (currentCol == -1 || currentRow == -1)
			return false;
		Object value = this.getValueAt(currentRow, currentCol);

		if (value instanceof PilzCellData) {
			String tempString = (String) ((PilzCellData) value).getValue();
			while (tempString.toLowerCase().indexOf(i_search.toLowerCase()) != -1) {
				index = tempString.toLowerCase().indexOf(i_search.toLowerCase());

				temp += tempString.substring(0, index);
				temp += i_replace;

				tempString = tempString.substring(index + i_search.length());

			}

			this.setValueAt(temp + tempString, currentRow,
					currentCol);

			// The cell goes through its editor: editCellAt starts an edit, and stopEditing commits
			// it through editingStopped, which records the stop for undo.
			this.editCellAt(currentRow, currentCol);

			this.stopEditing();

			this.changeSelection(currentRow, currentCol, false, false);

			return true;
		} else {
			return false;
		}
	}

   /**
   * Checks whether a cell is active
   *
   * @return  - boolean
   */
   public boolean hasSelection(){
        // While editing, the answer comes from the editing cell instead of the selection.
        if (isEditing()) {
            return ((getEditingColumn() != -1) && (getEditingRow() != -1) );
        }
        return ((getSelectedColumn() != -1) && (getSelectedRow() != -1) );

    }


    public boolean isTableSelectionUser() {
        return _isTableSelectionUser;
    }

    public void setTableSelectionUser(boolean isTableSelectionUser) {
        _isTableSelectionUser = isTableSelectionUser;
    }


    /**
     * Any focus gain clears the dialog/temporary-loss flag and refreshes the row header. The
     * scroll pane is repainted only for permanent gains.
     */
    public void focusGained(FocusEvent fe) {
        setTableSelectionUser(false);
        // repaint
        getRowHeader().updateRowHeaders();
         if(!fe.isTemporary())_scroll.repaint();

    }

    public void focusLost(FocusEvent fe) {
         // keep the table selection when the focus is lost only temporarily
         if(fe.isTemporary() )
         {
           setTableSelectionUser(true);
         }
         else {
           this.repaint();
         }
         _rowHeader.updateRowHeaders();
    }

    protected PilzGenericTableInsertRowsDialog createInsertDialog(Frame mainFrame) {
        return new PilzGenericTableInsertRowsDialog(mainFrame, this);
    }

    /**
     * Commits any edit and opens the insert dialog only while rows remain below the maximum. The
     * selection flag is held true while the dialog is shown.
     */
    public void handleTableInsertRows(Frame mainFrame) {
        if (isEditing()) {
            stopEditing();
        }
        int numberOfRowLeft = getMaxAllowedRows() - getRowCount();
        if (numberOfRowLeft > 0) {

            this.setTableSelectionUser(true);
            PilzGenericTableInsertRowsDialog insertDialog = createInsertDialog(mainFrame);
            insertDialog.show();
            _rowHeader.updateRowHeaders();
            this.setTableSelectionUser(false);
        }else {
           Pilz_JOptionPane.showMessageDialog((PilzMainFrame) PilzMainFrame.instance(), PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_MAX_ROWS_REACHED"), ((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(), JOptionPane.INFORMATION_MESSAGE);
        }
    }

        /**
         * Inserts one empty row at the first selected row, at the end when no row is selected, or
         * at 0 in an empty table. It then selects column 0 of the new row. It stops short at the
         * maximum row count.
         */
        public void handleTableInsertRow(){
            if (isEditing()) this.stopEditing();
              int numberOfRowLeft = getMaxAllowedRows() - getRowCount();
              if (numberOfRowLeft > 0) {
            if (this.getModel() instanceof IPilzTableModel) {
                IPilzTableModel model = (IPilzTableModel) this.getModel();
                int selectedRow = 0;
                if (this.getRowCount() == selectedRow) {
                    selectedRow = 0;//empty table: insert the first row

                }else {
                    if (this.getListSelectionHandler().areRowsSelected()) {
                        int[] selectedRows = this.getListSelectionHandler().getSelectedRows();
                        selectedRow = selectedRows[0];
                    }else {//no selection: append at the end
                        selectedRow = this.getRowCount();
                    }
                }
                model.insert(selectedRow, null,  1);
                this.changeSelection(selectedRow, 0, false, false);
            }
                _rowHeader.updateRowHeaders();
           } else {
            Pilz_JOptionPane.showMessageDialog((PilzMainFrame) PilzMainFrame.instance(), PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_MAX_ROWS_REACHED"), ((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(), JOptionPane.INFORMATION_MESSAGE);
        }
     }

     /**
      * Everything happens in one transaction. Selecting every row deletes all rows but the first
      * and then resets the first row's cells through delete, so at least one row always remains
      * and the minimum is not checked. A partial delete that would drop below the minimum is
      * refused. For example, 10 rows, minimum 3 and 8 selected rows gives 10 - 3 = 7 < 8, so the
      * error is shown.
      */
     public void handleTableDeleteRows() {
		final String transactionName = "handle Table Delete Rows";
		getUndoManager().beginTransaction(transactionName);

           if (this.isEditing()) this.stopEditing();
           if (this.getModel() instanceof IPilzTableModel) {
                IPilzTableModel model = (IPilzTableModel) this.getModel();
                if (this.getListSelectionHandler().areRowsSelected()) {
                        int[] selectedRows = this.getListSelectionHandler().getSelectedRows();
                        int rows = this.getRowCount();
                        int minRows = this.getMinAllowedRows();
                  if (rows == selectedRows.length) { //all rows selected: keep the first row and clear it
                        if (selectedRows.length != 1) {
                        int[] passedIntoModel = new int[selectedRows.length - 1];
                        System.arraycopy(selectedRows, 1, passedIntoModel, 0, passedIntoModel.length);
                        model.deleteBulk(passedIntoModel);
                    }

                        this.clearSelection();
                        this.setSelection(new int[]{0}, 0, (this.getColumnCount() -1));
                        this.delete();
                  } else if ( (rows - minRows) < selectedRows.length) {
                        this.handleTableError(FIRE_MIN_ALLOWED_ROWS_REACHED);
                  } else {
                        //here just pass the whole thing.
                        model.deleteBulk(selectedRows);
                  }
                }
              _rowHeader.updateRowHeaders();
		}
		getUndoManager().endTransaction(transactionName);
    }

    protected PilzGenericTableSortDialog createSortDialog(Frame mainFrame) {
        return new PilzGenericTableSortDialog(mainFrame, this);
    }

    /**
     * Commits any edit, and holds the selection flag true while the sort dialog is shown.
     */
    public void handleTableSort(Frame mainFrame) {
        this.setTableSelectionUser(true);
        if (this.isEditing()){
        	this.stopEditing();
        }
        createSortDialog(mainFrame).show();
        this.setTableSelectionUser(false);
    }

    /**
     * The header UI must be a SymbolTableHeaderUI and a sorter must be set. With a column
     * selected, it sorts ascending and records the column's sorted state in the header. It then
     * selects row 0 of that column.
     */
    public void handleTableSortColumnAscending() {
        if(this.isEditing()){
        	this.stopEditing();
        }
        SymbolTableHeaderUI suiHeader = (SymbolTableHeaderUI) this.getTableHeader().getUI();
        TableColumnModel columnModel = this.getColumnModel();
        int col = this.getSelectedColumn();

        if(col != -1){
            getSorter().sortByColumn(col, true);
            suiHeader.updateColumnSortedStates(col, (byte)1);
        }
        this.changeSelection(0, col, false, false);
        // update row headers based on the changes in the table
        _rowHeader.updateRowHeaders();
    }

    /**
     * Same flow as the ascending sort, with the descending order and its own sorted-state value
     * recorded in the header.
     */
    public void handleTableSortColumnDescending() {
        if(this.isEditing()){
        	this.stopEditing();
        }
        TableColumnModel columnModel = this.getColumnModel();
        SymbolTableHeaderUI suiHeader = (SymbolTableHeaderUI) this.getTableHeader().getUI();
        int col = this.getSelectedColumn();
        if (col != -1) {
            getSorter().sortByColumn(col, false);
            suiHeader.updateColumnSortedStates(col, (byte)2);
        }
        this.changeSelection(0, col, false, false);
        // update row headers based on the changes in the table
        _rowHeader.updateRowHeaders();
    }

    /**
     * Unsorts even when no column is selected, and the header state update then receives -1.
     */
    public void handleTableUnsort() {
        if(this.isEditing()){
        	this.stopEditing();
        }
        int col = this.getSelectedColumn();
        getSorter().unSort();
        SymbolTableHeaderUI suiHeader = (SymbolTableHeaderUI) this.getTableHeader().getUI();
        suiHeader.updateColumnSortedStates(col, (byte)0);
        this.changeSelection(0, col, false, false);
        // update row headers based on the changes in the table
        _rowHeader.updateRowHeaders();

    }

    /**
     * Extends from the current row to column 0, then selects every model column.
     */
    public void selectFullRow(){
        changeSelection(this.getSelectedRow(), 0, false, true);
        this.setColumnSelectionInterval(0, getModel().getColumnCount()-1);    }
    public void selectFullColumn(){
        changeSelection(0, this.getSelectedColumn(), false, true);
        this.setRowSelectionInterval(0, getModel().getRowCount()-1);
   }
    public void selectFirstCell(){
        changeSelection(0, 0, false, false);
    }

    /**
     * The popup opens at the top-left corner of the lead cell. Nothing appears while the model is
     * read-only.
     */
    public void showMainPopupMenu(){
        Rectangle rect = this.getCellRect(this.getSelectedRow(), this.getSelectedColumn(), true);
        PilzPopupMenu pop = getMainPopupMenu();
        if (pop != null)
            pop.show(this,rect.x,rect.y);
   }

    public void selectBottomRightCell(){
        changeSelection(this.getRowCount()-1, this.getColumnCount()-1, false, false);
    }

    /**
     * Clears the anchor cell according to its renderer: "False" for a boolean column, "0" for a
     * number column, "" otherwise. The value goes straight to the model, and no undo edit is
     * recorded.
     */
    public void doBackspace() {
    	int row = this.getSelectionModel().getAnchorSelectionIndex();
    	int col = this.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
        if (this.getModel().isCellEditable(row, col)) {
        	if (this.getColumnModel().getColumn(col).getCellRenderer() instanceof PilzGenericTableBooleanRenderer ) {
        		this.getModel().setValueAt("False", row, col);
        	} else if (this.getColumnModel().getColumn(col).getCellRenderer() instanceof PilzGenericTableNumberRenderer) {
        		this.getModel().setValueAt("0", row, col);
        	} else {
        		this.getModel().setValueAt("", row, col);
        	}

        }
        this.repaint();
    }

   /**
    * Returns null while the model is read-only. Otherwise the menu is built once and reused.
    */
   public PilzPopupMenu getMainPopupMenu(){

       if(!getPilzTableModel().isEditable()) return null;
       if (menu ==null)
           menu = new PilzPopupMenu (PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_GENERIC_TABLE_CELLS");
        return menu;
    }

   public UndoMgr getUndoManager(){
   		return _tableUndoManager;
   }

    protected void bindActionToPopupMenu(String actionID) {
        bindActionToPopupMenu(actionID, false);
    }

    /**
     * Unknown action IDs are ignored. The action is either forced on or enabled by model
     * editability. It must carry an Integer MNEMONIC_KEY. The item is added only while the main
     * popup exists, i.e. the model is editable.
     */
    protected void bindActionToPopupMenu(String actionID, boolean enable) {
		 Action currentAction = null;
        currentAction = getActionHandler().getActionMap().get(actionID);
        if (currentAction != null) {
            if (enable){
                currentAction.setEnabled(true);
            }
            else{
                currentAction.setEnabled(getPilzTableModel().isEditable());
            }

                JMenuItem mi = new JMenuItem(currentAction);
				mi.setMnemonic(((Integer) currentAction.getValue(Action.MNEMONIC_KEY)).intValue());
				mi.setUI(new Pilz_JMenuItemUI());
				if (getMainPopupMenu() != null)
                getMainPopupMenu().add(mi);

    	}
    }

    /**
     * A new menu is built on each call. The top-left corner menu below uses the same row-header
     * key.
     */
    public PilzPopupMenu getRowHeaderPopupMenu(){
        if(!getPilzTableModel().isEditable()) return null;
        return new PilzPopupMenu (PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_GENERIC_TABLE_ROW_HEADER");

    }

    public PilzPopupMenu getColumnHeaderPopupMenu(){
        if(!getPilzTableModel().isEditable()) return null;
        return new PilzPopupMenu (PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_GENERIC_TABLE_COLUMN_HEADER");

    }

    public PilzPopupMenu getTopLeftPopupMenu(){
        if(!getPilzTableModel().isEditable()) return null;
        return new PilzPopupMenu (PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_GENERIC_TABLE_ROW_HEADER");


    }


	/**
	 * F2 during editing and keys handled by the desktop frame are not processed here. For table
	 * bindings in the ancestor map, the selection first collapses to the anchor cell, except for
	 * the keys that isCopyPasteKeys accepts. Other keys go ahead only when the selected cell's
	 * IPilzCellEditor accepts them.
	 */
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {

		if(this.isEditing() && e.getKeyCode() == KeyEvent.VK_F2){
			return false;
		}
		if(PGMainFrame.getDesktop().processFrameKeyEvent(e)){
			return false;
		}

        if(pressed && condition == WHEN_ANCESTOR_OF_FOCUSED_COMPONENT){
            if(getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ks)!= null) {
                //this is a pilz binding, handled here

            	if(!isCopyPasteKeys(ks)){
					this.changeSelection(getSelectionModel().getAnchorSelectionIndex(), getColumnModel().getSelectionModel().getAnchorSelectionIndex(), false, false);
				}
                return processPilzKeyBindings(ks, e, condition, pressed);

            }else{
                    //keys for the cell editor
                if (this.getSelectedColumn() != -1 && this.getSelectedRow() != -1
                    && this.getCellEditor(this.getSelectedRow(), this.getSelectedColumn()) instanceof IPilzCellEditor) {
                    if(((IPilzCellEditor)getCellEditor(this.getSelectedRow(), this.getSelectedColumn())).isKeyStrokeOK(e)){

                        if(!isCopyPasteKeys(ks)){
        					this.changeSelection(getSelectionModel().getAnchorSelectionIndex(), getColumnModel().getSelectionModel().getAnchorSelectionIndex(), false, false);
        				}
                        return processPilzKeyBindings(ks, e, condition, pressed);
                    }else{
                        return false;
				    }
			    }else{
                    return processPilzKeyBindings(ks, e, condition, pressed);
                }
            }
        }else{
            return processPilzKeyBindings(ks, e, condition, pressed);
        }
    }

    /**
     * Bare modifier keys and Ctrl+Z are refused. When JTable handles nothing and auto-start
     * editing is not turned off, a key press starts an edit at the anchor cell, and its text
     * component gets all its text selected and the focus. super's result is returned even after an
     * edit is started here.
     */
    private boolean processPilzKeyBindings(KeyStroke ks, KeyEvent e, int condition, boolean pressed){

        if(e != null) {
            int keyCode = e.getKeyCode();
            if(keyCode == KeyEvent.VK_SHIFT || keyCode == KeyEvent.VK_CONTROL || keyCode == KeyEvent.VK_ALT
				  || (e.isControlDown() && keyCode == KeyEvent.VK_Z)){
                return false;
            }
        }

        boolean retValue =  super.processKeyBinding(ks,e,condition,pressed);

        if (!retValue && condition == WHEN_ANCESTOR_OF_FOCUSED_COMPONENT){
        	if (this.isFocusOwner() &&!Boolean.FALSE.equals(getClientProperty("JTable.autoStartsEdit"))) {

                IPilzCellEditor editor = (IPilzCellEditor)getCellEditor();
        		if (editor == null) {
					if (e != null && e.getID() == KeyEvent.KEY_PRESSED) {
						int typedKey = e.getKeyCode();

						int r = this.getSelectionModel().getAnchorSelectionIndex();
						int c = this.getColumnModel().getSelectionModel().getAnchorSelectionIndex();


						if (r != -1 && c != -1 && !isEditing()) {
							if (!editCellAt(r, c)) {
								return false;
							}
						}
						editor = (IPilzCellEditor)getCellEditor();
						if (editor == null || editor.getComponent() == null) return false;

	        		} else {
						return false;
					}
				}

	            Component component =  editor.getComponent();

				if (component instanceof JComponent && getSurrendersFocusOnKeystroke()) {
					if (component instanceof JTextComponent) {
	     			   ((JTextComponent)component).selectAll();
	  		  		}

	                component.requestFocusInWindow();
                }
            }
        }

            return retValue;
    }

	/**
	 * Because any stroke whose modifiers equal the Shift value counts, Shift-navigation keeps an
	 * extended selection in processKeyBinding instead of collapsing it.
	 */
	protected boolean isCopyPasteKeys(KeyStroke ks){

		if(ks.getModifiers() == 130 || ks.getModifiers() == 2 || ks.getModifiers() == 128){	//Ctrl
			if(ks.getKeyCode() == 67 || ks.getKeyCode() == 86 || ks.getKeyCode() == 88 )	//c, v, x
				return true;
		}else if(ks.getModifiers() == 65){//Shift
			return true;
		}else if(ks.getKeyCode() == 127 || ks.getKeyCode() == 8){//DEL, BSPACE
			return true;
		}

		return false;
	}

    public String getHelpLocation() {
        return this._helpLocation;
    }

    public String getHelpTag() {
        return this._helpTag;
    }


    /**
     * Defers to the top-level ancestor when either help string is empty and that ancestor is a
     * help handler. Otherwise it opens the topic itself, even with empty strings.
     */
    public void launchHelp() {
        if ((this.getHelpTag().equals("") || this.getHelpLocation().equals(""))
                && this.getTopLevelAncestor() instanceof IPilzHelpHandler) {
            ( (IPilzHelpHandler) this.getTopLevelAncestor()).launchHelp();
        }
        else {
            PilzHelp help = new PilzHelp(this.getHelpLocation());
            help.showHelpTopic(this.getHelpTag());
        }
    }


    public void setHelpLocation(String helpLocation) {
        this._helpLocation = helpLocation;
    }


    public void setHelpTag(String helpTag) {
        this._helpTag = helpTag;
    }

    /**
     * The row header exists only after setupTable, and its refresh is skipped while suspended.
     */
    public void valueChanged(ListSelectionEvent lse) {
        super.valueChanged(lse);

    	if(getRowHeader()!= null){
    	   if (!isUpdateRowHeadersSuspended) {
               getRowHeader().updateRowHeaders();
    	   }
    	}
    }

    /**
     * Setting this back to false does not refresh the row header by itself. The next selection
     * change does.
     */
    public void setSuspenedUpdateRowHeaders(boolean suspenedUpdateRowHeaders) {
      isUpdateRowHeadersSuspended = suspenedUpdateRowHeaders;
    }

    public JScrollPane getScroll() {
        return this._scroll;
    }

    /**
     * The row header is refreshed so its numbers stay aligned with the resized row, which requires
     * setupTable to have created it.
     */
    public void setRowHeight(int row, int rowHeight){

        super.setRowHeight(row, rowHeight);
        getRowHeader().updateRowHeaders();
  }
    /**
     * Moves like Tab: to the next column, then to column 0 of the next row. From the last cell of
     * an editable table below its maximum, it appends a row and selects it; otherwise it wraps to
     * (0, 0). For example, in a 5×3 table at (4, 2), row 5 is added and (5, 0) is selected.
     */
    public void moveToNextCell() {
            requestFocusInWindow();
            int row = getSelectedRow();
            int col = getSelectedColumn();
            int nRows;
			IPilzTableModel model;
            if(isEditing()){
                stopEditing();
            }

			model = getPilzTableModel();
			nRows = this.getRowCount();
			int allowedRows = getMaxAllowedRows();
			if(model.isEditable()){
				if ((col + 1) < getColumnCount()) {
					col++;
					changeSelection(row, col, false, false);
				} else if ((row + 1) < nRows) {
					row++;
					changeSelection(row, 0, false, false);
				} else {
					if(allowedRows > nRows){
						// append a new row at the end
						model.insert(nRows, null,1);
						changeSelection(nRows, 0, false, false);
					}else{
						changeSelection(0, 0, false, false);
					}
				}
			}else{//IF read only table
				if ((col + 1) < getColumnCount()) {
					col++;
					changeSelection(row, col, false, false);
				} else if ((row + 1) < nRows) {
					row++;
					changeSelection(row, 0, false, false);
				} else {

					changeSelection(0, 0, false, false);
				}
			}
        }

    public int getMaxHeightForRow(int row){
        int height=  getRowHeight();
        if (_eachRowMaxHeight.containsKey(new Integer(row))){
            height =  ((Integer)_eachRowMaxHeight.get(new Integer(row))).intValue();
    }
        return height;
    }

    public int getMaxHeightColumnForRow(int row){
        int column=  0;
        if (_eachRowMaxHeightColumn.containsKey(new Integer(row))){
            column =  ((Integer)_eachRowMaxHeightColumn.get(new Integer(row))).intValue();
        }
        return column;
    }

    /**
     * @param row
     * @param newRowHeight
     */
    public void setMaxHeightForRow(int row,int newRowHeight) {
        // Nothing here shifts these entries when rows are inserted or deleted.
        _eachRowMaxHeight.put(new Integer(row), new Integer(newRowHeight));
    }

    /**
     * @param row
     * @param column
     */
    public void setMaxHeightColumnForRow(int row,int column) {
        _eachRowMaxHeightColumn.put(new Integer(row), new Integer(column));
    }

    /**
     * Inserts one empty row at the first selected row, or at the end with none selected. Unlike
     * handleTableInsertRow, it neither commits a running edit nor checks the maximum row count.
     */
    public void insert() {
        IPilzTableModel model =  getPilzTableModel();
        IPilzListSelection ilspilzs =  getIPilzListSelection();
            if (model.isEditable()) {
                int nRows = model.getRowCount();
                int sRow = nRows;
                if (ilspilzs.areRowsSelected()) {
                    int[] sRows = ilspilzs.getSelectedRows();
                    sRow = sRows[0];
                }
                model.insert(sRow, null, 1);
                ilspilzs.changeSelection(sRow, 0, false, false);

         }
        }

    public String getNonResStr(String str) {
        return PilzResourceManager.instance().getResourceString(str, false);
    }

    /**
     * Clears the shared "TEXT_HIGHLIGHTED" state so it is not left set by this table.
     */
    public void dispose(){
        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
        this._isDisposing = true;
    }


     /**
      * Maps both the table's own action IDs and the standard Swing editing action names to the
      * same operations. undo and redo refresh the status bar afterwards, and null or unknown IDs
      * are ignored.
      */
     public void executeAction(String actionID) {
        if(actionID != null){
			  if(actionID.equals("handleTableCut") || actionID.equals("cut-to-clipboard")) {
                    cut();
                } else if(actionID.equals("handleTableCopy") || actionID.equals("copy-to-clipboard")) {
                    copy();
                } else if(actionID.equals("handleTablePaste") || actionID.equals("paste-from-clipboard")) {
                    paste();
                } else if(actionID.equals("handleTableDelete")|| actionID.equals("delete")) {
                    delete();
                }else if(actionID.equals("handleTableDeleteRows")) {
                    handleTableDeleteRows();
                }else if(actionID.equals("handleTableSelectAll")) {
                    this.selectAll();
                }else if(actionID.equals("handleTableInsertRow")) {
                    handleTableInsertRow();
                }else if(actionID.equals("handleTableInsertRows")){
                    handleTableInsertRows((PGMainFrame)PGMainFrame.instance());
                }else if(actionID.equals("handleTableSortColumnAscending")){
                    handleTableSortColumnAscending();
                }else if(actionID.equals("handleTableSortColumnDescending")){
                    handleTableSortColumnDescending();
                }else if(actionID.equals("handleTableSort")){
                    handleTableSort((PGMainFrame)PGMainFrame.instance());
                }else if(actionID.equals("undo")){
                    _tableUndoManager.undo();
					CodeBlockUtils.writeFreeInstructionsToStatusBar();
                }else if(actionID.equals("redo")){
                	_tableUndoManager.redo();
					CodeBlockUtils.writeFreeInstructionsToStatusBar();
                }else if(actionID.equals("cross-reference")){
                	handleCrossReference();
                }
        }
    }

    /**
     * Searches forward from the cell after the selected one and selects the first matching cell.
     */
    public boolean findNext(String searchText, boolean option1, boolean option2, boolean option3) {
        // The search starts at the next column in the selected row, or at column 0 of the next row
        // from the last column. With nothing selected it starts at (0, 0). The bottom-right cell
        // returns false at once, and an invalid pattern also returns false.
        int col = getSelectedColumn();
        int row = getSelectedRow();
        if (getColumnCount() - 1 == col && getRowCount() - 1 == row) {
            return false;
        }
        if (0 <= col && getColumnCount() - 1 > col) {
            col++;
        } else {
            col = 0;
            row++;
        }
        for (int r = row; r < getRowCount(); r++) {
            for (int c = col; c < getColumnCount(); c++) {
                String cellText = getValueAt(r, c).toString();
                boolean matches;
                try {
                    matches = TextUtilities.matchesString(cellText, searchText, option1, option2, option3, 0);
                } catch (PatternSyntaxException e) {
                    return false;
                }
                if (matches) {
                    clearSelection();
                    changeSelection(r, c, false, false);
                    return true;
                }
            }
            // Only the first scanned row starts mid-row. Later rows start at column 0.
            if (0 != col) {
                col = 0;
            }
        }
        return false;
    }

    /**
     * Searches backward from the cell before the selected one and selects the first matching cell.
     */
    public boolean findPrevious(String searchText, boolean option1, boolean option2, boolean option3) {
        // Mirror of findNext. With nothing selected, col is -1 and row is -1, so the search starts
        // at the bottom-right cell.
        int col = getSelectedColumn();
        int row = getSelectedRow();
        if (0 == col && 0 == row) {
            return false;
        }
        if (col > 0) {
            col--;
        } else {
            col = getColumnCount() - 1;
            if (-1 == row) {
                row = getRowCount() - 1;
            } else {
                row--;
            }
        }
        for (int r = row; r >= 0; r--) {
            for (int c = col; c >= 0; c--) {
                String cellText = getValueAt(r, c).toString();
                boolean matches;
                try {
                    matches = TextUtilities.matchesString(cellText, searchText, option1, option2, option3, 0);
                } catch (PatternSyntaxException e) {
                    return false;
                }
                if (matches) {
                    clearSelection();
                    changeSelection(r, c, false, false);
                    return true;
                }
            }
            if (getColumnCount() - 1 != col) {
                col = getColumnCount() - 1;
            }
        }
        return false;
    }

    /**
     * Replaces every match of searchText in the selected string cell by replaceText.
     *
     * @return true if something was replaced
     */
    public boolean replace(String searchText, String replaceText, boolean option1, boolean option2, boolean option3) {
        // Works only on PilzStringCellData values. Each match, located with its start and end
        // index, is replaced, and the rest of the text is searched again. The undo edit keeps the
        // original value object and is added before the model changes. If no editor starts
        // afterwards, false is returned although the value was already set.
        int row = getSelectedRow();
        int col = getSelectedColumn();
        if (-1 != row && -1 != col) {
            Object value = getValueAt(row, col);
            boolean replaced = false;
            if (value instanceof PilzStringCellData) {
                String remaining = (String) ((PilzStringCellData) value).getValue();
                String result = "";
                while (true) {
                    int[] bounds = TextUtilities.findStartAndEndIndex(remaining, searchText, option1, option2, option3, 0);
                    if (-1 == bounds[0]) {
                        String newText = result + remaining;
                        if (replaced) {
                            UndoPGTableSetValue undoSetValue = new UndoPGTableSetValue(row, col, value, newText, _model);
                            getUndoManager().addEdit(undoSetValue);
                            setValueAt(newText, row, col);
                            editCellAt(row, col);
                            if (null == getCellEditor()) {
                                return false;
                            }
                            stopEditing();
                            changeSelection(row, col, false, false);
                        }
                        return replaced;
                    }
                    result = result + remaining.substring(0, bounds[0]) + replaceText;
                    remaining = remaining.substring(bounds[1]);
                    replaced = true;
                }
            }
            return replaced;
        }
        return false;
    }

    /**
     * Resetting the selection to (-1, -1) makes findNext start at (0, 0). The count is of cells
     * changed, not of matches. Each findNext moves past the cell that replace just re-selected, so
     * the loop ends even when the replacement still matches.
     */
    public int replaceAll(String searchText, String replaceText, boolean option1, boolean option2, boolean option3) {
        clearSelection();
        changeSelection(-1, -1, false, false);
        int count = 0;
        while (findNext(searchText, option1, option2, option3)) {
            if (replace(searchText, replaceText, option1, option2, option3)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Must be set before the sort handlers run, since they call the sorter directly.
     */
    public void setSorter(IPilzTableSorter sorter) {
        this._sorter = sorter;
    }

    public IHighlightParam fetchHighlighter(int row) {
        IHighlightParam param = null;
        Integer key = new Integer(row);
        if (getHighlightMap() != null && getHighlightMap().containsKey(key)) {
            param = (IHighlightParam) getHighlightMap().get(key);
        }
        return param;
    }

    private Map getHighlightMap() {
        return _highlightedRows;
    }

    /**
     * The key is the highlighter's own line number, so a newer highlighter for that row replaces
     * the older one.
     */
    public void highlight(IHighlightParam param) {
        getHighlightMap().put(new Integer(param.getLine()), param);
    }

    /**
     * Returns the removed highlighter, or null when the row had none.
     */
    public IHighlightParam removeHighlighter(int row) {
        return (IHighlightParam) getHighlightMap().remove(new Integer(row));
    }

    /**
     * Undo manager that keeps the table selection across undo and redo.
     */
    public class TableUndoMgr extends UndoMgr {
        /**
         * Snapshot of the selection taken before an undo or redo. It is null when no column was
         * selected, and then no selection is restored.
         */
        int[] selectedRows = null;
        int selectedColumnStart = -1;
        int selectedColumnEnd = -1;

        /**
         * The selection is saved, the edit is undone, and the saved rows and column range are put
         * back. redo follows the same order.
         */
        public void undo() {
            clearCurrentSelection();
            super.undo();
            resetSelection();
        }

        public void redo() {
            clearCurrentSelection();
            super.redo();
            resetSelection();
        }

        /**
         * Only the first and last selected columns are kept, so a gapped column selection comes
         * back as one contiguous range.
         */
        public void clearCurrentSelection() {
            if (PilzGenericTable.this.getSelectedColumns().length > 0) {
                selectedRows = PilzGenericTable.this.getSelectedRows();
                selectedColumnStart = PilzGenericTable.this.getSelectedColumns()[0];
                selectedColumnEnd = PilzGenericTable.this.getSelectedColumns()[PilzGenericTable.this.getSelectedColumns().length - 1];
            } else {
                selectedRows = null;
            }
        }

        /**
         * setSelection adds only the saved rows that still exist and replaces the column interval.
         */
        public void resetSelection() {
            if (selectedRows != null) {
                PilzGenericTable.this.setSelection(selectedRows, selectedColumnStart, selectedColumnEnd);
            }
        }
    }
}
