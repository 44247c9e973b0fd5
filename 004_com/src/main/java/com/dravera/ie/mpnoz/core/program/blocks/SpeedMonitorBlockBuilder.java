package com.dravera.ie.mpnoz.core.program.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * Builder for SpeedMonitorBlock: the axis and input device type of the block, the position of its
 * speed monitor module and its place on the page; its connector counts are the block type's
 * defaults, which the block then adjusts to its module, reset and input device.
 */
public class SpeedMonitorBlockBuilder {

	final SafetyBlockType _blockType;
	final int _x;
	final int _y;
	final int _numInputs;
	final int _numOutputs;
	final ModulePosition _hwPosWrapper;
	final byte _axis;
	final byte _inputDeviceType;
	MonitorMode _resetType;
	byte _axisType;
	boolean _shaftBreakMonitoring;
	BlockWorkspace _blockManager;

	SpeedMonitorBlockBuilder(SafetyBlockType blockType, byte axis, byte inputDeviceType, ModulePosition hwPosition, int x, int y) {
		_blockType = blockType;
		_axis = axis;
		_inputDeviceType = inputDeviceType;
		_hwPosWrapper = hwPosition;
		_x = x;
		_y = y;
		_numInputs = blockType.getNumDefaultInputs();
		_numOutputs = blockType.getNumDefaultOutputs();
	}

	public SpeedMonitorBlockBuilder resetType(MonitorMode resetType) {
		_resetType = resetType;
		return this;
	}

	public SpeedMonitorBlockBuilder axisType(byte axisType) {
		_axisType = axisType;
		return this;
	}

	public SpeedMonitorBlockBuilder withShaftBreakMonitoring(boolean shaftBreakMonitoring) {
		_shaftBreakMonitoring = shaftBreakMonitoring;
		return this;
	}

	public SpeedMonitorBlockBuilder blockManager(BlockWorkspace blockManager) {
		_blockManager = blockManager;
		return this;
	}

	public SpeedMonitorBlock build() {
		return new SpeedMonitorBlock(this);
	}
}
