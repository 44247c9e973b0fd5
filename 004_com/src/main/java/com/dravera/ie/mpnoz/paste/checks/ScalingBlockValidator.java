package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputEF4AIModule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Class which can validate that a Scaling Block is supported 
 */
public class ScalingBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = -7905976915903491545L;

	/**
	 * Basic constructor used for initializing the parent block
	 * 
	 * @param tb the block whose paste status will be checked
	 */
	public ScalingBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	/**
	 * <p>This method verifies that the Scaling Block to be pasted can 
	 * be pasted. </p>
	 * 
	 * @param workspace the {@link BlockWorkspace} that the Block Validator needs
	 * to perform a check against.
	 * 
	 * @return <code>true</code> if the Scaling Block can be pasted, 
	 * <code>false</code> if it cannot be pasted
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {

		boolean result = true;
		
		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}
		
		// Blocks can only be pasted in device programs
		if (!workspace.getTableManager().isDeviceProgram())
		{
			// Only device programs accept scaling blocks. The module and count checks run only
			// when this passes.
			pasteErrorDeviceProgramBlockToNonDeviceProgramProject();
			result = false;
		} 
		// Scaling blocks are only supported in programs of an AnalogInputEF4AIModule.
		else if (!(workspace.getTableManager().getAssociatedHWModule() instanceof AnalogInputEF4AIModule))
		{
			// A device program whose associated hardware module is not an AnalogInputEF4AIModule
			// gets the invalid device program error.
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			result = false;
		}
		else {
			// Update the counter so that we know how many of this block are in the workspace
			incrementBlockTypesCounters(blockTypeCounts, scalingBlockTypeId);

			// Check to see if another Scaling Block can be added...
			if (!workspace.canPasteAnotherScalingBlock(blockTypeCounts.get(scalingBlockTypeId)))
			{
				// The counter already includes this block when the workspace decides. The message
				// is formatted with the block name and 10.
				_errorMessages.add(MessageFormat.format(
						MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MAXIMIMUM_OF_BLOCK_X_HAS_BEEN_EXCEEDED") + "\n" +
								MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT"),
								_parentBlock.getPhysicalBlockName(), Integer.valueOf(10)));
				result = false;
			}
		}

		return result;
		
	}
}
