package com.dravera.ie.iec.gui.online.common;

import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.util.Enumeration;

import javax.swing.ImageIcon;

/**
 * Table row holding five string cells of a variable.
 */
public class VariableTableRow
		implements IPilzTableModelRow
{
	private IPilzCellData[] _data = new IPilzCellData[5];

/**
 * VariableTableRow constructor comment.
 * @param p Object[]
 */
	public VariableTableRow(Object[] p)
	{
		// The array must hold at least five entries, and each must be a String or null, or the
		// cast throws.
		_data[0] = new PilzStringCellData((String)p[0]);
		_data[1] = new PilzStringCellData((String)p[1]);
		_data[2] = new PilzStringCellData((String)p[2]);
		_data[3] = new PilzStringCellData((String)p[3]);
		_data[4] = new PilzStringCellData((String)p[4]);
	}
/**
 * to enumerate the cell values
 */
	public Enumeration elements()
	{
		return new myEnumeration(_data);
	}
/**
 * row icon is not used
 */


	public ImageIcon getRowIcon()
	{
		return null;
	}
/**
 * returns the row number of the table, not used in this implementation
 */


	public int getRowNumber()
	{
		// Always 0, so sorting by row number gives no order for these rows.
		return 0;
	}
/**
 * not in use for this implementation
 */


	public void setRowIcon(ImageIcon p)
	{
	}
/**
 * not in use for this implementation
 */


	public void setRowNumber(int p)
	{
	}
	/**
	 * Each call to elements() gets a new enumeration, so iterations do not share their position.
	 */
	public class myEnumeration
			implements Enumeration
	{
		IPilzCellData[] _obs;
		int index = 0;
	
/**
 * myEnumeration constructor comment.
 */


		public myEnumeration(IPilzCellData[] p)
		{
			_obs = p;
		}
/**
 * overriden
 */


		public boolean hasMoreElements()
		{
			if (index<_obs.length)
				return true;
				
			return false;
		}
/**
 * overriden
 */


		public Object nextElement()
		{
			// Calling this past the end throws ArrayIndexOutOfBoundsException instead of
			// NoSuchElementException.
			IPilzCellData o = _obs[index];
			index++;
			return o;
		}
	}
}
