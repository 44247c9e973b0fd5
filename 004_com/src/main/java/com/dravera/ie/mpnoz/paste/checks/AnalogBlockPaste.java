package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Checks for paste operation is done for the analog block type.<br>
 * Such checks are overridden from its base class {@link BlockPasteChecker}
 * 
 * @see BlockPasteChecker
 * 
 */
public class AnalogBlockPaste extends BlockPasteChecker
{
	private static final long serialVersionUID = 4263189123460680633L;

	/**
	 * Constructor takes the parent block reference as a parameter.
	 * 
	 * @param parentBlock
	 *            - For which the paste is done and reference of it is saved in particular paste checking class.
	 */
	public AnalogBlockPaste(TableBlock2 parentBlock)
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
	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean isOverwrite,
		Map<Integer, Integer> blockTypeCounters)
	{
		boolean pasteResult = true;
		if (!super.checkIfBlockIsSupported(blockManager, isOverwrite, blockTypeCounters))
		{
			return false;
		}
		// check if the analog modules feature is supported
		if (!blockManager.getTableManager()
			.isFeatureSupported(FeatureId.ANALOG_MODULES_FEATURE))
		{
			// Without the feature, the analog module checks are skipped but the device-program
			// check below still runs.
			_errorMessages.add(MPNOZResourceManager.instance()
				.getResourceString("PASTE_ERROR_ANALOG_BLOCK_SUPPORTED"));

			pasteResult = false;
		}
		else
		{
			HardwareConfigManager hardwareConfigManager =
				blockManager.getTableManager()
					.getHardwareModuleManager();

			boolean pasteNotAllowed = false;
			// At least one left-hand-side module must be analog. This and the later returns exit
			// before the device-program check.
			if (!ModuleFilters.anyMatch3(hardwareConfigManager.getLeftHandSideModules(),
				ModuleFilters.isAnalogModule))
			{
				pasteNotAllowed = true;
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString(
					"PASTE_ERROR_NO_ANALOG_MODULES"));
				return false;
			}

			// analog blocks must not be pasted into an mBX base module program
			if (blockManager.getTableManager().is_mBXBaseModuleFamily())
			{
				String pasteErrorMsg =
					MessageFormat.format(
						MPNOZResourceManager
							.instance()
							.getResourceString(
								"GRP_PASTE-ERROR-MESSAGE_CANNOT_PASTE_NON_MODULE_PROGRAM_ELEMENT_INTO_MODULE_PROGRAM"),
						_parentBlock.getPhysicalBlockName(), MPNOZFrame
							.getInstance()
							.getMiddleInterface()
							.getProject()
							.getCurrentProgram().getProgramInfoInterface()
							.getProgramName());

				_errorMessages.add(pasteErrorMsg);
				return false;
			}

			if (!pasteNotAllowed)
			{
				// The parent must be an AnalogBlock. Its used-input count drives both the
				// availability check and the slot count below.
				byte inputsUsed = ((AnalogBlock) _parentBlock).getInputUsed();
				if (!hardwareConfigManager.isAnalogInputAvailable(inputsUsed))
				{
					String pasteErrorMsg =
						MessageFormat.format(
							MPNOZResourceManager
								.instance()
								.getResourceString(
									"GRP_PASTE-ERROR-MESSAGE_NOT_ENOUGH_INPUTS_AVAILABLE")
								+ "\n"
								+ MPNOZResourceManager
									.instance()
									.getResourceString(
										"GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT"),
							_parentBlock.getPhysicalBlockName());

					_errorMessages.add(pasteErrorMsg);
					return false;
				}

				// Now make sure we have enough free slots where this block can be pasted.
				// Analog 2 inputs uses 2 input slots where as analog 1 call for 1
				// input slot.
				int inputTagsToCaptureForPaste = 1;

				// Any value other than 2 reserves a single input tag.
				if (inputsUsed == 2)
				{
					inputTagsToCaptureForPaste = 2;
				}

				// Free input tags are counted at the parent's own X/Y position. For example, 2
				// inputs with 1 free tag is rejected.
				if (blockManager.getNumFreeInputTagsForYPos(_parentBlock.getX(),
					_parentBlock.getY()) < inputTagsToCaptureForPaste)
				{
					_errorMessages.add(MPNOZResourceManager
						.instance()
						.getResourceString("PASTE_ERROR_NO_SPACE_FOR_ANALOG_INPUTS"));
					return false;
				}
			}
		}
		// Reached only if every analog check passed or the feature was missing, so this message
		// can accompany the feature error.
		if (blockManager.getTableManager().isDeviceProgram())
		{
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			pasteResult = false;
		}
		return pasteResult;
	}
}
