package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.hardware.SpeedMonitorMs3pConfigurationData;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModuleNoUpgrade;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A specialized version of {@link AnalogBlockList} containing 
 * {@link SpeedMonitorBlock}s.
 * 
 */
public class SpeedMonitorBlockList extends AnalogBlockList {

	private static final Logger logger = LoggerFactory.getLogger(SpeedMonitorBlockList.class);
	private static final long serialVersionUID = -7351148191085403050L;

	public SpeedMonitorBlockList(ProgramTableManager tableManager) {
		super(tableManager);
	}  			

	public SpeedMonitorBlockList (ProgramTableManager tableManager, byte[] blockHeaderByteStream, byte[] xBytes,
			byte[] yBytes, byte[] typeBytes, byte[] input1SourceBytes,
			byte[] input2SFXSourceBytes, byte[] semiIndivSilkSettingsBytes,
			byte[] input2SourceBytes, byte[] input1SFXSourceBytes,
			byte[] lockInfoBytes, byte[] outputBlockSettingsBytes,
			byte[] lockStartUpStateBytes,
			byte[] sFFRealTimeClassBlockDataBytes,
			byte[] sFfMonitoredSubProgramBytes, byte[] length2WordsBytes,
			byte[]  manualStartRegisteredLengthBytes,
			byte[] manualStartRegisteredBytes,
			byte[] disableEvaluationBytes,
			byte[] relativeValueRegisteredLengthBytes,
			byte[]relativeValueRegisteredBytes, 
			byte[] userDefinedBlockInfoBytes,
			byte[] userDefinedBlockDataBytes,
			byte [] analogScaledInfoByteStream,
			byte [] analogOutputSignalsCommentsByteStream,
			byte [] analogRangeMonitoringComments) {
		
		super(tableManager, blockHeaderByteStream, xBytes, yBytes, 
				typeBytes, input1SourceBytes, input2SFXSourceBytes, 
				semiIndivSilkSettingsBytes, input2SourceBytes, 
				input1SFXSourceBytes, lockInfoBytes, 
				outputBlockSettingsBytes, lockStartUpStateBytes, 
				sFFRealTimeClassBlockDataBytes, sFfMonitoredSubProgramBytes, 
				length2WordsBytes, manualStartRegisteredLengthBytes, 
				manualStartRegisteredBytes, disableEvaluationBytes, 
				relativeValueRegisteredLengthBytes, relativeValueRegisteredBytes,
				userDefinedBlockInfoBytes, userDefinedBlockDataBytes,
				analogScaledInfoByteStream, analogOutputSignalsCommentsByteStream,
				analogRangeMonitoringComments);
		

	}
	
	
	/**
	 * Returns a list containing all {@link SpeedMonitorBlock}s that are for a MS4p
	 * module
	 * 
	 * @return List of {@link SpeedMonitorBlock}s for a MS4p module 
	 * (no upgrade)
	 */
	@Override
	public List<SpeedMonitorBlock> getSpeedMonitorBlocksForMS4p() {
		
		List<SpeedMonitorBlock> speedMonitorBlocks = getSpeedMonitorBlocks();
		List<SpeedMonitorBlock> speedMonitorMS4pBlocks = Lists.newArrayList();
		
		HardwareModule2 hwModule = null;
		for (SpeedMonitorBlock block:speedMonitorBlocks) {
			
			ModulePosition hwPositionWrapperBlock = block.getHWPositionWrappper();

			// A block counts as MS4p only when the hardware module at its position is a
			// SpeedMonitorModuleNoUpgrade. Blocks with no module at that position are left out.
			hwModule = mpnozTableManager.getHardwareModuleFromPosition(hwPositionWrapperBlock);
			
			if(hwModule!=null && hwModule instanceof SpeedMonitorModuleNoUpgrade){
				speedMonitorMS4pBlocks.add(block);
			}
		}	
		
		return speedMonitorMS4pBlocks;
	}	
	
	
	/**
	 * Gets all {@link SpeedMonitorBlock}s for a given HW position with an 
	 * incremental encoder
	 * 
	 * @param hwPosition the HW position we want to search
	 * 
	 * @return a List of {@link SpeedMonitorBlock}s with the given HW position
	 * and that are of the type incremental encoder
	 */
	@Override
	public List<SpeedMonitorBlock> getSpeedMonitorIncrementalEncoderBlocksByPosition(byte hwPosition) {
		
		List<SpeedMonitorBlock> blocks = getSpeedMonitorBlocksByHWPosition(hwPosition);
		List<SpeedMonitorBlock> incrBlocks = Lists.newArrayList();
		
		for(SpeedMonitorBlock  block : blocks){
			
			byte inputDeviceType =  block.getInputDeviceType();	                         
			
			// input device type 0: incremental encoder
			if(inputDeviceType == 0){
				incrBlocks.add(block);
			}
		}		
		return incrBlocks;		
	}		

	
	/**
	 * Creates a MS3p {@link SpeedMonitorBlock} with the settings of the given {@link SpeedMonitorBlock}
	 * 
	 */
	@Override
	public SpeedMonitorBlock updateBlockToMs3pBlock(SpeedMonitorBlock oldBlock, byte position) {
		
		// The builder takes the block type, axis, input device type, hardware position,
		// coordinates, reset type, axis type and shaft break monitoring. The remaining settings
		// are copied onto the built block below.
		SpeedMonitorBlock newBlock = SpeedMonitorBlock.createSpeedMonitorBlock(SafetyBlockType.SPEED_MONITOR_BLOCK, 
				oldBlock.getAxis(), oldBlock.getInputDeviceType(), 
				oldBlock.getHWPositionWrappper(), oldBlock.getX(), oldBlock.getY())
				.resetType(oldBlock.getResetType()).axisType(oldBlock.getAxisType())
				.withShaftBreakMonitoring(oldBlock.isShaftBreakMonitoringEnabled())
				.build();
		
		//fill all potential parameters
		newBlock.setGear(oldBlock.getGear());
		newBlock.setPulsesPerRotation(oldBlock.getPulsesPerRotation());
		newBlock.setTolerance(oldBlock.getTolerance());
		newBlock.setDistancePerRotation(oldBlock.getDistancePerRotation());
		
		// Stand-still output is set either way, but rotation exceed and right/left motion are only
		// switched off. Their enabled state otherwise comes from the new block's defaults.
		if(oldBlock.isStandStillOutputEnabled()) newBlock.enableStandStillOutput(); else newBlock.disableStandStillOutput();
		if(!oldBlock.isRotationExceedEnabled()) newBlock.disableRotationExceed();
		if(!oldBlock.isRightMotionEnabled()) newBlock.disableRightMotion();
		if(!oldBlock.isLeftMotionEnabled()) newBlock.disableLeftMotion();

		newBlock.setEquipmentIdAndTranslationKey(oldBlock.getEquipmentId(), oldBlock.getEquipmentIdTranslationKey());
		newBlock.setLocationDescTranslationKey(oldBlock.getLocationDescTranslationKey());
		newBlock.setLocationDescription(oldBlock.getLocationDescription());

		//copy the free axis text (axis type 2) if it is set
		if(oldBlock.getAxisType() == 2 && !(oldBlock.getFreeAxisUserText().equals(""))){
			newBlock.setFreeAxisUserTextTranslationKey(oldBlock.getFreeAxisUserTextTranslationKey());
			newBlock.setFreeAxisUserText(oldBlock.getFreeAxisUserText());
		}
		
		// PVIS is only ever switched on here, never off.
		if(oldBlock.isPVISActivated()) {
			newBlock.activatePVIS(true);
		} 

		newBlock.setDiagnosticModuleID(oldBlock.getDiagnosticModuleID());
		newBlock.setDiagnosticInstanceIds(oldBlock.getDiagnosticInstanceIds());

		return newBlock;
	}

