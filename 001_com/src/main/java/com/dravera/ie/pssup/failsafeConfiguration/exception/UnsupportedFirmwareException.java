package com.dravera.ie.pssup.failsafeConfiguration.exception;

import com.dravera.ie.pssup.failsafeConfiguration.FirmwareFeature;

/**
 * Class represents a firmware that is not supported for this
 * type of operation.
 *
 */
public class UnsupportedFirmwareException extends Exception {
  private static final long serialVersionUID = 4371003907949375400L;
  private FirmwareFeature firmwareFeature;

    /**
     * The message stays null with this constructor; the feature is what identifies the cause.
     */
    public UnsupportedFirmwareException(FirmwareFeature firmwareFeature) {
        this.firmwareFeature = firmwareFeature;
    }
    
    public UnsupportedFirmwareException(FirmwareFeature firmwareFeature, String message) {
    	super(message);
        this.firmwareFeature = firmwareFeature;
    }

	/**
	 * @return the firmwareFeature
	 */
	public FirmwareFeature getFirmwareFeature() {
		return firmwareFeature;
	}
   

}
