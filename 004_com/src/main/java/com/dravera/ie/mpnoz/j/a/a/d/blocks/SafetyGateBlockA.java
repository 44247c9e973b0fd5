/*
 * A safety gate block built on NcNcMsLinkBase. Its three constructors pass every argument straight
 * to the base, and it adds only the SAFETY_GATE block type and a cloneBlock that rebuilds a
 * SafetyGateBlockA from stored block and port bytes.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Left-hand link block of a safety gate (NC/NC, monitored reset).
 */
public class SafetyGateBlockA extends NcNcMsLinkBase {

	public SafetyGateBlockA(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity, short blockId) {
		super(blockWorkspace, tabId, tabPosition, blockDatabytes, simultaneity, blockId);
	}

	public SafetyGateBlockA(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity, short blockId) {
		super(tabId, tabPosition, blockDatabytes, simultaneity, blockId);
	}

	public SafetyGateBlockA(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		super(blockWorkspace, blockBytes, portBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// The copy is built through the byte constructor and passed with the workspace to
		// createGenericFunctionBlock, whose result is returned.
		return createGenericFunctionBlock(new SafetyGateBlockA(blockWorkspace, blockBytes, portBytes), blockWorkspace);
	}
}
