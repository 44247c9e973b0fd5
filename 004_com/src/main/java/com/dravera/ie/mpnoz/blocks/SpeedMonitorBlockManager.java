package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Block manager that handles speed monitor blocks and passes their motion-control I/O and formula
 * data to a MotionControlManager built for this manager.
 */
public class SpeedMonitorBlockManager extends CellUserTextBlockManager
{
	private static final long serialVersionUID = -3130668618625779234L;

	protected MotionControlManager _motionControlManager;


	/**
	 * Creates a Speed Monitor Block Manager with the specified ProgramTableManager.
	 * 
	 * @param tableManager
	 *            the ProgramTableManager
	 */
	public SpeedMonitorBlockManager(ProgramTableManager tableManager)
	{
		super(tableManager);
		// _motionControlManager is null until this line, so getMotionControlCopyModuleBlocks and
		// validateSpeedMonitorCopyModules check for null.
		_motionControlManager = createSpeedMonitorManager(this);
	}


	/**
	 * Creates a Speed Monitor Block Manager from existing data.
	 * 
	 * @param tableManager
	 *            the ProgramTableManager
	 * @param motionControlIOBytes
	 *            the bytes used to set up the motion control manager
	 * @param formulaBytes
	 *            the formula data
	 */
	public SpeedMonitorBlockManager(ProgramTableManager tableManager, byte[] blockBytes, byte[] labelBytes
			, byte[] textBytes, byte[] configBytes, byte[] motionControlIOBytes, byte[] formulaBytes)
	{
		super(tableManager, blockBytes, labelBytes, textBytes, configBytes);

		// The manager is set up first; the formula step then looks up speed monitor blocks in
		// _blocks, which the super constructor has filled.
		setupMotionControlManager(motionControlIOBytes);
		// A false result here is ignored; records before an unmatched one are still applied.
		setupFormulasOnMotionControlBlocks(formulaBytes);
	}


	@Override
	public byte[] getMotionControlIOByteStream()
	{
		return _motionControlManager.getMotionControlIOByteStream();
	}


	@Override
	public byte[] getMotionControlIOByteStreamForExport()
	{
		return _motionControlManager.getMotionControlIOByteStreamForExport();
	}


	@Override
	public SpeedMonitorBlock getMotionControlBlockFromPositionAndAxis(byte theHardwarePosition, byte theAxis)
	{
		SpeedMonitorBlock foundBlock = null;
		// Returns the first block that matches both position and axis, or null when none matches
		// or _blocks is null.
		if (_blocks != null)
		{
			for (TableBlock2 aBlock : _blocks)
			{
				if (aBlock instanceof SpeedMonitorBlock)
				{
					SpeedMonitorBlock speedMonitorBlock = (SpeedMonitorBlock)aBlock;
					if ((speedMonitorBlock.getHWPositionWrappper().getPosition() == theHardwarePosition)
							&& (speedMonitorBlock.getAxis() == theAxis))
					{
						foundBlock = speedMonitorBlock;
						break;
					}
				}
			}
		}
		return foundBlock;
	}


