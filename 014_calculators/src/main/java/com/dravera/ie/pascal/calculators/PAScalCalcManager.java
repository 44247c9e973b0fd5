package com.dravera.ie.pascal.calculators;

import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

import java.text.NumberFormat;
import java.util.Iterator;

/**
 * A special manager to create intermediate output results like used in AMDIS.
 * 
 */
public class PAScalCalcManager {

	// Singleton object for private modifier to hinder a creation into another class
	private static PAScalCalcManager singleton;

	// Generic calculation constants
	public static final double DC_PL_TRUE = 0.99; // YES
	public static final double DC_PL_FALSE = 0.0; // NO
	public static final double T2_WIRING_PART = 1.0; // 1 per inputs

	private static NumberFormat numberFormat;

	// private constructor
	private PAScalCalcManager() {
		// numberFormat is static but is set up here, so it stays null until getSingleton is first
		// called.
		numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setGroupingUsed(false);
		numberFormat.setMaximumFractionDigits(10);
		numberFormat.setMinimumFractionDigits(2);
	}

	/**
	 * @return the one-and-only Calculation Manager
	 */
	public static PAScalCalcManager getSingleton() {
		if (singleton == null) {
			singleton = new PAScalCalcManager();
		}
		return singleton;
	}

	/**
	 * Update all SRP inside a Channel or Redundant SRFType
	 */
	public void updateSRFWiring(SRFType channel) {
		if (channel != null) {
			// The iterator is raw, so every element must be an SRPType or the cast throws.
			Iterator iterator = channel.getSRP().iterator();
			while (iterator.hasNext()) {
				SRPType srpType = (SRPType) iterator.next();
				updateSRPWiring(srpType);
			}
		}
	}

	/**
	 * Recalculate all Safety Path/Channel information depending on the
	 * configured hardware components and update them automatically if
	 * calculation rules are violated or set by user input
	 *
	 * @param srp
	 *            the SRPType to update
	 */
	private void updateSRPWiring(SRPType srp) {

		if (srp == null)
			return;

		// Reset Input part
		boolean allAreFaultExcluded = true;
		boolean allAreCrossShorted = true;
		boolean containsInput = false;

		Iterator compIt = srp.getConfiguredComponent().iterator();
		while (compIt.hasNext()) {
			ConfiguredComponentType component = (ConfiguredComponentType) compIt.next();
			UseCase useCaseType = component.getUseCase();
			DeviceType deviceType = component.getDeviceType();

			// Check only INPUT's and only if they are MTTF/BIC devices (DIN EN 13849 say'S)
			if (useCaseType.getFunction().isInputFunction()) {
				if (deviceType.isMTTF() || deviceType.isBIC()) {
					containsInput = true;

					// Any such input with neither cross short detection nor wiring fault exclusion
					// ends the scan, and the result is then "not all excluded".
					if (component.isCrossShortDetection() || component.isWiringFaultExclusion()) {
						if (!component.isCrossShortDetection()) {
							allAreCrossShorted = false;
						}
					} else {
						allAreFaultExcluded = false;
						break;
					}
				}
			}
		}

		// If there is no qualifying input, the SRP flags are left untouched.
		if (containsInput)
		{
			// DIN EN 13849 says DC_PLInput == NO requires CCF Analysis
			// DIN EN 13849 says 'T2_InputPart == 1 requires CCF Analysis
			// We have only CCF Analysis for redundant channels so we updating
			// Fault Exclusion on SRP Level
			if (allAreFaultExcluded) {
			   	// now set ! allAreCrossShorted as DC_Input
				if (allAreCrossShorted) {
					srp.setCrossShortDetection(true);
				} else {
					srp.setFaultExclusion(true);
				}
			} 
			else 
			{
				// some components no cross short detection and no wiring fault 
				// exclusion --> per default take no wiring fault exclusion but 
				// make no automatically CrossShortDetection 
				srp.setFaultExclusion(false);
				srp.setCrossShortDetection(false);
			}
		}
	}
}
