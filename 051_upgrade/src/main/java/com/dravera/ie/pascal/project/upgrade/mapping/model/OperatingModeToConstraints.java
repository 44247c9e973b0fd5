/*
 * JAXB bean that pairs an operating mode name, carried as an XML attribute, with the list of
 * OperatingModeConfiguration entries for that mode.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class OperatingModeToConstraints {

	private String operatingModeName;
	private List<OperatingModeConfiguration> operatingModeConfiguration;
	
	public List<OperatingModeConfiguration> getOperatingModeConfiguration() {
		return operatingModeConfiguration;
	}
	public void setOperatingModeConfiguration(
			List<OperatingModeConfiguration> operatingModeConfiguration) {
		this.operatingModeConfiguration = operatingModeConfiguration;
	}
	public String getOperatingModeName() {
		return operatingModeName;
	}

	@XmlAttribute
	public void setOperatingModeName(String operatingModeName) {
		this.operatingModeName = operatingModeName;
	}
	
}
