package com.dravera.ie.common.swt.printing;

import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintConnection;

import org.eclipse.swt.graphics.Point;

/**
 * A connection for the print view.
 */
public class Connection implements IPrintConnection {

	/**
	 * Points are kept by reference, so later changes to them move this connection.
	 */
	private Point _start;
	private Point _end;

	private boolean _startBlockHasOutputsNegated;
	private boolean _endBlockHasInputsNegated;

	private boolean _startConnectorIsNegated;
	private boolean _endConnectorIsNegated;

	/**
	 * Standard, virtual and numeric start false and change only through their setters.
	 */
	private boolean _standard;
	private boolean _virtual;
	private boolean _numeric;
	private boolean _isCopyModule;

	/**
	 * Create a connection.
	 * @param a - the starting point of the line.
	 * @param b - The ending point of the line.
	 * @param isStandard - not used.
	 * @param blockHasNegation - used for both the start block outputs and the end block inputs.
	 */
	public Connection(Point a, Point b, boolean isStandard, boolean blockHasNegation, boolean startConnectorIsNegated, boolean endConnectorIsNegated,boolean isCopyModule) {
		_start = a;
		_end = b;

		_startBlockHasOutputsNegated = blockHasNegation;
		// Both block flags come from one argument, so their getters always return the same value.
		_endBlockHasInputsNegated =  blockHasNegation;

		_startConnectorIsNegated = startConnectorIsNegated;
		_endConnectorIsNegated = endConnectorIsNegated;

		_isCopyModule = isCopyModule;
	}

	@Override
	public Point getStartPoint() {
		return _start;
	}

	@Override
	public Point getEndPoint() {
		return _end;
	}
	/**
	 * Set to true if this connection represents a standard connection.
	 * @param b
	 */
	public void setStandard(boolean b) {
		_standard = b;
	}
	/** 
	 * Determine if this connection is a standard connection.
	 */
	@Override
	public boolean isStandard() {
		return _standard;
	}
	/**
	 * Set to true if this is a virtual connection.
	 * @param b
	 */
	public void setVirtual(boolean b) {
		_virtual = b;
	}
	/**
	 * Determine if this connection represents a virtual connection.
	 * @return
	 */
	@Override
	public boolean isVirtual() {
		return _virtual;
	}

	@Override
	public boolean isCopyModule() {
		return _isCopyModule;
	}

	@Override
	public boolean getStartBlockHasOutputsNegated() {
		return _startBlockHasOutputsNegated;
	}

	@Override
	public boolean getEndBlockHasInputsNegated() {
		return _endBlockHasInputsNegated;
	}

	@Override
	public boolean isStartConnectorNegated() {
		return _startConnectorIsNegated;
	}

	@Override
	public boolean isEndConnectorNegated() {
		return _endConnectorIsNegated;
	}

	@Override
	public boolean isNumeric() {
		return _numeric;
	}

	public void setNumeric(boolean b) {
		_numeric = b;
	}


}
