/*
 * Supplies the BlockValidator that SafeSpeedMonitorBlockBuilder.build() applies to each newly
 * constructed SafeSpeedMonitorBlock.
 */
package com.dravera.ie.mpnoz.blocks5;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

final class SafeSpeedMonitorBlockValidator implements BlockValidator<SafeSpeedMonitorBlock> {

	@Override
	public void validate(SafeSpeedMonitorBlock block) {
	}

}
