/*
 * Describes to Castor how an SBDevice object maps to an "SBDevice" XML element. The element has
 * three attributes: an int slot, a String type and a short deviceType. It also has three required
 * child elements, device-name, equip-id and equip-desc. Each field gets an anonymous
 * XMLFieldHandler that reads and writes through SBDevice's accessors, plus a FieldValidator. The
 * optional primitive attributes use SBDevice's has/delete pairs, so an unset value travels as null
 * rather than as 0. A failure inside any setValue is rethrown as IllegalStateException carrying
 * only the text of the original exception.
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
import org.exolab.castor.xml.validators.IntegerValidator;
import org.exolab.castor.xml.validators.ShortValidator;
import org.exolab.castor.xml.validators.StringValidator;

public class SBDeviceDescriptor
extends XMLClassDescriptorImpl {
    /**
     * The constructor does not assign these three, so getNameSpacePrefix, getNameSpaceURI and
     * getIdentity return their default null.
     */
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private XMLFieldDescriptor identity;

    /**
     * Cached Class objects, each filled on first use by class$ and reused afterwards, so
     * Class.forName runs once per name unless two threads race on the null check.
     */
    static Class class$java$lang$String;
    static Class class$com$pilz$ie$iec$gui$projectlanguage$binding$DeviceName;
    static Class class$com$pilz$ie$iec$gui$projectlanguage$binding$EquipId;
    static Class class$com$pilz$ie$iec$gui$projectlanguage$binding$EquipDesc;
    static Class class$com$pilz$ie$iec$gui$projectlanguage$binding$SBDevice;


    public SBDeviceDescriptor() {
        // Element name under which SBDevice is read and written; getXMLName returns it.
        this.xmlName = "SBDevice";
        // Declares the content as a sequence, matching the order in which the element descriptors
        // are added below: device-name, then equip-id, then equip-desc.
        this.setCompositorAsSequence();
        // These three locals are reassigned for every field below; each block must finish
        // configuring desc before the next new descriptor replaces it.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // Primitive int attribute "slot" bound to the Java field name "_slot".
        desc = new XMLFieldDescriptorImpl(Integer.TYPE, "_slot", "slot", NodeType.Attribute);
        handler = new XMLFieldHandler(){

            public Object getValue(Object object) throws IllegalStateException {
                SBDevice target = (SBDevice)object;
                // When the slot was never set, or was cleared by deleteSlot, this returns null
                // instead of the primitive default 0.
                if (!target.hasSlot()) {
                    return null;
                }
                return new Integer(target.getSlot());
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    SBDevice target = (SBDevice)object;
                    // A null value clears the slot through deleteSlot, so a later hasSlot reports
                    // false and getValue returns null again.
                    if (value == null) {
                        target.deleteSlot();
                        return;
                    }
                    target.setSlot(((Integer)value).intValue());
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // An attribute holding a primitive has no child object to create, so this returns
            // null.
            public Object newInstance(Object parent) {
                return null;
            }

        };
        desc.setHandler(handler);
        this.addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        // No bounds are set on this IntegerValidator.
        IntegerValidator integerValidator = new IntegerValidator();
        fieldValidator.setValidator(integerValidator);
        desc.setValidator(fieldValidator);
        desc = new XMLFieldDescriptorImpl(class$java$lang$String == null ? (class$java$lang$String = SBDeviceDescriptor.class$("java.lang.String")) : class$java$lang$String, "_type", "type", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new XMLFieldHandler(){

            public Object getValue(Object object) throws IllegalStateException {
                SBDevice target = (SBDevice)object;
                // There is no has-check here, so whatever getType returns, null included, is
                // passed on as is.
                return target.getType();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    SBDevice target = (SBDevice)object;
                    target.setType((String)value);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }

        };
        desc.setHandler(handler);
        this.addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        StringValidator stringValidator = new StringValidator();
        // "preserve" keeps the attribute text exactly as written, with no collapsing or replacing
        // of spaces, tabs or line breaks.
        stringValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(stringValidator);
        desc.setValidator(fieldValidator);
        // Primitive short attribute "deviceType", handled like slot but boxed as Short.
        desc = new XMLFieldDescriptorImpl(Short.TYPE, "_deviceType", "deviceType", NodeType.Attribute);
        handler = new XMLFieldHandler(){

            public Object getValue(Object object) throws IllegalStateException {
                SBDevice target = (SBDevice)object;
                // Same rule as slot: an unset deviceType reads as null, not 0.
                if (!target.hasDeviceType()) {
                    return null;
                }
                return new Short(target.getDeviceType());
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    SBDevice target = (SBDevice)object;
                    if (value == null) {
                        target.deleteDeviceType();
                        return;
                    }
                    // The value must be a Short; for example an Integer 5 fails this cast and
                    // reaches the caller as IllegalStateException.
                    target.setDeviceType(((Short)value).shortValue());
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }

        };
        desc.setHandler(handler);
        this.addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        ShortValidator shortValidator = new ShortValidator();
        fieldValidator.setValidator(shortValidator);
        desc.setValidator(fieldValidator);
        // Child element "device-name", typed DeviceName and bound to the field "_deviceName".
        desc = new XMLFieldDescriptorImpl(class$com$pilz$ie$iec$gui$projectlanguage$binding$DeviceName == null ? (class$com$pilz$ie$iec$gui$projectlanguage$binding$DeviceName = SBDeviceDescriptor.class$("com.dravera.ie.iec.gui.projectlanguage.binding.DeviceName")) : class$com$pilz$ie$iec$gui$projectlanguage$binding$DeviceName, "_deviceName", "device-name", NodeType.Element);
        handler = new XMLFieldHandler(){

            public Object getValue(Object object) throws IllegalStateException {
                SBDevice target = (SBDevice)object;
                return target.getDeviceName();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    SBDevice target = (SBDevice)object;
                    target.setDeviceName((DeviceName)value);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Gives the unmarshaller an empty DeviceName to fill from the element; setValue
                // then attaches the filled object to the SBDevice.
                return new DeviceName();
            }

        };
        desc.setHandler(handler);
        // Required, single-valued and minOccurs 1 together mean validation fails when
        // getDeviceName returns null.
        desc.setRequired(true);
        desc.setMultivalued(false);
        this.addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // Child element "equip-id", configured exactly like device-name: required, single-valued,
        // minOccurs 1.
        desc = new XMLFieldDescriptorImpl(class$com$pilz$ie$iec$gui$projectlanguage$binding$EquipId == null ? (class$com$pilz$ie$iec$gui$projectlanguage$binding$EquipId = SBDeviceDescriptor.class$("com.dravera.ie.iec.gui.projectlanguage.binding.EquipId")) : class$com$pilz$ie$iec$gui$projectlanguage$binding$EquipId, "_equipId", "equip-id", NodeType.Element);
        handler = new XMLFieldHandler(){

            public Object getValue(Object object) throws IllegalStateException {
                SBDevice target = (SBDevice)object;
                return target.getEquipId();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    SBDevice target = (SBDevice)object;
                    target.setEquipId((EquipId)value);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Fresh EquipId for the unmarshaller to populate before setValue stores it.
                return new EquipId();
            }

        };
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        this.addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // Last element of the sequence, "equip-desc", also required once.
        desc = new XMLFieldDescriptorImpl(class$com$pilz$ie$iec$gui$projectlanguage$binding$EquipDesc == null ? (class$com$pilz$ie$iec$gui$projectlanguage$binding$EquipDesc = SBDeviceDescriptor.class$("com.dravera.ie.iec.gui.projectlanguage.binding.EquipDesc")) : class$com$pilz$ie$iec$gui$projectlanguage$binding$EquipDesc, "_equipDesc", "equip-desc", NodeType.Element);
        handler = new XMLFieldHandler(){

            public Object getValue(Object object) throws IllegalStateException {
                SBDevice target = (SBDevice)object;
                return target.getEquipDesc();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    SBDevice target = (SBDevice)object;
                    target.setEquipDesc((EquipDesc)value);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Fresh EquipDesc for the unmarshaller to populate before setValue stores it.
                return new EquipDesc();
            }

        };
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        this.addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }


    /**
     * No access mode is specified for this class.
     */
    public AccessMode getAccessMode() {
        return null;
    }

    /**
     * Returning null states that SBDevice's description has no parent descriptor to inherit fields
     * from.
     */
    public ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Always null here, because identity is never assigned.
     */
    public FieldDescriptor getIdentity() {
        return this.identity;
    }

    /**
     * Resolves the SBDevice class lazily through the cached field and class$.
     */
    public Class getJavaClass() {
        return class$com$pilz$ie$iec$gui$projectlanguage$binding$SBDevice == null ? (class$com$pilz$ie$iec$gui$projectlanguage$binding$SBDevice = SBDeviceDescriptor.class$("com.dravera.ie.iec.gui.projectlanguage.binding.SBDevice")) : class$com$pilz$ie$iec$gui$projectlanguage$binding$SBDevice;
    }

    public String getNameSpacePrefix() {
        return this.nsPrefix;
    }

    public String getNameSpaceURI() {
        return this.nsURI;
    }

    /**
     * The descriptor itself serves as the TypeValidator, so validating an SBDevice applies the
     * field validators configured in the constructor.
     */
    public TypeValidator getValidator() {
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
            // Turns the checked ClassNotFoundException into an Error, so callers need not declare
            // it; only the message is kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
