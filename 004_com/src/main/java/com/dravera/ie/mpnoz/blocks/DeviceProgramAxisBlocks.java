/*
 * Adds per-axis lookups for two more kinds of monitoring block and a diagnostic-module check on
 * top of the inherited motion-block queries. Each method rescans the inherited _blocks list in its
 * current order and filters with instanceof; the per-axis methods also compare getAxisType with
 * the requested axis byte. The per-axis results are newly built lists that hold the same block
 * objects, so adding to or removing from them leaves _blocks unchanged. Nothing is cached, so each
 * call reflects the blocks present at that moment.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeAccelerationRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeLimitedAccelerationBlock;

import java.util.ArrayList;
import java.util.List;

public class DeviceProgramAxisBlocks extends DeviceProgramMotionBlocks {

	private static final long serialVersionUID = 8762417601458276651L;
	
	/**
	 * Constructs a new DeviceProgramAxisBlocks object from a list of byte arrays
	 * @param tableManager
	 *          the table associated with this device program
	 */
	public DeviceProgramAxisBlocks (ProgramTableManager tableManager,
			byte[] blockManagerType, byte[] unused, byte[] DeviceBlockTypes, 
			byte[] LogicFuncIn0, byte[] LogicFuncIn1, byte[] ConnectorNumber, 
			byte[] ConnectedInputNumber, byte[] TargetID, 
			byte[] TargetLogicType, byte[] TargetBlockID, byte[] TargetConnectorNumber, 
			byte[] TargetInputNumber, byte[] X, byte[] Y, byte[] LogicFunctionType, 
			byte[] BlockNodeFlags, byte[] BlockConfigFlags, byte[] Value0, 
			byte[] Value1, byte[] Value2, byte[] BlockCategory, byte[] DataLength, 
			byte[] DiagnosticCopyID, byte[] ErrorUserAck, byte[] axisid, 
			byte[] MotionBlockAxisType, byte[] MotionBlockAxisIndex, 
			byte[] ConnectorType, byte[] TargetBlockType, byte[] i_04, 
			byte[] i_05, byte[] i_06) {
		// Passes every column array through unchanged and in parameter order; swapping two
		// arguments here would hand the parent the wrong column without any compile error, since
		// all share the type byte[].
		super (tableManager, blockManagerType, unused, DeviceBlockTypes, LogicFuncIn0, LogicFuncIn1, ConnectorNumber, ConnectedInputNumber, TargetID, TargetLogicType, TargetBlockID, TargetConnectorNumber, TargetInputNumber, X, Y, LogicFunctionType, BlockNodeFlags, BlockConfigFlags, Value0, Value1, Value2, BlockCategory, DataLength, DiagnosticCopyID, ErrorUserAck, axisid, MotionBlockAxisType, MotionBlockAxisIndex, ConnectorType, TargetBlockType, i_04, i_05, i_06);
	}

	/**
	 * Takes only the table manager; no column arrays reach the parent.
	 */
	public DeviceProgramAxisBlocks (ProgramTableManager tableManager) {
		super (tableManager);
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSLAMBlocksForAxis (byte axisId) {
		// Blocks come out in _blocks order, and an axis that matches no block gives an empty list
		// rather than null.
		List<AbstractMotionMonitoringBlock> allSLAMBlocks = Lists.newArrayList ();
		for (TableBlock2 block: _blocks) {
			if (block instanceof SafeLimitedAccelerationBlock) {
				AbstractMotionMonitoringBlock motionMonitorBlock = (AbstractMotionMonitoringBlock) block;
				// Only the axis type is compared, so every SafeLimitedAccelerationBlock on that
				// axis is returned, not just the first.
				if (motionMonitorBlock.getAxisType () == axisId) {
					allSLAMBlocks.add (motionMonitorBlock);
				}
			}
		}

		return allSLAMBlocks;
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSARMBlocksForAxis (byte axisId) {
		// Same scan as the SLAM lookup, but it keeps SafeAccelerationRangeMonitoringBlock
		// instances instead.
		List<AbstractMotionMonitoringBlock> allSARMBlocks = new ArrayList<AbstractMotionMonitoringBlock> ();
		for (TableBlock2 block : _blocks) {
			if (block instanceof SafeAccelerationRangeMonitoringBlock) {
				AbstractMotionMonitoringBlock motionMonitorBlock = (AbstractMotionMonitoringBlock) block;
				if (motionMonitorBlock.getAxisType () == axisId) allSARMBlocks.add (motionMonitorBlock);;
			}
		}
		return allSARMBlocks;
	}

	/**
	 * True when any GenericDiagnosticWordBlock uses bit address 6 of the diagnostic module of a per-axis
	 * monitoring block. Both kinds of block are collected in one pass and every pair is then
	 * compared; the result is false when either list is empty.
	 */
	@Override
	public boolean isUsingDiagnosticForMotionMonitoringProximitySwitch () {
		// Diagnostic module IDs of the monitoring blocks, one entry per block, so a shared module
		// ID appears more than once.
		List<Integer> allMMDiagModules = Lists.newArrayList ();
		List<GenericDiagnosticWordBlock> allDiagBlocks = new ArrayList<GenericDiagnosticWordBlock> ();
		// A block that is a DeviceProgramMotionMonitoringBlock goes only into the module list
		// because of the else; it is never also treated as a diagnostic word block.
		for (TableBlock2 thisBlock: _blocks) {
			if (thisBlock instanceof DeviceProgramMotionMonitoringBlock) {
				allMMDiagModules.add ((Integer) thisBlock.getDiagnosticModuleID ());
			}
			else if (thisBlock instanceof GenericDiagnosticWordBlock) {
				allDiagBlocks.add ((GenericDiagnosticWordBlock) thisBlock);
			}
		}
		// The guard only skips the loops; with an empty module list the result would be false
		// anyway.
		if (allMMDiagModules.isEmpty () == false) {
			for (int moduleID: allMMDiagModules) {
				for (GenericDiagnosticWordBlock diagBlock: allDiagBlocks) {
					// moduleID is an int, so the test compares numeric values. For example, module
					// IDs [3, 5] and one diagnostic block with ID 5 and bit address 6 give true on
					// the second module; the same block at bit address 5 gives false.
					if ((diagBlock.getDiagnosticID () == moduleID) && (diagBlock.getBitAddress () == 6)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
