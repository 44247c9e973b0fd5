package com.dravera.ie.swing.gui.generictablemerge.editors;

/**
 * An interface to provide convenience for classes that need to map 
 * a table model row to an editor.
 * @see EachRowEditor 
 */
public interface IPilzRowMapper 
{
	/** 
	 * Maps a table model row to an appropriate
	 * TableCellEditor id.
	 * 
	 * @param rowid the table model row requested
	 * @return id of the TableCellEditor to use
	 * @see EachRowEditor 
	 */
	public int mapTableModelRowToEditor(int rowid);
}
