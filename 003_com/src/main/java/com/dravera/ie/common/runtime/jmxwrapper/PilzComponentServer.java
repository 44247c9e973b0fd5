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
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

/**
 * This class is a wrapper compponent server class that is used to register a
 * distributed application component server. It manages all components and their
 * attributes via the component management object name.
 */
public class PilzComponentServer
{
   /**
    * Method used to get the instance of the component Server
    *
    * @return _instance PilzComponentServer
    */
   public static PilzComponentServer getInstance()
   {
      // Lazily creates the singleton with double-checked locking; the second null test inside the
      // lock stops two threads that both saw null from each building a server.
      if (_instance == null)
      {
         synchronized (PilzComponentServer.class)
         {
            if (_instance == null)
            {
               _instance = new PilzComponentServer();
            }
         }
      }
      return _instance;
   }

   /**
    * This method registers a new component Server
    *
    * @param component the component to register
    * @return void
    */
   public void registerComponent(IPilzComponent component) throws PilzComponentException
   {
      try
      {
         // The object name is COMPONENT_DOMAIN plus the component name, e.g. "Motor" gives
         // ":pilzComponent=Motor", the same string findObjectName later compares against.
         ObjectName componentName =
            new ObjectName(COMPONENT_DOMAIN + component.getComponentName());
         // Registration with the MBean server comes first, so the name is added to the local list
         // only when the server accepted the component; a failed registration leaves the list
         // unchanged.
         _componentServer.registerMBean(component, componentName);
         _registeredComponentObjectNames.add(componentName);
      }
      catch (InstanceAlreadyExistsException iae)
      {
         throw new PilzComponentException(5,
                                          "The component could not be registered, as it already exists . "
                                             + iae.getMessage(),
                                          component.getComponentName());

      }
      catch (NotCompliantMBeanException ncme)
      {
         throw new PilzComponentException(5,
                                          "The component is not a JMX compliant MBean. The MBean interface must be declared.  "
                                             + ncme.getMessage(),
                                          component.getComponentName());
      }
      catch (RuntimeOperationsException roe)
      {
         throw new PilzComponentException(5,
                                          "The object is null, or no ObjectName has been assigned to the component. "
                                             + roe.getMessage(),
                                          component.getComponentName());
      }
      catch (MBeanRegistrationException mre)
      {
         throw new PilzComponentException(5,
                                          "The pre-register method of the MBean has thrown an exception. This component will not be registered. "
                                             + mre.getMessage(),
                                          component.getComponentName());
      }
      catch (MalformedObjectNameException moe)
      {
         throw new PilzComponentException(5,
                                          "The object name of this component is malformed",
                                          component.getComponentName());
      }
   }

   /**
    * Method used to remove the component
    *
    * @param componentName the component ObjectName
    * @return void
    */
   public void unRegisterComponent(String componentName) throws PilzComponentException
   {
      try
      {
         // The MBean server is asked to unregister first, and the local list is updated after, so
         // the name can be registered again.
         ObjectName componentObjectName = findObjectName(componentName);
         // An unknown name makes findObjectName return null, and removing null from the Vector
         // just returns false, so unknown names are ignored silently.
         if (componentObjectName != null)
         {
            _componentServer.unregisterMBean(componentObjectName);
         }
         _registeredComponentObjectNames.remove(componentObjectName);
      }
      catch (InstanceNotFoundException infe)
      {
         throw new PilzComponentException(5,
                                          "This component has not been registered",
                           componentName);
      }
      catch (MBeanRegistrationException mre)
      {
         throw new PilzComponentException(5,
                                          "The pre-deregister method of the MBean has thrown an exception. "
                                             + mre.getMessage(),
                           componentName);
      }
      catch (RuntimeOperationsException roe)
      {
         throw new PilzComponentException(5,
                                          "The object name of this component is null",
                           componentName);
      }
   }

