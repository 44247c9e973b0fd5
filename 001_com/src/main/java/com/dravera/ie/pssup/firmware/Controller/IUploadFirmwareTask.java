/*
 * Declares one upload operation for a firmware task, which may fail with a FirmwareException or an
 * InvalidEthernetConnectionException.
 */
package com.dravera.ie.pssup.firmware.Controller;

import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;

public abstract interface IUploadFirmwareTask {
	
	public void upload() 
			throws FirmwareException , InvalidEthernetConnectionException;
}
