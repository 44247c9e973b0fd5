package com.dravera.ie.swing.gui.generictable;

/**
 * Interface declaring the editing actions a table supports
 */
public interface IEditableTable {

	/**
	 * Moves to the next cell in the row
	 */
	public void moveToNextCell();

	/**
	 * Cuts cells to clipboard
	 */
	public void cut();

	/**
	 * paste from clipboard
	 */
	public void paste();

	/**
	 * Selects the full row of the clicked cell
	 */
	public void selectFullRow();

	/**
	 * Selects the full column of the clicked cell
	 */
	public void selectFullColumn();

	/**
	 * delete action
	 */
	public void delete();

	/**
	 * copies a range of cells to the clipbaord
	 */
	public void copy();

	/**
	 * selects the first cell in the table
	 */
	public void selectFirstCell();

	/**
	 * handles showing the pop up menu on the right mouse button
	 */
	public void showMainPopupMenu();

	/**
	 * selects the last table cell
	 */
	public void selectBottomRightCell();

	/**
	 * tables support - stops editing and deletes a cell or selection
	 */
	public void doBackspace();

	/**
	 * selects all the table cells
	 */
	public void selectAllCellsEnd();

	/**
	 * scrolls the table and selects all the table cells
	 */
	public void selectAllCellsHome();
	
	/**
	 * page down action
	 */
	public void pageDownAction();
}
