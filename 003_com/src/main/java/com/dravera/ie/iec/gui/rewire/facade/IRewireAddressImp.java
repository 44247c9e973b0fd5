/*
 * Wraps a middle-tier rewire address and forwards every getter to it unchanged, so facade callers
 * such as RewireLogic's old and new address getters work with this class rather than the
 * middle-tier type.
 */
package com.dravera.ie.iec.gui.rewire.facade;

import com.dravera.ie.iec.gui.middletiermodel.IRewireAddress;

public class IRewireAddressImp 
{
	private IRewireAddress _address;
	//-----------------------------------------------------------------------------------
	//   PUBLIC
	//-----------------------------------------------------------------------------------
	public IRewireAddressImp(IRewireAddress address)
	{
		// The address is stored as given; a null argument only surfaces when a getter is called.
		_address = address;
	}
	public String getAddress()
	{
		return _address.getAddress();
	}
	public String getSymbol()
	{
		return _address.getSymbol();
	}
	public boolean hasBitAccess()
	{
		return _address.hasBitAccess();
	}
	public boolean hasByteAccess()
	{
		return _address.hasByteAccess();
	}
	public boolean hasWordAccess()
	{
		return _address.hasWordAccess();
	}
	public boolean hasOtherSection()
	{
		return _address.hasOtherSection();
	}
	public short getErrorValue()
	{
		return _address.getErrorValue();
	}
}
