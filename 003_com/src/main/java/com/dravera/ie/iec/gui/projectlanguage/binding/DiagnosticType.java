/*
 * Describes one diagnostic: a string id, an optional integer instance, a DiagName holding its
 * texts, a type value and an ordered list of DiagEvent entries. It converts to and from XML
 * through Castor. Since an int cannot be null, the _has_instance flag records whether an instance
 * was ever given: setInstance raises it and deleteInstance lowers it. Every DiagEvent accessor
 * shares one Vector, so indexes refer to the same order throughout. MbsDiag extends this class and
 * inherits all of these members.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DiagnosticType implements java.io.Serializable {

    private String _id;
    private int _instance;
    /**
     * True only after setInstance and until deleteInstance. It is the only way to tell an unset
     * instance from one set to 0, since both read back as 0.
     */
    private boolean _has_instance;
    private DiagName _diagName;
    private com.dravera.ie.iec.gui.projectlanguage.binding.types.DiagType _type;
    private java.util.Vector<DiagEvent> _diagEventList = new java.util.Vector<DiagEvent>();

    public String getId() {
        return this._id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public int getInstance() {
        return this._instance;
    }

    public void setInstance(int instance) {
        this._instance = instance;
        // The flag is raised together with the value, so setInstance(0) leaves getInstance at 0
        // and hasInstance true. A fresh object also returns 0 but reports false.
        this._has_instance = true;
    }

    public boolean hasInstance() {
        return this._has_instance;
    }

    public void deleteInstance() {
        // Only the flag is cleared; _instance keeps its last value. After setInstance(5) then
        // deleteInstance, getInstance still returns 5, so callers should check hasInstance first.
        this._has_instance = false;
    }

    public DiagName getDiagName() {
        return this._diagName;
    }

    public void setDiagName(DiagName diagName) {
        this._diagName = diagName;
    }

    public com.dravera.ie.iec.gui.projectlanguage.binding.types.DiagType getType() {
        return this._type;
    }

    public void setType(com.dravera.ie.iec.gui.projectlanguage.binding.types.DiagType type) {
        this._type = type;
    }

    public void addDiagEvent(DiagEvent vDiagEvent) {
        _diagEventList.addElement(vDiagEvent);
    }

    public void addDiagEvent(int index, DiagEvent vDiagEvent) {
        // An index equal to the count appends; anything larger throws
        // ArrayIndexOutOfBoundsException.
        _diagEventList.insertElementAt(vDiagEvent, index);
    }

    public java.util.Enumeration<DiagEvent> enumerateDiagEvent() {
        return _diagEventList.elements();
    }

    public DiagEvent getDiagEvent(int index) {
        return _diagEventList.elementAt(index);
    }

    public DiagEvent[] getDiagEvent() {
        // A fresh array each call; edits to it do not reach the list, but the DiagEvent objects
        // are shared.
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

    public boolean removeDiagEvent(DiagEvent vDiagEvent) {
        return _diagEventList.removeElement(vDiagEvent);
    }

    public void setDiagEvent(int index, DiagEvent vDiagEvent) {
        _diagEventList.setElementAt(vDiagEvent, index);
    }

    public void setDiagEvent(DiagEvent[] diagEventArray) {
        // The existing events are dropped before the argument is touched, so a null array leaves
        // no events and then throws NullPointerException.
        _diagEventList.removeAllElements();
        for (int i = 0; i < diagEventArray.length; i++) {
            _diagEventList.addElement(diagEventArray[i]);
        }
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException becomes false; any other exception raised during validation
            // still propagates to the caller.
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
