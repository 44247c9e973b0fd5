package com.dravera.ie.pascal.ratool.filemanager;

/**
 * Different event types handled by views which are registered with File
 * Manager.
 */
public enum RAFileEventType {
	/**
	 * File has been read
	 */
	Read,

	/**
	 * File has been written
	 */
	Write,

	/**
	 * Close the current file.
	 */
	CloseProject,

	/**
	 * Indicates the file has been successfully closed.
	 */
	ProjectClosed,

	/**
	 * Indicates the main editor contents has been saved.
	 */
	ProjectSaved,

	/**
	 * Undocumented event types; their meaning rests with the listeners that handle them.
	 */
	Refresh,

	/**
	 * CRC has been generated.
	 */
	CrcGenerated,

	/**
	 * CRC from the file has been successfully read.
	 */
	CrcRead,

	/**
	 * New constants should go at the end if any code depends on ordinal order.
	 */
	Update

}
