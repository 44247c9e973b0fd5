/*
 * Holds one set of speed-limit settings as plain fields behind the ExtendedSpeedLimitSettings
 * accessors: four limits, each with its own active flag, a flag for limits 5 to 8, tolerance
 * values and an auto-reset flag. Every getter returns its field and every setter stores its
 * argument unchanged, with no range check, so callers must validate values. Instances can be
 * serialized and cloned, and both copy every field as it stands.
 */
package com.dravera.ie.mpnoz.core.project.blocks.monitoring.speed.speedlimit;

import com.dravera.ie.mpnoz.middleware.config.ExtendedSpeedLimitSettings;

import java.io.Serializable;

public class SpeedLimitSettings implements ExtendedSpeedLimitSettings, Serializable, Cloneable{
	
	/**
	 * Keeps serialized instances loadable. Adding, removing or retyping fields changes the
	 * serialized form, so review this value when the fields change.
	 */
	private static final long serialVersionUID = 827609479452914005L;
	/**
	 * Fields are package-private, so classes in this package can read and write them without going
	 * through the accessors.
	 */
	boolean speedLimit1Active;
	boolean speedLimit2Active;
	boolean speedLimit3Active;
	boolean speedLimit4Active;
	boolean speedLimit5To8Set;
	boolean speedToleranceActive;
	boolean autoReset;
	int speedLimit1;
	int speedLimit2;
	int speedLimit3;
	int speedLimit4;
	int speedTolerancePercentage;
	int speedToleranceTime;
	int speedTolerancePeriod;

	/**
	 * Leaves every flag false and every number 0 until the setters are called.
	 */
	public SpeedLimitSettings (){
		
	}

	@Override
	public boolean isSpeedLimit_1_Active() {
		return speedLimit1Active;
	}

	@Override
	public void setSpeedLimit_1_Active(boolean active) {
		this.speedLimit1Active = active;
	}

	@Override
	public boolean isSpeedLimit_2_Active() {
		return speedLimit2Active;
	}

	@Override
	public void setSpeedLimit_2_Active(boolean active) {
		this.speedLimit2Active = active;
	}

	@Override
	public boolean isSpeedLimit_3_Active() {
		return speedLimit3Active;
	}

	@Override
	public void setSpeedLimit_3_Active(boolean active) {
		this.speedLimit3Active = active;
	}

	@Override
	public boolean isSpeedLimit_4_Active() {
		return speedLimit4Active;
	}

	@Override
	public void setSpeedLimit_4_Active(boolean active) {
		this.speedLimit4Active = active;
	}

	@Override
	public int getSpeedLimit_1() {
		return speedLimit1;
	}

	@Override
	public void setSpeedLimit_1(int speedLimit1) {
		// Stores the value as given; negative or out-of-range limits are not rejected here.
		this.speedLimit1 = speedLimit1;
	}

	@Override
	public int getSpeedLimit_2() {
		return speedLimit2;
	}

	@Override
	public void setSpeedLimit_2(int speedLimit2) {
		this.speedLimit2 = speedLimit2;
	}

	@Override
	public int getSpeedLimit_3() {
		return speedLimit3;
	}

	@Override
	public void setSpeedLimit_3(int speedLimit3) {
		this.speedLimit3 = speedLimit3;
	}

	@Override
	public int getSpeedLimit_4() {
		return speedLimit4;
	}

	@Override
	public void setSpeedLimit_4(int speedLimit4) {
		this.speedLimit4 = speedLimit4;
	}

	@Override
	public boolean isSpeedToleranceActive() {
		return speedToleranceActive;
	}

	@Override
	public void setSpeedToleranceActive(boolean speedToleranceActive) {
		this.speedToleranceActive = speedToleranceActive;
	}

	@Override
	public int getSpeedTolerancePercentage() {
		// Returned whether or not speedToleranceActive is set, so an inactive tolerance still
		// reports its last stored value.
		return speedTolerancePercentage;
	}

	@Override
	public void setSpeedTolerancePercentage(int speedTolerancePercentage) {
		this.speedTolerancePercentage = speedTolerancePercentage;
	}

	@Override
	public int getSpeedToleranceTime() {
		return speedToleranceTime;
	}

	@Override
	public void setSpeedToleranceTime(int speedToleranceTime) {
		this.speedToleranceTime = speedToleranceTime;
	}

	@Override
	public int getSpeedTolerancePeriod() {
		return speedTolerancePeriod;
	}

	@Override
	public void setSpeedTolerancePeriod(int speedTolerancePeriod) {
		this.speedTolerancePeriod = speedTolerancePeriod;
	}
	
	@Override
	public boolean isAutoReset() {
		return autoReset;
	}

	@Override
	public void setAutoReset(boolean autoReset) {
		this.autoReset = autoReset;
	}

	@Override
	public boolean isSpeedLimit5To8Set() {
		return speedLimit5To8Set;
	}

	@Override
	public void setSpeedLimit5To8(boolean speedLimit5To8Set) {
		// Writes the flag read back by isSpeedLimit5To8Set, even though the two method names
		// differ.
		this.speedLimit5To8Set = speedLimit5To8Set;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		// Object.clone copies each field. Every field is a primitive, so the copy shares no state
		// with the original, and Cloneable keeps the exception from being thrown.
		return super.clone();
	}

}
