/*
 * Holds settings for one scan, kept as the setters give them, except the timeout, which is stored
 * in milliseconds. The interface list is kept by reference, and the unicast address list is always
 * empty.
 */
package com.dravera.ie.mpnoz.model.scan;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Scan parameters for a broadcast on the chosen network interfaces. It has no address range, so it
 * gives no addresses to unicast to.
 */
public class DefaultScanConfig implements ScanConfig {

	/**
	 * Base unit type code the scan asks for.
	 */
	private String _baseUnitType;
	/**
	 * Count of addresses in the filter; unused by this class itself.
	 */
	private int _filterRange;
	private String _ipAddress;
	private int _scannerPort;
	/**
	 * Stored in milliseconds, though the setter takes seconds.
	 */
	private int _timeout;
	/**
	 * Router flag, only stored and returned.
	 */
	private boolean _hasRouter;
	/**
	 * Whether the filter range applies; defaults to false.
	 */
	private boolean _hasFilter;
	/**
	 * Kept by reference and null until set, so later changes to the caller's list show up here.
	 */
	private List<InterfaceAddress> _interfacesToScan;

	@Override
	public String getBaseUnitType() {
		return _baseUnitType;
	}

	@Override
	public void setBaseUnitType(final String value) {
		_baseUnitType = value;
	}

	@Override
	public int getFilterRange() {
		return _filterRange;
	}

	@Override
	public void setFilterRange(final int value) {
		_filterRange = value;
	}

	@Override
	public String getIPAddress() {
		return _ipAddress;
	}

	@Override
	public void setIPAddress(final String value) {
		_ipAddress = value;
	}

	@Override
	public int getScannerPort() {
		return _scannerPort;
	}

	@Override
	public void setScannerPort(final int value) {
		_scannerPort = value;
	}

	@Override
	public int getTimeoutInMilliseconds() {
		return _timeout;
	}

	@Override
	public void setTimeoutInSeconds(final int value) {
		// For example, 5 seconds becomes 5000 ms; above 2147483 seconds the product overflows int.
		_timeout = value * 1000;
	}

	@Override
	public boolean hasFilter() {
		return _hasFilter;
	}

	@Override
	public void setFilter(final boolean value) {
		_hasFilter = value;
	}

	@Override
	public boolean hasRouter() {
		return _hasRouter;
	}

	@Override
	public void setRouter(final boolean value) {
		_hasRouter = value;
	}

	@Override
	public List<InterfaceAddress> getInterfacesToScan() {
		return _interfacesToScan;
	}

	@Override
	public void setInterfacesToScan(final List<InterfaceAddress> value) {
		_interfacesToScan = value;
	}

	@Override
	public List<InetAddress> getAddressesToUnicastTo() {
		// New empty list on each call, so adding to the result has no lasting effect.
		return new ArrayList<InetAddress>();
	}
}
