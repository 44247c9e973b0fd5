/*
 * Records which locales the project texts use: one reference locale and an ordered list of target
 * locales. It converts to and from XML through Castor. The RefLocale has its own field, and every
 * TargetLocale method works on one Vector, so index positions agree across get, set, insert and
 * remove. The array setter replaces the list in one call. validate checks the mapping against
 * Castor's rules for the class, and isValid reports the result as true or false.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class LanguageMapping implements java.io.Serializable {

    private RefLocale _refLocale;
    /**
     * Starts as an empty list, so a new mapping has zero target locales and an empty array rather
     * than null.
     */
    private java.util.Vector<TargetLocale> _targetLocaleList = new java.util.Vector<TargetLocale>();

    public RefLocale getRefLocale() {
        return this._refLocale;
    }

    public void setRefLocale(RefLocale refLocale) {
        this._refLocale = refLocale;
    }

    public void addTargetLocale(TargetLocale vTargetLocale) {
        _targetLocaleList.addElement(vTargetLocale);
    }

    public void addTargetLocale(int index, TargetLocale vTargetLocale) {
        // Index 0 to the count is valid; inserting at 0 into [x, y] gives [new, x, y], while an
        // index above the count throws ArrayIndexOutOfBoundsException.
        _targetLocaleList.insertElementAt(vTargetLocale, index);
    }

    public java.util.Enumeration<TargetLocale> enumerateTargetLocale() {
        return _targetLocaleList.elements();
    }

    public TargetLocale getTargetLocale(int index) {
        return _targetLocaleList.elementAt(index);
    }

    public TargetLocale[] getTargetLocale() {
        return _targetLocaleList.toArray(new TargetLocale[_targetLocaleList.size()]);
    }

    public int getTargetLocaleCount() {
        return _targetLocaleList.size();
    }

    public void removeAllTargetLocale() {
        _targetLocaleList.removeAllElements();
    }

    public TargetLocale removeTargetLocale(int index) {
        return _targetLocaleList.remove(index);
    }

    public boolean removeTargetLocale(TargetLocale vTargetLocale) {
        // Finds the first locale equal by equals and removes only that one, returning false when
        // none is equal.
        return _targetLocaleList.removeElement(vTargetLocale);
    }

    public void setTargetLocale(int index, TargetLocale vTargetLocale) {
        // Replaces an existing slot without changing the count; the index must be below the count
        // or ArrayIndexOutOfBoundsException is thrown.
        _targetLocaleList.setElementAt(vTargetLocale, index);
    }

    public void setTargetLocale(TargetLocale[] targetLocaleArray) {
        // Clearing precedes the read of length, so a null array removes every target locale and
        // then throws NullPointerException.
        _targetLocaleList.removeAllElements();
        for (int i = 0; i < targetLocaleArray.length; i++) {
            _targetLocaleList.addElement(targetLocaleArray[i]);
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
        // Castor's marshaller may fail with ValidationException as well as MarshalException, as
        // the signature declares.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (LanguageMapping) org.exolab.castor.xml.Unmarshaller.unmarshal(LanguageMapping.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
