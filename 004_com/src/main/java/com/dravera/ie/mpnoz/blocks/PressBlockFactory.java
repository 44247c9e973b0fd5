package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.j.a.a.press.PressSetupModeBlock;
import com.dravera.ie.mpnoz.j.a.a.press.PressSingleStrokeBlock;
import com.dravera.ie.mpnoz.block.PressSingleValveBlock;
import com.dravera.ie.mpnoz.blocks2.AbstractIoBlock;
import com.dravera.ie.mpnoz.blocks2.PressAutomaticModeBlock;
import com.dravera.ie.mpnoz.blocks2.PressDirectionalValveBlock;
import com.dravera.ie.mpnoz.blocks2.PressDoubleValveBlock;
import com.dravera.ie.mpnoz.blocks2.PressLightCurtainStandardBlock;
import com.dravera.ie.mpnoz.blocks2.PressLightCurtainSwedenBlock;
import com.dravera.ie.mpnoz.blocks2.PressMonitoringCamshaftBlock;
import com.dravera.ie.mpnoz.blocks2.PressMotionControlBlock;
import com.dravera.ie.mpnoz.blocks2.PressMotionControlDualPoleBlock;
import com.dravera.ie.mpnoz.blocks2.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.blocks2.PressSetUpModeBlock;
import com.dravera.ie.mpnoz.blocks2.PressSimpleValveBlock;
import com.dravera.ie.mpnoz.blocks2.PressSingleStrokeModeBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance of Press blocks.
 *
 */
public class PressBlockFactory extends AbstractBlock{

	/**
	 * Single instance of this class.
	 */
	private static PressBlockFactory instance;

	/**
	 * Get the single instance of this class.
	 * @return
	 * 		instance.
	 */
	public static PressBlockFactory getInstance(){
		// Created on the first call; every later call returns that same object.
		if(instance == null){
			instance = new PressBlockFactory();
		}
		return instance;
	}

	/**
	 * See {@link #getInstance()}
	 */
	public  PressBlockFactory(){
		// Of the table entries, only the valve blocks receive this shared list.
		List licenses = new ArrayList<>();
		// Entries come in groups of the same kind from different packages. Each group is built
		// with the same fixed arguments: flags true, times and counts 0, poles SINGLE_POLE.
		this._blocks = new BlockStream[]{
				new PressSetUpModeBlock(DefaultBlocks.getBlockManager(), true, true, (byte) -1,-1),
		new PressSetupModeBlock(DefaultBlocks.getBlockManager(), true, true, (byte) -1, -1),

		new PressSingleStrokeModeBlock(DefaultBlocks.getBlockManager(), true, true, true, (byte) -1,-1),
		new PressSingleStrokeBlock(DefaultBlocks.getBlockManager(), true, true, true, (byte) -1, -1),

		new PressAutomaticModeBlock(DefaultBlocks.getBlockManager(), true, true, (byte) -1,-1),
		new com.dravera.ie.mpnoz.j.a.a.press.PressAutomaticModeBlock(DefaultBlocks.getBlockManager(), true, true, (byte) -1, -1),
		
		new com.dravera.ie.mpnoz.blocks2.PressCamshaftMonitoringBlock(DefaultBlocks.getBlockManager(), true, (byte) -1,-1),
		
		new PressMonitoringCamshaftBlock(DefaultBlocks.getBlockManager(), true, (byte) -1,-1),

		new PressPulseDetectionBlock(DefaultBlocks.getBlockManager(),(byte) -1,-1),
		
		new PressMotionControlBlock(DefaultBlocks.getBlockManager(), 0, 0, false, (short) 0,(byte) -1,-1),
		new PressMotionControlDualPoleBlock(DefaultBlocks.getBlockManager(), 0, 0, false, (short) 0,(byte) -1,-1),

		new PressLightCurtainStandardBlock(DefaultBlocks.getBlockManager(), true, 0,(byte) -1,-1),
		new PressLightCurtainSwedenBlock(DefaultBlocks.getBlockManager(), true, 0,(byte) -1,-1),

		new PressSimpleValveBlock(DefaultBlocks.getBlockManager(), PoleType.SINGLE_POLE, true, 0, 0, licenses,(byte) -1,-1),
		new PressDoubleValveBlock(DefaultBlocks.getBlockManager(), PoleType.SINGLE_POLE, true, 0, 0, licenses,(byte) -1,-1),
		new PressDirectionalValveBlock(DefaultBlocks.getBlockManager(), PoleType.SINGLE_POLE, true, 0, 0, licenses,(byte) -1,-1),

		new PressSingleValveBlock(DefaultBlocks.getBlockManager(), PoleType.SINGLE_POLE, true, 0, 0, licenses, (byte) -1,-1),
		new com.dravera.ie.mpnoz.block.PressDoubleValveBlock(DefaultBlocks.getBlockManager(), PoleType.SINGLE_POLE, true, 0, 0, licenses, (byte) -1,-1),
		new com.dravera.ie.mpnoz.block.PressDirectionalValveBlock(DefaultBlocks.getBlockManager(), PoleType.SINGLE_POLE, true, 0, 0, licenses, (byte) -1,-1),
        
        new com.dravera.ie.mpnoz.analog.blocks.PressSimpleValveBlock(DefaultBlocks.getBlockManager(), PoleType.SINGLE_POLE, true, 0, 0, licenses, (byte) -1,-1),
		new com.dravera.ie.mpnoz.analog.blocks.PressDoubleValveBlock(DefaultBlocks.getBlockManager(), PoleType.SINGLE_POLE, true, 0, 0, licenses, (byte) -1,-1),
		new com.dravera.ie.mpnoz.analog.blocks.PressDirectionalValveBlock(DefaultBlocks.getBlockManager(), PoleType.SINGLE_POLE, true, 0, 0, licenses, (byte) -1,-1),
		
		new com.dravera.ie.mpnoz.analog.blocks.PressLightCurtainStandardModeBlock(DefaultBlocks.getBlockManager(), true, 0,(byte) -1,-1),
		new com.dravera.ie.mpnoz.analog.blocks.LightCurtainSwedenModeBlock(DefaultBlocks.getBlockManager(), true, 0,(byte) -1,-1)
		};
	}

