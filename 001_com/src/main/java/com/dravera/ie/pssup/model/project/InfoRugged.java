package com.dravera.ie.pssup.model.project;

/**
 * A text in each language of the tool, by language index.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class InfoRugged implements java.io.Serializable {

    private java.util.Vector<Language> _languageList = new java.util.Vector<Language>();

    public void addLanguage(Language vLanguage) {
        _languageList.addElement(vLanguage);
    }

    public void addLanguage(int index, Language vLanguage) {
        _languageList.insertElementAt(vLanguage, index);
    }

    public java.util.Enumeration<Language> enumerateLanguage() {
        return _languageList.elements();
    }

    public Language getLanguage(int index) {
        return _languageList.elementAt(index);
    }

    public Language[] getLanguage() {
        return _languageList.toArray(new Language[_languageList.size()]);
    }

    public int getLanguageCount() {
        return _languageList.size();
    }

    public void removeAllLanguage() {
        _languageList.removeAllElements();
    }

    public Language removeLanguage(int index) {
        return _languageList.remove(index);
    }

    public boolean removeLanguage(Language vLanguage) {
        return _languageList.removeElement(vLanguage);
    }

    public void setLanguage(int index, Language vLanguage) {
        _languageList.setElementAt(vLanguage, index);
    }

    public void setLanguage(Language[] languageArray) {
        _languageList.removeAllElements();
        for (int i = 0; i < languageArray.length; i++) {
            _languageList.addElement(languageArray[i]);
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
        return (InfoRugged) org.exolab.castor.xml.Unmarshaller.unmarshal(InfoRugged.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
