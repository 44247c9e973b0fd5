package com.dravera.ie.common.palette;

/**
 * Thrown when a palette entry's block and type ids name no block that can be created.
 */
public class BlockDataException extends Exception
{
	private static final long serialVersionUID = 1L;

	public BlockDataException(String message)
	{
		super(message);
	}
}
