/*
 * Collects the settings for a SemiconductorOutputBlock and builds it. build validates the result
 * with SemiconductorOutputBlock.VALIDATOR, so a block with wire-break detection on a non-dual-pole
 * output is rejected with IllegalArgumentException.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.List;

public class SemiconductorOutputBlockBuilder extends BlockBuilder6 implements
		BlockBuilder5<SemiconductorOutputBlock> {

	/**
	 * Defaults used when the matching with method is not called. The block copies these fields;
	 * the two times passed to the constructor go only to the base builder.
	 */
	boolean hasAdvancedDiagnostics = false;
	int powerUpMonitoringTOn = 50;
	int switchOffMonitoringTOff = 50;
	boolean hasWireBreakDetection = false;
	int fallingDelayTime = -1;

	public SemiconductorOutputBlockBuilder(SafetyBlockType type,
			int powerUpMonitoringTOn, int switchOffMonitoringTOff,
			List<String> versions) {
		super(type, powerUpMonitoringTOn, switchOffMonitoringTOff, versions);
		// Only SEMICONDUCTOR and BIPOLAR are accepted; any other type throws
		// IllegalArgumentException after the base builder has run.
		Preconditions.checkArgument(
				ImmutableSet.of(SafetyBlockType.SEMICONDUCTOR,
						SafetyBlockType.BIPOLAR).contains(type),
				type + " block type is not valid for SemiconductorOutputBlock");
	}

	public SemiconductorOutputBlockBuilder withAdvancedDiagnostics(boolean isSil3Kat4) {
		this.hasAdvancedDiagnostics = isSil3Kat4;

		// Enabling sets the base input count to 2; passing false later leaves the count unchanged.
		if(this.hasAdvancedDiagnostics) {
			super._numInputs = 2;
		}
		return this;
	}

	public SemiconductorOutputBlockBuilder withPowerUpMonitoringTOn(int powerUpMonitoringTOn){
		this.powerUpMonitoringTOn = powerUpMonitoringTOn;
		return this;
	}

	public SemiconductorOutputBlockBuilder withSwitchOffMonitoringTOff(int switchOffMonitoringTOff){
		this.switchOffMonitoringTOff= switchOffMonitoringTOff;
		return this;
	}

	/**
	 * Sets wire break detection to use. The default value is false.
	 * @param hasWireBreakDetection
	 * @return
	 */
	public SemiconductorOutputBlockBuilder withWireBreakDetection(boolean hasWireBreakDetection) {
		this.hasWireBreakDetection = hasWireBreakDetection;
		return this;
	}

	public SemiconductorOutputBlockBuilder withFallingDelayTime(int fallingDelayTime) {
		this.fallingDelayTime = fallingDelayTime;
		return this;
	}

	@Override
	public SemiconductorOutputBlock build() {
		SemiconductorOutputBlock newBlock = new SemiconductorOutputBlock(this);
		SemiconductorOutputBlock.VALIDATOR.validate(newBlock);
        return newBlock;
	}

}
