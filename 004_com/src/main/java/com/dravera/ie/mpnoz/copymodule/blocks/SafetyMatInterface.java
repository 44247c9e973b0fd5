/*
 * Safety-mat interface block derived from SafetyMatBlock, with module ID 0x3424, 4 physical
 * inputs, 3 physical outputs, a reset and no startup test. Its input accessors map logical input
 * indexes onto table stream slots that begin after a header region. Inputs 0 and 1 each take one
 * slot holding only a source, while input 2 takes two consecutive slots holding destination then
 * source. The byte and int accessors follow the same layout, and reads outside the 3 logical
 * inputs return the inherited no-connection arrays.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 *
 * Interace for Safety-Mat
 *
 */
public class SafetyMatInterface extends SafetyMatBlock {

	private static final long serialVersionUID = -2509107093093471168L;
	private static short physicalModuleId = 0x3424;
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 3;
	private static String internalBlockName = "SafetyMatBlockS LHS Interface";

	public SafetyMatInterface(BlockWorkspace man, byte moduleNumber, byte sensitivity, byte switchType, int id,
	        List<String> stringRecources) {
		super(man, moduleNumber, sensitivity, switchType, id, stringRecources);
	}

	public SafetyMatInterface(byte moduleNumber, byte sensitivity, byte switchType, int id,
	        List<String> stringRecources) {
		super(moduleNumber, sensitivity, switchType, id, stringRecources);
	}

	public SafetyMatInterface(BlockWorkspace man, byte[] bytes, byte[] comment) {
		super(man, bytes, comment);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace man, byte[] bytes, byte[] comment) {
		return createGenericSafetyMatBlock(new SafetyMatInterface(man, bytes, comment), man);
	}

	@Override
	public boolean hasReset() {
		return true;
	}

	@Override
	public boolean hasStartupTest() {
		return false;
	}

	@Override
	public int getNumInputs() {
		// One fewer than the physical input size: 4 - 1 = 3 logical inputs, with indexes 0 to 2.
		return getPhysicalInputSize() - 1;
	}

	@Override
	public boolean setByteInput(byte index, byte dst, byte src) {

		// Start of the input slots is 1 plus the inherited addIfFourDigitModuleID plus
		// getNumOutputs() plus 2. Input 0 lands at dataIndex, input 1 at dataIndex+1, and input 2
		// at dataIndex+2 and dataIndex+3.
		int dataIndex = 1 + addIfFourDigitModuleID + getNumOutputs() + 2;

		// Index 2 stores both bytes; other indexes store only src and drop dst. There is no range
		// check here, and the method returns true in every case.
		if (index == 2) {

			setTableByteStreamIndex(dataIndex + index, dst);
			setTableByteStreamIndex(dataIndex + index + 1, src);

		} else {
			setTableByteStreamIndex(dataIndex + index, src);
		}

		return true;
	}

	@Override
	public byte[] getByteInput(byte index) {

		int numInputs = getNumInputs();
		int dataIndex = 1 + addIfFourDigitModuleID + getNumOutputs() + 2;

		// Negative indexes, or indexes of 3 and above, report no connection instead of reading the
		// stream.
		if (index < 0 || index >= numInputs) {
			return NO_CONNECTION_BYTES;
		} else {

			byte[] tmp = new byte[2];

			if (index == 2) {
				tmp[0] = getTableByteStreamIndex(dataIndex + index);
				tmp[1] = getTableByteStreamIndex(dataIndex + index + 1);
			} else {
				// Single-slot inputs have no stored destination, so the first byte is the fixed
				// value 0xF0 and the second is the stored source.
				tmp[0] = (byte) 0xF0;
				tmp[1] = getTableByteStreamIndex(dataIndex + index);
			}

			return tmp;
		}
	}

	@Override
	public boolean setIntInput(byte index, int dst, int src) {
		// Same slot layout as setByteInput, written through the int stream instead of the byte
		// stream.
		int dataIndex = 1 + addIfFourDigitModuleID + getNumOutputs() + 2;

		if (index == 2) {

			setTableIntStreamIndex(dataIndex + index, dst);
			setTableIntStreamIndex(dataIndex + index + 1, src);

		} else {
			setTableIntStreamIndex(dataIndex + index, src);
		}

		return true;
	}

	@Override
	public int[] getIntInput(byte index) {
		int numInputs = getNumInputs();
		int dataIndex = 1 + addIfFourDigitModuleID + getNumOutputs() + 2;

		// Same bounds as getByteInput: only indexes 0 to 2 read the stream.
		if (index < 0 || index >= numInputs) {
			return NO_CONNECTION_INTS;
		} else {
			int[] tmp = new int[2];

			if (index == 2) {
				tmp[0] = getTableIntStreamIndex(dataIndex + index);
				tmp[1] = getTableIntStreamIndex(dataIndex + index + 1);
			} else {
				// Because of the cast, the first element is the byte 0xF0 widened to int, which is
				// -16.
				tmp[0] = (byte) 0xF0;
				tmp[1] = getTableIntStreamIndex(dataIndex + index);
			}

			return tmp;
		}
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.INTERFACE;
	}
}
