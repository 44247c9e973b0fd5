package com.dravera.ie.mpnoz.common;

/**
 * Monitor shared by the serial and Ethernet drivers and the online side: the drivers notify on
 * DriverSyncObject.class when they fall idle, and the online start and the online toggle wait on it
 * before they use or close the port.
 */
public final class DriverSyncObject {

	private DriverSyncObject() {
	}
}
