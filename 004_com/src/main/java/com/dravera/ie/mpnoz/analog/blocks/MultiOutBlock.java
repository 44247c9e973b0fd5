/*
 * Defines a standard output block of auxiliary type, derived from IndexedIoBlock, that keeps one
 * input pair at table positions 7 and 8 and one output pair at positions 5 and 6. The setters
 * ignore the index they are given. The input getters check their index against getNumInputs(),
 * while the output getters depend on blockManager being set. Output writes transform the second
 * value before storing it, so reads return the transformed value.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockCapability;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.List;

public class MultiOutBlock extends IndexedIoBlock implements BlockCapability {

	/**
	 * Evaluates to 92, and unlike the other constants it is public, so other classes can read it
	 * without an instance.
	 */
	public final static short moduleId = 91+1;
	private static int inputSize = 5; 
	private static int outputSize = 2;
	/**
	 * The output pair at 5 and 6 sits directly before the input pair at 7 and 8, so the two never
	 * overlap.
	 */
	private static int outputOffset = 5;
	private static int inputOffset = 7;
	private static String blockName = "MOUT_MB1";
	
	
	public MultiOutBlock(BlockWorkspace workspace, byte address, int slot, List<String> params) {
		super(workspace, address, slot, params);
	}

	public MultiOutBlock(byte address, int slot, List<String> params) {
		super(address, slot, params);
	}
	
	public MultiOutBlock(BlockWorkspace w,byte[] tableData, byte[] ioData) {
		super(w, tableData, ioData);
	}


	@Override
	public short getPhysicalModuleID() {
		return moduleId;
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
	public TableBlock2 cloneBlock(BlockWorkspace workspace,byte[] tableData, byte[] ioData) {
		MultiOutBlock b = new MultiOutBlock(workspace, tableData, ioData);
		return createGenericOutputBlock(b, workspace);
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
	public boolean isStandardBlock() {
		return true;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte input) {
		if (input == 0) return ConnectionType2.SAFE_OR_STANDARD;
		else return ConnectionType2.SAFE_ONLY;
	}
	
	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	
	@Override
	public boolean setByteInput(byte input, byte value1, byte value2) {
		// Any input index writes these same two positions.
		this.setTableByteStreamIndex(	inputOffset, value1);
		this.setTableByteStreamIndex(	inputOffset+1, value2);
		return true;
	}

	@Override
	public boolean setIntInput(int input, int value1, int value2) {
		this.setTableIntStreamIndex(	inputOffset, value1);
		this.setTableIntStreamIndex(	inputOffset+1, value2);
		return true;
	}


	@Override
	public boolean setByteOutput(byte output, byte value1,  byte value2) {
		// Example: a value2 of 3 becomes (byte)(3-128) = -125, that is 0x83, while -5 and 8 are
		// stored unchanged.
		if (value2<0 || value2==8) value2 = value2;		//negative values and 8 are kept as they are
		else value2 = (byte) (value2-(byte)0x80);	//flip the high bit of the value
		this.setTableByteStreamIndex(	outputOffset, value1);
		this.setTableByteStreamIndex(	outputOffset+1, value2);
		
		return true;
	}

	@Override
	public boolean setIntOutput(byte output, int value1,  int value2) {
		// The int version also turns 3 into -125, matching the byte version.
		if (value2<0 || value2==8) value2 = value2;	//negative values and 8 are kept as they are
		else value2 = value2-0x80;	//subtract 0x80 from all other values
		this.setTableIntStreamIndex(	outputOffset, value1);
		this.setTableIntStreamIndex(	outputOffset+1, value2);
		
		return true;
	}

	@Override
	public byte[] getByteInput(byte input) {
		byte[] temp = new byte[2];
		int numInputs = getNumInputs();

		if (input<0 || input >= numInputs){
			// (byte)0xf0 and (byte)0xff are -16 and -1, the same pair getIntInput returns for a
			// bad index.
			temp = new byte[] {(byte)0xf0,(byte)0xff};
		} else {
			temp[0] = this.getTableByteStreamIndex(inputOffset);
			temp[1] = this.getTableByteStreamIndex(inputOffset+1);
		}
		
		return temp;
	}

	@Override
	public int[] getIntInput(byte input) {
		int[] temp = new int[2];				
		int numInputs = getNumInputs();

		if (input<0 || input >= numInputs){
			temp = new int[] {-16,-1};
		} else {
			temp[0] = getTableIntStreamIndex(inputOffset);
			temp[1] = getTableIntStreamIndex(inputOffset+1);
		}

		return temp;
	}

	@Override
	public byte[] getByteOutput(byte output) {
		byte[] temp = new byte[2];
		temp[0] = (byte) 0xf0;
		// Without a blockManager the result is 0xf0 then 0, with the second element keeping its
		// default.
		if (this.blockManager != null){
			temp[0] = this.getTableByteStreamIndex(outputOffset);
			temp[1] = this.getTableByteStreamIndex(outputOffset+1);
		}
		return temp;
	}

	@Override
	public int[] getIntOutput(byte output) {
		int[] temp = new int[2];				
		temp[0] = -16;
		if (this.blockManager != null){
			// Reads through the byte view, so each int is a sign-extended byte; without a
			// blockManager the result is -16, 0.
			temp[0] = this.getTableByteStreamIndex(outputOffset);
			temp[1] = this.getTableByteStreamIndex(outputOffset+1);
		}
		return temp;
	}

	@Override
	public final SafetyBlockType getBlockType() {
		return SafetyBlockType.AUXILIARY;
	}

}
