/*
 * Marks a MonitoredMsBlock as a safety gate and allows cloning it as that same type. Each
 * constructor forwards its arguments unchanged to MonitoredMsBlock, which keeps all configuration:
 * simultaneity, impulse and the report flag. The class itself adds only the SAFETY_GATE block type
 * and a cloneBlock that rebuilds this class from byte data.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateMonitoredMs extends MonitoredMsBlock {
	private static final long serialVersionUID = 129572967111228718L;

	public SafetyGateMonitoredMs(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, boolean simultan, short impulse,
			boolean reportFullOrFast) {
		super(workspace, output, inputs, inputConnectedTo, simultan, impulse, reportFullOrFast);
	}

	public SafetyGateMonitoredMs(byte output, int inputs, List<String> inputConnectedTo, boolean simultan, short impulse, boolean reportFullOrFast) {
		super(output, inputs, inputConnectedTo, simultan, impulse, reportFullOrFast);
	}

	public SafetyGateMonitoredMs(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		super(workspace, mainData, subData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		SafetyGateMonitoredMs newBlock = new SafetyGateMonitoredMs(workspace, mainData, subData);
		// Rebuilding as SafetyGateMonitoredMs keeps the SAFETY_GATE type on the clone, which a
		// plain MonitoredMsBlock would not report.
		return createGenericFunctionBlock(newBlock, workspace);
	}

}
