/*
 * Defines the compact, startup-tested automatic-reset (AUTOMATIC_AS) safety gate block: 7 physical
 * inputs, 2 outputs, switch type 2, and isStartupTestOn fixed to true. It pairs the input count of
 * SafetyGateAutoResetCompact with the startup test of SafetyGateAutoResetTested. The configuring
 * constructors pass wiring and impulse time to SimultaneityBlock, then set simultaneity.
 * cloneBlock recreates the block as this class from byte data and hands it to the generic builder.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateAutoResetTestedCompact extends SimultaneityBlock {
	private static final long serialVersionUID = -1364526043619972185L;

	/**
	 * Class-wide constants; inputSize 7 marks the compact module, in contrast to the 9 used by the
	 * non-compact tested variant.
	 */
	private static short moduleId = 13834;
	private static int inputSize = 7;
	private static int outputSize = 2;
	private static String blockName = "NCNO-T-MB0";

	public SafetyGateAutoResetTestedCompact(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity,
			short impulseTime) {
		super(workspace, output, inputs, inputConnectedTo, impulseTime);
		// Runs after super, as Java requires, so the flag given here replaces any superclass
		// default.
		setSimultanety(simultaneity);
	}

	public SafetyGateAutoResetTestedCompact(byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(output, inputs, inputConnectedTo, impulseTime);
		setSimultanety(simultaneity);
	}

	/**
	 * reconstructs block from byte arrays
	 */
	public SafetyGateAutoResetTestedCompact(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		super(workspace, mainData, subData);
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public byte getSwitchType() {
		return 2;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public boolean isStartupTestOn() {
		// Always true for this class, so every compact tested gate is configured with the startup
		// test on.
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		SafetyGateAutoResetTestedCompact newBlock = new SafetyGateAutoResetTestedCompact(workspace, mainData, subData);
		// Creating the copy as this concrete class preserves the compact, tested overrides; the
		// helper then binds it to the workspace.
		return createGenericFunctionBlock(newBlock, workspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
