package com.dravera.ie.swing.gui.generictable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * A handler to etsablish when rows have been selected in the PilzGenericTable
 */
public class PilzListSelectionHandler implements IPilzListSelectionHandler {

  private List _selectedRows = null;
  private PilzGenericTable _table = null;

  public PilzListSelectionHandler(PilzGenericTable table) {
    _table = table;
    _selectedRows = new ArrayList();
  }
  
	/**
	 * A listener for table selection.
	 */
	public void valueChanged(ListSelectionEvent event) {

		// Only consider events from the table's selection model.
		ListSelectionModel lsm = ((ListSelectionModel) getTable().getSelectionModel());
		// Skips foreign sources and negative indexes; an empty selection leaves the list empty.
		if (event.getSource() != lsm || event.getFirstIndex() < 0) {
			return;
		}

		// The list is rebuilt from scratch on every accepted event.
		this.clearList();
		// Get the selected rows and put them in the list.

		int maxRow = lsm.getMaxSelectionIndex();
		int minRow = lsm.getMinSelectionIndex();
		
		// Scans min..max and keeps only the indexes really selected, so gaps in a multi-interval
		// selection are excluded.
		for (int r = minRow; r <= maxRow; r++) {
			if (lsm.isSelectedIndex(r) == true) {
				getSelectionList().add(new Integer(r));
			}
		}
	}

  /**
   * Clears the list of selected rows
   */
  public void clearList() {
    getSelectionList().clear();
  }

  private List getSelectionList(){
    return _selectedRows;
  }

  private PilzGenericTable getTable(){
    return _table;
  }

  /**
   * checks if the given row number has been selected.
   */
  public boolean containsRow(int row) {
    // Builds a fresh array and searches it linearly on each call.
    int[] selectedRows = getSelectedRows();
    for(int i = 0; i < selectedRows.length; i++) {
      if(selectedRows[i] == row) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns an array of indexes of the rows selected in the table
   * @return list of selected row indexes of the jtable
   */
  public int[] getSelectedRows() {
    List selectionList = getSelectionList();
    int rowNumbers[] = new int[selectionList.size()];
    for (int i = 0; i < rowNumbers.length; i++) {
      rowNumbers[i] = ( (Integer) selectionList.get(i)).intValue();
    }
    return rowNumbers;
  }

  /**
   * return true if there are selected rows
   * @return boolean
   */
  public boolean areRowsSelected(){
    return (getSelectionList().size() > 0);
  }
}
