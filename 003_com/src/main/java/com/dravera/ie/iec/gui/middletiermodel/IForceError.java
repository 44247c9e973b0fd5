/*
 * Holds two long error codes for a force request, one for the address and one for the value, both
 * 0 until set. Only package code or subclasses can set them, and toString prints each on its own
 * line.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IForceError
{   
	protected void      setForceAddressError( long l ) { this.m_lAddressError = l; }
	protected void      setForceValueError( long l ) { this.m_lValueError = l; }
    
	public long       	 getForceAddressError() { return this.m_lAddressError; }
	public long           getForceValueError() { return this.m_lValueError; }

	private long         m_lAddressError;
	private long         m_lValueError;
    
	public String toString()
	{
		
		StringBuffer iBuffer =  new StringBuffer();
		
		iBuffer.append("Force Address Error: ")
		       .append(getForceAddressError())
		       .append("\n");

		iBuffer.append("Force Value Error: ")
	       .append(getForceValueError())
	       .append("\n");
		
		return iBuffer.toString();
	}
}
