/*
 * Byte hardware position of a block, plus a base position constant.
 */
package com.dravera.ie.mpnoz.blocks;

public interface HardwarePositioned {
	byte BASE_HARDWARE_POSITION = -32;

	byte getHardwarePosition();

}
