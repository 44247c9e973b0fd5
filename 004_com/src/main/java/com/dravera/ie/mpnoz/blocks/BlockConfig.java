package com.dravera.ie.mpnoz.blocks;

/**
 * This class represents the basic configuration for all blocks
 */
public class BlockConfig extends BlockConfig2
{

	protected int _numInputs;
	protected int _numOutputs;

	public BlockConfig(SafetyBlockType blockType, int x, int y)
	{
		super(blockType, x, y);
		// Input and output counts start at the block type's defaults, and the PressBlock
		// constructor copies them.
		_numInputs = blockType.getNumDefaultInputs();
		_numOutputs = blockType.getNumDefaultOutputs();
	}	
}
