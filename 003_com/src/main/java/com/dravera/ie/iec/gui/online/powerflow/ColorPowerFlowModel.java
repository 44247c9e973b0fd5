package com.dravera.ie.iec.gui.online.powerflow;

import java.awt.Color;

/**
 * Maps table cells to power flow colours; the cell renderers ask it for the colour and for the
 * model column behind a visible column name.
 */
public interface ColorPowerFlowModel {
	/**
	 * Find out the power flow colour.
	 * 
	 * @param row - The row number.
	 * @param column - The column number.
	 * 
	 * @return the colour of the <code>Cell</code> at the specified position.
	 */
	public Color getColor(int row, int column);
	
	/**
	 * Find out the model column which 
	 * corresponds to this <code>column</code> name.
	 * 
	 * @param column The name of the column.
	 * 
	 * @return the <code>Cell</code> column which 
	 * corresponds to the column in the model.
	 */
	public int getColumnFromName( String column );
}
