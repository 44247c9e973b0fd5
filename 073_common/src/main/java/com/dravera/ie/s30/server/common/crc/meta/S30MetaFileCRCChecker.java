package com.dravera.ie.s30.server.common.crc.meta;

import com.dravera.ie.s30.server.common.crc.CRCUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * CRC check metadata properties file prior to use.
 *
 */
@Component
public class S30MetaFileCRCChecker {

	private static final Logger logger = LoggerFactory.getLogger(S30MetaFileCRCChecker.class);
	
    private String storedCRC = null;
	private String calculatedFileCRC = null;

	/**
	 * Returns code of type IS30MetaFileErrorCodes indicating whether
	 * the input file's stored CRC matches the CRC calculated over its contents.
	 *
	 */
	public int verifyMetaFileCRC(final InputStream metaFileStream){
		//Check CRC of the metadata file
		try {
			// Decodes as UTF-8, matching the UTF-8 bytes the hash is taken over.
			BufferedReader bis = new BufferedReader(new InputStreamReader(metaFileStream, StandardCharsets.UTF_8));		
			
			//Get the stored CRC value from the metadata.properties file
			String firstLine = bis.readLine();

			if(firstLine == null)
			{
				// storedCRC and calculatedFileCRC keep the values from any previous call.
				return IS30MetaFileErrorCodes.FILE_IS_EMPTY;
			}

			//Skip Leading # = +1
			storedCRC = firstLine.substring(1);

			//Calculate the CRC value of the metadata by excluding first line of the properties file
			calculatedFileCRC = CRCUtils.calculateCRCSecureHash256(bis).toString();

			// Compares decimal strings exactly, so a stored value with extra whitespace never
			// matches.
			if(!calculatedFileCRC.equals(storedCRC))
			{
				return IS30MetaFileErrorCodes.CRCS_DONT_MATCH;
			}

		} catch (IOException ioex) {
			logger.error(ioex.getMessage());
            // A read failure counts as a mismatch, not a separate code.
            return IS30MetaFileErrorCodes.CRCS_DONT_MATCH;
		}

		return IS30MetaFileErrorCodes.CRCS_MATCH;
	}

	public String getStoredCRC() {
		return storedCRC;
	}

	public String getCalculatedFileCRC() {
		return calculatedFileCRC;
	}
	
}
