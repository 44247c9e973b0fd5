/*
 * Concrete form of AbstractNcMsGate that adds only the block category and cloning, taking all
 * module data, switch type and MONITORED_MS reset type from its parent.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NcMsGate extends AbstractNcMsGate {

	private static final long serialVersionUID = -6710378030753073090L;

	public NcMsGate(BlockWorkspace workspace, byte id, int logicAddress,
			List<String> enabledJumpers, short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
	}

	public NcMsGate(byte id, int logicAddress, List<String> enabledJumpers,
			short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
	}

	public NcMsGate(BlockWorkspace workspace, byte[] blockPhysicalID,
			byte[] consistentHierarchyID) {
		super(workspace, blockPhysicalID, consistentHierarchyID);
	}

	/**
	 * Classed as SAFETY_GATE, the same category the other gate blocks here report.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	/**
	 * Copies are built through the identifier-array constructor and finished by
	 * createGenericFunctionBlock in the given workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new NcMsGate(workspace,
				blockPhysicalID, consistentHierarchyID), workspace);
	}

}
