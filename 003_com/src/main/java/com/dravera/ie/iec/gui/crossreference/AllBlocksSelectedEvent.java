package com.dravera.ie.iec.gui.crossreference;

import java.util.EventObject;

/**
 * Event which is send to Listeners if "All Function" or "All Failstates"
 * have been pressed.
 */
public class AllBlocksSelectedEvent extends EventObject  {

	/**
	 * Selection types passed to the constructor; the event stores any int without checking it
	 * against these four.
	 */
	public static final int FS_SELECTED = 0;
	public static final int ST_SELECTED = 1;
	public static final int FS_UNSELECT = 2;
	public static final int ST_UNSELECT = 3;

	/**
	 * The type of selection can be ST- or FS-"Select-all"
	 * or ST-or FS-un-"Select-all"  
	 */
	private int _selectionType;

	/**
	 * @param source
	 * @param selectionType
	 */
	public AllBlocksSelectedEvent(Object source, int selectionType) {
		super(source);
		_selectionType = selectionType;
	}
	/**
	 * @return Returns the selectionType.
	 */
	public int getSelectionType() {
		return _selectionType;
	}
}
