/*
 * Holds a text value with a byte array of attributes, copying the array on set, and formats both
 * as two labeled lines.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFBJNIData
{
    public void             setString( String s ) {  this._pswString = s; }
    public String           getString() {  return this._pswString; }

    public void             setStringAttr( byte[] attributes ) {
        // Copies rather than keeps the caller's array, so later changes to it don't alter the
        // stored attributes; a null argument throws NullPointerException here.
        this._pbStringAttr = new byte[ attributes.length ];
        System.arraycopy( attributes, 0, _pbStringAttr, 0, attributes.length );
    }
    public byte[]           getStringAttr() { return this._pbStringAttr; }

    private String          _pswString;
    private byte[]          _pbStringAttr;

    public String toString()
    {  	
    	StringBuffer iBuffer = new StringBuffer();
    	iBuffer.append("Data Value  :")
    	       .append(getString())
    	       .append("\n");
    	
    	// Arrays.toString renders an unset array as "null", e.g. "Data Attrib :null".
    	iBuffer.append("Data Attrib :")
   	           .append(java.util.Arrays.toString(getStringAttr()))
   	           .append("\n");
    	
    	return iBuffer.toString();
    }
}
