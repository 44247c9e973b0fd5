/*
 * Gives event-counter blocks an MB1 input area in which each input takes two consecutive table
 * slots, mirrored on a byte stream and an int stream. It also marks these blocks as MB1-plus
 * blocks.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks2.EventCounterBlock3;

public abstract class Mb1PlusBlock extends EventCounterBlock3 {

	/**
	 * Default constructor
	 */
	protected Mb1PlusBlock(BlockWorkspace bm, byte offset, int inputSize, int outputSize) {
		super(bm, offset, inputSize, outputSize);
	}

	/**
	 * Constructor without BlockManager.
	 */
	protected Mb1PlusBlock(byte offset, int inputSize, int outputSize) {
		super(offset, inputSize, outputSize);
	}

	/**
	 * Constructor for use when bytes of safety table are already given.
	 */
	protected Mb1PlusBlock(BlockWorkspace bm, byte[] ts, byte[] bs) {
		super(bm, ts, bs);
	}
	
	@Override
	public boolean isMB1PlusBlock () {
		return true;
	}
	
	 /**
	  * Returns the two table bytes of the given MB1 input, or the no-connection
	  * bytes for a negative index.
	  */
	 @Override
	 public byte[] getByteInputMb1(byte b) {
	
		byte[] bytea = new byte[2];
		
		// A negative index means no connection, so the method returns the shared
		// NO_CONNECTION_BYTES constant and the new array is not used.
		if (b < 0) { 
			return NO_CONNECTION_BYTES;
		}
		 
		 // Input b sits at start + 2b and start + 2b + 1. With a start of 10, input 3 reads slots
		 // 16 and 17.
		 int offset= getStartIndexOfInputsMb1();
		 bytea[0] = getTableByteStreamIndex(offset + b * 2);
		 bytea[1] = getTableByteStreamIndex(offset + 1 + b * 2);
		 
		 return bytea;
	 }

	@Override
	public int[] getIntInputMb1(byte b) {
		 int[] intb = new int[2];
		 // Uses the same layout as getByteInputMb1 on the int stream. A negative index gives
		 // NO_CONNECTION_INTS.
		 if (b < 0) {
			return NO_CONNECTION_INTS;
		 }
		 int offset= getStartIndexOfInputsMb1();
		 intb[0] = getTableIntStreamIndex(offset + b * 2);
		 intb[1] = getTableIntStreamIndex(offset + 1 + b * 2);
		 return intb;
	}
	
	@Override
	 public void setByteInputMb1(byte b, byte b1, byte b2) {
	
		int offset= getStartIndexOfInputsMb1();
		// A negative index is ignored, so writing to an unconnected input changes nothing.
		if (b < 0) {
			return;
		}
		setTableByteStreamIndex(offset + b * 2, b1);
		setTableByteStreamIndex(offset + b * 2 + 1, b2);
	}
	
	@Override
	public void setIntInputMb1(int address, int i1, int i2) {
	 int offset = getStartIndexOfInputsMb1();
	 if (address < 0) {
		 return;
	 }
	 setTableIntStreamIndex(offset + address * 2, i1);
	 setTableIntStreamIndex(offset + address * 2 + 1, i2);
	}	
}
