/*
 * Gives an IO's name and its RLO input, physical input and LOOP block flags.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

public interface IGUIIOType
{
	public String getIOName();

	public boolean isRloInput();

	public boolean isPhysicalInput();

	public boolean isLOOPBlock();
}
