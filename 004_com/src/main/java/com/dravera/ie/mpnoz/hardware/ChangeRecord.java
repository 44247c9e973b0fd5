/*
 * Pairs a hardware module and a change name with the value before and after the change, all fixed
 * once at construction and read back through the ValueChange getters.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;

public class ChangeRecord<T> implements ValueChange<T> {

	private final String name;
	private final HardwareModuleInfo module;
	private final T oldValue;
	private final T newValue;

	/**
	 * Leaves the module and both values null, and only code inside this class can call it.
	 */
	private ChangeRecord() {
		name = "";
		module = null;
		oldValue = null;
		newValue = null;
	}

	/**
	 * Stores each argument as given, without null checks.
	 */
	public ChangeRecord(HardwareModuleInfo module, String name, T oldValue, T newValue) {
		this.name = name;
		this.module = module;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	@Override
	public HardwareModuleInfo getModule() {
		return module;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public T getOldValue() {
		return oldValue;
	}

	@Override
	public T getNewValue() {
		return newValue;
	}

}
