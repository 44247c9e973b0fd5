package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>IMemType</code> object.
 * <p>
 * Memory type codes.
 */
public interface IMemType {
	/**
	 * Memory type codes; UNDEF (0) means the type is not known.
	 */
	short UNDEF        = 0x0000; //MemUnDef = 0x00,
  short FLASH        = 0x0001; //MemFlash = 0x01,
  short RAM          = 0x0002; //MemRAM = 0x02,
  short EPROM        = 0x0003; //MemEPROM = 0x03,
  short ADAPTER      = 0x0004; //MemAdapter = 0x04,
  short NOCARTRIDGE  = 0x0005; //MemNoCartridge = 0x05,
}
