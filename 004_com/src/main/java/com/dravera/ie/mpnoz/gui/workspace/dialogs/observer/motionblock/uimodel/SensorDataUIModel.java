/*
 * Declares the sensor data part of a motion monitoring dialog: observable attributes bound to the
 * sensor data and advanced configuration tabs' widgets, derived strings for the sensor data tab's
 * info labels, and the setup and state calls createRules, loadValues, setEnabled and isValid.
 * Unlike the SDI, SOS and SSR models, it does not extend ThirdPartyRulesSupport.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

public interface SensorDataUIModel
{
	/**
	 * IncorrectSensorDataStatus is valid exactly when this returns true.
	 */
	public boolean isSensorDataFilled();

	public ObservableAttribute<String> getModule();

	public ObservableAttribute<Long> getIncrementsPerRotationAB();

	public ObservableAttribute<Integer> getMaxFrequencyAB();

	public ObservableAttribute<String> getSensorAxes();

	public void createRules();

	public ObservableAttribute<String> getSensorType();

	public ObservableAttribute<Integer> getMaxFrequencyZ();

	public ObservableAttribute<Integer> getStandstillFrequency();

	public ObservableAttribute<Integer> getIncrementsPerRotationZ();

	public ObservableAttribute<Integer> getSpeedHysteresis();

	public ObservableAttribute<Double> getStrackMax();

	public ObservableAttribute<Double> getStrackMin();

	public ObservableAttribute<Boolean> getMonitorSTrack();

	public ObservableAttribute<Boolean> getInvertMotionDirection();

	public ObservableAttribute<Integer> getABToleranceTime();

	public ObservableAttribute<Integer> getZToleranceTime();

	public ObservableAttribute<Integer> getSToleranceTime();

	public void loadValues();

	public void setEnabled(boolean enabled);

	public boolean isValid();

	public ObservableAttribute<String> getGearingSelection();

	public ObservableAttribute<Integer> getLoadValue();

	public ObservableAttribute<Integer> getMotorValue();

	public String getIncrementsPerRotationZLabel();

	public String getIncrementsPerRotationZLabel(boolean appendColon);

	/**
	 * Gearing ratio as text. RatioCannotBeZero parses it with the default locale's NumberFormat,
	 * and SensorDataTab shows null as an empty label.
	 */
	public String getRatio();

	public ObservableAttribute<Boolean> getEnableToleranceTime();

	public String getSelectedModuleName();

	public String getSelectedModuleHWDisplayPosition();

	public TableBlock2 getParentBlock();

	/**
	 * SensorDataTab shows a null result as an empty label.
	 */
	public String getSensorWithZIndexMessage();
}
