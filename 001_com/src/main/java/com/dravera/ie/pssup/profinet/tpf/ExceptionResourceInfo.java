package com.dravera.ie.pssup.profinet.tpf;

/**
 * Encapsulate the resource information required to build a localised Exception message
 */
public class ExceptionResourceInfo{
	public String resource;
	public Object[] parameters;
	
	/**
	 * 
	 * @param resource
	 * @param parameters resource strings such as attribute names or values
	 */
	public ExceptionResourceInfo(String resource, Object[] parameters){
		// Null is rejected so that message builders can always read both fields. An empty resource
		// string is still accepted.
		if (resource == null || parameters == null)
			throw new NullPointerException();
		this.resource = resource;
		this.parameters = parameters;
	}
}
