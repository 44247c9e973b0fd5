/*
 * Holds three values read from an XML file through Castor: a project id, a file structure version
 * and a configuration download date. unmarshal builds a new instance from a reader and tolerates
 * XML elements that have no matching field here. marshal writes the current field values back out,
 * and validate checks them against Castor's description of this class.
 */
package com.dravera.ie.pmimicro.model.integrityinfo;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * IntegrityInfo.xml of the diagnostic files: the project it belongs to, the file structure
 * version and the date the diagnostic configuration was last downloaded to the device. Other
 * elements of the file are skipped on reading.
 */
public class IntegrityInfo implements java.io.Serializable {

    private java.lang.String PROJECT_ID;

    private java.lang.String FILE_STRUCT_VERSION;

    /**
     * The Date is stored and returned by reference, so changing the instance passed in or handed
     * out changes this object too.
     */
    private java.util.Date diagConfigDownloadDate;

    public java.lang.String getPROJECT_ID() {
        return this.PROJECT_ID;
    }

    public void setPROJECT_ID(final java.lang.String PROJECT_ID) {
        this.PROJECT_ID = PROJECT_ID;
    }

    public java.lang.String getFILE_STRUCT_VERSION() {
        return this.FILE_STRUCT_VERSION;
    }

    public void setFILE_STRUCT_VERSION(final java.lang.String FILE_STRUCT_VERSION) {
        this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
    }

    public java.util.Date getDiagConfigDownloadDate() {
        return this.diagConfigDownloadDate;
    }

    public void setDiagConfigDownloadDate(final java.util.Date diagConfigDownloadDate) {
        this.diagConfigDownloadDate = diagConfigDownloadDate;
    }

    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    public static IntegrityInfo unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // An Unmarshaller instance is built instead of using the static call, because only an
        // instance lets the extra-element setting below be applied.
        Unmarshaller unmarshaller = new Unmarshaller(IntegrityInfo.class);
        // Without this, an element in the file with no matching field here would make reading fail
        // instead of being skipped.
        unmarshaller.setIgnoreExtraElements(true);
        return (IntegrityInfo) unmarshaller.unmarshal(reader);
    }

    /**
     * There is no isValid wrapper in this class, so callers get the ValidationException itself.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        new Validator().validate(this);
    }
}
