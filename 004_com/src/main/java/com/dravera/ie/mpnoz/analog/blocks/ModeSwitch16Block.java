/*
 * Six-output mode switch that provides ModeSwitchBlock with module id 54, physical input size 18,
 * output size 12, input offset 20 and switch type 13. cloneBlock creates a new instance from the
 * table entry and metadata, then returns createGenericFunctionBlock's result for the workspace.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch16Block extends ModeSwitchBlock {


	private static final long serialVersionUID = 5446847571604904241L;
	private static short physicalModuleId = 54;
	/**
	 * Input size is 2 * outputs + 6: 2*6 + 6 = 18.
	 */
	private static int physicalInputSize = 18;
	/**
	 * Two bytes per output: 2*6 = 12.
	 */
	private static int physicalOutputSize = 12;
	/**
	 * Offset is the input size plus two: 18 + 2 = 20.
	 */
	private static int offsetToInput = 20;
	private static String internalBlockName = "MODESWITCH1-6-MB1";


	public ModeSwitch16Block(BlockWorkspace ws, byte index, int offset, List<String> source, short moduleid) {
		super(ws, index, offset, source,moduleid);
	}

	public ModeSwitch16Block(byte index, int offset, List<String> source, short moduleid) {
		super(index, offset, source, moduleid);
	}

	public ModeSwitch16Block(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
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
		return 13;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// Built from tableEntry and metaData only; no field of this instance is handed to the
		// copy.
		ModeSwitchBlock clone = new ModeSwitch16Block(ws, tableEntry, metaData);
		return createGenericFunctionBlock(clone, ws);
	}

	@Override
	public int getNumOutputs() {
		return 6;
	}

	@Override
	public int getOffsetToInput() {
		return offsetToInput;
	}

}
