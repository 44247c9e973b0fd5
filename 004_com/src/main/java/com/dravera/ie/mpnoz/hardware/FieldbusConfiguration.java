/*
 * Declares the fieldbus IO configuration contract: constants that fix the header, table offsets,
 * lengths and mode bytes of the fieldbus byte streams, and methods that read, add, move and remove
 * fieldbus inputs and outputs. It also tracks FieldbusCopyBlock2 output blocks against a
 * BlockWorkspace and builds the safe and non-safe extended byte streams sent to hardware. Module
 * storage comes from the extended ModuleConfigurationStore.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;

import java.util.List;

/**
 * Interface definition for a fieldbus IO configuration.
 */
public interface FieldbusConfiguration extends ModuleConfigurationStore
{

	byte DEFAULT_OUTPUT_MODE = 0x00;
	int FIRST_INPUT_INDEX = 25;
	byte FIELDBUS_FLAG_OFFSET = 0x40;
	int MAX_NUM_OF_IOS_PER_RHS_EXPANSION_MODULE = 16;
	byte FIELDBUS_ZERO_MODE = 0x00;
	byte FIELDBUS_ONE_MODE = 0x01;
	byte FIELDBUS_MODE_TWO_ALT = 0x02;
	int NUM_BYTES_ALLOCATED = 24;  //number of bytes reserved in the fieldbus IO table for just the outputs
	int NUM_BYTES_IN_FIELDBUS_OUTPUT = 49;
	int LENGTH_EXTENDED_VIRTUAL_IOS_BS = 220;
	/**
	 * Evaluates to 214, six bytes short of the 220-byte extended stream length.
	 */
	int LENGTH_EXCLUDING_CRC_FBUS_BYTES = LENGTH_EXTENDED_VIRTUAL_IOS_BS - 6;
	int NUM_EXTENDED_IOS = 104;
	int NUM_HEADER_BYTES = 10;
	byte[] HEADER_MARKER_BYTES = { 'F', 'B', 'U', 'S' };
	byte FIELDBUS_MODE_FOUR = 0x04;
	byte FIELDBUS_MODE_SIX = 0x06;
	byte FIELDBUS_MODE_EIGHT = 0x08;
	byte FIELDBUS_MODE_TWO = 0x02;
	byte FIELDBUS_MODE_TWENTY_FOUR = 0x18;
	/**
	 * Extended outputs begin right after the 10 header bytes, and 10 plus 104 extended IOs gives
	 * the input offset 114. Then 114 plus 104 gives 218, which leaves two bytes before the
	 * 220-byte length.
	 */
	int OFFSET_TO_FIRST_EXTENDED_OUTPUT = 10;
	int OFFSET_TO_FIRST_EXTENDED_INPUT = 114;
	int OFFSET_TO_END_TABLE_BYTES = 218;
	byte[] FIELDBUS_DEFAULT_BYTES = { 0x01, 0x01 };
	byte FIELDBUS_ZERO_FLAG = 0x00;
	/**
	 * Equals the 24 allocated output bytes plus the 104 extended IOs; 256 is twice this count, and
	 * inputs begin at index 128 in the combined stream.
	 */
	int NUM_FIELDBUS_IOS_INCLUDING_EXTENDED_IOS = 128;
	int SIZE_OF_CONFIG_DATA_WITH_ALL_FIELDBUS_IOS_ONLY = 256;
	int FIRST_INPUT_INDEX_IN_COMBINED_BYTESTREAM = 128;
	/**
	 * As signed Java bytes, 0xE0 reads as -32 and 0xE1 as -31.
	 */
	byte FIELDBUS_NEG_THIRTY_TWO = (byte) 0xE0;
	/**
	 * Holds the same value as FIELDBUS_NEG_THIRTY_TWO, just as FIELDBUS_MODE_TWO_ALT and
	 * FIELDBUS_MODE_EIGHT_ALT do for their pairs, so a byte comparison cannot tell such a pair
	 * apart.
	 */
	byte FIELDBUS_NEG_THIRTY_TWO_ALT = (byte) 0xE0;
	byte FIELDBUS_NEG_THIRTY_ONE = (byte) 0xE1;
	byte[] OUTPUT_MARKER_BYTES = { 'V', 'O', 'U', 'T' };
	byte FIELDBUS_MODE_THREE = 0x03;
	byte FIELDBUS_MODE_EIGHT_ALT = 0x08;


