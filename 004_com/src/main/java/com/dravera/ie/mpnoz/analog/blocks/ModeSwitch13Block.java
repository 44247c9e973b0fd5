/*
 * Three-output mode switch that gives ModeSwitchBlock its fixed constants: module id 51, physical
 * input size 12, output size 6, input offset 14 and switch type 10. cloneBlock builds a fresh
 * instance from the table entry and metadata, then passes it to createGenericFunctionBlock with
 * the workspace.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch13Block extends ModeSwitchBlock {


	private static final long serialVersionUID = 5950278255567278460L;
	private static short physicalModuleId = 51;
	/**
	 * Input size is 2 * outputs + 6: 2*3 + 6 = 12.
	 */
	private static int physicalInputSize = 12;
	/**
	 * Two bytes per output: 2*3 = 6.
	 */
	private static int physicalOutputSize = 6;
	/**
	 * Offset is the input size plus two: 12 + 2 = 14.
	 */
	private static int offsetToInput = 14;
	private static String internalBlockName = "MODESWITCH1-3-MB1";


	public ModeSwitch13Block(BlockWorkspace ws, byte index, int offset, List<String> source, short moduleid) {
		super(ws, index, offset, source,moduleid);
	}

	public ModeSwitch13Block(byte index, int offset, List<String> source, short moduleid) {
		super(index, offset, source, moduleid);
	}

	public ModeSwitch13Block(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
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
		return 10;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// Only tableEntry and metaData feed the copy; no field of this instance is handed over.
		ModeSwitchBlock clone = new ModeSwitch13Block(ws, tableEntry, metaData);
		return createGenericFunctionBlock(clone, ws);
	}

	@Override
	public int getNumOutputs() {
		return 3;
	}

	@Override
	public int getOffsetToInput() {
		return offsetToInput;
	}

}
