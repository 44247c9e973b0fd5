/*
 * Specializes the family-aware block table for the mm0 family, answering link-module, negation and
 * safe-flag questions from the table manager and the hardware configuration. The constructor hands
 * all streams to the superclass unchanged.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.IntegratedLinkBaseModule;

/**
 * all of the blocks, connectors and links and sheets defined 
 * for this program for the mm0 family
 *
 */
public class Mm0ProgramTable extends FamilyAwareBlockTable {

	private static final long serialVersionUID = 8814513548783131129L;

	public Mm0ProgramTable(ProgramTableManager programTableManager) {
		super(programTableManager);
	}
	
	public Mm0ProgramTable(ProgramTableManager programTableManager,
			byte[] tableLengthCodeBytes, byte[] programTableNameByteStream,
			byte[] programTableCommentByteStream, byte[] blockInterValSettingsByteStream,
			byte[] pageSettingsAndBlockSetting, byte[] calibrationSettingsByteStream, byte[] groundconnectorConfigurations,
			byte[] moduleReplacementSettingBytes, byte[] modulesWithStatusByteStream, byte[] enableODsByteStream,
			byte[] signalInitializationByteStream, byte[] blockNumberCodeBytes,  byte[] pageNumbersAndLimits, 
			byte[] blockPositionsAndTypesForActiveBlocks, byte[] connectorListByteStream,
			byte[] connectorPositionByteStream, byte[] connectorWarningListByteStream, byte[] diagnosticInputTriggerTypeByteStream,
			byte[] linkModuleLinkedByteStream, byte[] linkModuleListByteStream, byte[] blockNameByteStream, byte[] roomListByteStream,
			byte[] blockCommentByteStream, byte[] blockButtonStateByteStream, byte[] macroPropertiesDataByteStream, 
			byte[] diagnosticStatusByteStream, byte[] tableExtensionByteStream) {
		
		super(programTableManager, tableLengthCodeBytes, programTableNameByteStream, programTableCommentByteStream,
				blockInterValSettingsByteStream, pageSettingsAndBlockSetting, calibrationSettingsByteStream, groundconnectorConfigurations, 
				moduleReplacementSettingBytes, modulesWithStatusByteStream, enableODsByteStream, signalInitializationByteStream,
				blockNumberCodeBytes, pageNumbersAndLimits, blockPositionsAndTypesForActiveBlocks,
				connectorListByteStream, connectorPositionByteStream, connectorWarningListByteStream, 
				diagnosticInputTriggerTypeByteStream, linkModuleLinkedByteStream, linkModuleListByteStream, blockNameByteStream, 
				roomListByteStream, blockCommentByteStream, blockButtonStateByteStream, macroPropertiesDataByteStream, 
				diagnosticStatusByteStream, tableExtensionByteStream);
	}
	
	@Override
	public int getLinkModuleCableLength(byte linkModulePosition) {
		// An integrated link position takes its cable length from the base module's configuration
		// data; any other position uses the superclass lookup.
		HardwareConfigManager hardwareModuleManager = this.getTableManager().getHardwareModuleManager();
		
		return IntegratedLinkBaseModule.isIntegratedLinkPosition(linkModulePosition) ?
				hardwareModuleManager.getBaseModuleConfigurationDataManager().getCableLength() :
			super.getLinkModuleCableLength(linkModulePosition);
	}
	
	@Override
	public boolean areLinkModulesSupported() {
		// Link modules are off for the MM0P base family and on otherwise.
		return !(this.getTableManager().isMM0PBaseModuleFamily());
	}
	
	@Override
	public boolean canDropNewLogicNegatedBlock(boolean[] negations_ABCDQ_InOrder, boolean isExternalNegTypeREAL) {
		// A null flag array always refuses the block.
		if(negations_ABCDQ_InOrder == null) {
			return false;
		}
		
		// Requires manager support first; then a REAL external negation type, or any single
		// negated pin among A, B, C, D and Q, allows the block.
		if(this.getTableManager().isNewLogicBlkWithNegationSupported()) {
			if(isExternalNegTypeREAL) {
				return true;
			}
			for(boolean negated : negations_ABCDQ_InOrder) {
				if(negated) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean willSafeFlagsBeExceededConvertingRealToGUINegationBlocks() {
		// Starts from the safe flags already used by flag connectors and adds one for each negated
		// input or output pin of AND/OR blocks with REAL negation. For example, 3 used flags plus
		// an AND with two negated inputs and a negated output gives 6.
		int numSafeFlagsUsedForRealNegations = this.getUsedFSFlagConnectorCount();
		
		int numInputsAB;
		int numOuputs;
		byte pin;
		for(TableBlock2 block : this._blocks) {
			// Skips every block except AND and OR blocks whose negation type is REAL.
			if((block.getBlockType() != SafetyBlockType.AND && block.getBlockType() != SafetyBlockType.OR) || block.getNegationType() != ElementVisibility.REAL) {
				// only interested in real negation new logic blocks
				continue;
			}
			
			//NUMBER OF INPUTS
			numInputsAB = block.getNumInputs();
			for(pin = 0; pin < numInputsAB; pin++) {
				if(block.isInputNegated(pin)) {
					numSafeFlagsUsedForRealNegations++;
				}
			}
			// OUTPUT
			numOuputs = block.getNumOutputs();
			for(pin = 0; pin < numOuputs; pin++) {
				if(block.isOutputNegated(pin)) {
					numSafeFlagsUsedForRealNegations++;
				}
			}
		}
			
		// Counts only as exceeded when strictly above the maximum; a total equal to the maximum
		// returns false.
		return (numSafeFlagsUsedForRealNegations > this.getTableManager().getMaxNumOfFSFlags());
	}
}
