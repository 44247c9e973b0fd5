package com.dravera.ie.mpnoz.io.PortMonitoring;

/**
 * Stand-in for the Windows port monitor, which lists the device instances of the COM ports and
 * card readers from the Windows device manager: this machine has no Windows device manager, so it
 * lists no COM ports and one card reader, the chip card reader and writer stand-in
 * (stubs/server-device's chipcard.c, which the configurator loads as its card reader library).
 */
public class PilzPortMonitor {

	/** The device instance of the chip card reader stand-in. */
	static final String CHIP_CARD_READER = "USB\\CHIPCARD_STANDIN\\0";

	public String[] getCommPortDeviceInstanceInfoList() {
		return new String[0];
	}

	public String[] getCardReadersDeviceInstanceInfoList() {
		return new String[] { CHIP_CARD_READER };
	}

	/**
	 * Registers for the device notifications; 0 is success.
	 */
	public int register() {
		return 0;
	}
}
