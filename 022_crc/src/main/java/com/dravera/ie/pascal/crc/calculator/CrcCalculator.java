package com.dravera.ie.pascal.crc.calculator;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.filereaders.RAProjectFileCrcStreamReader;
import com.dravera.ie.pascal.crc.filereaders.VdmaCrcStreamReader;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Calculates the crc value.
 * 
 * 
 */
public class CrcCalculator {

	/**
	 * Application logger
	 */
	private static ApplicationLogger logger = ApplicationLogger.getLogger(CrcCalculator.class);

	/**
	 * Calculates crc of a file.
	 * 
	 * @param fileName
	 *            file name to calculate crc
	 * @param crcType
	 *            type of crc
	 * @return calculated crc value
	 * @throws IOException
	 *             io exception during calculation
	 */
	public static String getFileCrcValue(String fileName, CrcType crcType)
			throws IOException {
		// Kept outside the try so the finally block can close whatever stream was opened.
		InputStream inputStream = null;
		try {
			inputStream = openCrcStream(fileName, crcType);
			// The stream may be null for an unmatched crc type, in which case calculateCrc throws
			// NullPointerException.
			return calculateCrc(inputStream);

		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Reads one byte at a time from the filtering reader, so the stored crc digits are zeroed
	 * before they reach the checksum.
	 */
	private static String calculateCrc(InputStream inputStream) throws IOException {
		CRC32 checksum = new CRC32();
		checksum.reset();
		int ch;
		while ((ch = inputStream.read()) != -1) {
			checksum.update(ch);

		}
		// Bitwise complement of the crc; the all-ones upper half of the
		// long is replaced by the 0x prefix
		String crc = Long.toHexString((-1 - checksum.getValue()))
				.toUpperCase().replace("FFFFFFFF", "0x"); //$NON-NLS-1$ //$NON-NLS-2$
		// The message names the VDMA algorithm for every crc type.
		logger.logDebug("CRC calculated with VDMA CRC algorithm " + crc);
		return crc;
	}

	/**
	 * Open the stream for different types based on crc.
	 * 
	 * @param fileName
	 *            file name
	 * @param crcType
	 *            crc type
	 * @return stream to read data.
	 * @throws FileNotFoundException
	 *             file not found
	 */
	private static InputStream openCrcStream(String fileName, CrcType crcType)
			throws FileNotFoundException {
		DataInputStream inputStream = null;
		// VDMA and PAScal share the Crc32 attribute reader; any other type falls through and
		// returns null.
		switch (crcType) {
		case VDMA:
			inputStream = new VdmaCrcStreamReader(new FileInputStream(fileName));
			break;
		case PAScal:
			inputStream = new VdmaCrcStreamReader(new FileInputStream(fileName));
			break;
		case RA_PROJECT:
			// RA project files are filtered on the CRC element rather than an attribute.
			inputStream = new RAProjectFileCrcStreamReader(new FileInputStream(
					fileName));
			break;
		default:
			break;
		}

		return inputStream;
	}
}