	/**
	 * Gives each virtual I/O of the block an input. Connection types 0 and 2 always use the
	 * supporting block rows. Type 1 uses them only when no other speed monitor block shares the
	 * hardware position and a supporting block exists. Any other type takes free input tags
	 * instead. Returns false when no free tag is left.
	 */
	@Override
	public boolean processSupportingBlocks(SpeedMonitorBlock speedMonitorBlock)
	{
		int numVirtualIOs = speedMonitorBlock.getNumVirtualIOs();
		byte connectionTypesRelativeToHardwarePositionAndAxis = _motionControlManager
				.getConnectionTypesRelativeToHardwarePositionAndAxis(speedMonitorBlock
						.getHWPositionWrappper().getPosition(), speedMonitorBlock.getAxis());

		GridPosition supportingBlockCoords = _motionControlManager.getBlockCoords(speedMonitorBlock
				.getHWPositionWrappper().getPosition(), speedMonitorBlock.getAxis() == 0 ? (byte)1
				: (byte)0, (byte)0);

		boolean performAutomaticConversionFromSuitableFieldDeviceTypes = false;
		if (connectionTypesRelativeToHardwarePositionAndAxis == 1)
		{
			boolean otherBlockOnPosition = false;

			for (TableBlock2 aBlock : _blocks)
			{
				if ((aBlock instanceof SpeedMonitorBlock) && (aBlock != speedMonitorBlock))
				{
					SpeedMonitorBlock otherBlock = (SpeedMonitorBlock)aBlock;

					if (otherBlock.getHWPositionWrappper().getPosition() == speedMonitorBlock
							.getHWPositionWrappper().getPosition())
					{
						otherBlockOnPosition = true;
						break;
					}
				}
			}
			if ((otherBlockOnPosition == false) && (supportingBlockCoords != null))
			{
				performAutomaticConversionFromSuitableFieldDeviceTypes = true;
			}
		}
		else if ((connectionTypesRelativeToHardwarePositionAndAxis == 0)
				|| (connectionTypesRelativeToHardwarePositionAndAxis == 2))
		{
			performAutomaticConversionFromSuitableFieldDeviceTypes = true;
		}
		if (performAutomaticConversionFromSuitableFieldDeviceTypes == false)
		{
			// Inputs added before a failed index stay assigned when false is returned.
			for (byte index = 0; index < numVirtualIOs; index++)
			{
				int tempInputIndex = optimiseInputData(speedMonitorBlock);
				if (tempInputIndex >= 0)
				{
					_motionControlManager.addInputData(speedMonitorBlock, tempInputIndex, index);
				}
				else
				{
					getTableManager().setMessage(
							MPNOZResourceManager.instance().getResourceString("NO_AVAIL_INPUTS_MSG"));
					return false;
				}
			}
		}
		else
		{
			for (byte index = 0; index < numVirtualIOs; index++)
			{
				// Connection types 0 and 2 use the block's own axis, the others the opposite axis.
				if ((connectionTypesRelativeToHardwarePositionAndAxis != 0)
						&& (connectionTypesRelativeToHardwarePositionAndAxis != 2))
				{
					supportingBlockCoords = _motionControlManager.getBlockCoords(speedMonitorBlock
							.getHWPositionWrappper().getPosition(),
							speedMonitorBlock.getAxis() == 0 ? (byte)1 : (byte)0, index);
				}
				else
				{
					supportingBlockCoords = _motionControlManager.getBlockCoords(speedMonitorBlock
							.getHWPositionWrappper().getPosition(), speedMonitorBlock.getAxis(), index);
				}
				_motionControlManager.updateInputData(speedMonitorBlock, supportingBlockCoords
						.getYPos(), index);
			}

			// Reset the data of the other axis.
			if (connectionTypesRelativeToHardwarePositionAndAxis == 1)
			{
				if (speedMonitorBlock.getAxis() == (byte)0)
				{
					speedMonitorBlock.getConfigData().resetAxisTwoData();
					speedMonitorBlock.setTempConfigurationData(null);
				}
				else
				{
					speedMonitorBlock.getConfigData().resetAxisOneData();
					speedMonitorBlock.setTempConfigurationData(null);
				}
			}
		}

		// Reset the data of the other axis.
		if (connectionTypesRelativeToHardwarePositionAndAxis == 3)
		{
			if (speedMonitorBlock.getConfigData() != null && speedMonitorBlock.getAxis() == (byte)0)
			{
				speedMonitorBlock.getConfigData().resetAxisTwoData();
				speedMonitorBlock.setTempConfigurationData(null);
			}
			else if (speedMonitorBlock.getConfigData() != null)
			{
				speedMonitorBlock.getConfigData().resetAxisOneData();
				speedMonitorBlock.setTempConfigurationData(null);
			}
		}

		// Check if we have any stored Input Data for this Block that needs processing.
		Map<String, List<String>> copyModuleData = getMotionControlManager().getCopyData();

		// Copy data maps an I/O name to [equipment id, location description]; each list needs at
		// least two entries.
		if ((copyModuleData != null) && (!copyModuleData.isEmpty()))
		{
			LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
			String languageCode = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

			for (byte index = 0; index < numVirtualIOs; index++)
			{
				// Get the Input Block for the I/O at the specified index.
				String ioName = getMotionControlManager().findInputBlock(speedMonitorBlock, index)
						.getInput();

				if (copyModuleData.containsKey(ioName))
				{
					List<String> inputUserText = copyModuleData.get(ioName);
					String equipmentId = inputUserText.get(0);
					String locationDescription = inputUserText.get(1);

					String equipmentIdTransKey = languageDataManager.updateTranslationTable(
							languageCode, equipmentId, "-1", "C");

					String locDescTransKey = languageDataManager.updateTranslationTable(languageCode,
							locationDescription, "-1", "D");

					HardwareModuleInfo hardwareModule = getTableManager().getHardwareModuleManager()
							.getModuleFromIOString(ioName);

					if (hardwareModule != null)
					{
						String ioPart = getTableManager().getHardwareModuleManager()
								.getIOPartFromIOName(ioName);

						hardwareModule.setIOEquipmentId(ioPart, equipmentId);
						hardwareModule.setIOEquipmentIdTransKey(ioPart, equipmentIdTransKey);
						hardwareModule.setIOLocDescTransKey(ioPart, locDescTransKey);
						hardwareModule.setIOLocationDescription(ioPart, locationDescription);
					}
				}
				else
				{
					// I/Os without stored copy data get empty user text.
					getTableManager().addIOUserText(ioName, "", "");
				}
			}
			// The copy data is used once and then cleared.
			getMotionControlManager().clearCopyData();
		}

		return true;
	}


