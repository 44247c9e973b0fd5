/*
 * Singleton factory whose private constructor fills the inherited _blocks table with one
 * connection point input template and one output template, both built with the same arguments. It
 * offers no createBlock method.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.ConnectionPointInputElement;
import com.dravera.ie.mpnoz.blocks2.ConnectionPointOutputElement;

public class SafetyOutputBlockFactory extends AbstractBlock {

	private static SafetyOutputBlockFactory instance;

	/**
	 * Creates a factory object singleton
	 */
	public static SafetyOutputBlockFactory getInstance() {
		if (instance == null) {
			instance = new SafetyOutputBlockFactory();
		}
		return instance;
	}

    private SafetyOutputBlockFactory() {
        _blocks = new BlockStream[]{
                new ConnectionPointInputElement((byte) 1, (byte) -1, -1),
                new ConnectionPointOutputElement((byte) 1, (byte) -1, -1)
        };
    }

}
