package com.dravera.ie.common.runtime.jmxwrapper;

import com.dravera.ie.common.runtime.IPilzComponent;
import com.dravera.ie.common.runtime.PilzComponentException;

import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

/**
 * Wraps a private MBean server and keeps its own list of the object names it registered, so
 * lookups only see components registered through this class.
 */
public class PilzComponentServer {
	private static PilzComponentServer instance = null;
	private final MBeanServer mBeanServer;
	private final Vector registeredNames = new Vector();
	/**
	 * Object names have an empty domain, so a component named "Pump" becomes
	 * ":pilzComponent=Pump"; lookups compare against this exact string form.
	 */
	private static final String COMPONENT_PREFIX = ":pilzComponent=";
	
	/**
	 * This implementation creates a components server with no name.
	 */
	protected PilzComponentServer() {	
		// Each server instance creates a new MBean server, so components registered here are not
		// visible in the platform MBean server.
		mBeanServer = MBeanServerFactory.createMBeanServer();			
	}
	/**
	 * @return the instance
	 */
	public static PilzComponentServer getInstance() {
		// Double-checked lazy creation; the field is not volatile, so another thread may observe
		// the reference before construction is finished.
		if (instance == null) {
			synchronized(PilzComponentServer.class){
				if (instance == null){
					instance = new PilzComponentServer();
				}	
			}
		}
		return instance;
	}
	
	/**
	 *  This operation can be used to register a pilz component
	 * @param component The zfc component
	 */
	public void registerComponent(IPilzComponent component){
		try {
			// A name containing characters that are illegal in an ObjectName property value (such
			// as ',' or '=') ends in the MalformedObjectNameException branch.
			ObjectName name = new ObjectName(COMPONENT_PREFIX + component.getComponentName());			
			mBeanServer.registerMBean(component, name);
			// The name is recorded only after registration succeeds, so a failed registration
			// leaves no entry in the list.
			registeredNames.add(name);
		} catch (InstanceAlreadyExistsException e) {
			throw new PilzComponentException(5, "The component could not be registered, as it already exists . " +
					"" + e.getMessage(), component.getComponentName());
		} catch (NotCompliantMBeanException e) {
			throw new PilzComponentException(5, "The component is not a JMX compliant MBean. The MBean interface must be declared. " +						
				" " + e.getMessage(), component.getComponentName());
			} catch (RuntimeOperationsException e) {
				throw new PilzComponentException(5, "The object is null, or no ObjectName has been assigned to the component. " +			
						e.getMessage(), component.getComponentName());
				} catch (MBeanRegistrationException e) {					
						throw new PilzComponentException(5, "The pre-register method of the MBean has thrown an" +
								" exception. This component will not be registered. " +			
								e.getMessage(), component.getComponentName());				
				} catch ( MalformedObjectNameException e) {
					throw new PilzComponentException(5, "The object name of this component is malformed",component.getComponentName());
					} 
		
	}
	
	/**
	 * This method removes a ZFComponent from the list of registered components
	 * @param componentName the component name.
	 */
	public void unRegisterComponent(String componentName){
		// The MBean is unregistered from the MBean server and the local list entry is removed, so
		// the same name can be registered again.
		ObjectName name;
		try {
			name = findComponent(componentName);
			if (name != null) {
				mBeanServer.unregisterMBean(name);
			}
			// An unknown name yields null here, and removing null from the Vector leaves it
			// unchanged, so no error is raised.
			registeredNames.remove(name);
		} catch (RuntimeOperationsException e) {
			throw new PilzComponentException(5, "The object name of this component is null",componentName);
			} catch (InstanceNotFoundException e) {
				throw new PilzComponentException(5, "This component has not been registered",componentName);
			} catch (MBeanRegistrationException e) {
				throw new PilzComponentException(5, "The pre-deregister method of the MBean has thrown an exception. " +
						e.getMessage(),componentName);
			} 
		
	}
	
	/**
	 *  This operation can be used to invoke a method in a pilz component given the
	 *  component name and the operation name. No parameters or return values are
	 *  allowed in these operations.
	 * @param componentName The name of the component
	 * @param operationName The operation to invoke
	 */
	public void invokeMethod(String componentName,String operationName){
		// A null name means the component was never registered through this class, which is
		// reported before the MBean server is asked.
		ObjectName name = findComponent(componentName);		
		if (name != null){
		try {
			// The operation is called with empty argument and signature arrays, so only
			// no-argument operations can be matched.
			mBeanServer.invoke(name, operationName, new Object[0], new String[0]);
		} catch (InstanceNotFoundException e) {
			throw  new PilzComponentException(5, "This component has not been registered",componentName);
		} catch (MBeanException e) {
			throw new PilzComponentException(5, "The invoked method " + operationName + " has thrown an exception" +
					e.getMessage(),componentName);
		} catch (ReflectionException e) {
			throw new PilzComponentException(5, "The component method could not be invoked." +
					e.getMessage(),componentName);
		}
		} else {
			throw new PilzComponentException(5, "The component is not registered", componentName);
		}
		
	}
	
