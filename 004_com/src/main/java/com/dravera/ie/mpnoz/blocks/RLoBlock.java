/*
 * Models an input block that supplies a fixed logic value (RLO_0 or RLO_1), either safe or
 * standard, in a block table. When it acts as a virtual copy-module block, registration, updates
 * and removal go through the workspace's RLo block data manager rather than InputBlock2. In that
 * mode, connections write the RLO flag value into the target's input and store a PressVirtualBlock
 * on both ends. Standard blocks instead take connector IDs from the workspace's standard connector
 * ID pool. getRLoByteStream serialises the block's icon value and position, then each connected
 * block's position and connector, sorted by x, y and connector, and ends with -1.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockfactory.RloBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.PressVirtualBlock;
import com.dravera.ie.mpnoz.paste.checks.RloCopyModulePaste;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each override that branches on isVirtualCopyModuleBlock() defers to InputBlock2 in the other
 * case, so both modes must be kept in mind when changing one.
 */
public class RLoBlock extends InputBlock2 implements VirtualBlockPosition {
	private static final long serialVersionUID = -2505809239747263884L;
	private static final Logger LOGGER = LoggerFactory.getLogger(RLoBlock.class);

	public static final byte FLAG_OFF = -1;
	public static final byte FLAG_ON = 1;
	/**
	 * Supplies getFlagValue for addConnection and getIconValue for getRLoByteStream, so it must be
	 * set before either runs; setRloType can replace it after construction.
	 */
	private RloType _rloType;
	/**
	 * Fixed at construction; it decides the output connection type, the connector and high-byte
	 * paths, and isStandardBlock.
	 */
	private final boolean _isSafe;

	@SuppressWarnings("PMD.ShortVariable")
	public static RLOInputBlockBuilder createBuilder(SafetyBlockType safetyBlockType, int x, int y, String input) {
		return new RLOInputBlockBuilder(safetyBlockType, x, y, input);
	}

	/**
	 * Fields are copied from the builder first, because setDefaultIOData and the paste rule both
	 * run after them and depend on this block's state.
	 */
	RLoBlock(RLOInputBlockBuilder builder) {
		super();
		_blockType = builder._blockType;
		_input = builder._input;
		_rloType = builder._rloType;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_xPos = builder._x;
		_yPos = builder._y;
		_isSafe = builder._isSafe;
		setBlockManager(builder._blockManager);
		setDefaultIOData();
		setPasteRule();
	}

	private void setPasteRule() {
		setPasteRule(new RloCopyModulePaste(this));
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blkMngr) {
		// The workspace argument is ignored; the copy keeps the source block's manager and
		// position.
		return new RLoBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace mngr, byte[] xPos, byte[] yPos) {
		return new RLoBlock(this);
	}

	/**
	 * Output ranges are copied one Range2 at a time and the negation arrays are copied, so edits
	 * to the clone leave the source alone, while _uniqueId is shared. The paste rule is rebuilt so
	 * that it refers to the new instance.
	 */
	protected RLoBlock(RLoBlock other) {
		super();
		_blockType = other._blockType;
		_xPos = other._xPos;
		_yPos = other._yPos;
		setBlockManager(other.getBlockManager());
		_input = other._input;
		_numInputs = other._numInputs;
		_numOutputs = other._numOutputs;
		_isSafe = other._isSafe;
		_rloType = other._rloType;

		_byteOutputList = other._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = other._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_uniqueId = other._uniqueId;
		this.inputNegation = Arrays.copyOf(other.inputNegation, other.inputNegation.length);
		this.outputNegation = Arrays.copyOf(other.outputNegation, other.outputNegation.length);
		setPasteRule();
	}

	@Override
	public boolean assignTempIOs(List<String> _ioPins, boolean adaptNrIOs) {
		final String input = getInput();
		final String ioPart = getBlockManager().getTableManager().getHardwareModuleManager().getIOPartFromIOName(input);
		final String nodeId = getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
		setInput(nodeId + "." + ioPart);
		return true;
	}

	public void setRloType(RloType rloType) {
		_rloType = rloType;
	}

