package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot Switch based on the NC/NS block.
 */
public class FootSwitchPlain extends NcNsBlock {
	private static final long serialVersionUID = 3678427736919873793L;

	/**
	 *
	 * @param blockManager            parent
	 * @param col              col
	 * @param row              row
	 * @param port             port
	 * @param negationEnabled  negationEnabled
	 * @param delayTime        delayTime
	 * @param simultanityCheck simultanityCheck
	 */
	public FootSwitchPlain(final BlockWorkspace blockManager, final byte col, final int row, final List<String> port,
			final boolean negationEnabled, final short delayTime, final boolean simultanityCheck) {
		// Table layout and settings come entirely from NcNsBlock. This subclass only changes the
		// reported block type.
		super(blockManager, col, row, port, negationEnabled, delayTime, simultanityCheck);

	}

	/**
	 *
	 * @param col              col
	 * @param row              row
	 * @param port             port
	 * @param negationEnabled  negationEnabled
	 * @param delayTime        delayTime
	 * @param simultanityCheck simultanityCheck
	 */
	public FootSwitchPlain(final byte col, final int row, final List<String> port, final boolean negationEnabled,
			final short delayTime, final boolean simultanityCheck) {
		super(col, row, port, negationEnabled, delayTime, simultanityCheck);
	}

	/**
	 *
	 * @param blockManager       parent
	 * @param virtualTableBlock  virtualTableBlock
	 * @param functionBlockFlags functionBlockFlags
	 */
	public FootSwitchPlain(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// cloneBlock uses this constructor, so a copy is built from the given table bytes and
		// flags, not from col/row/port.
		super(blockManager, virtualTableBlock, functionBlockFlags);
	}

	@Override
	public SafetyBlockType getBlockType() {
		// FOOT_SWITCH is the only thing that sets this class apart from its NcNsBlock parent.
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] virtualTableBlock,
			final byte[] functionBlockFlags) {
		// Builds this concrete class so the clone still reports FOOT_SWITCH.
		return createGenericFunctionBlock(new FootSwitchPlain(blockManager, virtualTableBlock, functionBlockFlags),
				blockManager);
	}

}
