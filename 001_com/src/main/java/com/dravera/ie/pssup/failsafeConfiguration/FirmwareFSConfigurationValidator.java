package com.dravera.ie.pssup.failsafeConfiguration;

import com.dravera.ie.pssup.failsafeConfiguration.exception.UnsupportedFirmwareException;
import com.dravera.ie.pssup.firmware.DeviceTableDataObject;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class checks the firmware version of a particular device in a PROFINET unit 
 * and determines if it supports a particular feature.<br>
 * We need to check for the version depending on if the feature to be implemented is available 
 * @see UnsupportedFirmwareException
 */
public class FirmwareFSConfigurationValidator {

	/**
	 * Only the failing branches log at warn level; the entry, exit and per-module checks log at
	 * debug or trace level.
	 */
	private static Logger logger = Logger.getLogger(FirmwareFSConfigurationValidator.class);
	
	private List<DeviceTableDataObject> deviceList;
	private Unit unit;
	
	/**
	 * public constructor to initialize the device list and unit on which to perform the validation
	 * @param unit - the unit for which firmware validation is required
	 * @param deviceList - the devices of the unit
	 */
	public FirmwareFSConfigurationValidator (Unit unit, List<DeviceTableDataObject> deviceList){
		// The list is stored as given, and the firmware checks later read its element at index 3.
		// A list with fewer than four entries will make those checks throw
		// IndexOutOfBoundsException.
		this.deviceList = deviceList;
		this.unit = unit;
	}
	
	/**
	 * This method determines if the firmware available on the devices of unit supports optional fail-safe features
	 * or not. <br>
	 * Usage example - The low voltage diagnostics suppression feature is not available for Profinet master firmware v5.x <br>
	 * 
	 *  @throws UnsupportedFirmwareException - if the firmware version is not supported
	 */
	
	public void validate() throws UnsupportedFirmwareException {
		logger.debug(">>> FirmwareFSConfigurationValidator::validate()");
		// Units that are not PROFINET units pass without any checks.
		if (Unit.isPROFINETUnit(unit)) {
		
			/**
			 * Diagnostic suppression : Profinet Master firmware version >= 6
			 */
			if (unitContainsPSModulesWithDiagnosticSuppression()) {
				// Both the firmware check and the head module check must pass. The firmware check
				// only runs when some module has a suppression flag set.
				if (!firmwareSupportsDiagnosticSuppression() || !headModuleSupportsDiagnosticSuppression()) {
					logger.warn(	"Unit: "+unit.getUnitName() +" does not have firmware support for " +
									"Profinet Diagnostic Suppression");
					throw new UnsupportedFirmwareException (FirmwareFeature.PROFINET_DIAGNOSTIC_SUPPRESSION, 
											"Unit: "+unit.getUnitName() +" does not have firmware support for " +
											"Profinet Diagnostic Suppression" );
				}
			}
			/**
			 * ANDING : Profinet Master firmware version >= 6
			 */
			if (unitContainsOutputModulesWithSTWriteEnabled() && !firmwareSupportsProfinetAnding()) {
				logger.warn(	"Unit: "+unit.getUnitName() +" does not have firmware support for " +
								"Profinet ANDing");
				throw new UnsupportedFirmwareException (
					FirmwareFeature.PROFINET_ANDING, 
					"Unit: "+unit.getUnitName() +" does not have firmware support for " + "Profinet ANDing" );
			}
		}
		logger.debug("<<< FirmwareFSConfigurationValidator::validate()");
	}
	
