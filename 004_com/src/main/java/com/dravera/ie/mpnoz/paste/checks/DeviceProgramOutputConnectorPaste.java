package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Checks for the paste is done for the block type {@link DeviceProgramOutputConnector}.<br>
 * Checks are carried based upon the project type<br>
 * 
 * 
 * @see BlockPasteChecker,
 *      {@link #checkIfBlockIsSupported(BlockWorkspace, boolean, Map)}
 * 
 */

public class DeviceProgramOutputConnectorPaste extends BlockPasteChecker
{

	private static final long serialVersionUID = 5886733043590841137L;

	/**
	 * Constructor takes the parent block reference as a parameter.
	 * 
	 * @param parentBlock
	 *            - For which the paste is done and reference of it is saved in particular paste checking class.
	 */
	public DeviceProgramOutputConnectorPaste(TableBlock2 parentBlock)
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
		// check for device program connectors
		if (!blockManager.areDeviceProgramConnectorBlocksSupported())
		{
			pasteErrorDeviceProgramBlockToNonDeviceProgramProject();
			pasteResult = false;
		}
		else
		{
			// Update block type counter
			incrementBlockTypesCounters(blockTypeCounters,
				DEVICE_PROGRAM_TABLE_BLOCKS_DEVICE_PROGRAM_OUTPUT_CONNECTOR_BLOCK);

			int totalBlockTypeCount =
				blockTypeCounters
					.get(DEVICE_PROGRAM_TABLE_BLOCKS_DEVICE_PROGRAM_OUTPUT_CONNECTOR_BLOCK);
			// Used output connectors plus pasted ones are compared against the third argument of
			// canPasteAnotherBlockType.
			if (!canPasteAnotherBlockType(blockManager.getTableManager().getDeviceProgramConnectorsManager()
				.getUsedOutputDeviceProgramConnectorsSize(), totalBlockTypeCount,
				blockManager.getMaxDeviceProgramOutputConnectorBlocks()))
			{
				// Can't paste more of output connectors
				String pasteErrorMsg1 =
					MessageFormat
						.format(
							MPNOZResourceManager
								.instance()
								.getResourceString(
									"GRP_DEVICE-PROGRAM_PASTE_ERROR_NO_MORE_DEVICE_PROGRAM_OUTPUT_CONNECTOR_BLOCK_1"),
							Integer.toString(blockManager.getMaxDeviceProgramOutputConnectorBlocks()));

				String pasteErrorMsg2 =
					MPNOZResourceManager.instance().getResourceString(
						"GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT");

				// The result flag is set instead of returning, so the program-name check further
				// down can still report its own error.
				_errorMessages.add(pasteErrorMsg1 + "\n" + pasteErrorMsg2);
				pasteResult = false;
			}
		}
		// check for device program
		if (blockManager.getTableManager().isDeviceProgram())
		{
			// Device programs only: the output name's program prefix must match the target
			// program, or the renamed output must be free there.
			DeviceProgramOutputConnector outputConnector = (DeviceProgramOutputConnector) _parentBlock;
			String programName = blockManager.getTableManager().getProgramDataManager().getShortProgramName();
			String programNameInConnector = outputConnector.getOutput();
			// Keeps everything before the last dot. getOutput() must contain a dot, or substring
			// gets -1 and throws.
			programNameInConnector =
				programNameInConnector.substring(0, programNameInConnector.lastIndexOf("."));

			if (!programNameInConnector.equals(programName))
			{
				// String.replace substitutes every occurrence of the old prefix in the name.
				String outputShouldBeReused = outputConnector.getOutput().replace(programNameInConnector, programName);
				if (!blockManager.getTableManager().getDeviceProgramConnectorsManager()
					.getUnusedOutputDeviceProgramConnectors().contains(outputShouldBeReused))
				{
					String pasteErrorMsg1 =
						MessageFormat
							.format(
								MPNOZResourceManager
									.instance()
									.getResourceString(
										"GRP_DEVICE-PROGRAM_PASTE_ERROR_OUTPUT_CANNOT_BE_REUSED"),
								outputShouldBeReused);

					String pasteErrorMsg2 =
						MPNOZResourceManager.instance().getResourceString(
							"GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT");

					_errorMessages.add(pasteErrorMsg1 + "\n" + pasteErrorMsg2);
					pasteResult = false;
				}
			}
		}
		return pasteResult;
	}
}
