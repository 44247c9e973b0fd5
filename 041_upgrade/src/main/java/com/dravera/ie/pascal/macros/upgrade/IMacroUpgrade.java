package com.dravera.ie.pascal.macros.upgrade;

/**
 *
 * Interface for Macro file upgrades.
 *
 */
public interface IMacroUpgrade {//NOSONAR define marker interface
	// marker interface
}
