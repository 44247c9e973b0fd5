/*
 * Extends the mBX block list with safe speed monitor blocks and smart motion monitor blocks, which
 * are found by hardware position and axis. Each query makes a new list by scanning the inherited
 * _blocks. Allowed safe speed blocks are capped at two per motion monitoring block. Whether speed
 * limits 1–4 or 5–8 are offered depends on the blocks already on that position and axis. When a
 * motion block is deleted, its safe speed blocks are added to the delete list, and safe speed
 * blocks with no parent can be listed or marked temp.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks5.AbstractPositionedBlock;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * This class is an extension of the MbxBlockList class which supports {@link SafeSpeedMonitorBlock safe speed monitor blocks}.
 *
 *
 */
public class SafeSpeedBlockList extends MbxBlockList {

	private static final long serialVersionUID = -9024159997737216583L;

	/**
	 * Passes the 32 terminal arrays through to MbxBlockList in the same order.
	 */
	public SafeSpeedBlockList(ProgramTableManager tableManager,
			byte[] moduleInputTerminals0x40thru43,
			byte[] moduleInputTerminals0x44thru47,
			byte[] moduleInputTerminals0x48thru4B,
			byte[] moduleInputTerminals0x4Cthru4F,
			byte[] moduleInputTerminals0x50thru53,
			byte[] moduleInputTerminals0x54thru57,
			byte[] moduleInputTerminals0x58thru5B,
			byte[] moduleInputTerminals0x5Cthru5F,
			byte[] moduleInputTerminals0x60thru63,
			byte[] moduleInputTerminals0x64thru67,
			byte[] moduleInputTerminals0x68thru6B,
			byte[] moduleInputTerminals0x6Cthru6F,
			byte[] moduleInputTerminals0x70thru73,
			byte[] moduleInputTerminals0x74thru77,
			byte[] moduleInputTerminals0x78thru7B,
			byte[] moduleInputTerminals0x7Cthru7F,
			byte[] moduleInputTerminals0x80thru83,
			byte[] moduleInputTerminals0x84thru87,
			byte[] moduleInputTerminals0x88thru8B,
			byte[] moduleInputTerminals0x8Cthru8F,
			byte[] moduleInputTerminals0x90thru93,
			byte[] moduleInputTerminals0x94thru97,
			byte[] moduleInputTerminals0x98thru9B,
			byte[] moduleInputTerminals0x9Cthru9F,
			byte[] moduleInputTerminals0xA0thruA3,
			byte[] moduleInputTerminals0xA4thruA7,
			byte[] moduleInputTerminals0xA8thruAB,
			byte[] moduleInputTerminals0xActhruAF,
			byte[] moduleInputTerminals0xB0thruB3,
			byte[] moduleInputTerminals0xB4thruB7,
			byte[] moduleInputTerminals0xB8thruBB,
			byte[] moduleInputTerminals0xBcthruBF) {
		super(tableManager,
				moduleInputTerminals0x40thru43, moduleInputTerminals0x44thru47,
				moduleInputTerminals0x48thru4B, moduleInputTerminals0x4Cthru4F,
				moduleInputTerminals0x50thru53, moduleInputTerminals0x54thru57,
				moduleInputTerminals0x58thru5B, moduleInputTerminals0x5Cthru5F,
				moduleInputTerminals0x60thru63, moduleInputTerminals0x64thru67,
				moduleInputTerminals0x68thru6B, moduleInputTerminals0x6Cthru6F,
				moduleInputTerminals0x70thru73, moduleInputTerminals0x74thru77,
				moduleInputTerminals0x78thru7B, moduleInputTerminals0x7Cthru7F,
				moduleInputTerminals0x80thru83, moduleInputTerminals0x84thru87,
				moduleInputTerminals0x88thru8B, moduleInputTerminals0x8Cthru8F,
				moduleInputTerminals0x90thru93, moduleInputTerminals0x94thru97,
				moduleInputTerminals0x98thru9B, moduleInputTerminals0x9Cthru9F,
				moduleInputTerminals0xA0thruA3, moduleInputTerminals0xA4thruA7,
				moduleInputTerminals0xA8thruAB, moduleInputTerminals0xActhruAF,
				moduleInputTerminals0xB0thruB3, moduleInputTerminals0xB4thruB7,
				moduleInputTerminals0xB8thruBB, moduleInputTerminals0xBcthruBF
		);
	}

