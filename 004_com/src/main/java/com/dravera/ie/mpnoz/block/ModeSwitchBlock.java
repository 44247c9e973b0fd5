/*
 * Describes the mode-select block as a set of fixed descriptors: module ID, input and output
 * sizes, internal name, the AUTOMATIC_AS reset mode, switch type 15 and the MODE_SWITCH block
 * type. Each of the three constructors forwards its arguments unchanged to AbstractSwitchBlock,
 * and each getter returns a constant, so every instance reports the same values. Copies are
 * rebuilt from byte arrays through cloneBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * <p>
 * Titel: ModeSwitch-Block
 * </p>
 * <p>
 * Description: Mode select with automatic reset
 * </p>
 */
public class ModeSwitchBlock extends AbstractSwitchBlock {

	/**
	 * Automatisch generierte Versions-ID
	 */
	private static final long serialVersionUID = 7310091155290995192L;

	/**
	 * These are non-final statics shared by all instances, and the getters below read them on each
	 * call, so reassigning one changes what every ModeSwitchBlock reports.
	 */
	private static short physicalModuleId = 13871;
	private static int physicalInputSize = 18;
	private static int physicalOutputSize = 16;
	private static String internalBlockName = "MODESWITCH1-8-MB0";

	public ModeSwitchBlock(BlockWorkspace blockWorkspace, byte moduleID, int nrOfOutputSignals, List<String> texts,
			short delay) {
		super(blockWorkspace, moduleID, nrOfOutputSignals, texts, delay);
	}

	public ModeSwitchBlock(byte moduleID, int nrOfOutputSignals, List<String> texts, short delay) {
		super(moduleID, nrOfOutputSignals, texts, delay);
	}

	public ModeSwitchBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		super(blockWorkspace, allBytes, objectParameterBytes);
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
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public byte getSwitchType() {
		return 15;
	}

	/**
	 * Builds the copy with the byte-array constructor, so its state comes from allBytes and
	 * objectParameterBytes rather than from this object's fields. The new block and the workspace
	 * then go to createGenericFunctionBlock, and its result is returned.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		return createGenericFunctionBlock(
				new ModeSwitchBlock(blockWorkspace, allBytes, objectParameterBytes), blockWorkspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MODE_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
