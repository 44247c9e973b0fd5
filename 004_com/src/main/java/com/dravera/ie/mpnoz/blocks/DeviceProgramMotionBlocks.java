/*
 * Answers queries about motion blocks held in the inherited _blocks list. Each query rescans that
 * list and picks blocks by runtime type, and often by axis, so results always reflect the current
 * block set. Each query returns a newly built list. Queries build on each other. The per-kind and
 * per-axis lookups use the private all-motion-block scan. Orphan detection asks the axis lookup
 * whether a monitoring block exists for each motion block's axis. The delete helper adds dependent
 * blocks to the superclass result.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS1MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS2MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeDirectionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeOperatingStopBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.util.ArrayList;
import java.util.List;

import org.hamcrest.Matcher;

public class DeviceProgramMotionBlocks extends DeviceProgram2 {

	/**
	 * for serialization
	 */
	private static final long serialVersionUID = -4774033294462715823L;
	private static final boolean DEBUG = false;

	/**
	 * Constructs a new DeviceProgramMotionBlocks object from a list of byte arrays
	 * @param tableManager
	 *          the table associated with this device program
	 */
	public DeviceProgramMotionBlocks(ProgramTableManager tableManager,
			byte[] blockManagerType, byte[] unused, byte[] DeviceBlockTypes,
			byte[] LogicFuncIn0, byte[] LogicFuncIn1, byte[] ConnectorNumber,
			byte[] ConnectedInputNumber, byte[] TargetID, byte[] TargetLogicType,
			byte[] TargetBlockID, byte[] TargetConnectorNumber,
			byte[] TargetInputNumber, byte[] X, byte[] Y, byte[] LogicFunctionType,
			byte[] BlockNodeFlags, byte[] BlockConfigFlags, byte[] Value0,
			byte[] Value1, byte[] Value2, byte[] BlockCategory, byte[] DataLength,
			byte[] DiagnosticCopyID, byte[] ErrorUSerAck, byte[] axisid,
			byte[] MotionBlockAxisType, byte[] MotionBlockAxisIndex,
			byte[] ConnectorType, byte[] TargetBlockType, byte[] i_04,
			byte[] i_05, byte[] i_06) {
		// Hands every column array to the superclass unchanged, so the table manager and all byte
		// columns are handled there.
		super(tableManager, blockManagerType, unused, DeviceBlockTypes, LogicFuncIn0, LogicFuncIn1, ConnectorNumber, ConnectedInputNumber, TargetID, TargetLogicType, TargetBlockID, TargetConnectorNumber, TargetInputNumber, X, Y, LogicFunctionType, BlockNodeFlags, BlockConfigFlags, Value0, Value1, Value2, BlockCategory, DataLength, DiagnosticCopyID, ErrorUSerAck, axisid, MotionBlockAxisType, MotionBlockAxisIndex, ConnectorType, TargetBlockType, i_04, i_05, i_06);
	}

	/**
	 * Creates a new device program 
	 * @param tableManager
	 *          the table associated with this device program
	 */
	public DeviceProgramMotionBlocks (ProgramTableManager tableManager) {
		super (tableManager);
	}

	@Override
	public List<DeviceProgramMotionMonitoringBlock> getAllDeviceProgramMotionMonitoringBlocks () {
		// Keeps the order of _blocks and returns an empty list when nothing matches. Because the
		// list is new, adding to or removing from it never changes _blocks.
		List<DeviceProgramMotionMonitoringBlock> list = new ArrayList<DeviceProgramMotionMonitoringBlock>();
		for (TableBlock2 block : _blocks) {
			if (block instanceof DeviceProgramMotionMonitoringBlock) list.add((DeviceProgramMotionMonitoringBlock)block);
		}
		return list;
	}
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.blocks.DeviceProgram2#getAllDeviceProgramMotionBlocks()
	 */
	@Override
	public List<DpTypedBlock> getAllDeviceProgramMotionBlocks() {
		List<DpTypedBlock> list = Lists.newArrayList();
		// This filter is wider than the monitoring-block one above. Any block implementing
		// DpTypedBlock qualifies, whatever its concrete class.
		for (TableBlock2 block : _blocks) if (block instanceof DpTypedBlock) list.add((DpTypedBlock)block);
		return list;
	}

	public List<DpTypedBlock> queryForDeviceProgramMotionBlocks(Matcher<DpTypedBlock> predicate) {
		// Runs the matcher over a fresh snapshot of the typed blocks and copies the query's result
		// into a new list the caller owns.
		return Lists.newArrayList(BlockQuery.of(getAllDeviceProgramMotionBlocks()).queryForDeviceProgramMotionBlocks(predicate));
	}
	@Override
	public int getNumMotionMonitoringBlocks () {
		int num = 0;
		// Counts by building the full monitoring-block list, so the cost is one pass over _blocks
		// per call.
		num = getAllDeviceProgramMotionMonitoringBlocks().size ();
		return num;
	}
	@Override
	public DeviceProgramMotionMonitoringBlock getDeviceProgramMotionMonitoringBlockByAxis (byte axis) {
		for (DeviceProgramMotionMonitoringBlock monitoringBlock : getAllDeviceProgramMotionMonitoringBlocks()) {
			// Returns the first monitoring block in _blocks order whose axis type equals the
			// argument. If two monitoring blocks share an axis, the later one is never returned. A
			// null result means no monitoring block is assigned to that axis.
			if (monitoringBlock.getAxisType () == axis) { return monitoringBlock; }
		}
		return null;    
	}
	@Override
	public DeviceProgramMotionMonitoringBlock getAvailableHWEquipIdForParentBlock () {
		DeviceProgramMotionMonitoringBlock monitorBlock = null;
		// The cast requires the table manager to be a DeviceProgramTable, or it throws
		// ClassCastException.
		DeviceProgramTable deviceProgrambTable = (DeviceProgramTable) getTableManager ();
		HardwareModule2 hwModule = deviceProgrambTable.getAssociatedHWModule();
		// Any associated module that is not a motion-monitoring module, including none at all,
		// gives a null result.
		if ((hwModule != null) && (hwModule instanceof AbstractMotionMonitoringModule)) {
			List<Byte> hwAxes = ((AbstractMotionMonitoringModule) hwModule).getAxisList();
			// Walks the module's axes in list order and returns the first one that has a
			// monitoring block. With hardware axes [1, 2] and a monitoring block only on axis 2,
			// axis 1 finds nothing and the block for axis 2 is returned.
			for (Byte axis : hwAxes) {
				monitorBlock = getMotionMonitorBlockForHwEquipId (axis);
				if (monitorBlock != null) return monitorBlock;
			}
		}
		return null;
	}

	public DeviceProgramMotionMonitoringBlock getMotionMonitorBlockForHwEquipId (Byte axis) {
		// Searches the typed-block list rather than the monitoring-block list. Blocks on the
		// matching axis that are not monitoring blocks are passed over, so the first matching
		// monitoring block in _blocks order is returned, or null.
		for (DpTypedBlock block : getAllDeviceProgramMotionBlocks()) {
			if (block.getAxisType () == axis) {
				if (block instanceof DeviceProgramMotionMonitoringBlock) {
					return (DeviceProgramMotionMonitoringBlock) block;
				}
			}
		}
		return null;
	}

	@Override
	public List<Byte> getAxisListWithAssignedMotionMonitoringBlock () {
		List<Byte> list = new ArrayList<Byte> ();
		// Adds one entry per monitoring block in _blocks order. Two monitoring blocks on the same
		// axis therefore give that axis twice.
		for (DeviceProgramMotionMonitoringBlock monitoringBlock : getAllDeviceProgramMotionMonitoringBlocks()) { 
			list.add (monitoringBlock.getAxisType ());
		}
		return list;
	}
	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramMotionBlocksByAxis (byte axisId, boolean includeMonitoringBlocks) {
		List<AbstractMotionMonitoringBlock> allBlocks = Lists.newArrayList ();
		// With includeMonitoringBlocks false, monitoring blocks are dropped and only the other
		// motion blocks on the axis remain. Suppose axis 2 holds a monitoring block and a speed
		// block. True returns both, and false returns only the speed block.
		List<AbstractMotionMonitoringBlock> motionBlocks = getAllDeviceProgramMotionMonitorBlocks ();
		for (AbstractMotionMonitoringBlock block: motionBlocks) {
			if (block.getAxisType () == axisId) {
				if (includeMonitoringBlocks == true) { allBlocks.add (block); }
				else {
					if (block instanceof DeviceProgramMotionMonitoringBlock) { continue; }
					else { allBlocks.add (block); }
				}
			}
		}
		return allBlocks;
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSDIBlocksForAxis (byte axisId) {
		List<AbstractMotionMonitoringBlock> allSDIBlocks = Lists.newArrayList ();
		List<AbstractMotionMonitoringBlock> allMotionMonitoringBlocks = getAllDeviceProgramMotionMonitorBlocks ();
		for (AbstractMotionMonitoringBlock block: allMotionMonitoringBlocks) {
			// The type check runs before the axis check. Only safe-direction blocks on the given
			// axis are collected, in _blocks order. The next five methods repeat this pattern for
			// their own block class.
			if (block instanceof SafeDirectionMonitoringBlock) { 
				if (block.getAxisType () == axisId) {
					allSDIBlocks.add (block);
				}
			}
		}
		return allSDIBlocks;
	}
	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSOSBlocksForAxis (byte axisId) {
		List<AbstractMotionMonitoringBlock> allSOSBlocks = Lists.newArrayList ();
		List<AbstractMotionMonitoringBlock> allMotionMonitoringBlocks = getAllDeviceProgramMotionMonitorBlocks ();
		for (AbstractMotionMonitoringBlock block: allMotionMonitoringBlocks) {
			// Same filter as above, for safe operating stop blocks.
			if (block instanceof SafeOperatingStopBlock) { 
				if (block.getAxisType () == axisId) {
					allSOSBlocks.add (block);
				}
			}
		}
		return allSOSBlocks;
	}
	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSRMBlocksForAxis (byte axisId) {
		List<AbstractMotionMonitoringBlock> allSSRMBlocks = Lists.newArrayList ();
		List<AbstractMotionMonitoringBlock> allMotionMonitoringBlocks = getAllDeviceProgramMotionMonitorBlocks ();
		for (AbstractMotionMonitoringBlock block: allMotionMonitoringBlocks) {
			// Same filter, for safe speed range blocks.
			if (block instanceof SafeSpeedRangeMonitoringBlock) { 
				if (block.getAxisType () == axisId) {
					allSSRMBlocks.add (block);
				}
			}
		}
		return allSSRMBlocks;
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSMBlocksForAxis (byte axisId) {
		List<AbstractMotionMonitoringBlock> allSSMBlocks = new ArrayList<AbstractMotionMonitoringBlock> ();
		List<AbstractMotionMonitoringBlock> allMotionMonitoringBlocks = getAllDeviceProgramMotionMonitorBlocks ();
		for (AbstractMotionMonitoringBlock block: allMotionMonitoringBlocks) {
			// Same filter, for safe speed blocks. An empty list means the axis has none.
			if (block instanceof SafeSpeedMonitoringBlock) { 
				if (block.getAxisType () == axisId) {
					allSSMBlocks.add (block);
				}
			}
		}
		return allSSMBlocks;
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSM1BlocksForAxis (byte axisId) {
		List<AbstractMotionMonitoringBlock> allSSM1Blocks = new ArrayList<AbstractMotionMonitoringBlock> ();
		List<AbstractMotionMonitoringBlock> allMotionMonitoringBlocks = getAllDeviceProgramMotionMonitorBlocks ();
		for (AbstractMotionMonitoringBlock block: allMotionMonitoringBlocks) {
			// Same filter, for SS1 blocks.
			if (block instanceof SS1MonitoringBlock) { 
				if (block.getAxisType () == axisId) {
					allSSM1Blocks.add (block);
				}
			}
		}
		return allSSM1Blocks;
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSM2BlocksForAxis (byte axisId) {
		List<AbstractMotionMonitoringBlock> allSSM2Blocks = new ArrayList<AbstractMotionMonitoringBlock> ();
		List<AbstractMotionMonitoringBlock> allMotionMonitoringBlocks = getAllDeviceProgramMotionMonitorBlocks ();
		for (AbstractMotionMonitoringBlock block: allMotionMonitoringBlocks) {
			// Same filter, for SS2 blocks.
			if (block instanceof SS2MonitoringBlock) { 
				if (block.getAxisType () == axisId) {
					allSSM2Blocks.add (block);
				}
			}
		}
		return allSSM2Blocks;
	}

	/**
	 * The shared source list for the per-axis queries above and the orphan check below. It keeps
	 * every block of type AbstractMotionMonitoringBlock in _blocks order.
	 */
	private List<AbstractMotionMonitoringBlock> getAllDeviceProgramMotionMonitorBlocks () {
		List<AbstractMotionMonitoringBlock> allMotionMonitorBlocks = new ArrayList<AbstractMotionMonitoringBlock> ();
		for (TableBlock2 block : _blocks) {
			if (block instanceof AbstractMotionMonitoringBlock) {
				allMotionMonitorBlocks.add ((AbstractMotionMonitoringBlock) block);
			}
		}
		return allMotionMonitorBlocks;
	}

	@Override
	public List<TableBlock2> getInvalidBlockListForDeleteAction (List<TableBlock2> invalidBlocks, boolean motionBlocksToAxis) {
		// Starts from the superclass's result and appends to it. The blocks the superclass chose
		// always come first.
		List<TableBlock2> invalidBlockListForDeleteAction = super.getInvalidBlockListForDeleteAction (invalidBlocks, motionBlocksToAxis);
		for (TableBlock2 invalidBlock: invalidBlocks) {
			// When the flag is false, nothing is appended and the superclass result is returned as
			// is.
			if (motionBlocksToAxis == true) {
				// Deleting a monitoring block also takes along the other motion blocks on its
				// axis. Those are fetched without monitoring blocks, so this step adds no
				// monitoring blocks.
				if (invalidBlock instanceof DeviceProgramMotionMonitoringBlock) {
					byte axis = ((DeviceProgramMotionMonitoringBlock) invalidBlock).getAxisType ();
					invalidBlockListForDeleteAction.addAll (getDeviceProgramMotionBlocksByAxis (axis, false));
				}
			}

		}
		return invalidBlockListForDeleteAction;
	}
	@Override
	public List<AbstractMotionMonitoringBlock> getListOfAllOrphanedMotionBlocks () {
		List<AbstractMotionMonitoringBlock> allOrphanedMotionBlocks = new ArrayList<AbstractMotionMonitoringBlock> ();
		List<AbstractMotionMonitoringBlock> allMotionBlocks = getAllDeviceProgramMotionMonitorBlocks ();
		for (AbstractMotionMonitoringBlock block: allMotionBlocks) {
			// Monitoring blocks are never counted as orphans. Only motion blocks that depend on an
			// axis are checked.
			if (block instanceof DeviceProgramMotionMonitoringBlock) { continue; }
			DeviceProgramMotionMonitoringBlock monitorBlockForAxis =
					getDeviceProgramMotionMonitoringBlockByAxis (block.getAxisType ()); 
					// A block is orphaned when no monitoring block exists for its axis. For
					// example, take a speed block on axis 3 and a monitoring block only on axis 1.
					// The lookup for axis 3 returns null, so the speed block is added.
					if (monitorBlockForAxis == null) { allOrphanedMotionBlocks.add (block); }
		}
		return allOrphanedMotionBlocks;
	}

	@Override
	public void makeCurrentListOfOrphanedBlocksTemp () {
		// The orphan list is computed once, before the loop. Marking blocks does not change which
		// blocks this loop visits.
		List<AbstractMotionMonitoringBlock> allOrphanedMotionBlocks = getListOfAllOrphanedMotionBlocks ();
		for (AbstractMotionMonitoringBlock orphanedBlock: allOrphanedMotionBlocks) {
			// Calls setTemp on each orphaned block, one after another, and changes nothing else.
			orphanedBlock.setTemp ();
		}
	}

}
