/*
 * Holds five optional scalar settings and two ordered lists of Feedback11 and Feedback12 entries,
 * and reads or writes them as XML through Castor. Each primitive setting pairs a value field with
 * a _has_ flag. Its setter stores the value and raises the flag, its delete method lowers only the
 * flag, and its has method tells callers whether a value was given. The lists are Vectors that
 * grow through add, can be replaced from an array, and are copied out as array snapshots.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class UnitFSConfig implements java.io.Serializable {

    /**
     * Primitives cannot be null, so the _has_ flag beside each one is what marks it absent. Before
     * any setter runs, getComponentError returns false and hasComponentError also returns false.
     */
    private boolean _componentError;
    private boolean _has_componentError;
    /**
     * For example, setFsCycleTime(0) leaves the value at 0 but makes hasFsCycleTime true, so 0
     * counts as a given value rather than as unset.
     */
    private int _fsCycleTime;
    private boolean _has_fsCycleTime;
    private boolean _pulseDetection0;
    private boolean _has_pulseDetection0;
    private boolean _pulseDetection1;
    private boolean _has_pulseDetection1;
    private boolean _reactionInputError;
    private boolean _has_reactionInputError;
    /**
     * Both lists start empty rather than null, so on a new object the count methods return 0 and
     * the enumerate methods yield nothing.
     */
    private java.util.Vector<Feedback11> _feedback11List = new java.util.Vector<Feedback11>();
    private java.util.Vector<Feedback12> _feedback12List = new java.util.Vector<Feedback12>();

    public boolean getComponentError() {
        return this._componentError;
    }

    public void setComponentError(boolean componentError) {
        this._componentError = componentError;
        this._has_componentError = true;
    }

    public boolean hasComponentError() {
        return this._has_componentError;
    }

    /**
     * Clears only the flag. The stored value stays, so getComponentError and isComponentError
     * still return the old value after deletion.
     */
    public void deleteComponentError() {
        this._has_componentError = false;
    }

    public boolean isComponentError() {
        return this._componentError;
    }

    public int getFsCycleTime() {
        return this._fsCycleTime;
    }

    public void setFsCycleTime(int fsCycleTime) {
        this._fsCycleTime = fsCycleTime;
        this._has_fsCycleTime = true;
    }

    public boolean hasFsCycleTime() {
        return this._has_fsCycleTime;
    }

    public void deleteFsCycleTime() {
        this._has_fsCycleTime = false;
    }

    public boolean getPulseDetection0() {
        return this._pulseDetection0;
    }

    public void setPulseDetection0(boolean pulseDetection0) {
        this._pulseDetection0 = pulseDetection0;
        this._has_pulseDetection0 = true;
    }

    public boolean hasPulseDetection0() {
        return this._has_pulseDetection0;
    }

    public void deletePulseDetection0() {
        this._has_pulseDetection0 = false;
    }

    public boolean isPulseDetection0() {
        return this._pulseDetection0;
    }

    public boolean getPulseDetection1() {
        return this._pulseDetection1;
    }

    public void setPulseDetection1(boolean pulseDetection1) {
        this._pulseDetection1 = pulseDetection1;
        this._has_pulseDetection1 = true;
    }

    public boolean hasPulseDetection1() {
        return this._has_pulseDetection1;
    }

    public void deletePulseDetection1() {
        this._has_pulseDetection1 = false;
    }

    public boolean isPulseDetection1() {
        return this._pulseDetection1;
    }

    public boolean getReactionInputError() {
        return this._reactionInputError;
    }

    public void setReactionInputError(boolean reactionInputError) {
        this._reactionInputError = reactionInputError;
        this._has_reactionInputError = true;
    }

    public boolean hasReactionInputError() {
        return this._has_reactionInputError;
    }

    public void deleteReactionInputError() {
        this._has_reactionInputError = false;
    }

    public boolean isReactionInputError() {
        return this._reactionInputError;
    }

    public void addFeedback11(Feedback11 vFeedback11) {
        _feedback11List.addElement(vFeedback11);
    }

    /**
     * Inserts before the given position and shifts later entries up. An index below 0 or above the
     * count throws ArrayIndexOutOfBoundsException, while an index equal to the count appends.
     */
    public void addFeedback11(int index, Feedback11 vFeedback11) {
        _feedback11List.insertElementAt(vFeedback11, index);
    }

    /**
     * The enumeration reads the Vector directly, so adds or removes made while iterating change
     * what it yields.
     */
    public java.util.Enumeration<Feedback11> enumerateFeedback11() {
        return _feedback11List.elements();
    }

    public Feedback11 getFeedback11(int index) {
        return _feedback11List.elementAt(index);
    }

    /**
     * Copies the entries into a new array sized to the current count. Changing that array does not
     * change the list, though the Feedback11 objects themselves are shared.
     */
    public Feedback11[] getFeedback11() {
        return _feedback11List.toArray(new Feedback11[_feedback11List.size()]);
    }

    public int getFeedback11Count() {
        return _feedback11List.size();
    }

    public void removeAllFeedback11() {
        _feedback11List.removeAllElements();
    }

    /**
     * Removes by position and returns the removed entry, and the entries after it move down by
     * one. For example, removing index 1 from a list of three leaves the former index 2 at index
     * 1.
     */
    public Feedback11 removeFeedback11(int index) {
        return _feedback11List.remove(index);
    }

    /**
     * Removes only the first entry equal to the argument by equals, and returns false when none
     * matched; any later duplicates stay.
     */
    public boolean removeFeedback11(Feedback11 vFeedback11) {
        return _feedback11List.removeElement(vFeedback11);
    }

    /**
     * Replaces an existing slot and cannot extend the list, so an index equal to the count throws,
     * unlike the two-argument add.
     */
    public void setFeedback11(int index, Feedback11 vFeedback11) {
        _feedback11List.setElementAt(vFeedback11, index);
    }

    /**
     * Clears the list before copying, so on return it holds exactly the array's entries in order.
     * A null array throws NullPointerException after the old entries are already gone.
     */
    public void setFeedback11(Feedback11[] feedback11Array) {
        _feedback11List.removeAllElements();
        for (int i = 0; i < feedback11Array.length; i++) {
            _feedback11List.addElement(feedback11Array[i]);
        }
    }

    public void addFeedback12(Feedback12 vFeedback12) {
        _feedback12List.addElement(vFeedback12);
    }

    public void addFeedback12(int index, Feedback12 vFeedback12) {
        _feedback12List.insertElementAt(vFeedback12, index);
    }

    public java.util.Enumeration<Feedback12> enumerateFeedback12() {
        return _feedback12List.elements();
    }

    public Feedback12 getFeedback12(int index) {
        return _feedback12List.elementAt(index);
    }

    public Feedback12[] getFeedback12() {
        return _feedback12List.toArray(new Feedback12[_feedback12List.size()]);
    }

    public int getFeedback12Count() {
        return _feedback12List.size();
    }

    public void removeAllFeedback12() {
        _feedback12List.removeAllElements();
    }

    public Feedback12 removeFeedback12(int index) {
        return _feedback12List.remove(index);
    }

    public boolean removeFeedback12(Feedback12 vFeedback12) {
        return _feedback12List.removeElement(vFeedback12);
    }

    public void setFeedback12(int index, Feedback12 vFeedback12) {
        _feedback12List.setElementAt(vFeedback12, index);
    }

    public void setFeedback12(Feedback12[] feedback12Array) {
        _feedback12List.removeAllElements();
        for (int i = 0; i < feedback12Array.length; i++) {
            _feedback12List.addElement(feedback12Array[i]);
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
        return (UnitFSConfig) org.exolab.castor.xml.Unmarshaller.unmarshal(UnitFSConfig.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
