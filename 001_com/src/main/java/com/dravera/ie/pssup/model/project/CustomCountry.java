/*
 * Holds a country code with a frequency table and pilot channels, all three as plain strings that
 * this class neither parses nor checks. Castor moves them between the object and the XML through
 * the getters and setters, and validate and isValid go through Castor's Validator.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class CustomCountry implements java.io.Serializable {

    private String _countryCode;
    /**
     * Held as a single String; any structure inside it is not parsed here.
     */
    private String _frequencyTable;
    /**
     * Also a single String, with no count or format enforced by this class.
     */
    private String _pilotChannels;

    public String getCountryCode() {
        return this._countryCode;
    }

    public void setCountryCode(String countryCode) {
        this._countryCode = countryCode;
    }

    public String getFrequencyTable() {
        return this._frequencyTable;
    }

    public void setFrequencyTable(String frequencyTable) {
        this._frequencyTable = frequencyTable;
    }

    public String getPilotChannels() {
        return this._pilotChannels;
    }

    public void setPilotChannels(String pilotChannels) {
        this._pilotChannels = pilotChannels;
    }

    /**
     * Turns a ValidationException into false; other failures still propagate.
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

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (CustomCountry) org.exolab.castor.xml.Unmarshaller.unmarshal(CustomCountry.class, reader);
    }

    /**
     * Castor's Validator checks the fields against the descriptor that Castor finds for this
     * class.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
