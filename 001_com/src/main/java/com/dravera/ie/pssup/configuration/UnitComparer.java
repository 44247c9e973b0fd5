package com.dravera.ie.pssup.configuration;

import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleUtils;
import com.dravera.ie.pssup.unit.UnitUtils;

import org.apache.log4j.Logger;

/****************************************************************************
 * Description: The UnitComparer class is used to check if 
 *  two Units have the same head modules, unit configuration and module variants
 */
public class UnitComparer {
	private final Logger logger = Logger.getLogger(UnitComparer.class);
	private Unit tpfUnit;
	private Unit existingProjUnit;
	
    /****************************************************************************
	 * Description: 
	 * Input: tpfUnit 
	 * 				  -- New Unit to compare
	 * Input: existingProjUnit 
	 * 				  -- Existing Unit to compare
	 */	
	UnitComparer(Unit tpfUnit , Unit existingProjUnit){
		if ( tpfUnit == null || existingProjUnit == null ){
			throw new NullPointerException("UnitComparer constructor cannot have null parameters");
		}
		
		this.tpfUnit = tpfUnit;
		this.existingProjUnit = existingProjUnit;
	}
	
	/****************************************************************************
	 * Description: Compares the head module device ids of two units; for the 
	 * head module with device id 550 the half byte process image setting must 
	 * match as well
	 * Output: result -- boolean 
	 */	
	public boolean equalHeadModules() {
		// The constructor already rejects null units, so the null checks that matter are the ones
		// on the head module and its module.
		if ( tpfUnit == null || existingProjUnit == null ) {
			return false;
		} else if ( tpfUnit.getHeadModule() == null || 
				existingProjUnit.getHeadModule() == null ) {
			return false;
		} else if ( tpfUnit.getHeadModule().getModule() == null || 
				existingProjUnit.getHeadModule().getModule() == null) {
			return false;
		}
		
		short tpfHeadModuleDeviceId = tpfUnit.getHeadModule().getModule().getDeviceId();
		short existingProjHeadModuleDeviceId = existingProjUnit.getHeadModule().getModule().getDeviceId();
		logger.debug("Comparing HeadModules " + 
				"tpfHead[" + tpfHeadModuleDeviceId + "] ==> " +
				"existingProjHead[" + existingProjHeadModuleDeviceId + "]");
		if ( tpfHeadModuleDeviceId != existingProjHeadModuleDeviceId ) {
			logger.debug("tpfUnit and existingProjUnit have differing head modules");
			return false;
		} 
		
		logger.debug("Head Module Device Ids are the same");
		// The half byte process image setting is compared only for device id 550.
		if ( tpfHeadModuleDeviceId != 550 ) {
			return true;
		} 
		
		if ( tpfUnit.getIsHalfByteProcessImage() == existingProjUnit.getIsHalfByteProcessImage() ) {
			logger.debug("Both tpfUnit and existingProj units are Half Byte Process Image");
			return true;
		} else {
			logger.debug("tpfUnit and existingProjUnit have differing head modules");
			return false;
		}
		
	}
	
	/****************************************************************************
	 * Description: Using a method of the UnitUtils class verifies whether two units 
	 * have the same Unit Configuration by checking each unit's 
	 * System Configuration String
	 * Output: result -- boolean 
	 *	   	true: The System Configuration Strings match
	 *	   	false: The System Configuration Strings differ
	 */	
	public boolean equalUnitConfigurations() {
		String nPUsystemConfig = UnitUtils.getSystemConfiguration(tpfUnit);
		String ePUsystemConfig = UnitUtils.getSystemConfiguration(existingProjUnit);
		// Throws NullPointerException if the tpf unit's system configuration string is null.
		if ( !nPUsystemConfig.equals(ePUsystemConfig) ) {
			logger.debug("Unit Configurations of " + tpfUnit + " and " + existingProjUnit + "do not match" );
			return false;
		}
		return true;
	}
	
	/****************************************************************************
	 * Description: Checks to see if two units have the same type of modules, 
	 * refusing to match if the IO access configurations of modules differ
	 * Output: result -- boolean 
	 */	
	public boolean equalModuleVariants() {
		Module[] tpfModules = tpfUnit.getModule();
		Module[] existingProjModules = existingProjUnit.getModule();
		
		boolean modulesVariantsEqual = true;		
		if ( tpfModules.length != existingProjModules.length ){
			return false;
		}
		
		// Assuming the modules in both units are in the same order, use a 
		// ModuleComparer to compare IO Configurations only on Modules that 
		// have a Device Table status. Exit the for loop as soon as modulesVariantsEqual is false
		for (int index = 0; index < tpfModules.length; index++) {
			// Ignore modules that are not present in the Device Table
			if (!ModuleUtils.doesModuleHaveDeviceTableStatus(tpfModules[index])) {
				logger.info("Module has no status in device Table: Ignoring tpfModules[" +
						index + "] " + tpfModules[index]);				
				continue;
			}
			
			ModuleComparer moduleComparer = new ModuleComparer(tpfModules[index], existingProjModules[index]);

			if (!moduleComparer.equalIOAccessConfigurations()) {
				modulesVariantsEqual = false;
				break;
			}

		}
				
		return modulesVariantsEqual;
	}
	
	
	
	
}
