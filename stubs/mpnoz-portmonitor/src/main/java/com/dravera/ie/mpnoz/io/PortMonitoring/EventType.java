package com.dravera.ie.mpnoz.io.PortMonitoring;

/**
 * Stand-in for the Windows port monitor: the kind of a device event.
 */
public enum EventType {
	INSERTION,
	REMOVAL
}
