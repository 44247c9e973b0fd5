package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Checks for the paste is done for the block type {@link DeviceProgramInputConnector}.<br>
 * Checks are carried based upon the project type<br>
 * 
 * @see BlockPasteChecker, {@link #checkIfBlockIsSupported(BlockWorkspace, boolean, Map)}
 * 
 */
public class DeviceProgramInputConnectorPaste extends BlockPasteChecker
{
	private static final long serialVersionUID = 2414994982928499224L;

	/**
	 * Constructor takes the parent block reference as a parameter.
	 * 
	 * @param parentBlock
	 *            - For which the paste is done and reference of it is saved in particular paste checking class.
	 */
	public DeviceProgramInputConnectorPaste(TableBlock2 parentBlock)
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
		// check for device program
		if (blockManager.getTableManager().isDeviceProgram())
		{
			// Device programs only: the connector's input name carries a program-name prefix,
			// which must match the target program or be reusable under the target's name.
			DeviceProgramInputConnector inputConnector = (DeviceProgramInputConnector) _parentBlock;
			String programName = blockManager.getTableManager().getProgramDataManager().getShortProgramName();
			String programNameInConnector = inputConnector.getInput();
			// Keeps everything before the last dot, so "abc.x" gives "abc". getInput() must
			// contain a dot, or substring gets -1 and throws StringIndexOutOfBoundsException.
			programNameInConnector =
				programNameInConnector.substring(0, programNameInConnector.lastIndexOf("."));

			if (!programNameInConnector.equals(programName))
			{
				// String.replace swaps every occurrence of the old prefix, not only the leading
				// one.
				String inputShouldBeReused = inputConnector.getInput().replace(programNameInConnector, programName);

				// The renamed input must already be among the unused connectors of the target
				// program; otherwise the paste is refused.
				if (!blockManager.getTableManager().getDeviceProgramConnectorsManager()
					.getUnusedInputDeviceProgramConnectors().contains(inputShouldBeReused))
				{
					String pasteErrorMsg1 =
						MessageFormat.format(MPNOZResourceManager.instance()
							.getResourceString("Input_reuse_msg"), inputShouldBeReused);
					String pasteErrorMsg2 =
						MPNOZResourceManager.instance().getResourceString(
							"GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT");

					// Errors are collected rather than returned at once, so the connector-limit
					// check below still runs and can add its own message.
					_errorMessages.add(pasteErrorMsg1 + "\n" + pasteErrorMsg2);
					pasteResult = false;
				}
			}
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
				DEVICE_PROGRAM_TABLE_BLOCKS_DEVICE_PROGRAM_INPUT_CONNECTOR_BLOCK);

			int totalBlockTypeCount =
				blockTypeCounters
					.get(DEVICE_PROGRAM_TABLE_BLOCKS_DEVICE_PROGRAM_INPUT_CONNECTOR_BLOCK);
			// canPasteAnotherBlockType compares the used input connectors plus the pasted count
			// against the limit passed as its third argument.
			if (!canPasteAnotherBlockType(blockManager.getTableManager().getDeviceProgramConnectorsManager()
				.getUsedInputDeviceProgramConnectorsSize(), totalBlockTypeCount,
				blockManager.getMaxDeviceProgramInputConnectorBlocks()))
			{
				// Can't paste more of input connectors
				String pasteErrorMsg1 =
					MessageFormat
						.format(
							MPNOZResourceManager
								.instance()
								.getResourceString(
									"GRP_DEVICE-PROGRAM_PASTE_ERROR_NO_MORE_DEVICE_PROGRAM_INPUT_CONNECTOR_BLOCK_1"),
							Integer.toString(blockManager.getMaxDeviceProgramInputConnectorBlocks()));
				String pasteErrorMsg2 =
					MPNOZResourceManager.instance().getResourceString(
						"GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT");

				_errorMessages.add(pasteErrorMsg1 + "\n" + pasteErrorMsg2);
				pasteResult = false;
			}
		}
		return pasteResult;
	}
}
