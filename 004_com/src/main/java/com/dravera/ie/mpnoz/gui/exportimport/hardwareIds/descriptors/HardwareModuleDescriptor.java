package com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule;

import java.util.function.BiConsumer;
import java.util.function.Function;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Class HardwareModuleDescriptor: one "hardwareModule" element of HardwareIds.xml, with the text
 * elements productCode, moduleType (the hardware type key of the module, e.g. "INPUT_MODULE"),
 * description and group, in this order; productCode and moduleType are required.
 */
@SuppressWarnings("all")
public class HardwareModuleDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field _elementDefinition. */
    private boolean _elementDefinition;

    /** Field _nsPrefix. */
    private java.lang.String _nsPrefix;

    /** Field _nsURI. */
    private java.lang.String _nsURI;

    /** Field _xmlName. */
    private java.lang.String _xmlName = "hardwareModule";

    /** Field _identity. */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public HardwareModuleDescriptor() {
        super();
        _elementDefinition = true;
        setCompositorAsSequence();
        addStringElement("productCode", true, HardwareModule::getProductCode, HardwareModule::setProductCode);
        addStringElement("moduleType", true, HardwareModule::getModuleType, HardwareModule::setModuleType);
        addStringElement("description", false, HardwareModule::getDescription, HardwareModule::setDescription);
        addStringElement("group", false, HardwareModule::getGroup, HardwareModule::setGroup);
    }

    /**
     * Adds the descriptor of a text element whose name is the field's name.
     */
    private void addStringElement(final String name, final boolean required,
            final Function<HardwareModule, String> getter, final BiConsumer<HardwareModule, String> setter) {
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(java.lang.String.class, name, name, NodeType.Element);
        desc.setImmutable(true);
        desc.setSchemaType("string");
        desc.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                return getter.apply((HardwareModule) object);
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    setter.accept((HardwareModule) object, (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setRequired(required);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);

        //-- validation code for: the element
        FieldValidator fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(required ? 1 : 0);
        StringValidator typeValidator = new StringValidator();
        typeValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(typeValidator);
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    public java.lang.Class getJavaClass() {
        return HardwareModule.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
