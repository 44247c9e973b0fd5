package com.dravera.ie.pssup.ethernet;

import com.dravera.ie.common.util.IPAddressStringUtil;
import com.dravera.ie.pssup.profinet.tpf.DeviceItem;
import com.dravera.ie.pssup.profinet.tpf.ModuleItem;
import com.dravera.ie.pssup.profinet.tpf.SubsystemItem;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Builds Connection lists from the project's manager or from a temporary parameters file.
 */
public class ConnectionLoader {
	private final Logger logger = Logger.getLogger(ConnectionLoader.class);

	public List<Connection> getConnectionList(
			final ConnectionManager projectConnectionManager) {
		return projectConnectionManager.getConnections();
	}

	/**
	 * Reads only the first subsystem; every device gives one connection marked as coming from
	 * Step7.
	 */
	public List<Connection> getConnectionList(final TemporaryParametersFile file) {
		logger.trace(">>> getting Connections from TPF");
		List<Connection> step7ConnectionsList = new ArrayList<Connection>();

		// Get the subsystem object
		SubsystemItem sItem = file.getSubsystem(0);

		// Get the number of device objects
		int dItemCount = sItem.getDeviceItemCount();
		for (int i = 0; i < dItemCount; i++) {
			// For each device, retrieve the IP address and create an item in
			// the list of connections
			DeviceItem item = sItem.getDeviceItem(i);
			// Sorted before reading so module 0 is taken as the head module below.
			item.sortModuleList();
			String dName = item.getName();
			String ipAddress = item.getParameterValue("IPAddress");
			ipAddress = IPAddressStringUtil.fomaliseIPAddress(ipAddress);
			logger.debug("DeviceItem[" + i + "](" + dName
					+ ") has IPAddress: " + ipAddress);
			// Only logged; a null IP address is still stored on the connection.
			if ((dName == null) || (ipAddress == null)) {
				logger.error("DeviceItem[" + i + "] name=" + dName
						+ ", ipAddress=" + ipAddress
						+ ", bad things are going to happen");
			}
			String deviceItemRef = item.getDeviceReference();
			// From the device item's name, create the name for use in the
			// Connection.
			dName = createConnectionName(item);
			// A null or empty reference falls back to the connection name so ByDeviceReference
			// lookups still have a key.
			if (deviceItemRef == null) {
				// Something wrong in the TPF file - insert the
				// connection's name as its reference for now..
				deviceItemRef = dName;
			} else if (deviceItemRef.length() == 0) {
				// Something wrong in the TPF file - insert the
				// connection's name as its reference for now..
				deviceItemRef = dName;
			}
			Connection conn = new Connection();
			conn.setFromStep7(true);
			conn.setName(dName);
			conn.setIpAddress(ipAddress);
			// Store the device reference number specified in the TPF file
			conn.setStep7DeviceReference(deviceItemRef);
			ModuleItem headMod = item.getModuleItem(0);
			int orderNumber = headMod.getPartNumber();
			// A head module 312040 in half-byte process image mode is used as 312043
			if (headMod.isHalfByteProcessImage()
					&& (orderNumber == 312040)) {
				orderNumber = 312043;
			}
			conn.setOrderNumber(orderNumber);
			logger.debug("Adding Connection: " + conn + "to connectionList");
			step7ConnectionsList.add(conn);
		}
		logger.debug("connectionList now has " + step7ConnectionsList.size()
				+ " elements");
		return step7ConnectionsList;
	}

	private String createConnectionName(final DeviceItem item) {
		String name = item.getName();
		// If there is a name of station specified, use this in the connection
		// name.
		String nameOfStation = item.getParameterValue("NameOfStation");
		// NameOfStation, when present, replaces the device name even if it is empty.
		if (nameOfStation != null) {

			logger.debug("NameOfStation - " + nameOfStation);
			name = nameOfStation;
		}
		logger.debug("Created Connection Name from DeviceItem = " + name);
		return name;
	}
}
