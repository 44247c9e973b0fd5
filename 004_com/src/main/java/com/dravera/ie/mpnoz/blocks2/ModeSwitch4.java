/*
 * Mode-switch block that reports a fixed profile: module id 32, four physical inputs, four
 * outputs, internal name MODESWITCH1-4, switch type 11 and reset mode AUTOMATIC_AS. It also
 * reports MODE_SWITCH as its block type and clones into its own class; construction and all other
 * behaviour are left to AbstractSwitchBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Block of type {@link SafetyBlockType#MODE_SWITCH}, derived
 * from {@link AbstractSwitchBlock}.
 * 
 */
public class ModeSwitch4 extends AbstractSwitchBlock {

	/**
	 * The input and output counts are equal, as in each ModeSwitch class, and match the digit at
	 * the end of the internal name.
	 */
	private static short physicalModuleId = 32;
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 4;
	private static String internalBlockName = "MODESWITCH1-4";
	
	public ModeSwitch4(final BlockWorkspace p_blockManager, final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}
	
	public ModeSwitch4(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	public ModeSwitch4(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockLink) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockLink);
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
	 * Worked rule: 4 inputs + 7 = 11.
	 */
	@Override
	public byte getSwitchType() {
		return 11;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/** 
	 * @return {@link SafetyBlockType#MODE_SWITCH} 
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MODE_SWITCH;
	}

	/**
	 * The copy is always a ModeSwitch4, so a subclass without its own override would be cloned
	 * into this class.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockLink) {
		return createGenericFunctionBlock(new ModeSwitch4(p_blockManager, p_rawBlockData, p_beforeBlockLink), p_blockManager);
	}
	
}
