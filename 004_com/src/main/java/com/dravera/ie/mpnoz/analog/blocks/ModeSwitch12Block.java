/*
 * Two-output mode switch that supplies fixed hardware constants to ModeSwitchBlock: module id 50,
 * physical input size 10, output size 4, input offset 12 and switch type 9. cloneBlock rebuilds an
 * instance from a table entry and metadata, then hands it to createGenericFunctionBlock with the
 * target workspace.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ModeSwitch12Block extends ModeSwitchBlock {


	private static final long serialVersionUID = -3017310164009877180L;
	private static short physicalModuleId = 50;
	/**
	 * Input size is 2 * outputs + 6: 2*2 + 6 = 10.
	 */
	private static int physicalInputSize = 10;
	/**
	 * Two bytes per output: 2*2 = 4.
	 */
	private static int physicalOutputSize = 4;
	/**
	 * Offset sits two past the input size: 10 + 2 = 12.
	 */
	private static int offsetToInput = 12;
	private static String internalBlockName = "MODESWITCH1-2-MB1";

	public ModeSwitch12Block(BlockWorkspace ws, byte index, int offset, List<String> source, short moduleid) {
		super(ws, index, offset, source,moduleid);
	}

	public ModeSwitch12Block(byte index, int offset, List<String> source, short moduleid) {
		super(index, offset, source, moduleid);
	}

	public ModeSwitch12Block(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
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
		return 9;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		// Built with the table-entry constructor, so no field of this instance is passed to the
		// copy.
		ModeSwitchBlock clone = new ModeSwitch12Block(ws, tableEntry, metaData);
		return createGenericFunctionBlock(clone, ws);
	}

	@Override
	public int getNumOutputs() {
		return 2;
	}

	@Override
	public int getOffsetToInput() {
		return offsetToInput;
	}

}
