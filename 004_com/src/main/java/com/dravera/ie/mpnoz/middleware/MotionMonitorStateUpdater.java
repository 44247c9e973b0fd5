/*
 * Turns the content of a device program into on/off flags in a shared state manager. The flags say
 * whether another motion monitor can be added and which motion element types can still be placed.
 * The constructor takes a one-time snapshot of the MOTION_MONITOR blocks and the axes they use.
 * refreshState then runs one private check per element type, each counting that type's blocks on
 * every used axis against a per-axis limit, and sets the matching flag. refreshState only ever
 * sets flags to true, so a caller who wants current values must call resetState first to clear the
 * results of an earlier refresh.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.dravera.ie.common.states.IPilzStateManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlockQuery;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeAccelerationRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeDirectionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeLimitedAccelerationBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeOperatingStopBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS1MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS2MonitoringBlock;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updates the Device Programs Motion Monitor states
 */
public class MotionMonitorStateUpdater {
	private static final Logger logger = LoggerFactory.getLogger(MotionMonitorStateUpdater.class);
	private final IPilzStateManager stateManager;
	/**
	 * The list passed in is stored as is, not copied; it is read only to count motion monitoring
	 * blocks by class.
	 */
	private final List<DpTypedBlock> deviceProgramBlocks;
	/**
	 * Snapshot of the blocks whose type is MOTION_MONITOR, taken once in the constructor. When it
	 * is empty, every per-type check returns false.
	 */
	private final List<DpTypedBlock> motionMonitorBlocks;
	private final DeviceProgramMotionBlocks deviceProgramBlockmanager;
	/**
	 * Distinct axis values of the MOTION_MONITOR blocks. The per-type checks loop over these, so
	 * an axis without a motion monitor block is never examined.
	 */
	private final Set<Byte> usedMotionMonitorAxis;

