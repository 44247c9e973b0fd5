/*
 * Gives the text for each cell of the connections table from one Connection: column 0 the name, 1
 * the head-module text from HalfByteAwareConnectionDecorator, 2 the PROFIsafe address, 3 the IP
 * address and 4 the port; no column has an image.
 */
package com.dravera.ie.pssup.ethernet.dialog;

import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.HalfByteAwareConnectionDecorator;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class EthernetConnectionsTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	 
	 public Image getColumnImage(Object element, int columnIndex) {
		 return null;
	 }
	

	public String getColumnText(Object element, int columnIndex) {
		 Connection connection = (Connection)element;
		 // Any index other than 0 to 4 falls through to an empty string.
		 if ( columnIndex == 0 )
		 {		 
			 return connection.getName();
		 }
		 else
			 if ( columnIndex == 1 )
			{
				 String headModule = new HalfByteAwareConnectionDecorator(connection).toString();

				 return headModule;
			}
		 else
			 if ( columnIndex == 2 )
			 {
				 // ST PROFIsafe devices have no address, so column 2 returns null for them instead
				 // of the stored number.
				 if (connection.isSTPROFISafeDevice())
				 {	
					 return null;					 
				 }
				 else
				 {	 
					 return ""+connection.getPROFISafeAddress();
				 }
			}
		 else
			 if ( columnIndex == 3 )
			 {
				 return connection.getIpAddress();
				
			 }
		 else
			 if ( columnIndex == 4 )
			 {
				 //Port
				return ""+connection.getPort();

			 }
		 else
			return "";
	 }	

	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Returning false tells the viewer that no property change affects a label.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
	}
}
