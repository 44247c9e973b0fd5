/*
 * Relay variant of IndexedIoBlock that reports SafetyBlockType.RELAY from a final getBlockType, so
 * subclasses cannot change the type, and keeps wire-break detection off. DEFAULT_TYPE and
 * DEFAULT_SIZE are public constants exposed for callers.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockAnnotation;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public abstract class RelayBlock extends IndexedIoBlock implements BlockAnnotation {
	public static final byte DEFAULT_TYPE = 0x20;
	public static final byte DEFAULT_SIZE = 5;

	protected RelayBlock(byte type, int collectorID, List<String> outputs) {
		super(type, collectorID, outputs);
	}

	public RelayBlock(BlockWorkspace blockManager, byte type, int collectorID, List<String> outputs) {
		super(blockManager,type, collectorID, outputs);
	}

	public RelayBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
		super(blockManager, table2, table3);
	}

	@Override
	public final SafetyBlockType getBlockType() {
		return SafetyBlockType.RELAY;
	}

	@Override
	public boolean withWireBreakDetection() {
		return false;
	}

}
