/*
 * Shows an ErrorStackModel in a JTable whose column headers, widths and renderers are placed at
 * the model's static column ids. A double click, or the show-remedy menu action, reads the class
 * and number of the selected row and opens a RemedyInformationDialog for them. Ctrl+F12 starts an
 * ErrorStackExport. While the table has focus, the main frame's output window is registered as a
 * key event dispatcher, and a permanent focus loss clears the selection.
 */
package com.dravera.ie.iec.gui.online.errorstack;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.TableUtility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class ErrorStackTable extends JTable implements FocusListener {
	
	//The model associated with this JTable
    private ErrorStackModel _model;

    /**
     * Static, so it is shared by all tables. It is set when a remedy dialog opens, read through
     * getSelectedRowNum, and reset to 0 by every constructor.
     */
    private static int _mostRecentlySelectedRow;    
   
    //For now, we'll be editing these values here, but they should come from language files instead!
    private int TIME_STAMP_PRINT_WIDTH = 11;
    /**
     * Print widths handed to the column definitions, one per displayed column.
     */
    private int CLASS_PRINT_WIDTH = 8;     
    private int NUMBER_PRINT_WIDTH = 8;     
    private int PRIORITY_PRINT_WIDTH = 8;
    private int PARAMETER_PRINT_WIDTH = 8;
    private int DEVICE_NAME_PRINT_WIDTH = 6;
    private int EQUIP_ID_PRINT_WIDTH = 10;
    private int TEXT_PRINT_WIDTH = 12;
    private int PROCESSOR_PRINT_WIDTH = 7;
    private PilzPopupMenu menu;

    /**
     * Created with this table before the constructor body runs, so setupCellEditorsAndRenderers
     * can use it.
     */
    private TableUtility tableUtil = new TableUtility(this);

/**
 * The font and row height are set first, then the columns, then the listeners. Two mouse listeners
 * and two focus listeners are added, each pair handling different events.
 */
public ErrorStackTable(ErrorStackModel model) {

    super(model);
    this.setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());
    this.setRowHeight(22);
	_model = model;
    setupCellEditorsAndRenderers();

    this.addFocusListener(new ErrorStackFocusAdapter());

    this.addMouseListener(new ErrorStackMouseListener());

    // The mnemonic character from the resources is boxed and unboxed into the int key code that
    // the menu item constructor takes.
    char showRemedyWnemonic =
            ResourceStringAdapter.getResourceChar("SHOW_REMEDY_DIALOG_NMEMONIC");
    int remedyMenueWemonoic  =  new Integer(showRemedyWnemonic);

    // Its action command is the same resource string that ShowRemedyActionListener compares
    // against, so the listener only reacts to this item.
    JMenuItem showRemedyDlgMnItem =
            new JMenuItem(getResStr("SHOW_REMEDY_DIALOG"),remedyMenueWemonoic);
    //required to set action command to resource manager.
    showRemedyDlgMnItem.setActionCommand(getResStr("SHOW_REMEDY_DIALOG"));
    showRemedyDlgMnItem.addActionListener(new ShowRemedyActionListener());    
    this.addMouseListener(new MyMouseHandler());

    // Each new table resets the shared row to 0.
    _mostRecentlySelectedRow = 0;
    this.addFocusListener(this);

	// Ctrl+F12 exports the error stack
    this.addKeyListener(new KeyAdapter() {
        // Only the Ctrl modifier and the F12 key code decide whether the export starts.
        public void keyPressed(KeyEvent e) {
        
            boolean isShiftModifier = CodeBlockUtils.isShiftModifier(e.getModifiersEx());
            boolean isCtrlModifier = CodeBlockUtils.isCtrlModifier(e.getModifiersEx());
            boolean isAltModifier = CodeBlockUtils.isAltModifier(e.getModifiersEx());
            
            if (e.getKeyCode() == KeyEvent.VK_F12 && isCtrlModifier) {
                    
            	System.out.println("EXPORTING ERROR STACK ***");
            	new ErrorStackExport().perform();
            	System.out.println("EXPORTING ERROR STACK DONE!");

            }          
        }
    });

}

