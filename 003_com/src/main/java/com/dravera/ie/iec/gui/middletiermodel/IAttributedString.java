/*
 * Holds a text value together with a byte array of attributes; the attribute setter stores its own
 * copy, while the getter returns the stored array itself.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IAttributedString
 */
public class IAttributedString {


	/**
	 * _field
	 */
	private String _field;

	/**
	 * 
	 * @label -Attributes
	 */
	private byte[] _attributes;

	
	public String getString()
	{
		return _field;
	}
	
	public void setString(String Letter)
	{
		_field = Letter;
	}
  
	
	public byte[] getAttributes()
	{
		return _attributes;
	}
	
	public void setAttributes(byte[] attributes)
	{
		// Copies the input so the caller's later changes to its array don't reach this object; a
		// null argument throws NullPointerException on attributes.length.
		_attributes = new byte[attributes.length];
	
		System.arraycopy(attributes,0,_attributes,0,attributes.length);
	}
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("Address     :").append(getString()).append("\n");
		buf.append("Attributes  :").append(getAttributes()).append("\n");
		return buf.toString();
		
	
	}

}
