package com.dravera.ie.pssup.preferences;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.StackTraceUtil;

/**
 * Behaviour for class Preferences.
 */
public class Preferences implements java.io.Serializable 
{
    //--------------------------/
    //           Members         /
    //--------------------------/
    /**
     * Top level main view horizontal co-ordinate.
     */
     private int _appXPosition = 100;
    /**
     * keeps track of state for field: _appXPosition
     */
    private boolean _has_appXPosition;
	/**
	 * Top level main view vertical co-ordinate.
	 */
    private int _appYPosition = 100;
    /**
     * keeps track of state for field: _appYPosition
     */
    private boolean _has_appYPosition;
    /**
     * Top level main view width parameter
     */
    private int _appWidth = 800;
    /**
     * keeps track of state for field: _appWidth
     */
    private boolean _has_appWidth;
    /**
     * Top level main view height parameter
     */
    private int _appHeight = 600;
    /**
     * keeps track of state for field: _appHeight
     */
    private boolean _has_appHeight;
    /**
     * Top level main view maximised flag.
     */
    private boolean _appMaximised = false;
    /**
     * keeps track of state for field: _appMaximised
     */
    private boolean _has_appMaximised;
    /**
     * The current language currently being used by the application
     */
    private String _language = "";
    /**
     * The storage location for the most recently opened file #1.
     */
    private String _fileList1 = "";
    /**
     * The storage location for the most recently opened file #2.
     */
    private String _fileList2 = "";
    /**
     * The storage location for the most recently opened file #3.
     */
    private String _fileList3 = "";
    /**
     * The storage location for the most recently opened file #4.
     */
    private String _fileList4 = "";
    /**
     * The currently selected connection
     */
    private String _selectedConnection = "";
    /**
     * The display name as shown in 'Recent Documents' for the most recently opened file #1.
     */
    private String _fileDisplayName1 = "";
    /**
     * The display name as shown in 'Recent Documents' for the most recently opened file #2.
     */
    private String _fileDisplayName2 = "";
    /**
     * The display name as shown in 'Recent Documents' for the most recently opened file #3.
     */
    private String _fileDisplayName3 = "";
    /**
     * The display name as shown in 'Recent Documents' for the most recently opened file #4.
     */
    private String _fileDisplayName4 = "";
    /**
     * Is this flag set then download the PSS Firmware on start kit.
     */
    private boolean _autoCheckFirmwareUpdates = false;
    /**
     * keeps track of state for field: _autoCheckFirmwareUpdates
     */
    private boolean _has_autoCheckFirmwareUpdates;
    /**
     * Show the PSSu Assitant Start Dialog when opening a new file?
     */
    private boolean _showPSSuAssistantStartDialog = true;
    /**
     * keeps track of state for field: _showPSSuAssistantStartDialog
     */
    private boolean _has_showPSSuAssistantStartDialog;
    /**
     * Is this flag set then we will auto-check for PSSuP updates.
     */
    private boolean _autoCheckUpdates = true;
    /**
     * keeps track of state for field: _autoCheckUpdates
     */
    private boolean _has_autoCheckUpdates;
    /**
     * Is this flag set then we will auto-report server errors.
     */
    private boolean _autoReportServerError = true;
    /**
     * keeps track of state for field: _autoReportServerError
     */
    private boolean _has_autoReportServerError;
    /**
     * The type of base module in use.
     */
    private String _baseModuleType = "Cage Clamp";
    /**
     * Use the CRail?
     */
    private boolean _CRail = false;
    /**
     * keeps track of state for field: _CRail
     */
    private boolean _has_CRail;
    /**
     * Use long base module?
     */
    private boolean _isLongBaseModule = false;
    /**
     * keeps track of state for field: _isLongBaseModule
     */
    private boolean _has_isLongBaseModule;
	/**
	 * This is the text string location to obtain the URL for the firmware update web site.
	 */
	private String _firmwareWebServerURL = "http://updates.example/pssu/firmware/";

