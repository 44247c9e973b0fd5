package com.dravera.ie.mpnoz.model.scan;

/**
 * Receives what a network scanner hears: each reply of a device, and the end of the scan.
 */
public interface ScanMessageHandler {

	ScanResult parseResponseMessage(byte[] response);

	void scanFinished();
}