	String getFieldbusOutput(int outputNumber);

	boolean isFieldbusOutputFlagInConfigByteStream(byte[] fblist);

	void setOutputIndex(int moduleNumber, byte mode, byte flag);

    void setInputIndex(int moduleNumber, byte input, byte flag);

	/**
	 * Overload without the flag byte that the three-argument setInputIndex takes.
	 */
	void setInputIndex(int moduleNumber, byte mode);

	int getDefaultNumberOfBytes();

	boolean canDropAnotherOutputFieldbusModule();

	boolean canPasteAnotherFieldbusOutput(int i);

	String getFieldbusInput(int inputNumber);

	byte[] getFieldbusModuleOutputsUserTextBS();

	List<String> getFieldbusInputs();

	int getNumFieldbusInputs();

	List<String> getAllFieldbusOutputs();

	List<String> getAvailableFieldbusOutputs();

	List<String> getUsedFieldbusOutputs();

	boolean isFieldbusOutputTemp(String property);

	void removeFieldbusOutputBlock(FieldbusCopyBlock2 windowBlock);

	void resetFieldbusFlagValue(byte oldFlagValue, byte newFlagValue);

	void updateFieldbusOutput(FieldbusCopyBlock2 updatedFieldbusBlock, FieldbusCopyBlock2 previousFieldbusBlock);

	boolean verifyFieldbusOutputBlocksMatchByteStream(List<FieldbusCopyBlock2> copyFieldbusBlocks);

	int getNumberOfIOs();

	byte[] createSafeFieldbusIOByteStreamForHardware();

	byte[] createNonSafeExtendedIOByteStreamForHardware();

	int getStartOfInputIndex();

	void setNumberOfIOs(int numInputs);

	List<String> getExtendedFieldbusInputs();

	List<String> getExtendedFieldbusOutputs();

	byte[] getStandardInputAtConnectionIndex(int connectionIndex);

	void addConnectionToFieldbusOutputsMap(int configurationIndex, byte address, byte flag);

	byte[] getConnectionDataAtConfigurationIndex(int configurationIndex);

	void removeOutputConnection(int oldConnectionIndex);

	void updateFieldbusOutputNumber(int i, int newFieldbusOutput, boolean useSingleBitMode);

	/**
	 * Finds the connection by address and flag value instead of by the connection index that the
	 * other removeOutputConnection overload takes.
	 */
	void removeOutputConnection(byte address, byte flagValue);

	/**
	 * Unlike the parameterless create methods, this takes a module index and an existing byte
	 * stream as inputs.
	 */
	byte[] getNonSafeExtendedIOByteStreamForHardware(int badModuleIndex, byte[] dtByteStream);

	byte[] getSafeFieldbusIOByteStreamForHardware(int badModuleIndex, byte[] dtByteStream);

	void updateFieldbusConfigurationAfterMove(byte positionToAddModuleIn, byte positionModuleRemoved, boolean preventRemove);

	void updateFieldbusConfigurationAfterRemove(byte relativePosition);

	void setupXYAndUserText(byte[] userTextInputBS);

	List<FieldbusCopyBlock2> getFieldbusOutputBlocks();

	boolean addCopyModuleFieldbusOutputElement(FieldbusCopyBlock2 newFieldbusCopyModule);

	void updateTempFieldbusOutputElementIfNecessary(String property);

	FieldbusCopyBlock2 getFieldOutputBlockByXY(int x, int y);

	FieldbusCopyBlock2 getFieldOutputBlockByOutputValue(int nIndex, boolean rhsInstalled);

	void setBlockManagerToFieldbusOutputElementList(BlockWorkspace blockManager);

	boolean isFieldbusOutputTempOnSetup(String property);

}
