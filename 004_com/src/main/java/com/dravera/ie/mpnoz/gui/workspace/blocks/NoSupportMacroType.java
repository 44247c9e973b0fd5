package com.dravera.ie.mpnoz.gui.workspace.blocks;

/**
 * The macro support of a block type that may not be placed in a macro.
 */
public class NoSupportMacroType
{
	public boolean supportsMacro()
	{
		return false;
	}
}
