/*
 * Concrete link status block with module ID 13867, 1 input and 2 outputs. It stores its module
 * number at byte offset 4 of the table byte stream through StatusBlockLink's setModuleNumber and
 * getModuleNumber. The constructors forward to StatusBlockLink, which writes the module number and
 * cable length. cloneBlock rebuilds an instance from feature arrays and returns the generic status
 * block made by createGenericLinkStatusBlock, not a PlainLinkStatusBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CableLengthModuleRef;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class PlainLinkStatusBlock extends StatusBlockLink implements CableLengthModuleRef
{

	private static final long serialVersionUID = -5115726082143251545L;
	private static short physicalModuleId = 13867;
	/**
	 * Has a constant initializer, so the compiler inlines it, and getLinkModuleNumberOffset
	 * returns 4 even while the superclass constructor is calling setModuleNumber.
	 */
	private final int LINK_MODULE_NUMBER_INDEX=4;
	private static int outputSize=2;
	private static int inputSize=1;

	public PlainLinkStatusBlock(byte blockCode, int position, byte moduleNumber, int cableLength)
	{
		super(blockCode, position,moduleNumber,cableLength);
	}
	public PlainLinkStatusBlock(byte blockCode, int position, byte moduleNumber, int cableLength,byte extraByte)
	{
		super(blockCode, position,moduleNumber,cableLength,extraByte);
	}

	public PlainLinkStatusBlock(BlockWorkspace blockManager,byte blockCode, int position, byte moduleNumber, int cableLength)
	{
		super(blockManager,blockCode, position,moduleNumber,cableLength);
	}
	
	public PlainLinkStatusBlock(BlockWorkspace blockManager,byte[] featureValues, byte[] featureValidity)
	{
		super(blockManager,featureValues, featureValidity);
	}
	
	@Override
	public short getPhysicalModuleID()
	{
		return physicalModuleId;
	}


	/**
	 * The temporary block gets the given workspace inside createGenericLinkStatusBlock, which is
	 * what lets its cable length be read for the copy.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] featureValues, byte[] featureValidity) {
		PlainLinkStatusBlock block = new PlainLinkStatusBlock(workspace, featureValues, featureValidity);
		TableBlock2 genericBlock = createGenericLinkStatusBlock(block, workspace);
		return genericBlock;
		
	}

	@Override
	public byte getLinkModuleNumberOffset() {
		return LINK_MODULE_NUMBER_INDEX;
	}
	
	@Override
	public int getPhysicalOutputSize() {
		return this.outputSize;
	}
	@Override
	public int getPhysicalInputSize() {
		return this.inputSize;
	}
	
}
