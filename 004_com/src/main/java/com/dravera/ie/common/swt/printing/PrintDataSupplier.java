/*
 * Holds the layout values of one printed page for readers through IPrintDataSupplier: size, tag
 * areas, blocks, connections, grid dimensions, gaps and scale. It computes nothing, so each getter
 * returns what its setter last stored.
 */
package com.dravera.ie.common.swt.printing;

import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintBlock;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintConnection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintDataSupplier;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

class PrintDataSupplier implements IPrintDataSupplier {
	private Point _size;
	private Rectangle _inputTagsRect;
	private Rectangle _outputTagsRect;
	private IPrintBlock[] _blocks;
	private IPrintConnection[] _connections;
	/**
	 * Column and row counts default to 8 and 5 when their setters are never called. Every other
	 * field starts as null, 0 or 0.0.
	 */
	private int _numColumns = 8;
	private int _numRows = 5;
	private int _horizontalGap;
	private int _verticalGap;
	private double scale;

	public PrintDataSupplier() {
		// Nothing to do

	}

	@Override
	public Point getSize() {
		return _size;
	}

	public void setSize(Point value) {
		_size = value;
	}

	@Override
	public int getNumColumns() {
		return _numColumns;
	}

	public void setNumColumns(int value) {
		_numColumns = value;
	}

	@Override
	public int getNumRows() {
		return _numRows;
	}

	public void setNumRows(int value) {
		_numRows = value;
	}

	@Override
	public Rectangle getInputTagsRect() {
		return _inputTagsRect;
	}

	public void setInputTagsRect(Rectangle value) {
		_inputTagsRect = value;
	}

	@Override
	public Rectangle getOutputTagsRect() {
		return _outputTagsRect;
	}

	public void setOutputTagsRect(Rectangle value) {
		_outputTagsRect = value;
	}

	@Override
	public IPrintBlock[] getUsedBlocks() {
		// Returns the same array object passed to setUsedBlocks, not a copy, so later changes to
		// its elements show here.
		return _blocks;
	}

	public void setUsedBlocks(IPrintBlock[] value) {
		_blocks = value;
	}

	@Override
	public IPrintConnection[] getConnections() {
		return _connections;
	}

	public void setConnections(IPrintConnection[] value) {
		_connections = value;
	}

	@Override
	public int getHorizontalSpaceBetweenLogicBlocks() {
		return _horizontalGap;
	}

	public void setHorizontalSpaceBetweenLogicBlocks(int value) {
		_horizontalGap = value;
	}

	@Override
	public int getVerticalSpaceBetweenLogicBlocks() {
		return _verticalGap;
	}

	public void setVerticalSpaceBetweenLogicBlocks(int value) {
		_verticalGap = value;
	}

	@Override
	public double getScale() {
		// Stays 0.0 until setScale is called.
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

}
