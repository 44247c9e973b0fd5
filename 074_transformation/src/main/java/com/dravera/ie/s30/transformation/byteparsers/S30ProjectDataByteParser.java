package com.dravera.ie.s30.transformation.byteparsers;

import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.transformation.bytestreamconstants.S30Charset;
import com.dravera.ie.s30.transformation.crc.CRCManager;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Transform the byte C&C section into UI-readable data structures for the project meta data section
 *
 */
@Component
public class S30ProjectDataByteParser {
	private static final Logger logger = LoggerFactory.getLogger(S30FunctionsByteParser.class);

	private static final String HARDWARE_VERSION = "3.0";

	private static final Long ORDER_NUMBER = new Long(751330);

	private static final String CREATED_WITH = "PNOZsigma Configurator v1.1.0";

	@Autowired
	CRCManager crcManager;
	
	@Autowired
	S30BytestreamProperties bytestreamProperties;

	/**
	 * Create a S30Project instance from the project meta data of the byte C&C file
	 *
	 * @param projectDataBytes byte data of meta data section
	 * @return project object with meta data of byte C&C file
	 */
	public S30Project parseProject(byte[] projectDataBytes) {

		// Looking for the address of the project name and converting it to byte array.
		int addressIndexPAR_SET_NAME = bytestreamProperties.getAddress("PA8_PAR_SET_NAME");
		// The project name takes exactly 8 bytes from the configured address.
		byte[] projectNameBytes = new byte[8];
		for (int i = 0; i < 8; i++) {
			projectNameBytes[i] = projectDataBytes[addressIndexPAR_SET_NAME + i];
		}

		String name = bytesToString(projectNameBytes);

		// The name is trimmed of padding and used both as the project name and as its second
		// constructor value.
		S30Project project = new S30Project(name.trim(), name.trim());

		// These values are fixed in code and are not read from the byte data.
		project.setHardwareVersion(HARDWARE_VERSION);
		project.setOrderNumber(ORDER_NUMBER);
		project.setCreatedWith(CREATED_WITH);

		// Calculate configuration CRC of file and store it in the project.
		int crc = crcManager.readCrc(projectDataBytes);
		project.setConfigurationCRC(crc + "");

		return project;
	}

	/**
	 * Get a String out of the given byte array using the S30 charset.
	 */
	public String bytesToString(byte[] byteString) {
		// Decodes with the device character set instead of a platform default.
		return new String(byteString, new S30Charset("S30Charset", new String[0]));
	}

}
