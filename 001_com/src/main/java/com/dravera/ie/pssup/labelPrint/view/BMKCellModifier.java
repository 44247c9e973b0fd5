/*
 * Connects the BMK table's cells to ModuleCutDown rows so they can be edited in place. Each method
 * turns the viewer's column property into an index through the dialog's getColumnNames, so the
 * switch cases follow the order of that list. Only the BMK and description columns accept edits.
 * After an edit, the dialog's task list is told of the change, and the registered viewer listener
 * redraws the row.
 */
package com.dravera.ie.pssup.labelPrint.view;

import com.dravera.ie.pssup.labelPrint.model.ModuleCutDown;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

/**
 * Cell modifier for the BMK table.
 */
public class BMKCellModifier implements ICellModifier {
    /** The table viewer example. */
    private BMKDialog tableViewerExample;
    
    /** The column names. */
    private String[] columnNames;

    /**
     * Cell Modifier
     * Constructor a CellModifier
     * @param example TableViewerExample
     */
    public BMKCellModifier(BMKDialog example) {
        // The dialog supplies both the column name list and the ModuleCutDownList used for change
        // notification.
        this.tableViewerExample = example;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object,
     *      java.lang.String)
     */
    public boolean canModify(Object element, String property) {
        // Find the index of the column
        System.out.println("Column is " + property);
        // Index 2 is BMK and index 3 is description. An unknown property gets -1 from indexOf and
        // falls to the default, so it stays read-only.
        int columnIndex = tableViewerExample.getColumnNames().indexOf(property);
        boolean result = false;
        switch (columnIndex){
            case 0:
                result = false;
                break;
            case 1:
            	result = false;
                break;
            case 2:
            	result = true;
                break;
            case 3:
            	result = true;
                break;
            default:
            	result = false;
                break;
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object,
     *      java.lang.String)
     */
    public Object getValue(Object element, String property) {
        int columnIndex = tableViewerExample.getColumnNames().indexOf(property);
        Object result = null;
        ModuleCutDown task = (ModuleCutDown) element;
        // Every branch returns a String, because the text cell editors take string values; a null
        // description becomes an empty string.
        switch (columnIndex){
        	case 0:
                result = task.getSlot() + "";
                break;
            case 1:
                result = task.getModuleName();
                break;
            case 2:
                result = task.getBMK()+ "";
                break;
            case 3:
            	if(task.getDescription() == null){
            		result = "";
            	} else {
            		result = task.getDescription();	
            	}            	
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object,
     *      java.lang.String, java.lang.Object)
     */
    public void modify(Object element, String property, Object value) {
        int columnIndex	= tableViewerExample.getColumnNames().indexOf(property);
        // The viewer passes the TableItem here rather than the row, so the ModuleCutDown is taken
        // from the item's data.
        TableItem item	= (TableItem) element;
        ModuleCutDown task		= (ModuleCutDown) item.getData();
        String valueString;
        switch (columnIndex){
            case 2:
                valueString	= (String) value;
                // Surrounding whitespace is dropped before storing, so "  K1 " is saved as "K1".
                valueString	= valueString.trim();
                task.setBMK( valueString );
                break;
            case 3:
            	valueString	= (String) value;
            	valueString	= valueString.trim();
            	task.setDescription( valueString );
            	break;
            default:
                break;
        }
        // Runs for any column, including ones where nothing was set. The list forwards the call to
        // the content provider, which calls update on the viewer for this row.
        tableViewerExample.getTaskList().taskChanged(task);
    }
}
