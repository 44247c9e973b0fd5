/*
 * Provides an output block flagged as a virtual copy module block, holding only its position,
 * output name and block manager. It always reports the fixed name "OUTPUT DUMMY" and supplies no
 * byte stream block.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

public class VirtualOutputBlock extends AbstractIOBlock
{
	private static final long serialVersionUID = -8803495709285442435L;

	private static String OUTPUT_DUMMY_NAME = "OUTPUT DUMMY";
	
	public VirtualOutputBlock( BlockWorkspace blockManager, int x, int y, String output )
	{
		this.setOutput(output);
		this.setX(x);
		this.setY(y);
		this.setBlockManager(blockManager);
	}
	
	/**
	 * Copies only position, output name and block manager; block type, ranges and negation are
	 * left at their defaults.
	 */
	protected VirtualOutputBlock(  VirtualOutputBlock copyFrom )
	{
		this._xPos = copyFrom._xPos;
		this._yPos = copyFrom._yPos;
		this.setOutput(copyFrom.getOutput());
		this.setBlockManager(copyFrom.getBlockManager());
	}
	
	 @Override
	  protected TableBlock2 cloneBlock(BlockWorkspace blockMgr, byte[] extraBSToCopy, byte[] fastOutputBSToCopy)
	  {
	    return new VirtualOutputBlock(this);
	  }
	 
	 @Override
	  public boolean isVirtualCopyModuleBlock()
	  {
	    return true;
	  }
	
	public VirtualOutputBlock()
	{
		
	}

	@Override
	public String getInternalBlockName()
	{
		return OUTPUT_DUMMY_NAME;
	}

	/**
	 * Always returns null, because this block adds no block to the byte stream.
	 */
	@Override
	public BlockStream getBlockForBSGenerator()
	{
		return null;
	}
		
}
