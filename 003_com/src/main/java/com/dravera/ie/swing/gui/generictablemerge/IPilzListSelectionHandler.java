/*
 * Selection listener that also exposes a list of selected row indexes it can clear, query and
 * replace.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import javax.swing.event.ListSelectionListener;

public interface IPilzListSelectionHandler extends ListSelectionListener {

	public abstract void clearList();

	public abstract int[] getSelectedRows();

	public abstract boolean areRowsSelected();

	public abstract boolean containsRow(int row);

	public abstract boolean setSelectedRows(int[] indexes);

}