   /**
    * This method is used to invoke a component method
    *
    * @param componentName the name of the component
    * @param methodName the method name
    * @return void
    */
   public void invokeMethod(String componentName, String methodName) throws PilzComponentException
   {
      // Only names in the local list can be invoked; a null result means not registered and is
      // reported in the else branch.
      ObjectName componentObjectName = findObjectName(componentName);
      if (componentObjectName != null)
      {
         try
         {
            // Empty argument and signature arrays mean only no-argument operations can be invoked.
            _componentServer.invoke(componentObjectName, methodName, new Object[0], new String[0]);
         }
         catch (InstanceNotFoundException infe)
         {
            throw new PilzComponentException(5,
                                             "This component has not been registered",
                              componentName);
         }
         catch (MBeanException mbe)
         {
            throw new PilzComponentException(5,
                                             "The invoked method " + methodName + " has thrown an exception" + mbe.getMessage(),
                              componentName);
         }
         catch (ReflectionException re)
         {
            throw new PilzComponentException(5,
                                             "The component method could not be invoked." + re.getMessage(),
                              componentName);
         }
      }
      else
      {
         throw new PilzComponentException(5,
                                          "The component is not registered",
                           componentName);
      }
   }

   /**
    * Method used to return all attribute objects of all registered components.
    *
    * @return Vector of attributes
    */
   public Vector getCompleteAttributeList()
   {
      Vector attributes = new Vector();
      //iterate the registered component
      int numComponents = _registeredComponentObjectNames.size();
      for (int i = 0; i < numComponents; i++)
      {
         ObjectName obj = (ObjectName) _registeredComponentObjectNames.get(i);
         String componentName = obj.toString();
         // Strips everything up to the first "=", e.g. ":pilzComponent=Motor" becomes "Motor", so
         // each attribute carries the short component name.
         componentName = componentName.substring(componentName.indexOf("=") + 1,
                                                 componentName.length());
         // A component that fails introspection throws out of the loop, so one bad component
         // aborts the whole list.
         Vector atts = getAttributes(componentName, obj);
         attributes.addAll(atts);
      }
      return attributes;
   }

   /**
    * Method used to return a vector containing all PilzAttribute objects to be
    * instantiated in the jmx tree.
    *
    * @param componentName the component name
    * @return Vector of attributes
    */
   public Vector getAttributeList(String componentName) throws PilzComponentException
   {
      //get the componentObjectName
      ObjectName obj = findObjectName(componentName);
      if (obj == null)
      { //not registered
         throw new PilzComponentException(5,
                                          "The specified component is not registered",
                           componentName);
      }
      else
      {
         // Unlike getCompleteAttributeList, the full object name string is passed on, so these
         // attributes carry ":pilzComponent=..." rather than the short name.
         String name = obj.toString();
         return getAttributes(name, obj);
      }
   }

   /**
    * Method used to get the component attribute. The attribute value object is
    * returned.
    *
    * @param componentName the name of the component
    * @param attributeName the name of the attribute
    * @return Object The attribute object that was returned
    */
   public Object getAttribute(String componentName,
                              String attributeName) throws PilzComponentException
   {
      // An unregistered name gives a null ObjectName, which the MBean server rejects; that
      // surfaces through the RuntimeOperationsException branch.
      try
      {
         //find objectname for this component name
         ObjectName obj = findObjectName(componentName);
         //get the attribute from the component
         return _componentServer.getAttribute(obj, attributeName);
      }
      catch (AttributeNotFoundException anfe)
      {
         throw new PilzComponentException(5,
                                          "The attribute specified is not accessible",
                           componentName);
      }
      catch (MBeanException mbe)
      {
         throw new PilzComponentException(5,
                                          "Exception thrown in getter method for " + attributeName,
                           componentName);
      }
      catch (InstanceNotFoundException infe)
      {
         throw new PilzComponentException(5,
                                          "The specified component is not registered",
                           componentName);
      }
      catch (ReflectionException re)
      {
         throw new PilzComponentException(5,
                                          "Exception thrown in getter method for " + attributeName,
                           componentName);
      }
      catch (RuntimeOperationsException roe)
      {
         throw new PilzComponentException(5,
                                          "The ObjectName is null, or the attribute " + attributeName + " is null",
                           componentName);
      }
   }

