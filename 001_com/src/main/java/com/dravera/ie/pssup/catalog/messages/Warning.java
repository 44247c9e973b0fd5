package com.dravera.ie.pssup.catalog.messages;

/**
 * A warning of the validation of a unit: its message code, the slot of the module and the arguments of the message.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Warning implements java.io.Serializable {

    private String _code;
    private String _slot;
    private String _args;

    public String getCode() {
        return this._code;
    }

    public void setCode(String code) {
        this._code = code;
    }

    public String getSlot() {
        return this._slot;
    }

    public void setSlot(String slot) {
        this._slot = slot;
    }

    public String getArgs() {
        return this._args;
    }

    public void setArgs(String args) {
        this._args = args;
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Warning) org.exolab.castor.xml.Unmarshaller.unmarshal(Warning.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
