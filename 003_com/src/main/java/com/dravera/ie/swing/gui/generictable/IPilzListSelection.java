package com.dravera.ie.swing.gui.generictable;

/**
 * Selection view over the table; indexes are view row and column indexes.
 */
public interface IPilzListSelection {

  /**
   * Returns an array of indexes of the rows selected in the table
   * @return list of selected row indexes of the jtable
   */
  public int[] getSelectedRows();
  
  /**
   * Get array of all the selected columns
   * @return int[]
   */
  public int[] getSelectedColumns();
  
  /**
   * Change the selection
   * @param rowIndex int
   * @param columnIndex int
   * @param selectionMode boolean
   * @param selectionMode2 boolean
   */
  public void changeSelection(int rowIndex, int columnIndex,
                              boolean selectionMode, boolean selectionMode2);  
  
  /**
   * Tell the JTable to select some rows
   * @param start int
   * @param end int
   */
  public void setRowSelectionInterval(int start, int end);
  
  /**
   * Tell the JTable to select some rows
   * @param start int
   * @param end int
   */
  public void addRowSelectionInterval(int start, int end);
  
  /**
   * Clear the selection
   */
  public void clearSelection();
  
  /**
   * return true if there are selected rows
   * @return boolean
   */
  public boolean areRowsSelected();
  
  /**
   * Return the row count
   * @return int
   */
  public int getRowCount();
}
