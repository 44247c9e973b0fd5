package com.dravera.ie.mpnoz.io.PortMonitoring;

/**
 * Stand-in for the Windows port monitor, which lists the device instances of the COM ports and
 * card readers from the Windows device manager: this machine has no Windows device manager, so
 * it lists none.
 */
public class PilzPortMonitor {

	public String[] getCommPortDeviceInstanceInfoList() {
		return new String[0];
	}

	public String[] getCardReadersDeviceInstanceInfoList() {
		return new String[0];
	}

	/**
	 * Registers for the device notifications; 0 is success.
	 */
	public int register() {
		return 0;
	}
}
