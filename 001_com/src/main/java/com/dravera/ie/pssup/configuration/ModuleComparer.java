package com.dravera.ie.pssup.configuration;

import com.dravera.ie.pssup.failsafeConfiguration.compare.IOAccessConfigurationComparator;
import com.dravera.ie.pssup.model.project.Module;

import org.apache.log4j.Logger;

/**
 * Compares Modules.
 * This class has only one method:
 * 	- equalIOAccessConfigurations(): compares IO Access Configurations to determine if they are equal
 *
 * This class uses the log4j Logger to print out debug statements. 
 * The logger is configured for class com.dravera.ie.pssup.configuration.ModuleComparer thus all logging is shown only in the specified context.
 *
 */
public class ModuleComparer {

	private final Logger logger = Logger.getLogger(com.dravera.ie.pssup.configuration.ModuleComparer.class);
	private Module tpfmodule;
	private Module existingProjModule;
 
	/**
	 * 
	 * Constructor for generating new Modulecomprarer
	 * 
	 * @param tpfmodule the module imported from the tpf
	 * @param existingProjModule the already existing module in the current project
	 */
	ModuleComparer(Module tpfmodule, Module existingProjModule) {
		// Fails fast, so equalIOAccessConfigurations never has to deal with a null module.
		if ((tpfmodule == null) || (existingProjModule == null)) {
			throw new NullPointerException("ModuleComparer constructor cannot have null parameters");
		}
		this.tpfmodule = tpfmodule;
		this.existingProjModule = existingProjModule;
	}


	/**
	 * equalIOAccessConfigurations - This method compares the IO Access Configurations of tpfmodule and existingProjModule 
	 * like 1oo2 and 2oo3 and 2oo2
	 * 
	 * @return true if equal, else false
	 */
	public boolean equalIOAccessConfigurations() {
		// The modules count as equal only when the comparator returns 0; there is no ordering
		// meaning beyond that.
		boolean equalIOAccess = 0 == new IOAccessConfigurationComparator().compare(tpfmodule, existingProjModule);
		
		// Logging calls toString on both modules on every call, even when debug output is off.
		logger.debug("equalIOAccessConfigurations ==> " + equalIOAccess + " (" + tpfmodule +", " + existingProjModule + ")");
		return equalIOAccess;
 	}
}
