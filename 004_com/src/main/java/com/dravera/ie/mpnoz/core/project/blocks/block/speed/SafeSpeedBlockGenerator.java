/*
 * Copies a safe speed monitor block into a SafeSpeedMonitoringElement for BS generation. It
 * carries over the position, axis, hardware position, speed limit configuration, SSM select byte
 * and block manager, and then copies the inputs through the inherited setIOs.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.speed;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitoringElement;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitConfig;

public class SafeSpeedBlockGenerator<T extends SafeSpeedMonitorBlock, L extends SafeSpeedMonitoringElement> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T sourceBlock) throws BlockCreationException {
		int x = sourceBlock.getX(), y = sourceBlock.getY();
		byte byteValue = sourceBlock.getHardwarePosition(),
				select = sourceBlock.getAxis(),
				ssm = sourceBlock.getSSMSelectByte();
		SpeedLimitConfig config = sourceBlock.getSafeSpeedMonitoringConfiguration();
		// The constructor takes a byte x, then y, then the axis, then the hardware position; the x
		// value is cut to its low 8 bits.
		SafeSpeedMonitoringElement targetBlock = new SafeSpeedMonitoringElement((byte)x
				, y
				, select
				, byteValue);
		targetBlock.setBlockManager(sourceBlock.getBlockManager());
		targetBlock.setSafeSpeedMonitoringConfiguration(config);
		targetBlock.setSSMSelect(ssm);
		return setIOs(sourceBlock, (L)targetBlock);
	}

}
