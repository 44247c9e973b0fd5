/*
 * Extends Feedback with one optional integer, output2, whose presence is tracked by a separate
 * flag because an int cannot be null; the Castor methods validate, marshal and unmarshal the
 * object as in the other binding classes of this package.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Feedback12 extends Feedback implements java.io.Serializable {

    private int _output2;
    /**
     * Set only by setOutput2 and cleared only by deleteOutput2; it tells whether output2 holds a
     * real value, since the default 0 cannot otherwise be told apart from a stored 0.
     */
    private boolean _has_output2;

    public int getOutput2() {
        return this._output2;
    }

    public void setOutput2(int output2) {
        this._output2 = output2;
        this._has_output2 = true;
    }

    public boolean hasOutput2() {
        return this._has_output2;
    }

    /**
     * Clears only the flag: getOutput2 still returns the last stored value afterwards, so callers
     * must check hasOutput2 first.
     */
    public void deleteOutput2() {
        this._has_output2 = false;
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
        return (Feedback12) org.exolab.castor.xml.Unmarshaller.unmarshal(Feedback12.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
