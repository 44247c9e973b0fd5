/*
 * Carries the inputs needed to build a ConfiguredComponentType: the project standard, use case,
 * device and number of operations, two flags, and optional wiring and safety settings. No setters
 * are declared, so values are only read after construction. ConfiguredComponentTypeModelUtil reads
 * them to fill a new component, and it copies the optional settings only when the configured flag
 * is true.
 */
package com.dravera.ie.pascal.project.util.model;

import com.dravera.ie.pascal.common.util.DemandModes;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.NumberOfOperations;

public class ConfiguredComponentTypeModel {
	private final String projectStandard;
	private final UseCase useCase;
	private final Device device;
	private final NumberOfOperations numberOfOperations;
	private final boolean configured;
	/**
	 * In ConfiguredComponentTypeModelUtil this decides whether the device's direct
	 * ProjComponentType container may be used as the component source.
	 */
	private final boolean properties;

	/**
	 * The fields from here down are set only by the full constructor; the short constructor leaves
	 * them at Java defaults of false, 0.0 and null.
	 */
	private boolean crossShortDetection;
	private boolean faultExclusion;
	private boolean electroMechanicalSwitch;
	private boolean category2;
	private double diagnosticCoverage;
	private String channelNumber;
	private DemandModes demandMode;

	public ConfiguredComponentTypeModel(final String projectStandard, final UseCase useCase, final Device device,
			final NumberOfOperations numberOfOperations, final boolean configured, final boolean properties,
			final boolean crossShortDetection, final boolean faultExclusion, final boolean electroMechanicalSwitch,
			final boolean category2, final double diagnosticCoverage, final String channelNumber, final DemandModes demandMode) {
		this.projectStandard = projectStandard;
		this.useCase = useCase;
		this.device = device;
		this.numberOfOperations = numberOfOperations;
		this.configured = configured;
		this.properties = properties;

		this.crossShortDetection = crossShortDetection;
		this.faultExclusion = faultExclusion;
		this.electroMechanicalSwitch = electroMechanicalSwitch;
		this.category2 = category2;
		this.diagnosticCoverage = diagnosticCoverage;
		this.channelNumber = channelNumber;
		this.demandMode = demandMode;
	}

	/**
	 * Short form for components without settings: the flags stay false, diagnosticCoverage is 0.0,
	 * and channelNumber and demandMode are null, so getDemandMode returns null.
	 */
	public ConfiguredComponentTypeModel(final String projectStandard, final UseCase useCase, final Device device,
			final NumberOfOperations numberOfOperations, final boolean configured, final boolean properties) {
		this.projectStandard = projectStandard;
		this.useCase = useCase;
		this.device = device;
		this.numberOfOperations = numberOfOperations;
		this.configured = configured;
		this.properties = properties;
	}

	public Device getDevice() {
		return this.device;
	}

	public String getProjectStandard() {
		return this.projectStandard;
	}

	public UseCase getUseCase() {
		return this.useCase;
	}

	public NumberOfOperations getNumberOfOperations() {
		return this.numberOfOperations;
	}

	public boolean isConfigured() {
		return this.configured;
	}

	public boolean isCrossShortDetection() {
		return this.crossShortDetection;
	}

	public boolean isElectroMechanicalSwitch() {
		return this.electroMechanicalSwitch;
	}

	public boolean isFaultExclusion() {
		return this.faultExclusion;
	}

	public boolean isProperties() {
		return this.properties;
	}

	public String getChannelNumber() {
		return this.channelNumber;
	}

	public double getDiagnosticCoverage() {
		return this.diagnosticCoverage;
	}

	public boolean isCategory2() {
		return this.category2;
	}

	/**
	 * Returns the enum's string value, or null when no mode was given, which the util takes as a
	 * sign to leave the component's demand mode unset.
	 */
	public String getDemandMode() {
		if (this.demandMode != null) {
			return this.demandMode.getValue();
		} else {
			return null;
		}
	}
}
