/*
 * Specializes LoopProgramTable, replacing several feature checks with fixed answers or with
 * answers that depend on the hardware module family and base module version. Most behavior is
 * inherited. The overrides consult the table manager and its HardwareConfigManager for these
 * checks. They also build the combined array of IO module entries that
 * getActiveBlocksFromArrayOfIOs turns into active blocks, and copy diagnostic module ids from the
 * hardware onto copy-module input blocks that lack one.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;

public class MbxProgramTable extends LoopProgramTable {

	private static final long serialVersionUID = 3922336871055664174L;

	public MbxProgramTable(ProgramTableManager programTableManager) {
		super(programTableManager);
	}
	
	public MbxProgramTable(ProgramTableManager programTableManager,
			byte[] tableLengthCodeBytes, byte[] programTableNameByteStream,
			byte[] programTableCommentByteStream, 
			byte[] blockInterValSettingsByteStream, byte[] pageSettingsAndConfigBlocks, byte[] calibrationSettingsBytes, byte[] groundConnectorConfigurations,
			byte[] moduleReplacementSettingBytes, byte[] modulesWithStatusByteStream, byte[] enableODsByteStream, byte[] signalIncializationListByteStream, byte[] blockNumberCodeBytes,
			byte[] pageNumbersAndLimits, byte[] activeBlockListByteStream, byte[] connectorListByteStream, byte[] connectorPositionByteStream,
			byte[] connectorWarningListByteStream, 
			byte[] singleInputTriggerTypesByteStream, byte[] linkModuleLinkedOrUnlinkedByteStream, byte[] linkModuleListByteStream, 
			byte[] blockNameListByteStream, byte[] roomListByteStream, byte[] blockCommentListByteStream, byte[] blockButtonStateByteStream,
			byte[] macroPropertiesDataByteStream, byte[] diagnosticStatusByteStream,
			byte[] extendedDiagnosticsModuleListByteStream, byte[] extendedDiagnosticsDataBlockPositionsByteStream,
			byte[] tableExtensionByteStream1, byte[] tableExtensionByteStream2, byte[] tableExtensionByteStream3,
			byte[] blockIDAndPositionByteStream) {
		
		// Every stream is forwarded unchanged. blockButtonStateByteStream lands in the slot the
		// parent constructor calls linkableBlockSynchronizationListByteStream, and
		// blockIDAndPositionByteStream is parsed by the parent after its own super call.
		super(programTableManager, tableLengthCodeBytes, programTableNameByteStream, programTableCommentByteStream, blockInterValSettingsByteStream,
				pageSettingsAndConfigBlocks, calibrationSettingsBytes, groundConnectorConfigurations, moduleReplacementSettingBytes, modulesWithStatusByteStream,
				enableODsByteStream, signalIncializationListByteStream, blockNumberCodeBytes, pageNumbersAndLimits, activeBlockListByteStream,
				connectorListByteStream, connectorPositionByteStream, connectorWarningListByteStream, singleInputTriggerTypesByteStream,
				linkModuleLinkedOrUnlinkedByteStream, linkModuleListByteStream, 
				blockNameListByteStream, roomListByteStream, blockCommentListByteStream, blockButtonStateByteStream,
				macroPropertiesDataByteStream, diagnosticStatusByteStream,
				extendedDiagnosticsModuleListByteStream, extendedDiagnosticsDataBlockPositionsByteStream,
				tableExtensionByteStream1, tableExtensionByteStream2, tableExtensionByteStream3,
				blockIDAndPositionByteStream);
	}
	
	@Override
	public boolean canDropNewLogicNegatedBlock(boolean[] negations_ABCDQ_InOrder, boolean isExternalNegTypeREAL) {
		// Negated logic blocks are always allowed, whatever negations or type are passed.
		return true;
	}
	
	@Override
	protected boolean checkFieldbusOutputConsistency() {
		boolean fieldbusOMForProgramSet = this.getTableManager().is_mBXBaseModuleFamily();
		// When the table manager reports the mBX base module family, the parent's fieldbus output
		// check is skipped entirely.
		if (fieldbusOMForProgramSet) {
			return true;
		} else {
			return super.checkFieldbusOutputConsistency();
		}
	}
	
	@Override
	public List<ActiveBlock> getActiveBlocksAndIOListForIOs(
			byte[] muitedCodes, int muitedCodesLength,
			byte[][] unmutedSafefficationModuleST1CodesWithIDs,
			byte[][] unmutedInputFunctionsCodesWithIDs,
			byte[][] unmutedSafeCommunicationCodesWithIDs,
			byte[][] unmutedSafePZSCodesWithIDs,
			byte[][] unmutedSafeOPModuleCodesWithIDs,
			List<byte[]> muitedAnalogInput,
			List<byte[]> muitedTestPulseInputCodesWithIDs,
			List<byte[]> muitedCustomSafeCodesWithIDs,
			byte[][] unmutedNonSafeInputFunctionsCodesWithIDs,
			byte[][] nonSafeOPModuleCodesWithIDs
											) {
		
		// Builds one array of two-byte entries. Each muted code becomes {0xF0, code}, followed by
		// the unmuted ST1, input function, safe communication and PZS entries in that order, and
		// null arrays are skipped. The array is sized from those same sources, so pos ends at its
		// length; for example, 2 muted codes and 3 ST1 entries give 5 rows and pos 5. muitedCodes
		// must hold at least muitedCodesLength bytes.
		int totalModulesLength = muitedCodesLength;
		
		
		if(unmutedSafefficationModuleST1CodesWithIDs != null) {
			totalModulesLength += unmutedSafefficationModuleST1CodesWithIDs.length;
		}
		if(unmutedInputFunctionsCodesWithIDs != null) {
			totalModulesLength += unmutedInputFunctionsCodesWithIDs.length;
		}
		
		if(unmutedSafeCommunicationCodesWithIDs != null) {
			totalModulesLength += unmutedSafeCommunicationCodesWithIDs.length;
		}
		
		if(unmutedSafePZSCodesWithIDs != null) {
			totalModulesLength += unmutedSafePZSCodesWithIDs.length;
		}
		
		// The two-byte rows created here are replaced by reference for appended entries, so those
		// entries keep whatever length the caller gave them.
		byte[][] tmpUnmutedModules = new byte[totalModulesLength][2];
		
		int moduleBlockID = 0xF0;
		int pos = 0;
		for(int i = 0; i < muitedCodesLength; i++) {
			tmpUnmutedModules[pos++] = new byte[]{(byte)moduleBlockID, muitedCodes[i]};
		}
		
		if(unmutedSafefficationModuleST1CodesWithIDs != null) {
			for(byte[] ioNumAndModuleCode : unmutedSafefficationModuleST1CodesWithIDs) {
				tmpUnmutedModules[pos++] = ioNumAndModuleCode;
			}
		}
		
		if(unmutedInputFunctionsCodesWithIDs != null) {
			for(byte[] ioNumAndModuleCode : unmutedInputFunctionsCodesWithIDs) {
				tmpUnmutedModules[pos++] = ioNumAndModuleCode;
			}
		}
		
		if(unmutedSafeCommunicationCodesWithIDs != null) {
			for(byte[] ioNumAndModuleCode : unmutedSafeCommunicationCodesWithIDs) {
				tmpUnmutedModules[pos++] = ioNumAndModuleCode;
			}
		}
		
		if(unmutedSafePZSCodesWithIDs != null) {
			for(byte[] ioNumAndModuleCode : unmutedSafePZSCodesWithIDs) {
				tmpUnmutedModules[pos++] = ioNumAndModuleCode;
			}
		}
		
		return this.getActiveBlocksFromArrayOfIOs(tmpUnmutedModules, pos);
	}
	
	@Override
	public boolean areDiagnosticPointBlocksSupported() {
		// Diagnostic point blocks are always supported for this table type.
		return true;
	}
	
	@Override
	public boolean updateElementIDsForMBXInputCopyModules() {
		boolean dirty = false;
		HardwareConfigManager hardwareModuleManager = this.getTableManager().getHardwareModuleManager();
		// Acts only when the hardware manager reports the mB0 base module family. The method
		// returns true in every case, whether or not any id changed.
		if(hardwareModuleManager.is_mB0BaseModuleFamily()) {
			List<TableBlock2> mbxInputCopyModulesList =  this.getModulesWithStatus();
			
			byte[] miteHWBaseModuleIDsByteStream = hardwareModuleManager.getBaseModuleDiagnosticIDsByteStream();
			
			// NO NEED TO TEST THE DIAGNOSTIC IDS IF THE NUMBER OF CODES BETWEEN
			// THIS TABLE IN THE IDE AND THE HARDWARE TABLE ARE NOT THE SAME.
			if(mbxInputCopyModulesList.size() == miteHWBaseModuleIDsByteStream.length-1) {
				// Index i of the module list pairs with byte i of the hardware stream. For
				// example, 3 modules require 4 bytes, and the last byte is never read.
				for(int i = 0; i < mbxInputCopyModulesList.size(); i++) {
					TableBlock2 tableBlock = mbxInputCopyModulesList.get(i);
					// Only copy-module input blocks that still have id 0 are filled, and a
					// hardware value of 0 is not copied, so an existing id is never overwritten.
					if(tableBlock.getDiagnosticModuleID() ==0 && tableBlock.getBlockType() == SafetyBlockType.COPY_MODULE_INPUT_BLOCK) {
						if(miteHWBaseModuleIDsByteStream[i] != 0) {
							dirty = true;
							tableBlock.setDiagnosticModuleID(miteHWBaseModuleIDsByteStream[i]);
						}
					}
				}
				if(dirty) {
					// When any id changed, the table's diagnostic status stream is handed to the
					// hardware manager as its modules-with-status stream.
					this.getTableManager().getHardwareModuleManager().setModulesWithStatusByteStream(this.getDiagnosticStatusByteStream());
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean areInterfaceModulesSupported() {
		if(this.getTableManager().getHardwareModuleManager().is_mBXBaseModuleFamily()) {
			// For the mBX family, interface modules require a base module version of 0x62 or
			// higher for this table, so 0x61 gives false. Other families defer to the parent.
			if(this.getTableManager().getBaseModuleVersionForThisTable() >= 0x62) {
				return true;
			}
			return false;
		}
		
		return super.areInterfaceModulesSupported();
	}
	
}
