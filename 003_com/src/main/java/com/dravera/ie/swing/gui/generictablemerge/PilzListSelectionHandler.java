package com.dravera.ie.swing.gui.generictablemerge;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * 
 * Controls the ListSelectionEvent for a PilzGenericTable element.  It can also be used by
 *  calling classes to cluster the selected rows
 */
public class PilzListSelectionHandler implements IPilzListSelectionHandler {
	private List _selectedRows = null;
	private PilzGenericTable _table = null;

	public PilzListSelectionHandler(PilzGenericTable table) {
		_table = table;
		_selectedRows = new ArrayList();
	}

	/**
	 * Rebuilds the list of selected rows from the table's selection model
	 * whenever that model reports a non-empty selection, and clears it when the selection is empty.
	 */
	public void valueChanged(ListSelectionEvent e) {
		ListSelectionModel lsm = getTable().getSelectionModel();
		if (e.getSource() == lsm) {
			if (lsm.isSelectionEmpty()) {
				clearList();
			} else if (e.getFirstIndex() >= 0) {
				clearList();
				int minIndex = lsm.getMinSelectionIndex();
				int maxIndex = lsm.getMaxSelectionIndex();
				// Scans only between the min and max indices, because selection intervals may have
				// gaps.
				for (int i = minIndex; i <= maxIndex; i++) {
					if (lsm.isSelectedIndex(i)) {
						getSelectionList().add(new Integer(i));
					}
				}
			}
		}

	}

	public void clearList() {
		getSelectionList().clear();
	}

	private java.util.List getSelectionList() {
		return _selectedRows;
	}

	private PilzGenericTable getTable() {
		return _table;
	}

	public boolean containsRow(int row) {
		int[] selectedRows = getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			if (selectedRows[i] == row)
				return true;
		}
		return false;
	}

	/**
	 * Returns a fresh array in list order. Changing it does not affect the handler.
	 */
	public int[] getSelectedRows() {
		List selectionList = getSelectionList();
		int[] inList = new int[selectionList.size()];
		for (int i = 0; i < inList.length; i++) {
			inList[i] = ((Integer) selectionList.get(i)).intValue();
		}

		return inList;
	}

	public boolean areRowsSelected() {
		return (getSelectionList().size() > 0);
	}

	/**
	 * The rows are stored exactly as given, without checks against the table, and true is always
	 * returned.
	 */
	public boolean setSelectedRows(int[] selectedRows) {
		_selectedRows.clear();
		for (int i = 0; i < selectedRows.length; i++) {
			_selectedRows.add(new Integer(selectedRows[i]));
		}
		return true;
	}
}
