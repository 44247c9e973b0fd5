package com.dravera.ie.mpnoz.model.scan;

import com.dravera.ie.mpnoz.gui.controllers.EthernetValidator;
import com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ScanNetworkDialog;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Controller of the scan network dialog: offers the base unit types that can be scanned for (the
 * ethernet, mB and mm0.1p/mm0.2p types), the scanner port and the local interfaces, starts and
 * cancels the device scan and hands each device found and the end of the scan to the dialog.
 */
public class NetworkScanner implements ScanResultListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(NetworkScanner.class);

	private final ScanNetworkDialog _dialog;

	private final ScanProtocol _scanner = new DeviceScanner(this);

	/** Whether a scan was started, which the device scanner needs before it can cancel one. */
	private boolean _scanStarted;

	public NetworkScanner(final ScanNetworkDialog dialog) {
		_dialog = dialog;
	}

	/**
	 * @return the names of the scannable base unit types, sorted
	 */
	public String[] getSortedBaseModules() {
		final List<String> names = new ArrayList<String>();
		for (final BaseModuleType type : BaseModuleType.getEthernetMbAndMm01Types()) {
			names.add(type.getModuleTypeFullName());
		}
		Collections.sort(names);
		return names.toArray(new String[names.size()]);
	}

	/**
	 * @return the index of the project's base unit type in the sorted list, or 0 when it is none of
	 *         the scannable types
	 */
	public int getBaseModuleListSelection() {
		final BaseModuleType current = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
				.getCurrentBaseModuleVersionType();
		final int index = current == null ? -1
				: Arrays.asList(getSortedBaseModules()).indexOf(current.getModuleTypeFullName());
		return Math.max(index, 0);
	}

	public String getPortNumber() {
		return Integer.toString(EthernetValidator.DEFAULT_SCAN_PORT);
	}

	/**
	 * @return the IPv4 addresses of the local interfaces that are up, loopback left out
	 */
	public static List<InterfaceAddress> listLocalInterfaceAddresses() {
		final List<InterfaceAddress> addresses = new ArrayList<InterfaceAddress>();
		try {
			for (final NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (network.isUp() && !network.isLoopback()) {
					for (final InterfaceAddress address : network.getInterfaceAddresses()) {
						if (address.getBroadcast() != null) {
							addresses.add(address);
						}
					}
				}
			}
		} catch (final SocketException ex) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		}
		return addresses;
	}

	/**
	 * Starts the scan; the devices and the end of the scan reach the dialog later.
	 */
	public void scanNetwork(final ScanConfig parameters) {
		_scanStarted = true;
		if (!_scanner.scan(parameters)) {
			_dialog.processScanError(MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_INVALID_SCAN_PORT_NUMBER"));
		}
	}

	public void cancelCurrentScan() {
		if (_scanStarted) {
			_scanner.cancelScan();
		}
	}

	/**
	 * A device is shown only with its IP address.
	 */
	public boolean validateScanResult(final ScanResult result) {
		return result != null && result.getIpAddress() != null;
	}

	/**
	 * @return the name of the base unit type that a device tells, or what it tells when no type has
	 *         that code
	 */
	public String formatBaseModuleType(final String baseUnitTypeCode) {
		for (final BaseModuleType type : BaseModuleType.getEthernetMbAndMm01Types()) {
			if (type.getBaseTypeSubString().equals(baseUnitTypeCode)) {
				return type.getModuleTypeFullName();
			}
		}
		return baseUnitTypeCode;
	}

	/**
	 * @return the code of the named base unit type that the scan asks for, null for a name of none
	 */
	public String getBaseUnitTypeCode(final String baseModuleTypeName) {
		final BaseModuleType type = BaseModuleType.fromModuleTypeFullName(baseModuleTypeName);
		return type == null ? null : type.getBaseTypeSubString();
	}

	/**
	 * @return the number of addresses from the first to the second address, counted on the last
	 *         part; past 255 the count goes on at 2, as the unicast scan does
	 */
	public String determineFilterRange(final String fromAddress, final String toAddress) {
		final int from = Integer.parseInt(fromAddress.substring(fromAddress.lastIndexOf('.') + 1));
		final int to = Integer.parseInt(toAddress.substring(toAddress.lastIndexOf('.') + 1));
		return Integer.toString(to >= from ? to - from + 1 : to - from + 255);
	}

	@Override
	public void handleScanResult(final ScanResult result) {
		_dialog.addScanResult(result);
	}

	public void scanFinished() {
		_dialog.scanFinished();
	}
}
