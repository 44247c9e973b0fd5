/*
 * Checked exception for failed block construction. It carries the safety block type involved as a
 * public final field, so handlers can report which block failed.
 */
package com.dravera.ie.mpnoz.j.a.a.block;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public final class BlockCreationException extends Exception {
	private static final long serialVersionUID = -2975455259039782044L;
	public final SafetyBlockType blockType;

	public BlockCreationException(SafetyBlockType blockType, String message) {
		super(message);
		this.blockType = blockType;
	}

	public BlockCreationException(SafetyBlockType blockType, String message, Throwable cause) {
		super(message, cause);
		this.blockType = blockType;
	}

}
