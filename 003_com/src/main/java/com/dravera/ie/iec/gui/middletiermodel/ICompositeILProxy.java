/*
 * Acts as the JNI peer for ICompositeIL: every operation is a native method, the static
 * initializer loads the native library before calling init, and finalize calls releasePeer.
 * ICompositeILModel extends this class and, for GetChars and GetPflowData, reads the result from
 * the shared object holder instead of from these return values.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ICompositeILProxy implements ICompositeIL {

	private long peerPtr = 0;
	private static native void init();
	static { // static initializer
	  	JniLevelLoader.load();
		init();
	}
	private native void releasePeer();
	protected void finalize() throws java.lang.Throwable {
		releasePeer();
	}		
	
	public native boolean IsNOP(int actRow);
	public native ILLineData GetChars(int paramNumber,int startPosition, int endPosition, int charsAvailable,byte[] buffer, int kindOfArea);
	/**
	 * The second parameter is named choice here but row in ICompositeIL; only its position matters
	 * to callers.
	 */
	public native IPowerFlowDataList GetPflowData(short segment,short choice);
	public native int GetLineCount();
	public native int GetLineLen(int line);
	public native int GetMaxLineLen();
	public native  int [] GetLastSegmentLine();
	public native  int [] GetSegmentLines();
	public native long InsertChars(int paramNumber, int startPos, String stringToInsert, boolean overwriteMode);
	public native long RemoveChars(int row, int startCol, int endCol, int kindOfArea);
	public native long ReplaceChars(int paramNumber,int startPosition, int endPosition, int kindOfArea, String newChars);
	public native long insertSegment(IPosition pos);
	public native void ReformatLine(int choice);

}
