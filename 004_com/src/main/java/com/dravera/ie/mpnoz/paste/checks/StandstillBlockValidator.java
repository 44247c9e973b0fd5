package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import java.util.Map;

/**
 * Class that can validate that a Standstill Block can be pasted
 */
public class StandstillBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = 7745022148772228696L;

	/**
	 * Basic constructor used for initializing the parent block
	 * 
	 * @param tb the block whose paste status will be checked
	 */
	public StandstillBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	/**
	 * <p>This method verifies that the Standstill Block to be pasted can 
	 * be pasted. </p>
	 * 
	 * @param workspace the {@link BlockWorkspace} that the Block Validator needs
	 * to perform a check against.
	 * 
	 * @return <code>true</code> if the Standstill Block can be pasted,
	 *  <code>false</code> if it cannot be pasted
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes,Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;

		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}
		
		// Check if the standstill block feature is supported
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.STANDSTILL_BLOCK_FEATURE)) {
			// The feature check and the device program check are independent, so both errors can
			// be reported for one block.
			pasteErrorElementNotAvailable(workspace);
			result = false;
		}
		
		// e.g. a user attempts to paste it into a device program
		if (workspace.getTableManager().isDeviceProgram()){
			// A device program rejects the block even when the standstill feature is supported.
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}

		return result;
	}
}
