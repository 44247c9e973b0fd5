package com.dravera.ie.mpnoz.model.monitoring2;

import com.dravera.ie.mpnoz.middleware.config.SosSettings;

import java.io.Serializable;

/**
 * SOS block Settings.
 *
 */
public class SafeOperatingStopMonitoringSettings implements SosSettings, Serializable, Cloneable {

	/** Unique version id for serialization. */
	private static final long serialVersionUID = 8636442391061003407L;
	/** The _tolerance value. */
	private long _tolerance;

	/**
	 * Instantiates a new SOS block settings.
	 *
	 * @param tolerance the tolerance
	 */
	public SafeOperatingStopMonitoringSettings(final long tolerance) {
		// Any long is accepted as is, zero and negative values included.
		_tolerance = tolerance;
	}

	/**
	 * Gets the tolerance value.
	 *
	 * @return the tolerance value.
	 */
	@Override
	public long getTolerance() {
		return _tolerance;
	}

	/**
	 * Sets the tolerance.
	 *
	 * @param tolerance the new tolerance
	 */
	@Override
	public void setTolerance(final long tolerance) {
		_tolerance = tolerance;
	}

	/**
	 * Checks if monitoring is enabled for SOS.
	 *
	 * @return always true.
	 */
	@Override
	public boolean isMonitoringEnabledForSOS() {
		// Always true, whatever was passed to setMonitoringStatusForSOS.
		return true;
	}

	/**
	 * Sets the monitoring status for SOS.
	 *
	 * @param enabled To enable or disable the monitoring status.
	 */
	@Override
	public void setMonitoringStatusForSOS(final boolean enabled) {
		// monitoring is always enabled, the status is ignored
	}

	/**
	 * Clone.
	 *
	 * @return the object
	 * @throws CloneNotSupportedException the clone not supported exception
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The class implements Cloneable, so Object.clone does not throw here. It copies the
		// single long field, so the copy is independent of this instance.
		return super.clone();
	}
}