	/**
	 * @param safetyBlockType
	 * 			Type of the block.
	 * @param singleStrokeProtection
	 * 			Whether the block shall use single stroke protection.
	 * @param runUpCam
	 * 			Whether the block shall use run up cam.
	 * @param enable2StartEnable
	 * 			Whether the block shall use Enable2 start-enable operation.
	 * @param enable3SafetyEnable
	 * 			Whether the block shall use Enable3 safety-enable operation.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @return
	 * 			The instantiated block, or null if wrong {@link SafetyBlockType} was given.
	 */
	public AbstractIoBlock createOperationModePressBlock(SafetyBlockType safetyBlockType, boolean singleStrokeProtection,
			boolean runUpCam, boolean enable2StartEnable, boolean enable3SafetyEnable, int moduleId, int baseIndex) {
		// Switching on a null type throws a NullPointerException. Any other type returns null.
		switch (safetyBlockType) {
		case PRESS_BLOCK_SETUP_MODE:
			// Setup mode takes singleStrokeProtection from the argument. runUpCam and
			// enable3SafetyEnable are ignored.
			return GenericPressBlock.createBuilder(safetyBlockType, moduleId, baseIndex).withSingleStrokeProtection(singleStrokeProtection)
					.withEN2StartEnableOperation(enable2StartEnable).build();
		case PRESS_BLOCK_SINGLE_STROKE_MODE:
			// Single stroke protection is always true here, whatever the argument says. This is
			// the only mode that uses enable3SafetyEnable.
			return GenericPressBlock.createBuilder(safetyBlockType, moduleId, baseIndex).withRunUpCam(runUpCam).withSingleStrokeProtection(true)
					.withEN2StartEnableOperation(enable2StartEnable).withEN3SafetyEnableOperation(enable3SafetyEnable).build();
		case PRESS_BLOCK_AUTOMATIC_MODE:
			// Automatic mode also forces single stroke protection to true and ignores
			// enable3SafetyEnable.
			return GenericPressBlock.createBuilder(safetyBlockType, moduleId, baseIndex).withRunUpCam(runUpCam).withSingleStrokeProtection(true)
					.withEN2StartEnableOperation(enable2StartEnable).build();
		}
		// Reached for every type without a case above; the caller must handle null.
		return null;

	}

