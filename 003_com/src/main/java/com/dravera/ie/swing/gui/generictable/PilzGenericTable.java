package com.dravera.ie.swing.gui.generictable;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.cutcopypaste.IPilzCutCopy;
import com.dravera.ie.swing.gui.cutcopypaste.PilzCutCopyAdapter;
import com.dravera.ie.swing.gui.cutcopypaste.PilzCutCopyHandler;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.framework.standard.PilzHelp;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea;
import com.dravera.ie.swing.gui.generictable.actions.ActionHandler;
import com.dravera.ie.swing.gui.generictable.columnheader.PilzGenericTableHeader;
import com.dravera.ie.swing.gui.generictable.dialogs.PilzGenericTableInsertRowsDialog;
import com.dravera.ie.swing.gui.generictable.dialogs.PilzGenericTableSortDialog;
import com.dravera.ie.swing.gui.generictable.editors.PilzCellEditor;
import com.dravera.ie.swing.gui.generictable.editors.PilzFormattedStringCellEditor;
import com.dravera.ie.swing.gui.generictable.editors.PilzNumberCellEditor;
import com.dravera.ie.swing.gui.generictable.editors.PilzStringCellEditor;
import com.dravera.ie.swing.gui.generictable.plaf.PilzGenericTableUI;
import com.dravera.ie.swing.gui.generictable.renderers.PilzGenericTableBooleanRenderer;
import com.dravera.ie.swing.gui.generictable.renderers.PilzGenericTableCellRenderer;
import com.dravera.ie.swing.gui.generictable.renderers.PilzGenericTableNumberRenderer;
import com.dravera.ie.swing.gui.generictable.renderers.PilzMultiLineCellRenderer;
import com.dravera.ie.swing.gui.generictable.renderers.PilzNumberCellRenderer;
import com.dravera.ie.swing.gui.generictable.rowheader.PilzGenericRowHeader;
import com.dravera.ie.swing.gui.generictable.rowheader.PilzGenericTableUpperLeftComponent;
import com.dravera.ie.swing.gui.generictable.text.LimitedDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.plaf.TableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * The generic table, supporting sorting, row headers, cut/copy/paste,
 * find/replace and help.
 */
