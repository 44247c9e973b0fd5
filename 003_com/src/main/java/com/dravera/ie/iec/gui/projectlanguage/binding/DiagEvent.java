/*
 * Binds one diagnostic event of the project language file to XML through Castor: an int event code
 * with a set flag, an event text, a location and an ordered list of DiagAction entries. The list
 * methods wrap a Vector and keep its order and index rules. validate, isValid, marshal and
 * unmarshal hand the whole object to Castor.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DiagEvent implements java.io.Serializable {

    private int _eventCode;
    /**
     * Tells an unset event code from a set 0, since the int field defaults to 0.
     */
    private boolean _has_eventCode;
    private EventText _eventText;
    private Location _location;
    /**
     * Never null; the array setter empties and refills it rather than replacing it.
     */
    private java.util.Vector<DiagAction> _diagActionList = new java.util.Vector<DiagAction>();

    public int getEventCode() {
        return this._eventCode;
    }

    public void setEventCode(int eventCode) {
        this._eventCode = eventCode;
        this._has_eventCode = true;
    }

    public boolean hasEventCode() {
        return this._has_eventCode;
    }

    public void deleteEventCode() {
        // Only the flag drops; the stored code keeps its value until setEventCode runs again.
        this._has_eventCode = false;
    }

    public EventText getEventText() {
        return this._eventText;
    }

    public void setEventText(EventText eventText) {
        this._eventText = eventText;
    }

    public Location getLocation() {
        return this._location;
    }

    public void setLocation(Location location) {
        this._location = location;
    }

    public void addDiagAction(DiagAction vDiagAction) {
        _diagActionList.addElement(vDiagAction);
    }

    public void addDiagAction(int index, DiagAction vDiagAction) {
        // The index may be from 0 to the count; with three actions, index 3 appends and index 4
        // throws ArrayIndexOutOfBoundsException.
        _diagActionList.insertElementAt(vDiagAction, index);
    }

    public java.util.Enumeration<DiagAction> enumerateDiagAction() {
        return _diagActionList.elements();
    }

    public DiagAction getDiagAction(int index) {
        return _diagActionList.elementAt(index);
    }

    public DiagAction[] getDiagAction() {
        // A new array of the current actions; editing the array does not change the list, though
        // the actions themselves are shared.
        return _diagActionList.toArray(new DiagAction[_diagActionList.size()]);
    }

    public int getDiagActionCount() {
        return _diagActionList.size();
    }

    public void removeAllDiagAction() {
        _diagActionList.removeAllElements();
    }

    public DiagAction removeDiagAction(int index) {
        return _diagActionList.remove(index);
    }

    public boolean removeDiagAction(DiagAction vDiagAction) {
        // Removes the first action equal to the argument and returns false if there is none.
        return _diagActionList.removeElement(vDiagAction);
    }

    public void setDiagAction(int index, DiagAction vDiagAction) {
        _diagActionList.setElementAt(vDiagAction, index);
    }

    public void setDiagAction(DiagAction[] diagActionArray) {
        // Clears first, so after the loop the list holds exactly the array's actions in array
        // order.
        _diagActionList.removeAllElements();
        for (int i = 0; i < diagActionArray.length; i++) {
            _diagActionList.addElement(diagActionArray[i]);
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
        return (DiagEvent) org.exolab.castor.xml.Unmarshaller.unmarshal(DiagEvent.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
