/*
 * Finds connected devices by reading the Windows registry under
 * SYSTEM\CurrentControlSet\Enum\FTDIBUS. A subkey whose name contains VID_0403+PID_6001+ yields
 * one ConnectedS30Device carrying its Enum-relative key, the PortName found under 0000\Device
 * Parameters and the fixed vendor and product IDs. Registry reads go through readSubKeys, which
 * turns the listed reflection exceptions into a warning and an empty list.
 */
package com.dravera.ie.mpnoz.middleware.connections;

import com.dravera.ie.windowsRegistryUtility.WinRegistry;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.springframework.stereotype.Component;

@Component
public class S30PilzRegistryParser {
	
	private final Logger logger = LoggerFactory.getLogger(S30PilzRegistryParser.class);
	
	private static final String PILZ_S30_BASEMODULE_FTDI_PID = "6001";
	private static final String PILZ_S30_VENDOR_ID = "0403";
	private static final String PILZ_S30_0000_SUBKEY = "0000";
	private static final String PILZ_S30_DEVICE_PARAMETERS_SUBKEY = "Device Parameters";
	private static final String CURRENTCONTROLSET_ENUM_KEY = "SYSTEM\\CurrentControlSet\\Enum\\";
	private static final String ENUM_FTDIBUS_DEVICE_KEY = CURRENTCONTROLSET_ENUM_KEY + "FTDIBUS";
	/**
	 * Evaluates to VID_0403+PID_6001+.
	 */
	private static final String ENUM_FTDIBUS_S30_DEVICE_SUB_KEY = "VID_"+PILZ_S30_VENDOR_ID + "+" + "PID_" + PILZ_S30_BASEMODULE_FTDI_PID + "+";
	
	/**
	 * Matching uses contains, so the pattern may sit anywhere in the subkey name; the result of
	 * traverseS30FTDIDeviceSubKeys is added as is, including null.
	 */
	public List<ConnectedS30Device> searchForConnectedS30DevicesInRegistry() {
		List<ConnectedS30Device> connectedS30Devices = new ArrayList<ConnectedS30Device>();
		List<String> FTDISubkeys = readSubKeys(ENUM_FTDIBUS_DEVICE_KEY);
		
		for (String subkey : FTDISubkeys) {
			if(subkey == null) {
				continue;
			} else if(subkey.contains( ENUM_FTDIBUS_S30_DEVICE_SUB_KEY)) {  // if we have found s30 ftdi device
				String registryKey = ENUM_FTDIBUS_DEVICE_KEY + "\\" + subkey;
				List<String> s30DeviceSubKeys = readSubKeys( registryKey );
				connectedS30Devices.add(traverseS30FTDIDeviceSubKeys( s30DeviceSubKeys, registryKey));
			}
		}
		return connectedS30Devices;
	}
	
	/**
	 * The device is built from the first non-null subkey. If it is 0000 (any case) and holds
	 * Device Parameters, comPort takes its PortName; otherwise comPort stays empty. For
	 * FTDIBUS\VID_0403+PID_6001+X with subkey 0000 the key becomes
	 * FTDIBUS\VID_0403+PID_6001+X\0000. No non-null subkey gives null.
	 */
	public ConnectedS30Device traverseS30FTDIDeviceSubKeys(List<String> s30DeviceSubKeys, String registryKey) {
		String comPort = "";
		for (String subkey : s30DeviceSubKeys) {
			if(subkey == null) {
				continue;
			} else if(subkey.equalsIgnoreCase(PILZ_S30_0000_SUBKEY)) {
				List<String> subKeys = readSubKeys(registryKey + "\\" + PILZ_S30_0000_SUBKEY);
				for(String currSubkey : subKeys) {
					// This match is case-sensitive, unlike the 0000 check.
					if(currSubkey.equals(PILZ_S30_DEVICE_PARAMETERS_SUBKEY)) {
						comPort = WinRegistry.readValueData(registryKey + "\\" + PILZ_S30_0000_SUBKEY + "\\" + PILZ_S30_DEVICE_PARAMETERS_SUBKEY, "PortName");
						}
				}
			}
			// The key is kept relative to CurrentControlSet\Enum, as the port monitor's devices carry it.
			return new ConnectedS30Device(registryKey.substring(CURRENTCONTROLSET_ENUM_KEY.length()) + "\\" + subkey, comPort, PILZ_S30_VENDOR_ID, PILZ_S30_BASEMODULE_FTDI_PID);
		}
		return null;
	}

	
	/**
	 * Expects a key relative to CurrentControlSet\Enum, as traverseS30FTDIDeviceSubKeys produces;
	 * a null or empty result is logged but still returned.
	 */
	public String getPortName(String registryKey) {
		String portName = WinRegistry.readValueData(CURRENTCONTROLSET_ENUM_KEY + registryKey + "\\" + PILZ_S30_DEVICE_PARAMETERS_SUBKEY, "PortName");
		if(portName == null || portName.isEmpty()) {
			logger.warn("Port Name for registry key=" + registryKey + " is empty");
		}
		return portName;
	}
	
	/**
	 * Each caught exception is logged at warn with a stack-trace marker, and an empty list
	 * replaces the failed read.
	 */
	private List<String> readSubKeys(String registryKey) {
		try {
			return WinRegistry.readSubKeys(registryKey);
		} catch (IllegalArgumentException e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
					e.getMessage(), e);
		} catch (IllegalAccessException e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
		} catch (InvocationTargetException e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
					e.getMessage(), e);
		}
		return new ArrayList<String>();
	}
}