public class PilzGenericTable extends JTable implements IPilzCutCopy, Editing, IPilzListSelection,
                                         IPilzTableErrorHandler, IPilzChangeEventListener, FocusListener, IPilzHelpHandler,
                                         IEditableTable
{
  protected static final String uiClassID = "PilzGenericTableUI";

  /*holds reference to the scroll pane that contains this table*/
  protected JScrollPane _scroll;

  /*holds reference to the row header of the table*/
  protected PilzGenericRowHeader _rowHeader;

  /*flag to determine if the row header should be drawn*/
  protected boolean _showRowNumbers;

  /*holds reference to the sorting model*/
  protected IPilzTableModel _sorter;

  /*self explanitory variablees for storing the maximum and minimum allowed
   * rows of the table.*/
  protected int _maxRowsAllowed;
  protected int _minRowsAllowed;

  /*references to objects used for cutcopypaste*/
  protected Clipboard _system;
  protected StringSelection _stsel;

  /*flags set when the table thinks that it can cut, copy, paste*/
  protected boolean _canCopy = true;
  protected boolean _canCut = true;
  protected boolean _canPaste = true;

  /*flag set when the table thinks that it can delete the selected cells*/
  protected boolean _canDelete = true;

  /**
   * The client property key of the action that is executed when editing is completed.
   */
  public static final String EDIT_ENDING_ACTION = "editEndingAction";

  /**
   * This object is installed as a listener for editing. It is used to
   * work around a focus problem when editing starts in the table.
   */
  protected transient EditingTerminator editingTerminator;

  /**
   * This flag is true unless the VM version starts with "1.4".
   */
  protected boolean preMerlin;

  /*mode of list selection*/
  protected int _listSelectionMode;

  /*reference to list selection handler*/
  protected IPilzListSelectionHandler _listSelectionHandler;

  /*reference to the model*/
  protected IPilzTableModel _model;

  /*reference to table action handler*/
  private ActionHandler _actionHandler;

  /*reference to map of the columns definitions*/
  protected Map _columnsDefinitions;

  /*reference to the render*/
  protected PilzGenericTableCellRenderer _cashedStringCellRenderer = null;

  /*width of a character*/
  protected int _CHAR_WIDTH;

  /*reference ot the subject of pilz table changes*/
  protected PilzTableChangeSubject _subject = new PilzTableChangeSubject();

  /*reference to mouse press action listener*/
  protected MouseListener _mouseListener;

  /*map of the currently highlighted rows*/
  protected Map _highlightedRows;

  /**
   * This member variable represents a flag which determines
   * whether we are drawing rows in Lotus Notes LAF
   *
   */
  protected boolean _lotusNotesRowLAF = false;

  protected int []  _selectedCols;
  protected int []  _selectedRows;
  protected int     _selectedRow;
  protected int     _selectedColumn;
 
  protected boolean _isTableSelectionUser = false;

  /**
   * The help tag for the table
   */
  protected String _helpTag = "";

  /**
   * The help location for the table
   */
  protected String _helpLocation = "";

  /**
   * This memeber variable represents the selection mode of the table
   *
   */
  protected int _selectionMode = CELL_SELECTION_MODE;

  public static final int COLUMN_SELECTION_MODE = 1;
  public static final int ROW_SELECTION_MODE = 2;
  public static final int CELL_SELECTION_MODE = 3;
  public static final int FULL_SELECTION_MODE = 4;

  /**
   * The default maximum number of rows allowed in the table.
   */
  protected static final int MAX_ROWS_IN_TABLE = 2000;

  /**
   * Saves the maximum height of each row in the table
   */
  protected HashMap _eachRowMaxHeight;
  
  /**
   * Saves the column with the maximum height of each row in the table
   */
  protected HashMap _eachRowMaxHeightColumn;

  /*the fonts used inside the table*/
  public final static Font NORMAL_TABLE_FONT = 
		  UIManager.getFont("Menu.font");

  /**
   * Built from NORMAL_TABLE_FONT when the class loads, so it throws if the look and feel defines
   * no "Menu.font".
   */
  public final static Font BOLD_TABLE_FONT = new Font(NORMAL_TABLE_FONT.getName(),
    Font.BOLD,
    NORMAL_TABLE_FONT.getSize());

  /**
   * Every public constructor ends here. getModel() is the raw model until setModel(_sorter) below,
   * while _model keeps the raw model for good. The model type decides whether cut, paste and
   * delete are allowed and which sorter wraps the model.
   */
  private PilzGenericTable(IPilzTableModel model, int pColCount, boolean showRowNumbers)
  {
	super(model);
    _eachRowMaxHeight =  new HashMap();
    _eachRowMaxHeightColumn  =  new HashMap();
    _model = model;
    setActionHandler(createActionHandler());

    // let the model know which table it belongs to
    ((IPilzTableModel)getModel()).setTable(this);
    _canCopy = true;

    if (model instanceof IPilzReadOnlyTableModel)
    {
      setLotusNotesRowLAF(true);

      _canCut = false;
      _canPaste = false;
      _canDelete = false;

      //setup the sorter / column model for the table
      if (getModel() != null)
      {
        // A model that already is a sorter is used directly instead of being wrapped a second
        // time.
        if (getModel() instanceof IPilzReadOnlyTableSorter)
        {
          _sorter = (IPilzTableModel) getModel();
        }
        else
        {
          _sorter = new PilzReadOnlyTableSorter((IPilzReadOnlyTableModel)getModel());
        }
      }
    }
    else
    {

      setLotusNotesRowLAF(false);

      _canCut = true;
      _canPaste = true;
      _canDelete = true;

      if (getModel() != null)
      {
        if (getModel() instanceof IPilzUpdateableTableSorter)
        {
          _sorter = (IPilzTableModel) getModel();
        }
        else
        {
          _sorter = new PilzUpdateableTableSorter((IPilzUpdateableTableModel)getModel());
        }
      }
    }

    // From here on, getModel() returns the sorter. Every later getModel() call in this class,
    // including setValueAt and the instanceof checks, goes through the sorter and not _model.
    setModel(_sorter);
    setFont(NORMAL_TABLE_FONT);
    // Default row height of 24 pixels. getMaxHeightForRow falls back to this value for rows that
    // have no entry.
    setRowHeight(24);

    // pColCount is only the initial capacity of the definition map. It does not limit how many
    // definitions are bound.
    _columnsDefinitions = new HashMap(pColCount);

    addFocusListener(this);

    setShowRowNumbers(showRowNumbers);

    //setup the inital list hanlder
    setListSelectionHandler(new PilzListSelectionHandler(this));
  }

  public PilzGenericTable(IPilzReadOnlyTableModel pReadOnlyModel, boolean showRowNumbers)
  {
    this(pReadOnlyModel, showRowNumbers, "", "");
  }

  public PilzGenericTable(IPilzReadOnlyTableModel pReadOnlyModel, boolean showRowNumbers, String helpTag, String helpLocation)
  {
    this(pReadOnlyModel, pReadOnlyModel.getColumnCount(), showRowNumbers);
    pReadOnlyModel.setTable(this);
  }

  public PilzGenericTable(IPilzUpdateableTableModel model, boolean showRowNumbers)
  {
    this(model, showRowNumbers, "", "");
  }

  public PilzGenericTable(IPilzUpdateableTableModel model, boolean showRowNumbers, String helpTag, String helpLocation)
  {
    this(model,model.getColumnCount(), showRowNumbers);
    model.setTable(this);
    // The updateable constructors replace the handler set by the private constructor with the one
    // from createListSelectionHandler, so subclasses can override that method.
    setListSelectionHandler(createListSelectionHandler());

    //enable user to go into cell edit mode while a cell is already selected
    super.setSurrendersFocusOnKeystroke(true);

    initEditingTerminator();
  }

  /**
   * Return the scrollpane of the JTable
   * @return JScrollPane
   */
  protected JScrollPane getScrollPane()
  {
    // Walks up the parent chain until a JScrollPane is found. Returns null when the table has no
    // scroll pane ancestor.
    Component parent = this;
    JScrollPane retPane = null;

    while (retPane == null)
    {
      parent = parent.getParent();
      if (parent instanceof JScrollPane)
        retPane = (JScrollPane)parent;

      if (parent == null)
        break;
    }
    return retPane;
  }

  public int getTopVisibleRow()
  {
    JScrollPane pane = getScrollPane();
    if (pane == null)
      return 0;
    // rowAtPoint returns -1 when the viewport origin lies below the last row.
    return rowAtPoint(pane.getViewport().getViewPosition());
  }

  public int getBottomVisibleRow()
  {
    JScrollPane pane = getScrollPane();
    if (pane == null)
      return getRowCount() - 1;
    int y = pane.getViewport().getViewPosition().y;
    // The y coordinate is the bottom edge of the viewport. Example: view y 96 plus extent height
    // 240 gives 336, which is row 14 with 24-pixel rows. When that point is past the last row, the
    // last row index is returned instead.
    y += pane.getViewport().getExtentSize().getHeight();
    int row = rowAtPoint(new Point(0, y));
    return row > -1 ? row : getRowCount() - 1;
  }

  /**
   * Adds the scroll panes change listener and sets up
   * the row header for the table.
   */
  public void setupTable()
  {
    Component parent = this;

    /*get a reference to the scroll pane*/
    _scroll = getScrollPane();

    // Without a scroll pane nothing below is set up. _scroll and _rowHeader stay null, so callers
    // guard row header updates with _scroll != null.
    if (_scroll == null)
    {
      System.out.println("PilzGenericTable.java : ");
      System.out.println("This table needs to be in a scroll pane!");
      return;
    }
    _scroll.getViewport().addChangeListener(new PilzChangeListener(this));

    // The row limit is only given its default of MAX_ROWS_IN_TABLE (2000) here. Before setupTable
    // runs, _maxRowsAllowed is 0.
    _maxRowsAllowed = MAX_ROWS_IN_TABLE;
    JViewport viewport = new JViewport();
    _rowHeader = new PilzGenericRowHeader(this);
    viewport.setView(_rowHeader);
    _scroll.setRowHeaderView(viewport);

    /*allow this table to select the colums and rows*/
    setRowSelectionAllowed(true);
    setColumnSelectionAllowed(true);

    PilzGenericTableUpperLeftComponent upperLeft = new PilzGenericTableUpperLeftComponent(this);
    _scroll.setCorner("UPPER_LEFT_CORNER", upperLeft);

    /*setup the inital selection*/
    changeSelection(0,0, false, false);

    /*add the class as a handler for cut copy paste*/
    new PilzCutCopyAdapter(this);
    // The clipboard is first fetched here. copy() and paste() use _system, so they need setupTable
    // or canPaste to have run first.
    _system = Toolkit.getDefaultToolkit().getSystemClipboard();


  }

  /**
   * Returns the sorting model of the table.
   * @return IPilzTableModel
   */
  public IPilzTableModel getSorter()
  {
    return _sorter;
  }
 
  /**
  * returns the value of the flag determining if the table is being
  * drawn with Lotus Notes rows LAF
  * @return
  */
  public boolean isLotusNotesRowLAF()
  {
    return _lotusNotesRowLAF;
  }

/**
 * Sets the flag to determine if the drawing is done in Lotus Notes rows
 * LAF. If true, sets the table intercell spacing to zero and hides the grid,
 * otherwise the spacing will be set to 1 and the grid shown.
 * @param boolean row has LAF
 * @return void
 */
  public void setLotusNotesRowLAF(boolean lotusNotesRowLAF)
  {
    if(lotusNotesRowLAF)
    {
      setIntercellSpacing(new Dimension(0,0));
    }
    else
    {
      setIntercellSpacing(new Dimension(1,1));
    }
    _lotusNotesRowLAF = lotusNotesRowLAF;
    setShowGrid(!lotusNotesRowLAF);
  }

  /**
   * Return the maximum allowed rows for this table.
   * @return int
   */
  public int getMaxAllowedRows()
  {
    return _maxRowsAllowed;
  }

  /**
   * Set the maximum allowd rows for this table.
   */
  public void setMaxAllowedRows(int maxRowsAllowed)
  {
    _maxRowsAllowed = maxRowsAllowed;
  }

  /**
   * Return the minimum allowd rows for this table.<br>
   * @return int
   */
  public int getMinAllowedRows()
  {
    return _minRowsAllowed;
  }

  /**
   * Set the minimum allowed rows for this table.<br>
   */
  public void setMinAllowedRows(int minRowsAllowed)
  {
    _minRowsAllowed = minRowsAllowed;
  }

  /**
   * Return the PilzRowHeader for this Jtable.
   * @return PilzRowHeader
   */
  public PilzGenericRowHeader getRowHeader()
  {
    return _rowHeader;
  }

  /**
   * Return the flag to paint the row header.
   * @return boolean
   */
  public boolean isShowRowNumbers()
  {
    return _showRowNumbers;
  }

  /**
   * Set the flag indicating whether to paint the row header.
   * @param boolean showRowNumbers
   */
  public void setShowRowNumbers(boolean showRowNumbers)
  {
    _showRowNumbers = showRowNumbers;
  }

  /**
   * This returns the selection mode of the table
   *
   */
  public int getSelectionMode()
  {
    return _selectionMode;
  }

  /**
 * Determines what is selected
 * @param mode - row, column, cell or full selection, see constants.
 */
    public void setSelectionMode(int selectionMode)
    {
      _selectionMode = selectionMode;
    }

public TableUI getUI()
{
  return (TableUI)ui;
}

public String getUIClassID()
{
  return uiClassID;
}

public void setUI(PilzGenericTableUI ui)
{
  if (this.ui != ui)
  {
    super.setUI(ui);
    repaint();
  }
}

public void updateUI()
{
  // Update column UI's
  PilzGenericTableColumnModel cm = (PilzGenericTableColumnModel)getColumnModel();
  for(int column = 0; column < cm.getColumnCount(); column++ )
  {
    PilzGenericTableColumn aColumn = (PilzGenericTableColumn)cm.getColumn(column);
    updateSubComponentUI(aColumn.getCellRenderer());
    updateSubComponentUI(aColumn.getCellEditor());
    updateSubComponentUI(aColumn.getHeaderRenderer());
  }

  // Update the default renderers and editors registered per column class.
  Enumeration defaultRenderers = defaultRenderersByColumnClass.elements();
  while( defaultRenderers.hasMoreElements() )
  {
    updateSubComponentUI(defaultRenderers.nextElement());
  }

  Enumeration defaultEditors = defaultEditorsByColumnClass.elements();
  while( defaultEditors.hasMoreElements() )
  {
    updateSubComponentUI(defaultEditors.nextElement());
  }

  // Renderers and editors are updated before the table's own UI is replaced, so the new UI paints
  // with updated components.
  setUI(new PilzGenericTableUI());
  resizeAndRepaint();
}

/**
 * A PilzCellEditor is checked after the Component test, so for such an editor the editing
 * component is updated, not the editor object itself. Anything that is neither a Component nor a
 * PilzCellEditor is skipped.
 */
private void updateSubComponentUI(Object componentShell)
{
  // Not every renderer or editor is a component; for cell editors
  // the editing component is updated instead.
  if (componentShell == null) return;

  Component component = null;
  if (componentShell instanceof Component)
    component = (Component)componentShell;
  if (componentShell instanceof PilzCellEditor)
    component = ((PilzCellEditor)componentShell).getComponent();
  if (component != null && component instanceof JComponent )
    ((JComponent)component).updateUI();
}

protected JTableHeader createDefaultTableHeader()
{
  JTableHeader header = new PilzGenericTableHeader(columnModel);
  header.setTable(this);	
	
  return header;
}

protected TableColumnModel createDefaultColumnModel()
{
  return new PilzGenericTableColumnModel();
}

public void createDefaultColumnsFromModel()
{
  TableModel m = getModel();
  if (m != null)
  {
    // Remove any current columns
    PilzGenericTableColumnModel cm = (PilzGenericTableColumnModel)getColumnModel();
    // Columns are always removed from index 0 until none are left, because removing one shifts the
    // rest down.
    while (cm.getColumnCount() > 0) {
      cm.removeColumn(cm.getColumn(0));
    }

    // Create new columns from the data model info
    for (int i = 0; i < m.getColumnCount(); i++) {
      // Each new column is bound to model index i. Column definitions are keyed by that same model
      // index.
      PilzGenericTableColumn newColumn = new PilzGenericTableColumn(i);
      addColumn(newColumn);
    }
  }
}

public void changeSelection(int rowIndex, int columnIndex,
                 boolean toggle, boolean extend)
{
  ListSelectionModel rsm = getSelectionModel();
  ListSelectionModel csm = getColumnModel().getSelectionModel();
  // The column selection is set before the row selection. The list selection handler listens on
  // the row model, so when it is notified the column selection already matches.
  changeSelectionModel(csm, columnIndex, toggle, extend);
  changeSelectionModel(rsm, rowIndex, toggle, extend);

  if (getAutoscrolls()) {
      Rectangle cellRect = getCellRect(rowIndex, columnIndex, false);
      if (cellRect != null) {
	  scrollRectToVisible(cellRect);
      }
  }

  // _rowHeader is only created together with _scroll in setupTable, so the check on _scroll also
  // protects _rowHeader.
  if (_scroll != null)
    _rowHeader.updateRowHeaders();
}

public void changeColumnSelection(int columnIndex, boolean toggle, boolean extend)
{
  ListSelectionModel csm = getColumnModel().getSelectionModel();
  changeColumnSelectionModel(csm, columnIndex, toggle, extend);

  if (getAutoscrolls()) {
      Rectangle cellRect = getCellRect(0, columnIndex, false);
      if (cellRect != null) {
	  scrollRectToVisible(cellRect);
      }
  }

  if (_scroll != null)
    _rowHeader.updateRowHeaders();
}

private void changeColumnSelectionModel(ListSelectionModel sm, int index, boolean toggle, boolean extend)
{
  // Unlike changeSelectionModel, a toggle without extend adds the column to the existing selection
  // instead of replacing it.
  if (extend)
  {
    if (toggle)
      sm.setAnchorSelectionIndex(index);
    else
      sm.setLeadSelectionIndex(index);
  }
  else
  {
    if (toggle)
      sm.addSelectionInterval(index, index);
    else
      sm.setSelectionInterval(index, index);
  }
}

/**
 * For rows, a toggle without extend still replaces the selection with the single index.
 */
private void changeSelectionModel(ListSelectionModel sm, int index, boolean toggle, boolean extend)
{
  if (extend)
  {
    if (toggle)
      sm.setAnchorSelectionIndex(index);
    else
      sm.setLeadSelectionIndex(index);
  }
  else
    sm.setSelectionInterval(index, index);
}

public void selectAll()
{
  // getSelectedRow and getSelectedColumn return the lowest selected index, or -1 when nothing is
  // selected.
  int selectedRow = getSelectedRow();
  int selectedColumn = getSelectedColumn();

  changeSelection(0,0, false, false);
  super.selectAll();

  ListSelectionModel rsm = getSelectionModel();
  ListSelectionModel csm = getColumnModel().getSelectionModel();

  // Adding the previously selected row and column again makes them the lead and anchor, so the
  // focused cell stays where it was after selecting everything. DefaultListSelectionModel ignores
  // an index of -1.
  rsm.addSelectionInterval(selectedRow, selectedRow);
  csm.addSelectionInterval(selectedColumn, selectedColumn);

  /*repaint the row headers properly*/
  getRowHeader().updateRowHeaders();
}

public void selectAllCellsEnd()
{
  int selectedRow = getSelectedRow();
  int selectedColumn = getSelectedColumn();

  if (getRowCount() > 0 && getColumnCount() > 0)
  {
    // Selects from the current cell to the last row and column.
    setRowSelectionInterval(selectedRow, getRowCount() - 1);
    setColumnSelectionInterval(selectedColumn, getColumnCount() - 1);
  }

  ListSelectionModel rsm = getSelectionModel();
  ListSelectionModel csm = getColumnModel().getSelectionModel();

  // Re-adding the last row and column makes the bottom-right cell the lead.
  rsm.addSelectionInterval(getRowCount()-1, getRowCount()-1);
  csm.addSelectionInterval(getColumnCount() - 1, getColumnCount() - 1);

  /*repaint the row headers properly*/
  getRowHeader().updateRowHeaders();
}

public void selectAllCellsHome()
{
  int selectedRow = getSelectedRow();
  int selectedColumn = getSelectedColumn();

  if (getRowCount() > 0 && getColumnCount() > 0)
  {
    // Selects from the current cell back to row 0 and column 0. Re-adding index 0 below makes the
    // top-left cell the lead.
    setRowSelectionInterval(selectedRow, 0);
    setColumnSelectionInterval(selectedColumn, 0);
  }

  ListSelectionModel rsm = getSelectionModel();
  ListSelectionModel csm = getColumnModel().getSelectionModel();

  rsm.addSelectionInterval(0, 0);
  csm.addSelectionInterval(0, 0);

  /*repaint the row headers properly*/
  getRowHeader().updateRowHeaders();
}

public void pageDownAction()
{
  JScrollBar scroller = getScrollPane().getVerticalScrollBar();
  int start = getSelectedRow();
  int newValue = scroller.getValue() + scroller.getBlockIncrement(1);
  int amount = scroller.getVisibleAmount();
  int height = getRowHeight();
  // Example: a visible amount of 240 pixels with 24-pixel rows gives 10 visible rows. The
  // selection moves down 10 rows from the first selected row.
  int visibleRows = (amount/height);

  if (newValue > scroller.getMaximum())
    newValue = scroller.getMaximum();
  scroller.setValue(newValue);

  getSelectionModel().setSelectionInterval(start + visibleRows,
        start + (visibleRows));
  // When fewer rows than a page are left below, the selection jumps to the last row.
  int amountLeft = getRowCount() - getSelectedRow() - 1;

  if (amountLeft < visibleRows)
    changeSelection(getRowCount() - 1, getSelectedColumn(), false, false);
}

public boolean canCopy()
{
    return _canCopy;
}

public void setCanCut(boolean cut){
    
    _canCut = cut;

}

public void setCanCopy(boolean copy){
    
    _canCopy = copy;

}

public void setCanPaste(boolean paste){

    _canPaste = paste;

}

public void cut()
{
	    // Cut is copy followed by delete, so the cut cells end up holding the same defaults delete
	    // writes.
	    copy();
	    delete();
}


public void copy()
{
  if(getRowCount() > 0)
  {
  StringBuffer sbf=new StringBuffer();
  int numcols=getSelectedColumnCount();
  int numrows=getSelectedRowCount();
  // Rows come from the list selection handler, columns from the table. Example: a 2×2 selection of
  // a, b, c, d gives "a\tb\nc\td\n". Cells are tab-separated and every row, including the last,
  // ends in a newline.
  int[] rowsselected=getListSelectionHandler().getSelectedRows();
  int[] colsselected=getSelectedColumns();
  for (int i=0;i<numrows;i++)
  {
	for (int j=0;j<numcols;j++)
	{
      String cellContents = getValueAt(rowsselected[i], colsselected[j]).toString();
      sbf.append(cellContents);
	  if(j<numcols-1) sbf.append("\t");
	}
	sbf.append("\n");
  }
  _stsel  = new StringSelection(sbf.toString());
  _system.setContents(_stsel,_stsel);

  // After a copy, the shared paste state is switched on.
  PilzCutCopyHandler._pasteEnabled.setState(true);
  }

}

public void paste()
{
  // canPaste also refreshes _system from the system clipboard.
  if(!canPaste()) return;

  if(getRowCount() > 0)
  {
   // Pasting always starts at the first selected row and the first selected column.
   int startRow = getListSelectionHandler().getSelectedRows()[0];
   int startCol = getSelectedColumns()[0];

   try{
      String trstring = (String)(_system.getContents(this).getTransferData(DataFlavor.stringFlavor));
      Vector rowData = getRowsFromString(trstring);
      int numcols=getSelectedColumnCount();
      int numrows=getSelectedRowCount();
    
      // The column count used for the size check comes from the first clipboard row only.
      Vector tempCellData = getCellDataFromString((String)(rowData.get(0)));  

      // Nothing is written when the clipboard block does not fit the selection. A warning is shown
      // instead.
      if(isPastingAreaOK(rowData.size(), tempCellData.size()))
      {
	      // loop around rows
      	for(int i = 0; i < rowData.size(); i++)
      	{
      	  String rowstring = (String)(rowData.get(i));
      	  Vector cellData = getCellDataFromString(rowstring);

      	  // start at the beginning ...
      	  int k = 0;
          // loop around cells
      	  for (k = 0;k < cellData.size(); k++)
      	  {
      		String value = (String)(cellData.get(k));
      		// If we are within the selectable area
      		if(startRow + (i) < getRowCount() && startCol + (k) < getColumnCount())
               getModel().setValueAt(value.trim(), startRow + (i),startCol + (k));
          }
        }
      
      repaint();
     }
    else 
      Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                                                PilzResourceManager.instance().getResourceString("GENERIC_TABLE_PASTING_WARNING_MESSAGE"),
                                                ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), 
                                                JOptionPane.WARNING_MESSAGE);

	}
  catch(NumberFormatException ex)
     {
        Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                                                PilzResourceManager.instance().getResourceString("GENERIC_TABLE_PASTING_INVALID_NUMBER"),
                                                ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), 
                                                JOptionPane.WARNING_MESSAGE);
     }
     catch(Exception ex)
     {
         Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                                                PilzResourceManager.instance().getResourceString("GENERIC_TABLE_PASTING_INVALID_VALUE"),
                                                ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), 
                                                JOptionPane.WARNING_MESSAGE);
   } 	
   }
}

