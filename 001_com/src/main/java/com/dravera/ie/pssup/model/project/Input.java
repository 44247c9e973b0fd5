/*
 * Describes the input side of a module: an optional input count and test-pulse switch, a process
 * image setting, and two ordered lists of InputFSConfig and InputSTParams entries. Each list lives
 * in a Vector created with the object and never reassigned, so the list accessors never meet a
 * null list and a new Input starts with both lists empty. The add, get, remove and set methods map
 * one-to-one onto Vector calls, and their indexes follow Vector rules, throwing
 * ArrayIndexOutOfBoundsException when out of range. The Castor methods at the end validate,
 * marshal and unmarshal this object together with its lists.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Input implements java.io.Serializable {

    private int _numInputs;
    /**
     * True once setNumInputs has run and false again after deleteNumInputs; getNumInputs returns 0
     * when nothing was ever set, so check this flag to tell an unset count from a real 0.
     */
    private boolean _has_numInputs;
    private com.dravera.ie.pssup.model.project.types.ProcessImageType _processImageIndication;
    private boolean _testPulses;
    private boolean _has_testPulses;
    private java.util.Vector<InputFSConfig> _inputFSConfigList = new java.util.Vector<InputFSConfig>();
    private java.util.Vector<InputSTParams> _inputSTParamsList = new java.util.Vector<InputSTParams>();

    public int getNumInputs() {
        return this._numInputs;
    }

    public void setNumInputs(int numInputs) {
        this._numInputs = numInputs;
        this._has_numInputs = true;
    }

    public boolean hasNumInputs() {
        return this._has_numInputs;
    }

    /**
     * Only the flag is cleared; the stored count stays and getNumInputs keeps returning it.
     */
    public void deleteNumInputs() {
        this._has_numInputs = false;
    }

    public com.dravera.ie.pssup.model.project.types.ProcessImageType getProcessImageIndication() {
        return this._processImageIndication;
    }

    public void setProcessImageIndication(com.dravera.ie.pssup.model.project.types.ProcessImageType processImageIndication) {
        this._processImageIndication = processImageIndication;
    }

    public boolean getTestPulses() {
        return this._testPulses;
    }

    public void setTestPulses(boolean testPulses) {
        this._testPulses = testPulses;
        this._has_testPulses = true;
    }

    public boolean hasTestPulses() {
        return this._has_testPulses;
    }

    public void deleteTestPulses() {
        this._has_testPulses = false;
    }

    public void addInputFSConfig(InputFSConfig vInputFSConfig) {
        _inputFSConfigList.addElement(vInputFSConfig);
    }

    public void addInputFSConfig(int index, InputFSConfig vInputFSConfig) {
        // insertElementAt shifts later entries up by one, and index may equal the count to append:
        // with 3 entries, index 3 appends and index 4 throws ArrayIndexOutOfBoundsException.
        _inputFSConfigList.insertElementAt(vInputFSConfig, index);
    }

    public java.util.Enumeration<InputFSConfig> enumerateInputFSConfig() {
        // The Enumeration reads the live Vector, so adding or removing entries while walking it
        // changes what is returned.
        return _inputFSConfigList.elements();
    }

    public InputFSConfig getInputFSConfig(int index) {
        return _inputFSConfigList.elementAt(index);
    }

    public InputFSConfig[] getInputFSConfig() {
        // Builds a new array of the current size holding the same InputFSConfig references, so
        // replacing array slots leaves the list alone while changes made to an element are seen
        // through the list.
        return _inputFSConfigList.toArray(new InputFSConfig[_inputFSConfigList.size()]);
    }

    public int getInputFSConfigCount() {
        return _inputFSConfigList.size();
    }

    public void removeAllInputFSConfig() {
        _inputFSConfigList.removeAllElements();
    }

    public InputFSConfig removeInputFSConfig(int index) {
        return _inputFSConfigList.remove(index);
    }

    public boolean removeInputFSConfig(InputFSConfig vInputFSConfig) {
        // Removes only the first entry equal to the argument and returns false if none matches.
        return _inputFSConfigList.removeElement(vInputFSConfig);
    }

    public void setInputFSConfig(int index, InputFSConfig vInputFSConfig) {
        _inputFSConfigList.setElementAt(vInputFSConfig, index);
    }

    public void setInputFSConfig(InputFSConfig[] inputFSConfigArray) {
        // The list is emptied before the array is read, so a null array leaves the list empty and
        // then throws NullPointerException; null elements inside the array are added as they are.
        _inputFSConfigList.removeAllElements();
        for (int i = 0; i < inputFSConfigArray.length; i++) {
            _inputFSConfigList.addElement(inputFSConfigArray[i]);
        }
    }

    public void addInputSTParams(InputSTParams vInputSTParams) {
        _inputSTParamsList.addElement(vInputSTParams);
    }

    public void addInputSTParams(int index, InputSTParams vInputSTParams) {
        _inputSTParamsList.insertElementAt(vInputSTParams, index);
    }

    public java.util.Enumeration<InputSTParams> enumerateInputSTParams() {
        return _inputSTParamsList.elements();
    }

    public InputSTParams getInputSTParams(int index) {
        return _inputSTParamsList.elementAt(index);
    }

    public InputSTParams[] getInputSTParams() {
        return _inputSTParamsList.toArray(new InputSTParams[_inputSTParamsList.size()]);
    }

    public int getInputSTParamsCount() {
        return _inputSTParamsList.size();
    }

    public void removeAllInputSTParams() {
        _inputSTParamsList.removeAllElements();
    }

    public InputSTParams removeInputSTParams(int index) {
        return _inputSTParamsList.remove(index);
    }

    public boolean removeInputSTParams(InputSTParams vInputSTParams) {
        return _inputSTParamsList.removeElement(vInputSTParams);
    }

    public void setInputSTParams(int index, InputSTParams vInputSTParams) {
        _inputSTParamsList.setElementAt(vInputSTParams, index);
    }

    public void setInputSTParams(InputSTParams[] inputSTParamsArray) {
        _inputSTParamsList.removeAllElements();
        for (int i = 0; i < inputSTParamsArray.length; i++) {
            _inputSTParamsList.addElement(inputSTParamsArray[i]);
        }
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
        return (Input) org.exolab.castor.xml.Unmarshaller.unmarshal(Input.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
