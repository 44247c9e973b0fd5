package com.dravera.ie.mpnoz.hardware;

/**
 * Instances of this interface know which hardware address should be used next.
 */
public interface AddressAllocator
{
	/** Check and return the next free PIT Reader Com Memory Address.	 */
	public int reserveNextPITReaderComMemoryAddress();
	
	/** Return the next free Modbus Client index. */	
	public int getNextModbusClientIndex();
}
