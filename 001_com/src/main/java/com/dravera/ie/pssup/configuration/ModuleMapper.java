package com.dravera.ie.pssup.configuration;

import com.dravera.ie.pssup.failsafeConfiguration.compare.IOAccessConfigurationComparator;
import com.dravera.ie.pssup.model.project.Module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * A helper class used to map TPF modules to PLC modules
 * 
 */
public class ModuleMapper {

	// Convenient List for holding Re-Usable available Modules
	private List<Module> configuredModules = new ArrayList<Module>();

	// This is the convenient list for holding TPFModules
	private List<Module> sourceModules = new ArrayList<Module>();

	// This mappings holds the TpfModule to ReUsable Module mapping
	private Map<Module, Module> mappings = new HashMap<Module, Module>();

	// This list contains all the New Modules added after the Re-Usable modules
	private Set<Module> newModules = new LinkedHashSet<Module>();

	private final Logger logger = Logger.getLogger(com.dravera.ie.pssup.configuration.ModuleMapper.class);

	/**
	 * Class ModuleMapper Constructor
	 * 
	 * @param exModules existing in the SafetyProject
	 * @param srcModules modules loaded from the TPF
	 * @throws NullPointerException - if either or both of the parameters is/are null
	 */
	public ModuleMapper(Module[] exModules, Module[] srcModules) {
		// Both arrays are filtered; a null array throws, and a null element throws when its device
		// ID is read.
		populateModules(configuredModules, exModules);
		populateModules(sourceModules, srcModules);
	}

	/**
	 * populateModules populates a List of Modules originating from Module[]
	 * This method strips off all modules which have the following device ID's:
	 * 		{0, 7, 8, 9}
	 *
	 * @param moduleList List of Modules to be populated with Modules
	 *            from the Module[]
	 * @param exModules Module[] providing
	 *            the Modules for the moduleList
	 * @throws NullPointerException if the exModules is null
	 * @return moduleList the newly populated List of Modules used in ModuleMapper
	 */
	private List<Module> populateModules(List<Module> moduleList, Module[] exModules) {
		if (exModules == null) {
			throw new NullPointerException("populateModules cannot have null exModules as a parameter");
		}
		for (Module module : exModules) {
			// Modules with device IDs 0, 7, 8 or 9 are never mapped and never reported as new.
			short deviceID = module.getDeviceId();
			// some exceptions are made here 
			if (deviceID == 0 || 
				deviceID == 7 || 
				deviceID == 8 || 
				deviceID == 9) {
				continue;
			}
			moduleList.add(module);
		}
		return moduleList;
	}

