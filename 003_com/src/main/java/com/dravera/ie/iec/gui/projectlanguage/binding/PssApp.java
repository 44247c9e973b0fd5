/*
 * Groups the export date and export time, the project name, a LanguageMapping and a TextMapping
 * into one object. marshal writes it as XML and unmarshal rebuilds it from a Reader. All five
 * members are plain references with no presence flags, so an unset one reads as null.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class PssApp implements java.io.Serializable {

    /**
     * Date and time are kept as strings; this class applies no format or parsing to them.
     */
    private String _exportDate;
    private String _exportTime;
    private LanguageMapping _languageMapping;
    private String _projectName;
    private TextMapping _textMapping;

    public String getExportDate() {
        return this._exportDate;
    }

    public void setExportDate(String exportDate) {
        this._exportDate = exportDate;
    }

    public String getExportTime() {
        return this._exportTime;
    }

    public void setExportTime(String exportTime) {
        this._exportTime = exportTime;
    }

    public LanguageMapping getLanguageMapping() {
        return this._languageMapping;
    }

    public void setLanguageMapping(LanguageMapping languageMapping) {
        this._languageMapping = languageMapping;
    }

    public String getProjectName() {
        return this._projectName;
    }

    public void setProjectName(String projectName) {
        this._projectName = projectName;
    }

    public TextMapping getTextMapping() {
        return this._textMapping;
    }

    public void setTextMapping(TextMapping textMapping) {
        this._textMapping = textMapping;
    }

    /**
     * Runs validate and turns only a ValidationException into false, so checking does not throw
     * for invalid content, but other exceptions still propagate.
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
     * Declared to return Object, so callers cast the result to PssApp.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (PssApp) org.exolab.castor.xml.Unmarshaller.unmarshal(PssApp.class, reader);
    }

    /**
     * Creates a new Validator on each call; nothing is cached between calls.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
