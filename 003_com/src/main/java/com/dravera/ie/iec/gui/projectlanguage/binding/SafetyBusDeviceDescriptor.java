/*
 * Describes to Castor how a SafetyBusDevice maps to a "SafetyBusDevice" XML element whose content
 * is zero or more SBDevice child elements. It uses one multivalued field descriptor. Its handler
 * hands the whole array to the marshaller and receives parsed elements one at a time, appending
 * each to the list. newInstance supplies a blank SBDevice for each element, to be filled before it
 * is appended. The remaining getters report the fixed element name, the described class and the
 * descriptor itself as validator.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class SafetyBusDeviceDescriptor
extends XMLClassDescriptorImpl {
    /**
     * The constructor leaves these unassigned, so their getters return null.
     */
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private XMLFieldDescriptor identity;

    /**
     * Class objects cached by class$ on first use.
     */
    static Class class$com$pilz$ie$iec$gui$projectlanguage$binding$SBDevice;
    static Class class$com$pilz$ie$iec$gui$projectlanguage$binding$SafetyBusDevice;


    public SafetyBusDeviceDescriptor() {
        this.xmlName = "SafetyBusDevice";
        this.setCompositorAsSequence();
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // Binds the Java field "_SBDeviceList" to repeated child elements named "SBDevice", each
        // typed SBDevice.
        desc = new XMLFieldDescriptorImpl(class$com$pilz$ie$iec$gui$projectlanguage$binding$SBDevice == null ? (class$com$pilz$ie$iec$gui$projectlanguage$binding$SBDevice = SafetyBusDeviceDescriptor.class$("com.dravera.ie.iec.gui.projectlanguage.binding.SBDevice")) : class$com$pilz$ie$iec$gui$projectlanguage$binding$SBDevice, "_SBDeviceList", "SBDevice", NodeType.Element);
        handler = new XMLFieldHandler(){

            public Object getValue(Object object) throws IllegalStateException {
                SafetyBusDevice target = (SafetyBusDevice)object;
                // Returns a copied array, and one SBDevice element is written per entry.
                return target.getSBDevice();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    SafetyBusDevice target = (SafetyBusDevice)object;
                    // Appends instead of replacing, so each parsed element adds one entry;
                    // unmarshalling into a non-empty object keeps the existing entries ahead of
                    // the new ones.
                    target.addSBDevice((SBDevice)value);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Blank SBDevice filled from the child element before setValue appends it.
                return new SBDevice();
            }

        };
        desc.setHandler(handler);
        // Marks the field as a collection, so setValue is called once per element instead of once
        // for the field.
        desc.setMultivalued(true);
        this.addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        // With minOccurs 0 an empty list is valid, and no upper limit is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


    public AccessMode getAccessMode() {
        return null;
    }

    public ClassDescriptor getExtends() {
        return null;
    }

    public FieldDescriptor getIdentity() {
        // Always null, since identity is never assigned.
        return this.identity;
    }

    public Class getJavaClass() {
        // Lazily resolves and caches the SafetyBusDevice class.
        return class$com$pilz$ie$iec$gui$projectlanguage$binding$SafetyBusDevice == null ? (class$com$pilz$ie$iec$gui$projectlanguage$binding$SafetyBusDevice = SafetyBusDeviceDescriptor.class$("com.dravera.ie.iec.gui.projectlanguage.binding.SafetyBusDevice")) : class$com$pilz$ie$iec$gui$projectlanguage$binding$SafetyBusDevice;
    }

    public String getNameSpacePrefix() {
        return this.nsPrefix;
    }

    public String getNameSpaceURI() {
        return this.nsURI;
    }

    public TypeValidator getValidator() {
        // Validation of a SafetyBusDevice runs through this descriptor and its single field
        // validator.
        return this;
    }

    public String getXMLName() {
        return this.xmlName;
    }

    // Loads a class by name for the cached class fields above.
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Converts a failed lookup into NoClassDefFoundError with only the message kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
