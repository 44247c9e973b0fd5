/*
 * Specializes the loop program table for the mBX base module family on top of the inherited block
 * list. It picks secure-connection output and status blocks out of that list, and writes
 * secure-connection definitions into the status block that matches a module number. It also
 * flattens several groups of two-byte I/O entries into one array that the inherited
 * getActiveBlocksFromArrayOfIOs turns into active blocks. Three overrides check an
 * is_mBXBaseModuleFamily flag: when it is set they accept outright or collect temporary output
 * blocks, and otherwise they defer to the superclass or return an empty list.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MbxBlockList extends LoopProgramTable {

	/**
	 * Fixed so that serialized instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = -591939552379310723L;

	/**
	 * Builds an empty table through the superclass, with no terminal arrays supplied.
	 */
	public MbxBlockList(ProgramTableManager mgr) {
		super(mgr);
	}

	/**
	 * The 32 arrays are positional, one per four-terminal range from 0x40 to 0xBF, and are handed
	 * to the superclass unchanged and in ascending order, so reordering them here would shift
	 * every range.
	 */
	public MbxBlockList(ProgramTableManager tableManager,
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

	@Override
	public List<CopyOutputBlock> getCopyModuleBlockSECOutputs() {
		// Walks _blocks in order and keeps a block only if it is a CopyOutputBlock and its type is
		// COPY_MODULE_SEC_OUTPUT_BLOCK; the instanceof test means the cast below cannot throw, and
		// an empty list comes back when nothing matches.
		List<CopyOutputBlock> secOuts = new ArrayList<CopyOutputBlock>();
		for (TableBlock2 block : this._blocks) {
			if (block instanceof CopyOutputBlock) {
				if (block.getBlockType() == SafetyBlockType.COPY_MODULE_SEC_OUTPUT_BLOCK) {
					secOuts.add((CopyOutputBlock)block);
				}
			}
		}
		return secOuts;
	}

	@Override
	public void setSECDefinitionToSECBlocks(Map<Integer, byte[]> secDefinitions) {
		// Asserts run only when assertions are enabled, so in normal runs a map with several keys
		// or a non-zero module number is processed rather than rejected.
		assert secDefinitions.keySet().size() <= 1;
		for (Integer moduleNumber : secDefinitions.keySet()) {
			assert moduleNumber == 0;
			// Each definition is read as at least four bytes: local address, remote address, then
			// two bytes combined into the timeout; a shorter array throws
			// ArrayIndexOutOfBoundsException.
			byte[] secDefinition = secDefinitions.get(moduleNumber);
			StatusBlockSec sb = this.getSECStatusBlockForConnection(moduleNumber);
			// A module with no matching status block is skipped silently, leaving no trace that
			// its definition was ignored.
			if (sb != null) {
				sb.setLocalAddress(secDefinition[0]);
				sb.setRemoteAddress(secDefinition[1]);
				// If the helper returns a value above 32767, the short cast turns it negative; for
				// example 40000 is stored as -25536.
				sb.setTimeout((short)ByteStreamUtils.bytesToUnsignedShort(secDefinition[2],
					secDefinition[3]));
			}
		}
	}

	/**
	 * Returns the first StatusBlockSec in getBlocks() whose module number equals the argument, or
	 * null when there is none, so duplicate module numbers resolve to the earliest block.
	 */
	private StatusBlockSec getSECStatusBlockForConnection(int moduleNumber) {
		for (StatusBlockSec sb :
			BlockPredicates.filterByType(this.getBlocks(), StatusBlockSec.class)) {
			if (sb.getModuleNumber() == moduleNumber) {
				return sb;
			}
		}
		return null;
	}

	@Override
	public List<ActiveBlock> getActiveBlocksAndIOListForIOs(byte[] inputList,
			int inputListSize, byte[][] diInputs3002, byte[][] outputs103,
			byte[][] outputs3003, byte[][] signals503, byte[][] signals504,
			List<byte[]> eqOutputModuleTerminals, List<byte[]> safeAxesBusModuleTerminals,
			List<byte[]> userDefinedMotonMonitoringSignals,
			byte[][] outputs2a07, byte[][] outputs3005) {
		// Sums inputListSize and the lengths of every non-null array group, so the result array
		// fits them all exactly; null groups add nothing.
		int size = inputListSize;
		if (diInputs3002 != null) {
			size += diInputs3002.length;
		}
		if (outputs103 != null) {
			size += outputs103.length;
		}
		if (outputs3003 != null) {
			size += outputs3003.length;
		}
		if (signals503 != null) {
			size += signals503.length;
		}
		if (signals504 != null) {
			size += signals504.length;
		}
		if (outputs2a07 != null) {
			size += outputs2a07.length;
		}
		if (outputs3005 != null) {
			size += outputs3005.length;
		}
		// The preallocated inner arrays are replaced by the callers' entries below, so ioList
		// holds references to those arrays rather than copies.
		byte[][] ioList = new byte[size][2];
		int idx = 0;
		// Only the first inputListSize bytes of inputList are used, and each becomes a new
		// two-byte entry whose first byte is the fixed value -16; inputListSize larger than
		// inputList.length would throw.
		for (int i = 0; i < inputListSize; i++) {
			ioList[idx++] = new byte[] { -16,
				inputList[i] };
		}
		// Groups are appended in a fixed order: diInputs3002, outputs103, outputs3003, signals503,
		// signals504, outputs2a07, outputs3005.
		if (diInputs3002 != null) {
			for (byte[] input : diInputs3002) {
				ioList[idx++] = input;
			}
		}
		if (outputs103 != null) {
			for (byte[] output : outputs103) {
				ioList[idx++] = output;
			}
		}
		if (outputs3003 != null) {
			for (byte[] output : outputs3003) {
				ioList[idx++] = output;
			}
		}
		if (signals503 != null) {
			for (byte[] signal : signals503) {
				ioList[idx++] = signal;
			}
		}
		if (signals504 != null) {
			for (byte[] signal : signals504) {
				ioList[idx++] = signal;
			}
		}
		if (outputs2a07 != null) {
			for (byte[] signal : outputs2a07) {
				ioList[idx++] = signal;
			}
		}
		if (outputs3005 != null) {
			for (byte[] signal : outputs3005) {
				ioList[idx++] = signal;
			}
		}
		// idx here always equals size; for example inputListSize 3 with only diInputs3002 of
		// length 2 gives size 5 and idx 5.
		return getActiveBlocksFromArrayOfIOs(ioList, idx);
	}

	@Override
	public boolean canDropNewLogicNegatedBlock(boolean[] isTempBlockSelected,
			boolean logicalBlocksShouldBeNegatedWithoutDialog) {
		// This check reads the flag through the hardware module manager, while
		// checkFieldbusOutputConsistency reads it from the table manager directly.
		if (this.getTableManager().getHardwareModuleManager().is_mBXBaseModuleFamily()) {
			return true;
		} else {
			return super.canDropNewLogicNegatedBlock(isTempBlockSelected,
				logicalBlocksShouldBeNegatedWithoutDialog);
		}
	}

	@Override
	protected boolean checkFieldbusOutputConsistency() {
		if (this.getTableManager().is_mBXBaseModuleFamily()) {
			return true;
		} else {
			return super.checkFieldbusOutputConsistency();
		}
	}

	/**
	 * Get the temporary mBX output blocks and the output interface module output blocks
	 * contained in the program table.
	 *
	 * @return The list of output blocks.
	 */
	@Override
	public List<TableBlock2> getTempMBXOutputBlocks() {
		List<TableBlock2> outputBlocks = Lists.newArrayList();
		// For other families the list stays empty.
		if (this.getTableManager().is_mBXBaseModuleFamily()) {
			// Temporary copy-module output blocks come first in _blocks order, followed by the
			// temporary interface power-supply output blocks.
			for (TableBlock2 block : this._blocks) {
				if (block.getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK &&
					block.isTempBlock()) {
					outputBlocks.add(block);
				}
			}
			for (CopyOutputBlock outputBlock :
				this.getInterfacePowerSupplyOutputBlocks()) {
				if (outputBlock.isTempBlock()) {
					outputBlocks.add(outputBlock);
				}
			}
		}
		return outputBlocks;
	}
}
