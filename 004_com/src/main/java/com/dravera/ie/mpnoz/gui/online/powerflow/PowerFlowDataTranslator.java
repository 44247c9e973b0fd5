package com.dravera.ie.mpnoz.gui.online.powerflow;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.hardware.AnalogValueCodec;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.middleware.diagnostics.DiagnosticStatusHelper;
import com.dravera.ie.mpnoz.model.PageDataModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PowerFlow Data Translator.
 */
public class PowerFlowDataTranslator extends APowerflowDataTranslator{
	private static final Logger logger = LoggerFactory.getLogger(PowerFlowDataTranslator.class);
	
	public PowerFlowDataTranslator(PowerflowDataModel model) {
		super(model);
	}
	
	/**
	 * Translate the PowerFlowData for the program.
	 */
	public void translateData(List<ActiveBlock> activeBlocks, int blockCount, byte[][] fBytes, List<byte[]> detailedMS4PkFlags, Map<Byte, List<Byte>> diagnosticModsAnalysis, Map<Byte, Short> counterDetails)
	{
		// Analog enable markers and MS4+ frequencies are cleared first, because the later passes
		// only set them when their flags are active now.
		logger.trace("Translating Data");
		ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
		_model.resetAll();
		List<SpeedMonitorBlock> ms4pBlocks = project.getMainProgram().getBlockInterface().getSpeedMonitorBlocksForMS4p();

		for (AnalogBlock analogBlock : project.getMainProgram().getBlockInterface().getAnalogBlocks())
		{
			analogBlock.setEnableFlagHighValue(false);
		}

		for (SpeedMonitorBlock block : ms4pBlocks)
		{
			// -1 means no frequency; it stays so unless the block's set flag is active.
			block.setMs4pPowerflowFrequencyBeingMonitored(-1);
		}

		ProgramTableManager tm = project.getCurrentProgram().getTableManager();
		HardwareConfigManager hardwareMgr = tm.getHardwareModuleManager();
		BlockWorkspace blockMgr = tm.getBlockManager();
		processBlocks(blockCount, activeBlocks, fBytes, detailedMS4PkFlags, ms4pBlocks, hardwareMgr, blockMgr, diagnosticModsAnalysis, counterDetails);
	}
	
	/**
	 * Run through the blocks.
	 */
	private void processBlocks(int blockCount, List<ActiveBlock> activeBlocks, byte[][] fBytes, List<byte[]> detailedMS4PkFlags, List<SpeedMonitorBlock> ms4pBlocks,
		HardwareConfigManager hardwareMgr, BlockWorkspace blockMgr, Map<Byte, List<Byte>> diagnosticModsAnalysis, Map<Byte, Short> counterDetails)
	{
		int arrPointer = -1;
		PowerflowData pfData = null;
		TableBlock2 windowBlock = null;
		
		logger.trace("Processing " + blockCount + " Blocks...");

		// blockCount must not exceed activeBlocks.size(), or get() throws
		// IndexOutOfBoundsException.
		for (int blockCounter=0;blockCounter<blockCount;blockCounter++)
		{
			// pick one active block
			ActiveBlock activeBlock = activeBlocks.get(blockCounter);
			arrPointer = activeBlock.getBlockIndex();
			if (arrPointer != -1) {
				windowBlock = _blocks.get(arrPointer);
				// get the powerflow data for the block
				pfData = getDataForBlock(windowBlock, activeBlock);

				logger.debug("Translating powerflow data for " + windowBlock);
				if (windowBlock instanceof AnalogBlock) {
					// The module at the block's hardware position must carry an AnalogInputConfig,
					// otherwise the cast throws ClassCastException.
					AnalogInputConfig aip = ((AnalogInputConfig)hardwareMgr.getHardwareModuleFromPosition(((AnalogBlock)windowBlock).getHWModulePositionWrapper()).getConfigData());
					if (aip != null) {
						// Without an analog input configuration only the analog values are skipped;
						// the block's powerflow data still goes to the model.
						// Writes the analog input values into the same shared pfData before it goes to
						// the model.
						pfData = processAnalogSpecificData((AnalogBlock) windowBlock, pfData, detailedMS4PkFlags, fBytes, aip);
					}
				}
				// update in model when we got powerflow data in hand
				if (pfData != null) {
					logger.debug("update model with pfData " + pfData);
					updateModel(pfData);
					pfData = null;
				}
			}
		}

		//1.  Process all speed monitor block (MS4+) specific data here - i.e the frequency being monitored.
		if (ms4pBlocks != null && ms4pBlocks.size() > 0) {
			processMs4pSpecificData(ms4pBlocks, detailedMS4PkFlags);
		}

		for (BurnerBlock bb : blockMgr.getBMSBlocks())
		{
			DiagnosticStatusHelper.applyDiagnosticStatus(diagnosticModsAnalysis, bb);
		}

		for (CounterBlock cb : blockMgr.getCounterBlocks())
		{
			// counterDetails must not be null; keys are the diagnostic module ID cast to byte.
			Short counterMsb = counterDetails.get((byte)cb.getDiagnosticModuleID());
			
			if (counterMsb != null) {
				// the counter value is unsigned 16 bit
				int counterLsb = counterMsb.shortValue();
				if (counterMsb < 0) {
					counterLsb = counterMsb + 65536;
				}
				cb.setCurrentCounterValue(cb.getDiagnosticModuleID(), counterLsb);
			}
		}
	}
	
