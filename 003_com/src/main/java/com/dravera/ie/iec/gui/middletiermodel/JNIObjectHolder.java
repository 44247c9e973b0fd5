/*
 * Single-slot handoff with a failure flag: place stores an object and retrieve takes and clears
 * it. Once the flag is set, retrieve returns null until signalFailure(false) resets it.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class JNIObjectHolder
{
	private Object _object;
    private boolean _failureState;

	JNIObjectHolder()
	{
		super();
	}
	
	
	//--------------------------------------------------------------------------
	
	
	void place( Object w)
	{
		this._object = w;
	}

	//--------------------------------------------------------------------------

	Object retrieve()
	{
      Object object = null;
	  // The slot is emptied before the flag is checked, so a failed retrieve still drops the
	  // placed object, and a second retrieve returns null.
	  object =  this._object; this._object = null;
      if(getFailureState())
      {
         return null;
      }
      else
      {
        return object;
      }
    }

   //--------------------------------------------------------------------------
    
	void signalFailure(boolean bState)
	{
        this._failureState = bState;
    }

   //--------------------------------------------------------------------------
    
	boolean getFailureState()
	{
       return this._failureState;
    }
}
