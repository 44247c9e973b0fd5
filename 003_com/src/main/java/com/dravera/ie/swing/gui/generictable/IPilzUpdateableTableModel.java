package com.dravera.ie.swing.gui.generictable;

public interface IPilzUpdateableTableModel extends IPilzTableModel{

  /**
  * inserts a number of rows into a table of specified size starting at index n.
  * The rows will have default values
  * @param int row - the row index to insert from
  * @param tableModelRow - the row data
  * @param int numRows - the number of rows to insert
  */
  public boolean insert(int row, IPilzTableModelRow tableModelRow, int numRows);

  /**
  * Removes a row.
  * @param int row - the index of the row to remove
  */
  public boolean delete(int row);

  /**
  * Removes a collection of rows.
  * @param int [] rows - the indexes of the rows to remove
  * @return boolean
  */
  public boolean deleteBulk(int[] rows);

  /**
   * Paste a row of data into the underlying model.
   * @param rowIndex int
   * @param value IPilzTableModelRow
   * @return boolean
   */
  public boolean paste(int rowIndex, IPilzTableModelRow value);

  /**
   * Dirty flag for unsaved changes; the implementation decides when it is set.
   */
  public void setModified(boolean modified);

  /**
   * Reports the dirty flag set through setModified.
   */
  public boolean isModified();

  /**
   * Returns the cellData object, valued for ideal user presentation
   * @param rowIndex int
   * @param colIndex int
   * @return CellData
   */
   public PilzCellData getDisplayValueAt(int rowIndex, int colIndex);

}
