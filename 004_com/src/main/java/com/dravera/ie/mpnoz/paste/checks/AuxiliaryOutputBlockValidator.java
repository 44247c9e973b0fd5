package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

/**
 * Class that can validate that an Auxiliary Output Block
 * can be pasted
 */
public class AuxiliaryOutputBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = -6010025123184785132L;

	/**
	 * Basic constructor used for initializing the parent block
	 * 
	 * @param tb the block whose paste status will be checked
	 */
	public AuxiliaryOutputBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	/**
	 * <p>This method verifies that the Auxiliary Block to be pasted can 
	 * be pasted. </p>
	 * 
	 * @param workspace the {@link BlockWorkspace} that the Block Validator needs
	 * to perform a check against.
	 * 
	 * @return <code>true</code> if the Auxiliary Output Block can be pasted,
	 *  <code>false</code> if it cannot be pasted
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;

		// If the base check fails, this returns at once. Otherwise each failing check adds its own
		// message, so several errors can be reported together.
		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}

		if (!workspace.getTableManager().isFeatureSupported(FeatureId.STANDARD_BLOCKS_FEATURE)) {
			// A missing standard blocks feature does not stop the device program or module checks
			// below.
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_STANDARD_BLOCKS"));
			result = false;
		}
		// For a non-device program without a custom right-hand side module, either of these
		// capabilities alone is enough.
		boolean canSafeInputsBeReconfiguredAsStandardOutputs = workspace.getTableManager().areSafeInputsReconfiguredAsStandardOutputsSupported();
		boolean canTestPulsesBeReconfiguredAsStandardOutputs = workspace.getTableManager().areTestPulsesReconfiguredAsStandardOutputsSupported();

		// For Device Programs
		if (workspace.getTableManager().isDeviceProgram()){
			//Auxiliary Output Module Version is not supported
			if (!workspace.getTableManager().isFeatureSupported(FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE)) {
				// Device programs only need the auxiliary output module feature. Right-hand side
				// modules and reconfiguration are not consulted for them.
				pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
				result = false;
			}
		} else {
			// For non-device programs, a matching right-hand side module must be
			// present, or safe inputs or test pulses must be re-configurable as
			// standard outputs.
			if(!(ModuleFilters.anyMatch3(workspace.getTableManager().getRightHandSideModules(), ModuleFilters.isCustomModule)
					|| canSafeInputsBeReconfiguredAsStandardOutputs || canTestPulsesBeReconfiguredAsStandardOutputs)) {
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_AUXILIARY"));
				result = false;
			}
		}

		return result;
	}
}
