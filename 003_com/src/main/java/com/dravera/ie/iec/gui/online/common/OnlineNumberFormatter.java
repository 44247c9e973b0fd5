package com.dravera.ie.iec.gui.online.common;

import com.dravera.ie.iec.gui.facade.Application;

/**
 * Formats online values as hex or binary strings depending on the address type.
 */
public class OnlineNumberFormatter
{

	
/**
 * returns the address type of literal (Bit, Byte, Word), address may be a variable
 */

	private static String  getAddressType(String addr)
	{
		// The project decides whether the address is a bit, byte or word, given whether it is an
		// FS project.
		return Application.instance().getProject().GetAddressType(addr, Application.instance().getProject().IsFS());
	}
/**
 * returns the Hex value of n with predefined length
 */

	public static String GetHexString(int n, String addr)
	{
		String addrTxt = getAddressType(addr);
		if(addrTxt.equalsIgnoreCase("Bit"))
		{
			return Integer.toHexString(n);
		}
		else if(addrTxt.equalsIgnoreCase("Byte"))
		{
			// Setting bit 8 and dropping the first digit zero-pads to two digits: 0x5 gives "105",
			// then "05". Values above 0xFF keep extra digits.
			return (Integer.toHexString(0x100 | n).substring(1).toUpperCase());
		}
		else if(addrTxt.equalsIgnoreCase("Word"))
		{
			// Same trick for four digits: 0x1A gives "1001a", then "001A". Unknown types are
			// treated as words.
			return (Integer.toHexString(0x10000 | n).substring(1).toUpperCase());
		}
		return (Integer.toHexString(0x10000 | n).substring(1).toUpperCase());
	}
/**
 * returns the Hex value of n with predefined length
 */

	public static String GetHexString(long l, String addr)
	{
		String addrTxt = getAddressType(addr);
		if(addrTxt.equalsIgnoreCase("Bit"))
		{
			return Long.toHexString(l);
		}
		else if(addrTxt.equalsIgnoreCase("Byte"))
		{
			return (Long.toHexString(0x100L | l).substring(1).toUpperCase());
		}
		else if(addrTxt.equalsIgnoreCase("Word"))
		{
			return (Long.toHexString(0x10000L | l).substring(1).toUpperCase());
		}
		return (Long.toHexString(0x10000L | l).substring(1).toUpperCase());
	}
/**
 * returns the binary value of n, length of the string depends on the literal passed
 */


	public static String GetBinaryString(int n, String addr)
	{
		int Lim = 0;
		String addrTxt = getAddressType(addr);
		String tmp = Integer.toBinaryString(n);
		if(addrTxt.equalsIgnoreCase("Bit"))
		{
			return tmp;
		}
		else if(addrTxt.equalsIgnoreCase("Byte"))
		{
			Lim = 8;
		}
		else if(addrTxt.equalsIgnoreCase("Word"))
		{
			Lim = 16;
		}
		else
			Lim = 16;
		// Pads on the left up to 8 or 16 digits; longer values are not cut.
		int Dif = Lim - tmp.length();
		for(int i = 0; i < Dif; i++)
		{
			tmp = "0" + tmp;
		}
		StringBuffer s = new StringBuffer(tmp);
		if(addrTxt.equalsIgnoreCase("Word"))
		{
			// Inserting at 12 before 8 keeps the earlier positions valid: 16 digits become groups
			// of four, e.g. 0000_0000_0001_1010.
			s.insert(12, "_");
			s.insert(8, "_");
		}
		if(addrTxt.equalsIgnoreCase("Byte") || addrTxt.equalsIgnoreCase("Word"))
		{
			s.insert(4, "_");
			tmp = s.toString();
		}
		return tmp;
	}
/**
 * returns the binary value of n, length of the string depends on the literal passed
 */

	public static String GetBinaryString(long l, String addr)
	{
		int Lim = 0;
		String addrTxt = getAddressType(addr);
		String tmp = Long.toBinaryString(l);
		if(addrTxt.equalsIgnoreCase("Bit"))
		{
			return tmp;
		}
		else if(addrTxt.equalsIgnoreCase("Byte"))
		{
			Lim = 8;
		}
		else if(addrTxt.equalsIgnoreCase("Word"))
		{
			Lim = 16;
		}
		else
		{
			Lim = 16;
			// Unknown types become "Word" here, so they also get separators, unlike in the int
			// version.
			addrTxt = "Word";
		}
		int Dif = Lim - tmp.length();
		for(int i = 0; i < Dif; i++)
		{
			tmp = "0" + tmp;
		}
		StringBuffer s = new StringBuffer(tmp);
		if(addrTxt.equalsIgnoreCase("Word"))
		{
			s.insert(12, "_");
			// The long version breaks word values onto two lines after eight digits instead of
			// using an underscore.
			s.insert(8, "\n");
		}
		if(addrTxt.equalsIgnoreCase("Byte") || addrTxt.equalsIgnoreCase("Word"))
		{
			s.insert(4, "_");
			tmp = s.toString();
		}
		return tmp;
	}	
}
