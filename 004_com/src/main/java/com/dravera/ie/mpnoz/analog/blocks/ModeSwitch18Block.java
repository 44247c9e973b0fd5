/*
 * Eight-output mode switch that supplies ModeSwitchBlock with module id 56, physical input size
 * 22, output size 16, input offset 24 and switch type 15. cloneBlock makes a new instance from the
 * table entry and metadata, then returns the result of createGenericFunctionBlock for the
 * workspace.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch18Block extends ModeSwitchBlock {


	private static final long serialVersionUID = 3739639412512814964L;
	private static short physicalModuleId = 56;
	/**
	 * Input size is 2 * outputs + 6: 2*8 + 6 = 22.
	 */
	private static int physicalInputSize = 22;
	/**
	 * Two bytes per output: 2*8 = 16.
	 */
	private static int physicalOutputSize = 16;
	/**
	 * Offset is the input size plus two: 22 + 2 = 24.
	 */
	private static int offsetToInput = 24;
	private static String internalBlockName = "MODESWITCH1-8-MB1";


	public ModeSwitch18Block(BlockWorkspace ws, byte index, int offset, List<String> source, short moduleid) {
		super(ws, index, offset, source,moduleid);
	}

	public ModeSwitch18Block(byte index, int offset, List<String> source, short moduleid) {
		super(index, offset, source, moduleid);
	}

	public ModeSwitch18Block(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		super(ws, tableEntry, metaData);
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
		return 15;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// Only tableEntry and metaData feed the copy; this instance's fields are not passed along.
		ModeSwitchBlock clone = new ModeSwitch18Block(ws, tableEntry, metaData);
		return createGenericFunctionBlock(clone, ws);
	}

	@Override
	public int getNumOutputs() {
		return 8;
	}

	@Override
	public int getOffsetToInput() {
		return offsetToInput;
	}


}
