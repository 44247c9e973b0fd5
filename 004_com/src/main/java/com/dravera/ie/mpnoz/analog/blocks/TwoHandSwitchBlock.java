/*
 * Models a two-hand switch block stream. Its table holds a deactivation input at slots 11 and 12
 * and the regular inputs from slot 13 on, two slots each. Every constructor rebuilds the
 * configuration with updateByteStream, which also writes 0x32 to byte 8. The list-based
 * constructors then mark deactivation as off when the list is empty. The deactivation state
 * decides the input count, and an input whose pair would start at or past the end of the table is
 * redirected to the deactivation pair.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public abstract class TwoHandSwitchBlock extends BlockStream {
	/**
	 * Table index of the deactivation input.
	 */
	protected static final int deactivationOffset = 11;
	protected static byte spareFlag = 0;
	/**
	 * Second byte of the deactivation input when deactivation is off.
	 */
	public static final byte deactivationMarker = (byte) 0xff;

	public TwoHandSwitchBlock(BlockWorkspace bm, byte offset, int inputSize, List<String> connectedInputs) {
		super(bm, offset, inputSize, connectedInputs);
		// Runs before the empty-list check, so the deactivation bytes written next are the final
		// change. connectedInputs must not be null, because isEmpty is called on it.
		updateByteStream();
		//no inputs connected: mark deactivation as off
		if(connectedInputs.isEmpty()) {
			setTableByteStreamIndex(deactivationOffset, (byte) 0);
			setTableByteStreamIndex(deactivationOffset + 1, deactivationMarker);
		} 
	}

	public TwoHandSwitchBlock(byte offset, int inputSize, List<String> connectedInputs) {
		super(offset, inputSize, connectedInputs);
		updateByteStream();
		if(connectedInputs.isEmpty()) {
			setTableByteStreamIndex(deactivationOffset, (byte) 0);
			setTableByteStreamIndex(deactivationOffset + 1, deactivationMarker);
		}
	}

	public TwoHandSwitchBlock(BlockWorkspace bm, byte[] safety, byte[] block) {
		super(bm, safety, block);
		// Only rebuilds the configuration. The deactivation bytes come from the given table bytes.
		updateByteStream();

	}

	public TwoHandSwitchBlock(byte offset, int inputSize, List<String> connectedInputs, short moduleID) {
		super(offset, inputSize, connectedInputs, moduleID);
		updateByteStream();
		if(connectedInputs.isEmpty()) {
			setTableByteStreamIndex(deactivationOffset, (byte) 0);
			setTableByteStreamIndex(deactivationOffset + 1, deactivationMarker);
		}
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TWO_HAND_SWITCH;
	}
	
	@Override
	public boolean isStartupTestOn() {
		return false;
	}

	@Override
	protected void updateByteStream() {
		setConfig(); 
		// Written after setConfig, so this value replaces anything setConfig put in byte 8.
		setTableByteStreamIndex(8, (byte) 0x32);
	}
	
	@Override
	public int getNumInputs() {
		// Counts the pairs after the first seven slots. A physical input size of 15 gives 4, or 3
		// once deactivation is off. Before a byte stream exists, the deactivation state is not
		// read and the maximum is returned.
		int max = (getPhysicalInputSize() - 7) / 2;
		if (getTableByteStream() == null) {
			return max;
		} else if (isDeactivationOn() == false) {
				//the deactivation input is not counted when deactivation is off
				return max - 1;
			}
		return max;
	}

	/**
	 * Deactivation is off when the deactivation input holds 00 00 or 00 FF.
	 * @return whether deactivation is on
	 */
	@Override
	public boolean isDeactivationOn() {
		byte indx[] = {getTableByteStreamIndex(deactivationOffset), getTableByteStreamIndex(deactivationOffset + 1) };
		// The -1 in the next test is the signed byte value of 0xFF, the same as
		// deactivationMarker.
		if(indx[0] == 0 && indx[1] == 0) { return false; }
		else if(indx[0] == 0 && indx[1] == -1) {
			return false;
		} else {
			return true;
		}
	}
	
	//inputs beyond the end of the table map to the deactivation input
	@Override
	public boolean setByteInput(byte num, byte b1, byte b2) {
		// Input num starts at slot 13 + 2 * num. With a table length of 17, inputs 0 and 1 use
		// slots 13 to 16, and input 2 lands on the deactivation pair at 11 and 12.
		int position = num * 2;
		if((13 + position) >= getTableByteStreamLength()) {
			setTableByteStreamIndex(deactivationOffset, b1);
			setTableByteStreamIndex(deactivationOffset + 1, b2);
		} else {
			setTableByteStreamIndex(13 + position, b1);
			setTableByteStreamIndex(13 + position + 1, b2);
		}
		return true;
	}
	
	@Override
	public byte[] getByteInput(byte num) {
		byte[] ba = new byte[2]; 
		int position = num * 2;
		if((13 + position) >= getTableByteStreamLength()) {
			ba[0] = getTableByteStreamIndex(deactivationOffset);
			ba[1] = getTableByteStreamIndex(deactivationOffset + 1);
		} else {
			ba[0] = getTableByteStreamIndex(13 + position);
			ba[1] = getTableByteStreamIndex(13 + position + 1);
		}
		return ba;
	}
	
	@Override
	 public boolean setIntInput(int num, int i1, int i2) {
		 int position = num * 2;
		 // The int stream is bounded by the byte table's length, so both streams redirect the same
		 // indices to the deactivation pair.
		 if((13 + position) >= getTableByteStreamLength()) {
				setTableIntStreamIndex(deactivationOffset, i1);
				setTableIntStreamIndex(deactivationOffset + 1, i2);
		 } else {
			 setTableIntStreamIndex(13 + position, i1);
			 setTableIntStreamIndex(13 + position + 1, i2);
		 }
		 return true;
	 }

	@Override
	public int[] getIntInput(byte b) {
		int[] ia = new int[2]; 
		int position = b * 2;
		if((13 + position) >= getTableByteStreamLength()) {
			ia[0] = getTableIntStreamIndex(deactivationOffset);
			ia[1] = getTableIntStreamIndex(deactivationOffset + 1);
		} else {
			ia[0] = getTableIntStreamIndex(13 + position);
			ia[1] = getTableIntStreamIndex(13 + position + 1);
		}
		return ia;
	}
}
