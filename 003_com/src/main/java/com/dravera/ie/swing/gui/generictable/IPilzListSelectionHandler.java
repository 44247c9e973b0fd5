package com.dravera.ie.swing.gui.generictable;

import javax.swing.event.ListSelectionListener;

/**
 * Keeps its own copy of the selected rows, rebuilt from selection events.
 */
public interface IPilzListSelectionHandler extends ListSelectionListener {
  /**
   * Clears the list of selected rows
   */
  public void clearList();

  /**
   * Returns an array of indexes of the rows selected in the table
   * @return list of selected row indexes of the jtable
   */
  public int[] getSelectedRows();
  
  /**
   * return true if there are selected rows
   * @return boolean
   */
  public boolean areRowsSelected();

  /**
   * checks if the given row number has been selected.
   */
  public boolean containsRow(int row);
}
