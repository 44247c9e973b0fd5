package com.dravera.ie.mpnoz.gui.exportimport.hardwareIds;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * the module representing the listed Products (or the datasource)
 */
public class HardwareModule implements java.io.Serializable {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * 
     * Description
     */
    private java.lang.String description;

    /**
     * 
     * Group
     */
    private java.lang.String group;

    /**
     * 
     * ModuleType
     */
    private java.lang.String moduleType;

    /**
     * 
     * Productcode
     */
    private java.lang.String productCode;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public HardwareModule() {
        // All four fields start as null and stay null until set or unmarshalled.
        super();
    }

    /**
     * Returns the value of field 'description'.
     * 
     * @return String
     */
    public java.lang.String getDescription() {
        return this.description;
    }

    /**
     * Returns the value of field 'group'.
     * 
     * @return String
     */
    public java.lang.String getGroup() {
        return this.group;
    }

    /**
     * Returns the value of field 'moduleType'.
     * 
     * @return String
     */
    public java.lang.String getModuleType() {
        return this.moduleType;
    }

    /**
     * Returns the value of field 'productCode'.
     * 
     * @return String
     */
    public java.lang.String getProductCode() {
        return this.productCode;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Returns false instead of throwing when Castor validation fails; other exceptions still
        // propagate.
        try {
            validate();
        } catch (final ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     */
    public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
        // Writes this module as XML through Castor, which may throw ValidationException.
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler) throws MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(final java.lang.String description) {
        this.description = description;
    }

    /**
     * Sets the value of field 'group'.
     * 
     * @param group the value of field 'group'.
     */
    public void setGroup(final java.lang.String group) {
        this.group = group;
    }

    /**
     * Sets the value of field 'moduleType'.
     * 
     * @param moduleType the value of field 'moduleType'.
     */
    public void setModuleType(final java.lang.String moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Sets the value of field 'productCode'.
     * 
     * @param productCode the value of field 'productCode'.
     */
    public void setProductCode(final java.lang.String productCode) {
        // Setters store the value as given with no check. Null or empty values are caught, if at
        // all, only by validate.
        this.productCode = productCode;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule
     */
    public static HardwareModule unmarshal(final java.io.Reader reader) throws MarshalException, ValidationException {
        // Reads a single module from XML; the cast holds because Castor is asked for
        // HardwareModule.class.
        return (HardwareModule) Unmarshaller.unmarshal(HardwareModule.class, reader);
    }

    /**
     * A new Validator is made per call, so no state is kept between validations.
     */
    public void validate() throws ValidationException {
        final Validator validator = new Validator();
        validator.validate(this);
    }

}
