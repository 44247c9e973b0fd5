package com.dravera.ie.mpnoz.hardware;

import java.io.Serializable;

public class ComMemoryAllocator	implements AddressAllocator, Serializable
{
	private static final long serialVersionUID = -862234294505107957L;

	/**
	 * This index is just the default index that will be used if no other data
	 * is available
	 */
	public static final int DefaultIndex = 0;

	/**
	 * The address at which the used ComMemory section starts
	 */
	public static final int ComMemoryStartAddress = 0xfd000000;

	/**
	 * The index used to differentiate the Modbus clients from each other
	 */
	private int clientIndex = 0;

	/**
	 * The next free address of the used ComMemory section
	 */
	private int comMemoryAddress = ComMemoryStartAddress;

	/**
	 * Reference to the hardware configuration manager
	 */
	private HardwareConfigManager hwMgr;

	public ComMemoryAllocator(HardwareConfigManager hwMgr)
	{
		this.hwMgr = hwMgr;
	}

	@Override
	public int getNextModbusClientIndex()
	{
		// Post-increment: the first call returns 0, then 1, 2, and so on for this allocator.
		return clientIndex++;
	}

	/**
	 * Reserves a range of address space within ComMemory for a PIT reader message.
	 * 
	 * The stored address is incremented by the size of the reserved message.
	 * 
	 * @return the next valid address to be reserved in ComMemory
	 */
	@Override
	public int reserveNextPITReaderComMemoryAddress()
	{
		// Returns the current address and then advances it. All reserve methods share this one
		// counter, so blocks are laid out in call order and never reused.
		int temp = this.comMemoryAddress;
		this.comMemoryAddress += com.dravera.ie.mpnoz.hardware.pitmode.modbus.payload.memory.ComMemory.size;
		return temp;
	}
	public int reserveNextPitTouchComMemoryINAddress()
	{
		int temp = this.comMemoryAddress;
		// 44 bytes, which is 22 Modbus registers.
		this.comMemoryAddress += 44;
		return temp;
	}
	public int reserveNextPitTouchComMemoryOUTAddress()
	{
		int temp = this.comMemoryAddress;
		// 24 bytes, which is 12 Modbus registers.
		this.comMemoryAddress += 24;
		return temp;
	}
	/**
	 * Modbus registers are 16 bits wide, hence the division by 2. For example, start + 44 maps to
	 * 22 + 30000 = 30022. Addresses below the start give registers below 30000.
	 */
	public static int comAddressToModbusRegister(int comAddress)
	{
		// the ComMemory address (start -50331648 = 0xfd000000) has to be translated
		// to the according modbus register address
		return (comAddress - ComMemoryAllocator.ComMemoryStartAddress)/2 + 30000;
	}
}
