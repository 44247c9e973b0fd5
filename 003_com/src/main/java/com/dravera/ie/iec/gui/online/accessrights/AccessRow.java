package com.dravera.ie.iec.gui.online.accessrights;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * One task row of the access rights table.
 */
public class AccessRow
		implements IPilzTableModelRow, Serializable
{
	private static final long serialVersionUID = -7033281447375814917L;

    /**
     * whether admin is allowed or not
     */
	private boolean				_adminAllowed = true;

    /**
     * whether user1 is allowed or not
     */
	private boolean				_user1Allowed;

    /**
     * whether user2 is allowed or not
     */
	private boolean				_user2Allowed;

    /**
     * name of the task
     */
	private String				_task;

    /**
     * index of the row in the table. Also used for sorting
     */
	private int                _rowNumber;

/**
 * returns the cell values of the row: task name and the admin, user1 and user2 rights
 */
	public Enumeration elements()
	{
		// Order is task, admin, user1, user2, matching the table columns 0 to 3.
		Vector myV = new Vector();
		myV.add(_task);
		myV.add(Boolean.valueOf(_adminAllowed));
		myV.add(Boolean.valueOf(_user1Allowed));
		myV.add(Boolean.valueOf(_user2Allowed));
		return myV.elements();
	}
/**
 * the icon is not used in this implementation
 */
	public ImageIcon getRowIcon()
	{
		return null;
	}
	
/**
 * needed for sorting the table
 */
	public int getRowNumber()
	{
		return _rowNumber;
	}
	
/**
 * the icon is not used in this implementation
 */
	public void setRowIcon(ImageIcon icon)
	{
	}
	
/**
 * needed for sorting the table
 */
	public void setRowNumber(int i)
	{
		_rowNumber = i;
	}
	
/**
 * returns the name of the task
 */


	public String getTask()
	{
		return _task;
	}
	
/**
 * sets the name of the task
 */


	public void setTask(String p)
	{
		_task = p;
	}
	
/**
 * returns whether the user1 has the access right or not
 */


	public boolean isUser1Allowed()
	{
		return _user1Allowed;
	}
	
/**
 * sets whether the user1 has the access right or not
 */


	public void setUser1Allowed(boolean p)
	{
		_user1Allowed = p;
	}
	
/**
 * returns whether the user2 has the access right or not
 */


	public boolean isUser2Allowed()
	{
		return _user2Allowed;
	}
	
/**
 * sets whether the user2 has the access right or not
 */


	public void setUser2Allowed(boolean p)
	{
		_user2Allowed = p;
	}
	
/**
 * returns whether the admin has the access right or not
 */


	public boolean isAdminAllowed()
	{
		return _adminAllowed;
	}
	
/**
 * returns the whether the user has the access right or not
 */
	public boolean getColumn(int _i)
	{
		boolean flag = false;
		// Index 0 is admin, 1 user1, 2 user2; any other index returns false.
		switch (_i)
			{
				case 0:
					flag = _adminAllowed;
					break;
				case 1:
					flag = _user1Allowed;
					break;
				case 2:
					flag = _user2Allowed;
					break;
			}
		return flag;
	}
	
}
