package com.dravera.ie.mpnoz.editor.project.blocks;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.exceptions.SpecificException;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.paste.BlockCopyService;
import com.dravera.ie.mpnoz.paste.BlockMover;
import com.dravera.ie.mpnoz.paste.BlockMoverFactory;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.BlockPasteServiceFactory;
import com.dravera.ie.mpnoz.paste.ClipboardServiceFactory;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Holds the table blocks and label blocks of one program together with the id pools that hand out
 * connector, connection point, diagnostic and other ids.
 */
public class BlockManager extends TableManagedBase implements BlockWorkspace
{
	private static final Logger LOG9 = LoggerFactory.getLogger(BlockManager.class);
	private static final long serialVersionUID = 5826318614774492794L;
	public static boolean guiNegationRefreshing = false;
	
	protected List<Block> _invalidBlocksForDeletion;
	public static final int RESERVED_FLAGS = 3;
	public static final int MAXIMUM_NUMBER_OF_FS_FLAGS = 256;
	public static final int MAXIMUM_NUMBER_OF_ST_FLAGS = 256;
	public static final StringBuilder SHARED_STRING_BUILDER = new StringBuilder();
	private static final Ordering<OrderedElement> ELEMENT_ORDERING = new ElementOrdering();
	public static final byte DEFAULT_TYPE_BYTE = 2;
	protected static final String PROJECT_DATA_INCONSISTENT_MESSAGE = MPNOZResourceManager.instance().getResourceString("Project_Data_Inconsistent_1")
			+ "\n" + MPNOZResourceManager.instance().getResourceString("Project_Data_Inconsistent_2");
	private Thread loopDetectorThread;
	
	static final int FAIL_SAFE_ID_LIMIT = 20000;
	static final int STANDARD_ID_LIMIT = 10000;
	static final int NUMERIC_ID_LIMIT = 10000;

	public static final int UNUSED_CONNECTION_POINT_IDS = 256;
	/**
	 * With the values here this is 10000 + 256 - 255 = 10001, so the unique element pool is sized
	 * one above STANDARD_ID_LIMIT.
	 */
	private static final int MAX_ID_LIMIT = STANDARD_ID_LIMIT + UNUSED_CONNECTION_POINT_IDS - 255;
	private static final int MACRO_TYPE_ID_LIMIT = 1001;

	private IdResourcePool _connectionPointIdPool;
	private IdResourcePool _diagnosticIdPool;
	private IdResourcePool _diagnosticPointOperandIdPool;
	private IdResourcePool _feedbackLoopIdPool;
	private IdResourcePool _uniqueIdElementPool;
	private IdResourcePool _macroTypeIdPool;
	private IdResourcePool _macroInputConnectorIOPool;
	private IdResourcePool _macroOutputConnectorIOPool;
	private IdResourcePool _failSafeConnectorIdPool;
	private IdResourcePool _standardConnectorIdPool;
	private IdResourcePool _numericConnectorIdPool;
	private IdResourcePool _opcValuePool;
	private List<Integer> _defaultReservedIds = Lists.newArrayList(Integer.valueOf(0));

	protected List<Block> _blocks;
	protected List<LabelBlock> _labelBlocks;
	protected TreeMap<Integer, ConnectionPoint> _connectionPointIdObjectMap;
	private int _usedConectionPointsSizeBeforePaste;
	static final BlockCopyService clipboardManager = ClipboardServiceFactory.getClipboard();
	static final BlockMover logger = BlockMoverFactory.getMoveManager();
	static final BlockPasteService PASTE_MANAGER = BlockPasteServiceFactory.getManager();
	protected static final BlockCache<Block> BLOCK_CACHE = new BlockCache<>();
	protected static final BlockCache<LabelBlock> LABEL_BLOCK_CACHE = new BlockCache<>();

	/**
	 * Creates an empty workspace without parsing any data.
	 */
	public BlockManager(ProgramTableManager manager)
	{
		super(manager);
		initialiseVariables();
	}

