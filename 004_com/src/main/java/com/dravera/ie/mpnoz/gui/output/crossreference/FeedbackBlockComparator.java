/*
 * Orders loop blocks by ascending loop output number so cross-reference entries can be sorted; a
 * flag fixed at construction decides whether both compared blocks are read as output or input
 * blocks.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockOption;

import java.util.Comparator;

/**
 * Compare Keywords by their LOOPOutputNumber.
 * 
 */
class FeedbackBlockComparator
	implements Comparator<BlockOption>
{
	/**
	 * When true, both arguments must be LoopOutputBlock, otherwise LoopInputBlock; any other
	 * argument causes a ClassCastException in compare.
	 */
	private final boolean	_blockIsLOOPOutput;
	final FeedbackLoopCrossReferenceHandler handler;
	
	public FeedbackBlockComparator(FeedbackLoopCrossReferenceHandler handler, boolean isLOOPOutput)
	{
	    this.handler = handler;
		_blockIsLOOPOutput = isLOOPOutput;
	}

	@Override
	public int compare(BlockOption o1, BlockOption o2)
	{
		if (_blockIsLOOPOutput)
		{
			LoopOutputBlock keyword1 = (LoopOutputBlock) o1;
			LoopOutputBlock keyword2 = (LoopOutputBlock) o2;
			// A negative difference puts the first block earlier: numbers 3 and 7 give -4, so
			// block 3 sorts first.
			return keyword1.getLOOPOutputNumber() - keyword2.getLOOPOutputNumber();
		}
		else
		{
			LoopInputBlock keyword1 = (LoopInputBlock) o1;
			LoopInputBlock keyword2 = (LoopInputBlock) o2;
			return keyword1.getLOOPOutputNumber() - keyword2.getLOOPOutputNumber();
		}


	}
}
