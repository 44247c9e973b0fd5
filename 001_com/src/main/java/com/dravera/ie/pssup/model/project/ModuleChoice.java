/*
 * Groups five optional parts, block switching, head module choice, I/O, other and power, in one
 * object that Castor maps to XML. Each field starts null and is set on its own; setting one leaves
 * the others as they are, so readers check each getter for null. Validation and marshalling go
 * through Castor as in the other binding classes.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file and module catalogue of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class ModuleChoice implements java.io.Serializable {

    /**
     * Null until setBlockSwitching is called; null means this part is absent, and the same holds
     * for the four fields below.
     */
    private BlockSwitching _blockSwitching;
    private HeadModuleChoice _headModuleChoice;
    private Io _io;
    private Other _other;
    private Power _power;

    public BlockSwitching getBlockSwitching() {
        return this._blockSwitching;
    }

    public void setBlockSwitching(BlockSwitching blockSwitching) {
        this._blockSwitching = blockSwitching;
    }

    public HeadModuleChoice getHeadModuleChoice() {
        return this._headModuleChoice;
    }

    public void setHeadModuleChoice(HeadModuleChoice headModuleChoice) {
        this._headModuleChoice = headModuleChoice;
    }

    public Io getIo() {
        return this._io;
    }

    public void setIo(Io io) {
        this._io = io;
    }

    public Other getOther() {
        return this._other;
    }

    public void setOther(Other other) {
        this._other = other;
    }

    public Power getPower() {
        return this._power;
    }

    public void setPower(Power power) {
        this._power = power;
    }

    /**
     * True only when validate returns normally; a ValidationException is turned into false.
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

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a new ModuleChoice from the reader; callers cast the returned Object.
        return (ModuleChoice) org.exolab.castor.xml.Unmarshaller.unmarshal(ModuleChoice.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
