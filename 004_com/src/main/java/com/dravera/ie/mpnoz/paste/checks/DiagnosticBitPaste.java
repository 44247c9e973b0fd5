package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MacroBlockManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;
import java.util.Map;

/**
 * Checks for Paste operation is carried for this block before being pasted. This class is responsible for the
 * diagnostic bit block type.<br>
 * Such checks are overridden from its base class {@link BlockPasteChecker}
 * 
 * @see BlockPasteChecker
 * 
 */
public class DiagnosticBitPaste extends BlockPasteChecker
{
	private static final long serialVersionUID = -1342420520007308681L;

	/**
	 * Constructor delegated for the parent block and save parent reference to this class.
	 * 
	 * @param parentBlock
	 *            - for which Paste operation is carried.
	 */
	public DiagnosticBitPaste(TableBlock2 parentBlock)
	{
		super(parentBlock);
	}

	/**
	 * Checks for the paste is done for this block type, Checks are carried based upon the project type and checks are
	 * overridden from the {@link BlockPasteChecker#checkIfBlockIsSupported(BlockWorkspace, boolean, Map)}
	 * 
	 * @param blockManager
	 *            - Destination block manager where paste is being done
	 * @param isOverwrite
	 *            - flag passed on to the base class check
	 * @param blockTypeCounters
	 *            - Map which contains the block would be paste and it depends upon the count of block type
	 * @return true if block pasted without the error result else False.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean isOverwrite,
		Map<Integer, Integer> blockTypeCounters)
	{
		boolean pasteResult = true;
		if (!super.checkIfBlockIsSupported(blockManager, isOverwrite, blockTypeCounters))
		{
			return false;
		}
		// check for features
		if (!blockManager.areDiagnosticBitBlocksSupported())
		{
			_errorMessages.add(MPNOZResourceManager.instance()
				.getResourceString("MACRO_DIAGNOSTIC_BIT_PASTE_NOT_SUPPORTED"));
			pasteResult = false;
		}
		else
		{
			// The first element of the copy data is the list of diagnostic bit numbers being
			// pasted. Null copy data counts as zero blocks.
			List copyData = (List) _parentBlock.getStoredCopyData();
			int numberOfDiagBlocks = 0;
			if (copyData != null)
			{
				List<Byte> diagIds = ((List) copyData.get(0));
				numberOfDiagBlocks = diagIds.size();
			}
			if (blockManager instanceof MacroBlockManager)
			{
				// Rejected when no bit is free, even for zero blocks, or when more bits are pasted
				// than are free. For example, 3 ids with 2 free bits fails.
				if (blockManager.getUnusedDiagnosticBitNumbers().size() == 0
					|| numberOfDiagBlocks > blockManager.getUnusedDiagnosticBitNumbers().size())
				{
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("NO_ACTIVE_DIAG_BITS_ERROR"));
					pasteResult = false;
				}
				// macros only accept diagnostic bit numbers below 16
				if (copyData != null)
				{
					for (Byte diagNo : (List<Byte>) copyData.get(0))
					{
						if (diagNo >= 16)
						{
							_errorMessages.add(MPNOZResourceManager.instance()
								.getResourceString("GRP_DIAGNOSTIC-BIT_OVER_MACRO_LIMIT"));
							pasteResult = false;
						}
					}
				}
			}
			else
			{
				// For non-macro managers the table manager is cast to DeviceProgramTable, and its
				// diagnostic bit manager supplies the free numbers.
				List unusedDiagBits =
					((DeviceProgramTable) blockManager.getTableManager()).getDiagnosticBitBlockManager()
						.getUnusedDiagnosticBitNumbers();
				if (unusedDiagBits.size() == 0 || numberOfDiagBlocks > unusedDiagBits.size())
				{
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString("NO_ACTIVE_DIAG_BITS_ERROR"));
					pasteResult = false;
				}
			}
		}
		// no additional check for device programs
		if (blockManager.getTableManager().isDeviceProgram())
		{
		}
		return pasteResult;
	}
}