	/**
	 * Returns false if the half-byte addressing mode is off and the head module has deviceId 550, 
	 * which does not support diagnostic suppression for 
	 * <it>SUPPRESS_WARNINGS_ON_MISSING_SUPPLY_ID</it> and <it>SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS_ID</it>
	 * 
	 * @return true if the head module supports diagnostic suppression, false otherwise.
	 */
	private boolean headModuleSupportsDiagnosticSuppression() {
		boolean headModuleSupportsDiagnosticSuppression = true;		
		// Only the non-half-byte process image is restricted. When half-byte mode is on, every
		// head module passes this check.
		if(!unit.getIsHalfByteProcessImage()) {
			// This assumes the unit always has a head module with a module attached. If either is
			// missing, this line throws a NullPointerException.
			if(unit.getHeadModule().getModule().getDeviceId() == 550) {
				logger.trace("headModule(550) does not support Diagnostic Suppression");
				headModuleSupportsDiagnosticSuppression = false;
			}
		}
		return headModuleSupportsDiagnosticSuppression;
	}
	
	/**
	 * checks if any of the connected output modules have the safetynet Write option checked. 
	 * @return true if a module with ST Write enabled is found, false otherwise.
	 */
	private boolean unitContainsOutputModulesWithSTWriteEnabled(){
		logger.trace(">>> unitContainsOutputModulesWithSTWriteEnabled()");
		boolean containsOutputModulesWithSTWriteEnabled = false;
		for (Module module : unit.getModule()) {
			// The null guards run in order, so a module without a choice, an IO or an output is
			// skipped. hasSTWrite is checked before getSTWrite is read.
			if (module.getModuleChoice() != null && module.getModuleChoice().getIo() != null && 
				module.getModuleChoice().getIo().getOutput() != null && module.getModuleChoice().getIo().getOutput().hasSTWrite() && 
				module.getModuleChoice().getIo().getOutput().getSTWrite() )
			{
				logger.debug(module + "has ST Write Enabled");
				containsOutputModulesWithSTWriteEnabled = true;
				// One match is enough to decide the result, so the loop stops at the first module
				// found.
				break;
			}
		}
		logger.trace("<<< unitContainsOutputModulesWithSTWriteEnabled() ==> " + containsOutputModulesWithSTWriteEnabled);
		return containsOutputModulesWithSTWriteEnabled;
	}

	/**
	 * Checks if there are any modules for which the diagnostic suppression parameters are enabled
	 * @return true if such a module is found, false otherwise.
	 */
	private boolean unitContainsPSModulesWithDiagnosticSuppression() {
		logger.trace(">>> unitContainsPSModulesWithDiagnosticSuppression()");
		boolean containsPSModulesWithDiagnosticSuppression = false;
		for (Module module : unit.getModule()) {
			// Either of the two flags on its own counts as a diagnostic suppression module.
			if (module.getSuppressWarningsOnMissingSupply() || 
				module.getSuppressDiagnosticInformationToSTFieldbus()) 
			{
				logger.debug(module + "is a PS with Diagnostic Suppression");
				containsPSModulesWithDiagnosticSuppression = true;
				break;
			}
		}
		logger.trace("<<< unitContainsPSModulesWithDiagnosticSuppression() ==> " + containsPSModulesWithDiagnosticSuppression);
		return containsPSModulesWithDiagnosticSuppression;
	}
	
	/**
	 * Checks the firmware version of the fourth device >= 6; device type 550 is not supported
	 * @return true if diagnostic suppression is supported, false otherwise.
	 */
	private boolean firmwareSupportsDiagnosticSuppression() {
		// The fourth device, at index 3, is the one whose version is checked. Device type 550 is
		// rejected whatever its version is, and otherwise a version of 6 or higher passes.
		if (deviceList.get(3).getDeviceType() == 550)
			return false;
		short fwVersion = deviceList.get(3).getSwVersion();
		return (fwVersion >= 6);
	}
	
	/**
	 * Checks the firmware version of the fourth device >= 6; device type 550 is not supported
	 * @return true if ANDing is supported, false otherwise.
	 */
	private boolean firmwareSupportsProfinetAnding() {
		// This uses the same rule as the diagnostic suppression check, namely the device at index
		// 3, type 550 rejected, and a version of 6 or higher required.
		if (deviceList.get(3).getDeviceType() == 550)
			return false;
		short fwVersion = deviceList.get(3).getSwVersion();
		return (fwVersion >= 6);
	}
	
}
