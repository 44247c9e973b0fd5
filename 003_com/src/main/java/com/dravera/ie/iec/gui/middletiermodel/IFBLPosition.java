package com.dravera.ie.iec.gui.middletiermodel;

/**
 *This class represents a FB Lanaguage Position.
 */

public class IFBLPosition extends IPosition
{
	/** The selection list of this position */
	private IFBSelectionList _selectionList = new  IFBSelectionList();
	
    /**
	 * Returns the object containing the selections which are
	 * located in this position.
	 * @return the associated selection list object.
	 */
	public 	 IFBSelectionList getSelectionList()
	{
		return _selectionList;
	}

	/**
	 * Sets the selection object for this position.
	 * @param  i the selection list carrying the
	 *           FB Language selections for this position.
	 */
	public void      setSelectionList( IFBSelectionList i )
	{
		// Stores the reference itself, so later changes to i show here; null makes toString throw.
		this._selectionList = i;
	}
	
	public String toString()
	{  		
		String ret = super.toString();
		// Example: a position with three selections adds " (selections: #3)" to the parent text.
		return ret + " (selections: #" + _selectionList.getSelectioListSize() + ')';
	}

}
