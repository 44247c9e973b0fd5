package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot Switch based on the manual NS NC block.
 */
public class FootSwitchVariantJ extends ManualNsNcBlock {
	private static final long serialVersionUID = -8440642955514025972L;

	/**
	 *
	 * @param blockManager       blockManager
	 * @param col                col
	 * @param row                row
	 * @param port               port
	 * @param timeReductionCheck timeReductionCheck
	 */
	public FootSwitchVariantJ(final BlockWorkspace blockManager, final byte col, final int row, final List<String> port,
			final short timeReductionCheck) {
		// Unlike the other foot switches, there is no negation or delay argument. The short value
		// is passed to ManualNsNcBlock as given.
		super(blockManager, col, row, port, timeReductionCheck);
	}

	/**
	 *
	 * @param col                col
	 * @param row                row
	 * @param port               port
	 * @param timeReductionCheck timeReductionCheck
	 */
	public FootSwitchVariantJ(final byte col, final int row, final List<String> port, final short timeReductionCheck) {
		super(col, row, port, timeReductionCheck);
	}

	/**
	 *
	 * @param blockManager       blockManager
	 * @param virtualTableBlock  virtualTableBlock
	 * @param functionBlockFlags functionBlockFlags
	 */
	public FootSwitchVariantJ(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// cloneBlock uses this constructor, so a copy is built from the given table bytes and
		// flags.
		super(blockManager, virtualTableBlock, functionBlockFlags);
	}

	/**
	 * Get type of Block (Foot Switch)
	 */
	@Override
	public SafetyBlockType getBlockType() {
		// FOOT_SWITCH is the only thing that sets this class apart from its ManualNsNcBlock
		// parent.
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * copy the current Block
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// Builds this concrete class so the clone still reports FOOT_SWITCH.
		return createGenericFunctionBlock(new FootSwitchVariantJ(blockManager, virtualTableBlock, functionBlockFlags),
				blockManager);
	}
}
