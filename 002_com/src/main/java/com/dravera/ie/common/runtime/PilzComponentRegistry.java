package com.dravera.ie.common.runtime;

import com.dravera.ie.common.runtime.jmxwrapper.PilzComponentServer;

import java.util.Objects;
import java.util.Vector;

/** <<singleton>> CLASS DESCRIPTION
 * This class implements the common registry structure for the components
 * It registers all the active and passive components in two separate vectors
 * - it creates a single instance of a class with public routines for general methods on all components and specific on specific component, when the component name is provided
 */
public class PilzComponentRegistry
{
	// All the passive components are added to this list
	private final Vector passiveComponents;

	// All the active components are added to this list
	private final Vector activeComponents;

	// The instance pointer for the unit registry instance that
	// is returned by the instance generation method.
	private static PilzComponentRegistry instance = null;
	
	// The Component Server for JMX
	private final PilzComponentServer componentServer;
	
	// The Active Unit methods Strings
	private static final String shutdownMethod = "shutdown";
	/**
	 * Method names invoked through the component server; they must match the public method names
	 * of APilzActiveComponent.
	 */
	private static final String startupMethod = "startup";
	private static final String pauseMethod = "pause";
	private static final String resumeMethod = "resume";
	
	/** Constructor */
	protected PilzComponentRegistry()
	{
		// Initialize the vectors that hold the list of active and
		// passive components
		activeComponents = new Vector();
		passiveComponents=new Vector();
		
		// Instantiate the Component Server properly
		componentServer = PilzComponentServer.getInstance();
	}
	
	/** Method-static(Instance) CLASS METHOD
	 * Used to retrieve an instance of the unit registry.
	 * This uses the singleton design pattern to grant
	 * access to the underlying class instance.
	 * If the instance has not yet been instantiated, then
	 * the method creates one and returns this instance as 
	 * as part of the response.
	 * If the instance has already been created,
	 * then the same instantiated object is returned.
	 */
	public static PilzComponentRegistry getInstance()
	{
		// Check to see if the instance for the PilzComponentRegistry has
		// been created. 
		if(instance == null)
		{
			// If it has not been created yet, then create it here.
			synchronized(PilzComponentRegistry.class)
			{
				// Double-checked lock; instance is not volatile, so another thread could see a
				// partly built registry.
				if(instance == null)
					instance = new PilzComponentRegistry();
			}
			
		}
		
		return instance;
	}
	
	/** Registers the active and passive units in the appropriate vectors, within the same vector there the order is the instanciation order
	 * <p>
	 * @param component
	 */
	public void register(IPilzComponent component)
	{
		// The component server registration comes first; if it throws, the component is not added
		// to either list.
		try
		{
			// Register each component with the PilzComponentServer
			componentServer.registerComponent(component);
		}
		catch(PilzComponentException pce)
		{
			// Rethrow exception at this point
			throw pce;
		}
		
		// Add to appropriate list of components.
		addToLists(component);
				
	}
	
	/** Unregisters the active and passive units according to their name
	 * <p>
	 * @param componentName
	 */
	public void unRegister(String componentName)
	{
		IPilzComponent compRef = null;
		try
		{
			// Server unregistration comes first; on failure the lists are left unchanged.
			componentServer.unRegisterComponent(componentName);
		}
		catch(PilzComponentException pce)
		{
			throw pce;
		}
		
		// If no component has this name, compRef is null and falls to the passive branch, where
		// removing null does nothing.
		compRef = findComponent(componentName);
		
		if (compRef instanceof APilzActiveComponent)
		{
			activeComponents.remove(compRef);
			/* Set the state of the unit */
			((APilzActiveComponent)compRef).getStateMachine().setCurrentState(1);
		}
		else
		{
			passiveComponents.remove(compRef);
		}
	}
	
	/** stops the active units by calling their shutdown method
	 */
	public void stopUnits(boolean collectExceptions)
	{
		
		int size = 0;
		int i = 0;
		String componentName = null;
		PilzComponentExceptionList comExceptionStop = null;
		
		
		boolean wasAnyExceptionRaised = false;
		
		/** Iterate over all active units and call their shutdown method */
		for(i = 0, size = activeComponents.size(); i < size; i++)
		{
			
			
			APilzActiveComponent activeComponent = (APilzActiveComponent)activeComponents.get(i);
			componentName = activeComponent.getComponentName();
			
			try
			{
				// Call the Component Server method
				componentServer.invokeMethod(componentName, shutdownMethod);
				
			}
			catch(PilzComponentException pce)
			{
				wasAnyExceptionRaised = true;
				// If no exception must be collected the PilzComponentException is rethrown
				if(!collectExceptions)
				{
					// Without collection the first failure stops the loop; units later in the list
					// are not shut down.
					throw pce;
				}
				else
				// If the exceptions must be collected the PilzComponentException must
				// be added into the component exception list.
				{
					if(comExceptionStop == null)
						comExceptionStop = new PilzComponentExceptionList();
					
					comExceptionStop.addExceptionToList(pce);
				}
				
			}
			
		}
		
		// With collection every unit is tried and all failures are thrown together after the loop.
		if((wasAnyExceptionRaised == true) && (collectExceptions == true))
		{
			throw comExceptionStop;
		}
	}
	