	@Override
	public boolean updateSpeedMonitorVirtualIOs()
	{
		// Connection types 0 and 2 use the block's own axis, the others the opposite axis.
		for (SpeedMonitorBlock speedMonitorBlock : getSpeedMonitorBlocks())
		{
			int numVirtualIOs = speedMonitorBlock.getNumVirtualIOs();
			byte connectionType = _motionControlManager.getConnectionTypesRelativeToHardwarePositionAndAxis(
					speedMonitorBlock.getHWPositionWrappper().getPosition(), speedMonitorBlock.getAxis());
			byte axis = ((connectionType != 0) && (connectionType != 2))
					? (speedMonitorBlock.getAxis() == 0 ? (byte)1 : (byte)0) : speedMonitorBlock.getAxis();

			for (byte index = 0; index < numVirtualIOs; index++)
			{
				GridPosition supportingBlockCoords = _motionControlManager.getBlockCoords(
						speedMonitorBlock.getHWPositionWrappper().getPosition(), axis, index);
				if (supportingBlockCoords != null)
				{
					_motionControlManager.updateInputData(speedMonitorBlock, supportingBlockCoords
							.getYPos(), index);
				}
			}
		}
		return true;
	}


	@Override
	public List<GridPosition> getSupportingBlockCoords(TableBlock2 block)
	{
		// Returns null, not an empty list, for blocks that are not speed monitor blocks.
		List<GridPosition> result = null;
		if (block instanceof SpeedMonitorBlock)
		{
			result = _motionControlManager.getSupportingBlocksCoordsForBlock((SpeedMonitorBlock)block);
		}
		return result;
	}


	@Override
	public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks()
	{
		// Returns an empty list before the manager exists.
		return (_motionControlManager != null) ? _motionControlManager
				.getMotionControlCopyModuleBlocks() : Lists.newArrayList();
	}


	@Override
	public boolean addMotionControlCopyModules()
	{
		List<MotionControlDummyBlock> speedMonitorCopyModuleBlocks = getMotionControlCopyModuleBlocks();
		_blocks.addAll(speedMonitorCopyModuleBlocks);

		// The copy modules are sorted into place before they are read back from the block list for
		// checking.
		sort();

		List<MotionControlDummyBlock> list = getMotionControlCopyModuleBlocksFromBlockList();
		List<SpeedMonitorBlock> smbList = getSpeedMonitorBlocks();

		if (_motionControlManager
				.verifyAddedMotionControlCopyModules(list, smbList) == false)
		{
			// When the check fails, the blocks in getCompleteBlockList() are removed and false is
			// returned.
			removeBlocks(getCompleteBlockList(), false, 0, true);
			return false;
		}

		return true;
	}


