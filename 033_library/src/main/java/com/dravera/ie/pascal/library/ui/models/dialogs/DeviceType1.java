/*
 * Holds the four string values of the DeviceType1 part of a DeviceType; all fields are null until
 * set.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

public class DeviceType1 {
	
	private String pfhd;
	private String pl;
	private String silCl;
	private String tmt;
	
	/**
	 * Copies the four string references, so copy and source can then be set independently.
	 */
	public DeviceType1(DeviceType1 deviceType1) {

		this.pl = deviceType1.pl;
		this.silCl = deviceType1.silCl;
		this.pfhd = deviceType1.pfhd;
		this.tmt = deviceType1.tmt;
	}

	public DeviceType1(){}

	public void setPfhd(String pfhd){
		this.pfhd = pfhd;
	}
	
	public String getPfhd(){
		return this.pfhd;
	}
	
	public String getPl() {
		return this.pl;
	}

	public void setPl(String pl) {
		this.pl = pl;
	}

	public String getSilCl() {
		return this.silCl;
	}

	public void setSilCl(String silCl) {
		this.silCl = silCl;
	}

	public String getTmt() {
		return this.tmt;
	}

	public void setTmt(String tmt) {
		this.tmt = tmt;
	}	
}
