/*
 * Builds and drives the editable diagnostic table: a PilzGenericTable over a DiagnosticTableModel,
 * which holds the rows, sorter, editability, save and status-bar messages. The constructor wires
 * the sorter and sets up one editor and renderer per column, with a blank-first combo editor for
 * the diagnostic type column, and then hands itself back to the model. User actions (action
 * strings, popup menus, mouse presses, key strokes, clipboard paste, delete, save) mostly forward
 * to the model or the superclass. Along the way they toggle shared named states in
 * PilzStateManager such as OPC_PREVIEW_IMAGES, CELL_READ_ONLY, TEXT_HIGHLIGHTED and
 * BLOCK_SAVE_NEEDED. Paste runs inside a single "Paste" undo transaction, so the individual cell
 * edits it records undo together.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.generictable.PgGenericTableInsertRowsDialog;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers.DiagnosticTableCellEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers.DiagnosticTableDiagTypeCellEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers.DiagnosticTableDocument;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers.DiagnosticTableRenderer;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers.TypesComboPopup;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.ControlsTreeDialog;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.pg2002guiapp.PGTableDefaults;
import com.dravera.ie.iec.gui.symboltableeditor.IPilzModifiedStateListener;
import com.dravera.ie.iec.gui.symboltableeditor.ITableEdittingSettings;
import com.dravera.ie.iec.gui.symboltableeditor.SymbolTableHeaderUI;
import com.dravera.ie.iec.gui.undo.UndoPGTableSetValue;
import com.dravera.ie.swing.gui.IDialogOperation;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.IPilzReadOnlyTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzTableJComboBox;
import com.dravera.ie.swing.gui.generictablemerge.PilzTableJComboBoxUI;
import com.dravera.ie.swing.gui.generictablemerge.columnheader.PilzGenericTableHeader;
import com.dravera.ie.swing.gui.generictablemerge.dialogs.PilzGenericTableInsertRowsDialog;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzImageLocationEditor;
import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableUI;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.MouseInputListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.TableUI;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

/**
 * Swing table for diagnostic rows that also serves as the dialog operation for its insert-rows
 * dialog and as the overwrite-mode setting its cell editors can query through
 * ITableEdittingSettings.
 */
public class DiagnosticTable extends PilzGenericTable implements IDialogOperation, ITableEdittingSettings {
	
	
    //data
    private DiagnosticTableModel _diagModel;
    /**
     * Overwrite mode flag returned by isToOverwriteCurrentText; only setOverwriteCurrentText
     * changes it.
     */
    private boolean _overwrite = false;
    
    //status
    private boolean _isDisposed = false;
    
    //static members
    private static ImageIcon _stIcon = null;
    /**
     * Both icons are static, so every constructor call reloads them and replaces the values seen
     * by all instances; the getters return null until the first table is built.
     */
    private static ImageIcon _fsIcon = null;

	
	
