package com.dravera.ie.common.runtime.jmxwrapper;

/**
 * Pairs a component name with one of its JMX attribute names; type is not set by the constructor
 * and stays null until setType is called.
 */
public class PilzAttribute {
	private String componentName;
	private String attributeName;
	private String type;
	
	public PilzAttribute(String component,String attribute){
		setComponentName(component);
		setAttributeName(attribute);
	}
	/**
	 * @param componentName The componentName to set.
	 */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	/**
	 * @return Returns the componentName.
	 */
	public String getComponentName() {
		return componentName;
	}
	/**
	 * @param attributeName The attributeName to set.
	 */
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	/**
	 * @return Returns the attributeName.
	 */
	public String getAttributeName() {
		return attributeName;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
}