	/**
	 * Process an AnalogBlock and get the detailed powerflow data into the
	 * PowerFlowData instance.
	 */
	private PowerflowData processAnalogSpecificData(AnalogBlock analogBlock, PowerflowData pfData, List<byte[]> detailedMS4PkFlags,
			byte[][] fbyte, AnalogInputConfig aip)
	{
		byte analogModulePosition = analogBlock.getHWModulePositionWrapper().getPosition();

		// With no active flag records the enable marker and the input values are left as they are.
		if (detailedMS4PkFlags != null && detailedMS4PkFlags.size() > 0) {			// The detailedMS4PkFlags is a list of the flag records that were active
			//Generate a list of the active flag numbers.
			int infoIndex = 0;
			// Each flag record must have at least two bytes; element 1 is read as the flag number.
			byte[] flagsList = new byte[detailedMS4PkFlags.size()];
			int flagNumberElmt = 1;		//The flag number is element 1 of each flag record.

			/*
			 * If the block's enable flag is among the active flags, mark the
			 * enable flag of the block in the workspace as high
			 */
			byte analogEnableFlag = analogBlock.getBlockForBSGenerator().getEnableFlagNumber();
			for (byte[] flagInfo : detailedMS4PkFlags)
			{
				flagsList[infoIndex++] = flagInfo[flagNumberElmt];
			}

			// binarySearch needs a sorted array; without the sort its result is undefined.
			Arrays.sort(flagsList);
			if (Arrays.binarySearch(flagsList, analogEnableFlag) >= 0) {
				// The marker goes on the main program's block at the same grid position, which
				// must be an AnalogBlock for the cast.
				TableBlock2 blockInWorkspace = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().findBlock(
						analogBlock.getX(), analogBlock.getY());
				if (blockInWorkspace != null) {
					((AnalogBlock)blockInWorkspace).setEnableFlagHighValue(true);
				}
			}

			/*
			 * Setting the AnalogValue input 1 and input 2 signal values 
			 * based on the analogBlock Input Selection selected.
			 */
			byte blockSource = analogBlock.getInputUsed();
			// 0 selects input 0, 1 input 1, 2 both; any other value leaves both input values
			// unchanged.
			switch (blockSource) {
				case 2: //Input 1 and Input 2 are valid.
					pfData.setInputZeroPowerFlowValue(getAnalogPowerFlowInputValue(fbyte, analogModulePosition, (byte)0, aip.getInputZeroSignalType()));
					pfData.setInputOnePowerFlowValue(getAnalogPowerFlowInputValue(fbyte, analogModulePosition, (byte)1, aip.getInputOneSignalType()));
					break;
				case 0:
					pfData.setInputZeroPowerFlowValue(getAnalogPowerFlowInputValue(fbyte, analogModulePosition, (byte)0, aip.getInputZeroSignalType()));
					break;
				case 1:
					pfData.setInputOnePowerFlowValue(getAnalogPowerFlowInputValue(fbyte, analogModulePosition, (byte)1, aip.getInputOneSignalType()));
					break;
			}
		}
		return pfData;
	}
	
