package com.dravera.ie.iec.gui.editor.codeblock.fb;

/**
 * Interface specifying the layout provider for composite function block 
 * programs. 
 */
public interface IFBLayoutProvider 
{
	/**
	 * Returns the block 'above' the passed one, i.e. the block connected to 
	 * the input slot of the passed block.
	 * @param block  Specifies the block of which the 'next above' should be returned
	 * @return the one block above the passed one.
	 */
	public FBBlockModel getBlockAbove(FBBlockModel block);
	
	/**
	 * Returns the block 'below' the passed one.
	 * @param block  Specifies the block of which the 'next below' should be 
	 * returned
	 * @return the block below the passed one.
	 */
	public FBBlockModel getBlockBelow(FBBlockModel block);
}
