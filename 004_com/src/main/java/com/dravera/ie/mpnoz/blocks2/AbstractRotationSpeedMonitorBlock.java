package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;

/**
 * Speed monitor block on proximity switches (initiators): standstill and rotation exceed only,
 * stored in that order; a proximity switch has no direction of motion.
 */
public abstract class AbstractRotationSpeedMonitorBlock extends AbstractSpeedMonitorBlock {

	public AbstractRotationSpeedMonitorBlock(BlockWorkspace blockManager, byte x, int y) {
		super(blockManager, x, y);
	}

	public AbstractRotationSpeedMonitorBlock(byte x, int y) {
		super(x, y);
	}

	public AbstractRotationSpeedMonitorBlock(BlockWorkspace blockManager, byte[] bytes, byte[] posBytes) {
		super(blockManager, bytes, posBytes);
	}

	@Override
	public byte getSensorType() {
		return SpeedMonitorBlock.PROX_SWITCH_INPUT_TYPE;
	}

	@Override
	protected byte getStreamOutput(byte output) {
		return output;
	}
}
