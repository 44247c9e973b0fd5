/*
 * Choices for handling an imported or copied item on commit.
 */
package com.dravera.ie.pascal.componentlist.service;

public enum CommitActionEnum
{
	OVERWRITE, COPY, CANCEL, INSERT
}
