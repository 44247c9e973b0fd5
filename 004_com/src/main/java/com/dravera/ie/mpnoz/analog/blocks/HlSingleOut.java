/*
 * Describes a SemiconductorBlock kind with module ID 74, 5 physical input positions, 2 physical
 * output positions, single output, no feedback and withRedundantDivers false. All three
 * constructors forward unchanged to SemiconductorBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class HlSingleOut extends SemiconductorBlock{



	private static final long serialVersionUID = -4640681644541007913L;
	private static short moduleId 		= 74;
	private static int inputSize 		= 5; 
	private static int outputSize 	= 2;	
	private static String blockName = "HLOUT-MB1";

	public HlSingleOut(byte address, int slot, List<String> params) {
		super(address, slot, params);
	}

	public HlSingleOut(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		super(workspace, tableData, ioData);
	}

	public HlSingleOut(BlockWorkspace w,byte address, int slot, List<String> params) {
		super(w,address, slot, params);
	}


	@Override
	public boolean isDoubleOut() {
		return false;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}
	
	@Override
	public boolean withRedundantDivers() {
		return false;
	}

	/**
	 * Declared protected rather than public as in the other blocks shown, so code outside the
	 * package and its subclasses cannot call it directly. The copy is built from tableData and
	 * ioData, and the method returns what createGenericOutputBlock makes of it.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		HlSingleOut b = new HlSingleOut(workspace, tableData, ioData);
		return createGenericOutputBlock(b, workspace);
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}


}
