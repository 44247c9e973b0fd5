package com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareIds;
import com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class HardwareIdsDescriptor: the root element "hardwareIds" of HardwareIds.xml, holding any
 * number of "hardwareModule" elements.
 */
@SuppressWarnings("all")
public class HardwareIdsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field _elementDefinition. */
    private boolean _elementDefinition;

    /** Field _nsPrefix. */
    private java.lang.String _nsPrefix;

    /** Field _nsURI. */
    private java.lang.String _nsURI;

    /** Field _xmlName. */
    private java.lang.String _xmlName = "hardwareIds";

    /** Field _identity. */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public HardwareIdsDescriptor() {
        super();
        _elementDefinition = true;
        setCompositorAsSequence();

        //-- hardwareModuleList
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(HardwareModule.class, "hardwareModuleList",
                "hardwareModule", NodeType.Element);
        desc.setSchemaType("list");
        desc.setComponentType("com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule");
        desc.setHandler(new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                return ((HardwareIds) object).getHardwareModule();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    ((HardwareIds) object).addHardwareModule((HardwareModule) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    ((HardwareIds) object).removeAllHardwareModule();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return new HardwareModule();
            }
        });
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);

        //-- validation code for: hardwareModuleList
        FieldValidator fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    public java.lang.Class getJavaClass() {
        return HardwareIds.class;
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
