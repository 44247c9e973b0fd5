/*
 * Pairs the SafetyNet CRC read from a device with the one the configurator holds and tells whether
 * they differ.
 */
package com.dravera.ie.mpnoz.middleware;

public class SafetyNetCrcPair {
	private String _deviceSafetyNetCRCValue = "";
    private String _configuratorSafetyNetCRCValue = "";
    
    public SafetyNetCrcPair(String deviceval, String codeval) {
    	this._deviceSafetyNetCRCValue = deviceval;
    	this._configuratorSafetyNetCRCValue = codeval;
    }
    
    public String getDeviceSafetyNetCRCValue() {
        return _deviceSafetyNetCRCValue;
    }

    public String getConfiguratorSafetyNetCRCValue() {
        return _configuratorSafetyNetCRCValue;
    }
    
    public boolean isDifferent() {
    	// Exact, case-sensitive string equality; equals is called on the device value, so that
    	// value must not be null.
    	return !(this._deviceSafetyNetCRCValue .equals (this._configuratorSafetyNetCRCValue));
    }
}
