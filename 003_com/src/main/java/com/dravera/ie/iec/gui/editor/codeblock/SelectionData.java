package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.iec.gui.middletiermodel.IPositionList;

/**
 * SelectionData handles the data that is exchanged by the selection routines
 */
public class SelectionData {
	
	/**
	 * The selected Text
	 */
	private String _ilText;
	
	/**
	 * The list of selected networks
	 */
	private IPositionList _list;

	/**
	 * Either value may be null; they are kept as given.
	 */
	public SelectionData(String ilText, IPositionList list) {
		this._ilText = ilText;
		this._list = list;
	}
	
	public String getIlText() {
		return _ilText;
	}
	
	public IPositionList getList() {
		return _list;
	}
}
