/*
 * Named group of DocMat part numbers. JAXB writes name before partNumbers, as propOrder requires.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.model;

import java.util.List;

import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder =
{"name", "partNumbers"
})
public class MatClassification {

	private String name;
	private List<DocMat> partNumbers;
	
	public List<DocMat> getPartNumbers() {
		return partNumbers;
	}
	public void setPartNumbers(List<DocMat> partNumbers) {
		this.partNumbers = partNumbers;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
