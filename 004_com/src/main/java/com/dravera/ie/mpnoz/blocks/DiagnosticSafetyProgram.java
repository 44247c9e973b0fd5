package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import java.util.ArrayList;
import java.util.List;

/**
 * Diagnostic safety program: creates the diagnostic point block manager and keeps the
 * diagnostic word blocks of speed monitors consistent.
 */
public class DiagnosticSafetyProgram extends DiagnosticBlockManager {
	private static final long serialVersionUID = -1813754996335030680L;
	/**
	 * The total number of unique diagnostic point blocks can only be 253 (0xfd)
	 */
	public static final int MAX_DIAGNOSTIC_POINT_IDS = 0xfd;

	public DiagnosticSafetyProgram(ProgramTableManager tableManager){
		super(tableManager);
	}

	public DiagnosticSafetyProgram(ProgramTableManager tableManager, byte[] fingerprint, byte[] encryption, 
			byte[] issueNumber, byte[] projectID, byte[] accessGroups, byte[] netIPAddress, byte[] netEthMAC, 
			byte[] authGroupList, byte[] authGroupCode, byte[] readProtection, byte[] diagnosticPointDefinitions,
			byte[] userDefinedBlockTemplates, byte[] userDefinedBlockNames ,byte[] quantityOfDiagnosticPointDefinitions, 
			byte[] diagnosticPointDefinitionAssignment, byte[] numberOfBlocksPerDiagnosticPointDefinition, 
			byte[] diagnosticWordList, byte[] collectivePVISAddressList, byte[] motionControlData,
			byte[] motionControlAxisData, byte[] speedMonitorDeviceTypes, byte[] speedMonitorDiagnosticData){
		super(tableManager, fingerprint, encryption, issueNumber, projectID, accessGroups, 
				netIPAddress, netEthMAC, authGroupList, authGroupCode, readProtection, diagnosticPointDefinitions,
				userDefinedBlockTemplates, userDefinedBlockNames,
				quantityOfDiagnosticPointDefinitions, diagnosticPointDefinitionAssignment,
				numberOfBlocksPerDiagnosticPointDefinition, diagnosticWordList, collectivePVISAddressList,
				motionControlData, motionControlAxisData, speedMonitorDeviceTypes, speedMonitorDiagnosticData);
	}

	@Override
	DiagnosticPointTable createDiagnosticPointManager(
			byte[] diagnosticPointDefinitions,
			byte[] quantityOfDiagnosticPointDefinitions, 
			byte[] diagnosticPointDefinitionAssignment){
		return new DiagnosticPointBlockList(this, diagnosticPointDefinitions, quantityOfDiagnosticPointDefinitions, 
				diagnosticPointDefinitionAssignment);
	}
	
	@Override
	public int getMaxNumDiagnosticPointOperandIdsToUse(){
		return MAX_DIAGNOSTIC_POINT_IDS;
	}
	@Override
	public boolean areDiagnosticPointBlocksRemovedForUpgrade() {
		// Diagnostic point blocks are kept, not removed, when upgrading.
		return false;
	}
	/**
	 * Resets the speed monitor blocks at the given position whose input device type is no longer
	 * valid and moves diagnostic word blocks with invalid bit addresses to temp.
	 * 
	 * @param position
	 * @param previousSpeedMonitorDeviceTypes
	 */
	@Override
	public void convertSpeedmonitorBlocksIfNecessary(byte position, byte[] previousSpeedMonitorDeviceTypes) {
		for(SpeedMonitorBlock sm : getSpeedMonitorBlocks()){
			// Only speed monitors at the given hardware position are checked.
			if(sm.getHWPositionWrappper().getPosition() == position){
				// If previousSpeedMonitorDeviceTypes is null, every block at the position is
				// treated as invalid.
				boolean validConfiguration = false;
				//if this is an invalid conversion, clear the axis setting and its motion control data
				if(previousSpeedMonitorDeviceTypes != null){
					for(byte i=0;i<previousSpeedMonitorDeviceTypes.length;i++){
						if(previousSpeedMonitorDeviceTypes[i] == sm.getInputDeviceType()){
							validConfiguration = true;
							// Jumping i to the length ends the search at the first match.
							i = (byte) previousSpeedMonitorDeviceTypes.length;
						}
					}
				}

				if(!validConfiguration){
					byte[] streamCopy = sm.getPositionByteStream();
					streamCopy[streamCopy.length - 2] = 0;

					// Removes one motion control entry for this position and axis.
					_motionControlManager.removeDataAtIndex(sm.getHWPositionWrappper().getPosition(), sm.getAxis(), 1);
				}

				//remove the set diagnostic bit from the word block because it's bogus
				if(sm.getDiagnosticModuleID() > 0){
					Diagnostic[] diags = sm.getBaseTypes()[0].getDefaultSafetyDiagnostics();
					List<Integer> validBitIndexes = new ArrayList<Integer>();
					for(Diagnostic diag : diags){
						if(diag != null){
							short mask = diag.getMask();
							// A zero mask maps to bit 0. Otherwise the bit index is the log2 of
							// the mask, e.g. 0x0008 gives 3.
							validBitIndexes.add(mask == 0 ? 0 : ByteStreamUtils.log2Short(mask));
						}
					}
					
					for(GenericDiagnosticWordBlock dwb : this.getDiagnosticWordBlocks()){
						//dont touch the temp diagnostics
						if(dwb.getBitAddress() != -106){
							//ok, the diagnostic may have changed, remove it if its current location is invalid
							byte diagnosticBitIndex = dwb.getBitAddress();
							// Matching uses the word block's diagnostic ID against the speed
							// monitor's module ID.
							if(dwb != null && dwb.getDiagnosticID() == sm.getDiagnosticModuleID() 
									&& !validBitIndexes.contains(new Integer(diagnosticBitIndex))){
								System.out.println("Word block -" + dwb.getDiagnosticModuleID() + ":" + diagnosticBitIndex + "-is no longer valid, setting it to temp.");
								// Moved blocks get the same -106 marker that the check above
								// skips, so they are not revisited.
								dwb.setBitAddress((byte)-106);
							}
						}
					}
				}
			}
		}
		// Runs once after the loop, even when no speed monitor was at the position.
		this.makeCurrentListOfOrphanedCollectivePVISBlocksTemp();
	}

	@Override
	public boolean containsDiagnosticPointIDAbove100(){
		List<Integer> freeIds = getDiagnosticPointOperandIdPool().getAllFreeIds();
		int cnt = 0;
		// IDs 101 through 253 make up 153 IDs. If all 153 are free, no ID above 100 is in use.
		// With 152 free, one is taken and the result is true.
		for(int i=101;i<=MAX_DIAGNOSTIC_POINT_IDS; i++){
			if(freeIds.contains(new Integer(i)))
				cnt++;
		}
		//Check to see if all the IDs above 100 are free
		if(cnt == (MAX_DIAGNOSTIC_POINT_IDS-100))
			return false;
		return true;
	}
}
