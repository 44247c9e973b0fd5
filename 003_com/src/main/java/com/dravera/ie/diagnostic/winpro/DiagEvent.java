/*
 * Models one diagnostic event. It holds an event code, mask and status as ints, an MBS boolean,
 * linked text, judgement, location, priority and range objects, and an ordered list of the actions
 * attached to the event. Each primitive member pairs with a has_ flag that its setter raises and
 * its delete method lowers, which is how an unset value is told apart from zero or false. The
 * action list is a Vector created with the object, so it is never null and starts empty. The add,
 * remove and set methods all edit that list in place, by index or by element equality.
 */
package com.dravera.ie.diagnostic.winpro;

/**
 * Part of the diagnostic configuration (PVIS) of a project.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DiagEvent implements java.io.Serializable {

    private int _eventCode;
    private boolean _has_eventCode;
    private EventText _eventText;
    private boolean _isMbsEvent;
    private boolean _has_isMbsEvent;
    private Judgement _judgement;
    private Location _location;
    private int _mask;
    private boolean _has_mask;
    private Priority _priority;
    private Range _range;
    private int _status;
    private boolean _has_status;
    /**
     * Kept in insertion order; index-based methods address positions in this order. The Vector
     * accepts duplicate and null entries.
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
        this._has_eventCode = false;
    }

    public EventText getEventText() {
        return this._eventText;
    }

    public void setEventText(EventText eventText) {
        this._eventText = eventText;
    }

    public boolean getIsMbsEvent() {
        return this._isMbsEvent;
    }

    public void setIsMbsEvent(boolean isMbsEvent) {
        this._isMbsEvent = isMbsEvent;
        this._has_isMbsEvent = true;
    }

    public boolean hasIsMbsEvent() {
        return this._has_isMbsEvent;
    }

    public void deleteIsMbsEvent() {
        this._has_isMbsEvent = false;
    }

    /**
     * Returns the same field as getIsMbsEvent. Both forms ignore _has_isMbsEvent, so an event
     * whose flag was never set reads false.
     */
    public boolean isIsMbsEvent() {
        return this._isMbsEvent;
    }

    public Judgement getJudgement() {
        return this._judgement;
    }

    public void setJudgement(Judgement judgement) {
        this._judgement = judgement;
    }

    public Location getLocation() {
        return this._location;
    }

    public void setLocation(Location location) {
        this._location = location;
    }

    public int getMask() {
        return this._mask;
    }

    public void setMask(int mask) {
        this._mask = mask;
        this._has_mask = true;
    }

    public boolean hasMask() {
        return this._has_mask;
    }

    public void deleteMask() {
        // As with the other delete methods, only the presence flag drops. getMask() keeps
        // returning the last value that was set.
        this._has_mask = false;
    }

    public Priority getPriority() {
        return this._priority;
    }

    public void setPriority(Priority priority) {
        this._priority = priority;
    }

    public Range getRange() {
        return this._range;
    }

    public void setRange(Range range) {
        this._range = range;
    }

    public int getStatus() {
        return this._status;
    }

    public void setStatus(int status) {
        this._status = status;
        this._has_status = true;
    }

    public boolean hasStatus() {
        return this._has_status;
    }

    public void deleteStatus() {
        this._has_status = false;
    }

    public void addDiagAction(DiagAction vDiagAction) {
        _diagActionList.addElement(vDiagAction);
    }

    /**
     * Inserts before the element currently at index and shifts later ones up. An index equal to
     * the count appends, while a larger or negative index throws ArrayIndexOutOfBoundsException.
     */
    public void addDiagAction(int index, DiagAction vDiagAction) {
        _diagActionList.insertElementAt(vDiagAction, index);
    }

    /**
     * The Enumeration walks the live list rather than a snapshot, so changes made while
     * enumerating can show up or be skipped.
     */
    public java.util.Enumeration<DiagAction> enumerateDiagAction() {
        return _diagActionList.elements();
    }

    public DiagAction getDiagAction(int index) {
        return _diagActionList.elementAt(index);
    }

    /**
     * Builds a new array sized to the current count. Changing the array does not touch the list,
     * but the DiagAction objects in it are shared with the list.
     */
    public DiagAction[] getDiagAction() {
        return _diagActionList.toArray(new DiagAction[_diagActionList.size()]);
    }

    public int getDiagActionCount() {
        return _diagActionList.size();
    }

    public void removeAllDiagAction() {
        _diagActionList.removeAllElements();
    }

    /**
     * Removes by position and returns the removed action. Later entries shift down one place, so
     * any indexes a caller holds for them move.
     */
    public DiagAction removeDiagAction(int index) {
        return _diagActionList.remove(index);
    }

    /**
     * Removes only the first entry equal to the argument and reports whether one was found.
     */
    public boolean removeDiagAction(DiagAction vDiagAction) {
        return _diagActionList.removeElement(vDiagAction);
    }

    /**
     * Replaces the entry at an existing position and cannot grow the list, so index must be below
     * getDiagActionCount().
     */
    public void setDiagAction(int index, DiagAction vDiagAction) {
        _diagActionList.setElementAt(vDiagAction, index);
    }

    /**
     * Replaces the whole list with the array's entries in array order. The list is emptied before
     * the array is read, so a null array throws NullPointerException after the old actions are
     * already gone.
     */
    public void setDiagAction(DiagAction[] diagActionArray) {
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
