package com.dravera.ie.iec.gui.middletiermodel;

import com.dravera.ie.iec.gui.common.text.IAttributedString;

/**
 * This class models the <code>ILLineData</code> object.  
 */
public class ILLineData
	implements IAttributedString {
	
	private String _lines;
	private byte[] _attributes;
	/**
 	 * This is the accessor for the <code>_lines</code> parameter which is just a 
 	 * <code>String</code>.
	 */
	public String getLines() {
		return _lines;
	}
	/**
 	 * This is the mutator for the <code>_lines</code> parameter which is just a 
 	 * <code>String</code>.
	 */
	public void setLines(String lines) {
		_lines = lines;
	}
	/**
 	 * This is the accessor for the <code>_attributes</code> parameter which is an 
 	 * ordered list of <code>byte</code>s.
	 */
	public byte[] getAttributes() {
		// Returns the internal array itself; writes to it change this object.
		return _attributes;
	}
	/**
 	 * This is the mutator for the <code>_attributes</code> parameter which is an 
 	 * ordered list of <code>byte</code>s. The given array is copied.
	 */
	public void setAttributes(byte[] attributes) {
		// Copies the array so later changes to the caller's array do not reach this object; a null
		// argument throws NullPointerException.
		_attributes = new byte[attributes.length];
		System.arraycopy(attributes,0,_attributes,0,attributes.length);
	}
	
}
