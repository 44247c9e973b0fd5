/*
 * Declares paired operations for the macro table bytes. Standard inputs are both generated and
 * parsed back from bytes, user module bytes are both set and read, and user module data together
 * with position data is parsed into TableBlock2 objects against a BlockWorkspace. Further methods
 * report the timer and status counts used by macro blocks and the lengths of the element id and
 * user module sections.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * This interface manages the table related configuration data for a PNOZmulti
 * system.
 *
 */
public interface MacroTableConfiguration {

	/**
	 * Upper limit of 2048 for the whole macro table, which implementations can check the generated
	 * sections against.
	 */
	int MAX_SIZE_TOTAL_MACRO_TABLE = 2048;
	byte MACRO_LIMIT_A = (byte) 0x2C;
	byte[] MACRO_DEFAULT_BYTES_B = { (byte) 0xFF, (byte) 0xFF };
	byte[] MACRO_DEFAULT_BYTES_C = { (byte) 0x01, (byte) 0x01 };
	byte MACRO_FLAG_D = (byte) 0x00;
	byte[] MACRO_DEFAULT_BYTES_E = { 0x00, 0x00 };
	byte MACRO_FLAG_F = (byte) 0x04;

	byte MACRO_FLAG_G = 0x06;
	byte MACRO_FLAG_H = 0x00;
	byte MACRO_FLAG_I = 0x02;
	byte MACRO_FLAG_J = 0x02;
	byte MACRO_FLAG_K = 0x06;
	byte MACRO_FLAG_L = 0x08;
	byte MACRO_FLAG_M = 0x28;
	
	byte[] generateStandardInputBytes();

	int getTotalTimerCountForMacroBlocks();

	int getTotalStatusCountForMacroBlocks();

	byte[] generateSafeByteStreamForMacroDefinition(MacroDefinition macroDefinition);

	byte[] getUserModulesByteStream();

	/**
	 * Takes two parallel inputs, the module bytes and their position bytes, and needs the
	 * workspace to build the returned blocks.
	 */
	List<TableBlock2> parseUserModulesAndPositionByteStream(byte[] userModulesData, byte[] userModulesPositionData,
			BlockWorkspace blockWorkspace);

	void setStandardInputs(List<Byte> standardInputs);

	byte[] generateByteStreamForMacroRealBlockPositions(MacroDefinition selectedMacroDefinition,
			BlockWorkspace blockWorkspace);

	void setUserModulesByteStream(byte[] userModulesData);

	List<Byte> parseStandardInputBytes(byte[] standardInputBytes);

	int getLengthOfElementIdData();

	int getLengthOfUserModulesData();

}