	/**
	 * This operation is used to get the entire list of attributes availabe for retrieval and update by
	 * all reigstered components. The attributes will only be
	 *  available as the correct getters and setters have been implemented according to the JMX rules.
	 */	
	public Vector getCompleteAttributeList() {
		Vector attributeList = new Vector();
		synchronized (registeredNames) {
		int size = registeredNames.size();		
		for (int i = 0 ; i < size; i++ ) {
			ObjectName on = ((ObjectName) registeredNames.get(i));
			// The component name is taken as the text after the first '='; for
			// ":pilzComponent=Pump" this gives "Pump".
			String componentName = on.toString();
			attributeList.addAll(readAttributes(componentName.substring(componentName.indexOf("=") + 1,componentName.length()),on));
		}
		}
		return attributeList;
	}

	/**
	 * This operation is used to get the list of all attribute names available for retrieval and update for
	 * a specific component.
	 * @param componentName The component name
	 * @return a vector of attributes for this component.
	 */
	public Vector getAttributeList(String componentName) {
		ObjectName name = findComponent(componentName);
		if (name == null) {
			throw new PilzComponentException(5, "The specified component is not registered", componentName);
		} else {
			return readAttributes(componentName,name);
		}
	}

	/**
	 * This operation can be used to retrieve an attribute value, according to the JMX specification.
	 * @param componentName The component name
	 * @param attributeName The attribute name
	 */
	public Object getAttribute(String componentName, String attributeName) {
		try {
			// An unregistered component yields a null name, which the MBean server rejects and
			// which surfaces as the RuntimeOperationsException branch rather than "not
			// registered".
			ObjectName name = findComponent(componentName);
			return mBeanServer.getAttribute(name, attributeName);
		} catch (AttributeNotFoundException e) {
			throw new PilzComponentException(5, "The attribute specified is not accessible", componentName);
		} catch (MBeanException e) {
			throw new PilzComponentException(5, "Exception thrown in getter method for " + attributeName, componentName);
		} catch (InstanceNotFoundException e) {
			throw new PilzComponentException(5, "The specified component is not registered", componentName);
		} catch (ReflectionException e) {
			throw new PilzComponentException(5, "Exception thrown in getter method for " + attributeName, componentName);
		} catch (RuntimeOperationsException e) {
			throw new PilzComponentException(5, "The ObjectName is null, or the attribute " + attributeName + " is null", componentName);
		}
	}
	
	/**
	 * This operation is used to set an attribute on a component to a certain value. 
	 * The attribute is set as per the JMX standard
	 * @param componentName The component name
	 * @param attributeName The attribute Name
	 * @param value The object value which must be set
	 */
	public void setAttribute(String componentName, String attributeName, Object value) {
		try {			
			// As in getAttribute, an unknown component passes a null name on to the MBean server.
			ObjectName name = findComponent(componentName);
			Attribute attribute = new Attribute(attributeName, value);
			mBeanServer.setAttribute(name, attribute);
		} catch (InstanceNotFoundException e) {
			throw new PilzComponentException(5, "The component is not registered",componentName);
		}catch (RuntimeOperationsException e) {
			throw new PilzComponentException(5, "The attribute " +attributeName +" is null",componentName);
		}catch (AttributeNotFoundException e) {
			throw new PilzComponentException(5, "The attribute " + attributeName + " could not be found",componentName);
		}catch (InvalidAttributeValueException e) {
			throw new PilzComponentException(5, "The attribute value is of an invalid type for attribute " + attributeName,
					componentName);	
			}catch (MBeanException e) {
				throw new PilzComponentException(5, "An exception was thrown in the component while setting the" +
						" attribute " + attributeName,componentName);
			}catch (ReflectionException e) {
				throw new PilzComponentException(5, "An exception was thrown in the component while setting the" +
						" attribute  " + attributeName,componentName);	
					}
		
	}
	/**
	 * This operation is used to find the objectName given the component name
	 * @param componentName
	 * @return the registered object name, or null if the component is not registered
	 */
	private ObjectName findComponent(String componentName){
		ObjectName result = null;
		boolean found = false;
		// Matching compares the full string form, so names that differ only in case do not match.
		String search = COMPONENT_PREFIX + componentName;
		int size = registeredNames.size();		
		// Stops at the first match; the list should hold at most one entry per name, because the
		// MBean server refuses duplicate registrations.
		for (int i = 0 ; (i < size && !found); i++ ) {
			ObjectName on = ((ObjectName) registeredNames.get(i));
			String component = on.toString();
			if (component.equals(search)) {
				result = on;
				found=true;
			}
		}
		return result;
	}
	/**
	 * Builds one PilzAttribute per attribute in the MBean info, filling in the declared type name;
	 * the result is empty if the MBean exposes no attributes.
	 */
	private Vector readAttributes(String componentName,ObjectName objectName) {
		Vector attributeList = new Vector();		
		// Kept outside the loop so the reflection error message can name the attribute being read
		// when it failed.
		String attributeName = "";
		MBeanAttributeInfo[] infoList;
		try {
			infoList = mBeanServer.getMBeanInfo(objectName).getAttributes();
			for (int j=0; j < infoList.length; j++){
				attributeName =  infoList[j].getName();
				PilzAttribute pilzAttribute = new PilzAttribute(componentName,attributeName);
				pilzAttribute.setType(infoList[j].getType());
				attributeList.add(pilzAttribute);
			}			
		} catch (IntrospectionException e) {
			throw new PilzComponentException(5, "An exception occured during introspection",componentName);
			} catch (InstanceNotFoundException e) {
				throw new PilzComponentException(5, "This component has not been registered." ,componentName);
			} catch (ReflectionException e) {
				throw new PilzComponentException(5, "An exception was thrown in the component while getting " +
						" attribute " + attributeName,componentName);
			}		
		return attributeList;
	}
}
