package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.iec.gui.middletiermodel.ICrossRefData;

/**
 * Container that groups rows that have some common criterias together. The group key in cross reference manager
 * is the SSNR in SSNR case and the address name otherwise.
 */

public class CrossReferenceRowContainer {
		
	private ICrossRefData[] rows = null ;
	private boolean isCollapsed = false; 
	private boolean isCollapseAble = false;
	private int selectedRow = -1;

	/**
	 * A group of one row can never collapse, so it always shows exactly one row.
	 */
	public CrossReferenceRowContainer(ICrossRefData[] rows) {
		this.rows = rows;

		if(rows.length > 1) { 		   //Rows will be grouped except when there is only one row.
			isCollapseAble = true;
		}
	}
	
	/*
	 * Only visible rows will be returned 
	 */
	public ICrossRefData getRow(int rowNum) {	
		
		// When collapsed, only index 0 returns a row, matching the one row counted as
		// visible.
		if(isCollapsed && rowNum > 0) {  //If the row does not need to be visible
			return null;
		}
		else {
			return rows[rowNum];	
		}	
	}
	
	/**
	 * Returns 1 or the full length; nothing in between.
	 */
	public int getVisibleRowCount() {
		if(!isCollapseAble) {            //Only one row 
			return 1;	
		}
		else if(isCollapsed) {	   //The row container has been collapsed
			return 1;	
		}
		else { 					   // RowContainer is expanded 
			return rows.length;
		}
	}

	public int getNoOfRows() {
		return rows.length;	
	}

	public void setRowsCollapedState(boolean isCollapsed) {
		this.isCollapsed = isCollapsed;	
	}

	public boolean isCollapseAble() {
		return isCollapseAble;	
	}

	/**
	 * Holds the offset of the last lookup inside this group; it starts at -1 until a lookup sets
	 * it.
	 */
	public void setSelectedRow(int index) {
		this.selectedRow = index;
	}

	public int getSelectedRow() {
		return this.selectedRow;
	} 

}