	/**
	 * @param safetyBlockType
	 * 			Type of the block.
	 * @param dynamicCam
	 * 			Whether the block shall use dynamic cam.
	 * @param strokesPerMinute
	 * 			Selected number of strokes per minute.
	 * @param pulsesPerRevolution
	 * 			Selected number of pulses per revolution.
	 * @param setStartupTime
	 * 			Whether the startup time is set.
	 * @param t1
	 * 			The T1 time value.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @return
	 * 			The instantiated block, or null if wrong {@link SafetyBlockType} was given.
	 */
	public AbstractIoBlock createCamshaftPressBlock(SafetyBlockType safetyBlockType, boolean dynamicCam, int strokesPerMinute,
		int pulsesPerRevolution, boolean setStartupTime, short t1, int moduleId, int baseIndex) {

		// dynamicCam is used only for PRESS_BLOCK_MONITORING_CAMSHAFTS. strokesPerMinute,
		// pulsesPerRevolution, setStartupTime and t1 are used only for PRESS_BLOCK_MOTION_CONTROL.
		// A null type throws a NullPointerException.
		switch (safetyBlockType) {
		case PRESS_BLOCK_MONITORING_CAMSHAFTS:
			// PressCamshaftMonitoringBlock here is not the standard class of the same name listed
			// in the table.
			return PressCamshaftMonitoringBlock.newBuilder(safetyBlockType, moduleId, baseIndex).withDynamicCam(dynamicCam).build();
		case PRESS_BLOCK_MOTION_CONTROL:
			return PressRotaryCamBlock.builder(safetyBlockType,moduleId, baseIndex).withStrokesPerMinute(strokesPerMinute)
				.withPulsesPerRevolution(pulsesPerRevolution).withSetStartupTime(setStartupTime).T1(t1).build();
		}
		// Reached for every other type.
		return null;
	}
	/**
	 * @param safetyBlockType
	 * 			Type of the block.
	 * @param intrusionAllowed
	 * 			Whether the block shall use intrusionAllowed.
	 * @param numOfTacts
	 * 			Sets the maximum number of tacts.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @return
	 * 			The instantiated block.
	 */
	public AbstractIoBlock createLightCurtainPressBlock(SafetyBlockType safetyBlockType, boolean intrusionAllowed,
			int numOfTacts, int moduleId, int baseIndex) {
		// The type is not checked here; any value goes straight to the builder.
		// PressLightCurtainBlock here is not the press.analog class of the same name.
		return PressLightCurtainBlock.newBuilder(safetyBlockType, moduleId, baseIndex).withIntrusionAllowed(intrusionAllowed)
				.withNumOfTacts(numOfTacts).build();
	}
	/**
	 * @param safetyBlockType
	 * 			Type of the block.
	 * @param poleType
	 * 			Single or Dual pole valve.
	 * @param feedbackLoopMonitoring
	 * 			Whether the block is used as feedbackLoopMonitoring.
	 * @param tOn
	 * 			Switch-on time of the feedback circuit.
	 * @param tOff
	 * 			Switch-off time of the feedback circuit.
	 * @param inputNames
	 * 			Names of the inputs of this block.
	 * @param moduleId
	 * 			Index of the module.
	 * @param baseIndex
	 * 			Index of the first used resource by this block.
	 * @return
	 * 			The instantiated block.
	 */
	public AbstractIoBlock createValvePressBlock(SafetyBlockType safetyBlockType, PoleType poleType,
			boolean feedbackLoopMonitoring, int tOn, int tOff, List<String> inputNames, int moduleId, int baseIndex) {
		// The type is not checked here. tOn and tOff are passed on unchanged, in the units the
		// caller used.
		return PressValveOutputBlock.newBuilder(safetyBlockType, moduleId, baseIndex, inputNames).withOutputPoleType(poleType)
				.withFeedbackLoopMonitoring(feedbackLoopMonitoring).withTOn(tOn).withTOff(tOff).build();
	}

}
