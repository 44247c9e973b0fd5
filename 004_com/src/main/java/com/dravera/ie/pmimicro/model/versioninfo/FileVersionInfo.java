package com.dravera.ie.pmimicro.model.versioninfo;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * File Version
 * 
 */
public class FileVersionInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String version;

    /**
     * The Date is stored and returned by reference, not copied. Changing the instance passed to
     * the setter or returned by the getter changes this object as well.
     */
    private java.util.Date modifiedDate;

    private java.lang.String fileName;

    private com.dravera.ie.pmimicro.model.versioninfo.types.FileTypes fileType;


      //----------------/
     //- Constructors -/
    //----------------/

    public FileVersionInfo() {
        // All four fields start null. This class keeps Object's equals and hashCode, so two
        // entries with identical fields are still distinct in lists and removals.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'fileName'.
     * 
     * @return the value of field 'FileName'.
     */
    public java.lang.String getFileName()
    {
        return this.fileName;
    }

    /**
     * Returns the value of field 'fileType'.
     * 
     * @return the value of field 'FileType'.
     */
    public com.dravera.ie.pmimicro.model.versioninfo.types.FileTypes getFileType()
    {
        return this.fileType;
    }

    /**
     * Returns the value of field 'modifiedDate'.
     * 
     * @return the value of field 'ModifiedDate'.
     */
    public java.util.Date getModifiedDate()
    {
        return this.modifiedDate;
    }

    /**
     * Returns the value of field 'version'.
     * 
     * @return the value of field 'Version'.
     */
    public java.lang.String getVersion()
    {
        return this.version;
    }

    /**
     * Method isValid
     * 
     * 
     * 
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid()
    {
        try {
            // Returns false on any schema violation. validate() throws with the reason instead.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal
     * 
     * 
     * 
     * @param out
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     * 
     * 
     * 
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'fileName'.
     * 
     * @param fileName the value of field 'fileName'.
     */
    public void setFileName(final java.lang.String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * Sets the value of field 'fileType'.
     * 
     * @param fileType the value of field 'fileType'.
     */
    public void setFileType(final com.dravera.ie.pmimicro.model.versioninfo.types.FileTypes fileType)
    {
        this.fileType = fileType;
    }

    /**
     * Sets the value of field 'modifiedDate'.
     * 
     * @param modifiedDate the value of field 'modifiedDate'.
     */
    public void setModifiedDate(final java.util.Date modifiedDate)
    {
        // No copy is made. Pass a separate Date if the caller goes on changing its own.
        this.modifiedDate = modifiedDate;
    }

    /**
     * Sets the value of field 'version'.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(final java.lang.String version)
    {
        this.version = version;
    }

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled FileVersionInfo
     */
    public static FileVersionInfo unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new FileVersionInfo from the reader. Bad input ends in MarshalException
        // or ValidationException.
        return (FileVersionInfo) Unmarshaller.unmarshal(FileVersionInfo.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
