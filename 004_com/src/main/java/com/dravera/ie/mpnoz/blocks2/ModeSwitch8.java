/*
 * Mode-switch block with eight physical inputs and eight outputs, module id 47, internal name
 * MODESWITCH1-8, switch type 15 and automatic reset. The getters return private static values or
 * literals. Cloning rebuilds a ModeSwitch8 from raw bytes before handing it to
 * createGenericFunctionBlock.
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
public class ModeSwitch8 extends AbstractSwitchBlock {

	/**
	 * These fields are shared by all instances; 47 continues the run of 45 and 46 used by
	 * ModeSwitch6 and ModeSwitch7.
	 */
	private static short physicalModuleId = 47;
	private static int physicalInputSize = 8;
	private static int physicalOutputSize = 8;
	private static String internalBlockName = "MODESWITCH1-8";
	
	public ModeSwitch8(final BlockWorkspace p_blockManager, final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}
	
	public ModeSwitch8(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	public ModeSwitch8(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockLink) {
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
	 * 8 inputs + 7 = 15, the highest switch type among ModeSwitch2 to ModeSwitch8.
	 */
	@Override
	public byte getSwitchType() {
		return 15;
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
	 * Builds the copy through the byte-array constructor and returns the factory's result for that
	 * copy and the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockLink) {
		return createGenericFunctionBlock(new ModeSwitch8(p_blockManager, p_rawBlockData, p_beforeBlockLink), p_blockManager);
	}
	
}
