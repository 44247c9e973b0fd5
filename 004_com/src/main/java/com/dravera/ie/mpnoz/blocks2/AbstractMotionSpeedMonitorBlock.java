package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;

/**
 * Speed monitor block on an incremental encoder: four outputs, stored in the order standstill,
 * right motion, left motion, rotation exceed (the order BlockStreamUtil reads them back in).
 */
public abstract class AbstractMotionSpeedMonitorBlock extends AbstractSpeedMonitorBlock {

	/** <code>STREAM_OUTPUTS</code> the stream index of each speed monitor block output */
	private static final byte[] STREAM_OUTPUTS = { 0, 3, 1, 2 };

	public AbstractMotionSpeedMonitorBlock(BlockWorkspace blockManager, byte x, int y) {
		super(blockManager, x, y);
	}

	public AbstractMotionSpeedMonitorBlock(byte x, int y) {
		super(x, y);
	}

	public AbstractMotionSpeedMonitorBlock(BlockWorkspace blockManager, byte[] bytes, byte[] posBytes) {
		super(blockManager, bytes, posBytes);
	}

	@Override
	public byte getSensorType() {
		return SpeedMonitorBlock.INCR_ENCODER_INPUT_TYPE;
	}

	@Override
	protected byte getStreamOutput(byte output) {
		return STREAM_OUTPUTS[output];
	}
}
