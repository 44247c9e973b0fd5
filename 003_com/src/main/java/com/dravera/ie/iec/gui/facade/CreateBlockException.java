/*
 * Checked exception for a failed block creation that carries the block's name. Each constructor
 * matches one Exception constructor and also stores the name, which getBlockName returns.
 */
package com.dravera.ie.iec.gui.facade;

public class CreateBlockException extends Exception
{
	private String _blockName = "";

	public CreateBlockException(String blockName)
	{
		super();
		_blockName = blockName;
	}

	public CreateBlockException(String blockName, String message)
	{
		super(message);
		_blockName = blockName;
	}

	public CreateBlockException(String blockName, String message, 
			Throwable cause)
	{
		super(message, cause);
		_blockName = blockName;
	}

	public CreateBlockException(String blockName, Throwable cause)
	{
		super(cause);
		_blockName = blockName;
	}
	
	public String getBlockName()
	{
		return _blockName;
	}
}
