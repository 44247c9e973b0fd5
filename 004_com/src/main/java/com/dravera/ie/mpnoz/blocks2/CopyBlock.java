/*
 * Abstract switch block with a fixed hardware profile: module id 64, one physical input, one
 * physical output, internal name ICOPY and automatic reset. The getters return private static
 * values, so every instance and subclass reports this profile whichever constructor built it.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

/**
 * Block derived from {@link AbstractSwitchBlock} and implementing {@link SafetyNetBlockMarker}.
 *
 */
public abstract class CopyBlock extends AbstractSwitchBlock implements SafetyNetBlockMarker {

	private static short physicalModuleId = 64;
	private static int physicalInputSize = 1;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "ICOPY";
	
	/**
	 * All three constructors pass their arguments unchanged to the superclass. The first takes a
	 * workspace, id, position and parameters; the second takes the same without a workspace; the
	 * third rebuilds from raw block bytes plus the preceding block's bytes.
	 */
	public CopyBlock(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                 final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}

	public CopyBlock(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	public CopyBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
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
}
