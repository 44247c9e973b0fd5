/*
 * Builds the Castor XML mapping for InputSTParams objects, describing every mapped property as an
 * attribute of an element named InputSTParams. The constructor registers one
 * XMLFieldDescriptorImpl per property. Each one pairs an anonymous XMLFieldHandler, through which
 * Castor reads the property with getValue and stores it with setValue, with a FieldValidator that
 * checks the value's kind. Boolean and int properties go through the target's has, get, set and
 * delete methods, so an unset property reads back as null and a null write clears it. The two
 * String properties are read and written directly. The getters at the end give Castor the Java
 * class, the element name, the namespace fields, the identity field and the validator.
 */
package com.dravera.ie.pssup.model.project;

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
import org.exolab.castor.xml.validators.BooleanValidator;
import org.exolab.castor.xml.validators.IntegerValidator;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Inherits the storage for field descriptors from XMLClassDescriptorImpl, which the constructor
 * fills through addFieldDescriptor. Because getValidator returns this, the same object also serves
 * as the type validator that checks whole InputSTParams instances against those descriptors.
 */
public class InputSTParamsDescriptor extends XMLClassDescriptorImpl {

    /**
     * Namespace prefix reported by getNameSpacePrefix. The constructor never assigns it, so it
     * holds null.
     */
    private String nsPrefix;
    /**
     * Namespace URI reported by getNameSpaceURI. It is left unassigned like the prefix, so
     * getNameSpaceURI returns null and the element is described without a namespace.
     */
    private String nsURI;
    /**
     * Element name reported by getXMLName. It is set once in the constructor, and XML names are
     * case-sensitive, so it must match the element text exactly.
     */
    private String xmlName;
    /**
     * Returned by getIdentity. Nothing in this class assigns it, so getIdentity reports null,
     * which means no property is marked as identifying an InputSTParams instance.
     */
    private XMLFieldDescriptor identity;