	@Override
	public boolean removeMotionControlCopyModules()
	{
		// Removing through the iterator avoids a ConcurrentModificationException during the loop.
		ListIterator<TableBlock2> blocksIterator = _blocks.listIterator();
		while (blocksIterator.hasNext())
		{
			TableBlock2 block = blocksIterator.next();
			if (block instanceof MotionControlDummyBlock)
			{
				blocksIterator.remove();
			}
		}

		return true;
	}


	/**
	 * Returns the speed monitor block that is the parent of the rotation input at the given position.
	 * 
	 * @return the speed monitor block
	 */
	@Override
	public SpeedMonitorBlock getParentForRotationInput(int x, int y)
	{
		return _motionControlManager.getParentForRotationInput(x, y);
	}

	@Override
	public List<SpeedMonitorBlock> getSpeedMonitorBlocksByHWPosition(byte hardwarePosition)
	{
		List<SpeedMonitorBlock> foundSpeedMonitorBlocks = new ArrayList<SpeedMonitorBlock>();

		for (TableBlock2 block : _blocks)
		{
			if (block instanceof SpeedMonitorBlock)
			{
				SpeedMonitorBlock smb = (SpeedMonitorBlock)block;

				if (smb.getHWPositionWrappper().getPosition() == hardwarePosition)
				{
					foundSpeedMonitorBlocks.add(smb);
				}
			}
		}

		return foundSpeedMonitorBlocks;
	}


	/**
	 * Updates the speed monitor block.
	 * 
	 * @param speedMonitorBlock
	 *            the speed monitor block to update
	 */
	@Override
	public boolean updateSpeedMonitorBlock(SpeedMonitorBlock speedMonitorBlock)
	{
		/**
		 * Get the old block.
		 */
		SpeedMonitorBlock oldBlock = (SpeedMonitorBlock)findBlock(speedMonitorBlock.getX(), speedMonitorBlock
				.getY());

		/**
		 * If we change hardware position let's check that the axis is not already in use there.
		 */
		if (oldBlock.getHWPositionWrappper().getPosition() != speedMonitorBlock.getHWPositionWrappper()
				.getPosition())
		{
			// The axis is checked only when the hardware position changes.
			List<SpeedMonitorBlock> allSpeedmonitorBlocks = getSpeedMonitorBlocks();

			/*
			 * Loop through the list of speed monitor blocks looking for this axis connected
			 * into the same hardware position as the block that we selected whilst opening
			 * the configuration properties.
			 */
			for (SpeedMonitorBlock sbm : allSpeedmonitorBlocks)
			{
				/*
				 * If the hardware positions and axes are the same then the axis is already in use.
				 */
				if ((sbm.getHWPositionWrappper().getPosition() == speedMonitorBlock
						.getHWPositionWrappper().getPosition())
						&& (sbm.getAxis() == speedMonitorBlock.getAxis()))
				{
					String localizedAxisInUseMessage = MessageFormat.format(MPNOZResourceManager
							.instance().getResourceString("AXIS_IN_USE"), Integer.toString(sbm
							.getAxis()), Integer.toString(sbm.getHWPositionWrappper().getPosition()));
					getTableManager().setMessage(localizedAxisInUseMessage);
					return false;
				}
			}
		}

		// Copy data is stored before the old data is removed, so processSupportingBlocks can
		// restore the I/O user texts afterwards.
		getMotionControlManager().storeCopyModuleData(oldBlock);

		/**
		 * Check to see if we need to remove in the data from the manager.
		 */
		if ((oldBlock.getInputDeviceType() != speedMonitorBlock.getInputDeviceType())
				|| (oldBlock.getHWPositionWrappper().getPosition() != speedMonitorBlock
						.getHWPositionWrappper().getPosition()))
		{
			_motionControlManager.removeDataForBlock(oldBlock);
		}

		// The new block gets this manager before the base update uses it.
		speedMonitorBlock.setBlockManager(this);
		return super.updateSpeedMonitorBlock(speedMonitorBlock);
	}


