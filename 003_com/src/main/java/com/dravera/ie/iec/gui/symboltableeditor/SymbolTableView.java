package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.common.gui.SwingUtil;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.IHighlightParam;
import com.dravera.ie.iec.gui.common.IHighlighter;
import com.dravera.ie.iec.gui.common.generictable.PgGenericTableInsertRowsDialog;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.ControlsTreeDialog;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ISymTable;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.symboltableeditor.facade.SymbolTableModel;
import com.dravera.ie.swing.gui.IDialogOperation;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.framework.standard.PilzNumberModel;
import com.dravera.ie.swing.gui.framework.standard.Pilz_SpinnerNumberEditor;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableSorter;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.dialogs.PilzGenericTableInsertRowsDialog;
import com.dravera.ie.swing.gui.generictablemerge.dialogs.PilzGenericTableSortDialog;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzCheckBoxCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableBooleanRenderer;
import com.dravera.ie.swing.help.PilzHelpManager;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table view for the symbol table. Model columns are fixed by position: 0 address, 1 symbol, 2 OPC
 * checkbox, 3 comment. Every index below relies on that order, so moving a column means updating
 * the width setup, the editor setup, isRowBlank, the OPC toggles and both prepare methods
 * together.
 */
public final class SymbolTableView extends PilzGenericTable implements ISymbolTableResources, ISymbolTableConsts,
		IDialogOperation, IHighlighter, ITableEdittingSettings
{
	private static final long serialVersionUID = 4713096703542763651L;

	private boolean _isDisposing = false;


	/** 
	 * The preferred width of the table.  This is the sum of the preferred
	 * widths of the comment, symbol and address columns (in characters).
	 * The border width of the scroll pane, <code>57</code>, is accounted
	 * for separately, see {@link #SCROLLPANE_BORDER_WIDTH}.
	 */
	private int _preferredWidth; 
	/**
	 * Subtracted from the scroll pane width before it is compared with _preferredWidth in
	 * doLayout, so the table is measured against the space actually left for its columns.
	 */
	final int SCROLLPANE_BORDER_WIDTH = 57;

	private boolean _overwrite;
	
	private boolean _bEditingStartedByKeyEvent = false;
	
   /** The length of each of the table columns in number of actual characters. 
   */
  private final static int ADDRESS_LENGTH = 10;
  
  private final static int SYMBOL_LENGTH = 16;
  
  private final static int OPC_LENGTH = 12;
  
  private final static int COMMENT_LENGTH = 33;


	private static Boolean FALSE = new Boolean(false);
	/**
	 * Holds at most one highlight per line, because a later highlight for the same line replaces
	 * the earlier one.
	 */
	private Map _highlightedRows;   /**key is an int wrapper, value :{@link IHighlightParam} */

	/**
	 * The SymbolTableView is the view interface for the symbol tables.  The
	 * SymbolTableView manages the table UI aspects, and passes all column modification/accessing
	 * calls to the {@link SymbolTableModel} which is controlling access to the symbol table entries.
	 */
	public SymbolTableView()
	{
		// The model wraps the symbol table held open for editing. The model also needs a back
		// reference to this view, so setTable must run before anything uses the model.
		super(new SymbolTableModel(Application.instance().getOpenedProject().getSymbolTableManager().GetSymbolTableForEditing()), 
			  true);
		((SymbolTableModel)getModel()).setTable(this);
	  
		// The sorter comes from the model, so view and model share one row mapping. configureTable
		// and the saved sort order both depend on it being set here.
		setSorter(((SymbolTableModel)getModel()).getSorter());
	  configureTable();
  
	  _highlightedRows = new HashMap();  // for highlighting special rows
   
	  setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	  // Widths are measured in multiples of a 'W', a wide glyph, so columns sized in characters
	  // should hold that many characters of the table font.
	  int charWidth = getFontMetrics(getFont()).charWidth('W');
  
	  // preferred column widths in characters
	  getColumnModel().getColumn(3).setPreferredWidth(25 * charWidth);
	  getColumnModel().getColumn(3).setWidth(25 * charWidth);
  
	  // Column 1 (symbol) gets 32 characters, the same limit as the symbol document created in
	  // setupCellEditorsAndRenderers.
	  getColumnModel().getColumn(1).setPreferredWidth(32 * charWidth);
	  getColumnModel().getColumn(1).setWidth(32 * charWidth);
  
	  // The OPC checkbox column starts at OPC_LENGTH characters and cannot be dragged wider than
	  // 25 characters.
	  getColumnModel().getColumn(2).setPreferredWidth(OPC_LENGTH * charWidth);
	  getColumnModel().getColumn(2).setWidth(OPC_LENGTH * charWidth);
	  getColumnModel().getColumn(2).setMaxWidth(25 * charWidth);
  
	  getColumnModel().getColumn(0).setPreferredWidth(9 * charWidth);
	  getColumnModel().getColumn(0).setWidth(9 * charWidth);
  
	  // Sum of the comment (25), symbol (32) and address (9) widths, which is 66 characters. The
	  // OPC column is left out. With an 8-pixel 'W' this comes to 528 pixels.
	  _preferredWidth = (25 + 
						 32 + 
						 9) * charWidth;
  
	  // With both traversal sets empty, Tab and Shift+Tab no longer move focus out of the table
	  // and reach the table's own key bindings.
	  setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
	  setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
    
     // Runs after the columns and editors exist, because it fetches the checkbox editor of column
     // 2 for every row.
     updateBlankRows();
     setupTable();
	  
	  // Runs last so the saved sort is applied to a fully configured table and header.
	  SetOrderFromProjectProperties();
	}
	/**
	 * Set the order of the columns based on what the project properties defines at present.
	 */
	private void SetOrderFromProjectProperties() {
		ProjectProperties pp  = Application.instance().getOpenedProject().getProjectProperties();
		// Full and standard modes keep separate sort settings under their own preference keys.
		boolean bFSMode = PilzStateManager.getSoleInstance().getState("FSMODE").getState(); //$NON-NLS-1$
		String sColumn; 
		if(bFSMode) {
			sColumn = pp.getPreferenceValue("winpro.project.properties.alloctable_fs.sort.column"); //$NON-NLS-1$
		} else {
			sColumn = pp.getPreferenceValue("winpro.project.properties.alloctable_st.sort.column"); //$NON-NLS-1$
		}
		int iColumn=0;
		try {
			iColumn = Integer.parseInt(sColumn);
			if(iColumn >= 0) {
				String sAsc;
				boolean bAsc;
				if(bFSMode) {
					sAsc = pp.getPreferenceValue("winpro.project.properties.alloctable_fs.sort.asc"); //$NON-NLS-1$
					// Any value other than exactly "true" sorts descending.
					bAsc = sAsc.equals("true"); //$NON-NLS-1$
				} else {
					sAsc = pp.getPreferenceValue("winpro.project.properties.alloctable_st.sort.asc"); //$NON-NLS-1$
					bAsc = sAsc.equals("true"); //$NON-NLS-1$
				}
				
				getSorter().sortByColumn(iColumn, bAsc);
				// Header sort state code: 0 means unsorted, 1 ascending, 2 descending.
				// SortDialog.sort uses the same codes. Inside this branch iColumn is never
				// negative, so only 1 or 2 occur.
				int iState=0;
				if(iColumn<0) {iState=0;}
				else{
					if(bAsc){
						iState=1;
					}else{
						iState=2;
					}
				}
				UpdateStatesAndRowHeaders(iColumn, (byte) iState);
			}
		} catch (NumberFormatException e) {
			 System.out.println(e);
		}
	}
	/**
	 * Disables and deselects the OPC checkbox of every blank row.
	 */
	public void updateBlankRows(){
	  int columnsConsidered = getColumnCount();
	  for (int i = 0; i < getRowCount(); i++){
			boolean rowIsBlank = isRowBlank(i, columnsConsidered, 0);
			// Assumes column 2 always has an IPilzCellEditor whose component is a JCheckBox. Any
			// other editor there would throw ClassCastException.
			IPilzCellEditor cell = (IPilzCellEditor)getCellEditor(i, 2);
			JCheckBox check = (JCheckBox)cell.getComponent();
		 if (rowIsBlank) {
			 check.setSelected(false);
			 check.setEnabled(false);
		}
		else if (! check.isEnabled()) {
			 check.setEnabled(true);
		}
	 }
	}
	private Map getHighlightMap() {return _highlightedRows;}
	public void initialise()
	{
		_isDisposing = false;	
	}

	//implements IHighlighter
	public void highlight(IHighlightParam param)
	{
	  // Keyed by the boxed line number. A second call for the same line overwrites the first.
	  getHighlightMap().put(new Integer(param.getLine()), param);
	}

	//implements IHighlighter
	public IHighlightParam fetchHighlighter(int line)
	{
			IHighlightParam highlight = null;
	  Integer theKey = new Integer(line);
	  if(getHighlightMap().containsKey(theKey))
	  {
		highlight = (IHighlightParam)getHighlightMap().get(theKey);
	  }
	  return highlight;
	}

	private final void configureTable()
	{
		setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_EDITOR_SYMBOLTABLE")); //$NON-NLS-1$

		setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());

		setupCellEditorsAndRenderers();
		// Editing allows at most 65535 rows and at least 1 row. getMaxAllowedRows returns the same
		// limit, so the two must be changed together.
		setMaxAllowedRows(65535);
		setMinAllowedRows(1);

	}


	/**
	 * The ColumnDefinition names do not match their positions. column1 is the OPC definition and
	 * column2 is the symbol definition, and each is passed with its model index, 2 and 1
	 * respectively. Document lengths are address 9, symbol 32, comment 256 characters.
	 */
	private final void setupCellEditorsAndRenderers()
	{
		
		// Create Column Definitions
		ColumnDefinition column0 =
			new ColumnDefinition(
				ResUtils.getResString("PG_SYMBOLTABLE_COLUMN_ADDRESS"), //$NON-NLS-1$
				ADDRESS_LENGTH);
	
			ColumnDefinition column1 =
				new ColumnDefinition(
					ResUtils.getResString("PG_SYMBOLTABLE_COLUMN_OPC"), //$NON-NLS-1$
					OPC_LENGTH);
		
		ColumnDefinition column2 =
			new ColumnDefinition(
				ResUtils.getResString("PG_SYMBOLTABLE_COLUMN_SYMBOL"), //$NON-NLS-1$
				SYMBOL_LENGTH);
	
		ColumnDefinition column3 =
			new ColumnDefinition(
				ResUtils.getResString("PG_SYMBOLTABLE_COLUMN_COMMENT"), //$NON-NLS-1$
				COMMENT_LENGTH);

	
		IPilzTableModel model = (IPilzTableModel) getModel();
	
		SymbolTableRenderer renderer;
	

		SymbolTableStringCellEditor objectCellEditor;
		PilzCheckBoxCellEditor checkBoxCellEditor;
		PilzGenericTableBooleanRenderer checkBoxRenderer;
	
		
		SymbolTableDocument document;

		// Setup column
		document = new SymbolTableDocument(model, 9);
		objectCellEditor =
			new SymbolTableStringCellEditor(this, document);
		document.addModifiedStateListener(
			(IPilzModifiedStateListener) objectCellEditor);
		renderer = new SymbolTableRenderer();
		setupColumnAt(column0, objectCellEditor, renderer, 0);
	
		
		document = new SymbolTableDocument(model, 32);
		objectCellEditor =
			new SymbolTableStringCellEditor(this, document);
		document.addModifiedStateListener(
			(IPilzModifiedStateListener) objectCellEditor);
		renderer = new SymbolTableRenderer();
		setupColumnAt(column2, objectCellEditor, renderer, 1); 
	
		// Setup column
		checkBoxCellEditor = new PilzCheckBoxCellEditor(this);
		// A single click toggles the checkbox instead of first selecting the cell.
		checkBoxCellEditor.setClickCountToStart(1);
		checkBoxRenderer = new PilzGenericTableBooleanRenderer();
		setupColumnAt(column1, checkBoxCellEditor, checkBoxRenderer, 2);

		// Setup column
	
		document = new SymbolTableDocument(model, 256);
		objectCellEditor =
			new SymbolTableStringCellEditor(this, document);
		document.addModifiedStateListener(
			(IPilzModifiedStateListener) objectCellEditor);
		renderer = new SymbolTableRenderer();
		setupColumnAt(column3, objectCellEditor, renderer, 3);
	}
  
	//overrides JTable.getRowHeight
	public final int getRowHeight()
	{
		// Every row is a fixed 20 pixels high, whatever font is set.
		return 20;
	}

	public final boolean isModified()
	{
		return ((IPilzTableModel) getModel()).isModified();
	}
  
	/**
	 * Open cell editors are closed and committed first, so pending edits are part of what close
	 * saves. The sort state is stored before closing so that SetOrderFromProjectProperties can
	 * restore it next time. When the table is unsorted only the column is reset to "-1" and the
	 * stored direction is left as it was.
	 */
	public final long dispose(Object saveFlag)
	{
		long result = 0;
	  closeCellEditors(true);
	  _isDisposing = true;
  
	  ProjectProperties pp = Application.instance().getOpenedProject().getProjectProperties();
	  boolean bFSMode = PilzStateManager.getSoleInstance().getState("FSMODE").getState(); //$NON-NLS-1$
	  if (!(getSorter().isSorted())) {
		  if(bFSMode){
			  pp.setPreferencesValue("winpro.project.properties.alloctable_fs.sort.column", "-1"); //$NON-NLS-1$ //$NON-NLS-2$
		  } else {
			  pp.setPreferencesValue("winpro.project.properties.alloctable_st.sort.column", "-1"); //$NON-NLS-1$ //$NON-NLS-2$
		  }
  		pp.savePreferences();
		}else{
			if(bFSMode) {
				pp.setPreferencesValue("winpro.project.properties.alloctable_fs.sort.column", String.valueOf(getSorter().getSortedColumn())); //$NON-NLS-1$
				pp.setPreferencesValue("winpro.project.properties.alloctable_fs.sort.asc", String.valueOf(getSorter().isAscending())); //$NON-NLS-1$
			} else {
				pp.setPreferencesValue("winpro.project.properties.alloctable_st.sort.column", String.valueOf(getSorter().getSortedColumn())); //$NON-NLS-1$
				pp.setPreferencesValue("winpro.project.properties.alloctable_st.sort.asc", String.valueOf(getSorter().isAscending())); //$NON-NLS-1$
			}
			pp.savePreferences();
		}
	  // saveFlag is handed straight to close, so only a Boolean causes any saving or closing.
	  result = close(saveFlag);	  
	  return result;
	}
  
	public final boolean isDisposing()
	{
		return _isDisposing;
	}
  
	public final long save()
	{
	  // Commits any cell being edited so the model save includes it.
	  closeCellEditors(true);
		SwingUtil.showHourGlass();
	  long result = ((SymbolTableModel)getModel()).save();
	  // Raised after every save, whatever value the model save returns.
	  Application.instance().getStateManager().getState("SYM_TABLE_MODIFIED").setState(true); //$NON-NLS-1$
		SwingUtil.hideHourGlass();
	  return result;
	}
  
  public void closeEditors(){closeCellEditors(true);}

  //overrides PilzGenericTable.editingStopped
  public void editingStopped(ChangeEvent e)
  {
		super.editingStopped(e);
  }

	//overrides PilzGenericTable.stopEditing
	public final boolean stopEditing()
	{
		return super.stopEditing();
	}

	/**
	 * Clears the header's resizing column so doLayout treats the table as not being resized. The
	 * layout itself runs later on the event thread.
	 */
	public final void adjustColumnSizes()
	{
		getTableHeader().setResizingColumn(null);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run(){doLayout();}
		});
	}

	//overrides PilzGenericTable.getMainPopupMenu
	public PilzPopupMenu getMainPopupMenu()
	{
			return new PilzPopupMenu(ResUtils.getResString("POP_MNU_SAMPLE_TITLE"), 
				 "POP_MNU_SYM_TABLE_CELLS");
	}
	//overrides PilzGenericTable.getRowHeaderPopupMenu
	public PilzPopupMenu getRowHeaderPopupMenu()
	{
			return new PilzPopupMenu(PilzResourceManager.instance().getResourceString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_SYM_TABLE_ROW_HEADER");
	}
	//overrides PilzGenericTable.getColumnHeaderPopupMenu
	public PilzPopupMenu getColumnHeaderPopupMenu()
	{
			return new PilzPopupMenu(ResUtils.getResString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_SYM_TABLE_COLUMN_HEADER");
	}
	
	/**
	 * Each of the four actions is switched only if the action map contains it. Missing actions are
	 * skipped silently.
	 */
	public void setReadOnly(boolean flag)
	{
		Action action = getActionFromMap("cut-to-clipboard"); //$NON-NLS-1$
		if(action != null)
			action.setEnabled(! flag);

		action = getActionFromMap("paste-from-clipboard"); //$NON-NLS-1$
		if(action != null)
			action.setEnabled(! flag);
	
		action = getActionFromMap("insert-row"); //$NON-NLS-1$
		if(action != null)
			action.setEnabled(! flag);

		action = getActionFromMap("delete"); //$NON-NLS-1$
		if(action != null)
			action.setEnabled(! flag);


	}

	protected Action getActionFromMap(String name)
	{
		Action result = null;

		ActionMap actionMap = getActionHandler().getActionMap();

		
		result = actionMap.get(name);
		

		return result;
	}


	/**
	 * Executes a command identified by <code>action</code>. Currently supported actions are:
	 * <ul>
	 * <li>handleTableVisuToggle</li>
	 * <li>handleTableVisuSelectAll</li>
	 * <li>handleTableVisuDeSelectAll</li>
	 * </ul>
	 * If this method doesn't support <code>action</code> then the parent implementation is called.
	 */
	public void executeAction(String action)
	{
		if (action != null)
		{
			if (action.equals("handleTableVisuToggle")) //$NON-NLS-1$
			{
				handleTableVisuToggle();
			}
			else if (action.equals("handleTableVisuSelectAll")) //$NON-NLS-1$
			{
				handleTableVisuSelectAll();
			}
			else if (action.equals("handleTableVisuDeSelectAll")) //$NON-NLS-1$
			{
				handleTableVisuDeSelectAll();
			}
			else
			{
				super.executeAction(action);
			}
		}
	}

	/**
	 * Flips the OPC flag of each selected row by parsing the text form of its value. Anything
	 * other than "true" counts as false and becomes true. The whole loop is one undo transaction.
	 */
	private void handleTableVisuToggle()
	{
		    getUndoManager().beginTransaction("handleTableVisuToggle"); //$NON-NLS-1$

		    int[] selectedRows = getListSelectionHandler().getSelectedRows();
		    boolean active;

			String visibility;

		    for (int i = 0; i < selectedRows.length; i++)
		    {
				visibility = getValueAt(selectedRows[i], 2).toString();
				active = !(new Boolean(visibility).booleanValue());
				setValueAt(new Boolean(active),selectedRows[i],2);
		    }
 		    getUndoManager().endTransaction("handleTableVisuToggle"); //$NON-NLS-1$
	}

	/**
	 * Open editing is cancelled, not committed, before all OPC flags are cleared in one undo
	 * transaction. The transaction name differs from the action name.
	 */
	private void handleTableVisuDeSelectAll()
	{
			cancelEditing();
		    getUndoManager().beginTransaction("handleTableDeVisuSelectAll"); //$NON-NLS-1$

			for (int i = 0; i < getRowCount(); i++)
			{
				setValueAt(new Boolean(false),i,2);
			}
			getUndoManager().endTransaction("handleTableDeVisuSelectAll"); //$NON-NLS-1$
	}

  
	private void handleTableVisuSelectAll()
	{
			cancelEditing();
			getUndoManager().beginTransaction("handleTableVisuSelectAll"); //$NON-NLS-1$
			for (int i = 0; i < getRowCount(); i++)
			{
				setValueAt(new Boolean(true),i,2);
			}
			getUndoManager().endTransaction("handleTableVisuSelectAll"); //$NON-NLS-1$
			repaint();
	}
  
	//overrides PilzGenericTable.copy
	public final void copy()
	{
	  if (getListSelectionHandler().areRowsSelected())
	  {
			SwingUtil.showHourGlass();
		super.copy();
		setApplicationState("TEXT_COPIED", true); //$NON-NLS-1$
		IBooleanSubject state = PilzStateManager.getSoleInstance().getState("PASTE_ENABLED"); //$NON-NLS-1$
		if(!state.getState())  //Paste was not enabled before
		  state.setState(true);
		SwingUtil.hideHourGlass();	
	  }
	}
  
	//overrides PilzGenericTable.cut
	public final void cut()
	{
	  if (((IPilzTableModel)getModel()).isEditable() && getListSelectionHandler().areRowsSelected())
	  {
			SwingUtil.showHourGlass();
		super.cut();
		setApplicationState("TEXT_COPIED", true); //$NON-NLS-1$
			SwingUtil.hideHourGlass();	
	  }
	}
	
	/**
	 * Only a Boolean saveFlag does anything. true saves the edited table, closes it and reloads
	 * the symbol table. false closes without saving. Any other object leaves the table open and
	 * returns 0. The result is the save result, or 0 when nothing was saved.
	 */
	public long close(Object saveFlag)
	{
		long result = 0;
	  
	  if (saveFlag instanceof Boolean)
	  {
		  if (((Boolean) saveFlag).booleanValue())  
		  {
			  result = Application.instance().getOpenedProject().getSymbolTableManager().GetSymbolTableForEditing().Save();
			  Application.instance().getOpenedProject().getSymbolTableManager().CloseEditSymbolTable();
			  Application.instance().getOpenedProject().getSymbolTableManager().ReloadSymbolTable();
		  }
		  else
		  {
			  Application.instance().getOpenedProject().getSymbolTableManager().CloseEditSymbolTable();
		  }
		  
	  }
	  
	  return result;
	}
  //overrides PilzGenericTable.delete
	public final void delete()
	{
	  if (((IPilzTableModel)getModel()).isEditable() && getListSelectionHandler().areRowsSelected())
	  {
			SwingUtil.showHourGlass();
		super.delete();
			SwingUtil.hideHourGlass();	
	  }
	}
  
	//overrides PilzGenericTable.handleTableDeleteRows
	public final void handleTableDeleteRows()
	{
	  if (((IPilzTableModel)getModel()).isEditable() && getListSelectionHandler().areRowsSelected())
	  {
		IPilzTableSorter sorter = ((SymbolTableModel)getModel()).getSorter();	
		boolean isSorted = sorter.isSorted();
		int column = sorter.getSortedColumn();
		boolean isAscending = sorter.isAscending();
		  int[] selectedRows = getListSelectionHandler().getSelectedRows();
  
		if (isSorted)
		{
		  // The clone only supplies an array of the right length. Every element is overwritten in
		  // the loop.
		  int[] newSelection = selectedRows.clone();
			for (int i = 0; i < selectedRows.length; i++)
			{
					newSelection[i] = sorter.getSortedRowIndexes()[selectedRows[i]];
			}
			sorter.unSort();
		  getListSelectionHandler().setSelectedRows(newSelection);
		}
		SwingUtil.showHourGlass();
		super.handleTableDeleteRows();
			SwingUtil.hideHourGlass();	
		if (isSorted)
		{
			sorter.sortByColumn(column, isAscending);
			int[] newSelection = new int[1];
			newSelection[0] = selectedRows[0];
			getListSelectionHandler().setSelectedRows(newSelection);
		}
	  }
	}
  
	//overrides PilzGenericTable.handleTableSortColumnAscending
	public final void handleTableSortColumnAscending()
	{
		SwingUtil.showHourGlass();
		super.handleTableSortColumnAscending();
		SwingUtil.hideHourGlass();	
	}

	//overrides PilzGenericTable.handleTableSortColumnDescending
	public final void handleTableSortColumnDescending()
	{
		SwingUtil.showHourGlass();
		super.handleTableSortColumnDescending();
		SwingUtil.hideHourGlass();	
	}
  
	/**
	 * Updates the header sort indicator, moves the selection to row 0 of that column, and
	 * refreshes row headers to match the new row order.
	 */
	public void UpdateStatesAndRowHeaders(int iColumn, byte byState) {
	   ((SymbolTableHeaderUI)getTableHeader().getUI()).updateColumnSortedStates(iColumn, byState);
	   changeSelection(0,iColumn,false,false);
	   _rowHeader.updateRowHeaders();
	}
  
  
	//overrides PilzGenericTable.paste
	public final void paste()
	{
	  if (((IPilzTableModel)getModel()).isEditable())
	  {
			SwingUtil.showHourGlass();
		super.paste();
			SwingUtil.hideHourGlass();	
	  }
	}
  
	//overrides PilzGenericTable.getMaxAllowedRows
	public final int getMaxAllowedRows()
	{
		// Must stay equal to the limit given to setMaxAllowedRows in configureTable.
		return 65535;
	}
  
  //implements IDialogOperation
  
	//implements IDialogOperation.operationStarting
	public void operationStarting()
	{
			SwingUtil.showHourGlass();
	}
  
	//implements IDialogOperation.operationStopping
	public void operationStopping()
	{
			SwingUtil.hideHourGlass();
	}

  
  
      /***
	   * When data is pasted in the table UI call this method to mark the 
	   * table UI as 'dirty', so that the GUI knows the table has been edited.
	   * row is the row of the cell that has been edited
       */
	public void dataPastedInTable(int iRow)
	{
		// The header is always a SymbolTableHeader created by createDefaultTableHeader, so the
		// cast happens before the instanceof test runs.
		SymbolTableHeaderUI symbolTableHeader = (SymbolTableHeaderUI) tableHeader.getUI();
		if(symbolTableHeader instanceof SymbolTableHeaderUI)
		symbolTableHeader.dataPastedInTable(iRow);
	}
  	
      /***
	   * When data is edited in the table UI call this method to mark the 
	   * table UI as 'dirty', so that the GUI knows the table has been edited.
	   * row is the row of the cell that has been edited
       */
	public void dataModifiedInTable(int iRow, int column)
	{
		SymbolTableHeaderUI symbolTableHeader = (SymbolTableHeaderUI) tableHeader.getUI();
		if(symbolTableHeader instanceof SymbolTableHeaderUI)
		symbolTableHeader.dataModifiedInTable(iRow, column);
	}
	//Add the MAX_INSERT_ROWS constraint
	private static final int MAX_INSERT_ROWS_VALUE = 999;
	/**
	 * The insert dialog is limited to 1..999 rows with a step of 1 and starts at 1. The label
	 * shows the same range, for example " [1 ... 999]".
	 */
	private class InsertRowsDialog extends PgGenericTableInsertRowsDialog
	{
		private static final long serialVersionUID = -6709966610824531448L;

		public InsertRowsDialog(Frame gui, PilzGenericTable table)
		{
			super(gui, table);
			
			//Initialise the value 
			_spin.setModel( new PilzNumberModel( 1, 1, MAX_INSERT_ROWS_VALUE , 1) );
			//Initialize the selected String to 1
			((Pilz_SpinnerNumberEditor)_spin.getEditor()).getTextField().setText( "1"); //$NON-NLS-1$
			
			_labelText = ResUtils.getArgString( "GENERIC_TABLE_NUMBER_OF_ROWS", new Object[] { " [1 ... "+ MAX_INSERT_ROWS_VALUE +"]" }); //$NON-NLS-1$ //$NON-NLS-2$
			numofRowsLabel.setText(_labelText);
			//Align the number of rows to the left
			((Pilz_SpinnerNumberEditor)_spin.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.LEFT);

			
			super.setHelpTag(ResUtils.getNonResStr("HELPTAG_INTELTABLE_INSERT_ROWS")); //$NON-NLS-1$
			super.setHelpLocation(ResUtils.getHelpLocation());
			PilzHelpManager helpManager =
				new PilzHelpManager(
									((Pilz_SpinnerNumberEditor)_spin.getEditor()).getTextField(),
										ResUtils.getNonResStr("HELPTAG_INTELTABLE_INSERT_ROWS"), //$NON-NLS-1$
				ResUtils.getHelpLocation());
		}

	}
	protected PilzGenericTableInsertRowsDialog createInsertDialog(Frame gui)
	{
		PilzGenericTableInsertRowsDialog retVal = new InsertRowsDialog(gui, this);
		retVal.setDialogOperation(this);
		return retVal;
	}

 	
   	class SortDialog extends PilzGenericTableSortDialog{
		private static final long serialVersionUID = -2590337913195408209L;

		public SortDialog(Frame gui, PilzGenericTable table) {
			super(gui, table);
		}
		/**
		 * Dialog index 0 corresponds to no column, so iIndex - 1 is the table column. -1 gives
		 * state 0 (unsorted). Other values give 1 or 2 depending on the ascending option.
		 */
		public void sort(int iIndex) {
			super.sort(iIndex);
			int iCol = iIndex - 1;
			SymbolTableView symTabView = (SymbolTableView)_table;
			byte byState;
			if(iCol<0){
				byState = 0;
			}else{
				if(_ascendingSort.isSelected()){
					byState = 1;
				}else{
					byState = 2;
				}
			}
			symTabView.UpdateStatesAndRowHeaders(iCol,byState);	
		}
	 	public void processHelpAction() {
			launchHelp();
		}
	}
	//overriden methods
	protected PilzGenericTableSortDialog createSortDialog(Frame gui) {
  

		PilzGenericTableSortDialog sortDialog = new SortDialog(gui, this);
		sortDialog.setDialogOperation(this);
	  sortDialog.setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_SORTBY")); //$NON-NLS-1$
	  sortDialog.setHelpLocation(ResUtils.getHelpLocation());
		return sortDialog; 
	}

	/**
	 * The view relies on this header, because its UI is cast to SymbolTableHeaderUI wherever sort
	 * or modified states are updated.
	 */
	protected JTableHeader createDefaultTableHeader() {
		return new SymbolTableHeader(columnModel);
	}
								   
  private TableColumn getResizingColumn() 
  {
	  return (getTableHeader() == null) ? null : getTableHeader().getResizingColumn();
  }
  
  /**
   * Determines whether no column is being resized and the visible width
   * of the scroll pane is less than the preferred table width.
   * @return boolean true if the table does not fit at its preferred width
   */
  private boolean isTableLessThanPreferredWidth()
  {
	  // This is true when no column is being resized, despite the name. A layout during a user
	  // drag therefore never turns auto-resize off.
	  boolean isColumnResizing = getResizingColumn() == null;
	  return ((getScrollPane().getSize().width - SCROLLPANE_BORDER_WIDTH) < _preferredWidth) && 
	  isColumnResizing;
  }
  
  private boolean isScrollPaneWidthGreaterThanPreferredTableWidth() {
	  // A width of 0 means the table has not been laid out yet. In that case auto-resize is not
	  // switched back on.
	  return (hasTableWidthHasBeenSet() &&
			  (getWidth() + SCROLLPANE_BORDER_WIDTH) <=  
			  (getScrollPane().getSize().width));
  }
  private boolean hasTableWidthHasBeenSet() {
	return (getWidth() > 0);
	}
	private boolean autoResizingOn() {
	  return getAutoResizeMode() != JTable.AUTO_RESIZE_OFF;
  }
  /**
   * Switches between two modes. When the viewport is narrower than the preferred width,
   * auto-resize is turned off so the table keeps its width and can scroll horizontally. Once the
   * viewport is wide enough again, last-column auto-resize is restored. In both cases the layout
   * is repeated later on the event thread so it runs under the new mode.
   */
  public void doLayout()
  {
//  	  If auto resizing is on just turn off (So that the user can manually resize the table).
  	if(autoResizingOn()){
	  if(isTableLessThanPreferredWidth())
	  {
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				doLayout();
			}
		});
	  }
  	}else{
  		if(isScrollPaneWidthGreaterThanPreferredTableWidth()){  
			setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
			getScrollPane().isValidateRoot(); 
			getScrollPane().getViewport().updateUI();
			this.invalidate();
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					getScrollPane().isValidateRoot(); 
					getScrollPane().getViewport().updateUI();
					SymbolTableView.this.invalidate();
					doLayout();
				}
			});
  		}
  	}
	super.doLayout();
  }
  
	public boolean isToOverwriteCurrentText()
	{
		return _overwrite;
	}

	public void setOverwriteCurrentText(boolean fOverwrite)
	{
		_overwrite = fOverwrite;
	}
                              
	/**
	 * Process the specified key event. This
	 * method will pass the event to the actions in the InputMap and ActionMap.
	 * 
	 * @param event the key event
	 * @see JComponent.processKeyBinding
	 */
	protected void processKeyEvent(KeyEvent event)
	{
		KeyStroke ks = KeyStroke.getKeyStrokeForEvent(event);
		// Checked before any handling: true when the key stroke is bound in the table's input map.
		boolean consumed = getInputMap().get(ks) != null;

		// Ctrl+Shift+F moves focus to the first visible of: controls tree dialog, output window,
		// browser window. The event is consumed only when one of them takes it. Otherwise it goes
		// on like any other key.
		if (event.getID() == KeyEvent.KEY_PRESSED
			&& event.getKeyCode() == KeyEvent.VK_F
			&& event.getModifiers() == (KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK))
		{
			IControlManager igcm = IControlManager.singleton.getControlManager();
			ControlsTreeDialog ctm = igcm.getControlsTreeDialog();
			if (ctm.isVisible())
			{
				ctm.getCurrentLangaugeTree().requestFocusInWindow();
				event.consume();
				return;
			}
			PGOutputWin opWin = PGMainFrame.getOutputWindow();
			if (opWin.isVisible())
			{
				opWin.getTabbedPane().requestFocusInWindow();
				event.consume();
				return;
			}
			PGBrowserWin browserWin = PGMainFrame.getBrowserWin();
			if (browserWin.isVisible())
			{
			  if(browserWin.getProjectStructureTree().isShowing()){
				  browserWin.getProjectStructureTree().requestFocusInWindow();
			  }else{
				  browserWin.getTabbedPane().requestFocusInWindow();				  
			  }
				event.consume();
				return;
			}
		}

		// Keys handled by the desktop frame stop here and never reach the table bindings.
		if (PGMainFrame.getDesktop().processFrameKeyEvent(event))
		{
			return;
		}
                              
	  //An unbound key press other than F2 starts the editing
	if (
					!consumed && event.getID() == KeyEvent.KEY_PRESSED
						&& event.getKeyCode() != KeyEvent.VK_F2)
	{
		// This only sets a flag. The key is still processed normally below.
		_bEditingStartedByKeyEvent = true;
	}
	super.processKeyEvent(event);

	}
                              
	protected void setApplicationState(String stateName, boolean newValue)
	{
		IBooleanSubject applicationState = PilzStateManager.getSoleInstance().getState(stateName);
		applicationState.setState(newValue);
	}
	public boolean findNext(
		String searchString,
		boolean searchDown,
		boolean searchMustMatchCase,
		boolean resettingSearchForObjectList)
	{
		// A search always starts with fresh editing state and without overwrite mode, so a found
		// cell is not overwritten by the next key typed.
		_bEditingStartedByKeyEvent = false;
		setOverwriteCurrentText(false);
		return super.findNext(
			searchString,
			searchDown,
			searchMustMatchCase,
			resettingSearchForObjectList);
	}

	private ISymTable getSymbolTableFromMT()
	{
			return Application.instance().getOpenedProject().getSymbolTableManager().GetSymbolTableForEditing();
	}

	/*
	* returns a <code>String</code> with the comment of the
	* symbol table row that is currently selected
	*
	* @see Row.getComment
	*/
	public String getPrimaryText()
	{
		// Maps the selected view row to its row index in the symbol table when the sorter has an
		// index for it, as the model does; higher rows are used unchanged.
		int row = getSelectedRow();
		if (row < 0)
		{
			return ""; //$NON-NLS-1$
		}
		int[] sortedRowIndexes = getSymbolTableModel().getSorter().getSortedRowIndexes();
		if (row < sortedRowIndexes.length) row = sortedRowIndexes[row];
		return getSymbolTableFromMT().GetRow(row).getComment();

	}
	
	/*
	 * A row is blank if all considered columns except the OPC column
	 * contain only whitespace.
	 */
	public boolean isRowBlank(int rowToBeChecked, int numberOfColumnsConsidered, int indexOfFirstColumn)
	{
			//Check all the columns in the row from the first to the end
			for (int i = indexOfFirstColumn; i < (numberOfColumnsConsidered+indexOfFirstColumn); i++)
			{
				 if (i != 2) 
				{
				 String temp = getValueAt(rowToBeChecked, i).toString();
				 if (temp != null && temp.trim().length() > 0)
				 {
					 return false;
				 }
				  temp = getValueAt(rowToBeChecked, i).toString();
				 if (temp != null && temp.trim().length() > 0)
				 {
					 return false;
				 }
				}
			}
			
			return true;
	}

	public SymbolTableModel getSymbolTableModel() {
		return (SymbolTableModel)getPilzTableModel();
	}
	
	/**
	* Prepares the renderer by querying the data model for the
	* value and selection state
	* of the cell at <I>row</I>, <I>column</I>.
	* Returns the component
	* that has been configured to display the result.
	* <p>
	* <b>Note:</b> This method will add logic that will disable cell editor for the OPC column the 
	* current row is blank. It also will disble any currently selected checkbox on that column
	* if the disabling is due to row blanking.
	*
	* @param       renderer  the <code>TableCellRenderer</code> to prepare
	* @param       row               the row of the cell to render, where 0 is the first row
	* @param       column    the column of the cell to render,
	*                        where 0 is the first column
	* @return      the <code>Component</code> under the event location
	* @see #prepareEditor
	*/
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
			Component rend = super.prepareRenderer(renderer, row, column);

			//if the row is blank then the OPC column may not have its checkbox enabled.
			if(column == 2)
			{
				// The blank test uses the model position from the sorter. The OPC-disabled flag
				// and the value are looked up with the view row.
				int indexSorted = getSymbolTableModel().getSorter().getSortedRowIndexes()[row];
				//Check the row number passed in is for the unsorted table since the prepare renderer uses a nested renderer
				//that was made to prepare the row properly
				//Checkbox should be disabled if row blank regardless of OPC disabled or Not
							if(getSymbolTableModel().isRowBlank(indexSorted))
				{
					((JCheckBox)rend).setEnabled(false);
					if(!getSymbolTableModel().isOPCDisabled(row))
					{
								//deselect the OPC checkbox if it is currently checked
								//it has just been left blanked and previously it was no longer checked
						getSymbolTableModel().setOPCDisabled(row);
						// Undo transactions are blocked so this automatic reset is not recorded as
						// a user edit.
						getUndoManager().blockNewTransactions();
						if (getValueAt(row, column).toString().toLowerCase().equals("true"))  //$NON-NLS-1$
						{
							setValueAt(FALSE, row, column);
						}
						getUndoManager().unblockNewTransactions();
					}
				}
				else if(!((JCheckBox)rend).isEnabled())
				{
					((JCheckBox)rend).setEnabled(true);
				}
			}														
			
			return rend;
	}
	
	

	/**
	 * Prepares the editor by using <I>cell editor</I>, as well as
	 * determining the editor's enabling.
	 * A cell editor can be manually set with the
	 * <code>setCellEditor<code> method.
	 * <p>
	 * <b>Note:</b> This method will add logic that will disable cell editor for the OPC column the 
	 * current row is blank. It also will disble any currently selected checkbox on that column
	 * if the disabling is due to row blanking.
	 * 
	 * @param		row		row of table cell
	 * @param		column	column of table cell
	 * @return		the <code>Component</code> for editor
	 * @see #prepareRenderer
	 */
	 public Component prepareEditor(TableCellEditor editor, int row, int column)
	 {

		Component comp = super.prepareEditor(editor, row, column);

			//if the row is blank then the OPC column may not have its checkbox enabled.
			if(column == 2)
			{
				// Same rule as prepareRenderer, except that here FALSE is written without checking
				// the current value.
				int indexSorted = getSymbolTableModel().getSorter().getSortedRowIndexes()[row];
				//Check the row number passed in is for the unsorted table since the prepare renderer uses a nested renderer
				//that was made to prepare the row properly
				//Checkbox should be disabled if row blank regardless of OPC disabled or Not
				if(getSymbolTableModel().isRowBlank(indexSorted))
				{
					((JCheckBox)comp).setEnabled(false);
					if(!getSymbolTableModel().isOPCDisabled(row))
					{
						//deselect the OPC checkbox if it is currently checked
						//it has just been left blanked and previously it was no longer checked
						getSymbolTableModel().setOPCDisabled(row);
						getUndoManager().blockNewTransactions();
						setValueAt(FALSE, row, column);
						getUndoManager().unblockNewTransactions();
					}
				}
				else if(!((JCheckBox)comp).isEnabled())
				{
					((JCheckBox)comp).setEnabled(true);
				}
			}														
		
		 return comp;
	 }
	 public void update(Graphics g) {
	 	super.update(g);
	 }

	public boolean isDiagnosticComponent() {
		return false;
	}

	/**
	 * Runnable form of saving and closing. With false it does nothing, unlike
	 * close(Boolean.FALSE), which still closes the edited table.
	 */
	public class CloseSymbolTable implements java.lang.Runnable
	{
	    private boolean saveFlag;
	    public CloseSymbolTable(boolean saveFlag)
	    {
	        this.saveFlag = saveFlag;
	    }
	    public void run()
	    {
	        if (saveFlag)
	        {
	            Application.instance().getOpenedProject().getSymbolTableManager().GetSymbolTableForEditing().Save();
	            Application.instance().getOpenedProject().getSymbolTableManager().CloseEditSymbolTable();
	            Application.instance().getOpenedProject().getSymbolTableManager().ReloadSymbolTable();
	        }
	    }
	}
}
