/*
 * Acts as the Java peer for ICompositeCalIL, with every operation declared as a native method.
 * Loading the class loads the native library and runs init, and finalization calls releasePeer.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ICompositeCalILProxy implements ICompositeCalIL {

	/**
	 * No Java code in this class reads or writes this field; it starts at 0.
	 */
	private long peerPtr = 0;
	private static native void init();
	static { // static initializer
	  	// The library must be loaded before init runs, since calling a native method whose library
	  	// is not loaded throws UnsatisfiedLinkError.
	  	JniLevelLoader.load();
		init();
	}
	private native void releasePeer();
	protected void finalize() throws java.lang.Throwable {
		releasePeer();
	}

	public native byte GetAttributes();
	public native long InsertChar(short segment,short choice,int currentStep,int choiceColumn, String clipBoardText, boolean overwriteMode);	
	public native long InsertLine(short segment,short choice,int currentStep,String clipBoardText);
	public native IFrameDataCalIL GetFrameData();
	public native IParameterDataCalIL GetParameter(short segment,int choice);
	public native IPowerFlowDataList GetPflowData(short segment, short choice, short helixActRow);
	public native void ReformatParm(int choice,short segment);
	public native long UpdateOutline(short segment);
}
