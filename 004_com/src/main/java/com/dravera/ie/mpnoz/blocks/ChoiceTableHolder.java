/*
 * Produces the choice table bytestream, optionally truncated, or raw, with its CRC, clearing and
 * diagnostic bit setters.
 */
package com.dravera.ie.mpnoz.blocks;

public interface ChoiceTableHolder {
	byte[] getChoiceTableByteStream(boolean truncate);

	int getChoiceTableCRC();

	void setDiagnosticPointBitForFlag(byte operand);

	void setDiagnosticWordBitForId(byte operand, short moduleId);

	void clearChoiceTableBytes();

	byte[] getRawChoiceTableByteStream();
}
