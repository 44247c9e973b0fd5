/*
 * Stand-in for the engineering tool export library: an exported network device and the variables it
 * offers to the network.
 */
package com.dravera.common.engtoolexport.engtoolexport;

import com.dravera.common.engtoolexport.common.Variable;

import org.eclipse.emf.common.util.EList;

public class Device extends ModelObject {

	Device() {
		super("Device");
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public String getFirmwareVersion() {
		return (String) get("firmwareVersion");
	}

	public void setFirmwareVersion(String firmwareVersion) {
		set("firmwareVersion", firmwareVersion);
	}

	public void setProductType(String productType) {
		set("productType", productType);
	}

	public void setOrderNumber(String orderNumber) {
		set("orderNumber", orderNumber);
	}

	public void setComment(String comment) {
		set("comment", comment);
	}

	public void setIpAddress(String ipAddress) {
		set("ipAddress", ipAddress);
	}

	public void setSnpDeviceCycleTime(long cycleTime) {
		set("snpDeviceCycleTime", cycleTime);
	}

	@SuppressWarnings("unchecked")
	public EList<Variable> getVariableList() {
		return (EList<Variable>) get("variableList");
	}
}
