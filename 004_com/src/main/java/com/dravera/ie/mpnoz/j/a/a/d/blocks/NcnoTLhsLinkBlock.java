/*
 * Describes a link block for an NC/NO-T switch on top of SimultaneityBlock. It reports fixed
 * physical module figures, switch-type byte 0x02, AUTOMATIC_AS reset, ENABLE_SWITCH type, a
 * startup test that is always on, support for delay time changes and LINK coupling. New blocks
 * apply their boolean index through setSimultanety after the parent constructor runs. Restored or
 * cloned blocks come from table and EnNo bytes and are completed by createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Link Block for NcNo-T Switch
 *
 */
public class NcnoTLhsLinkBlock extends SimultaneityBlock {
	/**
	 * Serialization version identifier for this class.
	 */
	private static final long serialVersionUID = 1213761417783151079L;

	/**
	 * Static module figures shared by every instance and returned unchanged by the physical
	 * getters.
	 */
	private static short physicalModuleId = (short) 0x330A;
	private static int physicalInputSize = 7;
	private static int physicalOutputSize = 1;
	/**
	 * Constant internal name, returned as it stands by getInternalBlockName.
	 */
	private static String internalBlockName = "NCNO-T-LHS-Link";

	/**
	 * The parent receives slot, id, connections and the module value but not the boolean;
	 * setSimultanety then applies that flag to the new block.
	 */
	public NcnoTLhsLinkBlock(final BlockWorkspace blockManager,
			final byte slot, final int tableBlockId,
			final List<String> connectedBlocks, final boolean index,
			final short wittySemaphoreModule) {
		super(blockManager, slot, tableBlockId, connectedBlocks,
				wittySemaphoreModule);
		this.setSimultanety(index);
	}
	
	/**
	 * Workspace-free variant with the same two steps: forward to SimultaneityBlock, then
	 * setSimultanety(index).
	 */
	public NcnoTLhsLinkBlock(final byte slot, final int tableBlockId,
			final List<String> connectedBlocks, final boolean index,
			final short wittySemaphoreModule) {
		super(slot, tableBlockId, connectedBlocks,
				wittySemaphoreModule);
		this.setSimultanety(index);
	}
	
	/**
	 * Does not call setSimultanety, so any simultaneity setting of a restored block comes only
	 * from how the parent handles the given bytes.
	 */
	public NcnoTLhsLinkBlock(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	/**
	 * Get Switch Type
	 * 
	 * @return byte which is used to determine the Enable Switch Type.
	 */
	@Override
	public byte getSwitchType() {
		// Constant byte; it does not vary with constructor input or table contents.
		return 0x02;
	}

	/**
	 * Returns the manual/automatic reset interface type.
	 * 
	 * @return MonitorMode
	 */
	@Override
	public MonitorMode getResetType() {
		// Reset mode is always AUTOMATIC_AS.
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Always true; unlike blocks that take an isTestOn argument, no constructor here can switch
	 * the startup test off.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	/**
	 * Creates a clone of the block.
	 * 
	 * @param blkMgr
	 *            the block manager
	 * @param tableB
	 *            defines table bytes
	 * @param EnNo
	 *            defines EnNos
	 * @return Table Block
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		// Uses the byte-array constructor, so setSimultanety is not called on the copy before
		// createGenericFunctionBlock completes it.
		final NcnoTLhsLinkBlock block = new NcnoTLhsLinkBlock(blkMgr, tableB,
				EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

	/**
	 * Always true for this block, allowing delay time changes on any instance.
	 */
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	/**
	 * Coupling is always reported as LINK.
	 */
	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
}
