/*
 * Decides whether a project model is complete enough to accept, and returns false at the first bad
 * value it finds. isProjectValid first checks the project's own name, classification type and file
 * version, then walks every object the project contains and sends each SRFType, SRPType and
 * ConfiguredComponentType to its own checker. The checkers test required strings against fixed
 * lists of allowed values through StringUtil.contains, so a value must match one list entry. No
 * object is changed.
 */
package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * Class that contains some basic validation methods and a method to validate the
 * whole project for correctness.
 *
 */
public class ProjectValidator {

	/**
	 * Checks whether the whole project has valid values.
	 * 
	 * @param project the project type to be evaluated
	 * @return true, if the project has valid values, else false
	 */
	public static boolean isProjectValid(ProjectType project){
		if(!isProjectTypeValid(project)){
			return false;
		}
		
		// eAllContents visits every descendant, not only direct children, so components nested
		// deeper in the model are checked too.
		TreeIterator<EObject> iterator = project.eAllContents();
		
		while(iterator.hasNext()){
			Object next = iterator.next();
			
			// Objects of any other type are skipped, and because of the else-if chain an object
			// matching several of these types is judged only by the first branch.
			if(next instanceof SRFType){
				if(!isSRFValid((SRFType)next)){
					return false;
				}
			} else if(next instanceof SRPType){
				if(!isSRPValid((SRPType)next)){
					return false;
				}
			} else if(next instanceof ConfiguredComponentType){
				if(!isConfiguredComponentValid((ConfiguredComponentType)next)){
					return false;
				}
			}
		}
		
		return true;
	}
	
	private static boolean isProjectTypeValid(ProjectType project){
		if(StringUtil.isStringNullOrEmpty(project.getName())){
			return false;
		}
		
		String classificationType = project.getProjectStandard().getClassificationType();
		// Only these two classification types are accepted; an empty or null value fails before
		// the list lookup.
		String[] classTypes = {"SIL", "PL"};
		if(StringUtil.isStringNullOrEmpty(classificationType) || !StringUtil.contains(classTypes, classificationType)){
			return false;
		}
		
		if(StringUtil.isStringNullOrEmpty(project.getFileVersion())){
			return false;
		}
				
		return true;
	}
	
	private static boolean isSRFValid(SRFType srf){
		if(StringUtil.isStringNullOrEmpty(srf.getName())){
			return false;
		}
		
		//target must be within 0..4
		if(srf.getTarget() > 4 || srf.getTarget() < 0){
			return false;
		}
		
		return true;
	}
	
	private static boolean isSRPValid(SRPType srp){
		// Unlike the classification list for configured components below, an SRP may also be
		// labelled "Undefined".
		String[] typeNames = {"Input", "Logic", "Undefined", "Output", "Mixed"};
		String label = srp.getTypeName();
		
		if(StringUtil.isStringNullOrEmpty(label) || !StringUtil.contains(typeNames, label)){
			return false;
		}
		
		String[] numberOfComponentValues = {"One", "Two"};
		String value = srp.getNumberOfcomponents();
		
		if(StringUtil.isStringNullOrEmpty(value) || !StringUtil.contains(numberOfComponentValues, value)){
			return false;
		}
		
		return true;
	}
	
	private static boolean isConfiguredComponentValid(ConfiguredComponentType component){
		String[] architecturValues = {"Single_Channel_(1oo1)", "Dual_Channel_(1oo2)"};
		String arch = component.getArchName();
		
		if(StringUtil.isStringNullOrEmpty(arch) || !StringUtil.contains(architecturValues, arch)){
			return false;
		}
		
		String[] classifications = {"Input", "Logic", "Output", "Mixed"};
		String srpClassificationName = component.getSrpClassificationName();
		
		if(StringUtil.isStringNullOrEmpty(srpClassificationName) || !StringUtil.contains(classifications, srpClassificationName)){
			return false;
		}
		
		// Both references are required, and checking them first keeps the device id lookup below
		// from reaching a null project component.
		if(component.getBaseComponent() == null || component.getProjComponent() == null){
			return false;
		}
		
		String deviceId = component.getProjComponent().getSelectedDeviceId();
		
		if(StringUtil.isStringNullOrEmpty(deviceId)){
			return false;
		}
		
		return true;
	}
}
