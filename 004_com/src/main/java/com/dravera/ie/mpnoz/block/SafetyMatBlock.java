/*
 * Pins down the layout of a safety mat block on top of SafetyMatConfigBlock. It sets five physical
 * inputs, six outputs, an internal name, a module ID, and the positions of the config, two pulse,
 * output, first input and reset entries. The three constructors only forward their arguments.
 * cloneBlock builds a copy from header and data bytes, then passes it with the workspace to
 * createGenericSafetyMatBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.SafetyMatConfigBlock;

import java.util.List;

public class SafetyMatBlock extends SafetyMatConfigBlock {

	private static final long serialVersionUID = 7503368088259698487L;
	
	/*******************************IDs*****************************************************/	
		
	public static  byte moduleId = (byte) 0x29;
	
	/******************************** Properties ***************************************/	
	
	private static  int inputSize = 5;
	private static  int outputSize = 6;
	private static  String blockName = "Safety Mat Block mB0";
	
	/********************************* Input/Output Indexes ***************************/
	
	private static final int configIndex = 1;
	/**
	 * These are compile-time int constants within byte range, so the byte getters below can return
	 * them without a cast.
	 */
	private static final int pulse1Index = 2;
	private static final int pulse2Index = 3;
	private static final int outputIndex = 4;
	/**
	 * None of the named positions is 5: the output sits at 4 and the first input at 6, with reset
	 * at 10.
	 */
	private static final int firstInputIndex = 6;
	private static final int resetIndex = 10;
	
	/********************************* Methods ******************************************/

	/**
	 * Constructor which takes a reference to the block workspace
	 * @param blockWorkspace reference to block workspace
	 */

	public SafetyMatBlock(BlockWorkspace blockWorkspace, byte t1, byte t2, byte t3, int parentId, List<String> inputNames, byte inputStartIndex0){
		super(blockWorkspace, t1, t2, t3, parentId,inputNames, inputStartIndex0);

	}


	public SafetyMatBlock(byte t1, byte t2, byte t3, int parentIndexFlag, List<String> inputNames, byte inputStartIndex0){
		super(t1, t2, t3, parentIndexFlag,inputNames, inputStartIndex0);
		
	}

	public SafetyMatBlock(BlockWorkspace blockWorkspace, byte[] headerBytes, byte[] dataBytes) {
		super(blockWorkspace,headerBytes, dataBytes);
	}
	
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace manager, byte[] headerBytes, byte[] dataBytes){
		// The clone takes its state from the given bytes rather than from this instance.
		final SafetyMatBlock clone = new SafetyMatBlock(manager, headerBytes, dataBytes);
		return createGenericSafetyMatBlock(clone, manager);	
	}
	
	@Override
	public byte getConfigIndex(){
		return configIndex;
	}
	
	@Override
	public byte getPulse1Index(){
		return pulse1Index;
	}
	
	@Override
	public byte getPulse2Index(){
		return pulse2Index;
	}
	
	@Override
	public byte getFirstInputIndex(){
		return firstInputIndex;
	}
	
	@Override
	public byte getOutputIndex(){
		return outputIndex;
	}
	
	@Override
	public byte getResetIndex(){
		return resetIndex;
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
		// moduleId is a byte and widens to short on return, so the returned value stays between
		// -128 and 127.
		return moduleId;
	}
	
	@Override
	public String getInternalBlockName() {
		return blockName;
	}
	
	@Override
	public boolean is_mB0Block() {
		// Reports true unconditionally; nothing in this class changes the result.
		return true;
	}
	
}
