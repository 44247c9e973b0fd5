/*
 * Five-output mode switch that hands ModeSwitchBlock its fixed constants: module id 53, physical
 * input size 16, output size 10, input offset 18 and switch type 12. cloneBlock constructs a new
 * instance from the table entry and metadata, then returns the result of
 * createGenericFunctionBlock for the workspace.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch15Block extends ModeSwitchBlock {


	private static final long serialVersionUID = 976467791476522072L;
	private static short physicalModuleId = 53;
	/**
	 * Input size is 2 * outputs + 6: 2*5 + 6 = 16.
	 */
	private static int physicalInputSize = 16;
	/**
	 * Two bytes per output: 2*5 = 10.
	 */
	private static int physicalOutputSize = 10;
	/**
	 * Offset is the input size plus two: 16 + 2 = 18.
	 */
	private static int offsetToInput = 18;
	private static String internalBlockName = "MODESWITCH1-5-MB1";

	public ModeSwitch15Block(BlockWorkspace ws, byte index, int offset, List<String> source, short moduleid) {
		super(ws, index, offset, source,moduleid);
	}

	public ModeSwitch15Block(byte index, int offset, List<String> source, short moduleid) {
		super(index, offset, source, moduleid);
	}

	public ModeSwitch15Block(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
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
		return 12;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// Copy state comes from tableEntry and metaData alone; this instance's fields are not
		// passed.
		ModeSwitchBlock clone = new ModeSwitch15Block(ws, tableEntry, metaData);
		return createGenericFunctionBlock(clone, ws);
	}

	@Override
	public int getNumOutputs() {
		return 5;
	}

	@Override
	public int getOffsetToInput() {
		return offsetToInput;
	}


}
