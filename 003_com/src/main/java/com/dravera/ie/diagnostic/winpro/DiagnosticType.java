/*
 * Groups a diagnostic name and a string id with an isWord boolean and the ordered list of
 * DiagEvent entries that belong to it. Events are added, read, replaced and removed by index or by
 * equality. The Vector is created with the object, so the list is never null and starts empty. The
 * isWord boolean carries a has_ flag so an unset value can be told apart from false. Castor reads
 * and writes the whole tree of events and their actions through the marshal and unmarshal methods.
 */
package com.dravera.ie.diagnostic.winpro;

/**
 * Part of the diagnostic configuration (PVIS) of a project.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DiagnosticType implements java.io.Serializable {

    private DiagnosticName _diagnosticName;
    private String _id;
    private boolean _isWord;
    /**
     * Raised by setIsWord and lowered by deleteIsWord. A new object reports false here, and
     * _isWord holds the default false.
     */
    private boolean _has_isWord;
    private java.util.Vector<DiagEvent> _diagEventList = new java.util.Vector<DiagEvent>();

    public DiagnosticName getDiagnosticName() {
        return this._diagnosticName;
    }

    public void setDiagnosticName(DiagnosticName diagnosticName) {
        this._diagnosticName = diagnosticName;
    }

    public String getId() {
        return this._id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public boolean getIsWord() {
        return this._isWord;
    }

    public void setIsWord(boolean isWord) {
        this._isWord = isWord;
        this._has_isWord = true;
    }

    public boolean hasIsWord() {
        return this._has_isWord;
    }

    public void deleteIsWord() {
        this._has_isWord = false;
    }

    /**
     * Reads the same field as getIsWord; neither of them checks the presence flag.
     */
    public boolean isIsWord() {
        return this._isWord;
    }

    public void addDiagEvent(DiagEvent vDiagEvent) {
        _diagEventList.addElement(vDiagEvent);
    }

    public void addDiagEvent(int index, DiagEvent vDiagEvent) {
        _diagEventList.insertElementAt(vDiagEvent, index);
    }

    public java.util.Enumeration<DiagEvent> enumerateDiagEvent() {
        return _diagEventList.elements();
    }

    /**
     * Reads by position. An index at or above getDiagEventCount() throws
     * ArrayIndexOutOfBoundsException, so an empty list accepts no index at all.
     */
    public DiagEvent getDiagEvent(int index) {
        return _diagEventList.elementAt(index);
    }

    public DiagEvent[] getDiagEvent() {
        return _diagEventList.toArray(new DiagEvent[_diagEventList.size()]);
    }

    public int getDiagEventCount() {
        return _diagEventList.size();
    }

    public void removeAllDiagEvent() {
        _diagEventList.removeAllElements();
    }

    public DiagEvent removeDiagEvent(int index) {
        return _diagEventList.remove(index);
    }

    /**
     * Removes the first event equal to the argument and returns false, with the list unchanged,
     * when none matches.
     */
    public boolean removeDiagEvent(DiagEvent vDiagEvent) {
        return _diagEventList.removeElement(vDiagEvent);
    }

    /**
     * Replaces the event at an existing position and cannot grow the list, so index must be below
     * the current count.
     */
    public void setDiagEvent(int index, DiagEvent vDiagEvent) {
        _diagEventList.setElementAt(vDiagEvent, index);
    }

    /**
     * Clears the list first and then copies the array's entries in order. After setDiagEvent(new
     * DiagEvent[0]) the list is empty.
     */
    public void setDiagEvent(DiagEvent[] diagEventArray) {
        _diagEventList.removeAllElements();
        for (int i = 0; i < diagEventArray.length; i++) {
            _diagEventList.addElement(diagEventArray[i]);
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
        return (DiagnosticType) org.exolab.castor.xml.Unmarshaller.unmarshal(DiagnosticType.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
