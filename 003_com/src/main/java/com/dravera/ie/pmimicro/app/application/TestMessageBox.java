package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.pmimicro.app.IMessageBox;

/** Test class for message boxes in the configuration application */
public class TestMessageBox implements IMessageBox
{

	
	
	public TestMessageBox()
	{
		
	}
	/**
	 * Prints the message instead of showing a dialog and always returns 32, whatever the style, so
	 * tests do not block on user input.
	 */
	public int showMessageBox( String message, int style )
	{
		System.out.println("Message box message { " +message +" }");
		return 32;
	}

}
