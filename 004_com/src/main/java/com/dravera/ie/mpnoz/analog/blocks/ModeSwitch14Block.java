/*
 * Four-output mode switch supplying ModeSwitchBlock with module id 52, physical input size 14,
 * output size 8, input offset 16 and switch type 11. cloneBlock builds a new instance from the
 * table entry and metadata, then returns what createGenericFunctionBlock makes of it for the
 * workspace.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch14Block extends ModeSwitchBlock {


	private static final long serialVersionUID = -344464514622000438L;
	private static short physicalModuleId = 52;
	/**
	 * Input size is 2 * outputs + 6: 2*4 + 6 = 14.
	 */
	private static int physicalInputSize = 14;
	/**
	 * Two bytes per output: 2*4 = 8.
	 */
	private static int physicalOutputSize = 8;
	/**
	 * Offset is the input size plus two: 14 + 2 = 16.
	 */
	private static int offsetToInput = 16;
	private static String internalBlockName = "MODESWITCH1-4-MB1";


	public ModeSwitch14Block(BlockWorkspace ws, byte index, int offset, List<String> source, short moduleid) {
		super(ws, index, offset, source,moduleid);
	}

	public ModeSwitch14Block(byte index, int offset, List<String> source, short moduleid) {
		super(index, offset, source, moduleid);
	}

	public ModeSwitch14Block(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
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
		return 11;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// The copy is built only from tableEntry and metaData, not from this instance's fields.
		ModeSwitchBlock clone = new ModeSwitch14Block(ws, tableEntry, metaData);
		return createGenericFunctionBlock(clone, ws);
	}

	@Override
	public int getNumOutputs() {
		return 4;
	}

	@Override
	public int getOffsetToInput() {
		return offsetToInput;
	}

}