/*is the selected area OK - whether the copied data fits in the selected are*/
private boolean isPastingAreaOK(int rows, int cols)
{
    // Example with one cell selected: a table of 10 rows with row 7 selected has room for 3 rows,
    // so a 3-row block fits and a 4-row block does not. With a larger selection, the block must
    // match its size exactly.
    int selRowCount = getSelectedRowCount();
    int selColCount = getSelectedColumnCount();

    /*only one cell selected*/
    if(selRowCount == 1 && selColCount == 1)
    {
        /*check if the number of copied rows or columns is bigger than the empty space left for pasting*/   
        if(rows <= (getRowCount() - getSelectedRow()) && cols <= (getColumnCount() - getSelectedColumn()))
            return true;
        else 
            return false;       
    }
    else
    {
        /*the number of copied rows and columns must be the same as the selected area*/ 
        if(rows == selRowCount && cols == selColCount)
          return true;
        else 
          return false;
    }     
}

public void delete()
{
  // Each cell is reset according to its column renderer: boolean columns get "False", number
  // columns get "0", and all others get an empty string.
  int numcols=getSelectedColumnCount();
  int numrows=getSelectedRowCount();
  if (getRowCount() > 0)
{ 
  int[] rowsselected=getListSelectionHandler().getSelectedRows();
  int[] colsselected=getSelectedColumns();
  int startRow = rowsselected[0];
  int startCol = colsselected[0];

  	// loop around rows and cells
  	for (int i = 0;i < numrows; i++)
  	{
      	for (int j = 0;j < numcols; j++)
  	    {
          if(getColumnModel().getColumn(colsselected[j]).getCellRenderer() instanceof PilzGenericTableBooleanRenderer)
            getModel().setValueAt("False", rowsselected[i], colsselected[j]);
          else if (getColumnModel().getColumn(colsselected[j]).getCellRenderer() instanceof PilzGenericTableNumberRenderer)
            getModel().setValueAt("0", rowsselected[i], colsselected[j]);
          else 
            getModel().setValueAt("", rowsselected[i], colsselected[j]);
        }
    }
    repaint();
  }

}

