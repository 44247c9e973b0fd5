/*
 * Castor XML descriptor that maps a CopyModuleType to and from XML. The constructor links the base
 * block descriptor without flattening, then registers three string elements whose values pass
 * through getter and setter lambdas on the cast object. The overrides give the Java class, the XML
 * name CopyModuleType and mark the type as no element definition.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.CopyModuleType;

/**
 * Class descriptor for CopyModuleType: the elements of a block, then blockModule, blockIO and
 * inputTestPulses.
 */
@SuppressWarnings("all")
public class CopyModuleTypeDescriptor extends BaseBlockDataDescriptor {

    private java.lang.String _xmlName;

    private boolean _elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public CopyModuleTypeDescriptor() {
        super();
        setExtendsWithoutFlatten(new BaseBlockDataDescriptor());
        _xmlName = "CopyModuleType";
        _elementDefinition = false;
        // The setter casts the incoming value to String, so a value of any other type fails with a
        // ClassCastException; a null string passes through unchanged.
        addElement(java.lang.String.class, "blockModule", "string",
                o -> ((CopyModuleType) o).getBlockModule(),
                (o, v) -> ((CopyModuleType) o).setBlockModule((String) v));
        addElement(java.lang.String.class, "blockIO", "string",
                o -> ((CopyModuleType) o).getBlockIO(),
                (o, v) -> ((CopyModuleType) o).setBlockIO((String) v));
        addElement(java.lang.String.class, "inputTestPulses", "string",
                o -> ((CopyModuleType) o).getInputTestPulses(),
                (o, v) -> ((CopyModuleType) o).setInputTestPulses((String) v));
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so the identity always comes from the
        // superclass descriptor.
        return _identity == null ? super.getIdentity() : _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return CopyModuleType.class;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
