/*
 * A one-input, two-output negatable block of type PULSE_EDGE_EVALUATION whose edge direction is
 * read from its table byte stream. isRisingEdge inspects the byte at edgeIndex, while the other
 * getters report a fixed id, pin counts and name.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class PulseEdgeEvaluation extends NegatableBlock
{
	public static final short moduleId = (short) 0xE5;

	private static int inputSize = 1;
	private static int outputSize = 2;
	/**
	 * Position in the table byte stream that holds the edge setting read by isRisingEdge.
	 */
	private static int edgeIndex = 1;
	private static String blockName = "PULSE EDGE EVALUATION";

	public PulseEdgeEvaluation(byte tableByte0, int tableByte1)
	{
		super(tableByte0, tableByte1);
	}

	public PulseEdgeEvaluation(BlockWorkspace workspace, byte coordX, int coordY)
	{
		super(workspace, coordX, coordY);
	}

	public PulseEdgeEvaluation(BlockWorkspace workspace, byte[] props0, byte[] props1)
	{
		super(workspace, props0, props1);
	}

	public PulseEdgeEvaluation(byte coordY, int coordX, boolean[] padding, boolean b)
	{
		super(coordY, coordX, padding, b);
	}

	@Override
	public SafetyBlockType getBlockType()
	{
		return SafetyBlockType.PULSE_EDGE_EVALUATION;
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] props0, byte[] props1)
	{
		return createGenericLogicBlock(new PulseEdgeEvaluation(workspace, props0, props1), workspace);
	}

	@Override
	public int getPhysicalInputSize()
	{
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize()
	{
		return outputSize;
	}

	@Override
	public short getPhysicalModuleID()
	{
		// Returns the same value as the moduleId constant, written here as a literal.
		return (short) 0xe5;
	}

	@Override
	public String getInternalBlockName()
	{
		return blockName;
	}

	public boolean isRisingEdge()
	{
		// Returns true only when the byte at index 1 is 0; any other value, for example 1, gives
		// false.
		return this.getTableByteStreamIndex(edgeIndex) == 0;
	}
}
