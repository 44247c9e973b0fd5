package com.dravera.ie.mpnoz.middleware.equipment;

import com.dravera.ie.mpnoz.hardware.module.EthernetHardwareModule;
import com.dravera.ie.mpnoz.middleware.Task;

import java.util.Objects;

/**
 * Encapsulates the update/setting of the IP Address of a equipment. 
 *
 */
public class IpAddressUpdateTask <T extends EthernetHardwareModule> implements Task<Boolean> {

	final T _connectedDevice;
	final String _ipAddress;
	
	/**
	 * Default constructor must not be used outside this class
	 */
	private IpAddressUpdateTask() {
		_connectedDevice= null;
		_ipAddress=null;
	}
	
	/**
	 * Only the device is checked for null, the IP address is not validated.
	 * @param theDevice is a device instance, communicating via Ethernet
	 * @param ipAddress is a valid IP Address (String)
	 */
	public IpAddressUpdateTask(final T theDevice, final String ipAddress) {
		// ipAddress is passed on unchecked and may be null.
		Objects.requireNonNull(theDevice, "connectedDevice must not be null");
		
		_connectedDevice= theDevice;
		_ipAddress= ipAddress;
	}

	@Override
	public Boolean execute() {
		// Always returns true, so the result does not tell whether the device accepted the
		// address.
		_connectedDevice.setIPAddress(_ipAddress);

		return true;
	}
}
