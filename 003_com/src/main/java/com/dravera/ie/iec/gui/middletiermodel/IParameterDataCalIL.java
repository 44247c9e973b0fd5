/*
 * Holds address text and symbol text, each with a byte array of attributes, plus a name and a type
 * string, through plain getters and setters.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IParameterDataCalIL
{
	private String m_awcAddrText;
	private byte[] m_abAddrAttr;
	
	private String m_awcSymText;
	private byte[] m_abSymAttr;
	
	private String m_awcName;
	private String m_awcType;


	public byte[] getM_abAddrAttr()
	{
		return m_abAddrAttr;
	}

	public byte[] getM_abSymAttr()
	{
		return m_abSymAttr;
	}

	
	public String getM_awcSymText()
	{
		return m_awcSymText;
	}

	
	public String getM_awcName()
	{
		return m_awcName;
	}

	
	public String getM_awcType()
	{
		return m_awcType;
	}
	
	
	public String getM_awcAddrText()
	{
		return m_awcAddrText;
	}

	
	public void setM_awcAddrText( String s )
	{
		m_awcAddrText = s;
	}

	
	/**
	 * Both byte-array setters keep the caller's array itself without copying it, so later writes
	 * to that array by the caller show up here.
	 */
	public void setM_abAddrAttr( byte[] ba )
	{
		m_abAddrAttr = ba;
	}

	
	public void setM_abSymAttr( byte[] ba )
	{
		m_abSymAttr = ba;
	}

	
	public void setM_awcSymText( String s )
	{
		 m_awcSymText = s;
	}

	
	public void setM_awcName( String s )
	{
		 m_awcName = s;
	}

	
	public void setM_awcType( String s )
	{
		m_awcType = s;
	}
	
}
