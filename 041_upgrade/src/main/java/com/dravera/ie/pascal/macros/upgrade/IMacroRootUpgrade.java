package com.dravera.ie.pascal.macros.upgrade;

/**
 * Interface for Macro root XML node upgrades.
 * <p>
 *
 */
public interface IMacroRootUpgrade {
	/** Node attribute "fileVersion". */
	String FILE_VERSION = "fileVersion";
}