    /**
     * Each block below follows the same order: build a descriptor, build its handler, attach the
     * handler, register the descriptor, then build and attach its validator. The locals are shared
     * across blocks, so every step for one field must finish before desc is reassigned to the next
     * field.
     */
    public InputSTParamsDescriptor() {
        super();
        // This must match the element name used in the XML. Changing it changes which elements
        // this descriptor maps, while the attribute names registered below stay the same.
        xmlName = "InputSTParams";
        // desc, handler and fieldValidator are reassigned for each property. Their initial nulls
        // are never used, because each is assigned before it is first read.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // A separate variable is declared for each validator kind, but a new validator object is
        // created for every field. Changing the settings on one field's validator therefore never
        // affects another field.
        BooleanValidator booleanValidator;
        IntegerValidator integerValidator;
        StringValidator stringValidator;
        // The arguments are the Java value type, the InputSTParams field name, the XML name and
        // NodeType.Attribute, so the value lives in an attribute called ManufacturerScaling rather
        // than in a child element. Because the type is the primitive boolean, the handler boxes
        // and unboxes Boolean.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_manufacturerScaling", "ManufacturerScaling", NodeType.Attribute);
        // The handler adapts Castor's Object-based calls to the typed accessors of InputSTParams.
        // Every later boolean or int field repeats this shape with its own accessor names, so a
        // new field needs a matching has, get, set and delete method on InputSTParams.
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // A primitive boolean cannot be null, so hasManufacturerScaling is what tells
                // whether a value is present. Returning null here keeps an unset property apart
                // from one set to false.
                if (!target.hasManufacturerScaling()) {
                    return null;
                }
                // The primitive is boxed because the handler contract returns Object. A stored
                // true comes back as a Boolean holding true.
                return new Boolean(target.getManufacturerScaling());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                // The whole body sits inside the try, so any failure reaches the caller as
                // IllegalStateException. That includes a ClassCastException when value is not a
                // Boolean.
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null must be handled before the cast below, because unboxing null would
                    // throw NullPointerException. Instead the handler calls
                    // deleteManufacturerScaling and returns without setting anything.
                    if (value == null) {
                        target.deleteManufacturerScaling();
                        return;
                    }
                    // For Boolean.TRUE this calls setManufacturerScaling(true). A String such as
                    // "true" would fail the cast, and the catch block turns that failure into an
                    // IllegalStateException.
                    target.setManufacturerScaling(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null because an attribute holds a simple value, so there is no child object
            // to create for this field.
            public Object newInstance(Object parent) {
                return null;
            }
        });
        // Binds the handler to the current descriptor. This has to happen before the next block
        // reassigns handler.
        desc.setHandler(handler);
        // Registers the descriptor in the superclass's field list. getValidator returns this class
        // descriptor, so the FieldValidator attached below is reached through this registration.
        addFieldDescriptor(desc);
        //validation code for: _MANUFACTURERSCALING
        fieldValidator = new FieldValidator();
        { //-- local scope
            // A BooleanValidator with no extra settings, so it only checks that the value is a
            // boolean.
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        // desc still refers to the ManufacturerScaling descriptor registered above, so attaching
        // the validator after registration reaches the right field. Moving this line below the
        // next desc assignment would attach it to UserScaling instead.
        desc.setValidator(fieldValidator);
        // UserScaling uses the same pattern. The Java field name is the XML name with a leading
        // underscore and a lowercase first letter, and both strings must stay in step with
        // InputSTParams and the XML respectively.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_userScaling", "UserScaling", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasUserScaling is false the attribute value is null rather than
                // Boolean(false), so an unset flag is not reported as false.
                if (!target.hasUserScaling()) {
                    return null;
                }
                return new Boolean(target.getUserScaling());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value clears the flag through deleteUserScaling and skips the
                    // unboxing cast below.
                    if (value == null) {
                        target.deleteUserScaling();
                        return;
                    }
                    // For Boolean.FALSE this calls setUserScaling(false), which is a different
                    // call from the deleteUserScaling made for null.
                    target.setUserScaling(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _USERSCALING
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // Sign is a boolean attribute whose XML name is the single word Sign. It is handled the
        // same way as the flags above.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_sign", "Sign", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // hasSign gates the read, so getSign is only consulted when a value is present.
                if (!target.hasSign()) {
                    return null;
                }
                return new Boolean(target.getSign());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteSign();
                        return;
                    }
                    // For Boolean.TRUE this calls setSign(true). An Integer such as 1 is not
                    // accepted and fails the cast.
                    target.setSign(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _SIGN
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // SiemensFormat is mapped as a boolean attribute with presence tracked through
        // hasSiemensFormat and deleteSiemensFormat.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_siemensFormat", "SiemensFormat", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasSiemensFormat()) {
                    return null;
                }
                return new Boolean(target.getSiemensFormat());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value maps to deleteSiemensFormat, keeping the null case separate
                    // from an explicit false.
                    if (value == null) {
                        target.deleteSiemensFormat();
                        return;
                    }
                    target.setSiemensFormat(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _SIEMENSFORMAT
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // OverrangeProtection is a boolean attribute. It is independent of the int OverrangeLimit
        // registered further down; this descriptor does nothing to tie the two together.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_overrangeProtection", "OverrangeProtection", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // With no stored value, null goes back to the caller instead of a default.
                if (!target.hasOverrangeProtection()) {
                    return null;
                }
                return new Boolean(target.getOverrangeProtection());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteOverrangeProtection();
                        return;
                    }
                    // For Boolean.TRUE this calls setOverrangeProtection(true).
                    target.setOverrangeProtection(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _OVERRANGEPROTECTION
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // The XML name ADCRawValueOnly keeps its uppercase prefix, and the Java field name is
        // _ADCRawValueOnly rather than a lowercased form, so both must be written exactly this
        // way.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_ADCRawValueOnly", "ADCRawValueOnly", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // hasADCRawValueOnly decides whether a value is returned at all.
                if (!target.hasADCRawValueOnly()) {
                    return null;
                }
                return new Boolean(target.getADCRawValueOnly());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteADCRawValueOnly();
                        return;
                    }
                    // For Boolean.FALSE this calls setADCRawValueOnly(false).
                    target.setADCRawValueOnly(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _ADCRAWVALUEONLY
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // This is the first int attribute. Declaring int.class means the handler deals in Integer
        // objects: getValue boxes with new Integer and setValue unboxes with intValue.
        desc = new XMLFieldDescriptorImpl(int.class, "_userStep", "UserStep", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasUserStep is false the result is null rather than Integer(0), so zero
                // stays a real value and is not confused with an unset field.
                if (!target.hasUserStep()) {
                    return null;
                }
                // A stored 0 comes back as Integer(0), which is not null, so presence and value
                // stay distinct.
                return new Integer(target.getUserStep());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // null clears UserStep through deleteUserStep. Unboxing a null Integer would
                    // otherwise throw NullPointerException.
                    if (value == null) {
                        target.deleteUserStep();
                        return;
                    }
                    // For an Integer of 3 this calls setUserStep(3). A Long or a String fails the
                    // cast and is rethrown as IllegalStateException.
                    target.setUserStep(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _USERSTEP
        fieldValidator = new FieldValidator();
        { //-- local scope
            // An IntegerValidator with no minimum or maximum set, so it only checks that the value
            // is an integer; negative numbers and zero both pass.
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        // The validator goes onto the UserStep descriptor, which desc still refers to at this
        // point.
        desc.setValidator(fieldValidator);
        // LimitValue1Enabled is a boolean flag. It is mapped separately from the int LimitValue1
        // further below, and nothing here ties the two together.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_limitValue1Enabled", "LimitValue1Enabled", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // Unset means null, not false.
                if (!target.hasLimitValue1Enabled()) {
                    return null;
                }
                return new Boolean(target.getLimitValue1Enabled());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteLimitValue1Enabled();
                        return;
                    }
                    // For Boolean.TRUE this calls setLimitValue1Enabled(true).
                    target.setLimitValue1Enabled(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _LIMITVALUE1ENABLED
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // LimitValue2Enabled mirrors LimitValue1Enabled with its own accessors. Copying the block
        // for a new field requires changing every accessor name inside it.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_limitValue2Enabled", "LimitValue2Enabled", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // hasLimitValue2Enabled gates the read.
                if (!target.hasLimitValue2Enabled()) {
                    return null;
                }
                return new Boolean(target.getLimitValue2Enabled());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteLimitValue2Enabled();
                        return;
                    }
                    // For Boolean.FALSE this calls setLimitValue2Enabled(false).
                    target.setLimitValue2Enabled(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _LIMITVALUE2ENABLED
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // LimitDiagnostic is a boolean attribute using the same presence-tracked pattern.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_limitDiagnostic", "LimitDiagnostic", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasLimitDiagnostic()) {
                    return null;
                }
                return new Boolean(target.getLimitDiagnostic());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value calls deleteLimitDiagnostic and returns before the cast.
                    if (value == null) {
                        target.deleteLimitDiagnostic();
                        return;
                    }
                    target.setLimitDiagnostic(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _LIMITDIAGNOSTIC
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // Filter is a boolean attribute. It is separate from the String FilterConstant and the int
        // FilterConstantInt registered later.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_filter", "Filter", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasFilter is false, null is returned.
                if (!target.hasFilter()) {
                    return null;
                }
                return new Boolean(target.getFilter());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteFilter();
                        return;
                    }
                    // For Boolean.TRUE this calls setFilter(true).
                    target.setFilter(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _FILTER
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // FilterConstant is typed as String. Unlike the boolean and int fields, its handler has no
        // presence check and no delete call.
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_filterConstant", "FilterConstant", NodeType.Attribute);
        // Marks the field's value type as immutable, as String is. None of the boolean or int
        // descriptors in this class set this flag.
        desc.setImmutable(true);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // The getter's result is returned as is. When getFilterConstant returns null, that
                // null is what the handler reports.
                return target.getFilterConstant();
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value is passed straight to setFilterConstant rather than clearing
                    // through a delete method. A non-String value fails the cast and is rethrown
                    // as IllegalStateException.
                    target.setFilterConstant((java.lang.String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _FILTERCONSTANT
        fieldValidator = new FieldValidator();
        { //-- local scope
            // A StringValidator is created for the text value instead of a numeric or boolean
            // check.
            stringValidator = new StringValidator();
            // "preserve" is the XML Schema whitespace setting that leaves the text unchanged. A
            // value of " 12 " keeps its spaces rather than being collapsed or trimmed.
            stringValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(stringValidator);
        }
        // The StringValidator configured above is attached to the FilterConstant descriptor.
        desc.setValidator(fieldValidator);
        // ManufacturerScalingOffset is an int attribute. It is mapped independently of the
        // ManufacturerScaling flag, so each can be present without the other.
        desc = new XMLFieldDescriptorImpl(int.class, "_manufacturerScalingOffset", "ManufacturerScalingOffset", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasManufacturerScalingOffset is false, null is returned instead of
                // Integer(0).
                if (!target.hasManufacturerScalingOffset()) {
                    return null;
                }
                return new Integer(target.getManufacturerScalingOffset());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteManufacturerScalingOffset();
                        return;
                    }
                    // For an Integer of -5 this calls setManufacturerScalingOffset(-5). Negative
                    // values pass through, since neither the handler nor the IntegerValidator sets
                    // bounds.
                    target.setManufacturerScalingOffset(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _MANUFACTURERSCALINGOFFSET
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // ManufacturerScalingGain is an int attribute following the same pattern.
        desc = new XMLFieldDescriptorImpl(int.class, "_manufacturerScalingGain", "ManufacturerScalingGain", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // Absent gain means null, not 0.
                if (!target.hasManufacturerScalingGain()) {
                    return null;
                }
                return new Integer(target.getManufacturerScalingGain());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteManufacturerScalingGain();
                        return;
                    }
                    // For an Integer of 100 this calls setManufacturerScalingGain(100).
                    target.setManufacturerScalingGain(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _MANUFACTURERSCALINGGAIN
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // OverrangeLimit is an int attribute. No relation to UnderrangeLimit is enforced here, so
        // a value lower than UnderrangeLimit is accepted.
        desc = new XMLFieldDescriptorImpl(int.class, "_overrangeLimit", "OverrangeLimit", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasOverrangeLimit is false, null is returned.
                if (!target.hasOverrangeLimit()) {
                    return null;
                }
                return new Integer(target.getOverrangeLimit());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteOverrangeLimit();
                        return;
                    }
                    // For an Integer of 10 this calls setOverrangeLimit(10).
                    target.setOverrangeLimit(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _OVERRANGELIMIT
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // UnderrangeLimit is an int attribute with its own presence tracking.
        desc = new XMLFieldDescriptorImpl(int.class, "_underrangeLimit", "UnderrangeLimit", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasUnderrangeLimit()) {
                    return null;
                }
                return new Integer(target.getUnderrangeLimit());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value calls deleteUnderrangeLimit and skips unboxing.
                    if (value == null) {
                        target.deleteUnderrangeLimit();
                        return;
                    }
                    // For an Integer of -10 this calls setUnderrangeLimit(-10).
                    target.setUnderrangeLimit(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _UNDERRANGELIMIT
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // The XML name ADCHardwarePreset keeps its uppercase prefix, matching the Java field
        // _ADCHardwarePreset.
        desc = new XMLFieldDescriptorImpl(int.class, "_ADCHardwarePreset", "ADCHardwarePreset", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // hasADCHardwarePreset decides whether a value or null is returned.
                if (!target.hasADCHardwarePreset()) {
                    return null;
                }
                return new Integer(target.getADCHardwarePreset());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteADCHardwarePreset();
                        return;
                    }
                    // For an Integer of 2 this calls setADCHardwarePreset(2). The IntegerValidator
                    // places no limit on the number.
                    target.setADCHardwarePreset(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _ADCHARDWAREPRESET
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // UserScalingOffset is an int attribute, kept separate from the UserScaling flag
        // registered near the top.
        desc = new XMLFieldDescriptorImpl(int.class, "_userScalingOffset", "UserScalingOffset", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // An unset offset yields null rather than 0.
                if (!target.hasUserScalingOffset()) {
                    return null;
                }
                return new Integer(target.getUserScalingOffset());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteUserScalingOffset();
                        return;
                    }
                    // For an Integer of 0 this calls setUserScalingOffset(0), which records a
                    // present zero rather than clearing the field.
                    target.setUserScalingOffset(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _USERSCALINGOFFSET
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // UserScalingGain is an int attribute using the same pattern as ManufacturerScalingGain.
        desc = new XMLFieldDescriptorImpl(int.class, "_userScalingGain", "UserScalingGain", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasUserScalingGain is false, null is returned.
                if (!target.hasUserScalingGain()) {
                    return null;
                }
                return new Integer(target.getUserScalingGain());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteUserScalingGain();
                        return;
                    }
                    // For an Integer of 1 this calls setUserScalingGain(1).
                    target.setUserScalingGain(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _USERSCALINGGAIN
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // LimitValue1 is an int attribute. Whether LimitValue1Enabled is set has no effect on how
        // this value is read or written.
        desc = new XMLFieldDescriptorImpl(int.class, "_limitValue1", "LimitValue1", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // hasLimitValue1 gates the read.
                if (!target.hasLimitValue1()) {
                    return null;
                }
                return new Integer(target.getLimitValue1());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteLimitValue1();
                        return;
                    }
                    // For an Integer of 500 this calls setLimitValue1(500).
                    target.setLimitValue1(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _LIMITVALUE1
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // LimitValue2 is an int attribute mirroring LimitValue1.
        desc = new XMLFieldDescriptorImpl(int.class, "_limitValue2", "LimitValue2", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // An unset LimitValue2 gives null.
                if (!target.hasLimitValue2()) {
                    return null;
                }
                return new Integer(target.getLimitValue2());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteLimitValue2();
                        return;
                    }
                    // For an Integer of 250 this calls setLimitValue2(250).
                    target.setLimitValue2(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _LIMITVALUE2
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // BaudRateInt is an int attribute. It is mapped independently of the String BaudRate
        // below, and this descriptor does nothing to keep the two in agreement.
        desc = new XMLFieldDescriptorImpl(int.class, "_baudRateInt", "BaudRateInt", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasBaudRateInt is false, null is returned.
                if (!target.hasBaudRateInt()) {
                    return null;
                }
                return new Integer(target.getBaudRateInt());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteBaudRateInt();
                        return;
                    }
                    // The Integer value is unboxed and handed to setBaudRateInt with no range
                    // check.
                    target.setBaudRateInt(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _BAUDRATEINT
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // BaudRate is the second String attribute. Like FilterConstant, it has no presence check
        // and no delete method.
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_baudRate", "BaudRate", NodeType.Attribute);
        // Marks the value type as immutable, matching the setting on FilterConstant.
        desc.setImmutable(true);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // Whatever getBaudRate returns, including null, is returned unchanged.
                return target.getBaudRate();
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // null is passed through to setBaudRate. A non-String value fails the cast and
                    // surfaces as IllegalStateException.
                    target.setBaudRate((java.lang.String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _BAUDRATE
        fieldValidator = new FieldValidator();
        { //-- local scope
            stringValidator = new StringValidator();
            // Whitespace is kept as written, so the text " x " is kept with both spaces.
            stringValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(stringValidator);
        }
        desc.setValidator(fieldValidator);
        // GrayBinaryNumbers is a boolean attribute using the presence-tracked pattern.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_grayBinaryNumbers", "GrayBinaryNumbers", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // Unset means null.
                if (!target.hasGrayBinaryNumbers()) {
                    return null;
                }
                return new Boolean(target.getGrayBinaryNumbers());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteGrayBinaryNumbers();
                        return;
                    }
                    // For Boolean.TRUE this calls setGrayBinaryNumbers(true).
                    target.setGrayBinaryNumbers(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _GRAYBINARYNUMBERS
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // AltOutputFormat is a boolean attribute.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_altOutputFormat", "AltOutputFormat", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasAltOutputFormat()) {
                    return null;
                }
                return new Boolean(target.getAltOutputFormat());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value calls deleteAltOutputFormat.
                    if (value == null) {
                        target.deleteAltOutputFormat();
                        return;
                    }
                    target.setAltOutputFormat(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _ALTOUTPUTFORMAT
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // MultiTurnEvaluation is a boolean attribute.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_multiTurnEvaluation", "MultiTurnEvaluation", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasMultiTurnEvaluation is false, null is returned.
                if (!target.hasMultiTurnEvaluation()) {
                    return null;
                }
                return new Boolean(target.getMultiTurnEvaluation());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteMultiTurnEvaluation();
                        return;
                    }
                    // For Boolean.FALSE this calls setMultiTurnEvaluation(false).
                    target.setMultiTurnEvaluation(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _MULTITURNEVALUATION
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // DataFrameFaultDetection is a boolean attribute. It is separate from the int DataFrame
        // registered later.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_dataFrameFaultDetection", "DataFrameFaultDetection", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasDataFrameFaultDetection()) {
                    return null;
                }
                return new Boolean(target.getDataFrameFaultDetection());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value calls deleteDataFrameFaultDetection and returns before the
                    // cast.
                    if (value == null) {
                        target.deleteDataFrameFaultDetection();
                        return;
                    }
                    target.setDataFrameFaultDetection(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _DATAFRAMEFAULTDETECTION
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // DataLength is an int attribute. Zero and negative values are not rejected by the handler
        // or by the IntegerValidator.
        desc = new XMLFieldDescriptorImpl(int.class, "_dataLength", "DataLength", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // An unset DataLength gives null.
                if (!target.hasDataLength()) {
                    return null;
                }
                return new Integer(target.getDataLength());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteDataLength();
                        return;
                    }
                    // For an Integer of 16 this calls setDataLength(16).
                    target.setDataLength(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _DATALENGTH
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // SynchOperationMode is a boolean attribute.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_synchOperationMode", "SynchOperationMode", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // hasSynchOperationMode gates the read.
                if (!target.hasSynchOperationMode()) {
                    return null;
                }
                return new Boolean(target.getSynchOperationMode());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteSynchOperationMode();
                        return;
                    }
                    target.setSynchOperationMode(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _SYNCHOPERATIONMODE
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // CounterMode is a boolean attribute.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_counterMode", "CounterMode", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasCounterMode()) {
                    return null;
                }
                return new Boolean(target.getCounterMode());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value clears the flag through deleteCounterMode.
                    if (value == null) {
                        target.deleteCounterMode();
                        return;
                    }
                    target.setCounterMode(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _COUNTERMODE
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // CounterBlockLow is a boolean attribute.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_counterBlockLow", "CounterBlockLow", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasCounterBlockLow()) {
                    return null;
                }
                return new Boolean(target.getCounterBlockLow());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteCounterBlockLow();
                        return;
                    }
                    // For Boolean.TRUE this calls setCounterBlockLow(true).
                    target.setCounterBlockLow(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _COUNTERBLOCKLOW
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // PeriodMeasuring is declared as an int, not a boolean, so its handler boxes Integer.
        desc = new XMLFieldDescriptorImpl(int.class, "_periodMeasuring", "PeriodMeasuring", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasPeriodMeasuring is false, null is returned.
                if (!target.hasPeriodMeasuring()) {
                    return null;
                }
                return new Integer(target.getPeriodMeasuring());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deletePeriodMeasuring();
                        return;
                    }
                    // For an Integer of 1 this calls setPeriodMeasuring(1). A Boolean here would
                    // fail the cast.
                    target.setPeriodMeasuring(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _PERIODMEASURING
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // ExternalLatchFunction is a boolean attribute.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_externalLatchFunction", "ExternalLatchFunction", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // Unset gives null, not false.
                if (!target.hasExternalLatchFunction()) {
                    return null;
                }
                return new Boolean(target.getExternalLatchFunction());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteExternalLatchFunction();
                        return;
                    }
                    target.setExternalLatchFunction(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _EXTERNALLATCHFUNCTION
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // The attribute is spelled ZeroImpluseInput, and the XML, the Java field name and the
        // InputSTParams accessors all use that exact spelling. Changing it in one place alone
        // would break the mapping.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_zeroImpluseInput", "ZeroImpluseInput", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // hasZeroImpluseInput gates the read.
                if (!target.hasZeroImpluseInput()) {
                    return null;
                }
                return new Boolean(target.getZeroImpluseInput());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteZeroImpluseInput();
                        return;
                    }
                    // For Boolean.TRUE this calls setZeroImpluseInput(true).
                    target.setZeroImpluseInput(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _ZEROIMPLUSEINPUT
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // QuadrupleEvaluation is declared as an int, so its values travel as Integer.
        desc = new XMLFieldDescriptorImpl(int.class, "_quadrupleEvaluation", "QuadrupleEvaluation", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // An unset value gives null.
                if (!target.hasQuadrupleEvaluation()) {
                    return null;
                }
                return new Integer(target.getQuadrupleEvaluation());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteQuadrupleEvaluation();
                        return;
                    }
                    // For an Integer of 4 this calls setQuadrupleEvaluation(4).
                    target.setQuadrupleEvaluation(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _QUADRUPLEEVALUATION
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // StatusImport is an int attribute.
        desc = new XMLFieldDescriptorImpl(int.class, "_statusImport", "StatusImport", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasStatusImport is false, null is returned.
                if (!target.hasStatusImport()) {
                    return null;
                }
                return new Integer(target.getStatusImport());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteStatusImport();
                        return;
                    }
                    // For an Integer of 0 this calls setStatusImport(0), recording a present zero.
                    target.setStatusImport(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _STATUSIMPORT
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // MeteringRange is an int attribute. It is separate from MeteringRangeTC further down.
        desc = new XMLFieldDescriptorImpl(int.class, "_meteringRange", "MeteringRange", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // Unset means null.
                if (!target.hasMeteringRange()) {
                    return null;
                }
                return new Integer(target.getMeteringRange());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteMeteringRange();
                        return;
                    }
                    // For an Integer of 7 this calls setMeteringRange(7).
                    target.setMeteringRange(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _METERINGRANGE
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // RangeMonitoring is a boolean attribute.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_rangeMonitoring", "RangeMonitoring", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasRangeMonitoring()) {
                    return null;
                }
                return new Boolean(target.getRangeMonitoring());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value calls deleteRangeMonitoring.
                    if (value == null) {
                        target.deleteRangeMonitoring();
                        return;
                    }
                    target.setRangeMonitoring(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _RANGEMONITORING
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // SignPresentation is a boolean attribute, separate from the Sign flag near the top.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_signPresentation", "SignPresentation", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasSignPresentation is false, null is returned.
                if (!target.hasSignPresentation()) {
                    return null;
                }
                return new Boolean(target.getSignPresentation());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteSignPresentation();
                        return;
                    }
                    target.setSignPresentation(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _SIGNPRESENTATION
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // ADCRawValue is an int attribute, separate from the ADCRawValueOnly flag. Nothing here
        // links the two.
        desc = new XMLFieldDescriptorImpl(int.class, "_ADCRawValue", "ADCRawValue", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // An unset value gives null.
                if (!target.hasADCRawValue()) {
                    return null;
                }
                return new Integer(target.getADCRawValue());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteADCRawValue();
                        return;
                    }
                    // For an Integer of 2048 this calls setADCRawValue(2048).
                    target.setADCRawValue(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _ADCRAWVALUE
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // ConnectionType is declared as an int.
        desc = new XMLFieldDescriptorImpl(int.class, "_connectionType", "ConnectionType", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasConnectionType is false, null is returned.
                if (!target.hasConnectionType()) {
                    return null;
                }
                return new Integer(target.getConnectionType());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteConnectionType();
                        return;
                    }
                    // The unboxed int is passed on unchanged. Whether a given number is meaningful
                    // is left to InputSTParams or its users.
                    target.setConnectionType(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _CONNECTIONTYPE
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // This XML name starts with a lowercase letter, offsetRegister2Wire, unlike the other
        // attributes here. Attribute names are case-sensitive, so an attribute spelled
        // OffsetRegister2Wire would not be matched to this field.
        desc = new XMLFieldDescriptorImpl(int.class, "_offsetRegister2Wire", "offsetRegister2Wire", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // hasOffsetRegister2Wire gates the read.
                if (!target.hasOffsetRegister2Wire()) {
                    return null;
                }
                return new Integer(target.getOffsetRegister2Wire());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteOffsetRegister2Wire();
                        return;
                    }
                    // For an Integer of -3 this calls setOffsetRegister2Wire(-3).
                    target.setOffsetRegister2Wire(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _OFFSETREGISTER2WIRE
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // ManufacturerScalingGainRTD is an int attribute, mapped separately from
        // ManufacturerScalingGain.
        desc = new XMLFieldDescriptorImpl(int.class, "_manufacturerScalingGainRTD", "ManufacturerScalingGainRTD", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasManufacturerScalingGainRTD is false, null is returned.
                if (!target.hasManufacturerScalingGainRTD()) {
                    return null;
                }
                return new Integer(target.getManufacturerScalingGainRTD());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteManufacturerScalingGainRTD();
                        return;
                    }
                    target.setManufacturerScalingGainRTD(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _MANUFACTURERSCALINGGAINRTD
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // FilterConstantInt holds an int and is mapped independently of the String FilterConstant.
        // Each has its own accessors and validator.
        desc = new XMLFieldDescriptorImpl(int.class, "_filterConstantInt", "FilterConstantInt", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // An unset value gives null, unlike FilterConstant, whose handler has no presence
                // check.
                if (!target.hasFilterConstantInt()) {
                    return null;
                }
                return new Integer(target.getFilterConstantInt());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteFilterConstantInt();
                        return;
                    }
                    // For an Integer of 8 this calls setFilterConstantInt(8).
                    target.setFilterConstantInt(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _FILTERCONSTANTINT
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // MeteringRangeTC is an int attribute, independent of MeteringRange.
        desc = new XMLFieldDescriptorImpl(int.class, "_meteringRangeTC", "MeteringRangeTC", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasMeteringRangeTC is false, null is returned.
                if (!target.hasMeteringRangeTC()) {
                    return null;
                }
                return new Integer(target.getMeteringRangeTC());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteMeteringRangeTC();
                        return;
                    }
                    target.setMeteringRangeTC(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _METERINGRANGETC
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // WireBreakDetection is a boolean attribute.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_wireBreakDetection", "WireBreakDetection", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasWireBreakDetection()) {
                    return null;
                }
                return new Boolean(target.getWireBreakDetection());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value calls deleteWireBreakDetection.
                    if (value == null) {
                        target.deleteWireBreakDetection();
                        return;
                    }
                    target.setWireBreakDetection(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _WIREBREAKDETECTION
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // ReferenceTempMeasuring is a boolean flag. It is separate from the int
        // ReferenceTemperatureValue below.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_referenceTempMeasuring", "ReferenceTempMeasuring", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // Unset means null.
                if (!target.hasReferenceTempMeasuring()) {
                    return null;
                }
                return new Boolean(target.getReferenceTempMeasuring());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteReferenceTempMeasuring();
                        return;
                    }
                    target.setReferenceTempMeasuring(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _REFERENCETEMPMEASURING
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // UnderrangeAllowed is a boolean attribute, separate from the int UnderrangeLimit.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_underrangeAllowed", "UnderrangeAllowed", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasUnderrangeAllowed()) {
                    return null;
                }
                return new Boolean(target.getUnderrangeAllowed());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteUnderrangeAllowed();
                        return;
                    }
                    // For Boolean.FALSE this calls setUnderrangeAllowed(false).
                    target.setUnderrangeAllowed(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _UNDERRANGEALLOWED
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // ReferenceTemperatureValue is an int attribute. The handler does not check whether
        // ReferenceTempMeasuring is set.
        desc = new XMLFieldDescriptorImpl(int.class, "_referenceTemperatureValue", "ReferenceTemperatureValue", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasReferenceTemperatureValue is false, null is returned.
                if (!target.hasReferenceTemperatureValue()) {
                    return null;
                }
                return new Integer(target.getReferenceTemperatureValue());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteReferenceTemperatureValue();
                        return;
                    }
                    // For an Integer of 25 this calls setReferenceTemperatureValue(25).
                    target.setReferenceTemperatureValue(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _REFERENCETEMPERATUREVALUE
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // TransmissionRate is an int attribute, mapped independently of BaudRate and BaudRateInt.
        desc = new XMLFieldDescriptorImpl(int.class, "_transmissionRate", "TransmissionRate", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // An unset value gives null.
                if (!target.hasTransmissionRate()) {
                    return null;
                }
                return new Integer(target.getTransmissionRate());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteTransmissionRate();
                        return;
                    }
                    target.setTransmissionRate(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _TRANSMISSIONRATE
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // DataFrame is an int attribute.
        desc = new XMLFieldDescriptorImpl(int.class, "_dataFrame", "DataFrame", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasDataFrame()) {
                    return null;
                }
                return new Integer(target.getDataFrame());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteDataFrame();
                        return;
                    }
                    // For an Integer of 1 this calls setDataFrame(1).
                    target.setDataFrame(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _DATAFRAME
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // StopBits is an int attribute.
        desc = new XMLFieldDescriptorImpl(int.class, "_stopBits", "StopBits", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasStopBits is false, null is returned.
                if (!target.hasStopBits()) {
                    return null;
                }
                return new Integer(target.getStopBits());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteStopBits();
                        return;
                    }
                    // For an Integer of 2 this calls setStopBits(2). Values outside any range are
                    // not rejected here.
                    target.setStopBits(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _STOPBITS
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // ContinuousSending is a boolean attribute.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_continuousSending", "ContinuousSending", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasContinuousSending()) {
                    return null;
                }
                return new Boolean(target.getContinuousSending());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    // A null value calls deleteContinuousSending.
                    if (value == null) {
                        target.deleteContinuousSending();
                        return;
                    }
                    target.setContinuousSending(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _CONTINUOUSSENDING
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // TxXonXoff is a boolean attribute, mapped separately from RxXonXoff.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_txXonXoff", "TxXonXoff", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // Unset gives null.
                if (!target.hasTxXonXoff()) {
                    return null;
                }
                return new Boolean(target.getTxXonXoff());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteTxXonXoff();
                        return;
                    }
                    target.setTxXonXoff(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _TXXONXOFF
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // RxXonXoff is a boolean attribute with its own accessors.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_rxXonXoff", "RxXonXoff", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                if (!target.hasRxXonXoff()) {
                    return null;
                }
                return new Boolean(target.getRxXonXoff());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteRxXonXoff();
                        return;
                    }
                    // For Boolean.TRUE this calls setRxXonXoff(true).
                    target.setRxXonXoff(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _RXXONXOFF
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // Duplex is declared as an int, not a boolean.
        desc = new XMLFieldDescriptorImpl(int.class, "_duplex", "Duplex", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // When hasDuplex is false, null is returned.
                if (!target.hasDuplex()) {
                    return null;
                }
                return new Integer(target.getDuplex());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteDuplex();
                        return;
                    }
                    // For an Integer of 0 this calls setDuplex(0), recording a present zero rather
                    // than clearing the field.
                    target.setDuplex(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _DUPLEX
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        desc.setValidator(fieldValidator);
        // The XML name RTSCTSenabled and the Java field _RTSCTSenabled keep this exact
        // capitalisation, which the accessors also follow.
        desc = new XMLFieldDescriptorImpl(boolean.class, "_RTSCTSenabled", "RTSCTSenabled", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // hasRTSCTSenabled gates the read.
                if (!target.hasRTSCTSenabled()) {
                    return null;
                }
                return new Boolean(target.getRTSCTSenabled());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteRTSCTSenabled();
                        return;
                    }
                    target.setRTSCTSenabled(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _RTSCTSENABLED
        fieldValidator = new FieldValidator();
        { //-- local scope
            booleanValidator = new BooleanValidator();
            fieldValidator.setValidator(booleanValidator);
        }
        desc.setValidator(fieldValidator);
        // RxBufferThreshold is the last attribute registered, and it is an int.
        desc = new XMLFieldDescriptorImpl(int.class, "_rxBufferThreshold", "RxBufferThreshold", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue(Object object) throws IllegalStateException {
                InputSTParams target = (InputSTParams) object;
                // An unset threshold gives null.
                if (!target.hasRxBufferThreshold()) {
                    return null;
                }
                return new Integer(target.getRxBufferThreshold());
            }
            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    InputSTParams target = (InputSTParams) object;
                    if (value == null) {
                        target.deleteRxBufferThreshold();
                        return;
                    }
                    // For an Integer of 64 this calls setRxBufferThreshold(64).
                    target.setRxBufferThreshold(((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return null;
            }
        });
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        //validation code for: _RXBUFFERTHRESHOLD
        fieldValidator = new FieldValidator();
        { //-- local scope
            integerValidator = new IntegerValidator();
            fieldValidator.setValidator(integerValidator);
        }
        // This is the final validator attachment. Adding another field means adding a block of the
        // same shape before the constructor ends.
        desc.setValidator(fieldValidator);
    } //-- com.dravera.ie.pssup.model.project.InputSTParamsDescriptor()


    /**
     * Returns null, so no access mode is specified by this descriptor.
     */
    public AccessMode getAccessMode() {
        return null;
    }

    /**
     * Returns null, so no parent class descriptor is reported to inherit field mappings from.
     */
    public ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Returns the identity field, which the constructor never assigns, so the result is null.
     */
    public FieldDescriptor getIdentity() {
        return identity;
    }

    /**
     * Every handler casts its target to InputSTParams. The class reported here must therefore stay
     * the same as the one those casts expect, or each get and set would throw ClassCastException
     * and be rethrown as IllegalStateException.
     */
    public Class getJavaClass() {
        return com.dravera.ie.pssup.model.project.InputSTParams.class;
    }

    /**
     * Returns nsPrefix, which stays null because nothing in this class assigns it.
     */
    public String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Returns nsURI, which stays null, so no namespace is reported for the InputSTParams element.
     */
    public String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Returns this descriptor itself. XMLClassDescriptorImpl acts as the TypeValidator, so
     * validating an InputSTParams instance runs the FieldValidators attached to the registered
     * descriptors.
     */
    public TypeValidator getValidator() {
        return this;
    }

    /**
     * Returns the element name set in the constructor.
     */
    public String getXMLName() {
        return xmlName;
    }

}
