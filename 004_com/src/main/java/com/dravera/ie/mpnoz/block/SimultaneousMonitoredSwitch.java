package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Simultaneous Monitored Switch
 */
public class SimultaneousMonitoredSwitch extends SimultaneityBlock {
	private static final long serialVersionUID = -4206237352828909086L;

	/**
	 * physical module ID.
	 */
	private static short moduleId = 13832;
	/**
	 * number of inputs.
	 */
	private static int inputSize = 9;
	/**
	 * number of outputs.
	 */
	private static int outputSize = 2;
	/**
	 * Internal Name of the modules.
	 */
	private static String internalName = "NCNO-MS-MB0";

	/**
	 *
	 * @param blockManager       blockManager
	 * @param col                col
	 * @param row                row
	 * @param port               port
	 * @param simultaneousCheck  simultaneousCheck
	 * @param simultaneousValMil simultaneousValMil
	 */
	public SimultaneousMonitoredSwitch(final BlockWorkspace blockManager, final byte col, final int row,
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
	public SimultaneousMonitoredSwitch(final byte col, final int row, final List<String> port,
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
	public SimultaneousMonitoredSwitch(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// The check flag is not set here. It is taken as found in the given table bytes.
		super(blockManager, virtualTableBlock, functionBlockFlags);
	}

	@Override
	public short getPhysicalModuleID() {
		// 13832 separates this block from its siblings, which differ in id, name, input count and
		// reset mode.
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		// Nine physical inputs, the same as the manual and startup MS/NS variants.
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
		// Monitored reset mode. It differs from SimultaneousManualSwitch only here and in id and
		// name.
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// Builds this class so the clone keeps its id, name and monitored reset mode.
		return createGenericFunctionBlock(new SimultaneousMonitoredSwitch(blockManager, virtualTableBlock, functionBlockFlags), blockManager);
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
