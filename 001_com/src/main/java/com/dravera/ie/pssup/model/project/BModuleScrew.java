/*
 * Holds one object per base module kind: PSBase, WithC1CRail, WithCRail, WithCRail2, WithoutCRail
 * and WithoutCRail2, each with its own getter and setter. It has the same shape as BModuleClamp,
 * but the two are separate classes, so neither can stand in for the other. No rule here ties the
 * fields together, so any mix of them may be null, and Castor moves them between the object and
 * the XML.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class BModuleScrew implements java.io.Serializable {

    /**
     * Each field is null until its setter is called.
     */
    private PSBase _pSBase;
    private WithC1CRail _withC1CRail;
    private WithCRail _withCRail;
    private WithCRail2 _withCRail2;
    private WithoutCRail _withoutCRail;
    private WithoutCRail2 _withoutCRail2;

    public PSBase getPSBase() {
        return this._pSBase;
    }

    /**
     * No null check is done, so null removes the entry.
     */
    public void setPSBase(PSBase pSBase) {
        this._pSBase = pSBase;
    }

    public WithC1CRail getWithC1CRail() {
        return this._withC1CRail;
    }

    public void setWithC1CRail(WithC1CRail withC1CRail) {
        this._withC1CRail = withC1CRail;
    }

    public WithCRail getWithCRail() {
        return this._withCRail;
    }

    public void setWithCRail(WithCRail withCRail) {
        this._withCRail = withCRail;
    }

    public WithCRail2 getWithCRail2() {
        return this._withCRail2;
    }

    public void setWithCRail2(WithCRail2 withCRail2) {
        this._withCRail2 = withCRail2;
    }

    public WithoutCRail getWithoutCRail() {
        return this._withoutCRail;
    }

    public void setWithoutCRail(WithoutCRail withoutCRail) {
        this._withoutCRail = withoutCRail;
    }

    public WithoutCRail2 getWithoutCRail2() {
        return this._withoutCRail2;
    }

    public void setWithoutCRail2(WithoutCRail2 withoutCRail2) {
        this._withoutCRail2 = withoutCRail2;
    }

    /**
     * Turns a ValidationException into false; any other exception from validate still propagates.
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
     * Writes this object as XML to the given Writer; Castor reports failures as exceptions.
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Reads XML into a new BModuleScrew; the result is typed Object, so callers cast it.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (BModuleScrew) org.exolab.castor.xml.Unmarshaller.unmarshal(BModuleScrew.class, reader);
    }

    /**
     * Castor's Validator checks the fields against the descriptor that Castor finds for this
     * class.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
