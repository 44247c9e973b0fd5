/*
 * Subclass of NcncTMsLhsLink that keeps every parent setting but reports SAFETY_GATE as block type
 * and produces clones of its own class. The constructors forward all arguments, including the
 * simultaneity flag, to the parent without adding state.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Safety gate variant of {@link NcncTMsLhsLink}.
 */
public class SafetyGateFromE extends NcncTMsLhsLink {
	private static final long serialVersionUID = 5971183712084749559L;

	public SafetyGateFromE(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity,short blockId) {
		super(blockWorkspace, tabId, tabPosition, blockDatabytes, simultaneity, blockId);
	}

	public SafetyGateFromE(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity,short block_selection) {
		super(tabId, tabPosition, blockDatabytes,simultaneity, block_selection);
	}

	//Clone Constructor
	public SafetyGateFromE(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Clone constructor called by cloneBlock; it hands the byte arrays to the parent as they
		// are.
		super(blockWorkspace, blockBytes, portBytes);
	}
	
	/**
	 * SAFETY_GATE replaces whatever block type NcncTMsLhsLink itself reports.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	/**
	 * Using this class's clone constructor makes the copy a SafetyGateFromE, so its block type
	 * survives duplication through createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		return createGenericFunctionBlock(new SafetyGateFromE(blockWorkspace, blockBytes, portBytes),blockWorkspace);
	}

}
