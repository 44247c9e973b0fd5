/*
 * JAXB model for the root element genericMappings, holding a single list of entries that each tie
 * an operating mode name to its constraint strings.
 */
package com.dravera.ie.pascal.project.upgrade.generic.mapping.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "genericMappings")
public class GenericMappings {
	/**
	 * Null until it is set or filled by unmarshalling.
	 */
	private List<GenericOperatingModeToConstraints> genericOperatingModeToConstraints;

	public List<GenericOperatingModeToConstraints> getGenericOperatingModeToConstraints() {
		return genericOperatingModeToConstraints;
	}

	public void setGenericOperatingModeToConstraints(
			List<GenericOperatingModeToConstraints> genericOperatingModeToConstraints) {
		this.genericOperatingModeToConstraints = genericOperatingModeToConstraints;
	}
}
