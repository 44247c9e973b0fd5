/*
 * Stores one object passed in through place, together with a failure flag set by signalFailure.
 */
package com.dravera.ie.pssup.firmware;

/** Zwischenspeicher fuer Objekte, die per JNI uebergeben werden,
 * samt Fehlerzustand.
 */
public class JNIObjectHolder {
  private boolean _failureState;
	private Object _object;
	
	void place(Object object){
		_object = object;
	}
	
	/**
	 * Clears the stored object on every call, so a second call returns null; a set failure flag
	 * also yields null.
	 */
	public Object retrieve (){
	    Object retObj = null;
	    retObj = _object; 
	    _object = null;
	    if (getFailureState())
	      return null;
	    else
	      return retObj;    
	}
	
  public void signalFailure(boolean failureState) {
    _failureState = failureState;
  }
  
  public boolean getFailureState(){
    return _failureState;
  }
  
  
}
