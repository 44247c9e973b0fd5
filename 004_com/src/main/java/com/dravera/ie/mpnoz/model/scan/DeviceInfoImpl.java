/*
 * Holds the properties reported by one discovered device as a mutable value object that
 * DeviceScanner fills through setters after parsing a reply. Most strings start empty, while the
 * IP address, sender group and sender subgroup start null. The port, product code and serial
 * number start at -1, and the config flag starts at false. Equality compares every stored field,
 * and text fields are compared ignoring case.
 */
package com.dravera.ie.mpnoz.model.scan;

public class DeviceInfoImpl implements ScanResult {

	private String _baseModuleType = "";
	private String _crc = "";
	private boolean _deviceConfig;
	private String _equipmentId = "";
	/**
	 * Unlike most string fields, this one and the two sender group fields below have no
	 * initializer, so they stay null until their setter runs.
	 */
	private String _ipAddress;
	private int _ipPort;
	private String _macAddress = "";
	private int _productCode;
	private String _projectName = "";
	private int _serialNumber;
	private String _subnetMask = "";
	private String _senderSubgroup;
	private String _senderGroup;
	private String _gatewayAddr;

	@Override
	public String toString() {
		return _ipAddress + "/" + _subnetMask + " " + _productCode;
	}

	public DeviceInfoImpl() {
		// -1 marks a number that was never reported: DeviceScanner only calls the numeric setters
		// when its parsed value differs from -1, so a missing tag leaves these defaults in place.
		_deviceConfig = false;
		_ipPort = -1;
		_productCode = -1;
		_serialNumber = -1;
		_gatewayAddr = "";
	}

	@Override
	public String getBaseModuleType() {
		return _baseModuleType;
	}

	@Override
	public String getCRC() {
		return _crc;
	}

	@Override
	public boolean getDeviceConfig() {
		return _deviceConfig;
	}

	@Override
	public String getEquipmentId() {
		return _equipmentId;
	}

	@Override
	public String getIpAddress() {
		return _ipAddress;
	}

	@Override
	public int getIpPort() {
		return _ipPort;
	}

	@Override
	public String getMacAddress() {
		return _macAddress;
	}

	@Override
	public int getProductCode() {
		return _productCode;
	}

	@Override
	public String getProjectName() {
		return _projectName;
	}

	@Override
	public int getSerialNumber() {
		return _serialNumber;
	}

	@Override
	public String getSubnetMask() {
		return _subnetMask;
	}

	@Override
	public void setBaseModuleType(final String value) {
		_baseModuleType = value;
	}

	@Override
	public void setCRC(final String value) {
		_crc = value;
	}

	@Override
	public void setDeviceConfig(final boolean value) {
		_deviceConfig = value;
	}

	@Override
	public void setEquipmentId(final String value) {
		_equipmentId = value;
	}

	@Override
	public void setIpAddress(final String value) {
		_ipAddress = value;
	}

	@Override
	public void setIpPort(final int value) {
		_ipPort = value;
	}

	@Override
	public void setMacAddress(final String value) {
		_macAddress = value;
	}

	@Override
	public void setProductCode(final int value) {
		_productCode = value;
	}

	@Override
	public void setProjectName(final String value) {
		_projectName = value;
	}

	@Override
	public void setSerialNumber(final int value) {
		_serialNumber = value;
	}

	@Override
	public void setSubnetMask(final String value) {
		_subnetMask = value;
	}

	@Override
	public void setSenderGroup(final String value) {
		_senderGroup = value;
	}

	@Override
	public void setSenderSubGroup(final String value) {
		_senderSubgroup = value;
	}

	@Override
	public String getSenderGroup() {
		return _senderGroup;
	}

	@Override
	public String getSenderSubGroup() {
		return _senderSubgroup;
	}

	@Override
	public boolean equals(final Object obj) {
		// Also returns false for null and for other ScanResult implementations, even ones holding
		// the same values.
		if (!(obj instanceof DeviceInfoImpl)) {
			return false;
		}
		final DeviceInfoImpl another = (DeviceInfoImpl) obj;
		// Text fields are compared with equalsIgnoreCase, so a MAC address "0a" matches "0A"; the
		// flag and the numeric fields must match exactly.
		if (!_baseModuleType.equalsIgnoreCase(another.getBaseModuleType())) {
			return false;
		}
		if (!_crc.equalsIgnoreCase(another.getCRC())) {
			return false;
		}
		if (_deviceConfig != another.getDeviceConfig()) {
			return false;
		}
		if (_ipPort != another.getIpPort()) {
			return false;
		}
		if (!_equipmentId.equalsIgnoreCase(another.getEquipmentId())) {
			return false;
		}
		if (!_ipAddress.equalsIgnoreCase(another.getIpAddress())) {
			return false;
		}
		if (!_macAddress.equalsIgnoreCase(another.getMacAddress())) {
			return false;
		}
		if (!_projectName.equalsIgnoreCase(another.getProjectName())) {
			return false;
		}
		if (!_senderGroup.equalsIgnoreCase(another.getSenderGroup())) {
			return false;
		}
		if (!_subnetMask.equalsIgnoreCase(another.getSubnetMask())) {
			return false;
		}
		if (_productCode != another.getProductCode()) {
			return false;
		}
		if (_serialNumber != another.getSerialNumber()) {
			return false;
		}
		if (!_senderSubgroup.equalsIgnoreCase(another.getSenderSubGroup())) {
			return false;
		}
		if (!_gatewayAddr.equalsIgnoreCase(another.getGateway())) {
			return false;
		}
		return true;
	}

	@Override
	public String getGateway() {
		return _gatewayAddr;
	}

	@Override
	public void setGateway(final String value) {
		_gatewayAddr = value;
	}
}
