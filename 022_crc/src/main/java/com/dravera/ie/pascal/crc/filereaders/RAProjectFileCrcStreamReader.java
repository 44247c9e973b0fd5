package com.dravera.ie.pascal.crc.filereaders;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * Reads a RA project file with the content of the CRC tag replaced by zeros.
 */
public class RAProjectFileCrcStreamReader extends DataInputStream {

	/**
	 * Queue of characters returned before any further reads from the underlying stream.
	 */
	LinkedList pushback = new LinkedList();

	/**
	 * Creates a stream reader
	 * 
	 * @param in
	 *            inputstream
	 */
	public RAProjectFileCrcStreamReader(InputStream in) {
		super(in);
	}

	/**
	 * Replaces the body of <CRC> with 0x00000000, so the computed crc ignores the stored one; e.g.
	 * <CRC>0x1A2B3C4D< reads as <CRC>0x00000000<.
	 */
	public int read() throws IOException {
		if (!pushback.isEmpty()) {
			Character charVal = (Character) pushback.remove();
			return charVal.charValue();
		}

		// Returns -1 at end of stream, which matches none of the cases below.
		int chFirst = super.read();
		StringBuffer crcBytes = new StringBuffer();

		// Case-insensitive for the tag name letters but not for the closing >.
		if (Character.toLowerCase(chFirst) == '<') {
			// C
			int chNext = super.read();

			if (Character.toLowerCase(chNext) == 'c') {
				// R
				crcBytes.append((char) chNext);

				chNext = super.read();

				if (Character.toLowerCase(chNext) == 'r') {
					// C
					crcBytes.append((char) chNext);

					chNext = super.read();

					if (Character.toLowerCase(chNext) == 'c') {
						// >
						crcBytes.append((char) chNext);

						chNext = super.read();

						if (chNext == '>') {
							crcBytes.append((char) chNext);
							int ch;
							StringBuffer buff = new StringBuffer();
							// Skips to the next '<', or to the end of the stream when no '<' is
							// left.
							while ((ch = super.read()) != '<' && ch != -1) {
								buff.append((char) ch);
							}

							// store first < into push back stream
							pushback.add((char) chFirst);
							// if reached here, CRC tag is found

							// push back crc tag
							char[] arr;
							arr = crcBytes.toString().toCharArray();
							for (char c : arr) {
								pushback.add(c);
							}

							// replace the crc value with zeros and restore the consumed '<'
							arr = "0x00000000".toString().toCharArray();
							for (char c : arr) {
								pushback.add(c);
							}
							if (ch == '<') {
								pushback.add('<');
							}

							Character charVal = (Character) pushback.remove();
							return charVal.charValue();
						} else {
							// push back the tag name and the character read after it
							char[] arr;
							arr = crcBytes.toString().toCharArray();
							for (char c : arr) {
								pushback.add(c);
							}
							pushback.add((char) chNext);
						}
					} else {
						// push back crc tag
						char[] arr;
						arr = crcBytes.toString().toCharArray();
						for (char c : arr) {
							pushback.add(c);
						}

						pushback.add((char) chNext);
					}
				} else {
					// push back crc tag
					char[] arr;
					arr = crcBytes.toString().toCharArray();
					for (char c : arr) {
						pushback.add(c);
					}

					pushback.add((char) chNext);
				}

			} else {
				// push back read pattern
				pushback.add((char) chNext);
			}
		}

		return chFirst;
	}
}
