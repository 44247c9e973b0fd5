package com.dravera.ie.s30.license.service.model;

import java.util.Date;

/**
 * The licence state reported to the client: status, product text and, for a time-limited
 * licence, its period and remaining days.
 */
public class LicenseData {

	private LicenseStatusCode licenseStatusCode;
	private String licenseText;
	private short remainingDays;
	private Date startDate;
	private Date endDate;

	public void setLicenseStatusCode(LicenseStatusCode licenseStatusCode) {
		this.licenseStatusCode = licenseStatusCode;
	}

	public void setLicenseText(String licenseText) {
		this.licenseText = licenseText;
	}

	public void setRemainingDays(short remainingDays) {
		this.remainingDays = remainingDays;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