public void setCanDelete(boolean delete)
{
  _canDelete = delete;
}

public boolean canCut()
{
    // A read-only model always blocks cut and delete, whatever the flags say.
    if (getModel() instanceof IPilzReadOnlyTableModel)
      return false;
    return _canCut;
}

public boolean canDelete()
{
  if (getModel() instanceof IPilzReadOnlyTableModel)
    return false;
  return _canDelete;
}

public boolean canPaste()
{
  // The flag is reset to true on each call and then narrowed by the clipboard contents. An
  // exception while reading the clipboard leaves it true.
  _canPaste = true;
 
  if (getModel() instanceof IPilzReadOnlyTableModel)
   return false;

  String trstring=null;
  _system = Toolkit.getDefaultToolkit().getSystemClipboard();
  Transferable contents=_system.getContents(this);
  try
  {
    // An empty clipboard or one without string data means nothing can be pasted.
    if (contents.getTransferDataFlavors().length == 0)
    {
      _canPaste = false;
      return false;
    }
    if (!contents.isDataFlavorSupported(DataFlavor.stringFlavor))
    {
      System.out.println("Wrong data flavour");
      _canPaste = false;
      return false;
    }
    else
    {
      trstring = (String)(contents.getTransferData(DataFlavor.stringFlavor));
      if (trstring == null)
      {
        _canPaste = false;
        return false;
      }
    }
  }
  catch (Exception e)
  {
       e.printStackTrace();
  }
  return _canPaste;
}

public Transferable getTransferableComponent()
{
  return _stsel;
}

/**
 * Splits on '\n'. Empty lines inside the text are kept, but a trailing newline adds no extra row.
 * Example: "a\n\nb\n" gives ["a", "", "b"], and a string with no newline gives one element holding
 * the whole string.
 */
protected Vector getRowsFromString(String rowData)
{
  Vector rowStrings = new Vector();
  String subString = new String("");
  int index
    = 0;
  int lastIndex = -1;
  char token = '\n';
  index = rowData.indexOf(token);
  while (index != -1)
  {
    if ( index == ( lastIndex + 1 ) )
      subString = "";
    else
      subString = rowData.substring(lastIndex + 1, index);
    lastIndex = index;
    rowStrings.add(subString);
    index = rowData.indexOf(token, index + 1);
  }
  if ( lastIndex == -1 && index == -1 )
  {
    subString = rowData;
    rowStrings.add(subString);
  }
  else if ( rowData.length() != lastIndex + 1 )
  {
    subString = rowData.substring(lastIndex + 1, rowData.length());
    rowStrings.add(subString);
  }
  return rowStrings;
}

/**
 * Splits on '\t'. A trailing tab does add an empty cell, so there is always one more cell than
 * tabs. Example: "a\t\tb" gives ["a", "", "b"] and "a\t" gives ["a", ""].
 */
protected Vector getCellDataFromString(String rowData)
{
  Vector cellStrings = new Vector();
  String subString = new String("");
  int index
    = 0;
  int lastIndex = -1;
  char token = '\t';
  index = rowData.indexOf(token);
  while (index != -1)
  {
    if ( index == ( lastIndex + 1 ) )
      subString = "";
    else
      subString = rowData.substring(lastIndex + 1, index);
        lastIndex = index;
        cellStrings.add(subString);
        index = rowData.indexOf(token, index + 1);
      }
      if ( lastIndex == -1 && index == -1 )
        subString = rowData;
      else if ( rowData.length() == lastIndex + 1 )
        subString = "";
      else
        subString = rowData.substring(lastIndex + 1, rowData.length());
      cellStrings.add(subString);
      return cellStrings;
  }

/*////////////////////////////////////////////////////////////////////////////
/// list selection methods
///*////////////////////////////////////////////////////////////////////////////

protected int getListSelectionMode()
{
  // Rows can be selected in several separate ranges.
  return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
}

/*handles binding of the list selection handler to the table*/
private void setListSelectionHandler(IPilzListSelectionHandler listSelectionHandler)
{
  _listSelectionHandler = listSelectionHandler;
  // The handler is added as a listener each time this is called. Earlier handlers are not removed.
  getSelectionModel().addListSelectionListener(getListSelectionHandler());
  getSelectionModel().setSelectionMode(getListSelectionMode());
}

/**
 Handles binding of a column definition to a column which it corresponds to in the
 model, this is because table columns can be swapped so we need to keep track
 of the correspondence of column definitions to model columns from startup
 @param index is the index of the column in the model. The number of
 columns in the model does not change. The column can be moved. Using this
 index to bind a column to its col def ensures safety.
 @param columnDef is the attached coldef
*/
private void bindColDefinitionToIndex(int index, PilzColumnDefinition columnDef)
{
  // Keyed by model column index, so a definition stays with its column after columns are moved in
  // the view.
  _columnsDefinitions.put(new Integer(index), columnDef);
}

/**
* returns the column definition of the column represented by the supplied index.
* @param index is the index of the column in the model.
* @return PilzColumnDefinition
*/
public PilzColumnDefinition getColumnDefinition(int index)
{
  Integer indexKey = new Integer(index);
  Object columnDef = _columnsDefinitions.get(indexKey);
  if (columnDef != null)
    return (PilzColumnDefinition)columnDef;
  else
    return null;
}
/**
* removes the selection
* notifies list handler that the list has been cleared
* BEWARE default clearSelection is called from contructor before the list handler is instanciated
* @return void
*/
public void clearSelection()
{
  // JTable's constructor calls clearSelection before the list selection handler exists, so the
  // handler may be null here.
  super.clearSelection();
  if(getListSelectionHandler() != null)
  {
    getListSelectionHandler().clearList();
  }
}

protected IPilzListSelectionHandler createListSelectionHandler()
{
    return new PilzListSelectionHandler(this);
}

public boolean areRowsSelected()
{
  return getListSelectionHandler().areRowsSelected();
}

public IPilzTableModel getPilzTableModel()
{
  return _model;
}

/////////////////////////////////////////////////////////////////////////
/* error handler adapter methods ////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////*/

public IPilzTableErrorHandler getIPilzTableErrorHandler()
{
  return this;
}

protected String getMaxAllowedRowsReachedStr()
{
  return PilzResourceStringAdapter.getResourceString("PILZ_TABLE_MAX_NUM_ROWS_MSG")  + getMaxAllowedRows();
}
protected String getMinAllowedRowsReachedStr()
{
  return PilzResourceStringAdapter.getResourceString("PILZ_TABLE_MIN_NUM_ROWS_MSG") + getMinAllowedRows();
}
protected String getTableReadOnlyStateStr()
{
  return PilzResourceStringAdapter.getResourceString("PILZ_TABLE_READ_ONLY_STATE_MSG");
}

protected String getErrorStringGivenID(int id)
{
  // Error IDs: 0 means the maximum number of rows is reached, 1 the minimum, and 2 that the table
  // is read only. Any other ID gives an empty message.
  switch (id)
{
    case 0: return getMaxAllowedRowsReachedStr();   // maximum rows reached
    case 1: return getMinAllowedRowsReachedStr();   // minimum rows reached
    case 2: return getTableReadOnlyStateStr();      // table is read only
    default:                        return "";
  }
}

