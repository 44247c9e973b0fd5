/*
 * Singleton factory that only fills the inherited _blocks table with three safety mat templates
 * from three different packages; it offers no createBlock method.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyMatLinkBlock;

import java.util.ArrayList;

public class PulseBlockFactory extends AbstractBlock {

	private static PulseBlockFactory instance;

	/**
	 * Creates a factory object singleton
	 */
	public static PulseBlockFactory getInstance() {
		if (instance == null) {
			instance = new PulseBlockFactory();
		}
		return instance;
	}

    private PulseBlockFactory() {
        // one empty list shared by all blocks
        ArrayList inputIds = new ArrayList<>();
        _blocks = new BlockStream[] {
                new SafetyMatLinkBlock((byte) 0, (byte) 1, (byte) -1, -1, inputIds),
                new com.dravera.ie.mpnoz.copymodule.blocks.SafetyMatInterface((byte) 0, (byte) 1, (byte) -1, -1, inputIds),
                new com.dravera.ie.mpnoz.blocks3.SafetyMatBlockExtFieldbus((byte) 0, (byte) 1, (byte) -1, -1, inputIds)
        };
    }

}
