package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * Table byte stream of a speed monitor block. The physical inputs are the speed monitor block's
 * inputs, followed by two bytes that hold the hardware position of its speed monitor module and
 * the monitored axis. The outputs are standstill, rotation exceed, right and left motion, in the
 * stream order the subclass gives.
 */
public abstract class AbstractSpeedMonitorBlock extends BlockStream {

	/** <code>NUM_MS4P_DETECT_INPUTS</code> the frequency inputs of an MS4P, which select its frequency */
	private static final byte NUM_MS4P_DETECT_INPUTS = 4;

	private byte _axisType;

	public AbstractSpeedMonitorBlock(BlockWorkspace blockManager, byte x, int y) {
		super(blockManager, x, y);
	}

	public AbstractSpeedMonitorBlock(byte x, int y) {
		super(x, y);
	}

	public AbstractSpeedMonitorBlock(BlockWorkspace blockManager, byte[] bytes, byte[] posBytes) {
		super(blockManager, bytes, posBytes);
	}

	/**
	 * @return the reset of the speed monitor: automatic, monitored or manual
	 */
	public abstract MonitorMode getStartupType();

	/**
	 * @return the input device type: 0 incremental encoder, 1 proximity switch, 2 both
	 */
	public abstract byte getSensorType();

	/**
	 * @return the stream index of the given output of the speed monitor block
	 */
	protected abstract byte getStreamOutput(byte output);

	private byte getHardwarePositionInput() {
		return (byte) (getNumInputs() - 2);
	}

	private byte getAxisInput() {
		return (byte) (getNumInputs() - 1);
	}

	/**
	 * The last two inputs hold the module position and axis, so flags are set on the others only.
	 */
	@Override
	public boolean setByteInput(final byte input, final byte high, final byte low) {
		return input < getHardwarePositionInput() && super.setByteInput(input, high, low);
	}

	@Override
	public boolean setIntInput(final int input, final int high, final int low) {
		return input < getHardwarePositionInput() && super.setIntInput(input, high, low);
	}

	public void setHardwarePosition(byte position) {
		super.setByteInput(getHardwarePositionInput(), BYTE_ZERO, position);
	}

	public byte getHardwarePosition() {
		return getByteInput(getHardwarePositionInput())[1];
	}

	public void setAxis(byte axis) {
		super.setByteInput(getAxisInput(), BYTE_ZERO, axis);
	}

	public byte getAxis() {
		return getByteInput(getAxisInput())[1];
	}

	public void setAxisType(byte axisType) {
		_axisType = axisType;
	}

	/**
	 * Only the incremental encoder with proximity switch monitors shaft breaks.
	 */
	public boolean isShaftBreakMonitoringEnabled() {
		return false;
	}

	/**
	 * @return whether the setting is taken: here only switching it off
	 */
	public boolean setShaftBreakMonitoringEnabled(boolean enable) {
		return !enable;
	}

	private void setOutput(byte output, byte flag, Integer intFlag) {
		byte streamOutput = getStreamOutput(output);
		if (streamOutput < getNumOutputs()) {
			if (intFlag == null) {
				setByteOutput(streamOutput, BYTE_ZERO, flag);
			} else {
				setIntOutput(streamOutput, 0, intFlag);
			}
		}
	}

	public void setStandStillOutput(byte flag) {
		setOutput(SpeedMonitorBlock.OUTPUT_STAND_STILL, flag, null);
	}

	public void setRotationExceedOutput(byte flag) {
		setOutput(SpeedMonitorBlock.OUTPUT_ROTATION_EXCEED, flag, null);
	}

	public void setRotationExceedOutputForIntStream(int flag) {
		setOutput(SpeedMonitorBlock.OUTPUT_ROTATION_EXCEED, BYTE_ZERO, flag);
	}

	public void setRightMotionOutput(byte flag) {
		setOutput(SpeedMonitorBlock.OUTPUT_RIGHT_MOTION, flag, null);
	}

	public void setRightMotionOutputForIntStream(int flag) {
		setOutput(SpeedMonitorBlock.OUTPUT_RIGHT_MOTION, BYTE_ZERO, flag);
	}

	public void setLeftMotionOutput(byte flag) {
		setOutput(SpeedMonitorBlock.OUTPUT_LEFT_MOTION, flag, null);
	}

	public void setLeftMotionOutputForIntStream(int flag) {
		setOutput(SpeedMonitorBlock.OUTPUT_LEFT_MOTION, BYTE_ZERO, flag);
	}

	/**
	 * @return the flag numbers of the MS4P's frequency detect inputs, in input order
	 */
	public byte[] getMs4pInputFlagNumbers() {
		byte[] flags = new byte[NUM_MS4P_DETECT_INPUTS];
		for (byte i = 0; i < NUM_MS4P_DETECT_INPUTS; i++) {
			flags[i] = getByteInput(i)[1];
		}
		return flags;
	}

	/**
	 * @return the flag number of the MS4P's set input, the input after its detect inputs
	 */
	public byte getMs4pSetFlagNumber() {
		return getByteInput(NUM_MS4P_DETECT_INPUTS)[1];
	}

	/**
	 * Builds the speed monitor block of the program (the main program's when no block manager is
	 * given) from the given table block: its module position, axis, sensor, reset and place, unique
	 * and diagnostic ID and its flags.
	 */
	protected TableBlock2 createGenericSpeedMonitorMxpElement(AbstractSpeedMonitorBlock block, BlockWorkspace blockManager) {
		if (blockManager == null) {
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		block.setBlockManager(blockManager);
		SpeedMonitorBlock speedMonitorBlock = SpeedMonitorBlock.createSpeedMonitorBlock(SafetyBlockType.SPEED_MONITOR_BLOCK, block.getAxis(),
				block.getSensorType(), new ModulePosition(block.getHardwarePosition(), ModuleCategory.RIGHT_HAND_SIDE), block.getX(), block.getY())
				.resetType(block.getStartupType())
				.axisType(block._axisType)
				.withShaftBreakMonitoring(block.isShaftBreakMonitoringEnabled())
				.blockManager(blockManager)
				.build();
		speedMonitorBlock.setUniqueId(block.getUniqueId());
		speedMonitorBlock.setDiagnosticModuleID(block.getDiagnosticModuleID());
		for (byte i = 0; i < speedMonitorBlock.getNumInputs(); i++) {
			byte[] input = block.getByteInput(i);
			speedMonitorBlock.setByteInput(i, input[0], input[1]);
		}
		for (byte i = 0; i < speedMonitorBlock.getNumOutputs(); i++) {
			byte[] output = block.getByteOutput(block.getStreamOutput(i));
			speedMonitorBlock.setByteOutput(i, output[0], output[1]);
		}
		speedMonitorBlock.formatGUIIntStream();
		return speedMonitorBlock;
	}
}
