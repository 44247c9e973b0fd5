/*
 * Callbacks receiving a sender string and byte buffer when power flow starts or stops.
 */
package com.dravera.ie.iec.gui.online.powerflow;

public interface IPowerFlowListener {
	void PowerFlowStarted(String senderAddress, byte[] analyWinBuffptr);
	void PowerFlowStopped(String senderAddress, byte[] analyWinBuffptr);

	
}
