/*
 * Declares every IFormParams method as native, backed by a library loaded once when the class
 * initialises. The Java side never reads or writes peerPtr. finalize calls releasePeer when the
 * collector finalizes the object.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Native implementation of IFormParams, bound to a peer object.
 */
public class IFormParamsProxy implements IFormParams
{
	private long peerPtr = 0;

	private static native void init();

	private native void releasePeer();

	static
	{
		// Loading must come before init, because calling a native method whose library is not yet
		// loaded throws UnsatisfiedLinkError.
		JniLevelLoader.load();
		init();
	}

	protected void finalize() throws Throwable
	{
		releasePeer();
	}

	public native IFormParamData GetRow(long lRow, short eInputOutput);

	public native IFormParamData InsertRow(long lRow, short eInputOutput, IFormParamData pFormParamData);

	public native IFormParamData SetName(long lRow, short eInputOutput, String pwcName);

	public native IFormParamData SetSymbol(long lRow, short eInputOutput, String pwcSymbol);

	public native IFormParamData SetType(long lRow, short eInputOutput, short eType);

	public native long RemoveRow(long lRow, short eInputOutput);

	public native long SetComment(long lRow, short eInputOutput, String pwcComment);

	public native short GetTotalRows(short eInputOutput);

}