	/**
	 * Only the first match of RLO_PATTERN is used. Group 1 equal to 0 gives RLO_0 and any other
	 * number gives RLO_1 (for example "2" gives RLO_1). The result is null when nothing matches or
	 * group 1 did not take part, and parseInt throws if the group text is not a decimal integer.
	 */
	public static RloType parseRloType(final String inputName) {
		RloType parsedRloType = null;
		Matcher rloTypeMatcher = CopyModuleBlockModel.RLO_PATTERN.matcher(inputName);
		if (rloTypeMatcher.find()) {
			final String rloNumberAsStr = rloTypeMatcher.group(1);
			if (rloNumberAsStr != null) {
				final int rloNumber = Integer.parseInt(rloNumberAsStr);
				if (rloNumber == 0) {
					parsedRloType = RloType.RLO_0;
				} else {
					parsedRloType = RloType.RLO_1;
				}
			}

		}
		return parsedRloType;
	}

	@Override
	public boolean setPosition(int x, int y, boolean sortRLoBlocks) {
		// Returns true whatever the base call reports. The data manager re-sorts by y only for
		// virtual blocks, only when the caller asks for it, and only if a manager exists.
		super.setPosition(x, y, sortRLoBlocks);
		if (isVirtualCopyModuleBlock() && sortRLoBlocks && blockManager.getRLoBlockDataManager() != null) {
			blockManager.getRLoBlockDataManager().sortByYPos();
		}
		return true;
	}

