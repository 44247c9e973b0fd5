package com.dravera.ie.pvis.versioning;

/**
 * The version of one diagnostic file: its name, kind, date of change and version.
 * A Castor binding class, read and written as XML through descriptors.FileVersionInfoDescriptor.
 */
public class FileVersionInfo implements java.io.Serializable {

    private String _fileName;
    private com.dravera.ie.pvis.filepaths.types.FileTypes _fileType;
    private java.util.Date _modifiedDate;
    private String _version;

    public String getFileName() {
        return this._fileName;
    }

    public void setFileName(String fileName) {
        this._fileName = fileName;
    }

    public com.dravera.ie.pvis.filepaths.types.FileTypes getFileType() {
        return this._fileType;
    }

    public void setFileType(com.dravera.ie.pvis.filepaths.types.FileTypes fileType) {
        this._fileType = fileType;
    }

    public java.util.Date getModifiedDate() {
        return this._modifiedDate;
    }

    public void setModifiedDate(java.util.Date modifiedDate) {
        this._modifiedDate = modifiedDate;
    }

    public String getVersion() {
        return this._version;
    }

    public void setVersion(String version) {
        this._version = version;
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
        return (FileVersionInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(FileVersionInfo.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
