package com.dravera.ie.mpnoz.gui.workspace.blocks;

/**
 * The macro support of a block type that may be placed in a macro.
 */
public class SupportsMacroType
{
	public boolean supportsMacro()
	{
		return true;
	}
}