	public boolean isSafe() {
		return _isSafe;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnOutput(byte outByte) {
		// The output byte is not consulted; every output of a safe block is SAFE_ONLY and every
		// output of a standard block is STANDARD_ONLY.
		ConnectionType2 connectType = ConnectionType2.SAFE_ONLY;
		if (!isSafe()) {
			connectType = ConnectionType2.STANDARD_ONLY;
		}
		return connectType;
	}

	@Override
	public String getInternalBlockName() {
		final StringBuilder internalName = new StringBuilder("GENERIC-ICOPY: ");
		internalName.append(getInput());
		return internalName.toString();
	}

	@Override
	public boolean supportsTestPulse() {
		return false;
	}

	@Override
	public boolean isUninterestingModuleWithStatus() {
		return false;
	}

	@Override
	public boolean isModuleWithStatus() {
		return false;
	}

	@Override
	public boolean isStandardBlock() {
		return !isSafe();
	}

	@Override
	public boolean isVirtualCopyModuleBlock() {
		return !isMB1PlusBlock();
	}

	@Override
	public boolean withFilterTime() {
		return false;
	}

	@Override
	public ConnectionInfo2 getNextConnectorToUseForThisBlock(int columnIndex, boolean isFlagOn) {
		if (isSafe()) {
			return super.getNextConnectorToUseForThisBlock(columnIndex, isFlagOn);
		} else {
			// A standard block only peeks at the next free pool ID here; it does not lock it,
			// unlike addConnection.
			final int nextIndex = blockManager.getStandardConnectorIdPool().getNextFreeId();
			final ConnectionType2 connType = ConnectionType2.STANDARD_ONLY;
			return new ConnectionInfo2(connType, nextIndex);
		}
	}

	@Override
	public byte getHighByteForOutputFlagConnection(int flagNum, boolean isFlagOn) {
		if (isSafe()) {
			return super.getHighByteForOutputFlagConnection(flagNum, isFlagOn);
		} else {
			// For a standard block, flagNum is ignored: 0x00 is returned when the flag is off and
			// 0xC0 when it is on.
			if (!isFlagOn) {
				return (byte) 0x0;
			}
			return (byte) 0xC0;
		}
	}

	@Override
	public boolean validateConnection(TableBlock2 toBlock, byte outputNumber, byte inputNumber) {
		// Messages are cleared first so that any message left afterwards comes from this check or
		// the base validation.
		getBlockManager().getTableManager().clearMessages();
		if (toBlock instanceof DeviceProgramOutputConnector) {
			getBlockManager().getTableManager()
					.setMessage(MPNOZResourceManager.instance()
							.getResourceString("GRP_DEVICE-PROGRAM_CANNOT_CONN_RLO_AND_OUTPUT_CONNECTOR_MSG"));
			return false;
		}
		return super.validateConnection(toBlock, outputNumber, inputNumber);

	}

	public RloType getRLOType() {
		return _rloType;
	}

	@Override
	public boolean addToBlockManager(BlockWorkspace blockManager) {
		// The manager is stored before branching, because update and remove on a virtual block
		// reach the data manager through it.
		this.blockManager = blockManager;
		if (!isVirtualCopyModuleBlock()) {
			return super.addToBlockManager(blockManager);
		}
		return blockManager.getRLoBlockDataManager().addRLoInput(this);
	}

	@Override
	public boolean update(int handlingHint) {
		if (!isVirtualCopyModuleBlock()) {
			return super.update(handlingHint);
		}
		return getBlockManager().getRLoBlockDataManager().updateRLoBlock(handlingHint, this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean addConnection(TableBlock2 toBlock, byte outputNumber, byte inputNumber) {
		// There are four cases: label targets are followed through to their real destinations,
		// virtual blocks write the flag value, standard blocks share a pool ID per output, and
		// anything else uses the base class.
		boolean addConnection = false;
		if (toBlock instanceof InputLabelBlock) {
			// A single virtual connection is recorded on both ends. The method then recurses into
			// every block the label's destination elements are virtually linked to, using their
			// connector numbers. It reports true even when the label has no destination elements.
			final List<DestinationConnectionBlock> portInfoElements = ((InputLabelBlock) toBlock)
					.getConnectionPointOutputElements();
			if (portInfoElements != null) {
				final VirtualConnection virtConn = VirtualConnectionFactory.getInstance()
						.createVirtualConnectedBlock(getBlockManager().getTableManager().getVersionAsInt(),
								(AbstractLabelBlock) toBlock, this, inputNumber);
				addVirtualConnectedBlock(virtConn);
				toBlock.addVirtualConnectedBlock(virtConn);
				for (DestinationConnectionBlock portInfo : portInfoElements) {
					final List<VirtualConnection> virtConnBlocks = portInfo.getVirtualConnectedBlocks();
					if (virtConnBlocks != null) {
						for (VirtualConnection gotoConn : virtConnBlocks) {
							addConnection(gotoConn.getConnectedBlock(), outputNumber, gotoConn.getConnectorNumber());
						}
					}
				}
			}
			addConnection = true;
		} else if (isVirtualCopyModuleBlock()) {
			final byte flagValue = getRLOType().getFlagValue();
			if (toBlock instanceof FieldbusCopyBlock2) {
				// Fieldbus copy module uses ID 0xF0 at output/input connector 0
				setByteOutput(outputNumber, (byte) 0xF0, (byte) 0x0);
				// The high byte comes from this block's own getHighByteForInputFlagConnection for
				// connector 0, not from the fieldbus target's.
				toBlock.setByteInput((byte) 0x0, getHighByteForInputFlagConnection((byte) 0x0, true), flagValue);
				// Reset after fieldbus connection
				toBlock.cleanupAfterConnect();
				addConnection = true;
			} else {
				// Other targets supply their own high byte for the chosen input, and the low byte
				// is the RLO flag value.
				toBlock.setByteInput(inputNumber, toBlock.getHighByteForInputFlagConnection(inputNumber, true),
						flagValue);
				addConnection = true;
			}
			if (addConnection) {
				// The shared PressVirtualBlock is what removeConnection later walks, to reset each
				// target's input byte.
				PressVirtualBlock vba = new PressVirtualBlock(this, toBlock, inputNumber);

				addRLoConnectedBlock(vba, true);
				toBlock.addRLoConnectedBlock(vba, true);
			}
		} else if (isStandardBlock() && toBlock.supportsStandardInputAtInput(inputNumber)) {
			final byte connByte = getHighByteForOutputFlagConnection(outputNumber, true);
			// The first connection from an output claims a new pool ID. Later connections reuse
			// the ID already stored in byte 1 of that output, so one output always feeds a single
			// ID.
			if (isOutputFree(outputNumber)) {
				final int nextConnId = blockManager.getStandardConnectorIdPool().getNextFreeId();
				// The IDs allowed are 0 to max - 1. For example, with a maximum of 32, a next ID
				// of 32 sets the run-out message and returns false before anything is locked or
				// written.
				if (nextConnId > blockManager.getMaxNumSTFlags() - 1) {
					String msg = MPNOZResourceManager.instance().getResourceString("GRP_MB1_ST_FLAGS_RUN_OUT_MSG");
					getBlockManager().getTableManager().setMessage(msg);
					return false;
				}
				// The ID is locked before the bytes are written, so that the pool's getNextFreeId
				// moves past this ID on later calls.
				blockManager.getStandardConnectorIdPool().lockId(nextConnId);
				setByteOutput(connByte, (byte) nextConnId);
				toBlock.setByteInput(inputNumber, connByte, (byte) nextConnId);
			} else {
				toBlock.setByteInput(inputNumber, connByte, getByteOutput(outputNumber)[1]);
			}
			addConnection = true;
		} else {
			addConnection = super.addConnection(toBlock, outputNumber, inputNumber);
		}
		return addConnection;
	}

	@Override
	public boolean remove(boolean removeConnection) {
		if (!isVirtualCopyModuleBlock()) {
			return super.remove(removeConnection);
		}
		return blockManager.getRLoBlockDataManager().removeRLoInput(this);
	}

	/**
	 * Get the bytes of this RLO block as a byte array for use with the
	 * bytestream.
	 *
	 * @return The bytes of this RLO block and its connected blocks.
	 */
	public byte[] getRLoByteStream() {
		List<VirtualConnection> connectedBlocks = getRLoConnectedBlocks();
		if (connectedBlocks != null && !connectedBlocks.isEmpty()) {
			sortRloConnectedBlocks(connectedBlocks);
		}

		final ByteArrayOutputStream byteArrayOutStream = new ByteArrayOutputStream();
		// The layout is one icon byte, then x as one byte (ByteArrayOutputStream.write(int) keeps
		// only the low 8 bits), then y from shortToBytes.
		byteArrayOutStream.write(getRLOType().getIconValue());

		byteArrayOutStream.write(getX());
		byte[] y = ByteStreamUtils.shortToBytes(getY());
		byteArrayOutStream.write(y, 0, y.length);
		TableBlock2 toBlk;
		byte toByte;
		for (final VirtualConnection virtConn : connectedBlocks) {
			toBlk = virtConn.getConnectedBlock();
			toByte = virtConn.getConnectorNumber();

			// For a ConnectedBlock target, the connector written is the target connector of that
			// block's first onward connection at output 0, not the virtual connection's own
			// number.
			if (toBlk instanceof ConnectedBlock) {
				List<BlockConnection> connections = toBlk.getNextBlockConnected((byte) 0);
				toByte = connections.get(0).getTargetBlockConnectorPos();
			}

			byteArrayOutStream.write(toBlk.getX());
			byte[] yOfToBlock = ByteStreamUtils.shortToBytes(toBlk.getY());
			byteArrayOutStream.write(yOfToBlock, 0, yOfToBlock.length);
			byteArrayOutStream.write(toByte);
		}
		// The -1 byte (0xFF) ends the record list.
		byteArrayOutStream.write((byte) -1);

		return byteArrayOutStream.toByteArray();
	}

	/**
	 * For ConnectedBlock targets, the connector numbers are swapped in only for the duration of
	 * the sort, so that the connector tie-break uses the same number getRLoByteStream writes. The
	 * originals are put back at the end. Each pass repeats until no adjacent pair breaks its rule:
	 * the first orders by x, the second by y where x is equal, and the third by connector where
	 * both coordinates are equal. For example, targets at (2,5), (1,7) and (1,3) end up as (1,3),
	 * (1,7), (2,5).
	 */
	private static final void sortRloConnectedBlocks(final List<VirtualConnection> connBlocks) {
		final List<VirtualConnectionBackup> connBackups = new ArrayList<>();
		for (final VirtualConnection c : connBlocks) {
			TableBlock2 b = c.getConnectedBlock();
			if (b instanceof ConnectedBlock) {
				VirtualConnectionBackup backup = new VirtualConnectionBackup(c, c.getConnectorNumber());
				connBackups.add(backup);

				List<BlockConnection> conns = b.getNextBlockConnected((byte) 0);
				byte toByte = conns.get(0).getTargetBlockConnectorPos();
				c.setConnectorNumber(toByte);
			}
		}

		int listLength = connBlocks.size();
		boolean isSortedByX, isSortedByY, isSortedByConnector;
		// bubble sort by x position of blocks
		isSortedByX = false;
		while (!isSortedByX) {
			isSortedByX = true;
			for (int i = 0; i < listLength - 1; i++) {
				VirtualConnection connBlock1 = connBlocks.get(i);
				VirtualConnection connBlock2 = connBlocks.get(i + 1);

				if (connBlock1.getConnectedBlock().getX() > connBlock2.getConnectedBlock().getX()) {
					isSortedByX = false;
					// change places
					ByteStreamUtils.moveAfter(connBlocks, connBlock1, connBlock2);
				}
			}
		}

		// bubble sort by y position of blocks
		isSortedByY = false;
		while (!isSortedByY) {
			isSortedByY = true;
			for (int i = 0; i < listLength - 1; i++) {
				VirtualConnection connBlock1 = connBlocks.get(i);
				VirtualConnection connBlock2 = connBlocks.get(i + 1);
				TableBlock2 b1 = connBlock1.getConnectedBlock();
				TableBlock2 b2 = connBlock2.getConnectedBlock();
				// if the x coordinates are equal, compare y coordinates...
				if (b1.getX() == b2.getX() && b1.getY() > b2.getY()) {
					isSortedByY = false;
					ByteStreamUtils.moveAfter(connBlocks, connBlock1, connBlock2);
				}
			}
		}

		// bubble sort by connector number if both regarded blocks are at the
		// same position
		isSortedByConnector = false;
		while (!isSortedByConnector) {
			isSortedByConnector = true;
			for (int i = 0; i < listLength - 1; i++) {
				VirtualConnection connBlock1 = connBlocks.get(i);
				VirtualConnection connBlock2 = connBlocks.get(i + 1);
				TableBlock2 b1 = connBlock1.getConnectedBlock();
				TableBlock2 b2 = connBlock2.getConnectedBlock();
				// if the positions are equal, compare connector numbers...
				if (b1.getX() == b2.getX() && b1.getY() == b2.getY()
						&& connBlock1.getConnectorNumber() > connBlock2.getConnectorNumber()) {
					isSortedByConnector = false;
					ByteStreamUtils.moveAfter(connBlocks, connBlock1, connBlock2);
				}
			}
		}

		// set connector numbers to original values
		for (final VirtualConnectionBackup connBackup : connBackups) {
			connBackup.getVirtualConnectedBlock().setConnectorNumber(connBackup.getOriginalByte());
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getIOUserTextForInput() {
		// RLO blocks show no IO user text, location description or find/replace text.
		return "";
	}

	/** {@inheritDoc} */
	@Override
	public String getLocationDescription() {
		return "";
	}

	/** {@inheritDoc} */
	@Override
	public String getFindReplaceText() {
		return "";
	}

	@Override
	public boolean removeConnection(boolean checkReactions, byte connectorNumber) {
		boolean returnValue = super.removeConnection(checkReactions, connectorNumber);

		// This cleanup runs only when the base removal succeeded, the block is virtual and
		// reactions were requested. Each target's input at the stored connector is reset and
		// unlinked, null entries are skipped, and then the list is emptied.
		if (returnValue && isVirtualCopyModuleBlock() && checkReactions) {
			final List<VirtualConnection> rLoConnectedBlocks = getRLoConnectedBlocks();
			if (rLoConnectedBlocks != null) {
				VirtualConnection cp;
				TableBlock2 b;
				int size = rLoConnectedBlocks.size();
				for (int i = 0; i < size; ++i) {
					cp = rLoConnectedBlocks.get(i);
					if (cp != null) {
						b = cp.getConnectedBlock();
						b.resetByteInput(cp.getConnectorNumber());
						b.removeRLoConnectedBlock(cp);
					}
				}
				rLoConnectedBlocks.clear();
				returnValue = true;
			}
		}
		return returnValue;
	}

	@Override
	public void notifyChange(ValueChange<?> hint) {
		// Both hint values are cast to String, so a hint carrying any other type throws
		// ClassCastException.
		String oldHWEquipmentId = (String) hint.getOldValue();
		String newHWEquipmentId = (String) hint.getNewValue();
		if (!getBlockManager().getTableManager().isDeviceProgram()) {

			String inputArg = _input;
			// Outside a device program, the raw _input field is passed to
			// updateHWEquipIdOnIOString rather than getInput().
			inputArg = updateHWEquipIdOnIOString(inputArg, oldHWEquipmentId, newHWEquipmentId);
			setInput(inputArg);
		} else {
			final String inputText = getInput();
			int separatorIdx = inputText.lastIndexOf(".");
			// Only the part before the last dot is compared. For example, with input "N1.I3", old
			// id "N1" and new id "N2", the input becomes "N2.I3". Inputs with no dot, or with a
			// dot only at position 0, are left unchanged.
			if (separatorIdx > 0) {
				String hwEquipIdStr = inputText.substring(0, separatorIdx);
				if (oldHWEquipmentId.equals(hwEquipIdStr)) {
					final String newInput = inputText.replaceFirst(ByteStreamUtils.escapeRegex(oldHWEquipmentId),
							ByteStreamUtils.escapeRegex(newHWEquipmentId));
					setInput(newInput);
				}
			}
		}
	}

	@Override
	public CopyModuleBlock getBlockForBSGenerator() {
		// When generation fails, the error is logged and null is returned, so callers have to
		// handle a null block.
		final RloBlockGenerator generator = new RloBlockGenerator();
		try {
			return generator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			LOGGER.error("Unable to create block for bytestream", e);
		}
		return null;
	}
}
