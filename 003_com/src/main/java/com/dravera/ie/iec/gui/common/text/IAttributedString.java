package com.dravera.ie.iec.gui.common.text;

/**
 * Line text together with its per-character attributes.
 */
public interface IAttributedString
{
	/**
	 * @return string
	 */
	public String getLines();
	
	/**
	 * @param lines
	 */
	public void setLines(String lines);
	
	/**
	 * @return attributes
	 */
	public byte[] getAttributes();
	
	/**
	 * @param attributes
	 */
	public void setAttributes(byte[] attributes);

}
