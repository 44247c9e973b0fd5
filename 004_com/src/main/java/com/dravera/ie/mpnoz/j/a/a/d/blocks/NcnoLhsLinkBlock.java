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
 * Enable Switch Block
 */
public class NcnoLhsLinkBlock extends SimultaneityBlock {

	/**
	 * Kept fixed so stored serialized blocks stay readable. Changing it breaks reading instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 2266228844607281113L;

	private static short physicalModuleId = (short) 0x3307;
	/**
	 * These fields are static and non-final, so every instance reports the same module ID, sizes
	 * and name.
	 */
	private static int physicalInputSize = 7;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-LHS-Link";

	public NcnoLhsLinkBlock(final BlockWorkspace blkMgr, final byte slot,
			final int tableIndex, final List<String> blockConnections,
			final boolean index, final short wittySemaphoreModule) {
		// index is not passed to the base constructor. It is applied afterwards through
		// setSimultanety.
		super(blkMgr, slot, tableIndex, blockConnections, wittySemaphoreModule);
		// Runs only after the base constructor has finished. The byte-array constructor does not
		// call it.
		this.setSimultanety(index);
	}
	
	public NcnoLhsLinkBlock(final byte slot,
			final int tableIndex, final List<String> blockConnections,
			final boolean index, final short wittySemaphoreModule) {
		super(slot, tableIndex, blockConnections, wittySemaphoreModule);
		this.setSimultanety(index);
	}
	
	public NcnoLhsLinkBlock(final BlockWorkspace blockManager,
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
		// Enable switch type code, fixed per class. It is the same code as NcnoTLhsLinkBlock; the
		// two differ in physical module ID and in the startup test override.
		return 0x02;
	}

	/**
	 * Returns the manual/automatic reset interface type.
	 * 
	 * @return MonitorMode
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Creates a clone of the block.
	 * 
	 * @param blkMgr
	 *            blockManager
	 * @param tableB
	 *            byte[] tableB
	 * @param EnNo
	 *            byte[] EnNo
	 * @return clones the NcnoLhsLinkBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final NcnoLhsLinkBlock block = new NcnoLhsLinkBlock(blkMgr, tableB,
				EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

	/**
	 * Returns the Block type
	 * 
	 * @return SafetyBlockType
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

	/**
	 * Check that the block supports delay time changes
	 * 
	 * @return boolean
	 */
	@Override
	public boolean supportsDelayTimeChanges() {
		// Always true, so delay time can be changed for every instance.
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
}