   /**
    * Method used to set the attribute object value
    *
    * @param componentName the component name
    * @param attributeName the attribute name
    * @param attributeValue the attribute value to set
    */
   public void setAttribute(String componentName,
                            String attributeName,
                            Object attributeValue)throws PilzComponentException
   {
      try
      {
         // As in getAttribute, an unknown component yields null and is reported as a null
         // attribute by the RuntimeOperationsException branch.
         ObjectName obj = findObjectName(componentName);
         Attribute attribute = new Attribute(attributeName, attributeValue);
         _componentServer.setAttribute(obj, attribute);
      }
      catch (InstanceNotFoundException infe)
      {
         throw new PilzComponentException(5,
                                          "The component is not registered",
                           componentName);
      }
      catch (RuntimeOperationsException roe)
      {
         throw new PilzComponentException(5,
                                          "The attribute " + attributeName + " is null",
                           componentName);
      }
      catch (AttributeNotFoundException anfe)
      {
         throw new PilzComponentException(5,
                                          "The attribute " + attributeName + " could not be found",
                           componentName);
      }
      catch (InvalidAttributeValueException moe)
      {
         throw new PilzComponentException(5,
                                          "The attribute value is of an invalid type for attribute " + attributeName,
                           componentName);
      }
      catch (MBeanException moe)
      {
         throw new PilzComponentException(5,
                                          "An exception was thrown in the component while setting the attribute " + attributeName,
                           componentName);
      }
      catch (ReflectionException re)
      {
         throw new PilzComponentException(5,
                                          "An exception was thrown in the component while setting the attribute  " + attributeName,
                           componentName);
      }

   }

   /**
    * Method used to find the object name, given the complete component name
    * string
    *
    * @return ObjectName the object name, null if nothing is found
    */
   private ObjectName findObjectName(String componentName)
   {
      //find the objectname
      String name = COMPONENT_DOMAIN + componentName;
      // Linear scan over registered names, compared as strings; the first match wins.
      int sizeOfObjectNames = _registeredComponentObjectNames.size();
      for (int i = 0; i < sizeOfObjectNames; i++)
      {
         ObjectName objName = (ObjectName) _registeredComponentObjectNames.get(i);
         if (objName.toString().equals(name))
         {
            return objName;
         }
      }
      // Null means the name is not in the local list; callers either test for it or let the MBean
      // server reject it.
      return null;
   }

   /**
    * Method used to return a vector containing all PilzAttribute objects to be
    * instantiated in the jmx tree.
    *
    * @param componentName the component name
    * @param obj the object name of the component
    * @return Vector of attributes
    * @exception PilzComponentException
    */
   private Vector getAttributes(String componentName, ObjectName obj)
   {
      Vector attributes = new Vector();
      // Kept outside the try so the ReflectionException message can name the last attribute
      // reached.
      String attributeName = "";
      try
      {
         MBeanInfo info = _componentServer.getMBeanInfo(obj);
         MBeanAttributeInfo[] attInfo = info.getAttributes();

         for (int j = 0; j < attInfo.length; j++)
         {
            // get the attribute name from attribute info
            attributeName = attInfo[j].getName();
            //instantiate a PilzAttribute
            PilzAttribute att =
               new PilzAttribute(componentName, attributeName);
            //set the attribute type
            att.setType(attInfo[j].getType());
            //add attribute object to vector
            attributes.add(att);
         }
         return attributes;
      }
      catch (IntrospectionException ie)
      {
         // PilzComponentException is thrown here without a throws clause, so it must be unchecked
         // for this to compile.
         throw new PilzComponentException(5,
                                          "An exception occured during introspection",
                           componentName);
      }
      catch (InstanceNotFoundException infe)
      {
         throw new PilzComponentException(5,
                                          "This component has not been registered.",
                           componentName);
      }
      catch (ReflectionException re)
      {
         throw new PilzComponentException(5,
                                          "An exception was thrown in the component while getting  attribute " + attributeName,
                           componentName);
      }
   }


   /**
    * Prohibits instantiation.
    *
    */
   protected PilzComponentServer()
   {
      // Each instance gets its own newly created MBean server, which the factory also keeps a
      // reference to.
      _componentServer = MBeanServerFactory.createMBeanServer();
   }

   //holds the reference to the singleton
   private static volatile PilzComponentServer _instance = null;
   //the reference to the registered component Server
   private MBeanServer _componentServer;
   //a vector to hold the references to all registered ObjectNames
   private Vector _registeredComponentObjectNames = new Vector();
   //A private constant
   private static final String COMPONENT_DOMAIN =
      ":pilzComponent=";
}
