package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot Switch based on the manual NS block.
 */
public class FootSwitchVariantG extends ManualNsBlock {

	private static final long serialVersionUID = -6151663185211840331L;

	/**
	 *
	 * @param blockManager       blockManager
	 * @param col                col
	 * @param row                row
	 * @param port               port
	 * @param negationEnabled    negationEnabled
	 * @param delayTime          delayTime
	 * @param timeReductionCheck timeReductionCheck
	 */
	public FootSwitchVariantG(final BlockWorkspace blockManager, final byte col, final int row, final List<String> port,
			final boolean negationEnabled, final short delayTime, final boolean timeReductionCheck) {
		// The last argument is passed through as given. Table layout and settings come entirely
		// from ManualNsBlock.
		super(blockManager, col, row, port, negationEnabled, delayTime, timeReductionCheck);
	}

	/**
	 *
	 * @param col                col
	 * @param row                row
	 * @param port               port
	 * @param negationEnabled    negationEnabled
	 * @param delayTime          delayTime
	 * @param timeReductionCheck timeReductionCheck
	 */
	public FootSwitchVariantG(final byte col, final int row, final List<String> port, final boolean negationEnabled,
			final short delayTime, final boolean timeReductionCheck) {
		super(col, row, port, negationEnabled, delayTime, timeReductionCheck);
	}

	/**
	 *
	 * @param blockManager       blockManager
	 * @param virtualTableBlock  virtualTableBlock
	 * @param functionBlockFlags functionBlockFlags
	 */
	public FootSwitchVariantG(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// cloneBlock uses this constructor, so a copy is built from the given table bytes and
		// flags, not from col/row/port.
		super(blockManager, virtualTableBlock, functionBlockFlags);
	}

	/**
	 * Get type of Block (Foot Switch)
	 */
	@Override
	public SafetyBlockType getBlockType() {
		// FOOT_SWITCH is the only thing that sets this class apart from its ManualNsBlock parent.
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * copy the current Block
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// Builds this concrete class so the clone still reports FOOT_SWITCH instead of the
		// parent's type.
		return createGenericFunctionBlock(new FootSwitchVariantG(blockManager, virtualTableBlock, functionBlockFlags),
				blockManager);
	}

}
