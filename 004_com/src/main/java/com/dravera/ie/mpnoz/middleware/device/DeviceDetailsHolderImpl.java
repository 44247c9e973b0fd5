/*
 * Implements DeviceDetailsHolder with plain fields. Either setter sets the system identity. The
 * user identity is recorded only when isEqual(serial, hardwareId) finds a match, and isEqual()
 * then compares the two stored identities.
 */
package com.dravera.ie.mpnoz.middleware.device;

import com.dravera.ie.mpnoz.model.identity.BasicIdentity;
import com.dravera.ie.mpnoz.model.identity.Identity;

public class DeviceDetailsHolderImpl implements DeviceDetailsHolder {
	private Identity _userDeviceDetails;
	private Identity _systemDeviceDetails;
	private boolean _inError = false;
	private String _errorMsg;
	
	/**
	 * If serial number and hardware ID values provided by user match the system device, they are stored as the user device
	 */
	@Override
	public boolean isEqual(String serial, String hardwareId) {
		// The match is decided by BasicIdentity.isEqual against the system identity, which may
		// still be null. On a mismatch, any user identity stored earlier is kept.
		Identity deviceDetails = new BasicIdentity(serial,hardwareId);
		if(deviceDetails.isEqual(_systemDeviceDetails)) {
			_userDeviceDetails = deviceDetails;
			return true;
		}
		else {
			return false;
		}
		
	}
	
	/**
	 * Two unset identities count as equal, so this returns true before any match when no system
	 * device is set either. Exactly one null gives false.
	 */
	@Override
	public boolean isEqual() {
		//If both null return true
		//If only one is null return false
		if (_userDeviceDetails==null && _systemDeviceDetails == null) { 
			return true;
		}
		else if (_userDeviceDetails != null && _systemDeviceDetails != null) {
			if(_userDeviceDetails.isEqual(_systemDeviceDetails)) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
		
	}
	@Override
	public void setSystemDeviceDetails(Identity systemDeviceDetails) {
		_systemDeviceDetails = systemDeviceDetails;

	}

	@Override
	public void setSystemDeviceDetails(String serial, String hardwareId) {
		_systemDeviceDetails = new BasicIdentity(serial,hardwareId);
		
	}

	@Override
	public Identity getSystemDevice() {
		return _systemDeviceDetails;
	}

	@Override
	public boolean getError() {
		return _inError;
	}

	@Override
	public void setError(boolean inError) {
		_inError = inError;
	}

	@Override
	public String getErrorMessage() {
		return _errorMsg;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		_errorMsg = errorMessage;
		
	}
	
}
