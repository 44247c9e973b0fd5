/*
 * Extends a block comparison result with a copy of formal parameter codes and a list of
 * per-segment results; the constructor is package-private and the setters protected.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IBlockCmpResult extends ICompareResult {

	/**
	 * 
	 * @label -aFormParams
	 */
	private short[] _coFormParams;
	/**
	 * 
	 * @label -aScgAdrlinkList
	 */
	private ISegmentCmpResultList _coSegments;

	IBlockCmpResult() {
		super();
		// Created here so getSegments never returns null and setSegments can fill it.
		_coSegments = new ISegmentCmpResultList();
	}

	protected void setFormParams(final short[] FormParams) {
		// getFormParams returns null until this runs; a null argument throws NullPointerException.
		_coFormParams = new short[FormParams.length];
		System.arraycopy(FormParams,0,_coFormParams,0,FormParams.length);
	}

	protected void setSegments(final ISegmentCmpResultList oList) {
		_coSegments.addBulk(oList);
	}

	public short[] getFormParams()

	{
		return _coFormParams;
	}
	public ISegmentCmpResultList getSegments()
	{
		return _coSegments;
	}
}
