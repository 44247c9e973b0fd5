/*
 * Lists the configured-component keys on top of the inherited common keys. It declares no methods,
 * so it only supplies constants to implementers.
 */
package com.dravera.ie.pascal.project.upgrade;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.ConfiguredComponent} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.ConfiguredComponentUpgrade}
 * 
 *
 */
public interface IConfiguredComponentUpgrade extends ICommonUpgrade{

	String CONFIGUREDCOMPONENT="configuredComponent";
	String SRP_TYPE="srpClassificationName";
	String ARCH="archName";
	String DC="diagnosticCoverage";
	String FAIL_RATE="failureRate";
	String DC_BY_USER="isDCsetByUser";
	String IS_DEVICE="isDevice";
	String PARENT_DEVICE="parentDevice";
	String IS_CAT_2="isCategory2";
	String CONFIGURED_COMPONENT_NUMBER_OF_BLS="numberOfBLs";
	String CONFIGURED_COMPONENT_FAULT_EXCLUSION="faultExclusion";
	String CONFIGURED_COMPONENT_WIRING_FAULT_EXCLUSION="wiringFaultExclusion";
	String CONFIGURED_COMPONENT_CROSS_SHORT="crossShortDetection";
	String CONFIGURED_COMPONENT_DISPLAY_NUMBER="displayNumber";
	String SELECTED_VERSION="selectedVersionID";
	String SELECTED_MODE="selectedOperatingModeID";
	String CACHED_MODE_NAMES="cachedActiveOperatingModeNames";
	/**
	 * Same value as IChannelUpgrade.CHANNEL_NO. A class implementing both interfaces must qualify
	 * this name, because an unqualified reference would be ambiguous and would not compile.
	 */
	String CHANNEL_NO = "channelNo";

	
}
