/*
 * Holds one force request as an address string and a long value, printed as two labelled lines.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IForceEntry
{
	/**
	 * Starts the address as an empty string, so it reads as non-null before any set; the value
	 * starts at 0.
	 */
	public IForceEntry() { this.setForceAddress( "" ); }
    
	public void 		  setForceAddress( String s ) { this._pwszForceAddress = s; }
	public void           setForceValue( long l ) { this._lValue = l; }

	public String         getForceAddress() { return this._pwszForceAddress; }
	public long           getForceValue() { return this._lValue; }

	private String  	  _pwszForceAddress;
	private long           _lValue;
    
   public String toString()
   {  	
	   StringBuffer iBuffer = new StringBuffer();
	   
	   iBuffer.append("Force Address: ")
	          .append(getForceAddress())
	          .append("\n");
	   
	   iBuffer.append("Force Value:   ")
	          .append(getForceValue())
	          .append("\n");
	   
	   return  iBuffer.toString();
   }
}
