/*
 * Turns the operating mode to constraints map held by the ConstraintsMappingFileManager singleton
 * into an OperatingModeToConstraintsMapping model. Each map key becomes one
 * OperatingModeToConstraints entry, carrying the mode name and its list of configurations.
 */
package com.dravera.ie.pascal.project.upgrade.mapping;

import com.dravera.ie.pascal.project.upgrade.mapping.io.ConstraintsMappingFileManager;
import com.dravera.ie.pascal.project.upgrade.mapping.model.OperatingModeConfiguration;
import com.dravera.ie.pascal.project.upgrade.mapping.model.OperatingModeToConstraints;
import com.dravera.ie.pascal.project.upgrade.mapping.model.OperatingModeToConstraintsMapping;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConstraintsMappingManager {
	
	
	
	public static OperatingModeToConstraintsMapping getConstraintMapping(){
		OperatingModeToConstraintsMapping constraintMapping= new OperatingModeToConstraintsMapping();
		

		List<OperatingModeToConstraints> opMappings= new LinkedList<OperatingModeToConstraints>();
			
		Map<String, List<OperatingModeConfiguration>> constraintMappings = ConstraintsMappingFileManager.getInstance().getConstraintMappings();
		
		// List order follows the entry iteration order of the returned map; an empty map yields a
		// mapping with an empty list.
		for (Map.Entry<String, List<OperatingModeConfiguration>> entry: constraintMappings.entrySet() ) {
			OperatingModeToConstraints op= new OperatingModeToConstraints();
			op.setOperatingModeName(entry.getKey());
			op.setOperatingModeConfiguration(entry.getValue());
			opMappings.add(op);
		}
		
		constraintMapping.setOperatingModeToConstraints(opMappings);
		
		return constraintMapping;
	}
}
