/*
 * Writes diagnostic point data to a byte array and parses it back from one.
 */
package com.dravera.ie.mpnoz.blocks;

public interface DiagnosticPointSerializer {
	byte[] generateDiagnosticPointDataByteStream();

	void parseDiagnosticPointDataByteStream(byte[] data);
}
