package com.dravera.ie.pascal.ratool.domain;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="SafetyFunction" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "safetyFunction" })
@XmlRootElement(name = "SafetyFunctions")
public class SafetyFunctions {

	// With field access, JAXB fills this list directly while unmarshalling, so it stays null when
	// no SafetyFunction element was read and no getter was called.
	@XmlElement(name = "SafetyFunction", required = true)
	protected List<SafetyFunction> safetyFunction;

	/**
	 * Gets the value of the safetyFunction property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the safetyFunction property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSafetyFunction().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SafetyFunction }
	 * 
	 * 
	 */
	public List<SafetyFunction> getSafetyFunction() {
		// Lazy creation means callers never see null and can add items through the returned list,
		// which is the same instance held here.
		if (safetyFunction == null) {
			this.safetyFunction = new ArrayList<SafetyFunction>();
		}
		return this.safetyFunction;
	}
}
