/*
 * Supplies the rows of the connections table by copying the viewer's input, which must be a Vector
 * of Connection objects, into an array in the same order.
 */
package com.dravera.ie.pssup.ethernet.dialog;

import com.dravera.ie.pssup.ethernet.Connection;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class EthernetConnectionsTableContentProvider implements IStructuredContentProvider {
 
	public Object[] getElements(Object inputElement) {
			Vector<Connection> connections = (Vector<Connection>)inputElement;
			ArrayList <Connection> list = new ArrayList<Connection>();
			for ( int i = 0; i < connections.size(); i ++ )
			{
				list.add(i, connections.elementAt( i ));
			
			}
			// An empty vector gives a new zero-length array, so the table shows no rows.
			if (list.size() == 0 )
			 {
				 Object[] connectionsList = new Object[0];
				 return connectionsList;
			
			 }			
			else
				return list.toArray();
		}
	 
	public void dispose(){}
 
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
 
}