	/** starts the active units by calling their startup method
	 */

	public void startUnits(boolean collectExceptions)
	{
		int size = 0;
		int i = 0;
		String componentName = null;
		PilzComponentExceptionList comExceptionStart = null;
		
		boolean wasAnyExceptionRaised = false;
		
		/** Iterate over all active units and call their startup method */
		for(i = 0, size = activeComponents.size(); i < size; i++)
		{
			
			APilzActiveComponent activeComponent = (APilzActiveComponent)activeComponents.get(i);
			componentName = activeComponent.getComponentName();
			
			try
			{
				// Call the Component Server method
				componentServer.invokeMethod(componentName, startupMethod);
				
			}
			catch(PilzComponentException pce)
			{
				wasAnyExceptionRaised = true;
				
				// If no exception must be collected the PilzComponentException is rethrown
				if(!collectExceptions)
				{
					throw pce;
				}
				else
				// If the exceptions must be collected the PilzComponentException must
				// be added into the component exception list.
				{
					if(comExceptionStart == null)
						comExceptionStart = new PilzComponentExceptionList();
					
					comExceptionStart.addExceptionToList(pce);
				}
				
			}
			
		}
		
		// If any exception was raised and the exceptions were collected
		if((wasAnyExceptionRaised == true) && (collectExceptions == true))
		{
			throw comExceptionStart;
		}	

	}
	
	/** the different lists of active and passive units are filled here
	 */
	private void addToLists(IPilzComponent unitRef)
	{
		// Now sort by type of Component
		if(unitRef instanceof APilzActiveComponent)
		{
			// Order inside each list is registration order, which drives start and stop order.
			activeComponents.add(unitRef);
		}
		else
		{
			passiveComponents.add(unitRef);			
		}
	}
	
	public void startUnit(String componentName)
	{
		
		try
		{
			/** Verify if the component is an Active Unit */
			if(!isActiveComponent(componentName))
			{
				// Names not registered as active, including unknown names, get this level 3
				// exception.
				throw new PilzComponentException(3, "This component is not an active component", componentName);
			}
			else
			{
				// Call the Component Server method
				componentServer.invokeMethod(componentName, startupMethod);
			}
		}
		catch(PilzComponentException pce)
		{
			throw pce;
		}
	}
	
	/** Stop the corresponding component an issues the shutdown state
	 */
	public void stopUnit(String componentName)
	{
		
		try
		{
			/** Verify if the component is an Active Unit */
			if(!isActiveComponent(componentName))
			{
				throw new PilzComponentException(3, "This component is not an active component", componentName);
			}
			else
			{
				// Call the Component Server method
				componentServer.invokeMethod(componentName, shutdownMethod);
			}
		}
		catch(PilzComponentException pce)
		{
			throw pce;
		}
	}
	
	/** Pauses the corresponding component
	 */
	public void pauseUnit(String componentName)
	{
		
		try
		{
			/** Verify if the component is an Active Unit */
			if(!isActiveComponent(componentName))
			{
				throw new PilzComponentException(3, "This component is not an active component", componentName);
			}
			else
			{
				// Call the Component Server method
				componentServer.invokeMethod(componentName, pauseMethod);
			}
		}
		catch(PilzComponentException pce)
		{
			throw pce;
		}
	}
	
	/** Resumes the corresponding component
	 */
	public void resumeUnit(String componentName)
	{
		
		try
		{
			/** Verify if the component is an Active Unit */
			if(!isActiveComponent(componentName))
			{
				throw new PilzComponentException(3, "This component is not an active component", componentName);
			}
			else
			{
				// Call the Component Server method
				componentServer.invokeMethod(componentName, resumeMethod);
			}
		}
		catch(PilzComponentException pce)
		{
			throw pce;
		}
	}
	
	/** Prints the information of all the passive and active components
	 */

