package com.dravera.ie.pascal.macros.upgrade;

/**
 * Interface for Macro folder XML node upgrades.
 * <p>
 *
 */
public interface IMacroFolderUpgrade {
	/** Node name. */
	String NODENAME = "folders";
	/** Node attribute "name". */
	String NAME = "name";
}
