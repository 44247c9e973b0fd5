/*
 * Supplies manufacturer, library, component-type and selected-name keys over the common ones. It
 * declares createProjComponentType, which takes an element, a ConfiguredComponentType, a Function
 * and three id strings, and returns a boolean.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.project.ConfiguredComponentType;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.ProjectComponentType} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.ProjComponentTypeUpgrade}
 * 
 *
 */
public interface IProjComponentTypeUpgrade extends ICommonUpgrade{

	String MANUF_ID = "manufacturerID";
	String LIBRARY_ID = "libraryId";
	/**
	 * Differs from MANUF_ID only in the case of its last letter. XML names are case-sensitive, so
	 * the two never match the same attribute.
	 */
	String MANUF_ID_NEW = "manufacturerId"; 

	String COMP_ID = "id";
	String COMP_SRP = "componentTypeName";
	String COMP = "component";
	String COMP_SRP_ID = "componentTypeId";
	String SELECTED_MANUFACTURER_NAME="selectedManufacturerName";
	String SELECTED_LIBRARY_NAME="componentLibraryName";
	String SELECTED_COMPONENT_NAME = "selectedComponentName";
	String SELECTED_SUBSYSTEM_NAME = "selectedSubsystemName";
	String PROJ_COMP = "projComponent";
	String BASE_COMP = "baseComponent";
	String LOCALISED_NAME = "localisedName";
	/**
	 * Unlike the other members, these are int constants, not keys.
	 */
	int CLASS_ID = 0;
	int COMPONENT_ID = 1;

	boolean createProjComponentType(Element elem, ConfiguredComponentType config, Function function,
			String oldArch, String selectedVersionId, String selectedOperatingModeId);
}
