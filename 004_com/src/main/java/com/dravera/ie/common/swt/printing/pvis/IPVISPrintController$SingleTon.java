package com.dravera.ie.common.swt.printing.pvis;

public class IPVISPrintController$SingleTon {

	private static IPVISPrintController _instance;
	/**
	 * Creates the controller on the first call, then always returns that same one.
	 */
	public static IPVISPrintController getInstance()
	{
		if(_instance == null)
		{
			_instance = new PVISPrintController();
		}
		return _instance;
	}
}
