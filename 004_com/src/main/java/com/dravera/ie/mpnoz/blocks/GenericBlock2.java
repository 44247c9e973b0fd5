/*
 * A logic-table block with configurable counts of numeric inputs and outputs and an OPC value that
 * is tracked in the workspace's OPC value pool. Instances come from the builder or the copy
 * constructor, and both install an OPC paste checker. The OPC value is locked when the block is
 * added to a workspace and freed on removal; during an update, the replaced block's value is freed
 * before this block is added. Connections take ids from a separate numeric connector pool, and the
 * active range comes from whatever block is wired to input 0.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.simple.SimpleBlockGenerator;
import com.dravera.ie.mpnoz.analog.blocks.OpcMappingBlock;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.paste.checks.OpcElementPasteChecker;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericBlock2 extends LogicBlockElement implements ActiveRangeProvider {
	private static final long serialVersionUID = 1376390696717099785L;
	private static final Logger logger = LoggerFactory.getLogger(GenericBlock2.class);
	
	/**
	 * Return a builder for generic blocks.
	 * 
	 * @param blockType
	 *            The block type to create.
	 * @return A new block builder.
	 */
	public static GenericBlockBuilder3 builder(SafetyBlockType blockType, int numInputs, int numOutputs, int opcValue) {
		return new GenericBlockBuilder3(blockType, numInputs, numOutputs, opcValue);
	}

	static BlockValidator<GenericBlock2> validator = new NullBlockValidator();
	/**
	 * Zero-based value taken from the builder or copied from another block; addToBlockManager may
	 * replace it, and getSpecificInfo shows it plus one.
	 */
	private int _opcValue;

	/**
	 * setDefaultIOData runs only after position, type, input and output counts and the block
	 * manager have been copied from the builder.
	 */
	GenericBlock2(GenericBlockBuilder3 builder) {
		_xPos = builder._x;
		_yPos = builder._y;
		_blockType = builder._blockType;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		setBlockManager(builder._blockManager);
		_opcValue = builder._opcValue;
		
		setDefaultIOData();
		setPasteRule(new OpcElementPasteChecker(this));
	}
	
	/**
	 * Each range list is rebuilt as a new list of Range2 objects made from the source's entries,
	 * but the unique id and OPC value are kept as they are, and nothing is locked in any pool
	 * here.
	 */
	public GenericBlock2(GenericBlock2 b) {
		_xPos = b._xPos;
		_yPos = b._yPos;
		_blockType = b._blockType;
		_byteInputList = b._byteInputList.stream()
				.map(Range2::new)
				.collect(Collectors.toList());
		_intInputList = b._intInputList.stream()
				.map(Range2::new)
				.collect(Collectors.toList());
		_byteOutputList = b._byteOutputList.stream()
				.map(Range2::new)
				.collect(Collectors.toList());
		_intOutputList = b._intOutputList.stream()
				.map(Range2::new)
				.collect(Collectors.toList());
		_uniqueId = b._uniqueId;
		_numInputs = b._numInputs;
		_numOutputs = b._numOutputs;
		_opcValue = b._opcValue;
		
		setEquipmentIdAndTranslationKey(b.getEquipmentId(), b.getEquipmentIdTranslationKey());
		setBlockManager(b.getBlockManager());
		setPasteRule(new OpcElementPasteChecker(this));
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {
		return new GenericBlock2(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] newUniqueId, byte[] oldUniqueId) {
		return new GenericBlock2(this);
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputNumber) {
		return ConnectionType2.NUMERIC;
	}

	@Override
	public ConnectionInfo2 getNextConnectorToUseForThisBlock(int connectionFlagsInUse, boolean isOutput) {
		// The connector is always numeric, and its value is the numeric pool's next free id
		// whatever flags or direction are passed in.
		int connectionTypeValue = blockManager.getNumericConnectorIdPool().getNextFreeId();
		ConnectionType2 connectionType = ConnectionType2.NUMERIC;
		return new ConnectionInfo2(connectionType, connectionTypeValue);
	}

	@Override
	public boolean updateIOsAfterHWModuleMove(boolean wasFromGlobalTableButNowIsOnModule, int previousTableId, int newTableId, int previousTableSlot, int newTableSlot, int previousModuleSlot, int newModuleSlot, int counter, ModuleCategory moduleCathegory) {
		return true;
	}

	@Override
	public boolean isInputNegated(byte inputNumber) {
		return false;
	}

	@Override
	public boolean isOutputNegated(byte OutputNumber) {
		return false;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 loadedGlobalBlock) {
		// For each input the loaded block has connected, its two stored bytes (high, then low) are
		// copied onto the same input here; unconnected inputs keep their current data.
		for (byte i = 0, n = (byte)getNumInputs(); i < n; i++) {
			if (loadedGlobalBlock.isInputConnected(i)) {
				byte[] tempVal = loadedGlobalBlock.getByteInput(i);
				setByteInput(i, tempVal[0], tempVal[1]);
			}
		}
		return true;
	}

	@Override
	public boolean addToBlockManager(BlockWorkspace blockManager) {
		// The OPC value is claimed only when the superclass add succeeds. If the value is already
		// taken, the next free id replaces it, and -1 means the pool is empty. A failed superclass
		// add returns false, with the pool untouched.
		if (super.addToBlockManager(blockManager)) {
			IdResourcePool pool = blockManager.getOPCValuePool();
			int id = getOPCValue();
			if (pool.isIdUsed(id)) {
				id = pool.getNextFreeId();
				if (id == -1) {
					return false;
				}
			}
			setOPCValue(id);
			pool.lockId(id);
			return true;
		}
		return false;
	}

	@Override
	public boolean remove(boolean permanent) {
		// The OPC value returns to the pool only when the superclass removal succeeds, but the
		// method reports true either way.
		if (super.remove(permanent)) {
			getBlockManager().getOPCValuePool().freeId(getOPCValue());
		}
		return true;
	}
	
	@Override
	public void reduceIOsFromRemoval(ModulePosition modPos) {
	}

	public int getOPCValue() {
		return _opcValue;
	}

	public void setOPCValue(int value) {
		_opcValue = value;
	}

	@Override
	public byte getHighByteForInputFlagConnection(int inputNumUsed, boolean isDynamicFlag) {
		// As a byte, 0xCA equals -54, the same high byte that addConnection writes for numeric
		// connections.
		return isDynamicFlag ? (byte) 0xCA : (byte) 0x00;
	}

	@Override
	protected boolean prepareForUpdate(int currentBlockIndex) {
		// The block currently at this index must be a GenericBlock2, or the cast throws; this
		// block takes its place in the list.
		GenericBlock2 oldBlock = (GenericBlock2) blockManager.getBlocks().get(currentBlockIndex);
		List virtualConnectedBlocks = blockManager.getBlocks().get(currentBlockIndex).getVirtualConnectedBlocks();

		if (virtualConnectedBlocks != null) {
			Iterator iter = virtualConnectedBlocks.iterator();
			Object virtualConnectedBlock = null;

			while (iter.hasNext()) {
				((VirtualConnection)(virtualConnectedBlock = iter.next())).setConnectedBlock((this));
				VirtualBlockPosition virtualBlockPos = ((VirtualConnection)virtualConnectedBlock).getVirtualBlock();

				if (virtualBlockPos != null && virtualBlockPos instanceof DestinationConnectionBlock) {
					InputLabelBlock labelInputElementDetails = ((DestinationConnectionBlock) virtualBlockPos).getConnectionPointInputElement();

					if (labelInputElementDetails != null) {
						labelInputElementDetails.updateLabelOutputConnectedBlocksOnUpdate(
								labelInputElementDetails.getConnectionPointOutputElements());
					}
				}
			}

			setLabelConnectedBlocks(virtualConnectedBlocks);
		}

		int oldBlockOpcValue = oldBlock.getOPCValue();
		// The old block's OPC value is freed before it is removed from the list and this block is
		// added.
		getBlockManager().getOPCValuePool().freeId(oldBlockOpcValue);
		
		oldBlock.removeBlockFromList(currentBlockIndex, this);
		Object retValue = null;

		if (!blockManager.addBlock(this)) {
			return false;
		}

		return true;
	}

	@Override
	public boolean addConnection(TableBlock2 nextBlock, byte nextBlockInput, byte currentBlockOutput) {
		// The numeric path is chosen when the next block accepts numeric input; any other case
		// goes to the superclass.
		if (nextBlock.supportsNumericInputAtInput(currentBlockOutput)) {
			int highByteValue = -54;
			int connFlag;

			// On a free input, a new connector id is taken, checked against the limit, locked, and
			// written with high byte -54 on both this input and the next block's output.
			if (isInputFree(nextBlockInput)) {
				connFlag = blockManager.getNumericConnectorIdPool().getNextFreeId();

				// Ids are zero-based, so with a limit of 64 flags, ids 0 to 63 pass and 64 is
				// rejected with the run-out message, before anything is locked.
				if (connFlag > blockManager.getMaxNumNumericFlags() - 1) // 0 based (hence -1)
				{
					String sMGFlagsRunOutMessage = MPNOZResourceManager.instance().getResourceString(
							"GRP_MB1_NUMERIC_FLAGS_RUN_OUT_MSG");
					getBlockManager().getTableManager().setMessage(sMGFlagsRunOutMessage);
					return false;
				}
				
				blockManager.getNumericConnectorIdPool().lockId(connFlag);
				
				setByteInput(nextBlockInput, (byte) highByteValue, (byte) connFlag);
				nextBlock.setByteOutput(currentBlockOutput, (byte) highByteValue, (byte) connFlag);
			}
			else {
				// When the input is already taken, its stored low byte is reused as the connector
				// id, so the output joins the existing connection without locking another id.
				connFlag = getByteInput(nextBlockInput)[1];
				nextBlock.setByteOutput(currentBlockOutput, (byte) highByteValue, (byte) connFlag);
			}

			return true;
		}

		return super.addConnection(nextBlock, nextBlockInput, currentBlockOutput);
	}

	@Override
	public String getInternalBlockName() {
		// The result is "GENERIC " followed by the block type's string form.
		return new StringBuilder().append("GENERIC ").append(getBlockType()).toString();
	}

	@Override
	public String getSpecificInfo() {
		// A stored OPC value of 0 is shown as "1".
		return Integer.toString(getOPCValue() + 1);
	}
	
	public ActiveRange getAnalogActiveRangeFromConnectedBlock() {
		// Only input 0 is checked; the result is null when nothing is connected there or when the
		// previous block does not provide an active range.
		BlockConnection connection = getPreviousBlockConnected((byte) 0);

		if (connection != null) {
			TableBlock2 prevBlock = connection.getTargetBlock();

			if (null != prevBlock && prevBlock instanceof ActiveRangeProvider)
			{
				ActiveRangeProvider analogBlock = (ActiveRangeProvider)prevBlock;
				return analogBlock.getActiveRange();
			}
			else
			{
				return null;
			}

		}

		return null;
	}

	@Override
	public OpcMappingBlock getBlockForBSGenerator() {
		SimpleBlockGenerator<GenericBlock2, OpcMappingBlock> blockGenerator = new SimpleBlockGenerator<GenericBlock2, OpcMappingBlock>();
		try {
			// When generation throws BlockCreationException, the error is logged and null is
			// returned instead of a block.
			return blockGenerator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			logger.error("Unable to create " + getClass() + " block for bytestream", e);
			return null;
		}
	}

	@Override
	public ActiveRange getActiveRange() {
		return getAnalogActiveRangeFromConnectedBlock();
	}
	
}
