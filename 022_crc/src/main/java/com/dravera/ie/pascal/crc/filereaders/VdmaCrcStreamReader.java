package com.dravera.ie.pascal.crc.filereaders;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * Reads a VDMA file with the value of the Crc32 attribute replaced by zeros.
 */
public class VdmaCrcStreamReader extends DataInputStream {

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
	public VdmaCrcStreamReader(InputStream in) {
		super(in);
	}

	/**
	 * Replaces the quoted Crc32 value with 0x00000000; e.g. Crc32="0xABCD1234" reads as
	 * Crc32="0x00000000".
	 */
	public int read() throws IOException {
		if (!pushback.isEmpty()) {
			Character charVal = (Character) pushback.remove();
			return charVal.charValue();
		}

		int chFirst = super.read();
		StringBuffer crcBytes = new StringBuffer();

		// Matches any c or C, so every such byte starts a lookahead even outside the attribute.
		if (Character.toLowerCase(chFirst) == 'c') {
			// R
			int chNext = super.read();

			if (Character.toLowerCase(chNext) == 'r') {
				// C
				crcBytes.append((char) chNext);

				chNext = super.read();

				if (Character.toLowerCase(chNext) == 'c') {
					// 3
					crcBytes.append((char) chNext);

					chNext = super.read();

					// toLowerCase does not change digits; it is an exact match on '3' and '2'.
					if (Character.toLowerCase(chNext) == '3') {
						// 2
						crcBytes.append((char) chNext);

						chNext = super.read();

						if (Character.toLowerCase(chNext) == '2') {
							// =
							crcBytes.append((char) chNext);

							chNext = super.read();

							if (chNext == '=') {
								// "
								crcBytes.append((char) chNext);

								chNext = super.read();

								if (chNext == '\"') {
									crcBytes.append((char) chNext);
									int ch;
									StringBuffer buff = new StringBuffer();
									// Skips to the closing quote or to the end of the stream.
									while ((ch = super.read()) != '\"' && ch != -1) {
										buff.append((char) ch);
									}

									// store first c into push back stream
									pushback.add((char) chFirst);
									// if reached here, CRC attribute is found

									// push back crc attribute name
									char[] arr;
									arr = crcBytes.toString().toCharArray();
									for (char c : arr) {
										pushback.add(c);
									}

									// replace the crc value with zeros and restore the closing quote
									arr = "0x00000000".toString().toCharArray();
									for (char c : arr) {
										pushback.add(c);
									}
									pushback.add('\"');

									Character charVal = (Character) pushback
											.remove();
									return charVal.charValue();
								} else {
									// push back crc tag and the character read after '='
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
