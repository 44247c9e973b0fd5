/*
 * Pairs a device language, fixed at construction, with a configured device and use case that can
 * be replaced later through the setter.
 */
package com.dravera.ie.pascal.project.util;

public class SelectedDevice {
	private final DeviceLanguage deviceLanguage;
	/**
	 * Unlike deviceLanguage this field is not final, and the constructor and setter store whatever
	 * they are given, including null.
	 */
	private ConfiguredDeviceAndUseCase configuredDeviceAndUseCase;
	
	public SelectedDevice(DeviceLanguage deviceLanguage, ConfiguredDeviceAndUseCase configuredDeviceAndUseCase) {
		this.deviceLanguage = deviceLanguage;
		this.configuredDeviceAndUseCase = configuredDeviceAndUseCase;
	}
	
	public ConfiguredDeviceAndUseCase getConfiguredDeviceAndUseCase() {
		return configuredDeviceAndUseCase;
	}
	public void setConfiguredDeviceAndUseCase(
			ConfiguredDeviceAndUseCase configuredDeviceAndUseCase) {
		this.configuredDeviceAndUseCase = configuredDeviceAndUseCase;
	}
	public DeviceLanguage getDeviceLanguage() {
		return deviceLanguage;
	}
}