	public String printRegistryInformation()
	{
		// Initialize the Print String and the size of the list.
		int size = 0;
		int i = 0;
		
		// The buffer that will be used for the printing.
		StringBuffer arrStrBuf = new StringBuffer();

		// Iterate over the passive components, and add the printablestring
		// for each one to the main buffer.
		for(i = 0, size = passiveComponents.size(); i < size; i++)
		{
			// The cast assumes every passive entry is an APilzComponent; other IPilzComponent
			// types would throw ClassCastException.
			APilzComponent passiveComp = (APilzComponent)passiveComponents.get(i);
			
			arrStrBuf.append(passiveComp.printComponentInformation());
			
		}
		
		// Iterate over the active components, and add the printablestring
		// for each one to the main buffer.
		for(i = 0, size = activeComponents.size(); i < size; i++)
		{
			APilzActiveComponent activeComp = (APilzActiveComponent)activeComponents.get(i);
			
			arrStrBuf.append(activeComp.printComponentInformation());
		}
		
		// Return the buffer as a String
		return (arrStrBuf.toString());
	}
	
	//
	// Wrappers to the PilzComponentServer
	//	
	
	/** Get the complete list of attributes from the componentServer
	 */
	public Vector getCompleteAttributeList()
	{
		return componentServer.getCompleteAttributeList();
	}

	/** Get the list of attributes for a given componentName from the componentServer
	 */
	public Vector getAttributeList(String componentName)
	{
		try
		{
			/** Gets the attribute list from the Component Server */
			return componentServer.getAttributeList(componentName);
		}
		catch(PilzComponentException pce)
		{
			throw pce;
		}
	}

	public Object getAttribute(String componentName, String attributeName)
	{
		try
		{
			/** Gets the attribute value from the corresponding Component Server */
			return componentServer.getAttribute(componentName, attributeName);
		}
		catch(PilzComponentException pue)
		{
			throw pue;
		}	
	}

	/** Sets the value of an attribute of the named component
	*/
	public void setAttribute(String componentName, String attributeName, Object attributeValue)
	{
		try
		{
			/** Sets the attribute value to the corresponding Component Server */
			componentServer.setAttribute(componentName, attributeName, attributeValue);
		}
		catch(PilzComponentException pue)
		{
			throw pue;
		}
	}

//	 Persistance interface

	public void store(String componentName)
	{

		// Search for the component
		IPilzComponent comp = findComponent(componentName);

		// Unknown names throw level 4; known but non-persistent components throw level 3.
		if (comp != null)
		{

			// Call the store method on the end object
			if (comp.getIsPersistant())
				comp.store();
			else
			{
				// We throw an exception.
				throw new PilzComponentException(3, "This component is not persistant", componentName);
			}
		}
		else
		{
			// Throw a component not found exception at this time
			throw new PilzComponentException(4, "The component cannot be found", componentName);
		}
	}

	public void load(String componentName)
	{
		// Search for the component
		IPilzComponent comp = findComponent(componentName);

		// A non-persistent component is silently skipped, unlike store.
		if (comp != null)
		{
			// Now we call load
			if (comp.getIsPersistant())
				comp.load();

		}
		else
		{
			// Throw a component not found exception at this time
			throw new PilzComponentException(4, "The component cannot be found", componentName);
		}
	}

	public void restoreDefaults(String componentName)
	{
		IPilzComponent comp = findComponent(componentName);

		if (comp != null)
		{
			// Call the restoreDefaults method on the end object
			comp.restoreDefaults();
		}
		else
		{
			// Throw a component not found exception at this time
			throw new PilzComponentException(4, "The component cannot be found", componentName);
		}
	}

	// Find component

	private IPilzComponent findComponent(String componentName)
	{
		// To Find the component we check if it is active or passive
		// We basically search through the vectors
		int size1 = activeComponents.size();
		int size2 = passiveComponents.size();

		// Active units are searched first, so a name held by both lists resolves to the active
		// one.
		for (int i = 0; i < size1; i++)
		{
			IPilzComponent comp = (IPilzComponent) activeComponents.get(i);
			// Objects.equals lets a null name match a component registered with a null name.
			if (Objects.equals(comp.getComponentName(), componentName))
				return comp;

		}

		for (int i = 0; i < size2; i++)
		{
			IPilzComponent comp = (IPilzComponent) passiveComponents.get(i);
			if (Objects.equals(comp.getComponentName(), componentName))
				return comp;
		}

		return null;

	}
	
	private boolean isActiveComponent(String componentName)
	{
		// The variable to hold the result.
		boolean isActive = false;
		
		/** Verifies on the component list by iterating */
		for(int i = 0; i < activeComponents.size(); i++)
		{
			IPilzComponent comp = (IPilzComponent)activeComponents.get(i);
			String compName = comp.getComponentName();
			
			// Unlike findComponent, a component with a null name here throws NullPointerException.
			if(compName.equals(componentName))
				return true;
		}
		
		return isActive;
	}

}
