/*
 * Holds one address string, set and read back unchanged.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IBitDiagnosticAssignment {

	private String _Address;

	public void setAddress(String sAddress)
	{
		_Address=sAddress;
	}

	public String getAddress()
	{
		return _Address;
	}

}
