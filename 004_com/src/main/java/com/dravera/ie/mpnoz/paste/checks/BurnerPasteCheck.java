/*
 * Decides whether a burner block from the paste buffer may be pasted into the current workspace,
 * adding a message to _errorMessages for each reason it may not. The checks run only when the
 * table supports burner management and is not a device program; otherwise one generic
 * not-available error is recorded. In that case it first tests the workspace's burner-block limit
 * and then the step 15 time against the limits of the default steps for the block's own burner
 * configuration. Both failures can be reported together because neither test returns early.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.util.PNOZNumericUnitConversionUtil;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

public class BurnerPasteCheck extends BlockPasteChecker{
	
	private static final long serialVersionUID = 23576719048913767L;

	public BurnerPasteCheck(TableBlock2 parentBlock) {
        super(parentBlock);
    }

    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount){

         boolean bSupported = true;

         // Both conditions must hold, so a device program is rejected even when the burner
         // management feature is present.
         if (blockManager.getTableManager().isFeatureSupported(FeatureId.BURNER_MANAGEMENT_FEATURE) && !blockManager.getTableManager().isDeviceProgram()){
             // Prevent the pasting of this block if we have reached the max number of this block type
             incrementBlockTypesCounters(typeCount, burnerBlockTypeId);

        	 // The count is read from the caller's typeCount map after the increment above, so
        	 // blocks of this type checked earlier with the same map make it larger.
        	 int currNumBurner = typeCount.get(burnerBlockTypeId);

             if(!canPasteAnotherBlockType(blockManager.getNumBMSBlocks(), currNumBurner, blockManager.getTableManager().getMaxBMSBlocks()))
             {
                  // The message gets the block's physical name as its first argument and the
                  // table's maximum as its second, with the cannot-insert text appended on a new
                  // line.
                  String errStr =  MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MAXIMIMUM_OF_BLOCK_X_HAS_BEEN_EXCEEDED") + "\n" + MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT"), _parentBlock.getPhysicalBlockName(), blockManager.getTableManager().getMaxBMSBlocks() );
                  _errorMessages.add(errStr);
                  bSupported = false;
             }
             
             // Check step 15 times are within range
             Step factorySettingsSafetyStep =
        		BurnerConfiguration.getDefaultStepsForBurnerConfiguration(((BurnerBlock)_parentBlock).getBurnerConfigurationData()).get(15);
             // The limits come from the factory default step at position 15 of the block's
             // configuration, not from the pasted block, so a pasted time is always judged against
             // the defaults.
             int enteredTimeSeconds = ((BurnerBlock)_parentBlock).getStepTime((byte)15);
             int maxTimeMs = factorySettingsSafetyStep.getMaxStepTime();
             int minTimeMs = factorySettingsSafetyStep.getMinStepTime();
             // bSupported is not consulted here, so a limit failure above still lets this test add
             // its own message.
             if (!isTimeEnteredWithinItsStepRange(enteredTimeSeconds, minTimeMs, maxTimeMs)){
            	 PNOZNumericUnitConversionUtil.roundMSValToNextTenthOfASecond(minTimeMs);
            	 PNOZNumericUnitConversionUtil.convertToSeconds(maxTimeMs);
            	 // The message has one argument, the localized name of the factory step, looked up
            	 // through the step's resource key.
            	 String errString = MessageFormat.format(
            		     MPNOZResourceManager.instance().getResourceString("GRP_BURNER-FEATURE_FAILURE_GENERIC_WITHIN_RANGE_WARNING_WHEN_PASTING_BURNER"),
            			 "" + MPNOZResourceManager.instance().getResourceString(factorySettingsSafetyStep.getStepNameResourceKey()));
                 _errorMessages.add(errString);
                 bSupported = false;
             }
             
         }else{
             pasteErrorElementNotAvailable(blockManager);
             bSupported = false;
         }
         return bSupported;
    }

	
	/**
	 * Returns true at once when the entry is -1 or 0 and the step's maximum is 0, so such a step
	 * accepts an entry of -1 or 0 without conversion. Otherwise the entry and maximum go through
	 * convertToSeconds and the minimum through the round-to-next-tenth helper. The test is
	 * inclusive: with a converted minimum of 0.5 and maximum of 2.0, an entry of 2.0 passes and
	 * 2.1 fails. An entry of 3 on a step whose maximum is 0 skips the early return and fails the
	 * range test.
	 */
	private boolean isTimeEnteredWithinItsStepRange(int enteredTimeSeconds, int minTimeMs, int maxTimeMs) {
		if (
				(enteredTimeSeconds == -1 || enteredTimeSeconds  == 0) && (maxTimeMs == 0)){
			return true;
		}
		double enteredTimeSecs = PNOZNumericUnitConversionUtil.convertToSeconds(enteredTimeSeconds);
		double minTimeSecs = PNOZNumericUnitConversionUtil.roundMSValToNextTenthOfASecond(minTimeMs);
		double maxTimeSecs = PNOZNumericUnitConversionUtil.convertToSeconds(maxTimeMs);
		boolean isWithinRange = !(enteredTimeSecs < minTimeSecs || enteredTimeSecs > maxTimeSecs);
		return isWithinRange;
	}
 }
