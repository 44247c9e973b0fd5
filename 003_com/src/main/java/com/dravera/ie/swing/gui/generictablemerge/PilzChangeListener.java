package com.dravera.ie.swing.gui.generictablemerge;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Rebuilds the row headers on every change event, for example when the viewport scrolls.
 */
public class PilzChangeListener implements ChangeListener {
	/** Holds the PilzGenericTable instance associated with this class. */
	private PilzGenericTable _table;

	/**
	 * Constructor for PilzChangeListener.
	 *
	 * @param table the table to be associated with this class.
	 */
	public PilzChangeListener(PilzGenericTable table) {

		 _table = table;
	}

	/**
	 * Implements the stateChanged method for ChangeListener interface.
	 *
	 * @param evt the ChangeEvent object triggering this action.
	 */
	public void stateChanged(ChangeEvent evt) {

		// Needs a table whose row header is already in place; otherwise this throws a
		// NullPointerException.
		_table.getRowHeader().updateRowHeaders();
   }
}
