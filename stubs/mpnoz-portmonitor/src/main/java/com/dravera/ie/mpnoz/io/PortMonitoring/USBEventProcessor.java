package com.dravera.ie.mpnoz.io.PortMonitoring;

/**
 * Stand-in for the Windows port monitor's event processor, which hands the Windows device
 * notifications to its listener: this machine sends none, so the listener is never called.
 */
public class USBEventProcessor {
	public USBEventProcessor(IPortListener listener) {
	}

	public void start() {
	}
}
