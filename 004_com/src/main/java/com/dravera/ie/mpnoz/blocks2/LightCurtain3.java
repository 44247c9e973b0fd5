/*
 * Light-curtain block derived from NcncManualBlock that sets the block type to LIGHT_CURTAIN and
 * supplies cloning; all other behaviour is inherited from the superclass.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Block of type {@link SafetyBlockType#LIGHT_CURTAIN}, derived
 * from {@link NcncManualBlock}.
 *
 */
public class LightCurtain3 extends NcncManualBlock {

	/**
	 * Both parameter-list constructors forward p_singlePin unchanged; the raw-data constructor has
	 * no such argument.
	 */
	public LightCurtain3(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                     final List<String> p_parameters, final boolean p_singlePin) {
		super(p_blockManager, p_id, p_position, p_parameters, p_singlePin);
	}

	public LightCurtain3(final byte p_id, final int p_position, final List<String> p_parameters, final boolean p_singlePin) {
		super(p_id, p_position, p_parameters, p_singlePin);
	}

	public LightCurtain3(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIGHT_CURTAIN;
	}

	/**
	 * Because the copy is created as a LightCurtain3, a subclass that does not override this
	 * method would be cloned into this type.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData,
	                        final byte[] p_beforeBlockData) {
		return createGenericFunctionBlock(new LightCurtain3(p_blockManager, p_rawBlockData, p_beforeBlockData), p_blockManager);
	}

}
