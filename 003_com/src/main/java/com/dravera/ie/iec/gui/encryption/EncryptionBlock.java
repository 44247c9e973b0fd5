/*
 * Block reference holding an id and a name, ordered by creation: the shared static counter gives
 * each new instance the next number, and compareTo compares only those numbers, ignoring id and
 * name.
 */
package com.dravera.ie.iec.gui.encryption;

import com.dravera.ie.common.util.IComparableConstants;

public class EncryptionBlock implements Comparable,IComparableConstants
{
	private static int ID = 0;
	private int _blockNumber = 0;
	private short _id;
	private String _name;

	public EncryptionBlock(short sID,String sName)
	{
		_blockNumber = ID++;
		_id = sID;
		_name = sName;
	}
	public String getName()
	{
		return _name;
	}

	public short getBlockID()
	{
		return _id;
	}
	
	public int compareTo(Object anObject) 
	{
		EncryptionBlock obj = (EncryptionBlock)anObject;
		if(this._blockNumber < obj._blockNumber)
			return -1;
		else if(this._blockNumber > obj._blockNumber)
			return 1;		 	
		else
			return 0;
	}

}
