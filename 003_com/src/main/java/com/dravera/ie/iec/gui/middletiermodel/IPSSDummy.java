/*
 * Stand-alone class that offers a subset of the PSS operations and returns fixed values: zero for
 * status codes, null for objects and arrays, true for UpdateErrorInfo. It does not implement IPSS.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Stub of a subset of the PSS operations that returns fixed values.
 */
public class IPSSDummy {

	private boolean online = false;
	private boolean pssOn = false;
	private boolean powerFlowOn = false;
	
	/**
	 * Protected, so only subclasses or this package can create one.
	 */
	protected IPSSDummy() {
	}
	
	public boolean IsOnline(){
		return online;
	}
	
	public long GoOnline(){
		return 0;
	}
	
	public long GoOffline(){
		return 0;
	}
	
	public long StartPSS(String dummy){
		return 0;
	}
	
	public long StopPSS(){
		return 0;
	}
	
	public IPssState GetStatus(){
		return null;
	}
	
	public boolean UpdateErrorInfo(){
		return true;
	}

	public IErrorStackList GetErrorStack(){
		return null;
	}
	
	public long[] SetWatchAddresses(String[] addresses){
		return null;
	}
	
	public String[] GetWatchAddresses(){
		return null;
	}
	
	public long StartVarWatch(){
		return 0;
	}
	
	public long StopVarWatch(){
		return 0;
	}
	
	public long[] GetWatchData(){
		return null;
	}
	
	public long DeleteProgramFS(){
		return 0;
	}
	
	public long DeleteProgramST(){
		return 0;
	}
	
	/**
	 * Prints to standard output, prefixed with the runtime class name, so a subclass shows its own
	 * name.
	 */
	protected void log(String msg){
		System.out.println(getClass().getName()+" "+ msg);
	}
}
