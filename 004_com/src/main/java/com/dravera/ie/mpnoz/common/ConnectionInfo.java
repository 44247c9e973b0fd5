/*
 * Describes one link from a numbered output of a source block to a numbered input of the block at
 * a grid position. All three values are set by the constructor and are only read afterwards, with
 * toString listing them for logging.
 */
package com.dravera.ie.mpnoz.common;

public class ConnectionInfo {

	private int _sourceOutputIndex;

	private int _targetInputIndex;

	private GridPosition _targetBlockPos;

	/**
	 * The source block is not stored here, only the target's position, so the owner of this object
	 * must know which block the link leaves from.
	 */
	public ConnectionInfo(int sourceOutputIndex, int targetInputIndex, GridPosition targetBlockPos) {
		_sourceOutputIndex = sourceOutputIndex;
		_targetInputIndex = targetInputIndex;
		_targetBlockPos = targetBlockPos;
	}

	public int getSourceOutputIndex() {
		return _sourceOutputIndex;
	}

	public GridPosition getTargetBlockPos() {
		return _targetBlockPos;
	}

	public int getTargetInputIndex() {
		return _targetInputIndex;
	}

	@Override
	public String toString() {
		return String.format("ConnectionInfo [_sourceOutputIndex=%s, _targetInputIndex=%s, _targetBlockPos=%s]",
				_sourceOutputIndex, _targetInputIndex, _targetBlockPos);
	}

}
