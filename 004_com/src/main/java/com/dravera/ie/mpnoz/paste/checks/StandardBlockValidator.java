package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * Class that can validate that a Standard Block can be pasted
 */
public class StandardBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = 4398990428422704180L;

	/**
	 * Basic constructor used for initializing the parent block
	 * 
	 * @param tb the block whose paste status will be checked
	 */
	public StandardBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	/**
	 * <p>This method verifies that the Standard Block to be pasted can 
	 * be pasted. </p>
	 * 
	 * @param workspace the {@link BlockWorkspace} that the Block Validator needs
	 * to perform a check against.
	 * 
	 * @return <code>true</code> if the Standard Block can be pasted, 
	 * <code> false</code> if it cannot be pasted
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;

		// If the base check fails, this returns false before the feature check, so only the base
		// error is reported.
		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}

		//Check Standard Block Feature
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.STANDARD_BLOCKS_FEATURE)) {
			// Only the standard blocks feature decides the result. No count or module limit
			// applies to this block.
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_STANDARD_BLOCKS"));
			result = false;
		}

		return result;
	}
}