    //----------------/
    //- Constructors -/
    //----------------/
    public Preferences() 
    {
    	// Calling each setter on its own default marks the has flags true, so a fresh object
    	// reports all window fields as explicitly set.
    	setAppHeight( _appHeight );
    	setAppMaximised( _appMaximised );
    	setAppWidth( _appWidth );
    	setAppXPosition( _appXPosition );
    	setAppYPosition( _appYPosition );
    	// The constructor does not call the setters for the firmware, update, report, rail and
    	// long module flags, so their has flags stay false until set.
    	setLanguage( "" );
    	setFileList1( "" );
    	setFileList2( "" );
    	setFileList3( "" );
    	setFileList4( "" );
    	setFileDisplayName1( "" );
    	setFileDisplayName2( "" );
    	setFileDisplayName3( "" );
    	setFileDisplayName4( "" );
    	// Repeats the field initializer; the two literals must be kept equal or the default
    	// changes depending on how the object is made.
    	setFirmwareWebServerURL( "http://updates.example/pssu/firmware/" );
    	setBaseModuleType( "Cage Clamp" );
    	setShowPSSuAssistantStartDialog( true );
    }


    //-----------/
    //- Methods -/
    //-----------/
    /**
     * Returns the value of field 'appHeight'. The field 'appHeight'
     * has the following description: Top level main view height
     * parameter
     * 
     * @return int
     * @return the value of field 'appHeight'.
     */
    public int getAppHeight()
    {
        return this._appHeight;
    }

    /**
     * Returns the value of field 'appMaximised'.
     * 
     * @return boolean
     * @return the value of field 'appMaximised'.
     */
    public boolean getAppMaximised()
    {
        return this._appMaximised;
    }

    /**
     * Returns the value of field 'appWidth'. The field 'appWidth'
     * has the following description: Top level main view width
     * parameter
     * 
     * @return int
     * @return the value of field 'appWidth'.
     */
    public int getAppWidth()
    {
        return this._appWidth;
    }

    /**
     * Returns the value of field 'appXPosition'. The field
     * 'appXPosition' has the following description: Top level main
     * view horizontal co-ordinate.
     * 
     * @return int
     * @return the value of field 'appXPosition'.
     */
    public int getAppXPosition()
    {
        return this._appXPosition;
    }

    /**
     * Returns the value of field 'appYPosition'. The field
     * 'appYPosition' has the following description: Top level main
     * view vertical co-ordinate.
     * 
     * @return int
     * @return the value of field 'appYPosition'.
     */
    public int getAppYPosition()
    {
        return this._appYPosition;
    }

    /**
     * Returns the value of field
     * 'autoCheckFirmwareUpdates'. The field
     * 'autoCheckFirmwareUpdates' has the following description: Is
     * this flag set then download the PSS Firmware on start kit.
     * 
     * @return boolean
     * @return the value of field 'autoCheckFirmwareUpdates'.
     */
    public boolean getAutoCheckFirmwareUpdates()
    {
        return this._autoCheckFirmwareUpdates;
    }

    /**
     * Returns the value of field
     * 'showPSSuAssistantStartDialog'. The field
     * 'showPSSuAssistantStartDialog' has the following description:
     * Show the PSSu Assitant Start Dialog when opening a new file?
     * 
     * @return boolean
     * @return the value of field 'showPSSuAssistantStartDialog'.
     */
    public boolean getShowPSSuAssistantStartDialog()
    {
        return this._showPSSuAssistantStartDialog;
    }

    /**
     * Returns the value of field 'autoCheckUpdates'. The field
     * 'autoCheckUpdates' has the following description: Is this
     * flag set then we will auto-check for PSSuP updates.
     * 
     * @return boolean
     * @return the value of field 'autoCheckUpdates'.
     */
    public boolean getAutoCheckUpdates()
    {
        return this._autoCheckUpdates;
    }

