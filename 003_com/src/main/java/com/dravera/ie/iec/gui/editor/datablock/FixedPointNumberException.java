/*
 * Thrown by DataWordDisplayer.formatFixedPointForModel when a fixed point entry has more than one
 * minus sign or a minus after the first character.
 */
package com.dravera.ie.iec.gui.editor.datablock;

public class FixedPointNumberException extends TypeConversionException 
{
	private static final long serialVersionUID = -2069082941443270347L;

	public FixedPointNumberException() 
	{
		super();
	}

	public FixedPointNumberException(String message) 
	{
		super(message);
	}

	public FixedPointNumberException(Throwable throwable) 
	{
		super(throwable);
	}
}
