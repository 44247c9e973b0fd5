package com.dravera.ie.mpnoz.model.scan;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.util.List;

/**
 * The parameters of a network scan for devices: the base unit type asked for, the scanner port and
 * time-out, and either the network interfaces to broadcast on or the address range to unicast to.
 */
public interface ScanConfig {

	String getBaseUnitType();

	void setBaseUnitType(String value);

	int getFilterRange();

	void setFilterRange(int value);

	/**
	 * Sets the filter range from its text, the number of addresses to scan.
	 */
	default void setFilterRange(String value) {
		setFilterRange(Integer.parseInt(value));
	}

	String getIPAddress();

	void setIPAddress(String value);

	int getScannerPort();

	void setScannerPort(int value);

	int getTimeoutInMilliseconds();

	void setTimeoutInSeconds(int value);

	boolean hasFilter();

	void setFilter(boolean value);

	boolean hasRouter();

	void setRouter(boolean value);

	List<InterfaceAddress> getInterfacesToScan();

	void setInterfacesToScan(List<InterfaceAddress> value);

	List<InetAddress> getAddressesToUnicastTo();
}