	/**
	 * map 
	 * 
     * Tries to map the sourceModules to the configuredModules.
     * A source module is mapped to a configured module when both have the same
     * device ID and equal IO Access Configurations; source modules which cannot
     * be mapped are collected as new modules.
     * 
	 * @return Map<Module, Module>
	 * the mapping of source Modules to configured Modules
	 */
	public Map<Module,Module> map(){
		// tpfIndex goes through sourceModules in order and is separate from the inner loop's
		// sourceModule; the decisions and the mapping use sourceModule.
		int tpfIndex = 0;
		int lastFoundIndex = 0;
		
		List<Module> alreadyMapped = new ArrayList<Module>();

		// For efficient looping all unmatchedModules are put in an arraylist
		List<Module> unmappedSourceModules = new ArrayList<Module>(sourceModules);
		logger.debug("Looping through existing configured modules to see what has changed");
		for (int k = 0; k < configuredModules.size(); k++) {
			logger.debug("Checking Module: " + configuredModules.get(k));
			Module configuredModule = configuredModules.get(k);
			short configuredDeviceID = configuredModule.getDeviceId();
			// Removing from this list inside the loop is only safe because a break follows right
			// after it; without the break a ConcurrentModificationException would be thrown.
			for (Module sourceModule: unmappedSourceModules) {
				short tpfDeviceID = sourceModule.getDeviceId();
				
				/**
				 * If the two device Id's are not matching (i.e. different modules) 
				 * or the IO Access differs between the 2 modules of the same type,
				 * the source module is treated as a new module
				 */
				if (tpfDeviceID != configuredDeviceID) {
					logger.debug("map: Adding sourceModules[" + tpfIndex + "]{" + sourceModule +",HASH=" + System.identityHashCode(sourceModule) + "}"
						 +  " to newModules as a new Module");
					// This is a LinkedHashSet, so a module seen several times is added only once
					// and the order of first insertion is kept.
					newModules.add(sourceModule);	
				}
				else if (equalIOAccessConfigurations(sourceModule, configuredModule) == false) {
					logger.debug("map: Adding sourceModules[" + tpfIndex + "]{" + sourceModule + ",HASH=" + System.identityHashCode(sourceModule) + "}"
						 +  " to newModules as a Module with a IO Access difference");
					newModules.add(sourceModule);	
				}
				else {
					/**
					 * there is a match so we add the Module as returned from
					 * tpfIndex
					 */
					if (newModules.contains(sourceModule)) {
						logger.warn("!!!!! Match found but newModules already contains sourceModules[" + tpfIndex + "] " + sourceModule);
						/**
						 * if the sourceModule is already in newModules, it is
						 * taken out of newModules
						 */
						newModules.remove(sourceModule);
					}

					logger.debug("map: Mapping sourceModules[" + tpfIndex + "]{" + sourceModule + ",HASH=" + System.identityHashCode(sourceModule) + "}" + 
								" to configuredModules[" + k + "]{" + configuredModule + "}");
					mappings.put(sourceModule, configuredModule);
					alreadyMapped.add(configuredModule);
					unmappedSourceModules.remove(sourceModule);
					// Remembers the last match, so a wrap-around goes back to the position just
					// after it.
					lastFoundIndex = tpfIndex;
					tpfIndex++;
					break;
				}	
			}
			// Example: with 5 source modules and the last match at index 2, reaching 5 resets
			// tpfIndex to 3; if the last match was index 4, it resets to 5 again.
			if (tpfIndex == sourceModules.size()) {
				/**
				 * At the end of the list of source modules continue
				 * after the last found match
				 */
				tpfIndex = lastFoundIndex + 1;					
			}
		}
		logger.debug("TPFModules: " + sourceModules);
		logger.debug("existingModules: " + configuredModules);
		logger.debug("mappings: " + mappings );
		logger.debug("newModules: " + newModules);
		logger.debug("alreadyMapped: " + alreadyMapped );
		logger.debug("tpfIndex=" + tpfIndex + ", lastFoundIndex=" + 
			lastFoundIndex + ", sourceModulesSize=" + sourceModules.size());
		if (newModules.isEmpty()) {
			logger.debug("ModuleMapper says there are no new modules added inside the existing modules size=" + mappings.size()); 
		}
		

		/**
		 * There may still be remaining modules that have not been matched up
		 * with Existing modules
		 */
		if (!unmappedSourceModules.isEmpty()) {
			logger.debug("There are still " + unmappedSourceModules.size() + " unmapped source modules to be processed...");
			for (Module remainingModule: unmappedSourceModules) {
				newModules.add(remainingModule);
			}
			unmappedSourceModules.clear();
		}
		/**
		 * Try to map each remaining new module to a not yet mapped configured
		 * module of the same type with equal IO Access Configuration
		 */
		List<Module> toRemove = new ArrayList<Module>();
		// The second pass maps new modules to configured modules that are still free, taking the
		// first one with the same device ID and equal IO access.
		for (Module newModule: newModules) {
			short tpfDeviceID = newModule.getDeviceId();
			Module mod = mappings.get(newModule);
			/**  
			 *	if the newModule has already been mapped then no need to carry on and compare 
			 */
			if (mod != null) {
				continue;
			}
			for (int k = 0; k < configuredModules.size(); k++) {
				short configuredDeviceID = configuredModules.get(k).getDeviceId();
				if (tpfDeviceID == configuredDeviceID) {
					if (equalIOAccessConfigurations(newModule, configuredModules.get(k)) == false) {
						continue;
					}
					if (alreadyMapped.contains(configuredModules.get(k)) == false) {
						logger.debug("alreadyMapped does not contain the configured Module " +  configuredModules.get(k) + " HASH=" + 
							System.identityHashCode(configuredModules.get(k)));
							alreadyMapped.add(configuredModules.get(k));
							logger.debug("Adding the newModule " + newModule + " HASH=" + System.identityHashCode(newModule) +
								" ==> configuredModules[" + k + "]" + configuredModules.get(k) + "HASH=" +
								 System.identityHashCode(configuredModules.get(k)));
						mappings.put(newModule, configuredModules.get(k));
						/**
						 * But the corresponding newModule also needs to removed
						 * from the newModules since it has been mapped already
						 */
						toRemove.add(newModule);
						break;
					}
				}
			}
		}
		for(Module m : toRemove) {
			logger.debug("Removing module: "+ m + " from newModules");
			newModules.remove(m);
		}
		toRemove.clear();

		/** 
		 * this for loop logs the resulting mappings 
		 */
	    for (int i = 0; i < sourceModules.size(); i++) {
			// The txt value is built but never used; only the log line below is written.
			String txt = "" +  sourceModules.get(i).hashCode();

			if (mappings.get(sourceModules.get(i)) != null) {
				txt += " " + mappings.get(sourceModules.get(i)).hashCode();
			}
			else {
				txt += " " + null;
			}

			Module TpfModule = sourceModules.get(i);
			Module mappedModule = mappings.get(TpfModule);
			logger.debug("vecTpfModules[" + i + "] " + TpfModule + " HASH=" + System.identityHashCode(TpfModule) + " ==> " +
				mappedModule + " HASH=" + System.identityHashCode(mappedModule));
		}
	    // The same map object the instance keeps is returned, so calling map again adds to earlier
	    // results.
	    return mappings;
	}
	
	public Set<Module> getNewModules() {
		// The live set is returned, so callers see and can change the mapper's own state.
		return newModules;
	}
	
	/**
	 * equalIOAccessConfigurations - This method compares the IO Access Configurations of tpfmodule and existingProjModule 
	 * like 1oo2 and 2oo3 and 2oo2
	 * 
	 * @return true if equal, else false
	 */
	private boolean equalIOAccessConfigurations(Module tpfmodule, Module existingProjModule) {
		boolean equalIOAccess = 0 == new IOAccessConfigurationComparator().compare(tpfmodule, existingProjModule);
		
		logger.debug("equalIOAccessConfigurations ==> " + equalIOAccess + " (" + tpfmodule +", " + existingProjModule + ")");
		return equalIOAccess;
 	}	
	
}
