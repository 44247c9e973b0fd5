package com.dravera.ie.pascal.emf.shared.model.handler;

/**
 * DESCRIPTION_MAX_CHARS gives the maximum length of an attachment description in characters.
 */
public interface IAttachmentConstants
{
	// Length of the description as max characters
	public static final int DESCRIPTION_MAX_CHARS = 200;
}
