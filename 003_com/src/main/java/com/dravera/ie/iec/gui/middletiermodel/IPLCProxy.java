/*
 * Java side of a native PLC object. Every operation is a native method, and the static block loads
 * the library before any of them can run.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>IPLCProxy</code> object.
 * <p>
 * This object is used to construct and access the underlying native PLC object.
 */
public class IPLCProxy implements IPLC{

	/**
	 * Private and starting at zero; no Java code here reads or writes it.
	 */
	private long peerPtr = 0;
	
	static {
		// The load must come before init(), which is itself native.
		JniLevelLoader.load();
		init();
	}

	private static native void init();
	private native void releasePeer();
	
	/**
	 * Frees the native peer when the object is finalized.
	 */
	protected void finalize() throws Throwable {
		releasePeer();
	}
  
  	public native boolean UpdateErrorInfo(long arg1);
	
	public native long DeleteProgramST();

	public native void RegisterStatusThreadProvider( IThreadProviderListener iListener );
	
	public native IErrorStackList GetErrorStack();
  	
	public native IPssState GetStatus( long sequenceId );
	
	public native long Connect(String device, long userActionFlags);
    
	public native long Disconnect();
    
	public native long Start( long accessFlags );
    
	public native long Stop( long accessFlags );
    
	public native long Upload(IPercentageListener com,String cartridgeFullName,long targetMask);
    
	public native long Download(IPercentageListener com,String cartridgeFullName,long pLoadCartridgeTypes);

	public native long FetchStatus();	

}
