/*
 * Carries a data-block comparison request: the reference block path and ID, a flag choosing
 * whether the ID is used, the CompareManager, and an NVRAM-data flag.
 */
package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.iec.gui.compare.CompareManager;

import java.awt.Color;

public class HighlightParamDBComparison extends HighlightParam {
	private String _refBlockPath;
	private short _refBlockID;
	private boolean _useRefBlockID;
	private boolean _useNvramData;
	private CompareManager _compManager;
	
	public HighlightParamDBComparison(short id, String refBlockPath, short refBlockID, boolean useRefBlockID, String name, CompareManager compManager,boolean useNvramData) {
		super(0, Color.black, id, name,HIGHLIGHT_DATACOMPARISON);

		_refBlockPath = refBlockPath;
		_refBlockID   = refBlockID;
		_useRefBlockID = useRefBlockID;
		_compManager = compManager;
		_useNvramData = useNvramData;
	}
	
	public short getRefBlockID() {
		return _refBlockID;
	}

	public String getRefBlockPath() {
		return _refBlockPath;
	}
	
	public boolean isUsingRefBlockID() {
		return _useRefBlockID;
	}
	
	public CompareManager getManager() {
		return _compManager;
	}

	/**
	 * The only synchronized getter here. No field is reassigned after construction.
	 */
	public synchronized boolean isUsingNvramData(){
		return _useNvramData;
	}
	
}