public void handleTableError(int id)
{
  String message = getErrorStringGivenID(id);
  // Message type 0 is JOptionPane.ERROR_MESSAGE.
  Pilz_JOptionPane.showMessageDialog(getParent(), " " + message, ((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(), 0);

}

public String getErrorMessageHeader()
{
  return PilzResourceStringAdapter.getResourceString("PILZ_TABLE_NAME");
}

/////////////////////////////////////////////////////////////////////////
/* list selection adapter methods ///////////////////////////////////////
/////////////////////////////////////////////////////////////////////////*/

public IPilzListSelectionHandler getListSelectionHandler()
{
  return _listSelectionHandler;
}

public IPilzListSelection getIPilzListSelection()
{
  return this;
}
/////////////////////////////////////////////////////////////////////////
/* action adapter methods ///////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////*/

/**
* Executes the action provided with the supplied action string.<br>
* @param String actionCommand
* @return void
*/
public void executeAction(String actionCommand)
{
  if(getActionHandler() != null)
  {
    // A running cell edit is committed before any table action runs, so the action sees the edited
    // value.
    closeCellEditors(true);
    getActionHandler().executeAction(actionCommand);
  }
}

/**
* Creates a new action handler for the table.<br>
* @param none
* @return ActionHandler
*/
protected ActionHandler createActionHandler()
{
  return new ActionHandler(this, getActionMap(), getInputMap());
}

/**
* Returns the action handler for the table.<br>
* @param none
* @return ActionHandler
*/
public ActionHandler getActionHandler()
{
  return _actionHandler;
}

/**
* Sets the action handler of the table.<br>
* @param ActionHandler handler
* @return void
*/
protected void setActionHandler(ActionHandler handler)
{
  _actionHandler = handler;
}

/////////////////////////////////////////////////////////////////////////
/* sets up a column, called by setup string and number editor
/////////////////////////////////////////////////////////////////////////*/
/**
 * Initialises a generic table column.
 *
 * @param columnDef The Column Definition for the Column.
 *
 * @param editor    The editor for the column. If null the editor is left unchanged.
 *
 * @param renderer  The renderer for the column.
 *
 * @param col the index of the column.
 */
public void setupColumnAt(PilzColumnDefinition columnDef, TableCellEditor editor, TableCellRenderer renderer, int col)
{
  // bind column definition with model index
  bindColDefinitionToIndex(col,columnDef);
  // put it in there
  TableColumnModel tableColumnModel = super.getColumnModel();
  // col is used as a view index here, but it is also stored as the model index of the definition.
  // Both only agree while columns are in their original order.
  TableColumn tableColumn = tableColumnModel.getColumn(col);

  //set the columns details
  tableColumn.setHeaderValue(columnDef.getTitle());
  if(editor != null)
    tableColumn.setCellEditor(editor);
  tableColumn.setCellRenderer(renderer);
  tableColumn.setHeaderValue(columnDef.getTitle());

  // The preferred width is measured in 'W' characters. Example: 'W' 9 pixels wide times 12
  // characters gives 108 pixels.
  int width = getFontMetrics(getFont()).charWidth('W');
  tableColumn.setPreferredWidth(columnDef.getWidthInChars()*width);
  tableColumn.setResizable(columnDef.isResizable());
}

/**
 * Generic method to initialise a string column. If you wish to contrain the number of characters in the field
 * then pass in a LimitedDocument.
 *
 * @param columnDef The column definition for the column.
 *
 * @param renderer  The renderer for the column. If none supplied the default will be used
 *
 * @param textFieldModel  The model for the text field that is used to edit the cell.
 *
 * @param useLimitedDocModel  True to inform the editor to constrain the data using a Limited Document
 *
 * @param col          The column that is being set up.
 */
public TableCellEditor setupStringEditor(PilzColumnDefinition columnDef, TableCellRenderer renderer, Document textFieldModel,
																				 boolean useLimitedDocModel, int col)
{
  TableCellRenderer cellRenderer = renderer;

	// When no renderer is passed, all string, formatted and row-level columns share one cached
	// renderer instance.
	if(cellRenderer == null)
	{
	 if(_cashedStringCellRenderer == null)
	 {
	  _cashedStringCellRenderer = new PilzGenericTableCellRenderer();
	 }
	 cellRenderer = _cashedStringCellRenderer;
	}

  Document docModel = textFieldModel;
  // When useLimitedDocModel is true, textFieldModel is ignored and a LimitedDocument capped at the
  // definition's maximum character count is used.
  if(useLimitedDocModel)
  {
    docModel = new LimitedDocument(columnDef.getMaxChars());
  }
	TableCellEditor cellEditor = new PilzStringCellEditor(this,docModel);

  setupColumnAt(columnDef, cellEditor, cellRenderer, col);

  return cellEditor;
}

/**
 * Generic method to initialise a formatted string column. 
 *
 * @param columnDef The column definition for the column.
 *
 * @param renderer  The renderer for the column. If none supplied the default will be used
 *
 * @param formatter  The formatter for the column.
 *
 * @param col          The column that is being set up.
 */
public TableCellEditor setupFormattedStringEditor(PilzColumnDefinition columnDef, TableCellRenderer renderer,
                                                  JFormattedTextField.AbstractFormatter formatter, int col)
{
  TableCellRenderer cellRenderer = renderer;

	if(cellRenderer == null)
	{
	 if(_cashedStringCellRenderer == null)
	 {
	  _cashedStringCellRenderer = new PilzGenericTableCellRenderer();
	 }
	 cellRenderer = _cashedStringCellRenderer;
	}

	TableCellEditor cellEditor = new PilzFormattedStringCellEditor(this, formatter);

  setupColumnAt(columnDef, cellEditor, cellRenderer, col);

  return cellEditor;

}

/**
 * Generic method to initialise a column with an editor chosen per row.
 *
 * @param colDef The column definition for the column.
 *
 * @param renderer  The renderer for the column. If none supplied the default will be used
 * @param rowlevelEditor The editor that supplies the per-row editors.
 * @param col          The column that is being set up.
 */
public void setupRowLevelEditor(PilzColumnDefinition colDef, TableCellRenderer renderer,
																EachRowEditor rowlevelEditor, int col)
{
  TableCellRenderer cellRenderer = renderer;

	if(cellRenderer == null)
	{
	 if(_cashedStringCellRenderer == null)
	 {
	  _cashedStringCellRenderer = new PilzGenericTableCellRenderer();
	 }
	 cellRenderer = _cashedStringCellRenderer;
	}

  setupColumnAt(colDef, rowlevelEditor, cellRenderer, col);
}


/**
 * Initialises a generic table number column. If no renderer is supplied a
 * PilzNumberCellRenderer is created.
 *
 * @param columnDef The column definition for the column. The combo box editor
 * is filled with the descriptions of the column definition.
 *
 * @param renderer  The cell renderer for the column. If none supplied the default will be used
 *
 * @param col The index of the column in the table model.
 *
 * @see PilzNumberColumnDefinition
 */
public TableCellEditor setupNumberEditor(PilzNumberColumnDefinition columnDef, TableCellRenderer renderer, int col)
{

  TableCellRenderer cellRenderer = renderer;

	if(cellRenderer == null)
	{
	 // Unlike the string columns, every number column without a renderer gets its own new
	 // renderer.
	 cellRenderer = new PilzNumberCellRenderer();
	}

  //Genarate a combo box with the resources from the columns definition.

  JComboBox editorComp = new JComboBox(columnDef.getDescriptions());
  PilzNumberCellEditor cellEditor = new PilzNumberCellEditor(this, editorComp);
  setupColumnAt(columnDef,cellEditor,cellRenderer,col);

  return cellEditor;
}

public void setupMultiLineRenderer(PilzColumnDefinition columnDef, int col)
{
  PilzMultiLineCellRenderer multiLineRenderer = new PilzMultiLineCellRenderer();
  // A null editor leaves the column's existing editor in place.
  setupColumnAt(columnDef, null, multiLineRenderer, col);
}


////////////////////////////////////////////////////////////////////////////////
//START Editing interface ----------------------------------------------------
//Methods

public Container getControllingAncestor()
{
    return this;
}

public Component getEditingComponent()
{
  Component editingComp = getEditorComponent();

  return editingComp;
}

public void cancelEditing()
{
  // cancels current edit for cell ...

  getCellEditor().cancelCellEditing();
}

public boolean stopEditing()
{
  // stops current edit for cell...
  boolean stopped = getCellEditor().stopCellEditing();

  return stopped;
}

//Methods
//END Editing interface ------------------------------------------------------
////////////////////////////////////////////////////////////////////////////////

public void handleChangeEventOccurred()
{
  if(getModel() instanceof IPilzUpdateableTableModel)
  {
    IPilzUpdateableTableModel model = (IPilzUpdateableTableModel) getModel();
    model.setModified(true);
  }
}

/**
* Returns the EDIT_ENDING_ACTION property<br>
* @param none
* @return Action
*/
public Action getEditEndingAction()
{
  return (Action)getClientProperty(EDIT_ENDING_ACTION);
}

/**
* Sets the EDIT_ENDING_ACTION property<br>
* @param Action action
* @return void
*/
public void setEditEndingAction(Action action)
{
  putClientProperty(EDIT_ENDING_ACTION, action);
}

/**
* Edits the cell at a given row, column. Should kick off editing.<br>
* @param int row
* @param int column
* @param EventObject e
* @return boolean
*/
public boolean editCellAt(int row, int column, EventObject e)
{
  // An edit already in progress must be committed first. If its editor rejects the value, the new
  // edit is refused and the old cell stays in edit mode.
  if (isEditing() && ! stopEditing())
    return false;

  if (! isCellEditable(row, column))
    return false;

  // Order matters. Focus is passed to the editor first, then the terminator starts listening, and
  // only then is JTable's own remover taken off. Tables built from a read-only model have no
  // terminator, so editing one of their cells would throw here.
  boolean result = super.editCellAt(row, column, e);
  if (result)
  {
    hackFocusForEditorComponent();
    editingTerminator.startListening();
    uninstallSuperEditorRemover();
  }

  return result;
}
public void processFocusEvent(FocusEvent event)
{
	JTextComponent tc = new Pilz_JTextArea();
    if(event.getID()==FocusEvent.FOCUS_GAINED)
    {
        focusGained(event);
    }
    else if(event.getID()==FocusEvent.FOCUS_LOST)
    {
        tc.select(0,0);
    }
    super.processFocusEvent(event);
}

/**
* Removes the editor component from the table. Called automatically
* as needed.<br>
* Stops the editing terminator from listening before the editor
* is removed.<br>
*/
public void removeEditor()
{
  // editingTerminator is only created by the updateable-model constructors, so it can be null
  // here.
  if (editingTerminator != null)
    editingTerminator.stopListening();
  super.removeEditor();
}

/**
* Requests focus for the editor component when editing starts. On
* non-1.4 VMs the editor component gets focus directly; otherwise an
* editable combo box editor is special cased.
*/
protected void hackFocusForEditorComponent()
{
    if (preMerlin)
    {
        getEditorComponent().requestFocus();
    }
    else
    {
        if (getEditorComponent() instanceof JComboBox)
        {
            JComboBox box = (JComboBox) getEditorComponent();
            if (box.isEditable())
            {
              // For an editable combo box the focus traversal policy is queried for the component
              // after its editor field. The result is not used.
              getFocusTraversalPolicy().getComponentAfter((PilzMainFrame)PilzMainFrame.instance(), (JComponent) box.getEditor().getEditorComponent());
            }
        }
    }
}

/**
* Removes the JTable focus owner listener from the keyboard focus
* manager, which would otherwise remove the editor when focus moves
* to another component. Ending the edit is left to the editing terminator.
*/
protected void uninstallSuperEditorRemover()
{
    // On VMs where preMerlin is false, JTable registers a "focusOwner" listener that removes the
    // editor when focus leaves the table. It is taken off here so the EditingTerminator alone
    // decides when editing ends. Only the first matching listener is removed.
    if (!preMerlin)
    {
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        PropertyChangeListener[] listeners = focusManager.getPropertyChangeListeners("focusOwner");
        for (int i = 0; i < listeners.length; i++)
        {
            if (isSuperEditorRemover(listeners[i]))
            {
                focusManager.removePropertyChangeListener("focusOwner", listeners[i]);
                break;
            }
        }
    }
}

/**
* Determines whether the specified listener is the JTable editor remover,
* recognised by its class being an inner class of javax.swing.JTable.<br>
*/
protected boolean isSuperEditorRemover(PropertyChangeListener listener)
{
    Class clazz = listener.getClass();

    String className = clazz.getName();
    // The editor remover is recognised by name alone: any listener whose class name contains
    // "javax.swing.JTable$" counts as the remover, so the first JTable inner class listening on
    // "focusOwner" is the one removed.
    return className.indexOf("javax.swing.JTable$") >= 0;
}

/**
* Sets the preMerlin flag from the "java.vm.version" system property.<br>
*/
protected void initJavaVersion()
{
    String version = System.getProperty("java.vm.version");
    // preMerlin is true for every VM version that does not start with "1.4", so later versions
    // also get the direct requestFocus path and the no-op terminator. A null "java.vm.version"
    // property throws here.
    preMerlin = !version.startsWith("1.4");
}

protected void initEditingTerminator()
{
    initJavaVersion();
    editingTerminator = createEditingTerminator();
}

protected EditingTerminator createEditingTerminator()
{
    if (preMerlin)
    {
        // This terminator does nothing, so on these VMs editing ends only through JTable's own
        // focus handling.
        return new EditingTerminator()
        {
            public void startListening()
            {
            }
            public void stopListening()
            {
            }
        };
    }
    else
        return new EditingTerminator14(this);
}

public void columnMoved(TableColumnModelEvent e)
{
	// A running edit is committed before a column moves or is resized, so the editor is not left
	// placed over the old geometry.
	closeCellEditors(true);
	super.columnMoved(e);
}

public void columnMarginChanged(ChangeEvent e)
{
	closeCellEditors(true);
	super.columnMarginChanged(e);
}

protected void closeCellEditors(boolean validate)
{
	TableCellEditor tce = null;
	if (isEditing())
	{
	  tce = getCellEditor();
	}
	if(tce != null)
	{
	 if(validate)
	 {
	   tce.stopCellEditing();
	 }
	 else
	 {
	   tce.cancelCellEditing();
	 }
	}
}

public void scrollToEnd()
{
  // The row index is one past the last row, so the rectangle lies at the bottom of the table.
  Rectangle cellRect = getCellRect(getRowCount(), 0, true);
  scrollRectToVisible(cellRect);
}

/**
 * Attempts to find the given String in the table.  Will highlight/scroll
 * to the first one encountered.
 * @param toFind string to find in the table.
 * @return true if it was found, false otherwise.
 */
public boolean Find(String toFind)
{
	// Searches row by row, left to right, case-insensitively. Only cells holding PilzCellData with
	// a String value are compared. The first match is opened for editing, which also selects it.
	for(int i = 0; i < getRowCount(); i++)
	{
		for(int y = 0; y < getColumnCount(); y++)
		{
			Object ob = getValueAt(i, y);
			if(ob instanceof PilzCellData)
			{
				PilzCellData data = (PilzCellData)ob;
				Object val = data.getValue();
				if(val instanceof String)
				{
					String dataStr = ((String)val).toLowerCase();
					if(dataStr.indexOf(toFind.toLowerCase()) != -1)
					{
						editCellAt(i, y);
						return true;
					}
				}
			}
		}
	}
	return false;
}

/**
 * Attempts to find the given String in the table starting at the current
 * cell.
 * @param toFind string to find in the table.
 * @return true if it was found, false otherwise.
 */
public boolean FindNext(String toFind)
{
	int editingCol = getEditingColumn();
	int editingRow = getEditingRow();
	// With no cell being edited, the search begins in row 0.
	if(editingRow == -1)
		editingRow = 0;
	boolean starting = true;
	for(int i = editingRow; i < getRowCount(); i++)
	{
		for(int y = 0; y < getColumnCount(); y++)
		{
			// On the first pass the search skips to the cell after the one being edited. Example:
			// editing (2,4) in a 5-column table continues at (3,0). With no edit, the editing
			// column is -1, so the search starts at column 0.
			if(starting)
			{
				y = editingCol + 1;
				if(y >= getColumnCount())
				{
					y = 0;
					i++;
					if(i >= getRowCount())
						return false;
				}
				starting = false;
			}
			Object ob = getValueAt(i, y);
			if(ob instanceof PilzCellData)
			{
				PilzCellData data = (PilzCellData)ob;
				Object val = data.getValue();
				if(val instanceof String)
				{
					String dataStr = ((String)val).toLowerCase();
					if(dataStr.indexOf(toFind.toLowerCase()) != -1)
					{
						editCellAt(i, y);
						return true;
					}
				}
			}
		}
	}
	return false;
}

/**
 * Attempts to find the given String in the table starting at the current
 * cell.  searches the table in a backwards direction.
 * @param toFind string to find in the table.
 * @return true if it was found, false otherwise.
 */
public boolean findPrevious(String toFind)
{
	int editingCol = getEditingColumn();
	// With no cell being edited, the search starts past the last column of the last row, so the
	// bottom-right cell is checked first.
	if(editingCol == -1)
		editingCol = getColumnCount();
	int editingRow = getEditingRow();
	if(editingRow == -1)
		editingRow = getRowCount() - 1;
	// Nothing lies before cell (0,0).
	if(editingRow == 0 && editingCol == 0)
		return false;
	boolean starting = true;
	for(int i = editingRow; i > -1; i--)
	{
		for(int y = getColumnCount() - 1; y > -1; y--)
		{
			if(starting)
			{
				// On the first pass the search steps to the cell before the one being edited,
				// wrapping to the end of the previous row.
				y = editingCol - 1;
				if(y < 0)
				{
					y = getColumnCount() - 1;
					i--;
					if(i < 0)
						return false;
				}
				starting = false;
			}
			Object ob = getValueAt(i, y);
			if(ob instanceof PilzCellData)
			{
				PilzCellData data = (PilzCellData)ob;
				Object val = data.getValue();
				if(val instanceof String)
				{
					String dataStr = ((String)val).toLowerCase();
					if(dataStr.indexOf(toFind.toLowerCase()) != -1)
					{
						editCellAt(i, y);
						return true;
					}
				}
			}
		}
	}
	return false;
}

/**
 * Will replace the occurrences of the old string in the cell being edited
 * with the new string.
 * @param newText the new text for the string.
 * @param oldText the text to be replaced, matched ignoring case.
 * @return true if the string was replaced or false in all other cases.
 */
public boolean Replace(String newText, String oldText)
{
	// find current word in table
	// replace it with the new string.
	int editingCol = getEditingColumn();
	int editingRow = getEditingRow();
	if(editingCol != -1 && editingRow != -1)
	{
		Object ob = getValueAt(editingRow, editingCol);
		if(ob instanceof PilzCellData)
		{
			PilzCellData data = (PilzCellData)ob;
			String dataStr = (String)data.getValue();
			String remainingStr = dataStr;
			String buildStr = "";
			// Matching ignores case, and matches that do not overlap are replaced from left to
			// right. Example: "AbcABC" with old "abc" and new "x" gives "xx".
			while(remainingStr.toLowerCase().indexOf(oldText.toLowerCase()) != -1)
			{
				int ind = remainingStr.toLowerCase().indexOf(oldText.toLowerCase());
				buildStr += remainingStr.substring(0, ind) + newText;
				remainingStr = remainingStr.substring(ind + oldText.length());
			}
			buildStr += remainingStr;
			// The edit is cancelled before writing so the open editor cannot overwrite the new
			// value. The cell is then edited again so the following FindNext starts after it.
			cancelEditing();
			setValueAt(buildStr, editingRow, editingCol);
			editCellAt(editingRow, editingCol);
			return true;
		}
		return false;
	}
	return false;
}

/**
 * Will loop through the table and replace all instances of the old string
 * with the new string.
 * @param newText the new text for the string.
 * @param oldText old string to search and find in the table.
 */
public void ReplaceAll(String newText, String oldText)
{
	// Find and then FindNext advance from the cell just replaced, so each cell is replaced at most
	// once per pass. A match that can't be edited is not replaced and ends the pass, as FindNext
	// would start over at it.
	if(Find(oldText))
	{
		boolean replaced = Replace(newText, oldText);
		while(replaced && FindNext(oldText))
			replaced = Replace(newText, oldText);
	}
}

/**
 * Will loop through the table and replace all instances of the old string
 * with the new string.
 * @param newText the new text for the string.
 * @param oldText old string to search and find in the table.
 * @param justLastLine if true then nothing is replaced.
 */
public void ReplaceAll(String newText, String oldText, boolean justLastLine)
{
	// When justLastLine is true, nothing is replaced at all.
	if(!justLastLine)
		ReplaceAll(newText, oldText);
}

/**
 * Returns true if a cell is currently being edited and false otherwise.
 * @return true or false if a cell is being edited.
 */
public boolean HasSelection()
{
	if(getEditingColumn() != -1 && getEditingRow() != -1)
		return true;
	return false;
}

/**
 * Returns true if the user has selected the table.
 */
public boolean isTableSelectionUser()
{
	return _isTableSelectionUser;
}
//---------------------------------------------------------------------------------------
// FocusListener callbacks
//---------------------------------------------------------------------------------------

public void focusGained(FocusEvent e)
{
  // _scroll is used without a check, so focus must not reach the table before setupTable has run.
  _isTableSelectionUser = false;
  
  getRowHeader().updateRowHeaders();
  if(!e.isTemporary())
  {
    _scroll.repaint();
  }
}

public void focusLost(FocusEvent e)
{
  // Check for temporary focus losses caused by openning a drop down list
  if(e.isTemporary())
  {
    _isTableSelectionUser = true;
  }
  else
  {
  	repaint();
  }
  _rowHeader.updateRowHeaders();
}

protected PilzGenericTableInsertRowsDialog createInsertDialog(Frame frm)
{
  PilzGenericTableInsertRowsDialog dlg = new PilzGenericTableInsertRowsDialog(frm, this);
  return dlg;
}

public void handleTableInsertRows(Frame frm)
{
  // At least one free row below the maximum is required before the dialog opens.
  if(getMaxAllowedRows() - getRowCount() > 0)
  {
		// The flag stays true while the modal dialog is open and is reset after it closes.
		_isTableSelectionUser = true;
		PilzGenericTableInsertRowsDialog dlg = createInsertDialog(frm);
		dlg.show();
		_rowHeader.updateRowHeaders();
		_isTableSelectionUser = false;
	}
	else
  {
    Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                                              PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_MAX_ROWS_REACHED"),
                                              ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), 
                                              JOptionPane.INFORMATION_MESSAGE);
  }
}

