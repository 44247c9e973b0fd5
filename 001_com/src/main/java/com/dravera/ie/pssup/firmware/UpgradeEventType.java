package com.dravera.ie.pssup.firmware;

/**
 * Kinds of events raised during a firmware upload.
 */
public enum UpgradeEventType
{
	STARTED,	// Upload started
	STOPPED,	// Upload stopped
	PROGRESS	// Upload progress update
}