	private static final long serialVersionUID = -2734950854617270603L;

	
	//---------------------------------------------------------------------------------------------------------------
	//public interface
	//---------------------------------------------------------------------------------------------------------------
	public DiagnosticTable(DiagnosticTableModel model) {

	    // The superclass receives the model before any column setup, because configureTable
	    // installs editors through the superclass's setupColumnAt.
	    super(model, true, "", "");
	    
	    _diagModel = model;
	    
	    // The table uses the model's own sorter, so sorting in handleTableDeleteRows and in the
	    // model work on the same object.
	    setSorter(model.getSorter());
	    configureTable();
	    // The model gets its back reference only after the columns are configured, so anything the
	    // model does through the table during that setup cannot reach this instance yet.
	    _diagModel.setTable(this);
	    
	    //load icons
	    String stIconName = "DIAG_TABLE_ST.gif";
	    String fsIconName = "DIAG_TABLE_FS.gif";
	    
	    // Icons are found on the system class path under images/; a missing resource yields a null
	    // URL.
	    URL stIconURL = ClassLoader.getSystemResource("images/" + stIconName);
	    URL fsIconURL = ClassLoader.getSystemResource("images/" + fsIconName);
	    
	    _stIcon = new ImageIcon(stIconURL);
	    _fsIcon = new ImageIcon(fsIconURL);
	    // Emptying both traversal key sets stops Tab and Shift+Tab from moving focus out of the
	    // table, so those keys reach processKeyEvent and the table's own key handling.
	    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);		
	}

	//---------------------------------------------------------------------------------------------------------------
	//private helper for selecetd row
	//---------------------------------------------------------------------------------------------------------------
    /**
     * displays message for selected diagnostic
     */
    void showMessageInStatusBarForSelRow() {
        
        // Called from valueChanged on every selection change; -1 means nothing is selected.
        int selRow = getSelectedRow();
        
        // The upper bound guards against a selection index that is no longer a valid row, so
        // getDiagTableRow only receives indexes below getRowCount.
        if (selRow != -1 && selRow < getRowCount()) {
            DiagnosticRow row = _diagModel.getDiagTableRow(selRow);
            _diagModel.showMessages(row);
        }
    }
    
    //---------------------------------------------------------------------------------------------------------------
    // configure table
    //---------------------------------------------------------------------------------------------------------------
    
    /**
     * configure the table
     *
     */
    private final void configureTable() {
        
    	//help location
        setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_EDITOR_DIAGNOSTOC_TABLE"));
        // The help tag and location identify this editor for context help; the font is the
        // application's default text font.
        setHelpLocation(ResUtils.getHelpLocation());
        
        setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());
        setupCellEditorsAndRenderers();
        
        //set row limits
        setMaxAllowedRows(1000);
        // The table is limited to between 1 and 1000 rows, and the 1000 matches the fixed value
        // returned by getMaxAllowedRows.
        setMinAllowedRows(1);
    }
    
    public void setReadOnly(boolean isReadOnly) {
        
    	// Read-only is not stored in the table; it is the inverse of the model's editable flag,
    	// which delete and handleTableDeleteRows also check.
    	getDiagnosticModel().setEditable(!isReadOnly);
    }
 
    public boolean isReadOnly() {
        return !getDiagnosticModel().isEditable();
    }
    
    /**
     * gets attached model
     * @return
     */
    public DiagnosticTableModel getDiagnosticModel() {
        
    	return _diagModel;
    }
    
    //---------------------------------------------------------------------------------------------------------------
    //editors and renderes
    //---------------------------------------------------------------------------------------------------------------
    /**
     * sets up cell editors and renderers
     *
     */
    private final void setupCellEditorsAndRenderers() {
      
        // The column titles come from resources, while the model column index is fixed per column:
        // address 0, symbol 1, type 2, location 3, image one 4, image two 5, comment 6.
        String sAddColName = ResUtils.getResString("PG_DIAGTABLE_COLUMN_ADDRESS");
        String sSymbolColName = ResUtils.getResString("PG_DIAGTABLE_COLUMN_SYMBOL");
        String sCommentColName = ResUtils.getResString("PG_DIAGTABLE_COLUMN_COMMENT");
        String sLocationColName = ResUtils.getResString("PG_DIAGTABLE_COLUMN_LOCATION");
        String sImage1ColName = ResUtils.getResString("PG_DIAGTABLE_COLUMN_IMAGE1");
        String sImage2ColName = ResUtils.getResString("PG_DIAGTABLE_COLUMN_IMAGE2");
        
        //setup address column editor and renderer
        setupEditorandRenderer(sAddColName, 9, 0, 6);
        
        //setup symbol column editor and renderer
        setupEditorandRenderer(sSymbolColName, 32, 1, 6);
        
        //setup comments column editor and renderer
        setupEditorandRenderer(sCommentColName, 256, 6, 20);
        
        //setup location column editor and renderer
        setupEditorandRenderer(sLocationColName, 132, 3, 20);
        
        //setup image first column editor and renderer
        setupImageColumnEditorandRenderer(sImage1ColName, 256, 4, 6);
        
        //setup image second column editor and renderer
        setupImageColumnEditorandRenderer(sImage2ColName, 256, 5, 6);
        
        //setup type cell renderer and editor
        setupTypeEditorandRenderer();
    }
    
    /**
     * utility to setup editor and renderer
     * @param colName
     * @param maxLength
     * @param editColIndex
     * @param viewPos
     */
    private final void setupEditorandRenderer(String colName, int maxLength, int editColIndex, int viewPos) {
        
        //create document
        DiagnosticTableDocument docu = new DiagnosticTableDocument(getDiagnosticModel(), maxLength);
        
        //create editor
        DiagnosticTableCellEditor editor = new DiagnosticTableCellEditor(this, docu);
        // The editor listens to its document's modified state, so typing in the cell reaches the
        // editor through the document, which is bound to the model and capped at maxLength
        // characters (9 for address, 32 for symbol, 132 for location, 256 for comment).
        docu.addModifiedStateListener((IPilzModifiedStateListener) editor);
        
        //create renderer
        DiagnosticTableRenderer renderer = new DiagnosticTableRenderer();
        
        //setup column
        ColumnDefinition colDef = new ColumnDefinition(colName, viewPos);
        // editColIndex selects the model column the editor and renderer serve, while the
        // ColumnDefinition carries the title and the viewPos value.
        setupColumnAt(colDef, editor, renderer, editColIndex);
    }
    
    /**
     * setup image column (first & second)
     * @param colName
     * @param maxLength
     * @param editColIndex
     * @param viewPos
     */
    private final void setupImageColumnEditorandRenderer(String colName, int maxLength, int editColIndex, int viewPos) {
        
    	
    	//create document
        DiagnosticTableDocument docu = new DiagnosticTableDocument(getDiagnosticModel(), maxLength);
        
        //create editor
        IPilzCellEditor editor = new PilzImageLocationEditor(this);
        //set document
        ((JTextComponent)editor.getComponent()).setDocument(docu);
        
        //add listeners
        docu.addModifiedStateListener((IPilzModifiedStateListener) editor);
        // Image columns use the image-location editor with a 256-character document; the editor
        // also receives the document's undoable edits in addition to modified-state changes.
        docu.addUndoableEditListener((PilzImageLocationEditor)editor);
        
        //create renderer
        DiagnosticTableRenderer renderer = new DiagnosticTableRenderer();
        
        //setup column
        ColumnDefinition columnDef = new ColumnDefinition(colName, viewPos);
        setupColumnAt(columnDef, editor, renderer, editColIndex);
    }
    
	//---------------------------------------------------------------------------------------------------------------
	//type editors and renderers
	//---------------------------------------------------------------------------------------------------------------
    /**
     * setup type cell editor and renderer
     *
     */
    public void setupTypeEditorandRenderer() {
               
        // The type column goes in model column 2 and gets a combo editor instead of a text
        // document.
        String sTypeColName = ResUtils.getResString("PG_DIAGTABLE_COLUMN_TYPE");
        ColumnDefinition typeColDef = new ColumnDefinition(sTypeColName, 15);
        
        //configure models
        getDiagnosticModel().populateDiagTypes();
        
        //sort out model for type
        Iterator iLeaf = getDiagnosticModel().getDiagTypes().iterator();
        // Partitions the model's diagnostic types into five lists: all types, non-word types, word
        // types, MBS error numbers, and the non-MBS types (word and non-word together).
        Vector allTypes = new Vector();
        Vector nonWordTypes = new Vector();
        Vector wordTypes = new Vector();
        Vector mbsErrorNumbers = new Vector();
        Vector typesFuncCnotAdded = new Vector();
        
        //add blank among type
        allTypes.add(0, "");
        // Each list starts with an empty string, so every combo offers a blank entry at index 0.
        nonWordTypes.add(0, "");
        wordTypes.add(0, "");
        mbsErrorNumbers.add(0, "");
        typesFuncCnotAdded.add(0, "");
        
        // Entries that are not IDiagnosticType are skipped. Every other type goes into allTypes,
        // and exactly one of the branches below then sorts it further.
        while (iLeaf.hasNext()) {
        	Object obj = iLeaf.next();
            
        	if (obj instanceof IDiagnosticType) {
                
            	allTypes.add(obj);
                // MBS types go only to mbsErrorNumbers. Any other IDiagnosticType is cast to
                // PgDiagnosticType here, so every non-MBS type must be a PgDiagnosticType or a
                // ClassCastException follows.
                if (obj instanceof IMbsDiagnosticType) {
                    mbsErrorNumbers.add(obj);
                }
                else if (((PgDiagnosticType)obj).getIsWord()) {
                    wordTypes.add(obj);
                    typesFuncCnotAdded.add(obj);
                }
                else {
                    nonWordTypes.add(obj);
                    typesFuncCnotAdded.add(obj);
                }
            }
        }
        
        //create type column editor
        PilzTableJComboBox typeCombo = new PilzTableJComboBox(allTypes);
        // Links the combo to this table so the combo can work with the table it edits in.
        typeCombo.setAssociateJTable(this);
        // DiagnosticsTypesUI swaps in a TypesComboPopup as the drop-down list.
        typeCombo.setUI(new DiagnosticsTypesUI());
        // PilzNumberCellRenderer shows each type by its display name instead of its toString.
        typeCombo.setRenderer(new PilzNumberCellRenderer());
        
        // The cell editor receives the combo plus one model per list built above, in the order
        // non-word, word, MBS, all, non-MBS, so it can swap the combo's contents between these
        // sets.
        DiagnosticTableDiagTypeCellEditor diagTypeCellEditor = new DiagnosticTableDiagTypeCellEditor(this, 
                typeCombo, 
                new DefaultComboBoxModel(nonWordTypes),
                new DefaultComboBoxModel(wordTypes),
                new DefaultComboBoxModel(mbsErrorNumbers),
                new DefaultComboBoxModel(allTypes),
                new DefaultComboBoxModel(typesFuncCnotAdded));
        
        //create type column renderer
        DiagnosticTableRenderer typeRenderer = new DiagnosticTableRenderer();
        // The type renderer uses the table default font from PGTableDefaults, while the table
        // itself uses the application default text font set in configureTable.
        typeRenderer.setFont(PGTableDefaults.getSoleInstance().getDefaultTextFont());
        
        //setup
        setupColumnAt(typeColDef, diagTypeCellEditor, typeRenderer, 2);
    }
     
	//---------------------------------------------------------------------------------------------------------------
	//modified state and save
	//---------------------------------------------------------------------------------------------------------------
    /**
     * has status type as modified
     */
    public boolean isModified() {
        
    	return getDiagnosticModel().isModified();
    }
    
    /**
     * saves the associated model
     */
    public boolean save() {
         
        //start wait cursor
        WaitCursor.get().startTimer(PGMainFrame.instance());
        
        //stop editing if editing is in progress
        editingStopped(null);
        
        //save associated model
    	boolean bSaved = getDiagnosticModel().save();
        
        //reset block save needed state
        if (bSaved) {
            // BLOCK_SAVE_NEEDED is cleared only when the model reports success; a failed save
            // leaves it set. Calling editingStopped first commits any open cell edit, so the save
            // includes it.
            PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").setState(false);
        }
    
        //stop wait timer
        WaitCursor.get().stopTimer();
        
        // Returns the model's result; the wait cursor is stopped on both outcomes unless the save
        // throws.
        return bSaved;
    }
    
    //---------------------------------------------------------------------------------------------------------------
    //actions
    //---------------------------------------------------------------------------------------------------------------
    /**
     * execute action entry point
     */
    public final void executeAction(String sAction) {
        
        // A null action does nothing at all, not even clearing the status bar.
        if (sAction != null) {
            
            if (sAction.equals("handleAddDefaultAssignments")) {
                handleAddDefaultAssignments();
            }
            else if (sAction.equals("handleOPCPreviewImages")) {
                handleOPCPreviewImages();
            }
            else {
                //delegate for further handling
                super.executeAction(sAction);
            }
            
            //clear status bar text
            if (sAction.equals("handleAddDefaultAssignments") == false) {
                // Status bar field 1 is cleared after every other action, but after
                // handleAddDefaultAssignments it keeps its text.
                getDiagnosticModel().getDiagFrame().setStatusBarText(1, "");
            }
        }
    }
   
    
	//----------------------------------------------------------------------------------------
	// delete methods
	//----------------------------------------------------------------------------------------
    /**
     * delete
     */
    public void delete() {
        
    	// On a read-only model both delete paths do nothing, without any message.
    	if (getDiagnosticModel().isEditable()) {
            super.delete();
        }
    }
    
    /**
     * deletes selected rows
     */
    public final void handleTableDeleteRows() {
        
    	if (getDiagnosticModel().isEditable()) {
            //start wait cursor
            WaitCursor.get().startTimer(PGMainFrame.instance());
            super.handleTableDeleteRows();
            // Deleting rows can disturb the sorted order, so when the sorter is active the rows
            // are re-sorted by the same column in the same direction.
            if (getDiagnosticModel().getSorter().isSorted()) {
                getDiagnosticModel().getSorter().sortByColumn(
                        getDiagnosticModel().getSorter().getSortedColumn(), 
                        getDiagnosticModel().getSorter().isAscending());
            }
            WaitCursor.get().stopTimer();
        }
    }
    
	//----------------------------------------------------------------------------------------
	//handle defaults
	//----------------------------------------------------------------------------------------
    /**
     * handle default handler
     *
     */
    public void handleAddDefaultAssignments() {
        
        //reset max row reached
        getDiagnosticModel().setMaxRowReached(false);
        
        //default mbs
        DefaultMBSDiagnostic defaultMBS = new DefaultMBSDiagnostic();
        // The max-row-reached flag is reset before the default MBS diagnostics are created, so an
        // earlier hit of the row limit does not carry over into this run.
        defaultMBS.createDefaultMBSDiagnostic();
    }
    
	//----------------------------------------------------------------------------------------
	// handle preview images
	//----------------------------------------------------------------------------------------
    /**
     * shows the preview of both images of the selected row
     */
    private void handleOPCPreviewImages() {
        
        //post to swing thread twice
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                
                // Posting a second time means the preview runs only after every event queued
                // before the outer task, and during it, has been handled.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        
                    	//project
                        int selRow = getSelectedRow();
                        IPssProject pssProject = Application.instance().getProject();
                        // Reads the image names from columns 4 and 5 of the selected row and
                        // resolves each against the project's Images folder, for example project
                        // path P and name a.gif give P, Images, a.gif joined with the platform
                        // separator.
                        String imageNo1 = getValueAt(selRow, 4).toString();
                        String imagePathNo1 = pssProject.GetPath() + File.separator + "Images" + File.separator + imageNo1;
                        String imageNo2 = getValueAt(selRow, 5).toString();
                        String imagePathNo2 = pssProject.GetPath() + File.separator + "Images" + File.separator + imageNo2;
                        PGMainFrame tParentFrame = (PGMainFrame)PGMainFrame.instance();
                        // Both paths and the main frame's native window handle go to the project,
                        // which shows the preview.
                        pssProject.ShowImagePreview(imagePathNo1, imagePathNo2, tParentFrame.getWindowHandle());
                    }
                });
            }   
        });
    }
    
	//----------------------------------------------------------------------------------------
	//public paste data support
	//----------------------------------------------------------------------------------------
    /**
     * tells if selected component supports and can Paste Data 
     * @return boolean
     */
    public boolean canPasteData() {
        
        // _canPaste starts as true on every call, and the checks below can only lower it.
        _canPaste = true;
        // A read-only table model never accepts paste, and the clipboard is not read in that case.
        if (getModel() instanceof IPilzReadOnlyTableModel) {
        	return false;
        }
        
        Transferable contents = null;
        _system = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The clipboard is kept in the inherited _system field, and paste later reads its contents
        // again from there.
        contents = _system.getContents(this);
        
        try {
        	//check if clipboard contains no data
            if (contents.getTransferDataFlavors().length == 0) {
                _canPaste = false;
                return false;
            }
            //check if data flavor is invalid
            else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor) == false) {
                // Only non-string clipboard content shows a warning; an empty clipboard or a null
                // string returns false silently.
                showMessage("INVALID_DATA_FLAVOUR");
                _canPaste = false;
                return false;
            }
            //check if data is missing
            else if ((String)contents.getTransferData(DataFlavor.stringFlavor) == null) {
                _canPaste = false;
                return false;
            }
        }
        catch (Exception localException) {
        	// An exception while checking only prints a stack trace, and the method then returns
        	// _canPaste, which is still true at that point.
        	localException.printStackTrace();
        }
        return _canPaste;
    }
    
    /**
     * utility to show message
     * @param key
     */
    private void showMessage(String key) {
        
        String resString = ResUtils.getResString(key);
        DlgUtil.showWarningMsg((PGMainFrame)PGMainFrame.instance(), resString);
    }
    
	//----------------------------------------------------------------------------------------
	//public overwrite flag access
	//----------------------------------------------------------------------------------------
    /**
     * to overwrite current text
     */
    public boolean isToOverwriteCurrentText() {
        // Returns the overwrite flag for cell editors that query this table as their
        // ITableEdittingSettings.
        return _overwrite;
    }
    
    /**
     * sets overwrite flag
     */
    public void setOverwriteCurrentText(boolean overwrite) {
        //set new overwrite value
        _overwrite = overwrite;
    }
    
    /**
     * updates the attached model
     */
    public void updateView() {
        
    	// Refreshing the view is done entirely by the model's updateModel.
    	getDiagnosticModel().updateModel();
    }
    
	//----------------------------------------------------------------------------------------
	//popup menu support
	//----------------------------------------------------------------------------------------
	@Override
	public PilzPopupMenu getColumnHeaderPopupMenu() {
		
		// The same title resource is used for all four popups; only the second key, which picks
		// the menu contents, differs.
		return new PilzPopupMenu(ResUtils.getResString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_DIAG_TABLE_COLUMN_HEADER");
	}

	@Override
	public PilzPopupMenu getMainPopupMenu() {
		
		return new PilzPopupMenu(ResUtils.getResString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_DIAG_TABLE_CELLS");
	}

	@Override
	public TableUI getTableUI() {
		
		// Uses a custom table UI whose mouse handler updates the OPC_PREVIEW_IMAGES state before
		// the default press handling runs.
		return new PilzGenericTableUI() {

			@Override
			protected MouseInputListener createMouseInputListener() {
					return new MouseInputHandler() {
						public void mousePressed(MouseEvent e) 
					    {
					        // The row under the pointer, not the current selection, decides the
					        // state, so the state is already set when the press changes the
					        // selection or opens a menu.
					        int selRow = DiagnosticTable.this.rowAtPoint(e.getPoint());
					    
					        DiagnosticRow tableRow = getDiagnosticModel().getDiagTableRow(selRow);               
	
					        //image preview is only available if an image is set
					        if ((tableRow.getImageNo1() != null && tableRow.getImageNo1().length() == 0) && (tableRow.getImageNo2() != null && tableRow.getImageNo2().length() == 0))
					            PilzStateManager.getSoleInstance().getState("OPC_PREVIEW_IMAGES").setState(false);
					        else
					            PilzStateManager.getSoleInstance().getState("OPC_PREVIEW_IMAGES").setState(true);
	                
					        // The default press handling (selection, editing) runs only after the
					        // state is set.
					        super.mousePressed(e);
	                
					    }
					}; 
			}
		
		};
	}

	@Override
	public PilzPopupMenu getRowHeaderPopupMenu() {
		
		// Opening the row header menu always clears CELL_READ_ONLY, undoing the true value set
		// when column 6 is selected.
		PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(false); 
		
		return new PilzPopupMenu(ResUtils.getResString("POP_MNU_SAMPLE_TITLE"), "POP_MNU_DIAG_TABLE_ROW_HEADER");
	}

	@Override
	public PilzPopupMenu getTopLeftPopupMenu() {

		// The top-left corner shows the same menu as the cells.
		return getMainPopupMenu();
	}
	
	
    
    //---------------------------------------------------------------------------------------------------------------
    //dispose
    //---------------------------------------------------------------------------------------------------------------
    /**
     * dispose
     */
    public void dispose() {
        
    	//chain
        super.dispose();
        
        // super.dispose runs on every call, but the flag makes sure the model is disposed only
        // once.
        if (_isDisposed == false) {
            
        	_isDisposed = true;
            
            //dispose attached model
            _diagModel.dispose();
        }
    }
    
    //---------------------------------------------------------------------------------------------------------------
    //public static access
    //---------------------------------------------------------------------------------------------------------------
    /**
     * return icon
     * @return
     */
    public static ImageIcon getFsIcon() {
        // Returns the static FS icon loaded by the most recent constructor call, or null before
        // any table exists.
        return _fsIcon;
    }
     
    /**
     * return icon for std 
     * @return the _stIcon
     */
    public static ImageIcon getStIcon() {
        // Returns the static ST icon loaded by the most recent constructor call, or null before
        // any table exists.
        return _stIcon;
    }

	@Override
	public int getMaxAllowedRows() {

		// The limit is fixed at 1000 here rather than read back from what setMaxAllowedRows
		// stored.
		return 1000;
	}
	
	//------------------------------------------------------------------------------------------------------------
	//table header override to get update when column selection is changed
	//------------------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     *  @see javax.swing.JTable#createDefaultTableHeader()
     */
    protected JTableHeader createDefaultTableHeader() {
        
        // JTable calls this from its own constructor, before this class's fields are set, so the
        // header may only use the column model and the table reference.
        JTableHeader header = new DiagnosticsColumnHeader(columnModel);
        header.setTable(this);
        return header;
    }
    
    /**
     * Combo UI whose only change is the popup: it creates a TypesComboPopup for the type column's
     * combo box.
     */
    public class DiagnosticsTypesUI extends PilzTableJComboBoxUI {
        
        /**
         * Creates the popup portion of the combo box.
         */
        protected ComboPopup createPopup() {
            return new TypesComboPopup(comboBox);
        }
    }
    
    /**
     * Column header that draws with SymbolTableHeaderUI and updates editing-related states
     * whenever the column selection changes.
     */
    class DiagnosticsColumnHeader extends PilzGenericTableHeader {
        
		private static final long serialVersionUID = -7279274052207922342L;

		public DiagnosticsColumnHeader(TableColumnModel model) {
            
        	super(model);
            setUI(new SymbolTableHeaderUI());
        }
        
        @Override
        public void columnSelectionChanged(ListSelectionEvent e) {
            
            super.columnSelectionChanged(e);
            if (getTable() != null) {
                    
                // Selecting column 6 sets CELL_READ_ONLY to true and TEXT_HIGHLIGHTED to false;
                // selecting any other column sets the reverse. No selected column (-1) falls into
                // the else branch.
                if (getTable().getSelectedColumn() == 6) {
                    PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(true);
                    PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
                }
                else {
                    PilzStateManager.getSoleInstance().getState("CELL_READ_ONLY").setState(false);
                    PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
                }
            }
        }
    }
    
    /**
     * combo box renderer that shows the display name of diagnostic types
     *
     */
    protected class PilzNumberCellRenderer extends BasicComboBoxRenderer {
        
		private static final long serialVersionUID = -8238884151474501362L;

		/* 
         * (non-Javadoc)
         * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(JList list, Object iObject, int index, boolean isSelected, boolean cellHasFocus) {
            
        	System.out.println(iObject.toString());
        	
        	// Index -1 is the combo's closed display area; only drop-down list entries copy the
        	// table's colours and font onto the list.
        	if (index > -1) {
                
            	JTable copyThis = DiagnosticTable.this;
                list.setForeground(copyThis.getForeground());
                list.setBackground(copyThis.getBackground());
                list.setFont(PGTableDefaults.getSoleInstance().getDefaultTextFont());
            }
            
            // A diagnostic type is replaced by its display name before rendering, so the blank
            // string entry renders as empty text. The cast means every IDiagnosticType shown here
            // must be a PgDiagnosticType.
            if (iObject instanceof IDiagnosticType) {
                
            	String displayName = (((PgDiagnosticType)iObject).getDisplayName());
                iObject = displayName;
            }
                        
            // The table default font is set on the returned component too, so the closed display
            // area uses it as well.
            Component comp = super.getListCellRendererComponent(list, iObject, index, isSelected, cellHasFocus);
            comp.setFont(PGTableDefaults.getSoleInstance().getDefaultTextFont());
            return comp;
        }
    }

    
	// update status bar on selection change
	@Override
	public void valueChanged(ListSelectionEvent lse) {
		
		// The superclass handles the selection first; the status bar then shows the messages for
		// the newly selected row.
		super.valueChanged(lse);
		showMessageInStatusBarForSelRow();
	}

	// create table insertion dialog
	@Override
	protected PilzGenericTableInsertRowsDialog createInsertDialog(Frame parent) {
	       
        PilzGenericTableInsertRowsDialog dlg = new PgGenericTableInsertRowsDialog(parent, this);
        // Registers this table as the dialog's IDialogOperation; the operationStarting and
        // operationStopping callbacks below start and stop the wait cursor.
        dlg.setDialogOperation(this);
        return dlg;
	}

	//dialog operation tartaing	
	public void operationStarting() {
		
		// Starts the main-frame wait cursor for an insert dialog operation; it must be paired with
		// operationStopping.
		WaitCursor.get().startTimer(PGMainFrame.instance());
	}

	//dialog operation stopping
	public void operationStopping() {
		
		WaitCursor.get().stopTimer();
	}

	//--------------------------------------------------------------------------------------------
	//key handling
	//--------------------------------------------------------------------------------------------
	protected void processKeyEvent(KeyEvent event) {
		
		// Only KEY_PRESSED events can trigger the focus shortcut; typed and released events go
		// straight to the desktop and default handling below.
		KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(event);
		
		// The modifier test uses equality, so only exactly Ctrl+Shift+F matches; adding Alt, for
		// example, falls through to normal handling.
		if (event.getID() == KeyEvent.KEY_PRESSED)	{
		
			// Ctrl+Shift+F moves the focus to the next visible tool window
			if (event.getKeyCode() == KeyEvent.VK_F && event.getModifiers() == (InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)) {
			
					// Focus goes to the first visible window in a fixed order: controls tree
					// dialog, then output window, then browser window. Each hit consumes the event
					// and returns.
					ControlsTreeDialog ctd  = IControlManager.singleton.getControlManager().getControlsTreeDialog();
					if (ctd.isVisible()) {

						ctd.getCurrentLangaugeTree().requestFocusInWindow();
						event.consume();
						return;
					}

					// Reached only when the controls tree dialog is hidden.
					PGOutputWin tOutputWnd = PGMainFrame.getOutputWindow();
					if (tOutputWnd.isVisible()) {

						tOutputWnd.getTabbedPane().requestFocusInWindow();
						event.consume();
						return;
					}

					// In the browser window the project tree gets focus if it is showing;
					// otherwise the window's tabbed pane does.
					PGBrowserWin bWnd = PGMainFrame.getBrowserWin();
							
					if (bWnd.isVisible()) {

						// Ctrl+Shift+F with none of the three windows visible is not consumed and
						// continues to the desktop check below.
						if (bWnd.getProjectStructureTree().isShowing()) bWnd.getProjectStructureTree().requestFocusInWindow();
						else bWnd.getTabbedPane().requestFocusInWindow();
						event.consume();
						return;
					}
			}
		}	
		// The desktop frame handling gets each remaining event first; the table's own processing
		// runs only when the desktop reports it did not handle the event.
		if(!PGMainFrame.getDesktop().processFrameKeyEvent(event))
			super.processKeyEvent(event);
	}

	//-------------------------------------------------------------------------------------------

	protected MouseListener getEditorMouseAdaptor() {
		
		// Mouse listener for cell editors that updates OPC_PREVIEW_IMAGES the same way the table
		// UI does and opens the main popup on a right click.
		return new MouseAdapter () {
	        
			/* (non-Javadoc)
	         * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	         */
	        public void mousePressed(MouseEvent e) {
	            
	            int row = rowAtPoint(e.getPoint());
	            DiagnosticRow diagRow = getDiagnosticModel().getDiagTableRow(row);
	            
	            // Preview is turned off only when both image names are non-null and empty; a null
	            // name counts as an image being set.
	            if (diagRow.getImageNo1()!= null && diagRow.getImageNo1().length() == 0 && diagRow.getImageNo2() != null && diagRow.getImageNo2().length() == 0) {
	                
	            	PilzStateManager.getSoleInstance().getState("OPC_PREVIEW_IMAGES").setState(false);
	            }
	            else {
	                PilzStateManager.getSoleInstance().getState("OPC_PREVIEW_IMAGES").setState(true);
	            }
	            
	            // A right press opens the cell popup; its vertical position comes from the event
	            // and its horizontal one from getX().
	            if(SwingUtilities.isRightMouseButton(e)) {
	            	
	            	Component eventSource = (Component)e.getSource();
	            	
	            	Component prt = eventSource;
	            	while (!(prt instanceof Frame) && prt != null) {
	            		prt = prt.getParent();
	            	}
	            	PilzPopupMenu pnmMenu = getMainPopupMenu();
	            	pnmMenu.show(eventSource, getX(), e.getY());
	            }
	        }
		};
	}

    //---------------------------------------------------------------------------------------------------------------
    //paste data to table
    //---------------------------------------------------------------------------------------------------------------
    public void paste() {
        
        // Every cell change below is recorded in one undo transaction, so a single undo reverts
        // the whole paste.
        getUndoManager().beginTransaction("Paste");
    
        // A failed canPaste check drops the transaction without ending it, so nothing appears in
        // the undo history.
        pasteAbleRegion = -1;
        if(!canPaste()) {
            getUndoManager().disposeCurrentTransaction();
            return;
        }
        
        //check if rows are present
        if (getRowCount() > 0) {
            
        	// errorOcurred is reset for each paste, and if anything sets it during the paste, a
        	// max-rows warning is shown after the loop.
        	errorOcurred = false;
            
            try {
                
            	String tmpStr = "";
                String value;
                
                java.awt.datatransfer.Clipboard copyFromClipboard = _system;
                Vector theRowValues = new Vector();
                // The clipboard text is split into lines, one per target row; the i-th line goes
                // to the i-th row of the new selection.
                Transferable content = copyFromClipboard.getContents(this);
                tmpStr = (String) content.getTransferData(DataFlavor.stringFlavor);
                Vector vec = getRowsFromString(tmpStr);
                theRowValues = vec;
    
                //get the number of rows selected in different regions
                int[] aRows = getNewSelection();
                
                Vector aRowData = null;
                
                // The paste starts at the first selected row and the leftmost selected column. The
                // clipboard must hold at least as many lines as aRows has entries, or Vector.get
                // throws and the generic catch shows the invalid-value warning.
                int startRow = getListSelectionHandler().getSelectedRows()[0];
                
                int[] aCols = this.getSelectedColumns();
                int startCol = aCols[0];
                
                // aRows comes from getNewSelection, so its size, not the clipboard, sets how many
                // rows are written.
                for (int i = 0; i < aRows.length; i++) {
                    
                	value = (String) theRowValues.get(i);
                    
                    //check if editing is on and cell editor in the cell is a JTextField based editor
                    if (isEditing()) {
                        
                    	// While a text-field editor is open, only the first line is pasted into
                    	// the editor's text and the undo transaction is discarded. The text goes
                    	// in whole if the field is blank or empty, at the caret if nothing is
                    	// selected, or in place of the selected text.
                    	if (isEditingCellAJTextField()) {
                            
                        	//in this case check if textfiels selection is present and if yes replace string b selection
                            JTextField compToEdit = (JTextField) ((IPilzCellEditor) getCellEditor()).getComponent();
                            String stringToPaste = value;
                            
                            //check if stringtopaste is null and enter blank string
                            if (stringToPaste == null) {
                                stringToPaste = "";
                            }
                            
                            //check if text field selected text is null or equals to zero then add string to paste
                            String sSelectedText = compToEdit.getSelectedText();
                            if (sSelectedText == null || sSelectedText.length() == 0 ) {
                                
                            	if (compToEdit.getText().trim().length() == 0) {
                                    //special case add stringtopaste directly
                                    compToEdit.setText(stringToPaste);
                                }
                                else {
                                    //check for caret position
                                    int nCaret = compToEdit.getCaretPosition();
                                    //insert string
                                    compToEdit.getDocument().insertString(nCaret, stringToPaste, null);
                                }
                            }
                            else {
                                //replace selected text
                                compToEdit.replaceSelection(stringToPaste);
                            }
                            
                            // The paste into the open text editor ends here, so endTransaction is
                            // never reached on this path.
                            getUndoManager().disposeCurrentTransaction();
                            return;
                            
                        }
                        else {
                            // Any other kind of open editor is cancelled, so its uncommitted value
                            // is lost and the model cell is written directly.
                            cancelEditing();
                        }
                    }
                    
                    aRowData = getCellDataFromString(value);
    
                    // A line with more than one cell, for example "I0.0\tSym", is passed whole to
                    // the model's pasteValues at the start column. Rows past the table end are
                    // skipped, judged by startRow + i rather than by aRows[i].
                    if (getCellDataFromString((String) theRowValues.get(i)).size() > 1) {
                        
                    	if (startRow + i < getRowCount()) {
                            getDiagnosticModel().pasteValues(aRows[i], startCol, aRowData);
                        }
                    }
                    else {
                        
                    	// A line with a single cell, for example "abc", becomes one setValueAt of
                    	// the trimmed text at the start column of that row. This branch never
                    	// handles more than one cell.
                    	for (int j = 0; j < aRowData.size(); j++) {
                            
                    		String text = (String) aRowData.get(j);
                            if (startCol + j < getColumnCount() && i < aRows.length) {
                                
                            	Object oldValue = getValueAt(aRows[i], startCol + j);
                                // The old value is read before the model is set, so the undo edit
                                // can restore it; the edit is added to the open "Paste"
                                // transaction.
                                getModel().setValueAt(text.trim(), aRows[i], startCol + j);
                                //add undo event
                                UndoPGTableSetValue undoEdit = new UndoPGTableSetValue(aRows[i], startCol + j, oldValue, 
                                        text.trim(), getPilzTableModel());
                                getUndoManager().addEdit(undoEdit);
                            }
                            
                        }
                    }
                }
                
                // Widens the column selection to the pasted width. For example, with column 1
                // selected, 3 pasted cells and 7 columns, 3 <= 6 selects columns 1 to 3; if the
                // cells do not fit, the selection is left as it is.
                if (aRows.length > 0) {
                    
                	if (aRowData != null && getSelectedColumnCount() != aRowData.size())
                    {
                        if (aRowData.size() <= getColumnCount() - getSelectedColumn())
                        {
                            int start = (getSelectedColumn() >= 0) ? getSelectedColumn() : 0;
                            setColumnSelectionInterval(start, start + aRowData.size() - 1);
                        }
                    }
                    validate();
                    repaint();
                   }
                }
            catch (NumberFormatException nfe) {
            	
            	// A NumberFormatException shows the invalid-number warning; any other exception
            	// prints its trace and shows the invalid-value warning. In both cases the
            	// transaction is still ended below.
            	Pilz_JOptionPane.showMessageDialog((PilzMainFrame) PilzMainFrame.instance(),
	                		PilzResourceManager.instance().getResourceString("GENERIC_TABLE_PASTING_INVALID_NUMBER"),
	                		((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(), JOptionPane.WARNING_MESSAGE);
            }
            catch (Exception e) {
            	
            	e.printStackTrace();
            	Pilz_JOptionPane.showMessageDialog((PilzMainFrame) PilzMainFrame.instance(),
	                		PilzResourceManager.instance().getResourceString("GENERIC_TABLE_PASTING_INVALID_VALUE"),
	                		((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(), JOptionPane.WARNING_MESSAGE);
            }
            
            //show error message if any
            if (errorOcurred) {
            	// The max-rows warning is shown only when errorOcurred was set while pasting.
            	Pilz_JOptionPane.showMessageDialog((PilzMainFrame) PilzMainFrame.instance(),
                                                PilzResourceManager.instance().getResourceString("GENERIC_TABLE_MAX_ROWS_REACHED"),
                                                ((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(), JOptionPane.WARNING_MESSAGE);
            }
        }
        // The transaction is ended even when the table has no rows, in which case it contains no
        // edits.
        getUndoManager().endTransaction("Paste");    
    }       

    /**
     * Popup listener whose only work happens when the popup is about to close: it stops the
     * table's current cell edit.
     */
    class ComboPopupListener implements PopupMenuListener {
        
        /*
         * (non-Javadoc)
         * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
         */
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            
        }
        /*
         * (non-Javadoc)
         * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            
        	//stop cell editing
            TableCellEditor editor = getCellEditor();
            // Stopping the edit as the list closes commits the chosen value to the model; with no
            // editor active nothing happens.
            if(editor != null) {
                editor.stopCellEditing();
            }            
        }
        
        /*
         * (non-Javadoc)
         * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
         */
        public void popupMenuCanceled(PopupMenuEvent arg0) {
            
        }
    }
}
