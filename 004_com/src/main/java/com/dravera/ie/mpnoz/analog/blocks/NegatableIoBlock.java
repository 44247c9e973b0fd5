package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;

import java.util.List;

/**
 * Base class for copy module I/O blocks whose input or output can be negated.
 *
 */
public abstract class NegatableIoBlock extends CopyModuleBlock {
	/**
	 * This is the size getPhysicalOutputSize reports for every subclass.
	 */
	protected static final int PHYSICAL_OUTPUT_SIZE = 2;
	private static final int NEGATION_OFFSET = 5;
	/**
	 * This byte-stream index holds 1 when negated and 0 otherwise.
	 */
	public static final byte NEGATION_INDEX = 5;
	
	public NegatableIoBlock(BlockWorkspace blockManager, byte uniqueId, int number, List<String> names, boolean negated) {
		super(blockManager, uniqueId, number, names);
		// Constructors that take a negated argument write the flag. The others leave whatever the
		// stream already holds.
		setNegation(negated);
	}
	
	public NegatableIoBlock(BlockWorkspace blockManager, byte uniqueId, int number) {
		// The negation flag is not written here.
		super(blockManager, uniqueId, number);
	}
	
	/**
	 * Creates a new logic block with the given unique id.
	 * @param uniqueId unique id of the logic block
	 * @param number number of inputs or outputs of the block
	 * @param names A list of names for each output/input
	 * @param negated whether the input or output of this block is negated.
	 */
	public NegatableIoBlock(BlockWorkspace blockManager, byte uniqueId, int number, List<String> names, short moduleId, boolean negated) {
		super(blockManager, uniqueId, number, names, moduleId);
		setNegation(negated);
	}
	
	/**
	 * Creates a new logic block with the given unique id.
	 * @param uniqueId unique id of the logic block
	 * @param number number of inputs or outputs of the block
	 * @param names A list of names for each output/input
	 * @param negated whether the input or output of this block is negated.
	 */
	public NegatableIoBlock(byte uniqueId, int number, List<String> names, boolean negated) {
		super(uniqueId, number, names);
		setNegation(negated);
	}
	
	/**
	 * Creates a new logic block with the given unique id.
	 * @param uniqueId unique id of the logic block
	 * @param number number of inputs or outputs of the block
	 * @param names A list of names for each output/input
	 * @param negated whether the input or output of this block is negated.
	 */
	public NegatableIoBlock(byte uniqueId, int number, List<String> names, boolean negated, short moduleId) {
		super(uniqueId, number, names, moduleId);
		setNegation(negated);
	}
	
	
	public NegatableIoBlock(byte uniqueId, int number) {
		super(uniqueId, number);
	}
	
	/**
	 * Creates a new logic block with the given unique id.
	 * @param uniqueId unique id of the logic block
	 * @param number number of inputs or outputs of the block
	 * @param names A list of names for each output/input
	 */
	public NegatableIoBlock(BlockWorkspace blockManager, byte uniqueId, int number, List<String> names) {
		super(blockManager, uniqueId, number, names);
	}
	
	/**
	 * Creates a new logic block with the given unique id.
	 * @param uniqueId unique id of the logic block
	 * @param number number of inputs or outputs of the block
	 * @param names A list of names for each output/input
	 */
	public NegatableIoBlock(byte uniqueId, int number, List<String> names) {
		super(uniqueId, number, names);
	}
	
	/**
	 * Creates an object of this type by using the given table streams.
	 * @param blockManager block manager of the block
	 * @param tbs array with the byte block defining elements
	 * @param tis array with the integer block defining elements 
	 */
	public NegatableIoBlock(BlockWorkspace blockManager, byte[] tbs, byte[] tis) {
		// Negation comes from tbs[5].
		super(blockManager, tbs, tis);
	}
	
	@Override
	public int getPhysicalOutputSize() {
		return PHYSICAL_OUTPUT_SIZE;
	}
	