public void handleTableInsertRow()
{
  if(getMaxAllowedRows() - getRowCount() > 0)
  {
    if (getModel() instanceof IPilzUpdateableTableModel)
    {
      IPilzUpdateableTableModel tableModel = (IPilzUpdateableTableModel) getModel();

      // Insert position: row 0 for an empty table, above the first selected row when rows are
      // selected, and otherwise at the end.
      int insertAtRow = 0;

      if(getRowCount() == 0)
      {
        insertAtRow = 0;
      }
      else if(getListSelectionHandler().areRowsSelected())
      {
        int[] rows = getListSelectionHandler().getSelectedRows();
        insertAtRow = rows[0];
      }
      else
      {
        insertAtRow = getRowCount();
      }

      tableModel.insert(insertAtRow, null, 1);
      changeSelection(insertAtRow,0,false,false);
    }
    _rowHeader.updateRowHeaders();
	}
	else
  {
    Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                                              PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_MAX_ROWS_REACHED"),
                                              ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), 
                                              JOptionPane.INFORMATION_MESSAGE);
  }
}

public void handleTableDeleteRows()
{
  if (getModel() instanceof IPilzUpdateableTableModel)
  {
    IPilzUpdateableTableModel tableModel = (IPilzUpdateableTableModel) getModel();

    if(getListSelectionHandler().areRowsSelected())
    {
      int[] selection = getListSelectionHandler().getSelectedRows();
      int rowCount = getRowCount();
      int minRowsAllowed = getMinAllowedRows();
      // Example: 5 rows with a minimum of 3 allow deleting 2 rows. Deleting 3 reports error 1 and
      // deletes nothing.
      if(rowCount - minRowsAllowed < selection.length)
      {
        // minimum rows reached
        handleTableError(1);
      }
      else
      {
        tableModel.deleteBulk(selection);
      }

    }
    
    _rowHeader.updateRowHeaders();
  }
}

