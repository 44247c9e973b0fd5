/*
 * Presents the rows of an IPilzTableModel in sorted order through the index array indexes, where
 * visible row i shows model row indexes[i]; getValueAt, setValueAt and isCellEditable all
 * translate rows through it. sortByColumn records the column and direction, and sort merge-sorts a
 * copy of indexes using compare and compareRowsByColumn. sortByColumn then notifies listeners and
 * rebuilds reverseIndexes through setSortedIndexes. As a listener on the wrapped model,
 * tableChanged patches indexes for inserted or deleted rows before forwarding the event.
 * checkModel falls back to an identity mapping whenever the index count and the model's row count
 * disagree.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import java.util.Date;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class PilzGenericTableSorter extends AbstractTableModel implements TableModelListener, IPilzTableSorter
{
	/**
	 * Expected to be a permutation of 0..rowCount-1; position is the visible row, value is the
	 * model row.
	 */
	int indexes[];
	/**
	 * Inverse of indexes, mapping model row to visible row; it stays null until setSortedIndexes
	 * first runs.
	 */
	int reverseIndexes[];
	/**
	 * Integer column numbers compared in order as tie-breakers; sortByColumn always leaves exactly
	 * one.
	 */
	Vector sortingColumns = new Vector();
	boolean ascending = true;
	/**
	 * Counts calls to compare; sort resets it to zero.
	 */
	int compares;
	protected IPilzTableModel model;
	private PilzGenericTable _table;
	private boolean isSorted;
	private int sortedColumn;

	public PilzGenericTableSorter() {
		indexes = new int[0];
	}

	public PilzGenericTableSorter(IPilzTableModel model)
	{
		indexes = new int[0];
		setModel(model);
		_table = model.getTable();

	}

	public IPilzTableModel getModel()
	{
		return model;
	}

	public void setTable(PilzGenericTable table) {
		_table = table;
	}

	public void setModel(IPilzTableModel model)
	{
		this.model = model;
		model.addTableModelListener(this);
		// Resets to the identity order, so any earlier sort is discarded when a model is set.
		reallocateIndexes();
		_table = getModel().getTable();

	}

	/**
	 * Detaching the listener stops tableChanged from patching indexes for this model.
	 */
	public void deinit() {
		if (model != null)
			model.removeTableModelListener(this);
	}

	/**
	 * Takes model row numbers, not visible rows, and returns -1, 0 or 1. Blank strings sort after
	 * non-blank ones: the sign is pre-flipped when descending because compare negates it again.
	 * For example, with "" against "abc", the result is 1 ascending, or -1 negated to 1
	 * descending, so the blank lands last either way.
	 */
	public int compareRowsByColumn(int row1, int row2, int column)
	{
		Class type = model.getColumnClass(column);
		IPilzTableModel data = model;
		if (type == String.class)
		{
			String o1 = ((PilzCellData) data.getDisplayValueAt(row1, column))
					.getValue().toString();
			String o2 = ((PilzCellData) data.getDisplayValueAt(row2, column))
					.getValue().toString();
			if (o1.trim().equalsIgnoreCase("")
					&& o2.trim().equalsIgnoreCase(""))
				return 0;
			if (o1.trim().equalsIgnoreCase("")
					&& !o2.trim().equalsIgnoreCase(""))
			{
				if (ascending)
					return 1;
				else
					return -1;
			}
			if (!o1.trim().equalsIgnoreCase("")
					&& o2.trim().equalsIgnoreCase(""))
			{
				if (ascending)
					return -1;
				else
					return 1;
			}
			// Lowercasing makes the order case-insensitive, so "apple" against "Banana" gives -1.
			int result = o1.toLowerCase().compareTo(o2.toLowerCase());
			if (result < 0)
			{
				return -1;
			}
			else if (result > 0)
			{

				return 1;
			}

			return 0;

		}
		else if (type.getSuperclass() == Number.class)
		{
			// Reached only when the column class's direct superclass is Number, as for Integer or
			// Double; the values are compared as doubles.
			Number o1 = (Number) ((PilzNumberCellData) data.getDisplayValueAt(
					row1, column)).getValue();
			Number o2 = (Number) ((PilzNumberCellData) data.getDisplayValueAt(
					row2, column)).getValue();
			double n1 = o1.doubleValue();
			double n2 = o2.doubleValue();
			if (n1 < n2)
				return -1;
			else if (n1 > n2)
				return 1;
			else
				return 0;
		}
		else if (type == Date.class)
		{
			Date d1 = (Date) ((PilzCellData) data
					.getDisplayValueAt(row1, column)).getValue();
			long n1 = d1.getTime();
			Date d2 = (Date) ((PilzCellData) data
					.getDisplayValueAt(row2, column)).getValue();
			long n2 = d2.getTime();
			if (n1 < n2)
				return -1;
			else if (n1 > n2)
				return 1;
			else
				return 0;
		}
		else if (type == Boolean.class)
		{
			Boolean bool1 = (Boolean) ((PilzCellData) data.getDisplayValueAt(
					row1, column)).getValue();
			boolean b1 = bool1.booleanValue();
			Boolean bool2 = (Boolean) ((PilzCellData) data.getDisplayValueAt(
					row2, column)).getValue();
			boolean b2 = bool2.booleanValue();
			// Equal flags tie; otherwise false sorts before true in ascending order.
			if (b1 == b2)
				return 0;
			return b1 ? 1 : -1;
		}

		// Other column classes compare the display values' text case-sensitively, with the same
		// blank-last rule as strings.
		String s1 = data.getDisplayValueAt(row1, column).toString();
		String s2 = data.getDisplayValueAt(row2, column).toString();
		if (s1.trim().equalsIgnoreCase("") && s2.trim().equalsIgnoreCase(""))
			return 0;
		if (s1.trim().equalsIgnoreCase("") && !s2.trim().equalsIgnoreCase(""))
		{
			if (ascending)
				return 1;
			else
				return -1;
		}
		if (!s1.trim().equalsIgnoreCase("") && s2.trim().equalsIgnoreCase(""))
		{
			if (ascending)
				return -1;
			else
				return 1;
		}
		int result = s1.compareTo(s2);

		if (result < 0)
		{
			return -1;
		}
		else if (result > 0)
		{

			return 1;
		}

		return 0;
	}

	/**
	 * Tries each sorting column in turn and returns the first non-zero result, negated for
	 * descending order.
	 */
	public int compare(int row1, int row2)
	{
		compares++;
		for (int level = 0; level < sortingColumns.size(); level++)
		{
			Integer column = (Integer) sortingColumns.elementAt(level);
			int result = compareRowsByColumn(row1, row2, column.intValue());
			if (result != 0)
			{
				return ascending ? result : -result;
			}
		}
		return 0;
	}

	public void reallocateIndexes() { 
		int rowCount = model.getRowCount();
		indexes = new int[rowCount];
		for (int row = 0; row < rowCount; row++) {
			indexes[row] = row;
		}

	}

	/**
	 * Drops the entry at position removedRow and shifts later entries left without renumbering
	 * them, so [2,0,3,1] with removedRow 1 becomes [2,3,1].
	 */
	public void reallocateIndexes(int removedRow) { 
		int[] oldIndexes = indexes.clone();
		int newLength = oldIndexes.length - 1;
		indexes = new int[newLength];

		System.arraycopy(oldIndexes, 0, indexes, 0, removedRow);

		System.arraycopy(oldIndexes, removedRow + 1, indexes, removedRow,
				newLength - removedRow);

	}

	/**
	 * Opens a gap of lastRow minus firstRow positions at startRow, renumbers the existing model
	 * rows, fills the gap with identity values and then rebuilds the reverse mapping.
	 */
	protected void tableRowsInserted(TableModelEvent e) {
		int startRow = e.getFirstRow();
		int endRow = e.getLastRow();
		int numNew = endRow - startRow;

		int[] newElement = new int[numNew];
		for (int i = 0; i < numNew; i++)
			newElement[i] = startRow + i;

		int[] oldIndexes = indexes.clone();

		indexes = new int[model.getRowCount()];

		System.arraycopy(oldIndexes, 0, indexes, 0, startRow);

		System.arraycopy(oldIndexes, startRow, indexes, startRow + numNew,
				oldIndexes.length - startRow);

		// Each old model row at or above a new row number moves up by one. Gap positions still
		// hold 0 here and are overwritten by the loop below.
		for (int i = 0; i < newElement.length; i++) {
			for (int j = 0; j < indexes.length; j++) {
				if (indexes[j] >= newElement[i])
					indexes[j] = indexes[j] + 1;
			}
		}

		for (int i = startRow; i < endRow; i++) {
			indexes[i] = i;

		}

		setSortedIndexes(indexes);

	}

	/**
	 * Removes position startRow and decrements every remaining value above the removed model row,
	 * keeping a permutation of 0..n-2. For example, [2,0,3,1] with startRow 0 removes 2, giving
	 * [0,3,1] and then [0,2,1].
	 */
	protected void tableRowsDeletedSection(int startRow) {

		int[] deleteElement = new int[1];
		System.arraycopy(indexes, startRow, deleteElement, 0, 1);

		int[] oldIndexes = indexes.clone();
		int newLength = oldIndexes.length - 1;
		indexes = new int[newLength];

		System.arraycopy(oldIndexes, 0, indexes, 0, startRow);

		System.arraycopy(oldIndexes, startRow + 1, indexes, startRow,
				newLength - startRow);

		for (int i = deleteElement.length - 1; i >= 0; i--) {
			for (int j = 0; j < indexes.length; j++) {
				if (indexes[j] > deleteElement[i]) {
					indexes[j]--;
				}
			}
		}

	}

	/**
	 * Acts only when the source is a PilzGenericTableModel attached to a table.
	 */
	protected void tableRowsDeleted(TableModelEvent e) {
		Object source = e.getSource();
		if (source instanceof PilzGenericTableModel) {
			PilzGenericTableModel ptm = (PilzGenericTableModel) source;
			if (ptm.getTable() != null) {
				ptm.getTable().getListSelectionHandler();

				// Walking from the last deleted model row down means each removal only renumbers
				// higher rows, so the lower rows still to be found keep their numbers.
				for (int j = e.getLastRow(); j >= e.getFirstRow(); j--) {

					int startRow = getIndexArrayLocation(j);

					if (startRow != -1) {
						tableRowsDeletedSection(startRow);
					}

				}
				setSortedIndexes(indexes);
			}

		}

	}

	/**
	 * A linear search for the position holding model row value, returning -1 when it is absent. An
	 * oversized value first resets indexes to the identity order.
	 */
	private int getIndexArrayLocation(int value) {

		if (value > indexes.length)
			reallocateIndexes();

		int index = -1;
		for (int i = 0; i < indexes.length; i++) {

			if (value == indexes[i]) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * After patching indexes, the same event is re-fired to this model's own listeners. An UPDATE
	 * rebuilds the indexes only when none exist yet.
	 */
	public void tableChanged(TableModelEvent e) {

		switch (e.getType()) {

		case TableModelEvent.INSERT:
			tableRowsInserted(e);
			break;
		case TableModelEvent.DELETE:
			tableRowsDeleted(e);
			break;
		case TableModelEvent.UPDATE:
			if (indexes.length == 0)
				reallocateIndexes();
			break;
		}

		fireTableChanged(e);

	}

	/**
	 * If the count still differs after a rebuild, the model's row count changed between the two
	 * reads.
	 */
	public void checkModel() {
		if (indexes.length != model.getRowCount()) {
			reallocateIndexes();
			if (indexes.length != model.getRowCount()) {
				System.err.println("Sorter not informed of a change in model.");
			}
		}
	}

	/**
	 * Does not refresh reverseIndexes; sortByColumn does that afterwards.
	 */
	public void sort(Object sender) {
		beginSortingTransaction();

		checkModel();

		compares = 0;

		int indxes[] = indexes.clone();
		// Reads from one copy and writes into indxes. Because the merge is stable, rows that
		// compare equal keep their current order.
		shuttlesort(indxes.clone(), indxes, 0, indexes.length);

		indexes = indxes;
		isSorted = true;
		endSortingTransaction();
	}

	public void n2sort() {
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = i + 1; j < getRowCount(); j++) {
				if (compare(indexes[i], indexes[j]) == -1) {
					swap(i, j);
				}
			}
		}
	}

	// Mergesort that swaps the roles of the source and destination arrays
	// at each level of recursion, so data is not copied back between levels.
	public void shuttlesort(int from[], int to[], int low, int high) {
		if (high - low < 2)
			return;
		int middle = (low + high) / 2;
		// The halves are sorted from to into from, so the merge below reads two sorted runs from
		// from.
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;

		/* This is an optional short-cut; at each recursive call, */
		/* check to see if the elements in this subset are already */
		/* ordered. */
		if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
			for (int i = low; i < high; i++)
				to[i] = from[i];
			return;
		}

		// A normal merge.
		for (int i = low; i < high; i++) {
			// Ties take the left run first, which keeps the sort stable.
			if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
				to[i] = from[p++];
			else
				to[i] = from[q++];
		}

	}

	// This method swaps indexes of row1 and row2, leaving
	// the original table untouched.
	public void swap(int row1, int row2) {
		int tmp = indexes[row1];
		indexes[row1] = indexes[row2];
		indexes[row2] = tmp;
	}

	// The mapping only affects the contents of the data rows.
	// Pass all requests to these rows through the mapping array: "indexes".
	@Override
	public Object getValueAt(int aRow, int aColumn) {
		checkModel();
		// aRow is a visible row and is translated to its model row.
		return model.getValueAt(indexes[aRow], aColumn);
	}

	@Override
	public void setValueAt(Object aValue, int aRow, int aColumn) {
		checkModel();
		model.setValueAt(aValue, indexes[aRow], aColumn);
	}

	public void sortByColumn(int column) {
		sortByColumn(column, true);
	}

	public void sortByColumn(int column, boolean ascending)
	{
		this.ascending = ascending;
		this.sortedColumn = column;
		sortingColumns.removeAllElements();
		sortingColumns.addElement(new Integer(column));
		sort(this);
		fireTableChanged(new TableModelEvent(this));
		// Passes the same array back to rebuild reverseIndexes for the new order.
		setSortedIndexes(getSortedRowIndexes());
	}

	@Override
	public int getRowCount() {
		return (model == null) ? 0 : model.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return (model == null) ? 0 : model.getColumnCount();
	}

	@Override
	public String getColumnName(int aColumn) {

		return model.getColumnName(aColumn);
	}

	@Override
	public Class getColumnClass(int aColumn) {
		return model.getColumnClass(aColumn);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(indexes[row], column);
	}

	public boolean isEditable() {
		return model.isEditable();
	}

	public void beginSortingTransaction() {

	}

	public void endSortingTransaction() {

	}

	public int[] getSortedRowIndexes() {

		return indexes;

	}

	public boolean isSorted() {

		return isSorted;

	}

	public boolean isAscending() {
		return ascending;
	}

	public int getSortedColumn() {
		return sortedColumn;
	}

	/**
	 * Restores the identity order at the current length; reverseIndexes is left as it was.
	 */
	public void unSort() {

		indexes = new int[indexes.length];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = i;

		}

		isSorted = false;

	}

	/**
	 * Requires a permutation, or the inverse assignment goes out of bounds. For example, [2,0,1]
	 * yields reverseIndexes [1,2,0].
	 */
	public void setSortedIndexes(int[] indexes) {
		this.indexes = indexes;

		reverseIndexes = new int[indexes.length];

		for (int i = 0; i < indexes.length; i++) {
			reverseIndexes[indexes[i]] = i;
		}
	}

	// inverse of getSortedRowIndexes (convert from model index to visible
	// row index)

	public int[] getReverseSortedIndexes() {

		return reverseIndexes;

	}

}
