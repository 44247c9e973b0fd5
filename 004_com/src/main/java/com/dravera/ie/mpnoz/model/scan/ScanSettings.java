/*
 * Holds the settings for a scan aimed at one known network; DeviceScanner picks a unicast scanner
 * when given this type. Values are stored as given, except the timeout, which is set in seconds
 * and read in milliseconds. getAddressesToUnicastTo derives the target list from the stored IP
 * address and filter range, so both must be set first.
 */
package com.dravera.ie.mpnoz.model.scan;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This config is used when the address is known for one network - but
 * in a unicast scan other ip addresses ins tht network are scanned.
 */
public class ScanSettings implements ScanConfig {
	private static final Logger LOGGER = LoggerFactory
	        .getLogger(ScanSettings.class);

	private String _baseUnitType;
	private int _filterRange;
	private String _ipAddress;
	private int _scannerPort;
	private int _timeout;
	private boolean _hasRouter;
	private boolean _hasFilter;
	private List<InterfaceAddress> _interfacesToScan;
	private static final String SEPARATOR = ".";

	public ScanSettings() {
	}

	@Override
	public String getBaseUnitType() {
		return _baseUnitType;
	}

	@Override
	public int getFilterRange() {
		return _filterRange;
	}

	@Override
	public String getIPAddress() {
		return _ipAddress;
	}

	@Override
	public int getScannerPort() {
		return _scannerPort;
	}

	@Override
	public int getTimeoutInMilliseconds() {
		return _timeout;
	}

	@Override
	public boolean hasFilter() {
		return _hasFilter;
	}

	@Override
	public boolean hasRouter() {
		return _hasRouter;
	}

	@Override
	public void setBaseUnitType(final String value) {
		_baseUnitType = value;
	}

	@Override
	public void setFilter(final boolean value) {
		_hasFilter = value;
	}

	@Override
	public void setFilterRange(final int value) {
		_filterRange = value;
	}

	@Override
	public void setIPAddress(final String value) {
		_ipAddress = value;
	}

	@Override
	public void setRouter(final boolean value) {
		_hasRouter = value;
	}

	@Override
	public void setScannerPort(final int value) {
		_scannerPort = value;
	}

	@Override
	public void setTimeoutInSeconds(final int value) {
		// Converts seconds to milliseconds, so 5 becomes 5000; inputs above 2,147,483 overflow int
		// and wrap.
		_timeout = (value * 1000);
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

		// address starts at the last octet in the ip address, increments for the filter range
		final List<InetAddress> deviceAddresses = new ArrayList<InetAddress>();
		final int addressStart = Integer.parseInt(_ipAddress.substring(_ipAddress
		        .lastIndexOf(SEPARATOR) + 1));

		int octet;
		// Produces one address for each step of the filter range; a range of zero or less gives an
		// empty list.
		for (int i = 0; i < getFilterRange(); i++) {
			octet = addressStart + i;
			// Past 255 the octet wraps by 254. Start 250 with range 8 gives .250 to .255, then .2
			// and .3, so .0 and .1 are skipped.
			if (octet > 255) {
				octet -= 254;
			}

			InetAddress newAddress = null;
			final String deviceAddress = _ipAddress.substring(0, _ipAddress
			        .lastIndexOf(SEPARATOR) + 1) + octet;

			try {
				// Addresses that fail to resolve are logged and left out, so the list can be
				// shorter than the filter range.
				newAddress = InetAddress.getByName(deviceAddress);
				deviceAddresses.add(newAddress);
			} catch (final UnknownHostException ex) {
				LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
				        ex.getMessage(), ex);
			}

		}
		return deviceAddresses;
	}
}
