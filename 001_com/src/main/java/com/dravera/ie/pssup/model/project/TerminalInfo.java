/*
 * Holds a module's two optional terminal layouts, one for the C-rail case and one without, and
 * reads or writes them as XML through Castor. Callers fill it through the setters or get it from
 * unmarshal, then may call validate or isValid before marshal writes it out.
 */
package com.dravera.ie.pssup.model.project;

/**
 * The terminals of a module, with and without C-rail.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class TerminalInfo implements java.io.Serializable {

    /**
     * Both references stay null until a setter or unmarshalling assigns them, so a reader must
     * check for null before use.
     */
    private TerminalWithCrail _terminalWithCrail;
    private TerminalWithOutCrail _terminalWithOutCrail;

    public TerminalWithCrail getTerminalWithCrail() {
        return this._terminalWithCrail;
    }

    public void setTerminalWithCrail(TerminalWithCrail terminalWithCrail) {
        this._terminalWithCrail = terminalWithCrail;
    }

    public TerminalWithOutCrail getTerminalWithOutCrail() {
        return this._terminalWithOutCrail;
    }

    public void setTerminalWithOutCrail(TerminalWithOutCrail terminalWithOutCrail) {
        this._terminalWithOutCrail = terminalWithOutCrail;
    }

    /**
     * Turns the exception from validate into a boolean, so the caller learns only pass or fail and
     * not which rule broke.
     */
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

    /**
     * The declared return type is Object, so callers must cast it back. Because of the cast here,
     * any other type coming back from Castor ends in a ClassCastException.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (TerminalInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(TerminalInfo.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
