package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.compare.LinkedCompareResult;

import java.awt.Color;

public class HighlightParamFBComparison extends HighlightParam {
	private int[] _primaryTableLines;
	private int[] _secondaryTableLines;
	private int _primaryCodeLine;
	private int _secondaryCodeLine;
	private String _refBlockPath;
	private short _refBlockID;
	private boolean _useRefBlockID;
	private short[] _formParams;
	private LinkedCompareResult _result;
	private CompareManager _compManager;
	
	public HighlightParamFBComparison(int[] primaryTableLines, int[] secondaryTableLines, 
	                                    int primaryCodeLine, int secondaryCodeLine,
	                                    Color col, short id, String name,
	                                    String refBlockPath, short refBlockID, boolean useRefBlockID,
	                                    short[] formParams, LinkedCompareResult result, CompareManager compManager) {
		super(0, col, id, name,HighlightParam.HIGHLIGHT_CODECOMPARISON);
		_primaryTableLines = primaryTableLines;
		_secondaryTableLines = secondaryTableLines;
		_primaryCodeLine = primaryCodeLine;
		_secondaryCodeLine = secondaryCodeLine;
		_refBlockPath = refBlockPath;
		_refBlockID   = refBlockID;
		_useRefBlockID = useRefBlockID;
		_formParams = formParams;
		_result = result;
		_compManager = compManager;
	}
	
	public int getPrimaryCodeLine() {
		return _primaryCodeLine;
	}
	
	/**
	 * Returns the array that was passed to the constructor, not a copy. Any change a caller makes
	 * to it is therefore seen by every later reader of this object.
	 */
	public int[] getPrimaryTableLines() {
		return _primaryTableLines;
	}
	
	public int getSecondaryCodeLine() {
		return _secondaryCodeLine;
	}
	
	public int[] getSecondaryTableLines() {
		return _secondaryTableLines;
	}

	public String getRefBlockPath() {
		return _refBlockPath;
	}
	
	public short getRefBlockID() {
		return _refBlockID;
	}
	
	public boolean isUsingRefBlockID() {
		return _useRefBlockID;
	}
	
	/**
	 * Returns the array reference stored at construction, so the same sharing applies as for the
	 * table line arrays.
	 */
	public short[] getFormParams() {
		return _formParams;
	}

	public LinkedCompareResult getResult() {
		return _result;
	}

	public CompareManager getManager() {
		return _compManager;
	}
	
	
}
