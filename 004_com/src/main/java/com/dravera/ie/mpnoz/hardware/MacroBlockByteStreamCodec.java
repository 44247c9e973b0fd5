package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks.MacroDefinition;

/**
 * Interface that will hold the utility methods for generating and parsing the
 * the byte stream for the macro data byte stream portion of the configuration
 * data of MultiNet as well as the byte stream to indicate the use of the
 * individual macro.
 * 
 */
public interface MacroBlockByteStreamCodec {

	byte MACRO_CONSTANT_A = (byte) 0x10;
	/**
	 * A class implementing this interface and MacroTableConfiguration inherits two different
	 * MACRO_DEFAULT_BYTES_B values, so it must qualify the name or the reference will not compile.
	 */
	byte[] MACRO_DEFAULT_BYTES_B = { (byte) 0xFE, (byte) 0xFE };
	byte[] MACRO_DEFAULT_BYTES_C = { (byte) 0xFF, (byte) 0xFF };
	byte[] MACRO_DEFAULT_BYTES_D = { 0x00, 0x00 };

	byte MACRO_FLAG_E = 0x01;
	byte MACRO_FLAG_F = 0x02;
	byte MACRO_FLAG_G = 0x03;

	byte MACRO_FLAG_H = 0x00;
	byte MACRO_FLAG_I = 0x01;

	byte MACRO_FLAG_J = 0x00;
	byte MACRO_FLAG_K = 0x01;

	/**
	 * Parses the bytes of the macro block as provided as a list of bytes in the
	 * argument and stores its data in the given {@link MacroDefinition}.
	 * 
	 */
	void parseMacroConnectorBlockByteStream(byte[] byteStreamForMacroBlock, MacroDefinition macroDefinitionObject);

	/**
	 * Parses the bytes of the macro data block, namely instructions as provided
	 * here as a list of bytes in the argument and stores its step configuration
	 * in the given {@link MacroDefinition}.
	 */
	void parseMacroPropertiesDataByteStream(byte[] instructionsByteStream, MacroDefinition macroDefinitionObject);

	byte[] generateMacroConnectorBlockByteStream(MacroDefinition macroDefinitionObject);

	byte[] generateMacroPropertiesDataByteStream(MacroDefinition macroDefinitionObject, boolean forCustomOutputs);

}
