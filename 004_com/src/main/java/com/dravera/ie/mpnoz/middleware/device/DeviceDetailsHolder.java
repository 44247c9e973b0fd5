/*
 * Holds a system device identity and an error flag with its message, and compares a serial number
 * and hardware ID from the user against the stored system device.
 */
package com.dravera.ie.mpnoz.middleware.device;

import com.dravera.ie.mpnoz.model.identity.Identity;

public interface DeviceDetailsHolder {

	public boolean isEqual(String serialNumber, String hardwareId);
	public void setSystemDeviceDetails(Identity systemDevice);
	public void setSystemDeviceDetails(String serialNumber, String hardwareId);
	public Identity getSystemDevice();
	public void setError(boolean inError);
	public boolean getError();
	public String getErrorMessage();
	public void setErrorMessage(String errorMessage);
	public boolean isEqual();
}