	@Override
	public void updateBlocksToMs3pBlocks(byte hwPosition) {

		List<SpeedMonitorBlock> msBlocksBySlot = getSpeedMonitorBlocksByHWPosition(hwPosition);
		// The same module index is passed for every block of the slot.
		byte newModuleIndex =(byte)0x68;		
		
		for(SpeedMonitorBlock block: msBlocksBySlot){			
			
			// first we update the block to ms3p
			SpeedMonitorBlock newMS3pBlock = updateBlockToMs3pBlock(block, newModuleIndex);
			
			// now we update the entry in the config data
			
			// 1) construct the module position to retrieve the configuration data
			ModulePosition modulePosWrapper  = new ModulePosition(hwPosition, ModuleCategory.RIGHT_HAND_SIDE);
			
			// The configuration is read from the right-hand-side module at hwPosition and is
			// expected to be an AxisConfiguration. A module must exist there, otherwise
			// getConfigData throws a NullPointerException.
			AxisConfiguration newConfigData = (AxisConfiguration) mpnozTableManager.getHardwareModuleFromPosition(
				   modulePosWrapper).getConfigData();
			
			// 2) set the sensor type of the block's axis
			byte inputDeviceType = block.getInputDeviceType();

			// Only axes 0 and 1 update a sensor type. Other axis values leave the configuration's
			// sensor types unchanged.
			if(block.getAxis()==0){
				newConfigData.setAxisOneSensorType(inputDeviceType);
			}
			else if(block.getAxis()==1){
				newConfigData.setAxisTwoSensorType(inputDeviceType);
			}
							
			// 3) apply the MS3p specific configuration data
			if(newConfigData instanceof SpeedMonitorMs3pConfigurationData){
				((SpeedMonitorMs3pConfigurationData)newConfigData).setMs3pSpecificConfigurationData();				
			}
				
			// The configuration is changed before the block is replaced. With no blocks at
			// hwPosition, neither is touched.
			updateBlock(newMS3pBlock);			
		
		}
	}
}
