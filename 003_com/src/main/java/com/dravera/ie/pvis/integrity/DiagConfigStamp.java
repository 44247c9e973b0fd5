/*
 * Records when and for which project a diagnostic configuration was created; IntegrityInfo holds
 * one of these, and Castor reads and writes both fields through the accessors. marshal, unmarshal
 * and validate hand the object to Castor.
 */
package com.dravera.ie.pvis.integrity;

/**
 * When and for which project the diagnostic configuration was made.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DiagConfigStamp implements java.io.Serializable {

    /**
     * Both fields start as null; nothing here requires either of them to be set.
     */
    private java.util.Date _diagCreationDate;
    private String _projectName;

    public java.util.Date getDiagCreationDate() {
        return this._diagCreationDate;
    }

    /**
     * The Date is stored as given, not copied, so a caller changing that Date afterwards also
     * changes this stamp.
     */
    public void setDiagCreationDate(java.util.Date diagCreationDate) {
        this._diagCreationDate = diagCreationDate;
    }

    public String getProjectName() {
        return this._projectName;
    }

    public void setProjectName(String projectName) {
        this._projectName = projectName;
    }

    /**
     * Only a ValidationException becomes false here; other exceptions propagate.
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
     * Returns a new stamp typed as Object, which callers must cast.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (DiagConfigStamp) org.exolab.castor.xml.Unmarshaller.unmarshal(DiagConfigStamp.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
