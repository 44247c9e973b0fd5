/*
 * Builds a bordered JFace table viewer with full-row selection on the given parent. It has three
 * left-aligned columns whose headers are localized strings for product, order number and
 * description. Callers reach the viewer through getTableViewer to add rows and set layout data.
 * The header strings are read from the resource manager once, when the instance is created.
 */
package com.dravera.ie.pssup.partList.accessories.viewer;

import com.dravera.ie.common.resources.PilzResourceManager;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Table viewer for the accessory info dialog.
 */
public class AccessoryInfoTableViewer
{
	private TableViewer _accessoryInfoTableViewer;
	/**
	 * Array order fixes column order, and the same localized strings later become the viewer's
	 * column property names.
	 */
	private String[] _accessoryInfoColumnNames = new String[] { PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_PRODUCT"), PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_ORDER_NUMBER"), PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_DESCRIPTION") };
	
	public AccessoryInfoTableViewer( Composite parent )
	{
		// Create the table viewer.
		_accessoryInfoTableViewer = 
			new TableViewer( parent, 
							SWT.FULL_SELECTION | 
							SWT.BORDER );
		
		// Add the columns.
		_accessoryInfoTableViewer.getTable().setHeaderVisible( true );
		_accessoryInfoTableViewer.getTable().setLinesVisible( true );
		
		TableColumn column0 = new TableColumn( _accessoryInfoTableViewer.getTable(), SWT.LEFT, 0 );
		column0.setText( _accessoryInfoColumnNames[0] );
		// Initial pixel widths: 60, 200 and 75. Callers may repack these to fit their content.
		column0.setWidth( 60 );		
		
		TableColumn column1 = new TableColumn( _accessoryInfoTableViewer.getTable(), SWT.LEFT, 1 );
		column1.setText( _accessoryInfoColumnNames[1] );
		column1.setWidth( 200 );
		
		TableColumn column2 = new TableColumn( _accessoryInfoTableViewer.getTable(), SWT.LEFT, 2 );
		column2.setText( _accessoryInfoColumnNames[2] );
		column2.setWidth( 75 );

		// Set the table viewer properties.
		_accessoryInfoTableViewer.setUseHashlookup( true );
		// Property names are the translated headers, so any cell modifier keyed on them must use
		// the same localized text.
		_accessoryInfoTableViewer.setColumnProperties( _accessoryInfoColumnNames );
	}
	
	public TableViewer getTableViewer()
	{
		return _accessoryInfoTableViewer;
	}
}