	/**
	 * Gets the input number on the blockmanager for a block at the specified location.
	 * 
	 * @param inputX
	 *            int
	 * @param inputY
	 *            int
	 * @return byte
	 */
	@Override
	public byte getInputNumberForBlockAtLocation(int inputX, int inputY)
	{
		return _motionControlManager.getInputNumberForBlockAtLocation(inputX, inputY);
	}


	@Override
	public MotionControlManager getMotionControlManager()
	{
		return _motionControlManager;
	}


	public void setupMotionControlManager(byte[] theMotionControlIOBytes)
	{
		_motionControlManager = createSpeedMonitorManager(this, theMotionControlIOBytes);
	}

	MotionControlManager createSpeedMonitorManager(SpeedMonitorBlockManager theSpeedMonitorBlockManager, byte[] theMotionControlIOBytes)
	{
		return new MotionControlManager(theSpeedMonitorBlockManager, theMotionControlIOBytes);
	}
	
	MotionControlManager createSpeedMonitorManager(SpeedMonitorBlockManager theSpeedMonitorBlockManager)
	{
		return new MotionControlManager(theSpeedMonitorBlockManager);
	}


	/**
	 * Sets the input tag for a SpeedMonitorBlock.
	 * 
	 * @param speedMonitorBlock
	 *            the Speed Monitor Block
	 * @return the index of the inputData
	 */
	@Override
	public int optimiseInputData(SpeedMonitorBlock speedMonitorBlock)
	{
		// Get point relative to first block on page.
		GridPosition point = getRelativeCoordinateFor(speedMonitorBlock.getX(), speedMonitorBlock
				.getY());
		// The row offset comes from the relative point's Y position.
		int x = point.getYPos();

		int pageNumber = getTableManager().getPageNumber(speedMonitorBlock.getX(), speedMonitorBlock
				.getY());
		byte columnSide = speedMonitorBlock.getInputDeviceType();

		// The estimate is the start block index of pageNumber - 1 plus the row offset.
		return getClosestTagIndex(pageNumber, getTableManager().getStartBlockIndexOnPage(
				pageNumber - 1, 1)
				+ x, columnSide);
	}


	/**
	 * Counts the free input tags on the page of the given position.
	 * 
	 * @param theX
	 *            x position in CellBlock Coordinate System
	 * @param theY
	 *            y position in CellBlock Coordinate System
	 * @return Number of free input tags on that page
	 */
	@Override
	public int getNumFreeInputTagsForYPos(int theX, int theY)
	{
		int numFreeTags = 0;
		int pageNumber = getTableManager().getPageNumber(theX, theY);
		// Six tags per row, e.g. 10 rows give 60 tags. The start index sums the tags of every
		// earlier page.
		int numPageTags = getTableManager().getRowCountOfPage(pageNumber) * 6;
		int previousPageTags = 0;
		for (int p = 1; p < pageNumber; p++)
		{
			previousPageTags += getTableManager().getRowCountOfPage(p) * 6;
		}
		int startTagIndex = previousPageTags;
		int endTagIndex = startTagIndex + numPageTags;
		for (int index = startTagIndex; index < endTagIndex; index++)
		{
			if (isInputTagFree(index) == true)
			{
				numFreeTags++;
			}
		}
		return numFreeTags;
	}


