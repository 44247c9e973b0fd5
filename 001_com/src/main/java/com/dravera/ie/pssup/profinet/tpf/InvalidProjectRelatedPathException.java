/*
 * Abstract common parent for project related path errors, passing the message and resource info
 * straight to TPFException.
 */
package com.dravera.ie.pssup.profinet.tpf;

@SuppressWarnings("serial")
public abstract class InvalidProjectRelatedPathException extends TPFException{

	public InvalidProjectRelatedPathException(String message, ExceptionResourceInfo resourceInfo)
	{
		super(message, resourceInfo);
	}
}
