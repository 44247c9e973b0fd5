/*
 * Two-hand-switch variant that fixes its hardware shape for TwoHandSwitchBlock: module id 48,
 * physical input size 17, output size 2, switch type 6 and an automatic reset. Four constructors
 * forward unchanged to the parent; one of them takes a module id and no workspace. cloneBlock uses
 * the table-entry constructor and hands the result to createGenericFunctionBlock with the
 * workspace.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class TwoChannelNcNoBlock extends TwoHandSwitchBlock {

	private static final long serialVersionUID = 2590257629108250995L;
	private static short physicalModuleId = 48;
	private static int physicalInputSize = 17;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "2NCNO-MB1";

	public TwoChannelNcNoBlock(BlockWorkspace ws, byte index, int offset, List<String> source) {
		super(ws, index, offset, source);
	}

	public TwoChannelNcNoBlock(byte index, int offset, List<String> source) {
		super(index, offset, source);
	}

	public TwoChannelNcNoBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		super(ws, tableEntry, metaData);
	}

	/**
	 * The only constructor with an explicit moduleID; it passes that value to the parent without a
	 * workspace.
	 */
	public TwoChannelNcNoBlock(byte index, int offset, List<String> source, short moduleID) {
		super(index, offset, source, moduleID);
	}


	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}


	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}


	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}


	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public byte getSwitchType() {
		return 6;
	}

	@Override
	public MonitorMode getResetType() {
		// Fixed for every instance, unlike the safety gate blocks, whose reset type is decoded
		// from the table entry when cloned.
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// No reset or test settings are decoded here; the copy's state comes only from tableEntry
		// and metaData.
		TwoHandSwitchBlock clone = new TwoChannelNcNoBlock(ws, tableEntry, metaData);
		return createGenericFunctionBlock(clone, ws);
	}


}
