/*
 * Bean linking an object to a subsystem, classification, operating mode and a list of
 * MatClassification entries. JAXB writes it in the order given by propOrder. equals and hashCode
 * look only at the four string fields, so two instances that differ only in matClassification
 * count as equal in sets and maps.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.model;

import java.util.List;

import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder =
	{"object", "subsystem", "classification", "operatingMode", "matClassification"
	})

public class DocClassification {

	private  String object;
	private String subsystem;
	private String classification;
	private String operatingMode;
	private List<MatClassification> matClassification;
	
	public List<MatClassification> getMatClassification() {
		return matClassification;
	}
	public void setMatClassification(List<MatClassification> matClassification) {
		this.matClassification = matClassification;
	}
	public void setClassification(String classification) {
		this.classification = classification;
	}
	public String getClassification() {
		return classification;
	}
	public void setOperatingMode(String operatingMode) {
		this.operatingMode = operatingMode;
	}
	public String getOperatingMode() {
		return operatingMode;
	}
	public void setSubsystem(String subsystem) {
		this.subsystem = subsystem;
	}
	public String getSubsystem() {
		return subsystem;
	}
	public void setObject(String object) {
		this.object = object;
	}
	public String getObject() {
		return object;
	}
	
	// A reference to the same instance returns true at once. Otherwise each field matches when
	// both sides are null or both hold equal strings. The first group of checks rejects null
	// against non-null, and the later value comparisons run only when both sides are non-null.
	@Override
	public boolean equals(Object obj) {
		if( obj instanceof DocClassification){
			DocClassification other = (DocClassification)obj;
			if( this != obj ){
				if( this.getClassification() == null && other.getClassification() != null){
					return false;
				}
				if( other.getClassification() == null && this.getClassification() != null){
					return false;
				}
				if( this.getOperatingMode() == null && other.getOperatingMode() != null){
					return false;
				}
				if( other.getOperatingMode() == null && this.getOperatingMode() != null){
					return false;
				}
				if( this.getSubsystem() == null && other.getSubsystem() != null){
					return false;
				}
				if( other.getSubsystem() == null && this.getSubsystem() != null){
					return false;
				}
				if( this.getObject()== null && other.getObject() != null){
					return false;
				}
				if( other.getObject() == null && this.getObject() != null){
					return false;
				}
				
				if( this.getClassification() != null && other.getClassification() != null
						&& !this.getClassification().equals(other.getClassification())){	
					return false;
				}
				if( this.getOperatingMode() != null && other.getOperatingMode() != null
						&& !this.getOperatingMode().equals(other.getOperatingMode())){	
					return false;
				}
				if( this.getSubsystem() != null && other.getSubsystem() != null
						&& !this.getSubsystem().equals(other.getSubsystem())){	
					return false;
				}
				if( this.getObject() != null && other.getObject() != null
						&& !this.getObject().equals(other.getObject())){	
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Sums the four field hashes, with null adding 0. Equal instances have equal fields and so
		// equal sums, which keeps this consistent with equals. Because addition ignores order,
		// swapping values between fields gives the same hash without making the instances equal.
		int hashCode = this.getClassification() != null ? this.getClassification().hashCode() : 0;
		hashCode += this.getOperatingMode() != null ? this.getOperatingMode().hashCode() : 0;
		hashCode += this.getSubsystem() != null ? this.getSubsystem().hashCode() : 0;
		hashCode += this.getObject() != null ? this.getObject().hashCode() : 0;
        return hashCode;
	}
	
	
}
