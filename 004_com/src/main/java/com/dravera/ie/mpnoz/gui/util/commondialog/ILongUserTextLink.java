package com.dravera.ie.mpnoz.gui.util.commondialog;

/**
 * The link between a block dialog's long user text component and the block's data.
 */
public interface ILongUserTextLink
{
	String getLongUserText();

	void setLongUserText(String text);
}
