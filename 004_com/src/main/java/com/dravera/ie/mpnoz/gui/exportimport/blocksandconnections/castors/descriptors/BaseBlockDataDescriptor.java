/*
 * Castor class descriptor that tells the marshaller how BaseBlockData maps to XML. It names the
 * type, declares its elements as a sequence, and binds each element to the bean through lambda
 * getters and setters wrapped in an XMLFieldHandler. The order of the addElement calls in the
 * constructor is the element order. addElement is protected, so subclass descriptors can call it
 * as well. Values cross the handler boxed: getters return a String, Byte or Integer, or null when
 * absent, and setters only ever receive non-null values.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData;

import java.util.function.BiConsumer;
import java.util.function.Function;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class descriptor for BaseBlockData: the elements every exported block has, in this order:
 * blockType, blockXPos, blockYPos, blockPage, equipmentId, locationDescription. A position that
 * was never set is not written.
 */
@SuppressWarnings("all")
public class BaseBlockDataDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * This field and the namespace URI are never assigned here, so both getters return null and
     * the type has no namespace.
     */
    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    private boolean _elementDefinition;

    /**
     * Never assigned, so getIdentity returns null and the type has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public BaseBlockDataDescriptor() {
        super();
        _xmlName = "BaseBlockData";
        _elementDefinition = false;
        // Must come before the addElement calls, which append each field to this sequence.
        setCompositorAsSequence();
        addElement(java.lang.String.class, "blockType", "string",
                o -> ((BaseBlockData) o).getBlockType(),
                (o, v) -> ((BaseBlockData) o).setBlockType((String) v));
        // The value is boxed to Byte because the setter casts it back with (Byte) v. A value of
        // any other type fails that cast, and the handler rethrows the failure as
        // IllegalStateException.
        addElement(byte.class, "blockXPos", "byte",
                o -> ((BaseBlockData) o).hasBlockXPos() ? Byte.valueOf(((BaseBlockData) o).getBlockXPos()) : null,
                (o, v) -> ((BaseBlockData) o).setBlockXPos(((Byte) v).byteValue()));
        addElement(int.class, "blockYPos", "int",
                o -> ((BaseBlockData) o).hasBlockYPos() ? Integer.valueOf(((BaseBlockData) o).getBlockYPos()) : null,
                (o, v) -> ((BaseBlockData) o).setBlockYPos(((Integer) v).intValue()));
        addElement(int.class, "blockPage", "int",
                o -> ((BaseBlockData) o).hasBlockPage() ? Integer.valueOf(((BaseBlockData) o).getBlockPage()) : null,
                (o, v) -> ((BaseBlockData) o).setBlockPage(((Integer) v).intValue()));
        addElement(java.lang.String.class, "equipmentId", "string",
                o -> ((BaseBlockData) o).getEquipmentId(),
                (o, v) -> ((BaseBlockData) o).setEquipmentId((String) v));
        addElement(java.lang.String.class, "locationDescription", "string",
                o -> ((BaseBlockData) o).getLocationDescription(),
                (o, v) -> ((BaseBlockData) o).setLocationDescription((String) v));
    }

    /**
     * Adds an optional element of the sequence, read and written through the given getter
     * (null for no element) and setter (not called for null values).
     */
    protected final void addElement(java.lang.Class<?> type, java.lang.String name, java.lang.String schemaType,
            final Function<java.lang.Object, java.lang.Object> getter, final BiConsumer<java.lang.Object, java.lang.Object> setter) {
        // The same name is used for the XML element and for the field.
        XMLFieldDescriptorImpl fieldDescriptor = new XMLFieldDescriptorImpl(type, name, name, NodeType.Element);
        fieldDescriptor.setSchemaType(schemaType);
        fieldDescriptor.setImmutable(type == java.lang.String.class);
        fieldDescriptor.setHandler(new XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
                return getter.apply(object);
            }

            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                // Skipping null means the setters never see null, so their unboxing casts such as
                // ((Integer) v).intValue() cannot throw NullPointerException.
                if (value == null) {
                    return;
                }
                try {
                    setter.accept(object, value);
                } catch (java.lang.RuntimeException ex) {
                    // Only the original exception's toString text becomes the message; the
                    // original is not attached as the cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null: the handler never creates an object for the field.
                return null;
            }
        });
        fieldDescriptor.setMultivalued(false);
        fieldDescriptor.setValidator(new FieldValidator());
        addFieldDescriptor(fieldDescriptor);
        // The field is both registered with the descriptor and appended to the sequence, so its
        // place in the sequence follows the call order.
        addSequenceElement(fieldDescriptor);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is given for this type.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return BaseBlockData.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own type validator.
        return this;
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
