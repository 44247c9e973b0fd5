package com.dravera.ie.pascal.library.common.vdma.crc;

/**
 * Crc generator for vdma library.
 * 
 */
public interface IVdmaCrcGenerator {

	/**
	 * Method to check whether file has valid crc.
	 * 
	 * @param filePath
	 *            the file path.
	 * @return true if file contains valid crc false otherwise.
	 */
	boolean hasValidCRC(String filePath);

	/**
	 * Method to set the crc to file.
	 * 
	 * @param filePath
	 *            the file path.
	 * @return true if crc set successfully false otherwise.
	 */
	boolean setCRCToFile(String filePath);
	
	/**
	 * Reset the crc in the file.
	 * 
	 * @param filePath
	 *            the file path.
	 * @return true if crc added to file successfully false otherwise.
	 */
	boolean resetCRCToFile(String filePath);
	
	
	/**
	 * Method to check the crc.
	 * 
	 * @param filePath
	 *            the file path whose CRC has to be checked
	 */
	
	CrcResult getCRC(String filePath);

}
