/*
 * Mode-switch block with a fixed hardware profile: module id 30, two physical inputs and two
 * outputs, internal name MODESWITCH1-2, switch type 9 and automatic reset. The getters return
 * private static values or literals shared by all instances. cloneBlock rebuilds a ModeSwitch2
 * from raw bytes and hands it to createGenericFunctionBlock. The ModeSwitch3 to ModeSwitch8
 * classes follow the same pattern, with input and output counts equal to N and switch type N + 7.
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
public class ModeSwitch2 extends AbstractSwitchBlock {

	private static short physicalModuleId = 30;
	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "MODESWITCH1-2";
	
	public ModeSwitch2(final BlockWorkspace p_blockManager, final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}
	
	public ModeSwitch2(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	public ModeSwitch2(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockLink) {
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
	 * Fixed code 9; across ModeSwitch2 to ModeSwitch8 this value is the input count plus seven, so
	 * 2 + 7 = 9.
	 */
	@Override
	public byte getSwitchType() {
		return 9;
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
	 * The third argument is named p_beforeBlockLink here but fills the same constructor slot as
	 * p_beforeBlockData in the other blocks.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockLink) {
		return createGenericFunctionBlock(new ModeSwitch2(p_blockManager, p_rawBlockData, p_beforeBlockLink), p_blockManager);
	}
	
}
