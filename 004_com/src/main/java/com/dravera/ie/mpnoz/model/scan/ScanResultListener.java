package com.dravera.ie.mpnoz.model.scan;

/**
 * Told of each device that a network scan finds.
 */
public interface ScanResultListener {

	void handleScanResult(ScanResult result);
}
