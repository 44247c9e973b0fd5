/*
 * Turns a flat list of cross reference rows into a Swing table model whose rows can be folded by
 * key. Each constructor loads the rows and exposes them through DummyModel so a TableSorter can
 * sort them on column 0. It then walks the sorted list and groups each run of equal keys (the SSNR
 * in SSNR mode, otherwise the address name) into a CrossReferenceRowContainer. getRowContainerAt
 * maps a visible row number to a container and stores the offset as that container's selected row.
 * getRowAt and isDisplayAddressInRow read that offset right after the lookup, so another lookup
 * must not come in between.
 */
package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ICrossRefData;
import com.dravera.ie.iec.gui.middletiermodel.ICrossRefQuery;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.TableSorter;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class CrossReferenceModel extends AbstractTableModel
{
	/**
	 * Shared by this model and DummyModel; it covers both column sets below, since each has seven
	 * columns.
	 */
	protected static final int NO_OF_COL = 7;  //No of columns to be displayed on the cross reference screen

	/**
	* Format of cross reference data form back-end is a List of ICrossRefData objects in which each object represents a row.
	* The below defined values give the details of each column.
	*/	

	protected static final int ADDRESS_NAME_ID    = 0;
	protected static final int ADDRESS_SYMBOL_ID  = 1;
	protected static final int BLOCK_NAME_ID      = 2;
	protected static final int BLOCK_SYMBOL_ID    = 3;
	protected static final int PROGRAM_ID         = 4;
	protected static final int SEGMENT_NUM_ID     = 5;
	protected static final int ACCESS_TYPE_ID     = 6;

	/**
	* Cross reference from SSNR details
	*/

	protected static final int SSNR_ID            = 0;
	protected static final int CALL_BLK_NAME_ID   = 1;
	protected static final int CALL_BLK_SYM_ID    = 2;
	protected static final int SEG_NUM_ID         = 3;
	protected static final int SEG_SYM_ID         = 4;
	protected static final int CALLED_BLK_NME_ID  = 5;
	protected static final int CALLED_BLK_SYM_ID  = 6;

	private boolean _isModified = false;
	private boolean _isEditable = false;
	private boolean _isClosing = false;
	private boolean _isSSNRQuery = false;
	private PGApplicationDefaults _appDefaults;
	/**
	 * Groups in sorted key order. Visible row numbers count through them in this order, and each
	 * group adds getVisibleRowCount rows.
	 */
	private CrossReferenceRowContainer[] crossRefRowContainers = null;

	public CrossReferenceModel() {
		List rows =  CrossReferenceManager.getInstance().getList().getCrossReferenceList();
		_appDefaults = PGApplicationDefaults.getSoleInstance();
		
		DummyModel dummyModel = new DummyModel(rows);
		// The flag is set before sortByColumn runs, because DummyModel reads values through
		// getColumnValue, which switches on it.
		setSSNRQuery(CrossReferenceManager.getInstance().isSSNRQuery());
		TableSorter sorter = null;

		// In SSNR mode column 0 holds the SSNR, and MyTableSorter compares it as an integer;
		// otherwise TableSorter uses its own comparison.
		if(isSSNRQuery())
			sorter = new MyTableSorter(dummyModel);
		else
			sorter = new TableSorter(dummyModel);		

		sorter.sortByColumn(0,true);
		
		int[] sortIndexes = sorter.getSortedRowIndexes();	
		
		List sortedRowList = new ArrayList(); 
		
		// sortIndexes[i] is the position in the unsorted list of the row that belongs at sorted
		// position i.
		for(int i=0;i<sortIndexes.length;i++)
			sortedRowList.add(rows.get(sortIndexes[i]));
		
		setUpCrossRefRowContainers(sortedRowList);
	}

	/**
	* All the rows that form a container have the same key . In cross reference manager key is an address name, 
	* in SSNR case it is the SSNR .
	*/
	private void setUpCrossRefRowContainers(List rows) {
		String currKey = "";
		String prevKey = "";
		boolean[] isDifferentRow = new boolean[rows.size()];  

		// First pass: flag each row whose key differs from the row before it. Grouping only works
		// because the caller sorted on the key column, which places equal keys next to each other.
		for(int i=0;i<rows.size();i++)	{
			if(!isSSNRQuery()) {
				currKey = ((ICrossRefData)rows.get(i)).getAddressName();
					
				// equals is called on the current key, so a null key throws a
				// NullPointerException.
				if(currKey.equals(prevKey))
					isDifferentRow[i] = false; //Same as previous row
				else	
					isDifferentRow[i] = true; //Different from previous row

				prevKey = currKey;
			}
			else {
				currKey = ((ICrossRefData)rows.get(i)).getSSNR();
					
				if(currKey.equals(prevKey))
					isDifferentRow[i] = false; //Same as previous row
				else	
					isDifferentRow[i] = true; //Different from previous row

				prevKey = currKey;
			}
		}
		
		List rowContainerList = new ArrayList();
		// Starting with a list means a run that begins at row 0 is still collected, even if row 0
		// is not flagged.
		List currentRowContainer = new ArrayList();
		
		// Second pass: a flagged row opens a new group, and a group closes when the next row is
		// flagged or the table ends. For example, keys A, A, B give the flags true, false, true
		// and build the groups [r0, r1] and [r2].
		for(int i=0;i<isDifferentRow.length;i++) {
			if(isDifferentRow[i]) {	//Start of container
				currentRowContainer = new ArrayList();
				currentRowContainer.add(rows.get(i));								

				if(i+1 == isDifferentRow.length) { //Last row of table
					ICrossRefData[] container = new ICrossRefData[currentRowContainer.size()];
					currentRowContainer.toArray(container);
					rowContainerList.add(new CrossReferenceRowContainer(container));
				}
				else if(isDifferentRow[i+1]) {    //End of container
					ICrossRefData[] container = new ICrossRefData[currentRowContainer.size()];
					currentRowContainer.toArray(container);
					rowContainerList.add(new CrossReferenceRowContainer(container));
				}

			}
			else {  //Same key
				currentRowContainer.add(rows.get(i));								

				if(i+1 == isDifferentRow.length) { //Last row of table
					ICrossRefData[] container = new ICrossRefData[currentRowContainer.size()];
					currentRowContainer.toArray(container);
					rowContainerList.add(new CrossReferenceRowContainer(container));
				}
				else if(isDifferentRow[i+1]) {    //End of container
					ICrossRefData[] container = new ICrossRefData[currentRowContainer.size()];
					currentRowContainer.toArray(container);
					rowContainerList.add(new CrossReferenceRowContainer(container));
				}

			}
		}

		crossRefRowContainers = new CrossReferenceRowContainer[rowContainerList.size()];
		rowContainerList.toArray(crossRefRowContainers);
	}
	
	protected void setSSNRQuery(boolean b) {
		this._isSSNRQuery = b;
	}

	boolean isSSNRQuery() {
		return _isSSNRQuery;
	}

	/**
	 * Rows come from the project for this query, but the SSNR mode still comes from
	 * CrossReferenceManager, so the column layout and grouping key follow the manager.
	 */
	public CrossReferenceModel(ICrossRefQuery query) {
		List rows =  Application.instance().getProject().GetCrossRefLines(query).getCrossReferenceList();
		_appDefaults = PGApplicationDefaults.getSoleInstance();
		
		DummyModel dummyModel = new DummyModel(rows);
		setSSNRQuery(CrossReferenceManager.getInstance().isSSNRQuery());
		TableSorter sorter = null;

		if(isSSNRQuery())
			sorter = new MyTableSorter(dummyModel);
		else
			sorter = new TableSorter(dummyModel);		

		sorter.sortByColumn(0,true);
		
		int[] sortIndexes = sorter.getSortedRowIndexes();	
		
		List sortedRowList = new ArrayList(); 
		
		for(int i=0;i<sortIndexes.length;i++)
			sortedRowList.add(rows.get(sortIndexes[i]));
		
		setUpCrossRefRowContainers(sortedRowList);
	}

	protected PGApplicationDefaults getAppDefaults()
	{
		return _appDefaults;
	}

	/**
	 * A collapsed group or a single-row group counts as 1. For example, an expanded group of 3, a
	 * collapsed group of 5 and a single row give 3 + 1 + 1 = 5.
	 */
	public int getRowCount()
	{
		int noOfRows = 0;

		for(int i=0;i<crossRefRowContainers.length;i++)
			noOfRows += crossRefRowContainers[i].getVisibleRowCount();
		
		return noOfRows;
	}

	/**
	 * Relies on getRowContainerAt having just stored the offset of this row inside its container.
	 */
	public ICrossRefData getRowAt(int rowNum)
	{	
		CrossReferenceRowContainer rowContainer = this.getRowContainerAt(rowNum);
		return rowContainer.getRow(rowContainer.getSelectedRow());
	}

	/**
	 * Subtracts each group's visible count until the remainder fits inside a group. For example,
	 * with visible counts 3, 1 and 2, row 4 becomes 1 after the first group and 0 after the
	 * second, so it selects offset 0 of the third group.
	 */
	public CrossReferenceRowContainer getRowContainerAt(int rowNum) {
		int origRowNums = rowNum;
		
		// Expects at least one group; with an empty row list, indexing element 0 throws.
		if(rowNum == 0) {
			crossRefRowContainers[0].setSelectedRow(0);
			return crossRefRowContainers[0];
		}

		for(int i=0;i<crossRefRowContainers.length;i++) {
			if(rowNum < 10) {
				int k = 5;
			}
			if(rowNum < crossRefRowContainers[i].getVisibleRowCount()) {	
				crossRefRowContainers[i].setSelectedRow(rowNum);		
				return crossRefRowContainers[i];	
			}
			else	
				rowNum = rowNum - crossRefRowContainers[i].getVisibleRowCount();
		}	
	
		getRowCount();
		System.out.println("Row Numbers: " + origRowNums);
		// A row number at or beyond getRowCount falls through to the last group, whose selected
		// offset is left as set by the last loop step.
		return crossRefRowContainers[crossRefRowContainers.length-1];
	}

	/**
	 * Same as getRowContainerAt, but counts every row of each group, collapsed or not. Expand and
	 * collapse use the visible numbering of getRowContainerAt instead.
	 */
	public CrossReferenceRowContainer getAbsoluteRowContainerAt(int rowNum) {
		int origRowNums = rowNum;
		
		if(rowNum == 0) {
			crossRefRowContainers[0].setSelectedRow(0);
			return crossRefRowContainers[0];
		}
		for(int i=0;i<crossRefRowContainers.length;i++) {
			if(rowNum < 10) {
				int k = 5;
			}

			if(rowNum < crossRefRowContainers[i].getNoOfRows()) {	
				crossRefRowContainers[i].setSelectedRow(rowNum);		
				return crossRefRowContainers[i];	
			}
			else	
				rowNum = rowNum - crossRefRowContainers[i].getNoOfRows();
		}	
	
		return crossRefRowContainers[crossRefRowContainers.length-1];
	}

	public void setIsClosing()
	{
		_isClosing = true;
	}

	/**
	 * Walks the visible rows in order. In SSNR mode column 0 gets the SSNR instead of the address
	 * name, matching getColumnValue.
	 */
	public void update()
	{

		for (int i=0; i < getRowCount(); i++)
		{

			ICrossRefData row = getRowAt(i);
			String blockName = row.getBlockName();
			String blockSym = row.getBlockSymbol();
			String addressName = null;

			if(isSSNRQuery())
				addressName = row.getSSNR();
			else
				addressName = row.getAddressName();

			String symName = row.getAddressSymbol();
			String accessType = row.getAccessType();
			String segNum = row.getSegmentNumber();
			String programName = row.getProgramName();

			setValueAt(blockName, i, 2);
			setValueAt(blockSym, i, 3);
			setValueAt(addressName, i, 0);
			setValueAt(symName, i, 1);	
			setValueAt(accessType, i, 6);	
			setValueAt(segNum, i, 5);	
			setValueAt(programName, i, 4);
		}
	}

	/**
	 * True only for the first row of a group, so the key is shown once per group.
	 */
	public boolean isDisplayAddressInRow(int row)
	{
		if(row == 3506) {
			int i = 0;
		}
		CrossReferenceRowContainer rowContainer = this.getRowContainerAt(row);	
		
		if(rowContainer == null) {
			int i = 9;
		}

		if(rowContainer.getSelectedRow() == 0) {
			return true;	
		}
		else {
			return false;
		}
	}

	public PilzCellData getDisplayValueAt(int row, int column)
	{
		ICrossRefData rowData = getRowAt(row);
		String value = getColumnValue(rowData,column);
		// The address column is blanked on the following rows of a group; other columns always
		// show their value.
		if (column == ADDRESS_NAME_ID)
		{
			if(!isDisplayAddressInRow(row)) {
				value = "";
			}
		}

		return new PilzStringCellData(value);
	}

	/**
	 * In SSNR mode the SSNR layout applies, otherwise the address layout; a column outside 0 to 6
	 * yields null.
	 */
	protected String getColumnValue(ICrossRefData rowData,int column) {
		String value = null;

		if(isSSNRQuery()) {
			switch (column)
			{
				case SSNR_ID:
					value = rowData.getSSNR();
					break;
				case CALL_BLK_NAME_ID:
					value = rowData.getBlockName();
					break;
				case CALL_BLK_SYM_ID:
					value = rowData.getBlockSymbol();
					break;
				case SEG_NUM_ID:
					value = rowData.getSegmentNumber();
					break;
				case SEG_SYM_ID:
					value = rowData.getSegmentSymbol();
					break;
				case CALLED_BLK_NME_ID:
					value = rowData.getCalledAddress();
					break;
				case CALLED_BLK_SYM_ID:
					value = rowData.getCalledSymbol();
					break;
				default:
					break;
			}
		}
		else {
			switch (column)
			{
				case ADDRESS_NAME_ID:
					value = rowData.getAddressName();
					break;
				case ADDRESS_SYMBOL_ID:
					value = rowData.getAddressSymbol();
					break;
				case BLOCK_NAME_ID:
					value = rowData.getBlockName();
					break;
				case BLOCK_SYMBOL_ID:
					value = rowData.getBlockSymbol();
					break;
				case PROGRAM_ID:
					value = rowData.getProgramName();
					break;
				case SEGMENT_NUM_ID:
					value = rowData.getSegmentNumber();
					break;
				case ACCESS_TYPE_ID:
					value = rowData.getAccessType();
					break;

				default:
					break;
			}
		}

		return value;
	}

	/**
	 * Only the first column reports as editable, whatever setEditable was given.
	 */
	public boolean isCellEditable(int row, int col)
	{
		if (col == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public Class getColumnClass(int column)
	{
		switch (column)
		{
			case 0:
				return String.class;
			default:
				return String.class;
		}
	}

	public boolean isEditable()
	{
		return false;
	}

	public void setEditable(boolean value)
	{
		_isEditable = value;
	}

	public boolean isModified()
	{
		return false;
	}

	public void setModified(boolean value)
	{
		_isModified = value;
	}

	public boolean deleteRow(int lineNum)
	{
		return false;
	}

	public boolean insert(int lineNum, IPilzTableModelRow line)
	{
		return false;
	}

	public boolean insertRow(int rowNum, IPilzTableModelRow line, int selRow)
	{
		return false;
	}

	/**
	 * Returns the currently visible cross reference rows
	 */
	public List getCrossReferenceList()
	{
		List rows =  new ArrayList();
		// A collapsed group adds only its first row, since getVisibleRowCount is 1 and getRow(0)
		// still returns a row.
		for (int i = 0; i < crossRefRowContainers.length; i++)
		{
			for(int k= 0;k<crossRefRowContainers[i].getVisibleRowCount();k++)
			{
				rows.add(crossRefRowContainers[i].getRow(k));
			}
		}
		
		return rows;
	}

	/**
	 * Reports the rows after rowNum that the expanded group now shows. For example, a group of 4
	 * at row 10 reports rows 11 to 13. A one-row group reports a range whose first index is above
	 * its last.
	 */
	public void expandedRow(int rowNum) {
		CrossReferenceRowContainer rowContainer = this.getRowContainerAt(rowNum);
		rowContainer.setRowsCollapedState(false);
		fireTableRowsInserted(rowNum+1,(rowNum + rowContainer.getVisibleRowCount()-1));
	}

	/**
	 * Reads the visible count before collapsing, because it drops to 1 afterwards. For a group of
	 * 4 at row 10, rows 11 to 13 are reported.
	 */
	public void collapseRow(int rowNum) {
		CrossReferenceRowContainer rowContainer = this.getRowContainerAt(rowNum);
		int rowsBeingCollapsed = rowContainer.getVisibleRowCount();
		rowContainer.setRowsCollapedState(true);
		fireTableRowsDeleted(rowNum + 1,(rowNum + rowsBeingCollapsed - 1));
	}

	public int getColumnCount()
	{
		return NO_OF_COL;
	}

	public Object getValueAt(int row, int column)
	{
		return getDisplayValueAt(row,column);
	}

	/**
	 * Presents the unsorted rows to the sorter, with column values taken from the outer model's
	 * getColumnValue so the SSNR layout applies.
	 */
	public class DummyModel extends AbstractTableModel
	{
		private List crossRefValues;
		
		public DummyModel(List list) {
			super();
			this.crossRefValues = list;
		}

		public int getRowCount() {
			return crossRefValues.size();
		}
	
		public int getColumnCount() {
			return NO_OF_COL;
		}
	
		public Object getValueAt(int row, int column) {
			ICrossRefData rowData = (ICrossRefData)crossRefValues.get(row);
			return getColumnValue(rowData,column);
		}

	}

	/**
	 * Used only in SSNR mode, where column 0 holds SSNR text.
	 */
	public class MyTableSorter extends TableSorter 
	{

		public MyTableSorter(TableModel model) {
				super(model);
		}

		// Compares the values of the column numerically
		public int compareRowsByColumn(int row1, int row2, int column) {
			Class type = model.getColumnClass(column);
			TableModel data = model;
			int result = 0;
			
			Object o1 = null;
			Object o2 = null;
			Object v1 = data.getValueAt(row1, column);
			String s1 = v1.toString();
			Object v2 = data.getValueAt(row2, column);
			String s2 = v2.toString();
			// Each value's text is trimmed and parsed, so " 9" sorts before "10". Text that is not
			// an integer throws NumberFormatException, and a null cell throws on toString.
			Integer i1 = new Integer(s1.trim());
			Integer i2 = new Integer(s2.trim());

			int i = i1;
			int k = i2;

			if(i<k)
				result = -1;

			if(i>k)
				result = +1;

			if(i==k)
				result = 0;
			
			return result;
		}
	}
}
