package com.dravera.ie.common.runtime;

import com.dravera.ie.common.exceptions.APilzException;

import java.util.Vector;

/** <<concrete>> EXCEPTION DESCRIPTION
 * Unit Contructor Exception List
 */
public class PilzComponentExceptionList extends APilzException
{
	private static final long serialVersionUID = -3871738966745970855L;
	
	/**
	 * Holds PilzComponentException entries in the order they were added.
	 */
	private final Vector exceptions;
	
	/** Constructor initializes the Vector for storing the list */
	public PilzComponentExceptionList()
	{
		exceptions=new Vector();
	}
	
	public Vector getListOfExceptions()
	{
		// Returns the live vector, not a copy; changes by callers affect this list.
		return exceptions;
	}
	
	public void addExceptionToList(PilzComponentException uce)
	{
		// Duplicates are kept; nothing checks for null.
		exceptions.add(uce);
	}
	

}
