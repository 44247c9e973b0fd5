package com.dravera.ie.iec.gui.undo;

import java.util.Vector;

import javax.swing.undo.CompoundEdit;

/**
 * A transaction groups various modifications within the compound edit
 */
public class Transaction extends CompoundEdit {

	/*
	 * Whether the edits of this transaction are negligible
	 */
	private boolean isNegligible;
	
	/**
	 * Gets all the edits that can be undone under this transaction
	 * 
	 * @return the vector of edits
	 */
	public Vector getEdits() {
		// Returns the compound edit's own list, not a copy, so changes affect this transaction.
		return edits;
	}

	/**
	 * Tells whether this transaction is negligible
	 * 
	 * @return is negligible or not
	 */
	public boolean isNegligible() 
	{
		return isNegligible;
	}

	/**
	 * Sets whether or not this transaction is negligible
	 * 
	 * @param isNegligble whether the current edit is negligible or not
	 */
	public void setNegligible(boolean isNegligble) 
	{
		this.isNegligible = isNegligble;
	}

}
