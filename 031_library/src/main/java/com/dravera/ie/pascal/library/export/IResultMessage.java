/*
 * Read-only view of a message: its text plus an information, warning or error type.
 */
package com.dravera.ie.pascal.library.export;

public interface IResultMessage {

	public String getText();
	
	public MessageType getType();

}
