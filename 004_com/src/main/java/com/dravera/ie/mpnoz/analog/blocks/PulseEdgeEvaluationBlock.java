package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Logic block that evaluates the edges of a pulsing input.
 */
public class PulseEdgeEvaluationBlock extends NegationBlock implements SafetyNetBlockMarker {
	/** Byte stream index telling the edge; 0 denotes rising edge */
	private static int RISING_EDGE_INDEX = 5;
	/** index mapped to the bytestream codes to find bytes speciying pulse length */
	private final static byte PULSE_DURATION_INDEX = 10;
	private static String blockName = "PULSE EDGE EVALUATION BLOCK MB1";


	public PulseEdgeEvaluationBlock(byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput){
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	public PulseEdgeEvaluationBlock(BlockWorkspace configManager, byte blockId,	int index) {
		super(configManager, blockId, index);
	}

	public PulseEdgeEvaluationBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PULSE_EDGE_EVALUATION;
	}


	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		return createGenericLogicBlock(new PulseEdgeEvaluationBlock(cm, b, uid), cm);
	}

	@Override
	public int getPhysicalInputSize() {
		return 8;
	}

	@Override
	public int getPhysicalOutputSize() {
		return 2;
	}

	@Override
	public short getPhysicalModuleID() {
		return 23;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public int getNumInputs() {
		return 1;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}

	/**
	 * Sets the pulse duration.
	 * @param pulseDurationInMillis
	 */
	public void setPulseDuration(int pulseDurationInMillis) {
		// Only bytes 0 and 1 of the converted array are kept. They are written to stream indices
		// 10 and 11, and getPulseDuration reads them back in the same order.
		byte[] arr = ByteStreamUtils.shortToBytes(pulseDurationInMillis);
		setBytePulseDuration(arr[0], arr[1]);
	}
	/**
	 * Returns the pulse duration of the block.
	 */
	public int getPulseDuration(){
		byte[] val = getBytePulseDuration();
		return ByteStreamUtils.bytesToUnsignedShort(val[0], val[1]);
	}


	/**
	 * Returns the pulse duration bytes
	 */
	private byte[] getBytePulseDuration() {
		byte[] arr = new byte[2];
		// The duration takes two consecutive stream bytes starting at PULSE_DURATION_INDEX, which
		// are indices 10 and 11.
		arr[0] = getTableByteStreamIndex(PULSE_DURATION_INDEX);
		arr[1] = getTableByteStreamIndex(PULSE_DURATION_INDEX + 1);
		return arr;
	}

	/**
	 * This always returns true, so the result never tells a caller anything about the write.
	 */
	private boolean setBytePulseDuration(byte b1, byte b2) {
		setTableByteStreamIndex(PULSE_DURATION_INDEX, b1);
		setTableByteStreamIndex(PULSE_DURATION_INDEX + 1, b2);
		return true;
	}
	
	/**
	 * Returns whether the pulse output is on the rising edge.  If false, the pulse output is of the falling edge.
	 */
	public boolean isRisingEdge(){
		// Only a zero byte means rising edge. Any other value, such as 1, reports a falling edge.
		if (getTableByteStreamIndex(RISING_EDGE_INDEX) == 0){
			return true;
		} else {
			return false;
		}
	}
}
