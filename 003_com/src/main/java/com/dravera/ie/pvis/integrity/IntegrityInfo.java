/*
 * Carries the integrity data of a diagnostic configuration: the date it was downloaded, a stamp of
 * when and for which project it was created, and two strings for the file structure version and
 * the project id. Castor maps these properties to XML through the accessors, and unmarshal builds
 * a new object from a reader.
 */
package com.dravera.ie.pvis.integrity;

/**
 * The integrity information of a diagnostic configuration (IntegrityInfo.xml).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class IntegrityInfo implements java.io.Serializable {

    /**
     * Separate from the creation date inside _diagConfigStamp; the two Dates are set
     * independently, and nothing here keeps them in order.
     */
    private java.util.Date _diagConfigDownloadDate;
    private DiagConfigStamp _diagConfigStamp;
    private String _file_struct_version;
    private String _project_id;

    public java.util.Date getDiagConfigDownloadDate() {
        return this._diagConfigDownloadDate;
    }

    public void setDiagConfigDownloadDate(java.util.Date diagConfigDownloadDate) {
        this._diagConfigDownloadDate = diagConfigDownloadDate;
    }

    public DiagConfigStamp getDiagConfigStamp() {
        return this._diagConfigStamp;
    }

    /**
     * Stores the stamp by reference, so later changes to it show through this object; null removes
     * it.
     */
    public void setDiagConfigStamp(DiagConfigStamp diagConfigStamp) {
        this._diagConfigStamp = diagConfigStamp;
    }

    /**
     * The upper-case accessor names are the bean property names as they stand, so renaming them
     * changes the names introspection finds.
     */
    public String getFILE_STRUCT_VERSION() {
        return this._file_struct_version;
    }

    public void setFILE_STRUCT_VERSION(String file_struct_version) {
        this._file_struct_version = file_struct_version;
    }

    public String getPROJECT_ID() {
        return this._project_id;
    }

    public void setPROJECT_ID(String project_id) {
        this._project_id = project_id;
    }

    /**
     * Returns false when validation throws ValidationException, and true otherwise.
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
     * Static: it reads a new IntegrityInfo instead of filling this one, and returns it typed as
     * Object.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (IntegrityInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(IntegrityInfo.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
