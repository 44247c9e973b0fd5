package com.dravera.ie.iec.gui.editor.codeblock.fb;

/**
 * Interface for accessing the readonly properties of a FBBlockConnection.
 */
public interface IFBBlockConnection {
	/**
	 * The input slot at the end of the connection; it is null until one is assigned, which is how
	 * FBSlot finds free connections.
	 */
	FBSlot getInputSlot();
}