    /**
     * Returns the value of field 'autoReportServerError'. The
     * field 'autoReportServerError' has the following description:
     * Is this flag set then we will auto-report server errors.
     * 
     * @return boolean
     * @return the value of field 'autoReportServerError'.
     */
    public boolean getAutoReportServerError()
    {
        return this._autoReportServerError;
    }

    /**
     * Returns the value of field 'baseModuleType'. The field
     * 'baseModuleType' has the following description: The type of
     * base module in use.
     * 
     * @return String
     * @return the value of field 'baseModuleType'.
     */
    public String getBaseModuleType()
    {
        return this._baseModuleType;
    }

    /**
     * Returns the value of field 'CRail'. The field 'CRail' has
     * the following description: Use the CRail?
     * 
     * @return boolean
     * @return the value of field 'CRail'.
     */
    public boolean getCRail()
    {
        return this._CRail;
    }

    /**
     * Returns the value of field 'fileDisplayName1'. The field
     * 'fileDisplayName1' has the following description: The display
     * name as shown in 'Recent Documents' for the most recently
     * opened file #1.
     * 
     * @return String
     * @return the value of field 'fileDisplayName1'.
     */
    public String getFileDisplayName1()
    {
        return this._fileDisplayName1;
    }

    /**
     * Returns the value of field 'fileDisplayName2'. The field
     * 'fileDisplayName2' has the following description: The display
     * name as shown in 'Recent Documents' for the most recently
     * opened file #2.
     * 
     * @return String
     * @return the value of field 'fileDisplayName2'.
     */
    public String getFileDisplayName2()
    {
        return this._fileDisplayName2;
    }

    /**
     * Returns the value of field 'fileDisplayName3'. The field
     * 'fileDisplayName3' has the following description: The display
     * name as shown in 'Recent Documents' for the most recently
     * opened file #3.
     * 
     * @return String
     * @return the value of field 'fileDisplayName3'.
     */
    public String getFileDisplayName3()
    {
        return this._fileDisplayName3;
    }

    /**
     * Returns the value of field 'fileDisplayName4'. The field
     * 'fileDisplayName4' has the following description: The display
     * name as shown in 'Recent Documents' for the most recently
     * opened file #4.
     * 
     * @return String
     * @return the value of field 'fileDisplayName4'.
     */
    public String getFileDisplayName4()
    {
        return this._fileDisplayName4;
    }

    /**
     * Returns the value of field 'fileList1'. The field
     * 'fileList1' has the following description: The storage
     * location for the most recently opened file #1.
     * 
     * @return String
     * @return the value of field 'fileList1'.
     */
    public String getFileList1()
    {
        return this._fileList1;
    }

    /**
     * Returns the value of field 'fileList2'. The field
     * 'fileList2' has the following description: The storage
     * location for the most recently opened file #2.
     * 
     * @return String
     * @return the value of field 'fileList2'.
     */
    public String getFileList2()
    {
        return this._fileList2;
    }

    /**
     * Returns the value of field 'fileList3'. The field
     * 'fileList3' has the following description: The storage
     * location for the most recently opened file #3.
     * 
     * @return String
     * @return the value of field 'fileList3'.
     */
    public String getFileList3()
    {
        return this._fileList3;
    }

    /**
     * Returns the value of field 'fileList4'. The field
     * 'fileList4' has the following description: The storage
     * location for the most recently opened file #4.
     * 
     * @return String
     * @return the value of field 'fileList4'.
     */
    public String getFileList4()
    {
        return this._fileList4;
    }

    /**
     * Returns the value of field 'selectedConnection'. The field
     * 'selectedConnection' has the following description: The
     * currently selected connection
     * 
     * @return String
     * @return the value of field 'selectedConnection'.
     */
    public String getSelectedConnection()
    {
        return this._selectedConnection;
    }

    /**
     * Returns the value of field 'firmwareWebServerURL'. The field 'firmwareWebServerURL' has
     * the following description: This is the text string location to obtain the URL
     *  for the firmware update web site.
     * 
     * @return	The 'firmwareWebServerURL'.
     */
	public String getFirmwareWebServerURL()
	{
		return _firmwareWebServerURL;
	}


