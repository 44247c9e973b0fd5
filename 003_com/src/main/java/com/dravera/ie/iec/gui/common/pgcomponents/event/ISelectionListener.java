package com.dravera.ie.iec.gui.common.pgcomponents.event;

/**
 * Interface for listeners wich would be informed when the selectable changes its sp_selected-state 
 */

public interface ISelectionListener
{
	/**
	 * method called by selectable objects wenn sp_selected-state is changed
	 * the method is called if the selectable is selected or deselected
	 * do not call this method if the selectable's selection is unchanged
	 * 
	 *@param evt the selctionevent wich is used for the notification 
 	*/
	public void handleSelectionEvent(SelectionEvent evt); 
}
