/*
 * Mode-switch block with three physical inputs and three outputs, module id 31, internal name
 * MODESWITCH1-3, switch type 10 and automatic reset, all returned from fixed values. Everything
 * else, including how these values are used, comes from AbstractSwitchBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class ModeSwitch3 extends AbstractSwitchBlock {

	/**
	 * These are private static fields, so every ModeSwitch3 shares them, and the getters below are
	 * their only readers.
	 */
	private static short physicalModuleId = 31;
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 3;
	private static String internalBlockName = "MODESWITCH1-3";
	
	public ModeSwitch3(final BlockWorkspace p_blockManager, final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}
	
	public ModeSwitch3(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	public ModeSwitch3(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockLink) {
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
	 * 10 = 3 inputs + 7, the same rule that ModeSwitch2 through ModeSwitch8 follow.
	 */
	@Override
	public byte getSwitchType() {
		return 10;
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
	 * Rebuilds a ModeSwitch3 from the raw block bytes and the preceding link bytes, and returns
	 * createGenericFunctionBlock's result.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockLink) {
		return createGenericFunctionBlock(new ModeSwitch3(p_blockManager, p_rawBlockData, p_beforeBlockLink), p_blockManager);
	}
	
}
