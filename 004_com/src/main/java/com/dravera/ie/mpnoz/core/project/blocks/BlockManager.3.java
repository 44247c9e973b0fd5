package com.dravera.ie.mpnoz.core.project.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.core.project.blocks.support.BlockSupport;
import com.dravera.ie.mpnoz.core.project.blocks.support.BlockSupportFactory;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockManager extends TableManagedBase implements BlockWorkspace {
	private static final Logger LOG9 = LoggerFactory.getLogger(BlockManager.class);
	   
	
	protected List<TableBlock2> _blocks;
	protected TreeMap<Integer, ConnectionPoint> _connectionPointIdObjectMap;
	
	
	/**
	 * Holds the connection point count stored before a paste, for callers of
	 * getUsedConectionPointsSizeBeforePaste.
	 */
	private int _usedConectionPointsSizeBeforePaste;
	
	/**
	 * Created once when the class loads and shared by all instances.
	 */
	static final BlockSupport BLOCK_SUPPORT = BlockSupportFactory.create();

	
	
	/**
	 * Counts how many text fields that reference translation key id would overflow if they held s.
	 * Fields match by key, not by text, and each overflowing match adds one. Limits are the table
	 * manager's equipment ID and device name sizes, 32 for analog comments, 20 for page names,
	 * 0x53 for the program comment and 255 for macro descriptions.
	 */
	@Override
	public int getNumOfTimesStringExceedsProjectCategoryTextField(final String id, final String s,
			final Object checkResultIdentificationObject, String reportId) {
		int count = 0;
		int strLength = s.length();
		int maxBlockEquipmentIDSize = getTableManager().getMaxBlockEquipmentIDSize();
		
		//Its difficult to check if we are the same block now. Try this
		boolean weAreNotContainedInBlockList = false;
		AbstractBlockController exerciseBlockController = null;
		if (checkResultIdentificationObject instanceof AbstractBlockController) {
			exerciseBlockController = (AbstractBlockController)checkResultIdentificationObject;	
		}
		// A new list is built so diagnostic point blocks can be appended without adding them to
		// the list returned by getBlocks.
		List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
		allBlocks.addAll(this.getDiagnosticPointBlocksList());

		int maxDiagnosticDeviceNameSize = getTableManager().getMaxDiagnosticDeviceNameSize();
		for (final TableBlock2 block : allBlocks) {	
			// Blocks that do not store translation keys are skipped entirely, including their
			// diagnostic point and analog checks.
			if (block.storesTranslationKeysInBlock()) {
				if (block.getEquipmentIdTranslationKey().equals(id)) {					
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG9.info("#1: "+reportId);
						if (exerciseBlockController != null &&
								exerciseBlockController.getBlockX() == block.getX() &&
								exerciseBlockController.getBlockY() == block.getY()) {
							weAreNotContainedInBlockList = true;
						}
					}
				}
				if (block instanceof DiagnosticPointBlockImpl && 
						((DiagnosticPointBlockImpl)block).getDeviceNameTranslationKey().equals(id)) {
					if (strLength > maxDiagnosticDeviceNameSize) {
						count++;
						LOG9.info("#15: "+reportId);
					}
				}
				if (block instanceof AnalogBlock) {
					final AnalogBlock ab = (AnalogBlock) block;
					if (ab.getRangeMonitoringComments1TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#2: "+reportId);
						}
					}
					if (ab.getRangeMonitoringComments2TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#3: "+reportId);
						}
					}
					if (ab.getRangeMonitoringComments3TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#3: "+reportId);
						}
					}
					if (ab.getRangeMonitoringComments4TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#5: "+reportId);
						}
					}
					if (ab.getLimitOutputComment1TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#6: "+reportId);
						}
					}
					if (ab.getLimitOutputComment2TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#7: "+reportId);
						}
					}
					if (ab.getLimitOutputComment3TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#8: "+reportId);
						}
					}
					if (ab.getLimitOutputComment4TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#9: "+reportId);
						}
					}
					if (ab.getLimitOutputComment5TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#10: "+reportId);
						}
					}
					if (ab.getLimitOutputComment6TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#11: "+reportId);
						}
					}
					if (ab.getLimitOutputComment7TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#12: "+reportId);
						}
					}
					if (ab.getLimitOutputComment8TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG9.info("#13: "+reportId);
						}
					}
				}
			}
		}
		for (final ConnectionPoint cp : _connectionPointIdObjectMap.values()) {
			if (cp.getEquipmentIdTranslationKey().equals(id)) {
				if (strLength > maxBlockEquipmentIDSize) {
					count++;
					LOG9.info("#16: "+reportId);
				}
			}
		}
		boolean isProjectImmutable = ProjectSettings.getInstance()
				.isProjectImmutable();
		for (HardwareModule2 hardwareModule2 : getTableManager().getHardwareModuleManager()
				.getCompleteModulesList()) {
			count += hardwareModule2.getNumOfTimesStringExceedsEquipmentIdTextField(id, strLength,
					isProjectImmutable, maxBlockEquipmentIDSize,reportId);
		}
		for (final Page p : getTableManager().getPageList().values()) {
			if (p.getPageNameTranslationKey().equals(id)) {
				if (strLength > 20) {
					count++;
					LOG9.info("#18: "+reportId);
				}
			}
		}
		
		//check the program comment
		if (getTableManager().getProgramDataManager() != null &&
				getTableManager().getProgramDataManager().getCommentTranslationKey().equals(id)) {
			// 0x53 is 83, the same program comment limit used in
			// updateProjectDataWithNewProjectText.
			if (strLength > 0x53) {
				count++;
				LOG9.info("#19: "+reportId);
			}
		}
		//If the string is a macro equipment id, check them
		Map<Byte, MacroDefinition> mapOfMacroDefinitions = getMapOfMacroIdsAndDefinitions();
		for (Byte macroBlockType : mapOfMacroDefinitions.keySet()) {
			MacroDefinition md = mapOfMacroDefinitions.get(macroBlockType);
			//check the inputs
			List<TableBlock2> macroInputs = md.getMacroInputConnectorBlocks();
			for (TableBlock2 tb : macroInputs) {
				if (tb.getEquipmentIdTranslationKey().equals(id)) {
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG9.info("#20: "+reportId);
					}
				}
			}
			List<TableBlock2> macroOutputs = md.getMacroOutputConnectorBlocks();
			for (TableBlock2 tb : macroOutputs) {
				if (tb.getEquipmentIdTranslationKey().equals(id)) {
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG9.info("#21: "+reportId);
					}
				}
			}
			//Check the macro description
			String macroDescriptionTranslationKey = md.getMacroDescriptionTranslationKey();
			if (macroDescriptionTranslationKey.equals(id)) {
				if (strLength > 255) {
					count++;
					LOG9.info("#22: "+reportId);
				}
			}
			
		}
		
		
		// The flag is set only when a listed block at the controller's X/Y position already
		// exceeded the equipment ID limit. Only when it stays false is the controller's own key
		// counted here, so the same block is not counted twice.
		if (!weAreNotContainedInBlockList) {
			if (checkResultIdentificationObject instanceof DiagnosticPointBlockController) {
				DiagnosticPointBlockController dpbs = (DiagnosticPointBlockController) checkResultIdentificationObject;
				if (dpbs.getEquipmentIdTranslationKey().equals(id)) {
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG9.info("#20: "+reportId);
					}
				}
			} else if (checkResultIdentificationObject instanceof SpeedMonitorBlockController) {
				SpeedMonitorBlockController speedMonitorBlockController = (SpeedMonitorBlockController) checkResultIdentificationObject;
				if (speedMonitorBlockController.getEquipmentIdTranslationKey().equals(id)) {
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG9.info("#21: "+reportId);
					}
				}
			} else if (checkResultIdentificationObject instanceof AnalogBlockModel) {
				// Analog block models are counted here only while the equipment ID limit is the
				// default ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE.
				if (maxBlockEquipmentIDSize == ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE) {
					AnalogBlockModel analogBlockModel = (AnalogBlockModel) checkResultIdentificationObject;
					if (analogBlockModel.getEquipmentIdTranslationKey().equals(id)) {
						if (strLength > maxBlockEquipmentIDSize) {
							count++;
							LOG9.info("#22: "+reportId);
						}
					}
				}
			}
		}
		return count;
	}
	
	/**
	 * If the block has no diagnostic ID yet, a free one is assigned to it.
	 * Otherwise all of the diagnostic IDs used by the block are locked.
	 * @param tb - The block to check
	 * 
	 * @return - always true
	 */
	protected boolean doDiagnosticIdLockCheck(TableBlock2 tb) {
		// A module ID of -1 means none is assigned yet and takes the next free ID from the pool. A
		// positive ID locks a consecutive range: ID 10 on a block using 3 IDs locks 10, 11 and 12.
		// Zero is left unchanged.
		if (getTableManager().areDiagnosticModuleIDsSupported()) {
			int diagnosticModuleID = tb.getDiagnosticModuleID();
			if(diagnosticModuleID == -1) {
				//get another free diagnostic module ID!
				diagnosticModuleID = this.getDiagnosticIdPool().getNextFreeId();
				tb.setDiagnosticModuleID(diagnosticModuleID);
			} else if (diagnosticModuleID > 0) {
				int noOfDiagnosticIdsForThisBlock = tb.getNumberOfDiagnosticIdsForThisBlock();
				//Lock all of the ids used by this block
				for (int i=0; i< noOfDiagnosticIdsForThisBlock; i++){
					int idInUse = diagnosticModuleID + i;
					this.getDiagnosticIdPool().lockId(idInUse);
				}
			}			
		}
		return true;
	}

	@Override
	public boolean isBurnerElementConnectionValid(TableBlock2 tbInputs,
			TableBlock2 tbOutputs, byte outputPinToConnect,
			byte inputPinToConnect) {
		return true;
	}
	
	@Override
	public List<SpeedMonitorBlock> getSpeedMonitorBlocksForMS4p() {
		return Lists.newArrayList();
	}
	
	/**
	 * Replaces oldId with newId in every block, connection point, IO module, page and the program
	 * comment. sNewId is the text of newId in the active project language.
	 */
	@Override
	public boolean updateProjectDataWithNewProjectText(final String oldId, final String newId, TableBlock2 excludeThisBlock, ProgramTableManager excludeThisTableManager, final byte noOfTimesStringIsUsedInMacro) {
		LanguageDataManager ldm = LanguageDataManager.getInstance();
		final String sNewId = ldm.getTextStringForUniqueIdAndLanguage(
				newId, DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
		final ProgramTableManager tableManager = getTableManager();
		
		boolean makeExclusionWork = excludeThisTableManager != null;
		
		String tableManagersHwEquipmentId = "";
		String currentTableManagersHwEquipmentId = "";
		if (excludeThisBlock != null &&
				excludeThisBlock.getBlockManager() != null) {
			tableManagersHwEquipmentId = 
					excludeThisBlock.getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
			currentTableManagersHwEquipmentId = getTableManager().getAssociatedHWModuleEquipmentId();
		}
		final String tmhwe = tableManagersHwEquipmentId;
		final String ctmhwe = currentTableManagersHwEquipmentId;
		
		List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
		allBlocks.addAll(getDiagnosticPointBlocksList());
		// A block is skipped only when excludeThisTableManager is null, both hardware equipment
		// IDs match and its X/Y equals the excluded block's. If the excluded block has no block
		// manager, both IDs stay empty and so match.
		for (final TableBlock2 block : allBlocks) {
			//Do not update the given block
			//This is because it has the correct text at the moment and
			//there is no need to duplicate it
			if (excludeThisBlock != null &&
					!makeExclusionWork &&
					tmhwe.equals(ctmhwe) &&
					excludeThisBlock.getX() == block.getX() &&
					excludeThisBlock.getY() == block.getY()) {
				//skip this iteration
			} else {	
				block.updateProjectText(oldId, newId, tableManager, sNewId, ldm);
			}
		}
		for (final ConnectionPoint cp : _connectionPointIdObjectMap.values()) {
			//Do not update the given label block
			//This is because it has the correct text at the moment and
			//there is no need to duplicate it
			if (excludeThisBlock != null &&
					tmhwe.equals(ctmhwe) &&
					excludeThisBlock instanceof AbstractLabelBlock &&
					cp.getConnectionPointId() == 
					((AbstractLabelBlock)excludeThisBlock).getConnnectionPointId()) {
				//skip this iteration
			} else {
				cp.updateProjectText(oldId, newId, tableManager, sNewId, ldm);
			}
		}
		
		boolean isProjectImmutable = ProjectSettings.getInstance()
				.isProjectImmutable();
		// IO equipment IDs are updated only in a mutable project that is not a device program.
		if (!isProjectImmutable && !(tableManager.isDeviceProgram())) {
			//Check all io modules
			for (HardwareModule2 module : tableManager.getHardwareModuleManager()
					.getCompleteModulesList()) {
				module.updateIOEquipmentIds(oldId, newId, sNewId);
			}
		}
		
		//don't forget the page descriptions
		getTableManager().getPageManager().updateProjectText(oldId, newId, tableManager, sNewId, ldm);
		
		
		//The oldTextStringID may also be the program comment!
		if (oldId.equals(getTableManager().getProgramDataManager().getCommentTranslationKey())) {
			// A text longer than 83 characters leaves the old key in place, and the old key's
			// usage count is incremented instead of the new key's.
			if (83 >= sNewId.length()) {
				getTableManager().getProgramDataManager().setCommentTranslationKey(newId);
				//Increment the number of of times it is used
				ldm.incrementNoOfTimesStringIsUsed(newId,false);
				getTableManager().getProgramDataManager().setComment(sNewId);
			} else {
				//The new text is too long; keep the old id counted
				ldm.incrementNoOfTimesStringIsUsed(oldId, false);
			}
		}
		
		return true;
	};


	@Override
	public boolean isUsingExtendedBlockEquipmentIDFeature() {
		return false;
	}


	@Override
	public boolean isUsingExtendedDiagnosticEquipmentIDFeature() {
		return false;
	}


	@Override
	public boolean isUsingExtendedDiagnosticDeviceNameFeature() {
		return false;
	}


	@Override
	public void checkStringLengthsInUserDefinedDiagnostics() {
		//nothing on NOZ
	}


	/**
	 * Within each group of virtual diagnostic point blocks that share an X/Y position, the first
	 * in list order is kept and every later one is removed. The usage counters of the kept block's
	 * three translation keys are then reduced. A null list means there is nothing to check and
	 * still returns true.
	 */
	@Override
	public boolean removeInvalidDiagnosticPointBlocks() {
		//check for diagnostic point blocks in the same place
		List<DiagnosticPointBlockImpl> dpbs = 
				getVirtualDiagnosticPointBlocksList();
		if (dpbs == null) {
			return true;
		}
			
		int count = 0;
		
		LanguageDataManager ldm = LanguageDataManager.getInstance();
		
		List<TableBlock2> blocksToBeRemoved = new ArrayList<TableBlock2>();
		
		for (int i=0; i<dpbs.size(); i++) {
			count = 0;
			blocksToBeRemoved.clear();
			
			DiagnosticPointBlockImpl compareBlock = dpbs.get(i);
			String equipmentIdTranslationKey = compareBlock.getEquipmentIdTranslationKey();
			String equipmentId = compareBlock.getEquipmentId();
			String locationDescriptionTranslationKey =  compareBlock.getLocationDescTranslationKey();
			String locationDescription = compareBlock.getLocationDescription();
			String deviceNameTranslationKey =  compareBlock.getDeviceNameTranslationKey();
			String deviceName = compareBlock.getDiagnosticPointDeviceName();
			int x = compareBlock.getX();
			int y = compareBlock.getY();
			
			for (int j=i+1; j<dpbs.size(); j++) {
				DiagnosticPointBlockImpl dpb = dpbs.get(j);
				if (dpb.getX() == x && dpb.getY() == y) {
					//The two point to the same place. Delete this block though
					count++;
					blocksToBeRemoved.add(dpb);
					LOG9.error("The Block "+dpb.getDetails()
							+" is an invalid Block");
				}
			}
			
			//Remove any blocks if they are invalid
			removeBlocks(blocksToBeRemoved, false, 0, false);
			//update the string ids
			int noOfTimesDeviceNameKeyUsed = 
					LanguageDataManager.getInstance().getNumberOfTimesStringUsed(deviceNameTranslationKey);
			int noOfTimesEquipmentIdKeyUsed = 
					LanguageDataManager.getInstance().getNumberOfTimesStringUsed(equipmentIdTranslationKey);
			int noOfTimesLocationDescriptionKeyUsed = 
					LanguageDataManager.getInstance().getNumberOfTimesStringUsed(locationDescriptionTranslationKey);
			
			
			
			// A counter is rewritten only when it is at least the number of removed duplicates. It
			// becomes used minus removed plus one. Example: a key used 4 times with 2 duplicates
			// removed is set to 4 - 2 + 1 = 3.
			if (count > 0) {
				if (noOfTimesEquipmentIdKeyUsed >= count) {
					noOfTimesEquipmentIdKeyUsed -= count;
					noOfTimesEquipmentIdKeyUsed++;
					if (noOfTimesEquipmentIdKeyUsed > 0) {
						ldm.setNoOfTimesStringIsUsed( equipmentIdTranslationKey , noOfTimesEquipmentIdKeyUsed );
					}
				}
				if (noOfTimesLocationDescriptionKeyUsed >= count) {
					noOfTimesLocationDescriptionKeyUsed -= count;
					noOfTimesLocationDescriptionKeyUsed++;
					if (noOfTimesLocationDescriptionKeyUsed > 0) {
						ldm.setNoOfTimesStringIsUsed( locationDescriptionTranslationKey , noOfTimesLocationDescriptionKeyUsed );
					}
				}
				if (noOfTimesDeviceNameKeyUsed >= count) {
					noOfTimesDeviceNameKeyUsed -= count;
					noOfTimesDeviceNameKeyUsed++;
					if (noOfTimesDeviceNameKeyUsed > 0) {
						ldm.setNoOfTimesStringIsUsed( deviceNameTranslationKey , noOfTimesDeviceNameKeyUsed );
					}
				}
			}

			//keep the reference of the compare block
			//take string ids from the list 
			TableBlock2 tbAtPosition = findBlock(x, y);
			if (tbAtPosition != null &&
					tbAtPosition instanceof DiagnosticPointBlockImpl) {
				DiagnosticPointBlockImpl dpb = (DiagnosticPointBlockImpl) tbAtPosition;
				dpb.setEquipmentIdAndTranslationKey(equipmentId, equipmentIdTranslationKey);
				dpb.setLocationDescription(locationDescription);
				dpb.setLocationDescTranslationKey(locationDescriptionTranslationKey);
				dpb.setDiagnosticPointDeviceName(deviceName);
				dpb.setDeviceNameTranslationKey(deviceNameTranslationKey);
			}


		}
		
		return true;
	}



	/**
	 * Returns one entry per page for each IO that is not in the assignments but is used in the
	 * program. Pages numbered -1 are skipped.
	 */
	@Override
	public List<BlockXYPage> getUsedIosThatAreNotPartOfImportedImmutableProject(
			List<IAssignment> assignments) {
		//Build IO list from assignments
		List<String> ios = new ArrayList<String>();
		int size = assignments.size();
		for (int i=0; i<size; i++) {
			IAssignment assignment = assignments.get(i);
			ios.add(assignment.getIO());
		}
		List<String> totalIos = getTableManager().getTotalIOsForCrossReferencing();
		// removeAll drops every occurrence of each assigned IO.
		totalIos.removeAll(ios); //Any ios left can be removed
		
		//get the usages of these ios as BlockXYPage objects
		List<BlockXYPage> fullMeaningfulList = new ArrayList<BlockXYPage>(); 
		
		for(String io:totalIos) {
			//Check if chosen io is used in the program
			if (!getTableManager().usesIO(io)){
				continue;
			}
			List<Integer> usedPages = getPagesIOIsOn (io);
			if (usedPages != null) {
				int noOfPages = usedPages.size();
				if (noOfPages > 0) {
					for (Integer pageNoInteger : usedPages) {						
						int pageNo = pageNoInteger.intValue();
						if (pageNo != -1) {
							BlockXYPage pageIndex = new BlockXYPage(io, pageNo);
							fullMeaningfulList.add(pageIndex);
						}
					}
				}
			}
		}

		return fullMeaningfulList;
	}

	

	/**
	 * Blocks using the listed IOs are collected without duplicates and removed in one call. With
	 * nothing to remove, the result is true.
	 */
	@Override
	public boolean removeIOsFromProject(List<BlockXYPage> pages) {
		boolean result = true;
		
		List<String> ios = new ArrayList<String>();
		
		//Store the blocks and then remove them in one go
		List<TableBlock2> tbs = new ArrayList<TableBlock2>();
		int count = 0;
		for (BlockXYPage page : pages) {
			String ioToBeRemoved = page.getName();
			//go through the list and remove any blocks associated with the IO
			for (TableBlock2 tb : _blocks) {
				if (tb.usesIO(ioToBeRemoved)) {
					if (!checkIfBlockToBeRemovedIsAlreadyOnList(tb, tbs)) {
						tbs.add(tb);
						// An IO is recorded only when it brings in a block not collected yet.
						ios.add(ioToBeRemoved);
					}
				}
			}
		}
		if (tbs.size() > 0) {
			result = removeBlocks(tbs, false, 0, false);
			getTableManager().getHardwareModuleManager().removeIOsFromModuleMap(ios);
		}
		
		return result;
	}


	@Override
	public void setUsedConectionPointsSizeBeforePaste(int size) {
		_usedConectionPointsSizeBeforePaste = size;	
	}


	@Override
	public int getUsedConectionPointsSizeBeforePaste() {
		return _usedConectionPointsSizeBeforePaste;
	}
	
	/**
	 * Membership is decided by equals, with a linear scan.
	 */
	@Override
	public boolean checkIfBlockToBeRemovedIsAlreadyOnList(TableBlock2 tbToBeRemoved, List<TableBlock2> tbs) {
		for (TableBlock2 tb : tbs) {
			if (tb.equals(tbToBeRemoved)) {
				return true;
			}
		}		
		return false;
	}
	


	@Override
	public void assignTempIOsToFunctionBlocksIfNecessary() {
		List<FunctionBlockBase> fbs = (List<FunctionBlockBase>) BlockPredicates.filterByType(getBlocks(), FunctionBlockBase.class);
		ProgramTableManager tm = getTableManager();
		for (FunctionBlockBase fb : fbs) {
			List<String> inputs = fb.getInputs();
			int noOfInputs = inputs.size();
			//I assume the last input is for the reset
			boolean hasResetInput = !fb.isAutomaticReset();
			boolean hasDeactivationInput = fb.isDeactivationOn();
			if (hasResetInput || hasDeactivationInput) {
				
				//Mode Switch FB
				if (fb.isModeSwitch()) {
					
				} else {
					noOfInputs--; //don't consider the last input
				}
				
			}
			if (fb.isInputsTestpulsesOn()) {
				for (byte j=0; j<noOfInputs; j++) {
					String input = inputs.get(j);
					// An input with no clock (-1) is replaced by the temporary IO string, and only
					// when input test pulses are on.
					if (tm.getClockForInput(input,true) == -1) {
						fb.setInput(j, TableBlock2.TEMP_STRING);
					}
				}
			}
		}
	}


	/**
	 * Clock value 8 marks a safety mat as temporary and -1 means no clock. When both clocks are
	 * real and any output config uses either of them, the mat gets temporary clocks and inputs.
	 * Otherwise it gets them only if the immutable project has no inputs for one of its clocks.
	 */
	@Override
	public boolean assignTempIOsToSafetyMatBlocksIfTestPulsesAlreadyUsed(
			List<OutputConfig> outputConfigs) {
		int numOutputs = outputConfigs.size();
		List<SafetyMatBlock> smlist = 
				(List<SafetyMatBlock>) BlockPredicates.filterByType(getBlocks(), SafetyMatBlock.class);
		int numSafetyMats = smlist.size();
		int count = 0;
		for (int i=0; i<numSafetyMats; i++) {
			
			//try find a matching testpulse to reuse
			boolean assigned = false;
			
			SafetyMatBlock sm = smlist.get(i);
			int numInputs = sm.getNumInputs();
			byte clock1 = sm.getClock1();
			byte clock2 = sm.getClock2();
			if (clock1 != 8 && clock1 != -1 &&
					clock2 != 8 && clock2 != -1) {
				for (int k=0; k<numOutputs; k++) {
					OutputConfig outputConfig = outputConfigs.get(k);
					byte outputTestpulse = outputConfig.getOutputType();
					if (outputTestpulse == clock1 || outputTestpulse == clock2) {
						sm.setClocks((byte) 8, (byte) 8); //a temp clue
						for (byte j=0; j<numInputs; j++) {
							sm.setInput(j, TableBlock2.TEMP_STRING);
						}
						// Ends the output search after the first match.
						k = numOutputs;
						assigned = true;
					}
				}
			}
			
			// Mats whose clocks are already 8 or -1 also reach this branch and are looked up with
			// those values.
			if (!assigned) {
				//find an output on the immutable project to implement the io 
				//give it a temp
				
				ProjectSettings ps = ProjectSettings.getInstance();
				List<String> clockIOs1 = ps.getListOfImmutableInputsForTestPulse(clock1);
				List<String> clockIOs2 = ps.getListOfImmutableInputsForTestPulse(clock2);
				int numClockIo1 = clockIOs1.size();
				int numClockIo2 = clockIOs2.size();
				if (numClockIo1 == 0 || numClockIo2 == 0) {
					sm.setClocks((byte) 8, (byte) 8);
					for (byte j=0; j<numInputs; j++) {
						sm.setInput(j,TableBlock2.TEMP_STRING);
					}
				}
			}
		}
		return false;
	}


	/**
	 * Gives every safety mat temporary clocks and inputs, whatever its current settings.
	 */
	@Override
	public boolean assignTempIOsToSafetyMatBlocks() {
		List<SafetyMatBlock> smlist = 
				(List<SafetyMatBlock>)BlockPredicates.filterByType(getBlocks(), SafetyMatBlock.class);
		int count = 0;
		for (SafetyMatBlock sm : smlist) {
			sm.setClocks((byte) 8, (byte) 8);
			int numInputs = sm.getNumInputs();
			for (byte j=0; j<numInputs; j++) {
				sm.setInput(j,TableBlock2.TEMP_STRING);
			}
		}
		return false;
	}

	@Override
	public Map<Integer, String> getUsedDiagnosticModuleIDsWithEquipIds() {
		return new HashMap<Integer, String>();
	}

	/**
	 * Returns null rather than an empty map.
	 */
	@Override
	public Map<String, Map<Integer, List<Byte>>> getEventBitsUsedInCollectivePvisBlocks(boolean changeToIncludeUnassignedCollectivePvisBits) {
		return null;
	}
}