	/**
     * Returns the value of field 'isLongBaseModule'. The field
     * 'isLongBaseModule' has the following description: Use long
     * base module?
     * 
     * @return boolean
     * @return the value of field 'isLongBaseModule'.
     */
    public boolean getIsLongBaseModule()
    {
        return this._isLongBaseModule;
    }

    /**
     * Returns the value of field 'language'. The field 'language'
     * has the following description: The current language
     * currently being used by the application
     * 
     * @return String
     * @return the value of field 'language'.
     */
    public String getLanguage()
    {
        return this._language;
    }

    /**
     * The has methods report whether a value was explicitly set, letting serialized output tell a
     * stored default from an absent field.
     */
    public boolean hasAppHeight()
    {
        return this._has_appHeight;
    }

    public boolean hasAppMaximised()
    {
        return this._has_appMaximised;
    }

    public boolean hasAppWidth()
    {
        return this._has_appWidth;
    }

    public boolean hasAppXPosition()
    {
        return this._has_appXPosition;
    }

    public boolean hasAppYPosition()
    {
        return this._has_appYPosition;
    }

    public boolean hasAutoCheckFirmwareUpdates()
    {
        return this._has_autoCheckFirmwareUpdates;
    }

    public boolean hasShowPSSuAssistantStartDialog()
    {
        return this._has_showPSSuAssistantStartDialog;
    }

    public boolean hasAutoCheckUpdates()
    {
        return this._has_autoCheckUpdates;
    }

    public boolean hasAutoReportServerError()
    {
        return this._has_autoReportServerError;
    }

    public boolean hasCRail()
    {
        return this._has_CRail;
    }

    public boolean hasIsLongBaseModule()
    {
        return this._has_isLongBaseModule;
    }

