/*
 * Describes one named change to a hardware module with its old and new values.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

/**
 * Structure that represents a change
 */
public interface ChangeRecord<T> {
	public String getName();
	public HardwareModule2 getModule();
	public T getOldValue();
	public T getNewValue();
}