	/**
	 * Process MS4+ Blocks
	 * 
	 * Get the frequency being monitored and set it on the MS4+ block	
	 */
	private void processMs4pSpecificData(List<SpeedMonitorBlock> ms4pBlocks, List<byte[]> detailedMS4PkFlags)
	{
		//1.  Process all speed monitor box (MS4+) specific data here - i.e the frequency being monitored.
		if (detailedMS4PkFlags != null && detailedMS4PkFlags.size() > 0) {
			int flagInfoIndex = 0;
			int flagNumberElmt = 1;  		//The flag number is element 1 of each flag record.
			byte[] flagsList = new byte[detailedMS4PkFlags.size()];

			//Make a list of flags for easy sorting.
			for (int index = 0; index < detailedMS4PkFlags.size(); index++) {
				flagsList[index] = detailedMS4PkFlags.get(index)[flagNumberElmt];
			}
			// Sorted for the binarySearch calls below.
			Arrays.sort(flagsList);

			/* 
			 * Get the frequency to be displayed.  This is only done when the set flag is ON.
			 * bFi starts at 1; for every detect flag that is ON, 2^(its position) is added.
			 * Eg, if the first detect flag is ON, 2^(0) = 1 is added.
			 * If the second detect flag is ON, 2^(1) = 2 is added.
			 * Flag number 1 counts as always ON.
			 */
			for (SpeedMonitorBlock ms4pBlock:ms4pBlocks) {
				byte[] ms4pDetectFlags = ms4pBlock.getMs4pInputFlagNumbers();
				byte ms4pSetFlag = ms4pBlock.getMs4pSetFlagNumber();

				// Example: detect flags {5, 1, 9} with only 5 active give 1 + 2^0 (flag 5 at index
				// 0) + 2^1 (flag 1 at index 1) = 4.
				int bFi = 1;
				// A set flag number of 0 or below leaves the frequency at -1.
				if (ms4pSetFlag > 0) {
					if (ms4pSetFlag == 1 || Arrays.binarySearch(flagsList, ms4pSetFlag) >= 0) {
						if (ms4pDetectFlags != null && ms4pDetectFlags.length > 0) {
							for (int ms4pDetectIndex = 0; ms4pDetectIndex < ms4pDetectFlags.length; ms4pDetectIndex++) {
								byte detectFlag = ms4pDetectFlags[ms4pDetectIndex];
								// Detect flag numbers of 0 or below never add to bFi.
								if (detectFlag > 1) {
									// the detect flag is ON if it is among the active flags
									if (flagsList != null && flagsList.length > 0 && Arrays.binarySearch(flagsList, detectFlag) >= 0) {
										// Math.pow yields a double; the compound assignment
										// narrows the sum back to int.
										bFi += Math.pow(2, ms4pDetectIndex);
									}	
								} else if (detectFlag == 1) {
									bFi += Math.pow(2, ms4pDetectIndex);
								}
							}
							// Only reached with at least one detect flag configured; otherwise the
							// frequency stays -1.
							ms4pBlock.setMs4pPowerflowFrequencyBeingMonitored(bFi);
						}
					}	
				}
			}
		}
	}
	
	/**
	 * Get the powerflow analog value
	 */
	private double getAnalogPowerFlowInputValue(byte[][] fBytes, byte modulePosition, byte inputIndex, byte inputSignalTypeConfigured) {
		double returnValue = 0;

		// fBytes is indexed by module position, so it needs an entry for every position up to 6;
		// higher positions decode nothing and give 0.
		if (fBytes != null && modulePosition <= 6) {
			byte[] oneModulebytes = fBytes[modulePosition];
			// If the module row is null or inputIndex is neither 0 nor 1, this default two-byte
			// array is decoded as is.
			byte[] bytes = new byte[2];

			// A non-null row must hold at least four bytes.
			if (oneModulebytes != null) {
				/*
				 * bytes 0 and 1 hold input 0, bytes 2 and 3 hold input 1
				 */
				if (inputIndex == 0) {
					bytes = new byte[] { oneModulebytes[0], oneModulebytes[1] };
				} else if (inputIndex == 1) {
					bytes = new byte[] { oneModulebytes[2], oneModulebytes[3] };
				}
			}

			returnValue = AnalogValueCodec.decodeAnalogValue(bytes, inputSignalTypeConfigured);
		}
		return returnValue;
	}

	@Override
	protected void initBlocks() {
		ProgramView guiTable = ((PageDataModel)MPNOZFrame.getWorkspaceManager().getModelManager()).getGuiTable(true);
		if (guiTable != null) {
			_blocks = guiTable.getBlocks();
		} else {
			// With no GUI table, every block index other than -1 makes _blocks.get throw
			// IndexOutOfBoundsException.
			_blocks = Collections.emptyList();
		}
	}
}