	/**
	 * Returns the free tag index closest to the estimated position, or -1 if there is none.
	 * 
	 * @param pageNumber
	 *            int
	 * @param yPos
	 *            int
	 * @param columnSide
	 *            byte
	 * @return int
	 */
	protected int getClosestTagIndex(int pageNumber, int yPos, byte columnSide)
	{
		int startTagIndex = 0;
		int i = 1;

		// Calculate the start tag index for the page.
		Page page = getTableManager().getPageByPageNumber(i);
		// Pages are numbered from 1 and each row holds 6 tags. With pages of 10 and 12 rows, page
		// 3 starts at tag 132.
		while (page.getPageNumber() != pageNumber)
		{
			startTagIndex += page.getNumRows() * 6;
			page = getTableManager().getPageByPageNumber(++i);
		}
		int endTagIndex = startTagIndex + page.getNumRows() * 6;
		// Calculate the approximate tag index for the input device on the specified yPos.
		int tagIndex = (yPos * 6) + ((columnSide == 1) ? 8 : 8);

		// This starts larger than any distance on the page, so the first free tag is always
		// accepted. The <= lets a later tag at the same distance replace an earlier one.
		int currentDifference = (page.getNumRows() * 6) + 1;
		int closestTagIndex = -1;
		for (int j = startTagIndex; j < endTagIndex; j++)
		{
			// Find the closest free tag to the estimated approximate location.
			if ((isInputTagFree(j) == true) && (Math.abs(tagIndex - j) <= currentDifference))
			{
				currentDifference = Math.abs(tagIndex - j);
				closestTagIndex = j;

				if (currentDifference == 0)
				{
					return closestTagIndex; // exact place for input
				}
			}
		}
		return closestTagIndex;
	}


	@Override
	boolean validateSpeedMonitorCopyModules()
	{
		if (_motionControlManager != null)
		{
			List<MotionControlDummyBlock> speedMonitorCopyModuleBlocks = _motionControlManager
					.getMotionControlCopyModuleBlocks();

			return _motionControlManager.verifyAddedMotionControlCopyModules(
					speedMonitorCopyModuleBlocks, getSpeedMonitorBlocks());
		}
		return true;
	}


	public boolean setupFormulasOnMotionControlBlocks(byte[] theFormulaBytes)
	{
		// Null means there are no formula records, which counts as success.
		if (theFormulaBytes == null)
		{
			return true;
		}

		int i = 0;
		/**
		 * formula byteStream (each formula) -> hardware position = 1 byte and axis = 1 byte.
		 */
		while (i < theFormulaBytes.length)
		{
			// Stored positions are offset by +2 (see getFormulaByteStream), e.g. 5 reads as
			// position 3.
			byte hardwarePosition = (byte)(theFormulaBytes[i] - 2);
			i++;
			byte axis = theFormulaBytes[i];
			i++;

			List<SpeedMonitorBlock> blocksOnPosition = getSpeedMonitorBlocksByHWPosition(hardwarePosition);

			boolean atLeastOneBlockOnPosition = false;
			int numBlocksOnPosition = blocksOnPosition.size();
			for (int j = 0; j < numBlocksOnPosition; j++)
			{
				SpeedMonitorBlock speedMonitorBlock = blocksOnPosition.get(j);
				if (speedMonitorBlock.getAxis() == axis)
				{
					atLeastOneBlockOnPosition = true;

					// Returns the index just past this record's parameters.
					i = populateFormulaData(speedMonitorBlock, theFormulaBytes, i);
				}
			}
			if (atLeastOneBlockOnPosition == false)
			{
				// A record's length depends on its axis type, which only populateFormulaData
				// reads. Without a matching block the rest of the stream can't be parsed, so it
				// stops here.
				return false;
			}
		}

		return true;
	}


	/**
	 * Converts the Formula data for all the configured Speed Monitor Modules to a byte stream.<br>
	 * byte stream = [ hardware position + 2 (1 byte), axis (1 byte), axis type (1 byte) ] and,
	 * unless the axis type is 2, [ gear factor (8 bytes), for axis type 0 the distance per
	 * rotation, the pulses per rotation (4 bytes), the tolerance (1 byte) ]
	 * 
	 * @return a byte[]
	 */
	@Override
	public byte[] getMotionControlFormulaByteStream()
	{
		ByteArrayOutputStream formulaDataStream = new ByteArrayOutputStream();

		for (TableBlock2 block : _blocks)
		{
			if (block instanceof SpeedMonitorBlock)
			{
				SpeedMonitorBlock theBlock = (SpeedMonitorBlock)block;
				byte[] speedMonitorBlock = getFormulaByteStream(theBlock);
				formulaDataStream.write(speedMonitorBlock, 0, speedMonitorBlock.length);
			}
		}

		return formulaDataStream.toByteArray();
	}


