package com.dravera.ie.pascal.common.util;

/**
 * Base64 coding of the image data kept in the libraries and projects.
 */
public class Base64 {

	private Base64() {
	}

	/**
	 * Encodes the bytes.
	 * 
	 * @param bytes
	 *            the bytes to encode.
	 * @param lineSep
	 *            <code>true</code> to break the lines after 76 characters.
	 * @return the encoded bytes.
	 */
	public static byte[] encodeToByte(byte[] bytes, boolean lineSep) {
		return (lineSep ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder()).encode(bytes);
	}

	/**
	 * Decodes the text; characters outside the alphabet, such as line breaks, are
	 * skipped.
	 */
	public static byte[] decode(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}

	/**
	 * Decodes the bytes; bytes outside the alphabet, such as line breaks, are
	 * skipped.
	 */
	public static byte[] decode(byte[] bytes) {
		return java.util.Base64.getMimeDecoder().decode(bytes);
	}
}
