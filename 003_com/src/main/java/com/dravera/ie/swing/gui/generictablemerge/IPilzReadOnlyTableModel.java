package com.dravera.ie.swing.gui.generictablemerge;

/**
 * Member List:
 * (I) IPilzTableModel    =  Base
 */
public interface IPilzReadOnlyTableModel extends IPilzTableModel
{
	
}
