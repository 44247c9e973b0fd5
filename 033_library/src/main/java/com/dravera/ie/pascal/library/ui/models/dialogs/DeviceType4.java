/*
 * Holds the pl, silCl and tmt strings that DeviceType routes here for kind DeviceType4 and for
 * every other kind except DeviceType1.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

public class DeviceType4 {
	
	private String pl;
	private String silCl;
	private String tmt;
	
	public DeviceType4(){}
	
	public DeviceType4(DeviceType4 deviceType4){
		
		this.pl = deviceType4.pl;
		this.silCl = deviceType4.silCl;
		this.tmt = deviceType4.tmt;
	}
	
	public void setPl(String pl){
		this.pl = pl;
	}
	
	public void setSilCl(String silCl){
		this.silCl = silCl;
	}
	
	public void setTmt(String tmt){
		this.tmt = tmt;
	}
	
	public String getPl(){
		return this.pl;
	}
	
	public String getSilCl(){
		return this.silCl;
	}
	
	public String getTmt(){
		return this.tmt;
	}
}
