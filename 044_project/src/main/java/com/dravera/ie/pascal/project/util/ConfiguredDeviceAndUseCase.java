/*
 * Mutable pair of a device id and a raw EList of constraints; the constructor and setter keep the
 * given list itself, so changes to that list show through getConstraints.
 */
package com.dravera.ie.pascal.project.util;

import org.eclipse.emf.common.util.EList;

public class ConfiguredDeviceAndUseCase {

	private String deviceId;
	private EList constraints;

	public ConfiguredDeviceAndUseCase(String deviceId, EList constraints) {
		this.deviceId = deviceId;
		this.constraints = constraints;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public EList getConstraints() {
		return constraints;
	}

	public void setConstraints(EList iConstraints) {
		constraints = iConstraints;
	}

	public void setDeviceId(String id) {
		deviceId = id;
	}

}
