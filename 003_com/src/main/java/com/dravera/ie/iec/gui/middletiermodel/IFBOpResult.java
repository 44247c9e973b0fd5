/*
 * Carries the outcome of an operation: whether it was refused, a numeric return code, whether an
 * update is needed, and a new block selection. The flags and the code default to false and 0. The
 * selection list object exists from construction and the field is never reassigned, so toString
 * always finds it present.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFBOpResult
{
 public IFBOpResult() { }

 public void      setUpdateNeeded( boolean b ) { this._bUpdateNeeded = b; }
 public boolean   isUpdateNeeded() { return this._bUpdateNeeded; }

 public void      setOpRefused( boolean b ) { this._bRefused = b; }
 public boolean   isOpRefused() { return this._bRefused; }

 public void      setReturnCode( long l ) { this._lReturnCode = l; }
 public long      getReturnCode() { return this._lReturnCode; }

 /**
  * Does not keep the passed list; it clears the held selection list and copies the passed entries
  * into it.
  */
 public void         setNewBlockSelection( IFBSelectionList i ) { this.getNewBlockSelection().addBulk( i ); }
 public IFBSelectionList getNewBlockSelection() { return _iNewBlockSelection; }

 private boolean      _bUpdateNeeded;
 private boolean      _bRefused;
 private long         _lReturnCode;
 private IFBSelectionList _iNewBlockSelection = new IFBSelectionList();

 public String toString()
 {
  
	 StringBuffer iBuffer = new StringBuffer();
    
	 iBuffer.append("Refused     : ")
	        .append(isOpRefused())
	        .append("\n");

	 iBuffer.append("Return Code : ")
	        .append(getReturnCode())
	        .append("\n");
	        
	 iBuffer.append("Update      : ")
	        .append(isUpdateNeeded())
	        .append("\n");
	        
	 iBuffer.append("New Select  : ")
	        .append("\n");
	        
	 iBuffer.append(_iNewBlockSelection.toString());
	 iBuffer.append("\n");
	 return  iBuffer.toString();
 }
}
