/*
 * Holds two wiring settings, cross-short detection and fault exclusion, fixed at construction, the
 * same pair ConfiguredComponentTypeModel carries.
 */
package com.dravera.ie.pascal.project.util.model;

public class WiringConfigurationModel {
	private final boolean crossShortDetection;
	private final boolean faultExclusion;

	public WiringConfigurationModel(final boolean crossShortDetection, final boolean faultExclusion) {
		this.crossShortDetection = crossShortDetection;
		this.faultExclusion = faultExclusion;
	}

	public boolean isCrossShortDetection() {
		return this.crossShortDetection;
	}

	public boolean isFaultExclusion() {
		return this.faultExclusion;
	}

}
