package com.dravera.ie.pascal.macros.upgrade;

/**
 * Interface for Macro type XML node upgrades.
 * <p>
 *
 */
public interface IMacroTypeUpgrade {
	/** Node name. */
	String NODENAME = "macros";
	/** Node attribute "name". */
	String NAME = "name";
	/** Node attribute "description". */
	String DESCRIPTION = "description";
	/** Node attribute "author". */
	String AUTHOR = "author";
	/** Node attribute "creationDate". */
	String CREATION_DATE = "creationDate";
	/** Node attribute "modificationDate". */
	String MODIFICATION_DATE = "modificationDate";
	/** Node attribute "structureVersion". */
	String STRUCTURE_VERSION = "structureVersion";
	/** Child node "srf". */
	String REF_SRF = "srf";
}
