/*
 * Base exception for a configuration error tied to one unit; it keeps the unit name and passes it
 * as the only parameter of the resource info.
 */
package com.dravera.ie.pssup.profinet.tcilogic;

import com.dravera.ie.pssup.profinet.tpf.ExceptionResourceInfo;
import com.dravera.ie.pssup.profinet.tpf.TPFException;

@SuppressWarnings("serial")
public class TPFConfigurationException extends TPFException{
	protected String unitName;
	public TPFConfigurationException(String message, String unitName){
		super(message, new ExceptionResourceInfo("", new Object[]{unitName}));
		this.unitName = unitName;
	}
	
	public String getUnitName(){
		return unitName;
	}
}
