/*
 * Collects settings for a ModbusServerConfig. It starts from sizes of 44 in and 24 out, the
 * CommonModbusServer connection type and the PITModeTouch device type. Calls chain by returning
 * the builder, and build hands the builder to the config constructor, which copies and sorts the
 * areas.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

import com.google.common.base.Preconditions;
import com.dravera.ie.mpnoz.records.WorkingArea;

import java.util.ArrayList;
import java.util.List;

public class ModbusServerConfigBuilder extends AbstractConnectionBuilder {

	int comMemorySizeIn = 44;
	int comMemorySizeOut = 24;
	List<WorkingArea> workingAreas = new ArrayList<>(ModbusServerConfig.MAX_NUM_WORKING_AREAS);

	public ModbusServerConfigBuilder() {
		super(ConnectionType.CommonModbusServer, DeviceType.PITModeTouch);
	}

	/**
	 * Overridden only so that it returns this builder type and the chain keeps the Modbus-specific
	 * methods.
	 */
	@Override
	public ModbusServerConfigBuilder withVersion(int version) {
		super.withVersion(version);
		return this;
	}

	public ModbusServerConfigBuilder withComMemorySizeIN(int comMemorySizeIn) {
		this.comMemorySizeIn = comMemorySizeIn;
		return this;
	}

	public ModbusServerConfigBuilder withComMemorySizeOUT(int comMemorySizeOut) {
		this.comMemorySizeOut = comMemorySizeOut;
		return this;
	}

	/**
	 * Applies the same checks as ModbusServerConfig.add, rejecting null and an eleventh area; no
	 * sorting happens until build.
	 */
	public ModbusServerConfigBuilder addWorkingArea(final WorkingArea workingArea) {
		Preconditions.checkNotNull(workingArea, "Working Area cannot be null");
		Preconditions.checkState(this.workingAreas.size() < ModbusServerConfig.MAX_NUM_WORKING_AREAS,
				"Max number of Working areas %s already added", ModbusServerConfig.MAX_NUM_WORKING_AREAS);
		this.workingAreas.add(workingArea);
		return this;
	}

	/**
	 * Each call makes a new config from the current state, so one builder can produce several
	 * equal configs.
	 */
	public ModbusServerConfig build() {
		return new ModbusServerConfig(this);
	}
}
