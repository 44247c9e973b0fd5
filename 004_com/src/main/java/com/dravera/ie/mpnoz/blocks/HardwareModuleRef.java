package com.dravera.ie.mpnoz.blocks;

/**
 * The module number is a signed byte, ranging from -128 to 127.
 */
public interface HardwareModuleRef {

	/**
	 * @return the associated hw module equipment id
	 */
	public String getAssociatedHWModuleEquipmentId();

	/** @return the module number */
	public byte getModuleNumber();
}