	@Override
	public boolean isMB1PlusBlock() {
		// Every subclass reports itself as an MB1 plus block.
		return true;
	}
	
	public void setNegation(boolean negated) {
		setTableByteStreamIndex(NEGATION_INDEX, negated ? (byte) 1 : (byte) 0);
	}
	
	/** Returns true if the output or input of this block is negated */
	@Override
	public boolean isNegated() {
		// This reads the raw array, so the stream must hold at least six bytes. Only exactly 1
		// counts as negated.
		if (getTableByteStream()[NEGATION_INDEX] == 1)
			return true;
		else
			return false;
	}
	
	@Override
	public byte[] getByteOutput() {
		byte[] pins = new byte[2];
		// There is no port parameter, so this always returns the first output pair.
		pins[0] = getTableByteStreamIndex(getOffsetToOutput());
		pins[1] = getTableByteStreamIndex(getOffsetToOutput()+1);
		
		return pins;
	}
	
	@Override
	public int[] getIntOutput(byte portId) {
		int[] pins = new int[2];
		// Port p's pair starts at offset + 2p. With an output offset of 7, port 2 reads indices 11
		// and 12.
		int additionalOffset = portId * 2;
		pins[0] =  getTableIntStreamIndex(getOffsetToOutput()+additionalOffset);
		pins[1] = getTableIntStreamIndex(getOffsetToOutput()+1+additionalOffset);
		
		return pins;
	}
		
	/**
	 * @return the table stream index of the first output of this block.
	 */
	abstract int getOffsetToOutput();
	
	/**
	 * @return the table stream index of the first input/pin of this block.
	 */
	abstract int getOffsetToInput();
	
	
	@Override
	public byte[] getByteInput() {
		byte[] pins = new byte[2];
		pins[0] =  getTableByteStreamIndex(getOffsetToInput());
		pins[1] = getTableByteStreamIndex(getOffsetToInput()+1);
		
		return pins;
	}
	
	@Override
	public int[] getIntInput(byte portId) {
		int[] pins = new int[2];
		int additionalOffset = portId * 2;
		pins[0] = getTableIntStreamIndex(getOffsetToInput() + additionalOffset);
		pins[1] = getTableIntStreamIndex(getOffsetToInput() + 1 + additionalOffset);
		
		return pins;
	}
	
	@Override
	public void setByteInput(byte first, byte second) {
		// The portless setters always target port 0.
		setByteInput((byte) 0, first, second);
	}
	
	@Override
	public void setIntInput(int first, int second) {
		setIntInput(0, first, second);
	}

	@Override
	public boolean setByteInput(byte portId, byte first, byte second) {
		// This uses the same two-slot stride per port as the getters. Nothing checks that the port
		// exists.
		int additionalOffset = portId * 2;
		
		setTableByteStreamIndex(getOffsetToInput()+additionalOffset, first);
		setTableByteStreamIndex(getOffsetToInput()+1+additionalOffset, second);
		
		// Always reports success.
		return true;
	}
	
	@Override
	public boolean setIntInput(int portId, int first, int second) {
		int additionalOffset = portId * 2;
		
		setTableIntStreamIndex(getOffsetToInput()+additionalOffset, first);
		setTableIntStreamIndex(getOffsetToInput()+1+additionalOffset, second);
		
		return true;
	}
	
	@Override
	public boolean setByteOutput(byte portId, byte first, byte second) {
		int additionalOffset = portId * 2;
		
		setTableByteStreamIndex(getOffsetToOutput()+additionalOffset, first);
		setTableByteStreamIndex(getOffsetToOutput()+1+additionalOffset, second);
		
		return true;
	}
	
	@Override
	public boolean setIntOutput(byte portId, int first, int second) {
		int additionalOffset = portId * 2;
		
		setTableIntStreamIndex(getOffsetToOutput()+additionalOffset, first);
		setTableIntStreamIndex(getOffsetToOutput()+1+additionalOffset, second);
		
		return true;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
}
