/*
 * Describes a single base module version: it always returns ProjectVersion85Converter information
 * and the MM0PTBaseDefinition module. It builds LoopOutputIOBase hardware managers, here with
 * twelve config streams including switch-point and network ones. Upgrade preparation does nothing
 * and downgrade preparation only adjusts the fieldbus IO count.
 * removeBaseModuleIntegratedLinkDataOnDowngrade cuts the block number section out of serialized
 * file bytes and shifts the header pointers that follow it.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion85Converter;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.LoopOutputIOBase;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MM0PTBaseDefinition;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class BaseModuleTableV85 extends ProjectBinaryFile2 {

	private static final long serialVersionUID = -5162667780212024460L;

	public BaseModuleTableV85(byte[] bytes, final int baseModuleVersion) {
		super(bytes, baseModuleVersion);
	}

	public BaseModuleTableV85(final int baseModuleVersion) {
		super(baseModuleVersion);
	}	

	@Override
	protected HardwareConfigManager createHardwareModuleManager(final byte[] scsConfigBytes, final byte[] estConfigBytes,
                                                                final byte[] hscConfigBytes, final byte[] analogOutputConfigBytes, final byte[][] extendedFunctionParameterBytes,
                                                                final byte[] piNozzleConfigByteStream, final byte[] ethernetConfigByteStream, final byte[] fieldBusConfigByteStream,
                                                                final byte[] remanentMemoryConfigByteStream, final byte[] opModeConfigByteStream, final byte[] switchPointConfigByteStream,
                                                                final byte[] networkConfigByteStream) {
		return new LoopOutputIOBase(this, scsConfigBytes, estConfigBytes, hscConfigBytes, analogOutputConfigBytes, extendedFunctionParameterBytes,
                                    piNozzleConfigByteStream, ethernetConfigByteStream, fieldBusConfigByteStream, remanentMemoryConfigByteStream,
                                    opModeConfigByteStream, switchPointConfigByteStream, networkConfigByteStream);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		return new LoopOutputIOBase(this);
	}

	@Override
	protected void setupVersionAndTextConverter() {
		baseModuleVersionInformation = ProjectVersion85Converter.getInstance();
		textConverter = createTextConverter();
	}
	

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		return MM0PTBaseDefinition.getInstance();
	}

	@Override
	public boolean isMM0P_T_BaseModule() {
		return BaseModuleType.MM0P_T_BASE_TYPE == getBaseModuleVersionType();
	}

	/**
	 * Empty and without a super call, so no upgrade preparation runs for this table.
	 */
	@Override
	protected void prepareForUpgrade() {
	}

	@Override
	protected void prepareForDowngrade() {
		// The fieldbus IO count is set to 128 only for base module version 85; otherwise nothing
		// changes.
		if (getBaseModuleVersionInt() == 85) {
			setNumberOfFieldbusIOs(128);
		}
	}

	@Override
	public byte[] removeBaseModuleIntegratedLinkDataOnDowngrade(final byte[] pvisFileData) {
		// Precondition: the block number pointer at offset 9 is in use, and the two-byte length
		// plus its area lie within pvisFileData. The result is a new array; the input is only
		// read.
		int blockNumberPtr = 9; // absolute position of block number pointer
		int blockNumberPtrValue = ByteStreamUtils.bytesToUnsignedShort(pvisFileData[blockNumberPtr], pvisFileData[blockNumberPtr + 1]);
		int blockNumberPtrLength = ByteStreamUtils.bytesToUnsignedShort(pvisFileData[blockNumberPtrValue], pvisFileData[blockNumberPtrValue + 1]);

		int dataStartInd_int = 0;
		int dataEndInd_int = 0;
		int fullLength_int = pvisFileData.length;

		// compute beginning and end of the block number area that is being dropped
		dataStartInd_int = blockNumberPtrValue; // beginning of block number area
		// Example: pointer value 100 and length 30 give start 100 and end 100 + 2 + 30 - 1 = 131,
		// so 32 bytes are removed and the new array is 32 bytes shorter.
		dataEndInd_int = dataStartInd_int + 2 + blockNumberPtrLength - 1; // end of block number area (+2 for length of area field itself)
		int dataToRemoveLength_int = dataEndInd_int - dataStartInd_int + 1;
		int newFullLength_int = fullLength_int - dataToRemoveLength_int;

		byte[] newPvisFileData = new byte[newFullLength_int];
		// copy data but drop data section
		int i;
		for (i = 0; i < dataStartInd_int; i++) {
			newPvisFileData[i] = pvisFileData[i];
		}
		// mark the block number pointer as unused (0xffff)
		newPvisFileData[blockNumberPtr] = (byte) 0xff;
		newPvisFileData[blockNumberPtr + 1] = (byte) 0xff;
		// i carries on from dataStartInd_int, so every byte after the area moves left by the
		// removed length.
		for (int j = dataEndInd_int + 1; j < fullLength_int; j++) {
			newPvisFileData[i] = pvisFileData[j];
			i++;
		}

		int offset = 0;
		int topLevelTableEntries = 5;
		offset = blockNumberPtr + 2; // first pointer after the block number pointer
		ByteArray2Wrapper tmpByteArray2Wrapper;
		// shift the pointers of the following sections by the removed length
		for (int entry = topLevelTableEntries; entry < pvisFileData[0]; entry++) {
			int presentEntry = ByteStreamUtils.bytesToUnsignedShort(newPvisFileData[offset], newPvisFileData[offset + 1]);
			// Unused pointers stay 0xffff; used ones drop by the removed length, as their sections
			// are taken to lie after the removed area.
			if (presentEntry != 0xffff) {
				presentEntry = presentEntry - dataToRemoveLength_int;
				tmpByteArray2Wrapper = ByteArray2Pool.getNewFreeBytes();
				// The pooled two-byte buffer only carries the encoded value; its two bytes are
				// copied into the pointer slot.
				ByteStreamUtils.writeShort(presentEntry, tmpByteArray2Wrapper._bytes);
				newPvisFileData[offset] = tmpByteArray2Wrapper._bytes[0];
				newPvisFileData[offset + 1] = tmpByteArray2Wrapper._bytes[1];
			}
			offset += 2;
		}

		return newPvisFileData;
	}

}