	/**
	 * Normal parsing of a Safety Program to create a BlockWorkspace and create all Blocks
	 */
	public BlockManager(ProgramTableManager manager, byte[] tableByteStream, byte[] positionByteStream, byte[] labelByteStream, byte[] cellUserTextByteStream)
	{
		super(manager);
		initialiseVariables();
		try
		{
			// Table and position data must be generated first.
			parseTableByteStreamAndPositionByteStream(tableByteStream, positionByteStream);
			// Note the parsing of labels and user text data should only be done
			// when the table and position data is parsed correctly.
			parseLabels(labelByteStream);
			parseCellUserTextByteStream(cellUserTextByteStream);
			// The blocks should only be sorted if the parsing was successful.
			sort();
		}
		catch (SpecificException e)
		{
			LOG9.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);

		}
	}

	/**
	 * Pools that get _defaultReservedIds keep id 0 reserved; the feedback loop, macro connector
	 * IO, OPC, standard and numeric pools reserve nothing. The diagnostic pools are sized one
	 * above their maximum, which appears to make up for the reserved 0.
	 */
	protected void initialiseVariables()
	{
		_connectionPointIdPool = new IdResourcePool(UNUSED_CONNECTION_POINT_IDS, _defaultReservedIds);
		_diagnosticIdPool = new IdResourcePool(getMaxNumDiagIDs() + 1, _defaultReservedIds);
		_diagnosticPointOperandIdPool = new IdResourcePool(getMaxNumDiagnosticPointOperandIdsToUse() + 1, _defaultReservedIds);
		_feedbackLoopIdPool = new IdResourcePool(getMaxNumLoopOutputIds(), Lists.<Integer> newArrayList());
		_macroInputConnectorIOPool = new IdResourcePool(12, Lists.<Integer> newArrayList());
		_macroOutputConnectorIOPool = new IdResourcePool(6, Lists.<Integer> newArrayList());
		_opcValuePool = new IdResourcePool(6, Lists.<Integer> newArrayList());
		
		_failSafeConnectorIdPool = new IdResourcePool(FAIL_SAFE_ID_LIMIT, getReservedFlagList());
		_standardConnectorIdPool = new IdResourcePool(STANDARD_ID_LIMIT, Lists.<Integer> newArrayList());
		_numericConnectorIdPool = new IdResourcePool(NUMERIC_ID_LIMIT, Lists.<Integer> newArrayList());
		_uniqueIdElementPool = new IdResourcePool(MAX_ID_LIMIT, _defaultReservedIds);
		_macroTypeIdPool = new IdResourcePool(MACRO_TYPE_ID_LIMIT, _defaultReservedIds);

		_blocks = new ArrayList<Block>();
		_labelBlocks = new ArrayList<LabelBlock>();
		_connectionPointIdObjectMap = Maps.newTreeMap();
		_usedConectionPointsSizeBeforePaste = 0;
	}

	/**
	 * Frees the given connector id in the pool matching the connector type.
	 */
	@Override
	public void freeConnector(int connectorId, byte connectorType)
	{
		// Any type that is neither standard nor numeric falls through to the fail-safe pool.
		if (Block.isStandardConnectorType(connectorType))
			getStandardConnectorIdPool().freeId(connectorId);
		else if (Block.isNumericConnectorType(connectorType))
			getNumericConnectorIdPool().freeId(connectorId);
		else
			getFailSafeConnectorIdPool().freeId(connectorId);
	}

	/**
	 * Frees the connection point id of a removed label, unless the label is an
	 * output label and another label still uses the same connection point id.
	 */
	@Override
	public void freeLabelConnectorIfPossible(LabelBlock block, int connectorId)
	{

		int length = _labelBlocks.size();
		for (int k = 0; k < length; k++)
		{
			LabelBlock labelBlock = _labelBlocks.get(k);
			// The test is on the removed block, not on each entry, so a removed input label always
			// frees its id. A removed output label keeps the id while any other label still holds
			// the same connection point id.
			if (block instanceof DestinationConnectionBlock && labelBlock.getConnnectionPointId() == connectorId && labelBlock != block)
				return;
		}

		getConnectionPointIdPool().freeId(connectorId);
	}

	/**
	 * Removes a Connector ID from the pool of available Ids to use, choosing
	 * the pool by the given connection type.
	 */
	@Override
	public void lockConnector(int id, ConnectionType2 connectionType)
	{

		// Any connection type other than STANDARD_ONLY or NUMERIC locks the id in the fail-safe
		// pool.
		if (connectionType == ConnectionType2.STANDARD_ONLY)
			getStandardConnectorIdPool().lockId(id);
		else if (connectionType == ConnectionType2.NUMERIC)
			getNumericConnectorIdPool().lockId(id);
		else
			getFailSafeConnectorIdPool().lockId(id);
	}

	/**
	 * The flag Address needs to be converted from decimal format to int
	 * representation for the byte stream.
	 * 
	 * @param connectorId
	 *            Decimal address of the flag.
	 * @param connectionType
	 *            Selects the start value of the first entry.
	 * @return the two int values representing the flag address
	 */

	@Override
	public int[] convertFlagConnectorToIntArray(int connectorId, ConnectionType2 connectionType)
	{
		int startByte = -48;
		if (connectionType == ConnectionType2.STANDARD_ONLY)
			startByte = -64;
		else if (connectionType == ConnectionType2.NUMERIC)
			startByte = -54;
		int[] idArray = new int[2];
		// The id is split into a high and low part of base 256, and the high part is offset by a
		// start value chosen by type. For example, id 300 gives 1 and 44, so fail-safe yields
		// {-47, 44}, standard {-63, 44} and numeric {-53, 44}.
		int firstByte = connectorId / 256;
		int secondByte = connectorId - (firstByte * 256);
		idArray[0] = startByte + firstByte;
		idArray[1] = secondByte;
		return idArray;
	}

	@Override
	public List<InputBlock2> getInputCopyModulesForMBX()
	{

		List<InputBlock2> inputBlock2 = new ArrayList<InputBlock2>();
		for (Block currentBlock : _blocks)
		{
			if (currentBlock.getBlockType() == SafetyBlockType.COPY_MODULE_INPUT_BLOCK)
				inputBlock2.add((InputBlock2) currentBlock);
		}
		return inputBlock2;
	}

	@Override
	public List<MutingBlock> getMutingBlocks()
	{

		List<MutingBlock> mutingBlocks = Lists.newArrayList();

		for (Block block : _blocks)
		{

			if (block instanceof MutingBlock)
				mutingBlocks.add((MutingBlock) block);
		}
		return mutingBlocks;
	}

	@Override
	public SpeedMonitorBlock getParentForRotationInput(int rotationIndex, int maxNumRotationsForBlock)
	{
		return null;
	}

	/**
	 * Returns all the timer blocks found in the workspace.
	 */
	public AbstractTimeBlock[] getTimerBlocks()
	{

		AbstractTimeBlock[] blocks = new AbstractTimeBlock[0];

		for (Block block : _blocks)
		{
			if (block instanceof AbstractTimeBlock)
			{
				// The array grows by one for each timer found, keeping the order of _blocks. An
				// empty array is returned when there are none.
				AbstractTimeBlock[] temp = new AbstractTimeBlock[blocks.length + 1];
				for (int k = 0; k < blocks.length; k++)
				{
					temp[k] = blocks[k];
				}
				temp[temp.length - 1] = (AbstractTimeBlock) block;
				blocks = temp;
			}
		}

		return blocks;

	}

	@Override
	public List<LabelBlock> getLabelBlocks()
	{
		// This returns the live list, so changes made by callers change the workspace.
		return _labelBlocks;
	}

	@Override
	public List<InputLabelBlock> getInputLabelBlocks()
	{

		List<InputLabelBlock> labels = Lists.newArrayList();
		for (LabelBlock block : _labelBlocks)
		{
			if (block instanceof InputLabelBlock)
				labels.add((InputLabelBlock) block);
		}
		return labels;
	}

	@Override
	public List<DestinationConnectionBlock> getOutputLabelBlocks()
	{

		List<DestinationConnectionBlock> labels = Lists.newArrayList();
		for (LabelBlock block : _labelBlocks)
		{
			if (block instanceof DestinationConnectionBlock)
				labels.add((DestinationConnectionBlock) block);
		}
		return labels;
	}

	@Override
	public List<Block> getBlocks()
	{
		// This returns the live list, so changes made by callers change the workspace.
		return _blocks;
	}

	@Override
	public List<Block> getPVISBlocksSortedByModuleID()
	{
		return null;
	}

	@Override
	public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksSortedByOperandID()
	{
		return Lists.newArrayList();
	}

	/**
	 * Move a block (or list of blocks) to start from x and y.
	 */

	@Override
	public boolean moveBlock(List<Block> blockList, int x, int y, int subset)
	{

		// Earlier messages are cleared first, so after a failed move the table manager holds only
		// this move's messages.
		getTableManager().clearMessages();
		boolean result = logger.moveBlocks(this, blockList, x, y, subset);
		if (!result)
		{
			String[] messages = logger.getMessages();
			int n = logger.getMessageCount();
			for (int i = 0; i < n; i++)
			{
				getTableManager().addMessage(messages[i]);
			}
			return false;
		}
		else
		{
			return result;
		}
	}

	@Override
	public boolean removeSingleBlock(Block b, boolean removeAll, int numberSelectedElementsSubset, boolean relabeling)
	{
		Block block = findBlock(b.getX(), b.getY());
		if (block == null)
		{
			if (b instanceof BlockExtension)
			{
				return true;
			}
		}
		// A null block reaches removeRealBlock when nothing sits at b's position and b is not a
		// BlockExtension. The null checks there make that case return true without removing
		// anything.
		return removeRealBlock(block, removeAll, relabeling);
	}

	protected boolean removeRealBlock(Block block, boolean removeAll, boolean relabeling)
	{

		List<DestinationConnectionBlock> assignedLabels = null;
		if (block instanceof InputLabelBlock)
		{
			assignedLabels = ((InputLabelBlock) block).getConnectionPointOutputElements();
			if (!removeAll && relabeling)
			{

				int size = assignedLabels.size();
				// The size is read once and index 0 is used on every pass, which assumes each
				// remove call shortens assignedLabels.
				for (int i = 0; i < size; i++)
					assignedLabels.get(0).remove(removeAll);

			}
		}
		if (block != null)
			block.remove(removeAll);
		if (assignedLabels != null && !relabeling)
		{

			DestinationConnectionBlock label = null;
			if (!removeAll)
			{
				for (DestinationConnectionBlock item : assignedLabels)
				{

					item.removeLabelBlockFromLabelIDObjectList();
					item.setConnectionPointId(0);
					ConnectionPoint cp = this.getConnectionPointIdObjectForId(0);
					item.clearUserText();
					item.setConnectionPointInputElement(null);
					cp.addAssociatedLabelsWithUniqueIdToList(item);
				}
			}
		}
		return true;
	}

	@Override
	public boolean cutBlocks(List<Block> blocks)
	{
		// The blocks are copied before the user text of labels on connection point 0 is cleared.
		// They are removed only if the copy succeeded; a failed copy still returns true.
		boolean hasCut = copyBlocks(blocks, true);
		List<ConnectionPoint> list = getConnectionPointIDObjectList();
		boolean keepLabel = false;
		for (ConnectionPoint conn : list)
		{

			if (conn.getConnectionPointId() == 0)
			{
				List<LabelBlock> labels = conn.getAllAssociatedLabelsWithUniqueIdFromList();
				for (LabelBlock label : labels)
					label.clearUserText();
			}
		}

		if (hasCut)
			return removeBlocks(blocks, true, 2, false);
		else
			return true;

	}

	boolean copyBlocks(List<Block> blocks, boolean onCut)
	{
		return clipboardManager.copyBlocks(this, blocks, onCut);
	}

	@Override
	public boolean copyBlocks(List<Block> blocks)
	{
		return clipboardManager.copyBlocks(this, blocks, false);
	}

	@Override
	public boolean canPaste(int xLocation, int yLocation)
	{
		return PASTE_MANAGER.canPaste(this, xLocation, yLocation);
	}

	@Override
	public IPasteResult pasteBlocks(int x, int y)
	{
		// Earlier messages are cleared first, so after a failed paste only this paste's messages
		// are shown.
		getTableManager().clearMessages();
		IPasteResult pasteResult = PASTE_MANAGER.pasteBlocks(x, y, this);
		if (!pasteResult.getResult())
		{
			/* if something went wrong during pasting reset all Ids which
			 * had been reserved for this program and were not used
			 */
			List<Integer> usedIds = getConnectionPointIdPool().getUsedIds();
			final int size = usedIds.size();
			List<ConnectionPoint> connectionPointIDObjectList = getConnectionPointIDObjectList();
			final int listSize = connectionPointIDObjectList.size();
			for (int index = 0; index < size; index++)
			{
				boolean isUsed = false;
				final int usedId = usedIds.get(index);
				for (int indexWrap = 0; indexWrap < listSize; indexWrap++)
				{
					if (usedId == connectionPointIDObjectList.get(indexWrap).getConnectionPointId())
					{
						isUsed = true;
						// Setting the index to listSize ends the inner search at the first match.
						indexWrap = listSize;
					}
				}
				if (!isUsed)
				{
					getConnectionPointIdPool().freeId(usedId);
				}
			}

			String[] stringArray = PASTE_MANAGER.getMessages();
			int count = PASTE_MANAGER.getMessageCount();
			for (int i = 0; i < count; i++)
			{
				getTableManager().addMessage(stringArray[i]);
			}
		}
		return pasteResult;
	}

	@Override
	public boolean freeAllConnectors()
	{
		// Only the three connector pools are reset; connection point and other pools keep their
		// ids.
		getFailSafeConnectorIdPool().freeAllIds();
		getStandardConnectorIdPool().freeAllIds();
		getNumericConnectorIdPool().freeAllIds();
		return true;
	}

	/**
	 * Returns the table byte stream of all the Blocks in the BlockWorkspace.
	 */
	@Override
	public byte[] getBlockByteStream()
	{
		ArrayNode bs = null;
		if(null != getTableManager().markedUpBytestream() ){
		try {
			// If the marked-up node cannot be cast, only the error is logged and the stream is
			// still built without markup.
			bs = (ArrayNode) getTableManager().markedUpBytestream().get("MUBS_POINT");
		} catch (Exception e) {
			LOG9.error(""+e);
			LOG9.error("Couldn't set bsWithMarkup");
		}	
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (Block block : _blocks)
		{
			// The markup size is taken before the block's stream is built. A hex entry is added
			// only if building it left the size unchanged, so a block is never entered twice.
			int i = 0;
			if (null != bs) {
				i = bs.size();
			}
			byte[] bytes = block.getTableByteStream();
			try
			{
				baos.write(bytes);
				if (null != bs) {
					if (i == bs.size()) {
						bs.add(ByteStreamUtils.toHexString(bytes));
					}
				}
			}
			catch (IOException io)
			{
				LOG9.error("Exception while trying to generate Block ByteStream for Block " + block, io);
			}
		}

		return baos.toByteArray();
	}

	@Override
	public byte[] getBlockByteStreamWithoutLevel3Parameters()
	{

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		for (Block block : _blocks)
		{
			byte[] bytes = block.getTableByteStreamWithoutLevel3Parameters();
			try
			{
				baos.write(bytes);
			}
			catch (IOException io)
			{
				LOG9.error("Exception while trying to generate TableByteStream Without Level3 Parameters for Block " + block, io);
			}
		}

		return baos.toByteArray();
	}

	@Override
	public int[] getBlockIntStream()
	{
		int length = 0;
		int blocks = _blocks.size();
		int[][] segments = new int[blocks][];

		// Segment lengths are summed first so the result array is allocated once at its exact
		// size.
		for (int i = 0; i < blocks; i++)
		{
			segments[i] = _blocks.get(i).getTableIntStream();
			length += segments[i].length;
		}

		int count = 0;
		int[] intStream = new int[length];
		for (int i = 0; i < blocks; i++)
		{
			for (int j = 0; j < segments[i].length; j++)
			{
				intStream[count++] = segments[i][j];
			}
		}

		return intStream;
	}

	@Override
	public boolean isWorkspaceEmpty()
	{

		// A null block or label list counts as empty. All other listed block kinds must also be
		// empty.
		boolean isBlockListEmpty = (_blocks == null || _blocks.isEmpty()) && (_labelBlocks == null || _labelBlocks.isEmpty());

		return isBlockListEmpty && getDiagnosticPointBlocksList().isEmpty() && getMotionControlCopyModuleBlocks().isEmpty()
				&& getStandardInputBlocks().isEmpty() && getRLoBlocks().isEmpty()
				&& getDeviceProgramInputConnectors().isEmpty() && getDeviceProgramOutputConnectors().isEmpty()
				&& getDiagnosticBitBlocks().isEmpty() && getDiagnosticPointBlocksList().isEmpty() && getFieldBusOutputBlocks().isEmpty();
	}

	@Override
	public Block findBlock(int x, int y)
	{

		// The table blocks are searched first, skipping ConnectedBlock, then label blocks, then
		// non-table blocks. The first match wins.
		for (Block block : _blocks)
		{
			if (block.getX() == x && block.getY() == y && !(block instanceof ConnectedBlock))
				return block;
		}

		for (LabelBlock block : _labelBlocks)
		{
			if (block.getX() == x && block.getY() == y)
				return block;
		}

		// look for block in non table blocks
		List<Block> nonTableBlocks = getNonTableBlocks();
		for (Block block : nonTableBlocks)
		{
			if (block.getX() == x && block.getY() == y)
				return block;
		}

		return null;
	}

	/**
	 * Finds a Block at the given X and Y locations.
	 * 
	 * @param x
	 *            Location of the X coordinate
	 * @param y
	 *            Location of the Y coordinate
	 * @param blockList
	 *            The blocks to search
	 * @return the Block found, or null if no block was found at the given x and
	 *         y locations.
	 */
	@Override
	public Block findBlock(int x, int y, final List<? extends Block> blockList)
	{

		for (Block block : blockList)
		{
			if (block.getX() == x && block.getY() == y)
				return block;
		}
		return null;

	}

	@Override
	public byte[] getPositionByteStream()
	{

		ArrayNode bs = null;
		try
		{
			if (null != getTableManager().markedUpBytestream())
			{
				JsonNode n2 = getTableManager().markedUpBytestream().get("MUBS_POINT");
				// Only an ArrayNode is used for markup; any other node type leaves bs null and the
				// stream is built without it.
				if (n2 instanceof ArrayNode)
				{
					bs = (ArrayNode) n2;
				}
			}
		}
		catch (ClassCastException e)
		{
			LOG9.error("Failed to get MUBS_TEMP marked up bytestream", e);
		}

		// To normalize the possible invalid position bytestream, the
		// expectedLength is important.
		int expectedLength = getPositionByteStreamSegmentLength();
		int length = 0;
		byte[] currentTableByteSteam = null;
		byte[] currentPositionByteSteam = null;
		int offset = 0;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (Block block : _blocks)
		{
			BlockStream bb = block.getBlockForBSGenerator();
			currentTableByteSteam = bb.getTableByteStream();

			currentPositionByteSteam = bb.getPositionByteStream();
			length = currentPositionByteSteam.length;
			// An extended first byte makes a valid segment one byte longer. With expectedLength
			// 12, a segment of 12 or, when extended, 13 passes unchanged; any other length is
			// normalized.
			int isExtendedFlag = 0;
			if (BlockStreamUtil.isExtendedByte(currentPositionByteSteam[0]))
				isExtendedFlag = 1;
			// a position stream with an unexpected length is normalized first
			if (length != expectedLength + isExtendedFlag)
			{
				currentPositionByteSteam = BlockStreamUtil.normalizeByteStream(this, currentTableByteSteam, currentPositionByteSteam);
			}
			// The offset stays 0, so each segment is written whole.
			baos.write(currentPositionByteSteam, offset, currentPositionByteSteam.length);
			if (bs != null)
			{
				bs.add(ByteStreamUtils.toHexString(currentPositionByteSteam));
			}

		}

		return baos.toByteArray();
	}

	@Override
	public byte[] getCellUserTextByteStream()
	{
		int length = 0;
		int blocks = _blocks.size();
		int labels = _labelBlocks.size();
		int count = 0;

		ByteStreamCodec converter = getTableManager().getTextConverter();

		// The layout is all block texts in _blocks order, followed by all label texts in
		// _labelBlocks order.
		byte[][] segments = new byte[blocks + labels][];

		// get the user text, from the blocks
		for (int i = 0; i < blocks; i++)
		{
			segments[count] = _blocks.get(i).getUserTextByteStream(converter);
			length += segments[count++].length;
		}

		// get the user text, from the label blocks
		for (int i = 0; i < labels; i++)
		{
			segments[count] = _labelBlocks.get(i).getUserTextByteStream(converter);
			length += segments[count++].length;
		}

		count = 0;
		byte[] uta = new byte[length];
		for (int i = 0; i < blocks + labels; i++)
		{
			for (int j = 0; j < segments[i].length; j++)
			{
				uta[count++] = segments[i][j];
			}
		}

		return uta;
	}

}
