/*
 * Holds one shared byte constant, BLOCK_FLAG, that implementing classes inherit.
 */
package com.dravera.ie.mpnoz.blocks;

public interface BlockConstants {
	public static final byte BLOCK_FLAG = (byte) 0x20;//+32(dec)
}
