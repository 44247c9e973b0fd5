/*
 * Lets an editing context switch its focus-watching terminator on and off.
 */
package com.dravera.ie.swing.gui.generictable;

interface EditingTerminator {
	public void startListening();

	public void stopListening();

}