/////////////////////////////////////////////////////////////////////////
/* generic table sort dialog adapter methods  ///////////////////////////
/////////////////////////////////////////////////////////////////////////*/
protected PilzGenericTableSortDialog createSortDialog (Frame frm)
{
  PilzGenericTableSortDialog dlg = new PilzGenericTableSortDialog(frm, this);
  return dlg;
}

public void handleTableSort(Frame frm)
{
	_isTableSelectionUser = true;
	PilzGenericTableSortDialog dlg = createSortDialog(frm);
	dlg.show();
	_isTableSelectionUser = false;
}

public void handleTableSortColumnAscending()
{
  getColumnModel();
  int column = this.getSelectedColumn();
  if(column != -1)
  {
    // The selected column is passed as a view index, and true means ascending. Afterwards the
    // selection goes to row 0 of that column.
    getSorter().sortByColumn(column,true);
  }
  changeSelection(0, column, false, false);
  _rowHeader.updateRowHeaders();
}

public void handleTableSortColumnDescending()
{
  getColumnModel();
  int column = this.getSelectedColumn();
  if(column != -1)
  {
    getSorter().sortByColumn(column,false);
  }
  changeSelection(0, column, false, false);
  _rowHeader.updateRowHeaders();
}

public void selectFullRow()
{
  // Extends from the anchor to column 0, then selects every model column.
  changeSelection(getSelectedRow(),0,false,true);
  setColumnSelectionInterval(0, getModel().getColumnCount() - 1);
}

public void selectFullColumn()
{
  changeSelection(0, getSelectedColumn(),false,true);
  // Extends from the anchor to row 0, then selects every model row.
  setRowSelectionInterval(0, getModel().getRowCount() - 1);
}

public void selectFirstCell()
{
  changeSelection(0, 0, false, false);
}

public void showMainPopupMenu()
{
  Rectangle rect = getCellRect(getSelectedRow(), getSelectedColumn(), true);
  getMainPopupMenu().show(this, rect.x, rect.y);
}

public void selectBottomRightCell()
{
  changeSelection(getRowCount() - 1, getColumnCount() - 1, false, false);
}

public void doBackspace()
{
  // Only the anchor cell is reset, using the same type-based defaults as delete.
  int row = getSelectionModel().getAnchorSelectionIndex();
  int col = getColumnModel().getSelectionModel().getAnchorSelectionIndex();
  if (getModel().isCellEditable(row, col))
  {
    if(getColumnModel().getColumn(col).getCellRenderer() instanceof PilzGenericTableBooleanRenderer)
      getModel().setValueAt("False", row, col);
    else if (getColumnModel().getColumn(col).getCellRenderer() instanceof PilzGenericTableNumberRenderer)
      getModel().setValueAt("0", row, col);
    else
      getModel().setValueAt("", row, col);
  }
  repaint();

}

