package com.dravera.ie.pascal.macros.upgrade;

/**
 * Interface for Macro file upgrade factories.
 * <p>
 *
 */
public interface IMacroUpgradeFactory {
	/** Macro namespace. */
	public String MACRO_XMLNS = "Macro";
	/** Macro namespace. */
	public String MACRO_XMLNS_2 = "macros";
	/** Macro root node name. */
	String MACRO_ROOT_NODENAME = "MacroRoot";
	/** Macro folder node name. */
	String MACRO_FOLDER_NODENAME = "MacroFolder";
	/** Macro type node name. */
	String MACRO_TYPE_NODENAME = "MacroType";

}
