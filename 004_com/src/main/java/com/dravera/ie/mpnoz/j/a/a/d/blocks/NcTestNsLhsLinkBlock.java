/*
 * Describes a link-type safety gate block with a MANUAL_NS reset: a fixed module ID, 11 inputs, 1
 * output, an internal name, switch type 5, startup test on and delay-time changes allowed. Both
 * creating constructors forward their placement and data arguments to SimultaneityBlock and then
 * apply the simultaneity flag themselves. The byte-array constructor serves cloneBlock and leaves
 * the flag as the superclass sets it. Every override returns a constant.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Represents the NCNCNC-T-NS-LHS-Link block, the link counterpart of NcncncTNsLhsGate: a link module ID lies 256 below
 * the interface one.
 */
public class NcTestNsLhsLinkBlock extends SimultaneityBlock {
	private static final long serialVersionUID = 4206931541821889727L;
	/**
	 * Static and not final, these fields hold one value for all instances of this class rather
	 * than one value per block.
	 */
	private static short physicalModuleId = 13096;
	private static int physicalInputSize = 11;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNCNC-T-NS-LHS-Link";

	public NcTestNsLhsLinkBlock(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity, short blockId) {
		super(blockWorkspace, tabId, tabPosition, blockDatabytes, blockId);
		// The superclass constructor has no simultaneity parameter, so the flag is applied
		// afterwards through setSimultanety.
		setSimultanety(simultaneity);
	}

	public NcTestNsLhsLinkBlock(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity, short block_selection) {
		super(tabId, tabPosition, blockDatabytes, block_selection);
		setSimultanety(simultaneity);
	}

	//Clone Constructor
	public NcTestNsLhsLinkBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Used by cloneBlock; it sets nothing beyond what the superclass reads from blockBytes and
		// portBytes.
		super(blockWorkspace, blockBytes, portBytes);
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

	@Override
	public byte getSwitchType() {
		return 5;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Rebuilds the block from its bytes, then returns whatever createGenericFunctionBlock
		// makes of the new object and the workspace.
		return createGenericFunctionBlock(new NcTestNsLhsLinkBlock(blockWorkspace, blockBytes, portBytes), blockWorkspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
}
