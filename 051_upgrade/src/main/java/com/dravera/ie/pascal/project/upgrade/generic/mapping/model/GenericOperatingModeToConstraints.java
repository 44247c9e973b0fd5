/*
 * JAXB model for one entry of genericMappings: a mode name carried as an XML attribute, and a list
 * of constraint strings.
 */
package com.dravera.ie.pascal.project.upgrade.generic.mapping.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class GenericOperatingModeToConstraints {
	private String operatingModeName;
	private List<String> constraints;
	
	public void setConstraints(List<String> constraints) {
		this.constraints = constraints;
	}
	public List<String> getConstraints() {
		return constraints;
	}
	public String getOperatingModeName() {
		return operatingModeName;
	}
	
	/**
	 * Placed on the setter, the annotation makes operatingModeName an XML attribute.
	 */
	@XmlAttribute
	public void setOperatingModeName(String operatingModeName) {
		this.operatingModeName = operatingModeName;
	}
}
