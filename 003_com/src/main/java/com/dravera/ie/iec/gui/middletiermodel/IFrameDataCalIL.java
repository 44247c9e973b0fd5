/*
 * A plain holder with one getM_/setM_ accessor pair for each of its twelve fields and no other
 * logic. It declares no constructor, so both strings start as null and every number starts as 0.
 * Callers fill it through the setters and read it back through the getters.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFrameDataCalIL
{	
	private String m_awcSymbol;
	
	private String m_awcName;
	
	private int m_iMin;
	
	/**
	 * The minute, hour, day, month and year are stored as separate ints with no range check, so a
	 * value such as 25 for the hour is kept as given.
	 */
	private int m_iHour;
	
	private int m_iDay;
	
	private int m_iMonth;
	
	private int m_iYear;
	
	private int m_iCRC;
	
	/**
	 * Stored as a short, like m_usAttributes; the setter keeps the value it receives without
	 * checking it.
	 */
	private short m_enEncrypt;
	
	private int m_iInpPar;
	
	private int m_iOutPar;
	
	private short m_usAttributes;
	
	public String getM_awcSymbol() 
	{
		return m_awcSymbol;
	}
	
	public String getM_awcName() 
	{
		return m_awcName;
	}
	
	public int getM_iMin() 
	{
		return m_iMin;
	}
	
	public int getM_iHour() 
	{
		return m_iHour;
	}
	
	public int getM_iDay() 
	{
		return m_iDay;
	}
	
	public int getM_iMonth() 
	{
		return m_iMonth;
	}
	
	public int getM_iYear() 
	{
		return m_iYear;
	}
	
	public int getM_iCRC() 
	{
		return m_iCRC;
	}
	
	public short getM_enEncrypt() 
	{
		return m_enEncrypt;
	}
	
	public int getM_iInpPar() 
	{
		return m_iInpPar;
	}
	
	public int getM_iOutPar() 
	{
		return m_iOutPar;
	}
	
	public short getM_usAttributes() 
	{
		return m_usAttributes;
	}
	
	public void setM_awcSymbol(String newValue) 
	{
		 this.m_awcSymbol = newValue;
	}
	
	public void setM_awcName(String newValue) 
	{
		 this.m_awcName = newValue;
	}
	
	public void setM_iMin(int newValue) 
	{
		 this.m_iMin = newValue;
	}
	
	public void setM_iHour(int newValue) 
	{
		 this.m_iHour = 	newValue;
	}
	
	public void setM_iDay(int newValue) 
	{
		 this.m_iDay = newValue;
	}
	
	public void setM_iMonth(int newValue) 
	{
		 this.m_iMonth = newValue;
	}
	
	public void setM_iYear(int newValue) 
	{
		 this.m_iYear = newValue;
	}
	
	public void setM_iCRC(int newValue) 
	{
		 this.m_iCRC = newValue;
	}
	
	public void setM_enEncrypt(short newValue) 
	{
		 this.m_enEncrypt = newValue;
	}
	
	public void setM_iInpPar(int newValue) 
	{
		 this.m_iInpPar = newValue;
	}
	
	public void setM_iOutPar(int newValue) 
	{
		 this.m_iOutPar = newValue;
	}
	
	public void setM_usAttributes(short newValue) 
	{
		 this.m_usAttributes = newValue;
	}
	
}
