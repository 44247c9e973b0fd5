/*
 * Specialises its base link class only by reporting the light-curtain block type and by cloning to
 * its own class; every constructor passes its arguments unchanged to the matching superclass
 * constructor.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Left-hand link block of a light curtain (NC/NC, monitored reset).
 */
public class LightCurtainBlockA extends NcNcMsLinkBase {

	public LightCurtainBlockA(BlockWorkspace blockWorkspace, byte tabId, int tabPosition, List<String> blockDatabytes,
			boolean simultaneity, short blockId) {
		super(blockWorkspace, tabId, tabPosition, blockDatabytes, simultaneity, blockId);
	}

	public LightCurtainBlockA(byte tabId, int tabPosition, List<String> blockDatabytes, boolean simultaneity, short blockId) {
		super(tabId, tabPosition, blockDatabytes, simultaneity, blockId);
	}

	/**
	 * Clone form that builds the block from raw block and port bytes; cloneBlock relies on this
	 * constructor.
	 */
	public LightCurtainBlockA(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		super(blockWorkspace, blockBytes, portBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIGHT_CURTAIN;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] blockBytes, byte[] portBytes) {
		// Constructing this class rather than the base class keeps getBlockType returning
		// LIGHT_CURTAIN on the copy.
		return createGenericFunctionBlock(new LightCurtainBlockA(blockWorkspace, blockBytes, portBytes), blockWorkspace);
	}
}
