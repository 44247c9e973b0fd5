package com.dravera.ie.pascal.crc;

/**
 * Service to set, read, reset and check the CRC of xml and pclx files.
 */
public interface ICrcService {

	/**
	 * Reads the CRC stored in a file.
	 *
	 * @param filePath
	 *            path of the file
	 * @param crcType
	 *            type of the file
	 * @return the stored CRC value
	 * @throws CrcException
	 *             if the file is missing, not supported or has no CRC field
	 */
	String getCrc(String filePath, CrcType crcType) throws CrcException;

	/**
	 * Calculates the CRC of a file and writes it into the file's CRC field.
	 *
	 * @param filePath
	 *            path of the file
	 * @param crcType
	 *            type of the file
	 * @throws CrcException
	 *             if the CRC cannot be set
	 */
	void setCrc(String filePath, CrcType crcType) throws CrcException;

	/**
	 * Writes the given value into the file's CRC field.
	 *
	 * @param filePath
	 *            path of the file
	 * @param crcType
	 *            type of the file
	 * @param dummyCrcValue
	 *            value to write
	 * @throws CrcException
	 *             if the CRC cannot be reset
	 */
	void resetCrc(String filePath, CrcType crcType, String dummyCrcValue) throws CrcException;

	/**
	 * Checks that the CRC stored in a file matches its content.
	 *
	 * @param filePath
	 *            path of the file
	 * @param crcType
	 *            type of the file
	 * @return true if the stored CRC is the calculated one
	 * @throws CrcException
	 *             if the CRC cannot be checked
	 */
	boolean isCrcValid(String filePath, CrcType crcType) throws CrcException;

	/**
	 * Checks that the CRC stored in a file matches its content or, if allowed, the default value.
	 *
	 * @param filePath
	 *            path of the file
	 * @param crcType
	 *            type of the file
	 * @param isDefaultCrcAllowed
	 *            whether the default value is accepted too
	 * @param defaultCrcValue
	 *            the accepted default value
	 * @return true if the CRC is valid
	 * @throws CrcException
	 *             if the CRC cannot be checked
	 */
	boolean isCrcValid(String filePath, CrcType crcType, boolean isDefaultCrcAllowed, String defaultCrcValue)
			throws CrcException;

	/**
	 * Subscribes a listener to the CRC events.
	 *
	 * @param listener
	 *            the listener
	 */
	void subscribeToCRCEvents(ICrcEventListener listener);

	/**
	 * Unsubscribes a listener from the CRC events.
	 *
	 * @param listener
	 *            the listener
	 */
	void unsubscribeToCRCEvents(ICrcEventListener listener);
}
