/*
 * Root element of the operatingModeToConstraintsMapping XML document. It holds the list of
 * OperatingModeToConstraints entries that JAXB reads or writes beneath it.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="operatingModeToConstraintsMapping")
public class OperatingModeToConstraintsMapping {

	private List<OperatingModeToConstraints> operatingModeToConstraints;

	public List<OperatingModeToConstraints> getOperatingModeToConstraints() {
		return operatingModeToConstraints;
	}

	public void setOperatingModeToConstraints(
			List<OperatingModeToConstraints> operatingModeToConstraints) {
		this.operatingModeToConstraints = operatingModeToConstraints;
	}
	
}
