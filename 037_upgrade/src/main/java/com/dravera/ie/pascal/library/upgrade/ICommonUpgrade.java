package com.dravera.ie.pascal.library.upgrade;

/**
 * Tag constants shared by the library upgrade classes.
 */
public interface ICommonUpgrade {

	/**
	 * Root attribute of an old library file that holds its format version, e.g. "1.1.1".
	 */
	String FILE_VERSION = "fileVersion";
}