/**
 * The popup menu is built on first use and the same instance is returned afterwards.
 */
public PilzPopupMenu getMainPopupMenu() {
	if(menu == null) {
		menu = new PilzPopupMenu(PilzResourceManager
								 .instance()
								 .getResourceString("POP_MNU_SAMPLE_TITLE"),
								 "POP_MNU_ERRORSTACK_TABLE_CELLS");
    					 
	}
	return menu;
}

/**
 * Each column is placed at the model's static id, not in call order. The error text column uses
 * setupColumnAt with an ErrorTextRenderer; the other eight use setupStringEditor.
 */
public void setupCellEditorsAndRenderers(){

	//time stamp column
	ColumnDefinition timeStampColumnDefinition = 
		new ColumnDefinition(getResStr("PG_ERROR_TIMESTAMP"), TIME_STAMP_PRINT_WIDTH);
	
	//class column
	ColumnDefinition classColumnDefinition = 
		new ColumnDefinition(getResStr("PG_ERROR_CLASS"), CLASS_PRINT_WIDTH);	
		
	//number column
	ColumnDefinition numberColumnDefinition = 
		new ColumnDefinition(getResStr("PG_ERROR_NUMBER"), NUMBER_PRINT_WIDTH);		

	//priority column
	ColumnDefinition priorityColumnDefinition = 
		new ColumnDefinition(getResStr("PG_ERROR_PRIORITY"), PRIORITY_PRINT_WIDTH);

	//parameter column
	ColumnDefinition parameterColumnDefinition = 
		new ColumnDefinition(getResStr("PG_ERROR_PARAMETER"), PARAMETER_PRINT_WIDTH);

		//device name column
	ColumnDefinition deviceNameColumnDefinition = 
		new ColumnDefinition(getResStr("PG_ERROR_DEVICE_NAME"), DEVICE_NAME_PRINT_WIDTH);
	
	ColumnDefinition equipIdColumnDefinition = 
		new ColumnDefinition(getResStr("PG_ERROR_EQUIPEMENTID"), EQUIP_ID_PRINT_WIDTH);


	ErrorTextRenderer errTextRenderer =  new ErrorTextRenderer();
	//last column (error text column)
    
    
    
    tableUtil.setupStringEditor(
            timeStampColumnDefinition, null, null, true, _model.TimeStampId);
	tableUtil.setupStringEditor(
			classColumnDefinition, null, null, true, _model.ClassId);
	tableUtil.setupStringEditor(
			numberColumnDefinition, null, null, true, _model.NumberId);
	tableUtil.setupStringEditor(
			priorityColumnDefinition, null, null, true, _model.PriorityId);
	ColumnDefinition errorTextColumnDefinition = 
			new ColumnDefinition(getResStr("PG_ERROR_TEXT"), 
					                         TEXT_PRINT_WIDTH);

	
	// The error text column has id 8, the last id set by the model.
	tableUtil.setupColumnAt(errorTextColumnDefinition, null, errTextRenderer,_model.ErrorTextId);
	tableUtil.setupStringEditor(
			 parameterColumnDefinition, null, null, true, _model.LocationId);
	tableUtil.setupStringEditor(
			deviceNameColumnDefinition, null, null, true, _model.DeviceNameId);
	tableUtil.setupStringEditor(
			equipIdColumnDefinition, null, null, true, _model.EquipmentId);
	ColumnDefinition compilernumberColumnDefinition = 
			new ColumnDefinition(getResStr("PG_ERROR_PROCESSORID"), 
								 PROCESSOR_PRINT_WIDTH);
	tableUtil.setupStringEditor(compilernumberColumnDefinition, null, null, true, _model.ProcessorId);
	

    
	
	
   
	
    
};