	public MotionMonitorStateUpdater(IPilzStateManager stateManager, List<DpTypedBlock> deviceProgramBlocks,
			DeviceProgramMotionBlocks deviceProgramBlockmanager) {
		// stateManager and deviceProgramBlockmanager fail fast with NullPointerException;
		// deviceProgramBlocks is not checked here.
		Preconditions.checkNotNull(stateManager, "stateManager cannot be null");
		Preconditions.checkNotNull(deviceProgramBlockmanager, "blockManager cannot be null");
		this.stateManager = stateManager;
		this.deviceProgramBlocks = deviceProgramBlocks;
		this.deviceProgramBlockmanager = deviceProgramBlockmanager;

		// Query out the Motion Monitor blocks once, as an immutable list.
		motionMonitorBlocks = ImmutableList.copyOf(BlockQuery.of(deviceProgramBlocks)
				.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.MOTION_MONITOR)));

		// Collects the axis of every motion monitor block; the set drops duplicates, so two
		// monitors on axis 1 yield a single entry.
		Set set = Sets.newHashSet();
		for (DpTypedBlock block : motionMonitorBlocks) {
			set.add(block.getAxisType());
		}
		usedMotionMonitorAxis = ImmutableSet.copyOf(set);
	}

	/**
	 * Refresh state of Motion Monitor blocks
	 */
	public void refreshState() {

		// Check if there are available Axis for Motion Monitoring and enable
		// motion monitoring accordingly
		if (hasAxisAvailableForMotionMonitoring())
			stateManager.getState("DEVICE_MOTION_MONITOR_AVAILABLE").setState(true);

		// Check if a MOTION_MONITOR Block is available on Device Program
		if (hasMotionMonitorBlockOnDeviceProgam()) {

			// check for SSM blocks
			if (isDeviceProgram_SSMBlock_Available()) {
				stateManager.getState("DEVICE_MOTION_SSM_BLOCKS_AVAILABLE").setState(true);
			}

			// Check for SDI blocks
			if (isDeviceProgram_SDIBlock_Available()) {
				stateManager.getState("DEVICE_MOTION_SDI_BLOCK_AVAILABLE").setState(true);
			}

			// Check for SOSM blocks
			if (isDeviceProgram_SOSMBlock_Available()) {
				stateManager.getState("DEVICE_MOTION_SOSM_BLOCKS_AVAILABLE").setState(true);
			}

			// Check for SSRMM blocks
			if (isDeviceProgram_SSRMMBlock_Available()) {
				stateManager.getState("DEVICE_MOTION_SSRM_BLOCKS_AVAILABLE").setState(true);
			}

			// Check for SS1MM blocks
			if (isDeviceProgram_SS1MMBlock_Available()) {
				stateManager.getState("DEVICE_MOTION_SS1M_BLOCKS_AVAILABLE").setState(true);
			}

			// Check for SS2MM blocks
			if (isDeviceProgram_SS2MMBlock_Available()) {
				stateManager.getState("DEVICE_MOTION_SS2M_BLOCKS_AVAILABLE").setState(true);
			}

			// Check for SLAM blocks
			if (isDeviceProgram_SLAMBlock_Available()) {
				stateManager.getState("DEVICE_MOTION_SLAM_BLOCKS_AVAILABLE").setState(true);
			}

			// Check for SARM blocks
			if (isDeviceProgram_SARMBlock_Available()) {
				stateManager.getState("DEVICE_MOTION_SARM_BLOCKS_AVAILABLE").setState(true);
			}

		}
	}

	/**
	 * Reset the Motion Monitor States to false
	 */
	public void resetState() {
		// Clears all nine flags that refreshState can set. The keys must match those in
		// refreshState exactly, so a flag added there needs a matching line here.
		stateManager.getState("DEVICE_MOTION_MONITOR_AVAILABLE").setState(false);
		stateManager.getState("DEVICE_MOTION_SSM_BLOCKS_AVAILABLE").setState(false);
		stateManager.getState("DEVICE_MOTION_SDI_BLOCK_AVAILABLE").setState(false);
		stateManager.getState("DEVICE_MOTION_SOSM_BLOCKS_AVAILABLE").setState(false);
		stateManager.getState("DEVICE_MOTION_SSRM_BLOCKS_AVAILABLE").setState(false);
		stateManager.getState("DEVICE_MOTION_SS1M_BLOCKS_AVAILABLE").setState(false);
		stateManager.getState("DEVICE_MOTION_SS2M_BLOCKS_AVAILABLE").setState(false);
		stateManager.getState("DEVICE_MOTION_SLAM_BLOCKS_AVAILABLE").setState(false);
		stateManager.getState("DEVICE_MOTION_SARM_BLOCKS_AVAILABLE").setState(false);

	}

	/**
	 * True when at least one axis used by a motion monitor still has room for another SSM block.
	 * For each axis, the block manager is queried live by axis and then narrowed by type, and that
	 * count is compared with the SSM limit. For example, with a limit of 2, where axis 1 holds 2
	 * SSM blocks and axis 2 holds 1, axis 1 is full, axis 2 makes the result true, and the loop
	 * stops.
	 */
	private boolean isDeviceProgram_SSMBlock_Available() {

		if (motionMonitorBlocks.isEmpty()) {
			return false;
		}

		if (motionMonitorBlocks.isEmpty()) {
			return false;
		}

		boolean check = false;
		for (Byte axis : usedMotionMonitorAxis) {
			List<DpTypedBlock> blocks = ImmutableList
					.copyOf(BlockQuery.of(deviceProgramBlockmanager.queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(axis)))
							.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.SSM)));
			// Strictly less than, so an axis already at the limit counts as full.
			if (blocks.size() < SafeSpeedMonitoringBlock.getMaxInstances()) {
				check = true;
				break;
			}
		}
		return check;
	}

	/**
	 * Same per-axis room test for SDI blocks. The result is also false when every motion monitor
	 * block uses an initiator sensor type, even if an axis has room.
	 */
	private boolean isDeviceProgram_SDIBlock_Available() {
		if (motionMonitorBlocks.isEmpty()) {
			return false;
		}
		boolean b = false;
		for (Byte axis : usedMotionMonitorAxis) {
			List<DpTypedBlock> blocks = ImmutableList
					.copyOf(BlockQuery.of(deviceProgramBlockmanager.queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(axis)))
							.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.SDI_M)));
			if (blocks.size() < SafeDirectionMonitoringBlock.getMaxNumInstances()) {
				b = true;
				break;
			}
		}
		return b && !doAllMMBlocksHaveInitiatorSensor();
	}

	/**
	 * Per-axis room test for SOS blocks, with the same initiator-sensor exclusion as the SDI
	 * check.
	 */
	private boolean isDeviceProgram_SOSMBlock_Available() {
		if (motionMonitorBlocks.isEmpty()) {
			return false;
		}
		boolean b = false;
		for (Byte axis : usedMotionMonitorAxis) {
			List<DpTypedBlock> blocks = ImmutableList
					.copyOf(BlockQuery.of(deviceProgramBlockmanager.queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(axis)))
							.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.SOS_M)));
			if (blocks.size() < SafeOperatingStopBlock.getMaxNumInstances()) {
				b = true;
				break;
			}
		}
		return b && !doAllMMBlocksHaveInitiatorSensor();
	}

	/**
	 * Per-axis room test for SSR blocks against their limit. Unlike the SDI, SOS and SS2 checks,
	 * it ignores sensor types.
	 */
	private boolean isDeviceProgram_SSRMMBlock_Available() {
		if (motionMonitorBlocks.isEmpty()) {
			return false;
		}
		boolean check = false;
		for (Byte axis : usedMotionMonitorAxis) {
			List<DpTypedBlock> blocks = ImmutableList
					.copyOf(BlockQuery.of(deviceProgramBlockmanager.queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(axis)))
							.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.SSR_M)));
			if (blocks.size() < SafeSpeedRangeMonitoringBlock.getMaxNumSsrInstances()) {
				check = true;
				break;
			}
		}

		return check;
	}

	/**
	 * Per-axis room test for SS1 blocks; sensor types are not considered.
	 */
	private boolean isDeviceProgram_SS1MMBlock_Available() {
		if (motionMonitorBlocks.isEmpty()) {
			return false;
		}
		boolean check = false;
		for (Byte axis : usedMotionMonitorAxis) {
			List<DpTypedBlock> blocks = ImmutableList
					.copyOf(BlockQuery.of(deviceProgramBlockmanager.queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(axis)))
							.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.SS1_M)));
			if (blocks.size() < SS1MonitoringBlock.getMaxNumInstances()) {
				check = true;
				break;
			}
		}

		return check;
	}

	/**
	 * Per-axis room test for SS2 blocks, false as well when all motion monitor blocks have
	 * initiator sensors.
	 */
	private boolean isDeviceProgram_SS2MMBlock_Available() {
		if (motionMonitorBlocks.isEmpty()) {
			return false;
		}
		boolean b = false;
		for (Byte axis : usedMotionMonitorAxis) {
			List<DpTypedBlock> blocks = ImmutableList
					.copyOf(BlockQuery.of(deviceProgramBlockmanager.queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(axis)))
							.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.SS2_M)));
			if (blocks.size() < SS2MonitoringBlock.getMaxNumInstances()) {
				b = true;
				break;
			}
		}
		return b && !doAllMMBlocksHaveInitiatorSensor();
	}

	/**
	 * Returns false before any counting when the table manager reports the SLAM element feature as
	 * unsupported. Otherwise it applies the per-axis room test against the SLA per-axis limit.
	 */
	private boolean isDeviceProgram_SLAMBlock_Available() {
		if (motionMonitorBlocks.isEmpty()) {
			return false;
		}
		if (!deviceProgramBlockmanager.getTableManager().isFeatureSupported(FeatureId.MBX_MOTION_MONITORING_SLAM_ELEMENT)) {
			return false;
		}

		boolean check = false;
		for (Byte axis : usedMotionMonitorAxis) {
			List<DpTypedBlock> blocks = ImmutableList
					.copyOf(BlockQuery.of(deviceProgramBlockmanager.queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(axis)))
							.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.SLA_M)));
			if (blocks.size() < SafeLimitedAccelerationBlock.getMaxInstancesPerAxis()) {
				check = true;
				break;
			}
		}

		return check;
	}

	/**
	 * Same feature gate as the SLAM check, using the SARM element feature and the SAR per-axis
	 * limit.
	 */
	private boolean isDeviceProgram_SARMBlock_Available() {
		if (motionMonitorBlocks.isEmpty()) {
			return false;
		}
		if (!deviceProgramBlockmanager.getTableManager().isFeatureSupported(FeatureId.MBX_MOTION_MONITORING_SARM_ELEMENT)) {
			return false;
		}

		boolean check = false;
		for (Byte axis : usedMotionMonitorAxis) {
			List<DpTypedBlock> blocks = ImmutableList
					.copyOf(BlockQuery.of(deviceProgramBlockmanager.queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(axis)))
							.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.SAR_M)));
			if (blocks.size() < SafeAccelerationRangeMonitoringBlock.getMaxInstancesPerAxis()) {
				check = true;
				break;
			}
		}

		return check;
	}

	private boolean hasMotionMonitorBlockOnDeviceProgam() {
		return getNumMotionMonitorBlocksOnDeviceProgram() > 0;
	}

	/**
	 * Counts by class rather than by the MOTION_MONITOR type tag, and over the full block list.
	 * The gate in refreshState is therefore separate from the emptiness checks on the snapshot
	 * inside each per-type method.
	 */
	private int getNumMotionMonitorBlocksOnDeviceProgram() {
		return Iterables.size(Iterables.filter(deviceProgramBlocks, Predicates.instanceOf(DeviceProgramMotionMonitoringBlock.class)));
	}

	/**
	 * Compares the table manager's count of motion monitoring blocks with its allowed maximum: 3
	 * of 4 gives true, 4 of 4 gives false. The trace text is built only when trace logging is
	 * enabled.
	 */
	private boolean hasAxisAvailableForMotionMonitoring() {
		int countAxisUsed = deviceProgramBlockmanager.getTableManager().getNumMotionMonitoringBlocks();
		int countAxisAvail = deviceProgramBlockmanager.getTableManager().getMaxMotionMonitoringBlocksAllowed();
		if (logger.isTraceEnabled())
			logger.trace("Number of Axis available for Motion Monitoring = " + countAxisUsed + "/" + countAxisAvail);
		return countAxisUsed < countAxisAvail;
	}

	/**
	 * Scans the snapshot in order and stops at the first block whose sensor type is not in
	 * SensorMonitorType.initiatorTypes, returning false. An empty snapshot gives true, but every
	 * caller has already returned false in that case. Each block is cast to
	 * DeviceProgramMotionMonitoringBlock, so a MOTION_MONITOR-typed block of another class would
	 * throw ClassCastException.
	 */
	private boolean doAllMMBlocksHaveInitiatorSensor() {
		boolean result = true;
		DpTypedBlock block;
		DeviceProgramMotionMonitoringBlock motionBlock;
		for (int i = 0; i < motionMonitorBlocks.size(); i++) {
			block = motionMonitorBlocks.get(i);
			motionBlock = (DeviceProgramMotionMonitoringBlock) block;
			if (!SensorMonitorType.initiatorTypes.contains(motionBlock.getBlockData().getSensorType())) {
				result = false;
				break;
			}
		}
		return result;
	}
}
