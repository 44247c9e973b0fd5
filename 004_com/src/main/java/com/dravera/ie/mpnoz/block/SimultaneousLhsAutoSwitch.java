package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Simultaneous LHS Auto Switch
 */
public class SimultaneousLhsAutoSwitch extends SimultaneityBlock {
	private static final long serialVersionUID = 997466499939775287L;

	/**
	 * physical module ID.
	 */
	private static short moduleId = 13831;
	/**
	 * number of inputs.
	 */
	private static int inputSize = 7;
	/**
	 * number of outputs.
	 */
	private static int outputSize = 2;
	/*
	 * Internal Name of the modules.
	 */
	private static String internalName = "NCNO-LHS-MB0";

	/**
	 *
	 * @param blockManager       blockManager
	 * @param col                col
	 * @param row                row
	 * @param port               port
	 * @param simultaneousCheck  simultaneousCheck
	 * @param simultaneousValMil simultaneousValMil
	 */
	public SimultaneousLhsAutoSwitch(final BlockWorkspace blockManager, final byte col, final int row,
			final List<String> port, final boolean simultaneousCheck, final short simultaneousValMil) {
		// The simultaneity time goes to super. The check flag is set afterwards, into the table
		// super has created.
		super(blockManager, col, row, port, simultaneousValMil);
		setSimultanety(simultaneousCheck);
	}

	/**
	 *
	 * @param col                col
	 * @param row                row
	 * @param port               port
	 * @param simultaneousCheck  simultaneousCheck
	 * @param simultaneousValMil simultaneousValMil
	 */
	public SimultaneousLhsAutoSwitch(final byte col, final int row, final List<String> port,
			final boolean simultaneousCheck, final short simultaneousValMil) {
		super(col, row, port, simultaneousValMil);
		setSimultanety(simultaneousCheck);
	}

	/**
	 *
	 * @param blockManager       blockManager
	 * @param virtualTableBlock  virtualTableBlock
	 * @param functionBlockFlags functionBlockFlags
	 */
	public SimultaneousLhsAutoSwitch(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// The check flag is not set here. It is taken as found in the given table bytes.
		super(blockManager, virtualTableBlock, functionBlockFlags);
	}

	@Override
	public short getPhysicalModuleID() {
		// 13831 separates this block from SimultaneousAutoStartupSwitch, which shares the reset
		// mode and input count.
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		// Seven physical inputs, the same as SimultaneousAutoStartupSwitch.
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalName;
	}

	@Override
	public byte getSwitchType() {
		// All simultaneity switch classes here report switch type 0x02.
		return 0x02;
	}

	@Override
	public MonitorMode getResetType() {
		// Automatic reset mode. Unlike SimultaneousAutoStartupSwitch, this class does not override
		// isStartupTestOn.
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// Builds this class so the clone keeps its id, name and automatic reset mode.
		return createGenericFunctionBlock(
				new SimultaneousLhsAutoSwitch(blockManager, virtualTableBlock, functionBlockFlags),
				blockManager);
	}

	/**
	 * Get type of Block (Foot Switch)
	 */
	@Override
	public SafetyBlockType getBlockType() {
		// Reported as a foot switch, like every simultaneity switch here.
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