/**
 * A temporary focus loss keeps the selection; only a permanent loss clears it.
 */
public void focusLost(FocusEvent e) {    
    if (!e.isTemporary()) {
        //Remove current selection
       this.clearSelection();      
    }
}

public String getResStr(String key){
    return ResUtils.getResString(key);
}

public boolean dispatchKeyEvent(KeyEvent e)
{
    return false;
}

/**
 * Reads the class and number from the model's cell objects for the selected row. A value that is
 * not a String is passed as null. The number keeps the leading space that getValueAt adds.
 */
private void showRemedyDialog(){
    // Stored in the shared static before the lookup, so getSelectedRowNum reports the row whose
    // remedy is shown.
    _mostRecentlySelectedRow = this.getSelectedRow();    
    int classColumnId = ErrorStackModel.ClassId;
    String errorClass = null;
    
    //class
    Object errClassO = ((PilzCellData)(
            _model.getValueAt(_mostRecentlySelectedRow, classColumnId))).getValue();
    if(errClassO != null && errClassO instanceof String){
        errorClass = (String)errClassO;
    }
    
    String errorNumber = null;
    
    //error number
    Object errNumberO = ((PilzCellData)(
            _model.getValueAt(_mostRecentlySelectedRow, ErrorStackModel.NumberId))).getValue();
    if(errNumberO != null && errNumberO instanceof String){
        errorNumber = (String)errNumberO;
    }
    
    
    
	// The selection is cleared before the dialog is shown.
	this.clearSelection();
    new RemedyInformationDialog(errorClass,errorNumber).show();


}

static int getSelectedRowNum(){
    return _mostRecentlySelectedRow;
}

public void focusGained(FocusEvent e) {}

private class ErrorStackMouseListener extends MouseAdapter {
    
    /**
     * Any click count above one opens the dialog, so double and triple clicks both do.
     */
    public void mouseClicked(MouseEvent e){
        if(e.getClickCount() > 1){
            showRemedyDialog();
        }
    }
}

private class ShowRemedyActionListener implements ActionListener{
    public void actionPerformed(ActionEvent e){
        // Compared without regard to case against the same resource string used as the menu item's
        // action command.
        if(e.getActionCommand().equalsIgnoreCase(getResStr("SHOW_REMEDY_DIALOG"))){
            showRemedyDialog();
        }
    }
}

private class ErrorStackFocusAdapter extends FocusAdapter {
    public void focusGained(FocusEvent e) {
        // Each focus gain adds the output window as a dispatcher and each loss removes it, so the
        // two calls stay paired.
        WindowFocusManager.get().setFocusedWindow(2);
        KeyboardFocusManager lFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        lFocusManager.addKeyEventDispatcher(((PGMainFrame) PGMainFrame.instance()).getOutputWindow());
    }

    public void focusLost(FocusEvent e) {
        KeyboardFocusManager lFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        lFocusManager.removeKeyEventDispatcher(((PGMainFrame) PGMainFrame.instance()).getOutputWindow());
    }
}

/**
 * Handles right-button presses. It raises the TEXT_HIGHLIGHTED state, selects the cell under the
 * pointer when nothing is selected, and then shows the popup there.
 */
private class MyMouseHandler extends MouseAdapter {
    public void mousePressed(MouseEvent e) {
        //right mouse button is used to display popup menu

        if(SwingUtilities.isRightMouseButton(e)){
			PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
            // An existing selection is kept; only when no row or column is selected does the cell
            // under the pointer become the selection and the table request focus.
            if(getSelectedRow() == -1 || getSelectedColumn() == -1){
                int row = rowAtPoint(e.getPoint());
				int col = columnAtPoint(e.getPoint());
				changeSelection(row,col,true,false);
                requestFocusInWindow();
            }
            // The popup is placed at the press point, relative to the component that received the
            // event.
            getMainPopupMenu().show((Component)e.getSource(), e.getX(), e.getY());
        }
    }
}
}
