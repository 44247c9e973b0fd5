/*
 * Holds four optional feedback values: a group-stop flag, an input number, an output number and a
 * timeout kept as a short. Because each is a primitive, each has its own has-flag, which its
 * setter raises and its delete method lowers, so Castor and callers can tell an unset value from a
 * default 0 or false. validate, isValid, marshal and unmarshal delegate to Castor.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Feedback implements java.io.Serializable {

    private boolean _groupStop;
    /**
     * Without this flag an unset group stop would look the same as a set false.
     */
    private boolean _has_groupStop;
    private int _input;
    private boolean _has_input;
    private int _output1;
    private boolean _has_output1;
    private short _timeout;
    private boolean _has_timeout;

    /**
     * Reads the same field as isGroupStop; both forms return the identical value.
     */
    public boolean getGroupStop() {
        return this._groupStop;
    }

    public void setGroupStop(boolean groupStop) {
        this._groupStop = groupStop;
        this._has_groupStop = true;
    }

    public boolean hasGroupStop() {
        return this._has_groupStop;
    }

    /**
     * Lowers only the flag; getGroupStop and isGroupStop still return the last value set.
     */
    public void deleteGroupStop() {
        this._has_groupStop = false;
    }

    public boolean isGroupStop() {
        return this._groupStop;
    }

    public int getInput() {
        return this._input;
    }

    /**
     * Setting 0 still marks the input as present.
     */
    public void setInput(int input) {
        this._input = input;
        this._has_input = true;
    }

    public boolean hasInput() {
        return this._has_input;
    }

    public void deleteInput() {
        // Lowers only the flag; getInput keeps returning the last value.
        this._has_input = false;
    }

    public int getOutput1() {
        return this._output1;
    }

    public void setOutput1(int output1) {
        this._output1 = output1;
        this._has_output1 = true;
    }

    public boolean hasOutput1() {
        return this._has_output1;
    }

    public void deleteOutput1() {
        this._has_output1 = false;
    }

    public short getTimeout() {
        return this._timeout;
    }

    /**
     * A short limits the timeout to -32768 to 32767, so callers narrow larger values themselves.
     */
    public void setTimeout(short timeout) {
        this._timeout = timeout;
        this._has_timeout = true;
    }

    public boolean hasTimeout() {
        return this._has_timeout;
    }

    /**
     * Lowers only the flag; getTimeout still returns the last value.
     */
    public void deleteTimeout() {
        this._has_timeout = false;
    }

    /**
     * Returns false when validate throws a ValidationException and true otherwise; other
     * exceptions propagate.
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
     * The result is typed Object, so callers cast it to Feedback.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Feedback) org.exolab.castor.xml.Unmarshaller.unmarshal(Feedback.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