	public SafeSpeedBlockList(ProgramTableManager mgr) {
		super(mgr);
	}

	/**
	 * Returns every positioned block at the given hardware position as a new list, empty when none
	 * match.
	 */
	@Override
	public List<TableBlock2> getSmartMonitoringBlocksByHWPosition(final byte hwPosition) {
		List<TableBlock2> blocks = null;
		blocks = new ArrayList<TableBlock2>();
		for (TableBlock2 next : this._blocks) {
			if (next instanceof AbstractPositionedBlock && ((AbstractPositionedBlock) next).getHardwarePosition() == hwPosition) {
				blocks.add(next);
			}
		}
		return blocks;
	}

	@Override
	public SmartMotionMonitorBlock getMotionMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis) {
		List<SmartMotionMonitorBlock> smartBlocks = this.getAllMotionMonitoringBlocks();
		for (SmartMotionMonitorBlock block : smartBlocks) {
			if (block.getHardwarePosition() == hwPosition && block.getAxis() == axis) {
				return block;
			}
		}
		return null;
	}

	@Override
	public List<SafeSpeedMonitorBlock> getSafeSpeedMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis) {
		List<SafeSpeedMonitorBlock> speedMonitors = Lists.newArrayList();
		List<SafeSpeedMonitorBlock> allSpeedMonitors = this.getSafeSpeedMonitoringBlocks();
		for (SafeSpeedMonitorBlock block : allSpeedMonitors) {
			if (block.getHardwarePosition() == hwPosition && block.getAxis() == axis) {
				speedMonitors.add(block);
			}
		}
		return speedMonitors;
	}

	@Override
	public int getNumSafeSpeedMonitoringBlocks() {
		int numBlocks = 0;
		for (TableBlock2 block : this._blocks) {
			if (block instanceof SafeSpeedMonitorBlock) {
				numBlocks++;
			}
		}
		return numBlocks;
	}

	/**
	 * Gets the safe speed monitor blocks in the program table.
	 *
	 * @return List of safe speed monitor blocks in the program table
	 */
	private List<SafeSpeedMonitorBlock> getSafeSpeedMonitoringBlocks() {
		List<SafeSpeedMonitorBlock> blocks = new ArrayList<SafeSpeedMonitorBlock>();
		for (TableBlock2 block : this._blocks) {
			if (block instanceof SafeSpeedMonitorBlock) {
				blocks.add((SafeSpeedMonitorBlock) block);
			}
		}
		return blocks;
	}

	@Override
	public int getNumMotionMonitoringBlocks() {
		// Builds the full list of motion blocks just to take its size.
		return this.getAllMotionMonitoringBlocks().size();
	}

	@Override
	public Map<String, List<Byte>> getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks() {
		/**
		 * Support for a more complex UI with a single HW equipment ID list box and a axes list box
		 * This Map is a list of the equipment IDs and the available axis on this equipment id
		 * which can be used for safe speed monitoring blocks
		 */
		Map<String, List<Byte>> availableAxesForEquipmentID = new HashMap<String, List<Byte>>();

		// A fresh list is made for each module, so one module's axes never leak into another's
		// entry.
		List<Byte> availableAxes = new ArrayList<Byte>();
		List<AbstractMotionMonitoringModule> rhsmMotionMonitoringModules = this.getTableManager().getMBXRHSMotionMonitoringModules();
		for (AbstractMotionMonitoringModule module : rhsmMotionMonitoringModules) {
			// Does this module have any axis we can use
			List<Byte> allModuleAxes = module.getAxisList();
			availableAxes = new ArrayList<Byte>();
			for (byte axis : allModuleAxes) {
				// An axis is offered only when a motion monitoring block already exists on it.
				SmartMotionMonitorBlock smartMotionBlock = this.getMotionMonitoringBlockByHWPositionAndAxis(module.getRelativePosition(), axis);
				if (smartMotionBlock != null) {
					// determine how many available blocks we have for "2 speed limit" blocks
					List<SafeSpeedMonitorBlock> safeSpeedMonitorBlocks = this.getSafeSpeedMonitoringBlockByHWPositionAndAxis(module.getRelativePosition(), axis);
					// With this limit of two, an axis holding one safe speed block stays available
					// and one holding two is left out; this matches the two-per-motion-block cap
					// in getMaxSafeSpeedMonitoringBlocksAllowed.
					int maxAvailableBlocksPerAxis = 2;
					if (safeSpeedMonitorBlocks.size() < maxAvailableBlocksPerAxis) {
						availableAxes.add(axis);
					}
				}
			}
			// Modules with no available axis get no map entry; a later module with the same
			// equipment id replaces an earlier entry.
			if (availableAxes.size() > 0) {
				availableAxesForEquipmentID.put(module.getEquipmentId(), availableAxes);
			}
		}
		return availableAxesForEquipmentID;
	}

	@Override
	public boolean isSpeedLimits1To4Available(byte hwPosition, byte axis) {
		List<SafeSpeedMonitorBlock> safeSpeedMonitorBlocks = this.getSafeSpeedMonitoringBlockByHWPositionAndAxis(hwPosition, axis);
		for (SafeSpeedMonitorBlock block : safeSpeedMonitorBlocks) {
			if (!block.isSpeedLimit5To8Set()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isSpeedLimits5To8Available(byte hwPosition, byte axis) {
		List<SafeSpeedMonitorBlock> safeSpeedMonitorBlocks = this.getSafeSpeedMonitoringBlockByHWPositionAndAxis(hwPosition, axis);
		for (SafeSpeedMonitorBlock block : safeSpeedMonitorBlocks) {
			if (block.isSpeedLimit5To8Set()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Return a list of the temp safe speed monitoring blocks.
	 *
	 * @return the temp SafeSpeedMonitorBlocks contained in the blocklist
	 */
	@Override
	public List<SafeSpeedMonitorBlock> getTempSafeSpeedMonitoringBlocks() {
		List<SafeSpeedMonitorBlock> blocks = Lists.newArrayList();
		for (TableBlock2 block : this._blocks) {
			if (block instanceof SafeSpeedMonitorBlock && ((SafeSpeedMonitorBlock) block).isTempBlock()) {
				blocks.add((SafeSpeedMonitorBlock) block);
			}
		}
		return blocks;
	}

	/**
	 * From a list of blocks, returns the list of any SafeSpeedMonitoring blocks
	 * that should be deleted from the table as well.
	 *
	 * @param blocksToDelete
	 *            - The list of blocks to be deleted
	 * @return A list of blocks (possibly empty but never null) the SafeSpeedMonitor blocks
	 */
	private List<TableBlock2> getSSMBlocksToDelete(List<TableBlock2> blocksToDelete) {
		// For each motion block being deleted, its safe speed blocks on the same position and axis
		// are collected. Those already in blocksToDelete are dropped first, so they are not listed
		// twice.
		List<TableBlock2> blocks = new ArrayList<TableBlock2>();
		for (TableBlock2 block : blocksToDelete) {
			if (block instanceof SmartMotionMonitorBlock) {
				SmartMotionMonitorBlock motionBlock = (SmartMotionMonitorBlock) block;
				List<SafeSpeedMonitorBlock> safeSpeedBlocks =
					this.getSafeSpeedMonitoringBlockByHWPositionAndAxis(
						motionBlock.getHardwarePosition(),
						motionBlock.getAxis());
				removeAll(safeSpeedBlocks, blocksToDelete);
				blocks.addAll(safeSpeedBlocks);
			}
		}
		return blocks;
	}

	/**
	 * This will remove elements of 'removeFrom' that have the same position as a block in the 'blocksToDelete' list.
	 *
	 * @param removeFrom
	 *            - the list to remove the blocks from
	 * @param blocksToDelete
	 *            - the list of blocks to be deleted
	 */
	private void removeAll(List<? extends TableBlock2> removeFrom, List<TableBlock2> blocksToDelete) {
		// Changes removeFrom in place. Each block to delete removes at most the first entry with
		// the same position; the break stops the loop before the index shifts after a removal.
		for (TableBlock2 block : blocksToDelete) {
			for (int i = 0; i < removeFrom.size(); i++) {
				if (removeFrom.get(i).hasSamePosition(block)) {
					removeFrom.remove(i);
					break;
				}
			}
		}
	}

	@Override
	public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> blocksToDelete, boolean isVMSRHSConnected) {
		// The dependent safe speed blocks are added to the parent's result only when
		// isVMSRHSConnected is true.
		List<TableBlock2> invalidBlocks = super.getInvalidBlockListForDeleteAction(blocksToDelete, isVMSRHSConnected);
		if (isVMSRHSConnected) {
			invalidBlocks.addAll(this.getSSMBlocksToDelete(blocksToDelete));
		}
		return invalidBlocks;
	}

	@Override
	public int getNumSpeedMonitorBlocks() {
		// In the mBX base module family this counts every positioned block, whether motion or safe
		// speed; outside it, the parent's count is used.
		if (!this.getTableManager().getHardwareModuleManager().is_mBXBaseModuleFamily()) {
			return super.getNumSpeedMonitorBlocks();
		}
		int count = 0;
		for (TableBlock2 b : this._blocks) {
			if (b instanceof AbstractPositionedBlock) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void makeCurrentListOfOrphanedSSMBlocksTemp() {
		List<SafeSpeedMonitorBlock> safeSpeedBlockList = this.getSafeSpeedMonitoringBlocks();
		for (SafeSpeedMonitorBlock ssmb : safeSpeedBlockList) {
			// A safe speed block with no parent block is treated as orphaned and marked temp;
			// getCurrentListOfOrphanedSSMBlocks uses the same test.
			if (ssmb.getParentBlock() == null) {
				ssmb.setTemp();
			}
		}
	}

	@Override
	public List<SmartMotionMonitorBlock> getAllMotionMonitoringBlocks() {
		// Returned in the order the blocks appear in _blocks;
		// getMotionMonitoringBlockByHWPositionAndAxis relies on this order to pick its first
		// match.
		List<SmartMotionMonitorBlock> blocks = new ArrayList<SmartMotionMonitorBlock>();
		for (TableBlock2 block : _blocks) {
			if (block instanceof SmartMotionMonitorBlock) {
				blocks.add((SmartMotionMonitorBlock) block);
			}
		}
		return blocks;
	}

	@Override
	public List<SafeSpeedMonitorBlock> getCurrentListOfOrphanedSSMBlocks() {
		List<SafeSpeedMonitorBlock> deleteActionBlocks = new ArrayList<SafeSpeedMonitorBlock>();
		List<SafeSpeedMonitorBlock> orphanedBlocks = this.getSafeSpeedMonitoringBlocks();
		for (SafeSpeedMonitorBlock ssmb : orphanedBlocks) {
			if (ssmb.getParentBlock() == null) {
				deleteActionBlocks.add(ssmb);
			}
		}
		return deleteActionBlocks;
	}

	@Override
	public int getMaxSafeSpeedMonitoringBlocksAllowed() {
		// Two safe speed blocks are allowed per motion monitoring block; for example, three motion
		// blocks allow six.
		return this.getNumMotionMonitoringBlocks() * 2;
	}
}
