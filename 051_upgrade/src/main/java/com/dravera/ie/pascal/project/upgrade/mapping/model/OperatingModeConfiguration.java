/*
 * JAXB bean for one configuration under an operating mode. hft and subsystem are marked as XML
 * attributes through their setters, and constraints is a list of strings.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder =
{
	"hft", "subsystem", "constraints"
})
public class OperatingModeConfiguration {

	private String hft;
	private String subsystem;
	private List<String> constraints;
	
	public List<String> getConstraints() {
		return constraints;
	}
	public void setConstraints(List<String> constraints) {
		this.constraints = constraints;
	}
	public String getHft() {
		return hft;
	}

	@XmlAttribute
	public void setHft(String hft) {
		this.hft = hft;
	}
	public String getSubsystem() {
		return subsystem;
	}
	@XmlAttribute
	public void setSubsystem(String subsystem) {
		this.subsystem = subsystem;
	}
	
}
