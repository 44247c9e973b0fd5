/*
 * Declares a message box that takes text and a type code and returns an int; each type and button
 * constant is a distinct power of two.
 */
package com.dravera.ie.pmimicro.app;

public interface IMessageBox
{
	public final static int TYPE_ERROR_MESSAGE = 1;
	public final static int TYPE_INFORMATION_MESSAGE = 2;
	public final static int TYPE_WARNING_MESSAGE = 8;

	public final static int BUTTON_OK = 32;
	public final static int BUTTON_YES = 64;
	public final static int BUTTON_NO = 128;
	public final static int BUTTON_CANCEL = 256;

	public int showMessageBox(String text, int type);
}
