package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

/**
 * Class that can validate a Diagnostic Point Block
 * can be pasted.
 */
public class DiagnosticPointBlockValidator extends BlockPasteChecker {

	private static final long serialVersionUID = 8157989309716635179L;

	/**
	 * Basic constructor used for initializing the parent block
	 * 
	 * @param tb the block whose paste status will be checked
	 */
	public DiagnosticPointBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	/**
	 * <p>This method verifies that the DiagnosticPoint Block to be pasted can 
	 * be pasted. </p>
	 * 
	 * @param workspace the {@link BlockWorkspace} that the Block Validator needs
	 * to perform a check against.
	 * 
	 * @return <code>true</code> if the Diagnostic Block can be pasted,
	 * <code>false</code> if it cannot be pasted
	 */
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {

		boolean result = true;	

		// First of all, check if we can insert Diagnostic point blocks at all
		if(!workspace.areDiagnosticPointBlocksSupported())
		{
			// Support is tested before the base check, so an unsupported workspace reports only
			// "element not available" and the base check never runs.
			pasteErrorElementNotAvailable(workspace);
			result = false;
		} else {
			// The base check runs only when diagnostic point blocks are supported. If it fails,
			// this returns before the counter is raised.
			if (!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
				return false;
			}

			// Update the counter so that we know how many of this block are in the workspace
			incrementBlockTypesCounters(blockTypeCounts, diagnosticPointBlockTypeId);

			// Check to see if another Diagnostic Point Block can be added...
			int paste_count = blockTypeCounts.get(diagnosticPointBlockTypeId);
			List<? extends TableBlock2> existingDiagPointBlocks = workspace.getDiagnosticPointBlocksList();

			// Can we still add more Blocks to the workspace?
			if (!canPasteAnotherBlockType(existingDiagPointBlocks.size(), paste_count, workspace.getMaxNumDiagnosticPointOperandIdsToUse())) {
				// The maximum number of diagnostic point operand IDs bounds existing plus pasted
				// blocks. The message shows the block name and that maximum.
				_errorMessages.add(
						MessageFormat.format((
								MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MAXIMIMUM_OF_BLOCK_X_HAS_BEEN_EXCEEDED") + "\n" +
										MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT")),
										_parentBlock.getPhysicalBlockName(), workspace.getMaxNumDiagnosticPointOperandIdsToUse()));
				result = false;
			}	
		}

		return result;
	}
}
