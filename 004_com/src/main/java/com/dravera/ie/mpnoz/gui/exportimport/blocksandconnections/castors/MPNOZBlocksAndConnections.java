package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class MPNOZBlocksAndConnections.
 */
@SuppressWarnings("serial")
public class MPNOZBlocksAndConnections implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _version.
     */
    private java.lang.String _version;

    /**
     * Field _projectProperties.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties _projectProperties;

    /**
     * Field _inputBlocks.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlocks _inputBlocks;

    /**
     * Field _inputCopyModules.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules _inputCopyModules;

    /**
     * Field _outputBlocks.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks _outputBlocks;

    /**
     * Field _outputCopyModules.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules _outputCopyModules;

    /**
     * Field _connections.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections _connections;

    /**
     * Field _middleBlocks.
     */
    private com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks _middleBlocks;


      //----------------/
     //- Constructors -/
    //----------------/

    public MPNOZBlocksAndConnections() {
        // No field is initialised, so every section and the version start as null. They stay null
        // until a setter or unmarshal fills them, so callers must null-check each getter result.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'connections'.
     * 
     * @return the value of field 'Connections'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections getConnections()
    {
        // Returns the held object itself, not a copy. Changes made through it show up in this
        // object and in later marshalling.
        return this._connections;
    }

    /**
     * Returns the value of field 'inputBlocks'.
     * 
     * @return the value of field 'InputBlocks'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlocks getInputBlocks()
    {
        return this._inputBlocks;
    }

    /**
     * Returns the value of field 'inputCopyModules'.
     * 
     * @return the value of field 'InputCopyModules'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules getInputCopyModules()
    {
        // Null when no input copy modules section has been set.
        return this._inputCopyModules;
    }

    /**
     * Returns the value of field 'middleBlocks'.
     * 
     * @return the value of field 'MiddleBlocks'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks getMiddleBlocks()
    {
        // Null until setMiddleBlocks is called or unmarshal fills it.
        return this._middleBlocks;
    }

    /**
     * Returns the value of field 'outputBlocks'.
     * 
     * @return the value of field 'OutputBlocks'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks getOutputBlocks()
    {
        return this._outputBlocks;
    }

    /**
     * Returns the value of field 'outputCopyModules'.
     * 
     * @return the value of field 'OutputCopyModules'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules getOutputCopyModules()
    {
        return this._outputCopyModules;
    }

    /**
     * Returns the value of field 'projectProperties'.
     * 
     * @return the value of field 'ProjectProperties'.
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties getProjectProperties()
    {
        return this._projectProperties;
    }

    /**
     * Returns the value of field 'version'.
     * 
     * @return the value of field 'Version'.
     */
    public java.lang.String getVersion()
    {
        // The version is kept as a plain string. No format or value check is made here.
        return this._version;
    }

    /**
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        // Any ValidationException from validate becomes false. Other exceptions are not caught.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException when
     * objects within the graph are not valid according to the
     * structure and schema or if any IO errors occur during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Writes this object and everything it references. Sections that are null are part of that
        // graph, and whether they are accepted is decided by the validation that marshalling can
        // raise.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException when
     * objects within the graph are not valid according to the
     * structure and schema or if any IO errors occur during
     * marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Same as the Writer form but emits SAX events to the handler, which adds IOException to
        // the possible failures.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'connections'.
     * 
     * @param connections the value of field 'connections'.
     */
    public void setConnections(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections connections)
    {
        // Stores the reference as given, and null clears the section. Later changes to the passed
        // object are visible through this object.
        this._connections = connections;
    }

    /**
     * Sets the value of field 'inputBlocks'.
     * 
     * @param inputBlocks the value of field 'inputBlocks'.
     */
    public void setInputBlocks(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlocks inputBlocks)
    {
        // Same sharing applies: the caller and this object refer to one InputBlocks instance.
        this._inputBlocks = inputBlocks;
    }

    /**
     * Sets the value of field 'inputCopyModules'.
     * 
     * @param inputCopyModules the value of field 'inputCopyModules'.
     */
    public void setInputCopyModules(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules inputCopyModules)
    {
        this._inputCopyModules = inputCopyModules;
    }

    /**
     * Sets the value of field 'middleBlocks'.
     * 
     * @param middleBlocks the value of field 'middleBlocks'.
     */
    public void setMiddleBlocks(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks middleBlocks)
    {
        // Setting null drops all middle blocks from this document in one step.
        this._middleBlocks = middleBlocks;
    }

    /**
     * Sets the value of field 'outputBlocks'.
     * 
     * @param outputBlocks the value of field 'outputBlocks'.
     */
    public void setOutputBlocks(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks outputBlocks)
    {
        this._outputBlocks = outputBlocks;
    }

    /**
     * Sets the value of field 'outputCopyModules'.
     * 
     * @param outputCopyModules the value of field 'outputCopyModules'.
     */
    public void setOutputCopyModules(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules outputCopyModules)
    {
        this._outputCopyModules = outputCopyModules;
    }

    /**
     * Sets the value of field 'projectProperties'.
     * 
     * @param projectProperties the value of field
     * 'projectProperties'.
     */
    public void setProjectProperties(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties projectProperties)
    {
        this._projectProperties = projectProperties;
    }

    /**
     * Sets the value of field 'version'.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(final java.lang.String version)
    {
        // Any string, including null, is accepted. Whether it is allowed is only checked by
        // validate.
        this._version = version;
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
     * com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Reads a whole document from the reader into a new instance. The cast is needed because
        // the library returns Object.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator per call. Failures surface only as ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
