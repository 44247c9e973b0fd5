package com.dravera.ie.iec.gui.common.table;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Filled by the renderer before IPilzCellData.configureVisualProperties, so the cell data can
 * style the given component for its row, column and table.
 */
public class VisualProperties {
	
	
	/**
	 * @param isTemporaryHighlight The _temporaryHighlight to set.
	 */
	public void setTemporaryHighlight(boolean isTemporaryHighlight) {
		// Set when the cell should show selection without focus; the rule differs for read-only
		// models.
		_temporaryHighlight = isTemporaryHighlight;
	}
	/**
	 * @return Returns the _temporaryHighlight.
	 */
	public boolean isTemporaryHighlight() {
		return _temporaryHighlight;
	}
	/**
	 * @param isFocused The _isFocused to set.
	 */
	public void setFocused(boolean isFocused) {
		_isFocused = isFocused;
	}
	/**
	 * @return Returns the _isFocused.
	 */
	public boolean isFocused() {
		return _isFocused;
	}
	/**
	 * @param visualComponent The _visualComponent to set.
	 */
	public void setVisualComponent(Component visualComponent) {
		_visualComponent = visualComponent;
	}
	/**
	 * @return Returns the _visualComponent.
	 */
	public Component getVisualComponent() {
		return _visualComponent;
	}
	private Component _visualComponent;
	private boolean _temporaryHighlight;
	/**
	 * Defaults to true; MultiLineCellRenderer never sets it.
	 */
	private boolean _isFocused = true;
	/**
	 * @param table The _table to set.
	 */
	public void setTable(JTable table) {
		_table = table;
	}
	/**
	 * @return Returns the _table.
	 */
	public JTable getTable() {
		return _table;
	}
	private JTable _table;
	/**
	 * @param row The _row to set.
	 */
	public void setRow(int row) {
		_row = row;
	}
	/**
	 * @return Returns the _row.
	 */
	public int getRow() {
		return _row;
	}
	private int _row;
	
	/**
	 * @param col The _col to set.
	 */
	public void setCol(int col) {
		_col = col;
	}
	/**
	 * @return Returns the _col.
	 */
	public int getCol() {
		return _col;
	}
	private int _col;
	
}
