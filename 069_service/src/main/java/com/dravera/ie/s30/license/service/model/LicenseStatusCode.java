/*
 * License states reported to the client, each tied to a fixed integer code from 1 to 6.
 */
package com.dravera.ie.s30.license.service.model;

public enum LicenseStatusCode {
	TIME_LIMITED(1), FULL(2), LICENCE_NOT_EXIST(3), EXPIRING_SOON(4), EXPIRED(5),
	CODEMETER_NOT_RUNNING(6);
	
	int licenseStatus;
	LicenseStatusCode(int status) {
		this.licenseStatus=status;
	}
	


}
