/*
 * Selection parameter that adds a code position to the block ID, type, line and color kept by
 * SelectionParam.
 */
package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.iec.gui.middletiermodel.IPosition;

import java.awt.Color;

public class CodeBlockSelectionParam extends SelectionParam implements ICodeBlockSelectionParam {
	private IPosition _position;
	
	public CodeBlockSelectionParam(short blockID, short hlType, int line, Color color, IPosition position) {
		super(blockID, hlType, line, color);
		_position = position;
	}
	
	public IPosition getPosition() {
		return _position;
	}


}
