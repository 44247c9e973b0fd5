/*
 * Result of an operation: its returned object plus collected result messages.
 */
package com.dravera.ie.pascal.library.export;

import java.util.ArrayList;

public interface IResponse
{
	ArrayList <IResultMessage> getResultMessages();
	boolean noErrorsHappened();
	Object getResult();
	void addMessage(IResultMessage resultMessage);
}
