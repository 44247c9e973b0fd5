/*
 * Builds a JFace table with six columns for error-stack entries: timestamp, class, number,
 * priority, location and description, in that order. This order matches the column indices that
 * ErrorStackTableLabelProvider maps to ErrorStackInfo getters. Headers come from localized
 * resource strings. Hash lookup is switched on in the constructor, before any input can be set,
 * which JFace requires. Callers attach providers and input through getTableViewer.
 */
package com.dravera.ie.pssup.force.errorStack;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

/**
 * This class is for accessing "SWT" features of the Error Stack Table Viewer.
 * 
 */
public class ErrorStackTableViewer {

	private TableViewer _errorStackTableViewer;
	/**
	 * Header strings in column order, resolved once at construction. They become the column
	 * properties, so the property names are the localized texts.
	 */
	private String[] _errorListColumnNames = new String[] {PilzResourceManager.instance().getResourceString("ERROR_STACK_TIMESTAMP_STARTUP"),
														   PilzResourceManager.instance().getResourceString("ERROR_STACK_CLASS_STARTUP"),
														   PilzResourceManager.instance().getResourceString("ERROR_STACK_NUMBER_STARTUP"),
														   PilzResourceManager.instance().getResourceString("ERROR_STACK_PRIORITY_STARTUP"),
														   PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_STARTUP"),
														   PilzResourceManager.instance().getResourceString("ERROR_STACK_DESCRIPTION_STARTUP")};
	
	/**
	 * Creates the error stack table viewer and its columns in the given parent.
	 * @param parent SWT Composite the table will be instantiated in.
	 */
	public ErrorStackTableViewer(Composite parent)
	{
		//Creating the Table Viewer.
		_errorStackTableViewer = new TableViewer (parent, SWT.FULL_SELECTION | SWT.BORDER);
		// Uses the shared application font.
		_errorStackTableViewer.getTable().setFont(IPSSUP.PSSU_FONT);
		_errorStackTableViewer.getTable().setHeaderVisible(true);
		_errorStackTableViewer.getTable().setLinesVisible(true);
		
		//Setting the table columns properties. 
		TableColumn column_timestamp = new TableColumn (_errorStackTableViewer.getTable(), SWT.LEFT, 0);
	    column_timestamp.setText(PilzResourceManager.instance().getResourceString("ERROR_STACK_TIMESTAMP_STARTUP"));
	    // Widths are in pixels. The description column gets the most space at 260.
	    column_timestamp.setWidth(80);
	    TableColumn column_class = new TableColumn (_errorStackTableViewer.getTable(), SWT.LEFT, 1);
	    column_class.setText(PilzResourceManager.instance().getResourceString("ERROR_STACK_CLASS_STARTUP"));
	    column_class.setWidth(50);
	    TableColumn column_number = new TableColumn (_errorStackTableViewer.getTable(), SWT.LEFT, 2);
	    column_number.setText(PilzResourceManager.instance().getResourceString("ERROR_STACK_NUMBER_STARTUP"));
	    column_number.setWidth(50);
	    TableColumn column_priority = new TableColumn (_errorStackTableViewer.getTable(), SWT.LEFT, 3);
	    column_priority.setText(PilzResourceManager.instance().getResourceString("ERROR_STACK_PRIORITY_STARTUP"));
	    column_priority.setWidth(50);
	    TableColumn column_location = new TableColumn (_errorStackTableViewer.getTable(), SWT.LEFT,4);
	    column_location.setText(PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_STARTUP"));
	    column_location.setWidth(80);
	    TableColumn column_description = new TableColumn (_errorStackTableViewer.getTable(), SWT.LEFT,5);
	    column_description.setText(PilzResourceManager.instance().getResourceString("ERROR_STACK_DESCRIPTION_STARTUP"));
	    column_description.setWidth(260);
	    
		//To allow faster table viewer
        _errorStackTableViewer.setUseHashlookup(true);
        // The property order must match the column order, because JFace pairs properties with
        // columns by index.
        _errorStackTableViewer.setColumnProperties(_errorListColumnNames);
	}
	
	/**
	 * Returns the table viewer of the error stack.
	 * @return The table viewer.
	 */
	public TableViewer getTableViewer()
	{
		// Returns the viewer built in the constructor. Every call returns the same instance.
		return _errorStackTableViewer;
	}
   
}
