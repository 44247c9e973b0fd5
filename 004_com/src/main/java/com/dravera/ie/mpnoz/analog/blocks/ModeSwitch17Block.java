/*
 * Seven-output mode switch giving ModeSwitchBlock its fixed constants: module id 55, physical
 * input size 20, output size 14, input offset 22 and switch type 14. cloneBlock builds a new
 * instance from the table entry and metadata, then returns what createGenericFunctionBlock
 * produces for the workspace.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch17Block extends ModeSwitchBlock {


	private static final long serialVersionUID = 952581345363162902L;
	private static short physicalModuleId = 55;
	/**
	 * Input size is 2 * outputs + 6: 2*7 + 6 = 20.
	 */
	private static int physicalInputSize = 20;
	/**
	 * Two bytes per output: 2*7 = 14.
	 */
	private static int physicalOutputSize = 14;
	/**
	 * Offset is the input size plus two: 20 + 2 = 22.
	 */
	private static int offsetToInput = 22;
	private static String internalBlockName = "MODESWITCH1-7-MB1";


	public ModeSwitch17Block(BlockWorkspace ws, byte index, int offset, List<String> source, short moduleid) {
		super(ws, index, offset, source,moduleid);
	}

	public ModeSwitch17Block(byte index, int offset, List<String> source, short moduleid) {
		super(index, offset, source, moduleid);
	}

	public ModeSwitch17Block(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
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
		return 14;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// The copy takes its state from tableEntry and metaData only, not from this instance.
		ModeSwitchBlock clone = new ModeSwitch17Block(ws, tableEntry, metaData);
		return createGenericFunctionBlock(clone, ws);
	}

	@Override
	public int getNumOutputs() {
		return 7;
	}

	@Override
	public int getOffsetToInput() {
		return offsetToInput;
	}

}
