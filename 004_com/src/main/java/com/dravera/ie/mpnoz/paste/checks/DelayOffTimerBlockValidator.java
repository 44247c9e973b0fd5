package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * A class that can validate that a Delay Off Timer Block
 * can be pasted
 */
public class DelayOffTimerBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = 7224515248339202225L;

	/**
	 * Basic constructor used for initializing the parent block
	 * 
	 * @param tb the block whose paste status will be checked
	 */
	public DelayOffTimerBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	/**
	 * <p>This method verifies that the Delay Off Timer Block to be pasted can 
	 * be pasted. </p>
	 * 
	 * @param workspace the {@link BlockWorkspace} that the Block Validator needs
	 * to perform a check against.
	 * 
	 * @return <code>true</code> if the Delay Off Timer Block can be pasted, 
	 * <code> false</code> if it cannot be pasted
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;

		// If the base check fails, this returns false without checking the timer feature.
		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}

		// Check to see if non-retriggerable Timer Off's are supported
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.DELAY_OFF_NON_RETRIG_TIMER_FEATURE)) {
			// Only the non-retriggerable delay off timer feature is checked, so this is the only
			// error this class adds.
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_TIMER_OFF_NON_RETRIGGERABLE"));
			result = false;
		}

		return result;
	}

}
