package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockfactory.ParentBlockGenerator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dummy virtual copy module block for a motion control input of a speed
 * monitor block.
 */
public class MotionControlDummyBlock extends VirtualCopyModuleBlock {
	private static final long serialVersionUID = 8628961636011462714L;
	private static final Logger LOGGER = LoggerFactory.getLogger(MotionControlDummyBlock.class);
	/**
	 * Speed monitor block this dummy belongs to.
	 */
	private final SpeedMonitorBlock _parent;
	/**
	 * Static and shared by all instances; the default DummyBlockValidator accepts every block.
	 */
	@SuppressWarnings("PMD.ImmutableField")
	static BlockValidator<MotionControlDummyBlock> validator = new DummyBlockValidator();

	@SuppressWarnings("PMD.ShortVariable")
	public static MotionControlDummyBlockBuilder createBuilder(SafetyBlockType safetyBlockType, int x, int y) {
		return new MotionControlDummyBlockBuilder(safetyBlockType, x, y);
	}

	/**
	 * Constructor.
	 *
	 * @param builder
	 *                   builder holding the values of the new block.
	 */
	MotionControlDummyBlock(MotionControlDummyBlockBuilder builder) {
		super();
		_blockType = builder._blockType;
		_input = builder._input;
		_parent = builder._parent;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_xPos = builder._x;
		_yPos = builder._y;

		setBlockManager(builder._blockManager);

		setDefaultIOData();
	}

	/** {@inheritDoc} */
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blkMngr) {
		// The manager argument is ignored; the clone keeps this block's manager.
		return new MotionControlDummyBlock(this);
	}

	/** {@inheritDoc} */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace mngr, byte[] xPos, byte[] yPos) {
		// The manager and position arguments are ignored; the clone copies this block's
		// coordinates.
		return new MotionControlDummyBlock(this);
	}

	/**
	 * Copy constructor.
	 *
	 * @param other
	 *                  {@link MotionControlDummyBlock} instance from which to copy the
	 *                  resp. values to the new instance being created by invoking
	 *                  this copy constructor.
	 */
	protected MotionControlDummyBlock(MotionControlDummyBlock other) {
		super();
		_blockType = other._blockType;
		_xPos = other._xPos;
		_yPos = other._yPos;
		// The parent is the same object as the source's. Equipment id, translation keys and
		// location description are carried over too.
		_parent = other._parent;
		setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
		setLocationDescription(other.getLocationDescription());
		setLocationDescTranslationKey(other.getLocationDescTranslationKey());
		setBlockManager(other.getBlockManager());

		_input = other._input;
		_numInputs = other._numInputs;
		_numOutputs = other._numOutputs;

		// New lists of new Range2 objects and copied negation arrays, so the clone's outputs and
		// negation are independent of the source.
		_byteOutputList = other._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = other._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		inputNegation = Arrays.copyOf(other.inputNegation, other.inputNegation.length);
		outputNegation = Arrays.copyOf(other.outputNegation, other.outputNegation.length);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isPhysicalInput() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public int getGUIMissingConnectorAmount() {
		return 0;
	}

	/**
	 * Speed monitor block this dummy belongs to.
	 *
	 * @return the parent speed monitor block.
	 */
	public SpeedMonitorBlock getParent() {
		return _parent;
	}

	/**
	 * Adds a connection to a block. Always refused for this block.
	 *
	 * @param toBlock
	 *                         The block object to add the connection to.
	 * @param outputNumber
	 *                         The number of the output that drives this
	 *                         connection.
	 * @param inputNumber
	 *                         The number of the input of toBlock that is driven by
	 *                         this connection.
	 * @return always false
	 */
	@Override
	public boolean addConnection(TableBlock2 toBlock, byte outputNumber, byte inputNumber) {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean setPosition(int x, int y, boolean sort) {
		/*
		 * check if the block is in a zone where another block, a copy module block for
		 * a motion control input, is positioned.
		 */
		if (!getBlockManager().getMotionControlManager().setXYForMotionControlCopyModuleBlock(getX(), getY(), x, y)) {
			// Moving the MotionControlDummyBlock for this input is not allowed
			return false;
		}
		// Reached only when the motion control manager accepts the move; on refusal, the old
		// position stays and false is returned. The sort flag is not used and the base class is
		// not called.
		_xPos = x;
		_yPos = y;
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public String getInput() {
		// The input number comes from the block's current location, so moving the block changes
		// this text.
		return getInput(getBlockManager().getMotionControlManager().getInputNumberForBlockAtLocation(getX(), getY()));
	}

	/**
	 * Get the input text of this block for the given motion control input.
	 *
	 * @param inputNumber
	 *                        Input-number on the motion control output.
	 *
	 * @return input text of this block.
	 *
	 * @see #getInput()
	 */
	public String getInput(byte inputNumber) {
		// Yields "<equipment id>.<input text>", or "" when no parent speed monitor or no hardware
		// module is found.
		final StringBuilder builder = new StringBuilder();
		final BlockWorkspace mgr = getBlockManager();
		// The stored parent wins; without one, the parent is looked up by this block's position.
		final SpeedMonitorBlock sm = _parent != null ? _parent : mgr.getParentForRotationInput(getX(), getY());
		if (sm != null) {
			final HardwareModule2 hwmodule = getBlockManager().getTableManager().getHardwareModuleManager()
					.getHardwareModuleFromPosition(sm.getHWPositionWrappper());
			if (hwmodule != null) {
				builder.append(hwmodule.getEquipmentId());
				builder.append(".");
				builder.append(sm.getInputTextForMotionControlInput(getX(), getY(), inputNumber));
			}
		}
		return builder.toString();
	}

	/** {@inheritDoc} */
	@Override
	public boolean canMigrate(BaseModuleType baseModuleType) {
		return false;
	}

	@Override
	public String getInternalBlockName() {
		final StringBuilder internalBlkName = new StringBuilder("GENERIC-ICOPY DUMMY: ");
		internalBlkName.append(getPhysicalBlockName());
		return internalBlkName.toString();
	}

	@Override
	public CopyModuleBlock getBlockForBSGenerator() {
		// Returns null if the generator throws; the error is only logged.
		final ParentBlockGenerator generator = new ParentBlockGenerator();
		try {
			return generator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			LOGGER.error("Unable to create block for bytestream", e);
		}
		return null;
	}

}
