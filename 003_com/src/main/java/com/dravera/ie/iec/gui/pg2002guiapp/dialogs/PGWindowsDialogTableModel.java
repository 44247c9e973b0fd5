package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.editor.PGFrame;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.table.AbstractTableModel;

/**
* Table model listing the open internal frames.
*/
public class PGWindowsDialogTableModel extends AbstractTableModel {

		/**
		 * One Vector per row holding icon, title and short symbol, in that column order.
		 */
		private Vector windowVector = new Vector();
		private Vector headingVector = new Vector();	
		/**
		 * Maps the row index given to addWindow to its frame, so getFrame gives null for an
		 * unknown index.
		 */
		private Hashtable _frametable = new Hashtable();

		/**
		 * Constructor for PGWindowsDialogTableModel class
		 */
		public PGWindowsDialogTableModel() 
		{
		   loadHeadings();
		   
		}
		/**
		 * The frame must be a PGFrame, or the cast for the symbol column throws
		 * ClassCastException.
		 */
		public void addWindow(JInternalFrame frame, int index)
		{
			Vector vect1 = new Vector();
			
			//Icon, Name and Symbol columns
			vect1.addElement(frame.getFrameIcon());
			// The leading spaces pad the title and symbol text away from the cell edge.
			vect1.addElement("  " + frame.getTitle());
			vect1.addElement("  " + ((PGFrame)frame).getShortSymbol());
			windowVector.addElement(vect1);		
			_frametable.put(new Integer(index), frame);
		}
		
		/**
		 * Method that returns the table row data
		 * @return Vector of window vector data
		 */
		public Vector getWindowVector()
		{
		    return windowVector;
		}
		
		/**
		 * Method that returns the table header names
		 * @return Vector of heading names
		 */
		public Vector getHeadingVector()
		{ 
		    return headingVector;
		}

		/**
		 * AbstractTableModel method that gets number of columns
		 * @return The number of columns to become part of table
		 */
		public int getColumnCount() 
		{
		    return headingVector.size();
		}

		/**
		 * AbstractTableModel method that gets number of rows
		 * @return The number of rows in table
		 */
		public int getRowCount() 
		{
		    return windowVector.size( );
		}

		public JInternalFrame getFrame(int row)
		{
		    return (JInternalFrame)_frametable.get(new Integer(row));
		}
		/**
		 * AbstractTableModel method that gives the value 
		 * to become part of table
		 * @return The value for table
		 */
		public Object getValueAt(int row, int col) 
		{
		    return ((Vector)windowVector.elementAt(row)).elementAt(col);
		}

		/**
		 * Cells of this table are not editable
		 * @return false 
		 */
		public boolean isCellEditable(int row, int col) 
		{
			return false;
		}
		
		/**
		 * AbstractTableModel method that fills in the column names
		 * @return The name to become part of table
		 */
		public String getColumnName(int column) 
		{
			return headingVector.elementAt(column).toString();
		}

		/**
		 * AbstractTableModel method
		 */
		public Class getColumnClass(int columnIndex) 
		{
			// Uses row 0 to find the type, so this needs at least one row and a non-null first-row
			// value.
			return getValueAt(0, columnIndex).getClass();
		}

		/**
		 * AbstractTableModel method that sets the value of a cell
		 */		
		public void setValueAt(Object object, int row, int col) 
		{
		      ((Vector)windowVector.elementAt(row)).setElementAt(object,col); 
		}

		/**
		 * Loads the heading names for the columns
		 */
		private void loadHeadings() 
		{
			// The order here sets the column order, and must match the cell order in addWindow.
			headingVector.addElement(PilzResourceManager.instance().getResourceString("PG_INTER_Type"));//PG_INTER_Type
			headingVector.addElement(PilzResourceManager.instance().getResourceString("PG_INTER_Name"));//PG_INTER_Name
			headingVector.addElement(PilzResourceManager.instance().getResourceString("PG_INTER_Symbol"));//PG_INTER_Symbol
		}
	}
