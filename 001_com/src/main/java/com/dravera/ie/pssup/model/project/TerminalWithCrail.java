/*
 * Groups up to four terminal layouts for a module mounted with C-rail, one reference per base
 * kind, and moves them to and from XML through Castor. Each layout is an independent reference, so
 * setting one leaves the others untouched.
 */
package com.dravera.ie.pssup.model.project;

/**
 * The terminals of a module on a base module with C-rail.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class TerminalWithCrail implements java.io.Serializable {

    /**
     * Each of these four stays null until it is set, so a reader must check for null before use.
     * Passing null to a setter clears the entry again.
     */
    private ShortBase _shortBase;
    private LongBase _longBase;
    private C1LongBase _c1LongBase;
    private WideBaseRHS _wideBaseRHS;

    public ShortBase getShortBase() {
        return this._shortBase;
    }

    public void setShortBase(ShortBase shortBase) {
        this._shortBase = shortBase;
    }

    public LongBase getLongBase() {
        return this._longBase;
    }

    public void setLongBase(LongBase longBase) {
        this._longBase = longBase;
    }

    public C1LongBase getC1LongBase() {
        return this._c1LongBase;
    }

    public void setC1LongBase(C1LongBase c1LongBase) {
        this._c1LongBase = c1LongBase;
    }

    public WideBaseRHS getWideBaseRHS() {
        return this._wideBaseRHS;
    }

    public void setWideBaseRHS(WideBaseRHS wideBaseRHS) {
        this._wideBaseRHS = wideBaseRHS;
    }

    /**
     * Runs the same checks as validate but catches the ValidationException and returns false
     * instead of throwing.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Both marshal overloads hand the whole object to Castor's static Marshaller. The Writer form
     * produces XML text, and the ContentHandler form feeds SAX events to the handler.
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (TerminalWithCrail) org.exolab.castor.xml.Unmarshaller.unmarshal(TerminalWithCrail.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
