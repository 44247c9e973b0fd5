/*
 * Pairs an Io object with a maximum current kept as text; Castor fills both through the setters
 * when it reads the XML and reads them through the getters when it writes it.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class BlockSwitching implements java.io.Serializable {

    private Io _io;

    /**
     * Kept as a String, so no number format, unit or range is checked here.
     */
    private String _maxAmps;

    public Io getIo() {
        return this._io;
    }

    public void setIo(Io io) {
        this._io = io;
    }

    public String getMaxAmps() {
        return this._maxAmps;
    }

    public void setMaxAmps(String maxAmps) {
        this._maxAmps = maxAmps;
    }

    /**
     * False only when validate throws a ValidationException.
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
     * The result is typed Object, so callers cast it to BlockSwitching.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (BlockSwitching) org.exolab.castor.xml.Unmarshaller.unmarshal(BlockSwitching.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