	protected byte[] getFormulaByteStream(SpeedMonitorBlock speedMonitorBlock)
	{
		// Blocks with a negative hardware position add no bytes.
		if (speedMonitorBlock.getHWPositionWrappper().getPosition() < 0)
		{
			return ByteStreamUtils.EMPTY_BYTES;
		}

		byte type = speedMonitorBlock.getAxisType();

		// Type 0 needs 3 + 8 + 1 + 4 + 1 = 17 bytes, type 1 needs 16, and type 2 needs 3.
		int size =
			3// Hardware Position, axis, type.
					+ ((type != 2) ? 8 // Gear factor.
					+ ((type == 0) ? getNumBytesForDistancePerRotation()
						: 0) //
					+ 4 // Pulses per rotation.
					+ 1 // Tolerance
					: 0);

		byte[] formulaData = new byte[size];

		int i = 0;
		// One pass fills exactly size bytes, so the loop body runs once.
		while (i < size)
		{
			byte hwPosition2 = (byte)(speedMonitorBlock.getHWPositionWrappper().getPosition() + 2);
			formulaData[i] = hwPosition2;
			i++;
			formulaData[i] = speedMonitorBlock.getAxis();
			i++;

			// Axis type; type 2 carries no further parameters.
			formulaData[i] = type;
			i++;
			if (type == 2)
			{
				return formulaData;
			}

			byte[] gearFactor = ByteConverter.doubleToBytes(speedMonitorBlock.getGear(), false);
			for (int j = 0; j < 8; j++)
			{
				formulaData[i] = gearFactor[j];
				i++;
			}

			// Only one byte is written, so 300 is stored as 44.
			short distancePerRotation = (short)speedMonitorBlock.getDistancePerRotation();

			if (type == 0)
			{
				i = setDistancePerRotation(i, distancePerRotation, formulaData);
			}

			int pulsePerRotation = speedMonitorBlock.getPulsesPerRotation();
			byte[] pulseBytes = ByteConverter.intToBytes(pulsePerRotation);

			byte tolerance = speedMonitorBlock.getTolerance();

			// Bytes are written in the order intToBytes returns them; populateFormulaData rebuilds
			// the value with bytesToInt in the same order.
			formulaData[i] = pulseBytes[0];
			i++;
			formulaData[i] = pulseBytes[1];
			i++;
			formulaData[i] = pulseBytes[2];
			i++;
			formulaData[i] = pulseBytes[3];
			i++;

			formulaData[i] = tolerance;
			i++;
		}
		return formulaData;
	}


	@Override
	public ProgramTableManager convertIfNecessary(List<TableBlock2> theConvertedBlocks)
	{
		int iOColID = 0;
		int outputColID = 0;

		for (TableBlock2 block : theConvertedBlocks)
		{
			int x = block.getX();
			int y = block.getY();

			int page = getTableManager().getPageNumber(x, y);

			int colCount = getTableManager().getColumnCountOfPage(page);

			if (block instanceof AbstractLabelBlock)
			{
				// A label in the first column or in the last column of its page makes the manager
				// convert to version 3 and return the converted manager.
				if ((x == 1) || (x == colCount))
				{
					// A label in the first or the last column of the page needs version 3.
					return getTableManager().convertToVersion(
							getTableManager().getBaseModuleName(),
							3);
				}
			}
		}

		return getTableManager();
	}


