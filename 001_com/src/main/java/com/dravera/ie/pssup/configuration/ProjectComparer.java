package com.dravera.ie.pssup.configuration;

import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/****************************************************************************
 * Description: The ProjectComparer class is used to check if 
 *  two Projects match by comparing each of their units
 */
public class ProjectComparer {
	/**
	 * The three maps below are filled only by compare() and are never cleared, so calling
	 * compare() twice on one instance accumulates entries from both runs.
	 */
	private final Logger logger = Logger.getLogger(ProjectComparer.class);
	private Map<String,String> nameChanges = new HashMap<String, String>();
	private Map<String, String> mappedToUnitNames = new HashMap<String, String>();
	private Map<String, String> mappedToUnitDeviceReferences = new HashMap<String, String>();
	private Project newProject;
	private Project existingProject;
	
    /****************************************************************************
	 * Description: 
	 * Input: newProject 
	 * 				  -- New Project to compare
	 * Input: existingProject 
	 * 				  -- Existing Project to compare
	 */	
	ProjectComparer(Project newProject, Project existingProject) {
		// Both projects are dereferenced unconditionally in compare(), so nulls are rejected here
		// rather than failing later.
		if (newProject == null || existingProject == null)
			throw new NullPointerException("ProjectComparer constructor parameters cannot be null");
		
		this.newProject = newProject;
		this.existingProject = existingProject;
	}
	
    /****************************************************************************
	 * Description: compare two TPF projects and return if they are the 
	 *  same or different
	 * Output: result -- boolean 
	 */	
	public boolean compare() {
		// 1st check if the projects have the same number of units,
		// fail if the unit counts do not match
		if (newProject.getUnitCount() != existingProject.getUnitCount()) {
			logger.debug("The number of units differ so the the projects are not the same, " +
					"newProjectUnits:" + newProject.getUnitCount() + " != existingProjectUnits:" + existingProject.getUnitCount());
			// Unequal counts end the comparison early, so none of the name or device reference
			// maps get filled in that case.
			return false;
		}
			
		// 2nd find a matching unit in the existing project for each unit of 
		// the new project and compare the two
		int minNumOfUnits = Math.min(newProject.getUnitCount(), existingProject.getUnitCount());
        // The counts are equal at this point, so minNumOfUnits is simply the shared count and
        // every unit of both projects is visited.
        for (int i = 0; i < minNumOfUnits; i++) {
        	Unit tpfUnit = newProject.getUnit(i);
        	boolean unitFound = false;
        	for (int j = 0; j < minNumOfUnits; j++) {
        		Unit existingProjUnit = existingProject.getUnit(j);   
        		// 1st find a unit in the existingProject by comparing the Device 
        		// Reference to a unit in the newProject
        		String tpfDeviceRef = tpfUnit.getStep7DeviceReferenceNumber();
        		String projectUnitDeviceRef = existingProjUnit.getStep7DeviceReferenceNumber();
        		// A unit matches either on an exact case-insensitive device reference, or when the
        		// new reference contains the existing one and ends with the existing unit name,
        		// e.g. "ABC/Unit1" against existing reference "ABC" and name "Unit1". The first
        		// existing unit that matches is used, even if a later one would match better.
        		if (tpfDeviceRef.equalsIgnoreCase(projectUnitDeviceRef) ||
        			(tpfDeviceRef.contains(projectUnitDeviceRef) && tpfDeviceRef.endsWith(existingProjUnit.getUnitName()))) {        		
					logger.debug("Device Reference Compare: tpfUnit(" + 
							tpfUnit.getStep7DeviceReferenceNumber() + ") equals existingProjUnit(" + 
							existingProjUnit.getStep7DeviceReferenceNumber() + ")");
					unitFound = true;
					// Generate a list of unit names that need to be changed
					if (tpfUnit.getUnitName().equals(existingProjUnit.getUnitName()) == false)  {
						// Keyed by the existing name and pointing to the new name; a second rename
						// of the same existing unit overwrites the earlier entry.
						nameChanges.put(existingProjUnit.getUnitName(), tpfUnit.getUnitName());
						// These two maps run the other way, keyed by the new unit name.
						mappedToUnitNames.put(tpfUnit.getUnitName(), existingProjUnit.getUnitName());
						mappedToUnitDeviceReferences.put(tpfUnit.getUnitName(), existingProjUnit.getStep7DeviceReferenceNumber());
						logger.warn("Device Reference Compare: tpfUnit(" + tpfUnit.getStep7DeviceReferenceNumber() + ", " +
								tpfUnit.getUnitName() + ") and existingProjectUnit(" + 
								existingProjUnit.getStep7DeviceReferenceNumber() + ", " + 
								existingProjUnit.getUnitName() + 
								"share the same device reference but not the same name");
					}
					// Now compare the found unit with the unit in the 
					// existingProj and report an error if there is a mismatch
					UnitComparer unitCompare = new UnitComparer(tpfUnit, existingProjUnit);
					// Checks run in order head modules, then unit configuration, then module
					// variants, and the first mismatch ends the whole project comparison.
					if (unitCompare.equalHeadModules() == false) {
						logger.debug("ProjectComparer: head modules are different");
						return false;
					} else if (unitCompare.equalUnitConfigurations() == false) {
						logger.debug("ProjectComparer: unit configurations are different");
						return false;				
					} else if (unitCompare.equalModuleVariants() == false) {
						logger.debug("ProjectComparer: Module Variants are different");
						return false;
					} 						
        			// All unit fields match up so there's no need to search for 
        			// another mach, break out 
        			break;
        		}	            		
        	}
        	// A unit with no matching device reference fails the comparison even when every other
        	// unit matched.
        	if (unitFound == false) {
        		logger.warn("COMPARE FAILED: Could not find unit " + 
        				tpfUnit.getUnitName() + " in the existing project");
        		return false;
        	}
        }    
		// Units are the same
		return true;
	}

	/**
	 * Check whether name changes are required by checking if the map
     * of oldNames(key) to newNames(values) is empty
     * @return whether the name changes map has entries
     */
    public boolean hasNameChanges() {
    	if (nameChanges.size() > 0)
    		return true;
    	else
			return false;
    }
    
	/**
	 * Getter function to return the NameChanges which are the
	 * Map Object of OldNameSTR(Key) to NewNameSTR(Value)
     * @return Map Object of OldNamesSTR and NewNameSTR
     */
	public Map<String, String> getNameChanges() {
		// Returns the live map rather than a copy, so changes made by the caller affect this
		// comparer.
		return nameChanges;
	}
	
	/**
	 * @return whether any units are mapped to unit names
	 */
	public boolean hasUnitsMappedToUnitNames() {
		if (mappedToUnitNames.size() > 0)
    		return true;
		else 
			return false;
	}

	/**
	 * @return the mappedToUnitNames
	 */
	public Map<String, String> getMappedToUnitNames() {
		return mappedToUnitNames;
	}
	


	/**
	 * 
	 * @return whether any units are mapped to device references
	 */
	public boolean hasUnitsMappedToDeviceReferences() {
		if (mappedToUnitDeviceReferences.size() > 0)
    		return true;
		else 
			return false;
	}

	/**
	 * @return the mappedToUnitDeviceReferences
	 */
	public Map<String, String> getMappedToUnitDeviceReferences() {
		return mappedToUnitDeviceReferences;
	}

}
