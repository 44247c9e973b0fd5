/*
 * Abstract block base on TestPulseSuppressionBlock with nine physical inputs, two physical
 * outputs, switch type 3 and reset type MANUAL_NS. It also allows delay time changes. The id-based
 * constructors forward the switch-on delay and the diverse flag to the superclass and then store
 * the simultaneity flag.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class NcNsBlock extends TestPulseSuppressionBlock {

	private static short physicalModuleId = 0x360F;

	private static int physicalInputSize = 9;

	private static int physicalOutputSize = 2;

	private static String internalBlockName = "NCNC-NS-MB0";

	public NcNsBlock(BlockWorkspace blockWorkspace, byte id, int position, List<String> namesOfInputsAndOutputs,
			boolean isSimultaneous, short switchOnDelayTime, boolean isDiverse) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs, switchOnDelayTime, isDiverse);
		// Java runs the super call first, so the simultaneity flag is stored only after the
		// superclass constructor has finished.
		setSimultanety(isSimultaneous);
	}

	public NcNsBlock(byte id, int position, List<String> namesOfInputsAndOutputs, boolean isSimultaneous,
			short switchOnDelayTime, boolean isDiverse) {
		super(id, position, namesOfInputsAndOutputs, switchOnDelayTime, isDiverse);
		setSimultanety(isSimultaneous);
	}

	public NcNsBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		// Takes no simultaneity flag and does not call setSimultanety; that state is left entirely
		// to the superclass constructor.
		super(blockWorkspace, tableBlockBytes, tagBytes);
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
		return 3;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
