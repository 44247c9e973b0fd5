/*
 * Computes a SHA-256 digest over text and returns it as a non-negative BigInteger, optionally
 * rendered as lowercase hex. The reader overload first collects every line, then hands the list to
 * the list overload, which joins the non-null entries and hashes their UTF-8 bytes.
 */
package com.dravera.ie.s30.server.common.crc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * "Cycle Redundancy Check Utils" - Convenience methods for working with CRCs
 *
 */
public class CRCUtils {
	
	private void CRCUtils() {
	}
	
	private static final String SHA256 =  "SHA-256" ;
	private static final String UTF_8 =  "UTF-8";
	private static final Logger logger = LoggerFactory.getLogger(CRCUtils.class);
		
	public static BigInteger calculateCRCSecureHash256(final BufferedReader bis) throws IOException{
		List<String> stringList =  CRCUtils.readBytestram(bis);
		return calculateCRCSecureHash256(stringList);
	}

	/**
	 * Calculate cyclical redundancy check (CRC) with secure hash
	 * @param crcFactorList 
	 * @return BigInteger crc value.
	 */
	public static final BigInteger calculateCRCSecureHash256(List<String> crcFactorList) {
		try {
			StringBuffer concatenateKey =new StringBuffer("");
			// Entries are joined with no separator, so the digest depends only on the characters
			// and not on where one line ended.
			for(String crcFactor : crcFactorList){
				// Null entries are skipped, and an empty list hashes zero bytes.
				if(crcFactor!=null){
					concatenateKey.append(crcFactor);
				}
			}			
			logger.debug("calculating CRC based on the string.....   = "+ concatenateKey);
			MessageDigest md = MessageDigest.getInstance(SHA256);
			md.reset();
			byte[] messageDigest = md.digest(concatenateKey.toString().getBytes(UTF_8));
			// Signum 1 reads the 32 digest bytes as unsigned, so the result is never negative.
			return new BigInteger(1, messageDigest);
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
			// Both checked exceptions are rethrown unchecked, keeping only the message.
			throw new RuntimeException(noSuchAlgorithmException.getMessage());
		} catch (UnsupportedEncodingException unsupportedEncodingException) {
			throw new RuntimeException(unsupportedEncodingException.getMessage());
		}
	}

	/**
	 * Prepare hex string from BigInteger value.
	 * @param bigInteger crc value.
	 * @return hex string from BigInteger value.
	 */
	public static String convertToHexString(final BigInteger bigInteger) {
		// Leading zeros are not padded, so the string can be shorter than 64 characters.
		return bigInteger.toString(16).toLowerCase();
	}
	
	private static List<String> readBytestram(final BufferedReader bis) throws IOException {
		List<String> fileContents = new ArrayList<>();
		String currLine = "";
		// readLine strips line terminators, and reading continues until end of stream without
		// closing the reader.
		while ((currLine = bis.readLine()) != null) {
			fileContents.add(currLine);			
		}
		return fileContents;
	}
}
