package com.dravera.ie.common.runtime;

import com.dravera.ie.common.exceptions.APilzException;

/** <<concrete>> EXCEPTION DESCRIPTION
 * Unit Contructor Exception
 */
public class PilzComponentException extends APilzException
{
	private static final long serialVersionUID = 6617199402981299128L;

	private String componentName;

	/** constructor a Exception with a message and the UnitName 
	 * @param exceptionLevel - Level of exception. Specify one of the predefined values
	 * @param message - Message to report
	 * @param componentName - Name of the Component to which it is related
	 */
	public PilzComponentException(int exceptionLevel, String message, String componentName)
	{
		// The level is passed unchanged to the base exception; this package uses 3 for operation
		// failures and 4 for a component not found.
		super(exceptionLevel,message);
		// The name may be null; it is stored as given.
		setComponentName(componentName);
	}		
	
	
	/** Set the name for the component to which this exception is thrown
	 * @param strUnitName - The corresponding component name
	 */
	public void setComponentName(String strUnitName)
	{
		this.componentName = strUnitName;
	}
	
	/** Get the name of the component throwing the exception
	 * @return the component name
	 */
	public String getComponentName()
	{
		return componentName;
	}
}