public PilzPopupMenu getMainPopupMenu()
{
  // A new menu is built on each call. The top-left menu reuses the row header menu key.
  PilzPopupMenu menu = new PilzPopupMenu(PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_GENERIC_TABLE_CELLS");
  return menu;
}

public PilzPopupMenu getRowHeaderPopupMenu()
{
  PilzPopupMenu menu = new PilzPopupMenu(PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_GENERIC_TABLE_ROW_HEADER");
  return menu;
}

public PilzPopupMenu getColumnHeaderPopupMenu()
{
  PilzPopupMenu menu = new PilzPopupMenu(PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_GENERIC_TABLE_COLUMN_HEADER");
  return menu;
}

public PilzPopupMenu getTopLeftPopupMenu()
{
  PilzPopupMenu menu = new PilzPopupMenu(PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_GENERIC_TABLE_ROW_HEADER");
  return menu;
}

/**
* Keystrokes bound in the table's ancestor input map are processed by the
* table first. Other keystrokes are only passed on if the cell editor of the
* selected cell accepts them. Except for cut/copy/paste keys, the selection
* is collapsed to the anchor cell before processing.
*/
protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
{
  // Bound keystrokes run first. Other keystrokes reach the bindings only if the selected cell's
  // PilzCellEditor accepts them. Except for copy and paste keys, the selection is collapsed to the
  // anchor cell first, so an action acts on a single cell.
  if (pressed && condition ==  JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
  {
      InputMap tableInputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      // If we have the keystroke as a binding we process it first.
      if (tableInputMap.get(ks) != null)
      {
          if(!isCopyPasteKeys(ks))
            changeSelection(getSelectionModel().getAnchorSelectionIndex(), getColumnModel().getSelectionModel().getAnchorSelectionIndex(), false, false);
          return processPilzKeyBindings(ks, e, condition, pressed);
      }
      //the editor will handle everything else
      else if(getSelectedColumn()!= -1 && (getSelectedRow() != -1) && getCellEditor(getSelectedRow(), getSelectedColumn()) instanceof PilzCellEditor)
      {
          PilzCellEditor ed = (PilzCellEditor) getCellEditor(getSelectedRow(), getSelectedColumn());
          boolean returnVal = ed.isKeyStrokeOK(e);
          if (returnVal)
          {
            if(!isCopyPasteKeys(ks))
              changeSelection(getSelectionModel().getAnchorSelectionIndex(), getColumnModel().getSelectionModel().getAnchorSelectionIndex(), false, false);
            return processPilzKeyBindings(ks, e, condition, pressed);
          }
          else
            return false;
      }
      else
          return processPilzKeyBindings(ks, e, condition, pressed);
  }
  //in this case this is just a regular keystroke - let JComponent do everything
  else
      return processPilzKeyBindings(ks, e, condition, pressed);
}

private boolean processPilzKeyBindings(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
{
         // When no binding handled the keystroke, editing of the anchor cell starts, unless the
         // "JTable.autoStartsEdit" client property is Boolean.FALSE.
         boolean retValue =  super.processKeyBinding(ks, e, condition, pressed);

         // If no binding handled the key, start editing the anchor cell
         // and pass focus to the editor.
         if (!retValue && (condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) &&
             isFocusOwner() &&
             !Boolean.FALSE.equals((Boolean)getClientProperty("JTable.autoStartsEdit")))
         {
            Component editorComponent = getEditorComponent();

            if (editorComponent == null)
            {
                // Start editing when a key is pressed.
                if (e != null && e.getID() == KeyEvent.KEY_PRESSED)
                {
                    // ignore modifier keys
                    int code = e.getKeyCode();
                    // Shift, Ctrl and Alt alone never start an edit.
                    if (code == KeyEvent.VK_SHIFT ||
                        code == KeyEvent.VK_CONTROL ||
                        code == KeyEvent.VK_ALT)
                    {
                        return false;
                    }

                    // Always attempt to edit the cell.
                    int anchorRow    = getSelectionModel().getAnchorSelectionIndex();
                    int anchorColumn = getColumnModel().getSelectionModel().getAnchorSelectionIndex();

                    // When there is no anchor or a cell is already being edited, no new edit is
                    // started and the current editor component is used.
                    if (anchorRow == -1 || anchorColumn == -1 || isEditing() ||
                        editCellAt(anchorRow, anchorColumn))
                    {
                        // Get the newly created editor.
                        editorComponent = getEditorComponent();

                        if (editorComponent == null) return false;
                    }
                    else
                        return false;
                }
            }

            if (editorComponent != null && (editorComponent instanceof JComponent) &&
                getSurrendersFocusOnKeystroke())
            {
                // Only support JComponents as the editor in this case.
                JComponent jEditor = (JComponent) editorComponent;

                // The text is selected so typing replaces the cell contents.
                if (jEditor instanceof JTextComponent)
                {
                    JTextComponent textComponent = (JTextComponent)jEditor;
                    textComponent.selectAll();
                }
                // transfer focus to the editor
                jEditor.requestFocus();
            }
         }
         return retValue;
}

private boolean isCopyPasteKeys(KeyStroke ks)
{
  int modifiers = ks.getModifiers();
  // Ctrl held: only C, V and X count
  if ((modifiers == (InputEvent.CTRL_MASK | InputEvent.CTRL_DOWN_MASK)) || (modifiers == InputEvent.CTRL_MASK) || (modifiers == InputEvent.CTRL_DOWN_MASK))
  {
    if ((ks.getKeyCode() == KeyEvent.VK_C) || (ks.getKeyCode() == KeyEvent.VK_V) || (ks.getKeyCode() == KeyEvent.VK_X))
      return true;
  }
  else if (modifiers == (InputEvent.SHIFT_MASK | InputEvent.SHIFT_DOWN_MASK))
    return true;
  else if ((ks.getKeyCode() == KeyEvent.VK_DELETE) || (ks.getKeyCode() == KeyEvent.VK_BACK_SPACE))
    return true;
  return false;

}
//-----------------------------------------------------------------------------
//Implementation of IPilzHelpHandler interface
//-----------------------------------------------------------------------------

/**
* Returns the help location for the table
* @return String
*/
public String getHelpLocation()
{
    return _helpLocation;
}

/**
* Returns the help tag for the table
* @return String
*/
public String getHelpTag()
{
    return _helpTag;
}

/**
* Opens the help viewer and displays the help page of the table, or
* delegates to the top level ancestor when no help tag or location is set.
*/
public void launchHelp()
{
    // When either the help tag or the location is empty, help is delegated to the top-level
    // ancestor if it handles help.
    if((getHelpTag().equals("") || getHelpLocation().equals("")) && getTopLevelAncestor() instanceof IPilzHelpHandler)
    {
        IPilzHelpHandler handler = (IPilzHelpHandler)getTopLevelAncestor();
        handler.launchHelp();
    }
    else
    {
        PilzHelp help = new PilzHelp(getHelpLocation());
        help.showHelpTopic(getHelpTag());
    }
}

/**
* Sets the help location for the table
* @param String
*/
public void setHelpLocation(String location)
{
    _helpLocation = location;
}

/**
* Sets the help tag for the table
* @param String
*/
public void setHelpTag(String tag)
{
    _helpTag = tag;
}

	
/**
 * @see ListSelectionListener
 */
public void valueChanged(ListSelectionEvent e)
{
	super.valueChanged(e);
	
	if(getRowHeader() != null)
		getRowHeader().updateRowHeaders();
}

/**
 * accesses the scroll
 * 
 * @return 
 */
public JScrollPane getScroll(){
	return _scroll;
}
			
/**
 * @see JTable
 */
public void setRowHeight(int row, int rowHeight){
	
	super.setRowHeight(row, rowHeight);
	if(getRowHeader() != null)
		getRowHeader().updateRowHeaders();
}

public void moveToNextCell()
{
	IPilzTableModel model = getPilzTableModel();
	
	int selectedRow = getSelectedRow();
	int selectedCol = getSelectedColumn();
	int rowCount    = getRowCount();
	int maxAllowedRows = getMaxAllowedRows();

	// In an editable model, Tab past the last cell appends a row while the maximum allows, then
	// wraps to (0,0). The cast assumes an editable model is an IPilzUpdateableTableModel.
	if(model.isEditable())
	{
		if(selectedCol + 1 < getColumnCount())
		{
			selectedCol++;
			changeSelection(selectedRow, selectedCol, false, false);
		}
		else if(selectedRow + 1  < rowCount)
		{
			selectedRow++;
			changeSelection(selectedRow, 0, false, false);
		}
	  else if(maxAllowedRows > rowCount)
		{
		  ((IPilzUpdateableTableModel)model).insert(rowCount, null, 1);
		  changeSelection(rowCount,0,false,false);
		}
		else
		{
		  changeSelection(0, 0, false, false);
		}
	}
	else
	{
		if(selectedCol + 1 < getColumnCount())
		{
			selectedCol++;
			changeSelection(selectedRow, selectedCol, false, false);
		}
		else if(selectedRow + 1  < rowCount)
		{
			selectedRow++;
			changeSelection(selectedRow, 0, false, false);
		}
		else
		{
		  changeSelection(0, 0, false, false);
		}
	}
}

/**
 * Returns the max row height for the specified row
 * 
 * @param row
 * @return int
 */
public int getMaxHeightForRow(int row){

	// Rows without a stored height fall back to the table's row height. getMaxHeightColumnForRow
	// falls back to column 0.
	int height = getRowHeight();
			
	if(_eachRowMaxHeight.containsKey(new Integer(row)))
	{
		Integer rowHeight = (Integer)_eachRowMaxHeight.get(new Integer(row));
		height = rowHeight.intValue();	
	}
	return height;	
}

/**
 * Returns the column with the max height for the specified row
 * 
 * @param row
 * @return int
 */
public int getMaxHeightColumnForRow(int row){

	int column = 0;
			
	if(_eachRowMaxHeightColumn.containsKey(new Integer(row)))
	{
		Integer rowColumn = (Integer)_eachRowMaxHeightColumn.get(new Integer(row));
		column = rowColumn.intValue();
	}

	return column;
	
}


/**
 * Sets the max height of the specified row
 * 
 * @param row
 * @param height
 */
public void setMaxHeightForRow(int row, int height)
{
	_eachRowMaxHeight.put(new Integer(row), new Integer(height));	
}

/**
 * Sets the max height column of the specified row
 * 
 * @param row
 * @param column
 */
public void setMaxHeightColumnForRow(int row, int column){
 
	_eachRowMaxHeightColumn.put(new Integer(row), new Integer(column));
}


}
