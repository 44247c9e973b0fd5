/*
 * Castor XML descriptor that maps a MiddleResetBlockType to and from XML. On top of the base block
 * descriptor, which is linked without flattening, it registers two boolean elements and one string
 * element through getter and setter lambdas. The overrides give the Java class, the XML name
 * MiddleResetBlockType and mark the type as no element definition.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleResetBlockType;

/**
 * Class descriptor for MiddleResetBlockType: the elements of a block, then isStandard,
 * isResetModeMonitored and diagnosticNumber.
 */
@SuppressWarnings("all")
public class MiddleResetBlockTypeDescriptor extends BaseBlockDataDescriptor {

    private java.lang.String _xmlName;

    private boolean _elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public MiddleResetBlockTypeDescriptor() {
        super();
        setExtendsWithoutFlatten(new BaseBlockDataDescriptor());
        _xmlName = "MiddleResetBlockType";
        _elementDefinition = false;
        // The getter checks hasIsStandard first, so a flag that was never set yields null rather
        // than false. The setter unboxes the value, so it needs a non-null Boolean; a null would
        // throw a NullPointerException.
        addElement(boolean.class, "isStandard", "boolean",
                o -> ((MiddleResetBlockType) o).hasIsStandard() ? Boolean.valueOf(((MiddleResetBlockType) o).getIsStandard()) : null,
                (o, v) -> ((MiddleResetBlockType) o).setIsStandard(((Boolean) v).booleanValue()));
        // Follows the same null-when-unset rule as isStandard, keyed on hasIsResetModeMonitored.
        addElement(boolean.class, "isResetModeMonitored", "boolean",
                o -> ((MiddleResetBlockType) o).hasIsResetModeMonitored() ? Boolean.valueOf(((MiddleResetBlockType) o).getIsResetModeMonitored()) : null,
                (o, v) -> ((MiddleResetBlockType) o).setIsResetModeMonitored(((Boolean) v).booleanValue()));
        // A plain string element, passed through unchanged in both directions, null included.
        addElement(java.lang.String.class, "diagnosticNumber", "string",
                o -> ((MiddleResetBlockType) o).getDiagnosticNumber(),
                (o, v) -> ((MiddleResetBlockType) o).setDiagnosticNumber((String) v));
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned here, so the superclass identity is always returned.
        return _identity == null ? super.getIdentity() : _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return MiddleResetBlockType.class;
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
