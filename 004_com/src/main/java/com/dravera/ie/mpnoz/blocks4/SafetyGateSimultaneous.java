/*
 * Safety-gate block built entirely on AbstractMsBounce: all three constructors forward their
 * arguments, including the simultaneityInternal flag, and every hardware constant such as module
 * ID and sizes comes from that parent. Only the SAFETY_GATE category and cloning are defined here.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateSimultaneous extends AbstractMsBounce{


	private static final long serialVersionUID = -2121315694730538976L;

	public SafetyGateSimultaneous(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers,
			boolean simultaneityInternal, short resistorCode) {
		// Passes the flag on unchanged; unlike the SimultaneityBlock gates, no setSimultanety call
		// is made here.
		super(workspace, id, logicAddress, enabledJumpers, simultaneityInternal,
				resistorCode);
	}

	public SafetyGateSimultaneous(byte id, int logicAddress,
			List<String> enabledJumpers, boolean simultaneityInternal,
			short resistorCode) {
		super(id, logicAddress, enabledJumpers, simultaneityInternal, resistorCode);
	}

	public SafetyGateSimultaneous(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		super(workspace, blockPhysicalID, consistentHierarchyID);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	/**
	 * Clones via the identifier-array constructor, which takes no simultaneity argument.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new SafetyGateSimultaneous(workspace,
				blockPhysicalID, consistentHierarchyID), workspace);
	}
}
