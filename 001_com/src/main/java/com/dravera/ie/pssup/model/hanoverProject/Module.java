/*
 * Holds a module's id, name and ModuleChoice from the earlier project file. Only the id is an int,
 * so only it has a set flag: setId raises the flag and deleteId lowers it. The name and the choice
 * are null when absent. Validation, marshalling and unmarshalling are passed to Castor's
 * Validator, Marshaller and Unmarshaller.
 */
package com.dravera.ie.pssup.model.hanoverProject;

/**
 * Part of the project file of the earlier (Hanover) version of the tool, read to convert such projects.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Module implements java.io.Serializable {

    private int _id;
    private String _name;
    /**
     * Stays false until setId runs, so an id of 0 can be told apart from no id at all.
     */
    private boolean _has_id;
    private ModuleChoice _moduleChoice;

    public int getId() {
        return this._id;
    }

    public void setId(int id) {
        this._id = id;
        this._has_id = true;
    }

    public boolean hasId() {
        return this._has_id;
    }

    /**
     * The stored id is kept, and getId still returns it after deletion.
     */
    public void deleteId() {
        this._has_id = false;
    }

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public ModuleChoice getModuleChoice() {
        return this._moduleChoice;
    }

    public void setModuleChoice(ModuleChoice moduleChoice) {
        this._moduleChoice = moduleChoice;
    }

    /**
     * Returns false instead of throwing when validate reports a ValidationException.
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
     * The result is typed Object, so callers cast it back to Module.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Module) org.exolab.castor.xml.Unmarshaller.unmarshal(Module.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