    /**
     * Validates this object, logging any validation failure.
     * 
     * @return boolean
     */
    public boolean isValid()
    {
        // Validation failures are logged at level 4 and turned into false; no exception reaches
        // the caller.
        try {
            this.validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            ILogger.Singleton.getInstance().logp( 4, getClass().toString(), "isValid", StackTraceUtil.getStackTrace( vex ) );
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException
     * @throws org.exolab.castor.xml.ValidationException
     */
    public void marshal(java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The writer is not closed or flushed here, so callers must close it to be sure the file
        // content is complete.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     */
    public void marshal(org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'appHeight'. The field 'appHeight'
     * has the following description: Top level main view height
     * parameter
     * 
     * @param appHeight the value of field 'appHeight'.
     */
    public void setAppHeight(int appHeight)
    {
        this._appHeight = appHeight;
        this._has_appHeight = true;
    }

    /**
     * Sets the value of field 'appMaximised'.
     * 
     * @param appMaximised the value of field 'appMaximised'.
     */
    public void setAppMaximised(boolean appMaximised)
    {
        this._appMaximised = appMaximised;
        this._has_appMaximised = true;
    }

    /**
     * Sets the value of field 'appWidth'. The field 'appWidth' has
     * the following description: Top level main view width
     * parameter
     * 
     * @param appWidth the value of field 'appWidth'.
     */
    public void setAppWidth(int appWidth)
    {
        this._appWidth = appWidth;
        this._has_appWidth = true;
    }

    /**
     * Sets the value of field 'appXPosition'. The field
     * 'appXPosition' has the following description: Top level main
     * view horizontal co-ordinate.
     * 
     * @param appXPosition the value of field 'appXPosition'.
     */
    public void setAppXPosition(int appXPosition)
    {
        this._appXPosition = appXPosition;
        this._has_appXPosition = true;
    }

    /**
     * Sets the value of field 'appYPosition'. The field
     * 'appYPosition' has the following description: Top level main
     * view vertical co-ordinate.
     * 
     * @param appYPosition the value of field 'appYPosition'.
     */
    public void setAppYPosition(int appYPosition)
    {
        this._appYPosition = appYPosition;
        this._has_appYPosition = true;
    }

    /**
     * Sets the value of field 'autoCheckFirmwareUpdates'. The
     * field 'autoCheckFirmwareUpdates' has the following
     * description: Is this flag set then download the PSS Firmware
     * on start kit.
     * 
     * @param autoCheckFirmwareUpdates the value of field
     * 'autoCheckFirmwareUpdates'.
     */
    public void setAutoCheckFirmwareUpdates(boolean autoCheckFirmwareUpdates)
    {
        this._autoCheckFirmwareUpdates = autoCheckFirmwareUpdates;
        this._has_autoCheckFirmwareUpdates = true;
    }

    /**
     * Sets the value of field 'showPSSuAssistantStartDialog'. The
     * field 'showPSSuAssistantStartDialog' has the following
     * description: Show the PSSu Assitant Start Dialog when opening
     * a new file?
     * 
     * @param showPSSuAssistantStartDialog the value of field
     * 'showPSSuAssistantStartDialog'.
     */
    public void setShowPSSuAssistantStartDialog(boolean showPSSuAssistantStartDialog)
    {
        this._showPSSuAssistantStartDialog = showPSSuAssistantStartDialog;
        this._has_showPSSuAssistantStartDialog = true;
    }

    /**
     * Sets the value of field 'autoCheckUpdates'. The field
     * 'autoCheckUpdates' has the following description: Is this
     * flag set then we will auto-check for PSSuP updates.
     * 
     * @param autoCheckUpdates the value of field 'autoCheckUpdates'
     */
    public void setAutoCheckUpdates(boolean autoCheckUpdates)
    {
        this._autoCheckUpdates = autoCheckUpdates;
        this._has_autoCheckUpdates = true;
    }

    /**
     * Sets the value of field 'autoReportServerError'. The field
     * 'autoReportServerError' has the following description: Is
     * this flag set then we will auto-report server errors.
     * 
     * @param autoReportServerError the value of field
     * 'autoReportServerError'.
     */
    public void setAutoReportServerError(boolean autoReportServerError)
    {
        this._autoReportServerError = autoReportServerError;
        this._has_autoReportServerError = true;
    }

    /**
     * Sets the value of field 'baseModuleType'. The field
     * 'baseModuleType' has the following description: The type of
     * base module in use.
     * 
     * @param baseModuleType the value of field 'baseModuleType'.
     */
    public void setBaseModuleType(String baseModuleType)
    {
        // String setters have no has flag; an empty or null string is their only "unset" state.
        this._baseModuleType = baseModuleType;
    }

    /**
     * Sets the value of field 'CRail'. The field 'CRail' has the
     * following description: Use the CRail?
     * 
     * @param CRail the value of field 'CRail'.
     */
    public void setCRail(boolean CRail)
    {
        this._CRail = CRail;
        this._has_CRail = true;
    }

    /**
     * Sets the value of field 'fileDisplayName1'. The field
     * 'fileDisplayName1' has the following description: The display
     * name as shown in 'Recent Documents' for the most recently
     * opened file #1.
     * 
     * @param fileDisplayName1 the value of field 'fileDisplayName1'.
     */
    public void setFileDisplayName1(String fileDisplayName1)
    {
        this._fileDisplayName1 = fileDisplayName1;
    }

    /**
     * Sets the value of field 'fileDisplayName2'. The field
     * 'fileDisplayName2' has the following description: The display
     * name as shown in 'Recent Documents' for the most recently
     * opened file #2.
     * 
     * @param fileDisplayName2 the value of field 'fileDisplayName2'.
     */
    public void setFileDisplayName2(String fileDisplayName2)
    {
        this._fileDisplayName2 = fileDisplayName2;
    }

    /**
     * Sets the value of field 'fileDisplayName3'. The field
     * 'fileDisplayName3' has the following description: The display
     * name as shown in 'Recent Documents' for the most recently
     * opened file #3.
     * 
     * @param fileDisplayName3 the value of field 'fileDisplayName3'.
     */
    public void setFileDisplayName3(String fileDisplayName3)
    {
        this._fileDisplayName3 = fileDisplayName3;
    }

    /**
     * Sets the value of field 'fileDisplayName4'. The field
     * 'fileDisplayName4' has the following description: The display
     * name as shown in 'Recent Documents' for the most recently
     * opened file #4.
     * 
     * @param fileDisplayName4 the value of field 'fileDisplayName4'.
     */
    public void setFileDisplayName4(String fileDisplayName4)
    {
        this._fileDisplayName4 = fileDisplayName4;
    }

    /**
     * Sets the value of field 'fileList1'. The field 'fileList1'
     * has the following description: The storage location for the
     * most recently opened file #1.
     * 
     * @param fileList1 the value of field 'fileList1'.
     */
    public void setFileList1(String fileList1)
    {
        this._fileList1 = fileList1;
    }

    /**
     * Sets the value of field 'fileList2'. The field 'fileList2'
     * has the following description: The storage location for the
     * most recently opened file #2.
     * 
     * @param fileList2 the value of field 'fileList2'.
     */
    public void setFileList2(String fileList2)
    {
        this._fileList2 = fileList2;
    }

    /**
     * Sets the value of field 'fileList3'. The field 'fileList3'
     * has the following description: The storage location for the
     * most recently opened file #3.
     * 
     * @param fileList3 the value of field 'fileList3'.
     */
    public void setFileList3(String fileList3)
    {
        this._fileList3 = fileList3;
    }

    /**
     * Sets the value of field 'fileList4'. The field 'fileList4'
     * has the following description: The storage location for the
     * most recently opened file #4.
     * 
     * @param fileList4 the value of field 'fileList4'.
     */
    public void setFileList4(String fileList4)
    {
        this._fileList4 = fileList4;
    }

    /**
     * Sets the value of field 'selectedConnection'. The field
     * 'selectedConnection' has the following description: The
     * currently selected connection
     * 
     * @param selectedConnection the value of field
     * 'selectedConnection'.
     */
    public void setSelectedConnection(String selectedConnection)
    {
        this._selectedConnection = selectedConnection;
    }

    /**
     * Sets the value of field 'firmwareWebServerURL'. The field 'firmwareWebServerURL' has
     * the following description: This is the text string location to obtain the URL
     *  for the firmware update web site.
     * 
     * @param firmwareWebServerURL		The 'firmwareWebServerURL'.
     */
	public void setFirmwareWebServerURL( String firmwareWebServerURL )
	{
		_firmwareWebServerURL = firmwareWebServerURL;
	}


	/**
     * Sets the value of field 'isLongBaseModule'. The field
     * 'isLongBaseModule' has the following description: Use long
     * base module?
     * 
     * @param isLongBaseModule the value of field 'isLongBaseModule'
     */
    public void setIsLongBaseModule(boolean isLongBaseModule)
    {
        this._isLongBaseModule = isLongBaseModule;
        this._has_isLongBaseModule = true;
    }

    /**
     * Sets the value of field 'language'. The field 'language' has
     * the following description: The current language currently
     * being used by the application
     * 
     * @param language the value of field 'language'.
     */
    public void setLanguage(String language)
    {
        this._language = language;
    }

    /**
     * 
     * 
     * @param reader
     * @return Object
     * @throws org.exolab.castor.xml.MarshalException
     * @throws org.exolab.castor.xml.ValidationException
     */
    public static java.lang.Object unmarshal(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast is already made here, yet the declared return type is Object, so callers must
        // cast again.
        return (com.dravera.ie.pssup.preferences.Preferences) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.preferences.Preferences.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        // Checks the object against the Castor descriptors; marshal runs the same kind of checks
        // and can throw ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
