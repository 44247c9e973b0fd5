package com.dravera.ie.mpnoz.model.projectlanguages;

/**
 * Class MpnozProject.
 */
public class MpnozProject implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    /**
     * Field projectName
     */
    private String projectName;

    /**
     * Field srcLang
     */
    private String srcLang;

    /**
     * Field targetLang
     */
    private String targetLang;

    /**
     * Field application
     */
    private String application;

    /**
     * Field version
     */
    private String version;

    /**
     * Field meta
     */
    private String meta;

    /**
     * Field totalSafeCrc
     */
    private String totalSafeCrc;

    /**
     * Field diagnosticTextsCrc
     */
    private String diagnosticTextsCrc;

    /**
     * Field exportDateTime
     */
    private String exportDateTime;

    /**
     * Field exportType
     */
    private int exportType;

    /**
     * keeps track of state for field: exportType
     */
    private boolean _hasexportType;

    /**
     * Field texts
     */
    private com.dravera.ie.mpnoz.model.projectlanguages.Texts texts;

    // ----------------/
    // - Constructors -
    // ----------------/

    public MpnozProject() {
        // A new project has all strings and texts null and exportType 0, with no export type
        // flagged.
        super();
    }

    // -----------/
    // - Methods -
    // -----------/

    public void deleteExportType() {
        // Only clears the flag. The old number stays, and getExportType still returns it.
        this._hasexportType = false;
    }

    /**
     * Returns the value of field 'application'.
     * 
     * @return the value of field 'Application'.
     */
    public String getApplication() {
        return this.application;
    }

    /**
     * Returns the value of field 'diagnosticTextsCrc'.
     * 
     * @return the value of field 'DiagnosticTextsCrc'.
     */
    public String getDiagnosticTextsCrc() {
        return this.diagnosticTextsCrc;
    }

    /**
     * Returns the value of field 'exportDateTime'.
     * 
     * @return the value of field 'ExportDateTime'.
     */
    public String getExportDateTime() {
        // Kept as a plain string. No date parsing or format check happens in this class.
        return this.exportDateTime;
    }

    /**
     * Returns the value of field 'exportType'.
     * 
     * @return the value of field 'ExportType'.
     */
    public int getExportType() {
        // Returns 0 both when set to 0 and when never set. Check hasExportType to tell them apart.
        return this.exportType;
    }

    /**
     * Returns the value of field 'meta'.
     * 
     * @return the value of field 'Meta'.
     */
    public String getMeta() {
        return this.meta;
    }

    /**
     * Returns the value of field 'projectName'.
     * 
     * @return the value of field 'ProjectName'.
     */
    public String getProjectName() {
        return this.projectName;
    }

    /**
     * Returns the value of field 'srcLang'.
     * 
     * @return the value of field 'SrcLang'.
     */
    public String getSrcLang() {
        return this.srcLang;
    }

    /**
     * Returns the value of field 'targetLang'.
     * 
     * @return the value of field 'TargetLang'.
     */
    public String getTargetLang() {
        return this.targetLang;
    }

    /**
     * Returns the value of field 'texts'.
     * 
     * @return the value of field 'Texts'.
     */
    public Texts getTexts() {
        // May be null, because this class never creates a Texts instance itself.
        return this.texts;
    }

    /**
     * Returns the value of field 'totalSafeCrc'.
     * 
     * @return the value of field 'TotalSafeCrc'.
     */
    public String getTotalSafeCrc() {
        // CRC values are held as strings exactly as given. Nothing here parses or checks them.
        return this.totalSafeCrc;
    }

    /**
     * Returns the value of field 'version'.
     * 
     * @return the value of field 'Version'.
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Method hasExportType.
     * 
     * @return true if at least one ExportType has been added
     */
    public boolean hasExportType() {
        // The flag exists because a primitive int cannot be null. The string fields use null for
        // absence instead.
        return this._hasexportType;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false. Any other exception from validation
        // propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // This variant emits SAX events instead of text, so the handler decides where the output
        // goes.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'application'.
     * 
     * @param application the value of field 'application'.
     */
    public void setApplication(final String application) {
        this.application = application;
    }

    /**
     * Sets the value of field 'diagnosticTextsCrc'.
     * 
     * @param diagnosticTextsCrc the value of field
     * 'diagnosticTextsCrc'.
     */
    public void setDiagnosticTextsCrc(final String diagnosticTextsCrc) {
        this.diagnosticTextsCrc = diagnosticTextsCrc;
    }

    /**
     * Sets the value of field 'exportDateTime'.
     * 
     * @param exportDateTime the value of field 'exportDateTime'.
     */
    public void setExportDateTime(final String exportDateTime) {
        this.exportDateTime = exportDateTime;
    }

    /**
     * Sets the value of field 'exportType'.
     * 
     * @param exportType the value of field 'exportType'.
     */
    public void setExportType(final int exportType) {
        // Setting any value, including 0, marks the export type as present.
        this.exportType = exportType;
        this._hasexportType = true;
    }

    /**
     * Sets the value of field 'meta'.
     * 
     * @param meta the value of field 'meta'.
     */
    public void setMeta(final String meta) {
        this.meta = meta;
    }

    /**
     * Sets the value of field 'projectName'.
     * 
     * @param projectName the value of field 'projectName'.
     */
    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    /**
     * Sets the value of field 'srcLang'.
     * 
     * @param srcLang the value of field 'srcLang'.
     */
    public void setSrcLang(final String srcLang) {
        this.srcLang = srcLang;
    }

    /**
     * Sets the value of field 'targetLang'.
     * 
     * @param targetLang the value of field 'targetLang'.
     */
    public void setTargetLang(final String targetLang) {
        this.targetLang = targetLang;
    }

    /**
     * Sets the value of field 'texts'.
     * 
     * @param texts the value of field 'texts'.
     */
    public void setTexts(final Texts texts) {
        // Stores the given reference, so later changes to that Texts show up in this project.
        this.texts = texts;
    }

    /**
     * Sets the value of field 'totalSafeCrc'.
     * 
     * @param totalSafeCrc the value of field 'totalSafeCrc'.
     */
    public void setTotalSafeCrc(final String totalSafeCrc) {
        this.totalSafeCrc = totalSafeCrc;
    }

    /**
     * Sets the value of field 'version'.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(final String version) {
        this.version = version;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject
     */
    public static com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast relies on Castor building an instance of the class passed in.
        return (com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject) org.exolab.castor.xml.Unmarshaller.unmarshal(
                com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject.class, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
