/*
 * Model interface adding single-row delete(int) to IPilzTableModel; its other methods repeat
 * signatures already declared there.
 */
package com.dravera.ie.swing.gui.generictablemerge;

/**
 * Member List:
 * (I) IPilzTableModel    =  Base
 */
public interface IPilzUpdateableTableModel extends IPilzTableModel
{
	public boolean insert(int row, IPilzTableModelRow colData, int offset);

	public boolean delete(int row);
	
	public boolean deleteBulk(int rows[]);

	public boolean paste(int row, IPilzTableModelRow colData);

	public void setModified(boolean modified);

	public boolean isModified();
	
	public IPilzCellData getDisplayValueAt(int row, int column);

	
}