	/**
	 * Checks whether the input tag with the given index is free.
	 * 
	 * @param inputTagIndex
	 *            int
	 * @return boolean
	 */
	@Override
	public boolean isInputTagFree(int inputTagIndex)
	{
		boolean result = true;
		List<TableBlock2> localBlockList = _blocks;
		int localBlockListSize = localBlockList.size();
		for (int index = 0; index < localBlockListSize; index++)
		{
			TableBlock2 localBlock = localBlockList.get(index);
			// A tag index is compared with a block's Y position.
			if ((localBlock instanceof InputBlock2) && (localBlock.getY() == inputTagIndex))
			{
				// An InputBlock2 already uses this tag.
				result = false;
				index = localBlockListSize;
			}
		}
		if (result == false)
		{
			return result;
		}

		// Tags already held by motion-control input data are not free.
		if (_motionControlManager.getIndexFromXY((byte)0, inputTagIndex) != -1)
		{
			return false;
		}

		// Six tags per row, e.g. tag 13 is in row 2.
		int row = inputTagIndex / 6;

		TableBlock2 ioColumnBlock = findBlock(1, row);
		// The last tag of a row (e.g. 11, 17) is free unless the I/O column block in that row is a
		// double block.
		if ((((inputTagIndex + 1) % 6) == 0)
				&& ((ioColumnBlock == null) || (ioColumnBlock.isDoubleBlock() == false)))
		{
			return true;
		}
		else if (ioColumnBlock != null)
		{
			return false; // Tag is occupied by a block in the IO column
		}
		else
		{
			// The tag is not free if the block in the previous row is a double block.
			ioColumnBlock = findBlock(1, row - 1);
			if ((ioColumnBlock != null) && (ioColumnBlock.isDoubleBlock() == true))
			{
				return false;
			}
		}
		return true;
	}


	// -----------------------------------------------------
	// Finalization
	// -----------------------------------------------------

	/**
	 * Finalizer.
	 * 
	 * @exception java.lang.Throwable
	 *                The <code>finalize()</code> method.
	 */
	@Override
	protected void finalize() throws java.lang.Throwable
	{
		try
		{ // cleanup various Objects
			_motionControlManager = null;
		}
		finally
		{
			super.finalize();
		}
	}


	/**
	 * The size, writer and reader of distance per rotation go together; change all three at once.
	 */
	public byte getNumBytesForDistancePerRotation()
	{
		return 1;
	}


	public int setDistancePerRotation(int startIndex, short distancePerRotation, byte[] formulaData)
	{
		// Writes the low byte and returns the next index.
		formulaData[startIndex++] = (byte)distancePerRotation;
		return startIndex;
	}


	/**
	 * Reads one record's parameters, starting at the axis type just after position and axis, and
	 * returns the next index. A stream cut short throws ArrayIndexOutOfBoundsException.
	 */
	public int populateFormulaData(SpeedMonitorBlock speedMonitorBlock, byte[] formulaData,
			int startIndex)
	{
		int i = startIndex;
		int j = 0;
		double gear = 0;
		short distancePerRotation = 0;
		int pulsePerRotation = 0;
		byte tolerance = 0;

		byte axisType = formulaData[i];
		i++;
		speedMonitorBlock.setAxisType(axisType);

		if (axisType == 2)
		{
			// Type 2 blocks keep their earlier gear, distance, pulse and tolerance values.
			return i; // No more to read here...
		}

		// Read out the gear factor, which is represented by an 8 byte double value.
		byte[] gearBytes = new byte[8];
		for (j = 0; j < gearBytes.length; j++)
		{
			gearBytes[j] = formulaData[i];
			i++;
		}

		// Read out the actual gear, and create a new value to replace the old one.
		gear = ByteConverter.bytesToDouble(gearBytes);

		if (axisType == 0)
		{
			distancePerRotation = getDistancePerRotation(i, formulaData);

			i += getNumBytesForDistancePerRotation();
		}

		// read 4 bytes for pulse per rotation and only a single byte for tolerance
		byte[] ppr = new byte[4]; // pulse per rotation
		ppr[0] = formulaData[i];
		i++;
		ppr[1] = formulaData[i]; // pulse per rotation
		i++;
		ppr[2] = formulaData[i]; // pulse per rotation
		i++;
		ppr[3] = formulaData[i]; // pulse per rotation
		i++;
		pulsePerRotation = ByteConverter.bytesToInt(ppr);

		// Read out the new tolerance value.
		tolerance = formulaData[i];
		i++;

		speedMonitorBlock.setGear(gear);
		// Only axis type 0 has this.
		speedMonitorBlock.setDistancePerRotation(distancePerRotation);
		speedMonitorBlock.setPulsesPerRotation(pulsePerRotation);
		speedMonitorBlock.setTolerance(tolerance);

		return i;
	}


	public short getDistancePerRotation(int i, byte[] formulaData)
	{
		// The byte is read unsigned, so 200 reads back as 200.
		return (short)(formulaData[i] & 0xFF);
	}
}
