package com.dravera.ie.mpnoz.gui.exportimport.controller;

/**
 * The answer to writing an export over an existing file: it may be written, the user cancelled,
 * or the file cannot be written.
 */
public enum ExportResult
{
	ALLOW,
	CANCELLED,
	FAILED
}
