/*
 * Lets a component be asked to move focus to its address field.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

public interface AddressFocusable
{
	public void requestAddressFocus();

}
