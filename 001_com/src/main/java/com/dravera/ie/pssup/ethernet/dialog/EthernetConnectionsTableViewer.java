package com.dravera.ie.pssup.ethernet.dialog;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Table;

/**
 * Panel for the Ethernet connections table
 *
 */

public class EthernetConnectionsTableViewer {
	
	//The view of the model the viewer displays
	private TableViewer _connectionsTableViewer;		
		
	/**
	 * @param itemsControl
	 * 				-the table of the connections
	 */	
	public EthernetConnectionsTableViewer(Table itemsControl) {		
		
	}
	
	/**
	 * gets the connections table viewer of this panel
	 * @return 
	 * 		TableViewer
	 */
	public TableViewer getTableViewer()
	{
		// The constructor never assigns this field, so this returns null.
		return _connectionsTableViewer;
	} 
}
