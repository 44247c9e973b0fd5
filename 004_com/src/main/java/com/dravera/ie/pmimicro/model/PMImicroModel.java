package com.dravera.ie.pmimicro.model;

import com.dravera.ie.pmimicro.IPMImicroModel;
import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroConfigApp;
import com.dravera.ie.pmimicro.app.application.PMImicroModifiedListener;
import com.dravera.ie.pmimicro.app.application.ProjectLock;
import com.dravera.ie.pmimicro.dialogs.application.items.ErrorProb;
import com.dravera.ie.pmimicro.dialogs.application.items.InfoProb;
import com.dravera.ie.pmimicro.dialogs.application.items.WarningProb;
import com.dravera.ie.pmimicro.model.devicesettings.DeviceSettings;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.devicesettings.LanguageData;
import com.dravera.ie.pmimicro.model.devicesettings.types.BacklightType;
import com.dravera.ie.pmimicro.model.devicesettings.types.ConnectedDeviceType;
import com.dravera.ie.pmimicro.model.devicesettings.types.DisplayModeType;
import com.dravera.ie.pmimicro.model.devicesettings.types.FlashingFrequencyType;
import com.dravera.ie.pmimicro.model.devicesettings.types.LanguageDataTypeType;
import com.dravera.ie.pmimicro.model.devicesettings.types.PortPGCommunicationType;
import com.dravera.ie.pmimicro.model.devicesettings.types.ShowMsgDeletedPopupType;
import com.dravera.ie.pmimicro.model.devicesettings.types.TimeoutUserActivityType;
import com.dravera.ie.pmimicro.model.integrityinfo.IntegrityInfo;
import com.dravera.ie.pmimicro.model.language.LanguageDetails;
import com.dravera.ie.pmimicro.model.language.PVISLanguageInfo;
import com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog;
import com.dravera.ie.pmimicro.model.pmimicrosettings.PMImicroSettings;
import com.dravera.ie.pmimicro.model.pmimicrosettings.types.BackupIDType;
import com.dravera.ie.pmimicro.model.pmimicrosettings.types.BaudRateType;
import com.dravera.ie.pmimicro.model.pmimicrosettings.types.LogEntryType;
import com.dravera.ie.pmimicro.model.usersettings.User;
import com.dravera.ie.pmimicro.model.usersettings.UserSettings;
import com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;
import com.dravera.ie.swt.gui.framework.standard.output.items.AProblem;
import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.Enumeration;

import org.eclipse.swt.SWT;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is an implementation of the IPMImicroModel interface and holds
 * all the data relating to a PSS project along with relevant methods
 * for performing on that data.
 */
public class PMImicroModel implements IPMImicroModel 
{
	
	// logger
	private static final Logger            logger = LoggerFactory.getLogger ( PMImicroModel.class );

	// user settings object
	private UserSettings _userSettings;
	
	// device settings object
	private DeviceSettings _deviceSettings;
	
	// pmimicro settings object
	private PMImicroSettings _pmimicroSettings;
	
	//Pss project file name
	private String _pssProjectFile;
	
	//user settings XML file
    private File _userFile;

    //device settings XML file
    private File _deviceFile;
    
    //PMImicro configurator settings XML file
    private File _configFile;

	//problem list
    private ProblemList _list;
    
    private final IPMImicroApp _app;
    
    /**
     * Decides whether missing or unreadable settings files are replaced with defaults silently
     * (true) or only after the user confirms.
     */
    private boolean _newProject;
    
    private String _projectPath;
    
    private final LanguageFactory _langs;

    /**
     * Creates the model for the given application.
     */
    public PMImicroModel ( IPMImicroApp aApp )
    {
    	// The settings objects stay null until createModel succeeds, so any accessor called before
    	// then throws NullPointerException.
    	_app = aApp;
    	_list = new ProblemList ();
    	
    	_langs = new LanguageFactory ();
    }
    
    /**
     * @see com.dravera.ie.pmimicro.IPMImicroModel#createModel(java.lang.String)
     */
    public boolean createModel ( String aPSSProjectFile )
    {
        _pssProjectFile = aPSSProjectFile;
        if ( PMImicroMain._isWinPro )
        {
        	// The directory is everything before the last separator, e.g. "C:\p\a.pss" gives
        	// "C:\p". A path without one makes lastIndexOf return -1, and substring then
        	// throws StringIndexOutOfBoundsException.
        	_projectPath = _pssProjectFile.substring ( 0, _pssProjectFile.lastIndexOf (  File.separatorChar ) );
        }
        else
        {
        	// Here the given string is used as the project directory itself.
        	_projectPath = _pssProjectFile;
        }
        
        // The separators mix backslashes and a forward slash, e.g.
        // "C:\p\pmimicro\configurator/UserSettings.xml". The other two settings files sit in the
        // same directory.
        _userFile = new File ( _projectPath + "\\pmimicro\\configurator" + "/" + "UserSettings.xml" );
        
        _deviceFile = new File ( _projectPath + "\\pmimicro\\configurator" + "/" + "DeviceSettings.xml" );
        
        _configFile = new File ( _projectPath + "\\pmimicro\\configurator" + "/" + "PMImicroConfigSettings.xml" );
        
        //need to check if it is a new project
        if ( (_userFile.exists () == false) && 
        	 (_deviceFile.exists () == false) &&
        	 (_configFile.exists () == false) )
        {
        	// ask the user whether the settings should be created
        	int btnID = _app.showInformationMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.NO_PROJECT_EXISTS" ) );
        	if ( btnID == SWT.OK )
        	{
        		_newProject = true;
	        	// mkdirs also creates any missing parent directories. The default files saved next
	        	// are written into this directory.
	        	File dir = new File ( _projectPath + "\\pmimicro\\configurator" );
	        	dir.mkdirs ();
	        	
        	}
        	else
        	{
        		// Declining stops before any lock is taken or any file is created.
        		return false;
        	}
        }
        else
        {
        	// Even one existing file marks the project as existing. Any other file that is missing
        	// or unreadable is then replaced by defaults only after the user confirms a prompt.
        	_newProject = false;
        }
        
        // Config settings load first because that step refuses a project without read/write access
        // or one that is already locked. The lock is taken only after that step succeeds, and user
        // and device settings load after it.
        if ( createConfigSettings () == true )
        {
        	// The lock is keyed by the absolute path of the config file, the same path that
        	// isProjectLocked checks when a project loads.
        	lockFiles ();
        }
        else
        {
        	return false;
        }
        if ( createUserSettings () == true )
        {
	        if ( createDeviceSettings () == true )
	        {
	        	return true;
	        }
	        else
	        {
	        	unlockFiles ();
	        	return false;
	        }
        }
        else
        {
        	unlockFiles ();
        	return false;
        }
    }
    
    public void lockFiles ()
    {
		ProjectLock.getInstance ().lockFile ( _configFile.getAbsolutePath () );
    }
    
    public void unlockFiles ()
    {
		// unlockFile takes no path and releases whatever lock ProjectLock currently holds.
		ProjectLock.getInstance ().unlockFile ();
    }
    
	/**
	 * 
	 * @see com.dravera.ie.pmimicro.IPMImicroModel#getLangs()
	 */
	public LanguageFactory getLangs ()
	{
		return _langs;
	}
    
	/*
	 * Settings methods
	 */

    /**
     * Create UserSettings object, if file does not exist, create a new one
     */
    private boolean createUserSettings ()
    {
    	// A missing file, or any read or parse failure, falls back to defaults. False means the
    	// user declined them, and _userSettings keeps its earlier value.
    	boolean result = true;
    	if ( _userFile.exists () == true )
    	{
            try {
            	FileInputStream fis = new FileInputStream ( _userFile );
            	try {
                    Reader reader = new InputStreamReader ( fis, "UTF-8" );
                    _userSettings = UserSettings.unmarshal ( reader );
                    reader.close ();
            	} finally {
            		fis.close ();
            	}
            } catch (MarshalException e) {
                result = createDefaultUserSettings ();
            } catch (ValidationException e) {
                result = createDefaultUserSettings ();
            } catch (FileNotFoundException e) {
                result = createDefaultUserSettings ();
            } catch (IOException e) {
                result = createDefaultUserSettings ();
            }
    	}
    	else
    	{
    		result = createDefaultUserSettings ();
    	}
    	return result;
    }
    
    /**
     * Fill the default user settings object if it is ok for the user to do so
     */
    private boolean createDefaultUserSettings ()
    {
    	boolean result = false;
        // A new project gets defaults without asking. An existing one gets them only if the prompt
        // is confirmed.
        if ( _newProject == true )
        {
        	fillUserSettings ();
        	result = true;
        }
        else
        {
	        int btnID = _app.showInformationMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.INVALID_USER_SETTINGS" ) );
	        if ( btnID == SWT.OK )
	        {
	        	fillUserSettings ();
	        	result = true;
	        }
        }
        return result;
    }
 
    /**
     * Set the user settings with their default values
     */
    private void fillUserSettings ()
    {
        // Three default users are created with rights 1, 2 and 3. The object is then written at
        // once, replacing any unreadable file.
        _userSettings = new UserSettings ();
        
        // add default users CONFIG, LOGFILE, ADMIN
        User user = new User ();
        user.setName ( "CONFIG" );
        user.setPwd ( "100000" );
        user.setRights ( 1L );
        _userSettings.addUser ( user );
        
        user = new User ();
        user.setName ( "LOGFILE" );
        user.setPwd ( "200000" );
        user.setRights ( 2L );
        _userSettings.addUser ( user );
        
        user = new User ();
        user.setName ( "ADMIN" );
        user.setPwd ( "300000" );
        user.setRights ( 3L );
        _userSettings.addUser ( user );
        
        // The flag is cleared before saving, so freshly created defaults are not reported as
        // unsaved changes.
        PMImicroModifiedListener.getInstance (  ).setModified ( false );
        
        // save default file
        saveUserSettings ();
    }
    
    /**
     * Create DeviceSettings object, if file does not exist, create a new one
     */
    private boolean createDeviceSettings ()
    {
    	// Same fallback as for user settings. False leaves _deviceSettings at its earlier value.
    	boolean result = true;
    	if ( _deviceFile.exists () == true )
    	{
            try {
            	FileInputStream fis = new FileInputStream ( _deviceFile );
            	try {
                    Reader reader = new InputStreamReader ( fis, "UTF-8" );
                    _deviceSettings = ( DeviceSettings ) DeviceSettings.unmarshal ( reader );
                    reader.close ();
            	} finally {
            		fis.close ();
            	}
            } catch (MarshalException e) {
                result = createDefaultDeviceSettings ();
            } catch (ValidationException e) {
                result = createDefaultDeviceSettings ();
            } catch (FileNotFoundException e) {
                result = createDefaultDeviceSettings ();
            } catch (IOException e) {
                result = createDefaultDeviceSettings ();
            }
    	}
    	else
    	{
    		result = createDefaultDeviceSettings ();
    	}
    	return result;
    }
    
    /**
     * Fill the default device settings object if it is ok for the user to do so
     */
    private boolean createDefaultDeviceSettings ()
    {
    	boolean result = false;
        if ( _newProject == true )
        {
        	fillDeviceSettings ();
        	result = true;
        }
        else
        {
	        int btnID = _app.showInformationMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.INVALID_DEVICE_SETTINGS" ) );
	        if ( btnID == SWT.OK )
	        {
	        	fillDeviceSettings ();
	        	result = true;
	        }
        }
        return result;
    }
 
    /**
     * Set the device settings with their default values
     */
    private void fillDeviceSettings ()
    {
    	_deviceSettings = new DeviceSettings ();
    	
    	// Set the languages
    	LanguageData langData = new LanguageData ();
    	// The menu list offers English and German with English selected. The diagnostics list
    	// below holds only English until updateDiagnosticLanguages replaces it.
    	langData.setType ( LanguageDataTypeType.MENU );
    	
    	langData.addLanguage ( _langs.getLanguage ( "en" ) );
    	langData.addLanguage ( _langs.getLanguage ( "de" ) );
    	
        // set English to be selected for Menu
    	langData.setSelectedLanguageReference ( "en" );
    	_deviceSettings.addLanguageData ( langData );
    	
    	langData = new LanguageData ();
    	langData.setType ( LanguageDataTypeType.DIAGNOSTICS );
    	langData.addLanguage ( _langs.getLanguage ( "en" ) );
    	langData.setSelectedLanguageReference ( "en" );
    	_deviceSettings.addLanguageData ( langData );
    	
    	// In setConnectedDevice, index 0 selects PSS and index 1 selects PNOZMULTI.
    	if ( PMImicroMain._isWinPro == true )
    	{
    		// Connected Device
    		setConnectedDevice ( 0 );
    	}
    	else
    	{
    		// Connected Device
    		setConnectedDevice ( 1 );
    	}
    	
    	// The flag is cleared before saving, so freshly created defaults are not reported as
    	// unsaved changes.
    	PMImicroModifiedListener.getInstance (  ).setModified ( false );
        
        // save default file
        saveDeviceSettings ();
    }
    
    /**
     * Create PMImicroSettings object, if file does not exist, create a new one
     */
    private boolean createConfigSettings ()
    {
    	boolean result = true;
    	// clear problem list
    	_list.clear (  );
    	// Clearing first keeps a reload from adding the stored logs to those of an earlier load.
    	if ( _configFile.exists () == true )
    	{
    		//The file exists so check to see if another user has it open
    		if ( ProjectLock.getInstance ().hasRWAccess ( _configFile.getAbsolutePath () ) == false )
    		{
    			// No read/write access to the file
        		_app.showErrorMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.NO_EDIT_PERMISSIONS" ) );
    			// Missing access or an existing lock ends loading with false. No prompt is shown
    			// to create defaults, and the file is left untouched.
    			return false;
    		}
    		
    		if ( ProjectLock.getInstance ().isProjectLocked ( _configFile.getAbsolutePath () ) == true )
    		{
    			// Project already opened
        		_app.showErrorMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.PROJECT_ALREADY_OPEN" ) );
    			return false;
    		}
    		
            try {
            	FileInputStream fis = new FileInputStream ( _configFile );
            	try {
                    Reader reader = new InputStreamReader ( fis, "UTF-8" );
                    _pmimicroSettings = ( PMImicroSettings ) PMImicroSettings.unmarshal ( reader );
                    // The in-memory problem list is rebuilt from the stored download logs as soon as
                    // the file parses.
                    createProbList ();
                    reader.close ();
            	} finally {
            		fis.close ();
            	}
            } catch (MarshalException e) {
                result = createDefaultPMImicroSettings ();
            } catch (ValidationException e) {
                result = createDefaultPMImicroSettings ();
            } catch (FileNotFoundException e) {
                result = createDefaultPMImicroSettings ();
            } catch (IOException e) {
                result = createDefaultPMImicroSettings ();
            }
    	}
    	else
    	{
    		result = createDefaultPMImicroSettings ();
    	}
    	return result;
    }
    
    /**
     * Fill the default/blank config settings if it is ok for the user to do so
     */
    private boolean createDefaultPMImicroSettings ()
    {
    	boolean result = false;
        if ( _newProject == true )
        {
        	fillConfigSettings ();
        	result = true;
        }
        else
        {
	        int btnID = _app.showInformationMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.INVALID_CONFIG_SETTINGS" ) );
	        if ( btnID == SWT.OK )
	        {
	        	fillConfigSettings ();
	        	result = true;
	        }
        }
        return result;
    }
 
    /**
     * Set the config settings with their default values
     */
    private void fillConfigSettings ()
    {
    	_pmimicroSettings = new PMImicroSettings ();
        
    	// The flag is cleared before saving, so freshly created defaults are not reported as
    	// unsaved changes.
    	PMImicroModifiedListener.getInstance (  ).setModified ( false );
        
    	// Create the empty problem list
        createProbList ();
    	
        // save default file
        saveConfigSettings ();
    }
    
    /**
     * Populates the in memory object with the stored problem list
     */
    private void createProbList ()
    {
    	DownloadLog[] logs = _pmimicroSettings.getDownloadLog ();
    	for ( DownloadLog log : logs )
    	{
    		AProblem prob = null;
    		// Entry type 0 becomes info, 1 warning and 2 error; any other value is shown as info.
    		// Each entry needs the images of the application window, so the window must exist
    		// before settings load.
    		switch ( log.getLogEntry (  ).getType (  ) )
    		{
    		case 0: // info
    		{
    			prob = new InfoProb ( log.getDescription (  ), _app.getWindow (  ).getPmiImages (  ) );
    			break;
    		}
    		case 1: // warning
    		{
    			prob = new WarningProb ( log.getDescription (  ), _app.getWindow (  ).getPmiImages (  ) );
    			break;
    		}
    		case 2: // error
    		{
    			prob = new ErrorProb ( log.getDescription (  ), _app.getWindow (  ).getPmiImages (  ) );
    			break;
    		}
    		default:
    		{
    			// Should never get here
    			prob = new InfoProb ( log.getDescription (  ), _app.getWindow (  ).getPmiImages (  ) );
    			break;
    		}
    		}
    		_list.add ( prob );
    	}
    }
    
    /**
     * Save all pmimicro settings files to disk
     * 
     */
    public void saveAll ()
    {
    	// The && stops at the first failed save. Device settings are written only if user settings
    	// saved, and the problem list and config settings only if both did. The user and device
    	// settings saves return false on any error.
    	if ( (saveUserSettings () == true) &&
    		 (saveDeviceSettings () == true) )
    	{
    		saveProblemList ();
    		saveConfigSettings ();
    	}
    }
    
    /**
     * Save UserSettings object to disk
     * 
     */
    private boolean saveUserSettings ()
    {
        boolean result = true;
        
        // The hourglass is reset in the finally block, so it clears on every outcome.
        _app.showHourGlass ( true );
        try {
            FileOutputStream fos = new FileOutputStream ( _userFile );
            try {
                Writer writer = new OutputStreamWriter ( fos, "UTF-8" );
                _userSettings.marshal ( writer );
                writer.close ();
            } finally {
                fos.close ();
            }
        } catch (MarshalException e) {
        	logger.warn ( "Exception saving user settings" , e );
        	result = false;
        } catch (ValidationException e) {
        	logger.warn ( "Exception saving user settings" , e );
        	result = false;
        } catch (IOException e) {
        	logger.warn ( "Exception saving user settings" , e );
    		_app.showErrorMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.UNABLE_TO_SAVE" ) );
        	// Only an IOException shows a message; marshal and validation errors are only logged,
        	// though all of them return false.
        	result = false;
        } finally {
        	_app.showHourGlass ( false );
        }
        return result;
    }
    
    /**
     * Save DeviceSettings object to disk
     * 
     */
    private boolean saveDeviceSettings ()
    {
        boolean result = true;
        
        _app.showHourGlass ( true );
        try {
            FileOutputStream fos = new FileOutputStream ( _deviceFile );
            try {
                Writer writer = new OutputStreamWriter ( fos, "UTF-8" );
                _deviceSettings.marshal ( writer );
                writer.close ();
            } finally {
                fos.close ();
            }
        } catch (MarshalException e) {
        	logger.warn ( "Exception saving device settings file: " + _deviceFile.getName (  ), e );
        	result = false;
        } catch (ValidationException e) {
        	logger.warn ( "Exception saving device settings file: " + _deviceFile.getName (  ), e  );
        	result = false;
        } catch (IOException e) {
        	logger.warn ( "Exception saving device settings file: " + _deviceFile.getName (  ), e  );
    		_app.showErrorMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.UNABLE_TO_SAVE" ) );
        	result = false;
        } finally {
        	_app.showHourGlass ( false );
        }
        return result;
    }
    
    /**
     * Save PMImicroSettings object to disk
     * 
     */
    private boolean saveConfigSettings ()
    {
        boolean result = true;
        
        _app.showHourGlass ( true );
        // While this project holds the lock on the config file, the lock is released only for the
        // duration of the write and taken again afterwards. Without a lock, the file is written
        // directly.
        try {
        	//check to see if the file is locked (true when project is open)
        	if ( ProjectLock.getInstance ().isProjectLocked ( _configFile.getAbsolutePath () ) == true )
        	{
        		// unlock the file
        		ProjectLock.getInstance ().unlockFile (  );
        		// save 
        		try {
                FileOutputStream fos = new FileOutputStream ( _configFile );
                try {
                    Writer writer = new OutputStreamWriter ( fos, "UTF-8" );
                    _pmimicroSettings.marshal ( writer );
                    writer.close ();
                } finally {
                    fos.close ();
                }
        		} finally {
                // relock the file as the project is still open
        		ProjectLock.getInstance ().lockFile ( _configFile.getAbsolutePath () );
        		}
        	}
        	else
        	{
                FileOutputStream fos = new FileOutputStream ( _configFile );
                try {
                    Writer writer = new OutputStreamWriter ( fos, "UTF-8" );
                    _pmimicroSettings.marshal ( writer );
                    writer.close ();
                } finally {
                    fos.close ();
                }
        	}
        } catch (MarshalException e) {
        	logger.warn ( "Exception saving config settingsm file=" + _configFile.getName (  ), e  );
        } catch (ValidationException e) {
        	logger.warn ( "Exception saving config settingsm file=" + _configFile.getName (  ), e  );
        } catch (IOException e) {
        	logger.warn ( "Exception saving config settingsm file=" + _configFile.getName (  ), e  );
        	_app.showErrorMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.UNABLE_TO_SAVE" ) );
        	result = false;
        } finally {
        	_app.showHourGlass ( false );
        }
        return result;
    }
    
    /**
     * Update the pmi micro problem list from the in memory problem list
     */
    private void saveProblemList ()
    {
    	// Clear the existing ones
		_pmimicroSettings.removeAllDownloadLog ();
    	// The stored logs were removed just above, so the saved list matches the in-memory list
    	// exactly, in its order. The file itself is written only afterwards, by
    	// saveConfigSettings.
    	Object[] probs = _list.getProblems ();
    	for ( Object prob : probs )
    	{
    		// Every entry must implement IProblem, otherwise this cast throws ClassCastException.
    		IProblem problem = ( IProblem ) prob;
    		DownloadLog log = new DownloadLog ();
    		log.setDescription ( problem.getText () );
    		
    		if ( problem instanceof InfoProb )
    		{
    			log.setLogEntry ( LogEntryType.INFO );
    		}
    		else if ( problem instanceof WarningProb )
    		{
    			log.setLogEntry ( LogEntryType.WARNING );
    		}
    		else if ( problem instanceof ErrorProb )
    		{
    			log.setLogEntry ( LogEntryType.ERROR );
    		}
    		// A problem of any other class is stored with its description but with no entry type
    		// set.
    		_pmimicroSettings.addDownloadLog ( log );
    	}
    }
    
    /*
     * Access methods
     */
    
    /**
     * Return the user activity timeout value
     */
    public String getUserActivityTimeout ()
    {
    	// The resource key ends in the stored type number, e.g. type 3 reads
    	// "DEVICE_SETTINGS.UAT_OPTION_3". This is the same key the options array uses at index 3.
    	return PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.UAT_OPTION_" + _deviceSettings.getTimeoutUserActivity ().getType () );
    }
    
    /**
     * Sets the user activity timeout value
     * 
     * @param aIndex Index in to options array
     */
    public void setUserActivityTimeout ( int aIndex )
    {
    	TimeoutUserActivityType type = null;
    	
    	switch ( aIndex )
    	{
    	case 0:
    	{
    		type = TimeoutUserActivityType.VALUE_0;
    		break;
    	}
    	case 1:
    	{
    		type = TimeoutUserActivityType.VALUE_1;
    		break;
    	}
    	case 2:
    	{
    		type = TimeoutUserActivityType.VALUE_2;
    		break;
    	}
    	case 3:
    	{
    		type = TimeoutUserActivityType.VALUE_3;
    		break;
    	}
    	case 4:
    	{
    		type = TimeoutUserActivityType.VALUE_4;
    		break;
    	}
    	default:
    	{
    		logger.debug ( "Incorrect user activity timeout value, using default" );
    		// An index outside 0..4 falls back to VALUE_3 and is logged only at debug level.
    		type = TimeoutUserActivityType.VALUE_3;
    		break;
    	}
    	}
    	
    	_deviceSettings.setTimeoutUserActivity ( type );
    }
    
    /**
     * Return all possible values for the user activity timeout
     */
    public String[] getUserActivityTimeoutOptions ()
    {
    	Enumeration e = TimeoutUserActivityType.enumerate ();
    	// Each label is stored at the index equal to its type number, so the size 5 must cover
    	// every type number. A larger number throws ArrayIndexOutOfBoundsException, and an unused
    	// one leaves a null slot. The switch in the setter must list the constants in the same
    	// order so that a chosen index maps back to the label shown.
    	String[] opts = new String[5];
    	
    	while ( e.hasMoreElements () )
    	{
    		TimeoutUserActivityType type = ( TimeoutUserActivityType ) e.nextElement ();
    		opts[type.getType ()]= PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.UAT_OPTION_" + type.getType () );
    	}
    	
    	return opts;
    }
    
    /**
     * Return the Backlight value
     */
    public String getBacklight ()
    {
    	return PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.BACKLIGHT_OPTION_" + _deviceSettings.getBacklight ().getType () );
    }
    
    /**
     * Sets the Backlight value
     * 
     * @param aIndex Index in to options array
     */
    public void setBacklight ( int aIndex )
    {
    	BacklightType type = null;
    	
    	switch ( aIndex )
    	{
    	case 0:
    	{
    		type = BacklightType.ALWAYS_OFF;
    		break;
    	}
    	case 1:
    	{
    		type = BacklightType.ALWAYS_DIMMED;
    		break;
    	}
    	case 2:
    	{
    		type = BacklightType.ALWAYS_ON;
    		break;
    	}
    	case 3:
    	{
    		type = BacklightType.DIMMED_OFF;
    		break;
    	}
    	case 4:
    	{
    		type = BacklightType.ON_DIMMED;
    		break;
    	}
    	case 5:
    	{
    		type = BacklightType.ON_OFF;
    		break;
    	}
    	default:
    	{
    		logger.debug ( "Incorrect backlight value, using default" );
    		// An index outside 0..5 falls back to ON_OFF, the same as index 5.
    		type = BacklightType.ON_OFF;
    		break;
    	}
    	}
    	
    	_deviceSettings.setBacklight ( type );
    }
    
    /**
     * Return all possible values for the backlight
     */
    public String[] getBacklightOptions ()
    {
    	Enumeration e = BacklightType.enumerate ();
    	// The array is indexed by type number; its 6 entries match the six cases of setBacklight.
    	String[] opts = new String[6];
    	
    	while ( e.hasMoreElements () )
    	{
    		BacklightType type = ( BacklightType ) e.nextElement ();
    		opts[type.getType ()]= PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.BACKLIGHT_OPTION_" + type.getType () );
    	}
    	
    	return opts;
    }
    
    /**
     * Return the Connected Device value
     */
    public String getConnectedDevice ()
    {
    	return PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.CONN_DEV_OPTION_" + _deviceSettings.getConnectedDevice ().getType () );
    }
    
    /**
     * Sets the Connected Device value
     * 
     * @param aIndex Index in to options array
     */
    public void setConnectedDevice ( int aIndex )
    {
    	ConnectedDeviceType type = null;
    	
    	switch ( aIndex )
    	{
    	case 0:
    	{
    		type = ConnectedDeviceType.PSS;
    		break;
    	}
    		
    	case 1:
    	{
    		type = ConnectedDeviceType.PNOZMULTI;
    		break;
    	}
    	default:
    	{
    		logger.error ( "Incorrect connected device, using pss value" );
    		// Any index other than 0 or 1 falls back to PSS and is logged as an error.
    		type = ConnectedDeviceType.PSS;
    		break;
    	}
    	}
    	
    	_deviceSettings.setConnectedDevice ( type );
    }
    
    /**
     * Return all possible values for the Connected Devices
     */
    public String[] getConnectedDeviceOptions ()
    {
    	Enumeration e = ConnectedDeviceType.enumerate ();
    	// Two entries indexed by type number, matching cases 0 and 1 of setConnectedDevice.
    	String[] opts = new String[2];
    	
    	while ( e.hasMoreElements () )
    	{
    		ConnectedDeviceType type = ( ConnectedDeviceType ) e.nextElement ();
    		opts[type.getType ()]= PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.CONN_DEV_OPTION_" + type.getType () );
    	}
    	
    	return opts;
    }
    
    /**
     * Return the Com Port value
     */
    public String getComsPort ()
    {
    	return PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.COM_PORT_" + _deviceSettings.getPortPGCommunication ().getType () );
    }
    
    /**
     * Sets the Com Port value
     * 
     * @param aIndex Index in to options array
     */
    public void setComsPort ( int aIndex )
    {
    	PortPGCommunicationType type = null;
    	
    	switch ( aIndex )
    	{
    	case 0:
    	{
    		type = PortPGCommunicationType.COM1;
    		break;
    	}
    		
    	case 1:
    	{
    		type = PortPGCommunicationType.COM2;
    		break;
    	}
    	default:
    	{
    		logger.error ( "Incorrect com port value (" + aIndex + "), using com1 value" );
    		// Anything other than 0 or 1 falls back to COM1, the same as index 0.
    		type = PortPGCommunicationType.COM1;
    		break;
    	}
    	}
    	
    	_deviceSettings.setPortPGCommunication ( type );
    }
    
    /**
     * Return all possible values for the com port
     */
    public String[] getComsPortOptions ()
    {
    	Enumeration e = PortPGCommunicationType.enumerate ();
    	// Two entries indexed by type number, matching COM1 and COM2 in setComsPort.
    	String[] opts = new String[2];
    	while ( e.hasMoreElements () )
    	{
    		PortPGCommunicationType type = ( PortPGCommunicationType ) e.nextElement ();
    		opts[type.getType ()]= PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.COM_PORT_" + type.getType () );
    	}
    	return opts;
    }
    
    /**
     * Return the Flashing Freq value
     */
    public String getFlashingFreq ()
    {
    	return PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.FLASHING_FREQ_" + _deviceSettings.getFlashingFrequency ().getType () );
    }
    
    /**
     * Sets the Flashing Freq value
     * 
     * @param aIndex Index in to options array
     */
    public void setFlashingFreq ( int aIndex )
    {
    	FlashingFrequencyType type = null;
    	
    	switch ( aIndex )
    	{
    	case 0:
    	{
    		type = FlashingFrequencyType.LOW;
    		break;
    	}
    		
    	case 1:
    	{
    		type = FlashingFrequencyType.NORMAL;
    		break;
    	}
    	
    	case 2:
    	{
    		type = FlashingFrequencyType.HIGH;
    		break;
    	}
    	
    	default:
    	{
    		logger.error ( "Incorrect flashing frequency (" + aIndex + "), using default of Low" );
    		// Anything outside 0..2 falls back to LOW, the same as index 0.
    		type = FlashingFrequencyType.LOW;
    		break;
    	}
    	}
    	
    	_deviceSettings.setFlashingFrequency ( type );
    }
    
    /**
     * Return all possible values for the flashing freq
     */
    public String[] getFlashingFreqOptions ()
    {
    	Enumeration e = FlashingFrequencyType.enumerate ();
    	// Three entries indexed by type number, matching LOW, NORMAL and HIGH in setFlashingFreq.
    	String[] opts = new String[3];
    	
    	while ( e.hasMoreElements () )
    	{
    		FlashingFrequencyType type = ( FlashingFrequencyType ) e.nextElement ();
    		opts[type.getType ()]= PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.FLASHING_FREQ_" + type.getType () );
    	}
    	
    	return opts;
    }
    
    /**
     * Replace the currently selected languages for PMImicro menu display with the given languages
     * 
     * @param aNewLangs The new languages list to add to the menu
     */
    public void addMenuLanguages ( Language[] aNewLangs )
    {
		// Every MENU entry is emptied and refilled, and null languages are skipped. The selected
		// reference is left as it was, so it may name a language that is no longer listed.
		LanguageData[] langData = _deviceSettings.getLanguageData ();
		for ( LanguageData data : langData )
		{
			if ( data.getType (  ) == LanguageDataTypeType.MENU )
			{
				// Remove existing languages
				data.removeAllLanguage (  );
				for ( Language newLang : aNewLangs )
				{
					if ( newLang != null )
					{
						data.addLanguage ( newLang );
					}
				}
			}
		}
    }
    
    /**
     * Return the current set of menu languages that are in use
     * 
     * @return Menu languages, or null if there is no menu language data
     */
    public Language[] getMenuLanguages ()
    {
		LanguageData[] langData = _deviceSettings.getLanguageData ();
		for ( LanguageData data : langData )
		{
			if ( data.getType (  ) == LanguageDataTypeType.MENU )
			{
				// Returns the first MENU entry found, or null when there is none.
				return data.getLanguage ();
			}
		}
		return null;
    }
    
    /**
     * Return the default Menu Language
     */
    public Language getDefaultMenuLanguage ()
    {
    	String refName = null;
		LanguageData[] langData = _deviceSettings.getLanguageData ();
		for ( LanguageData data : langData )
		{
			if ( data.getType (  ) == LanguageDataTypeType.MENU )
			{
				// The loop keeps the reference of the last MENU entry. With no MENU entry, null is
				// passed to getLanguage.
				refName = data.getSelectedLanguageReference (  );
			}
		}
    	return _langs.getLanguage ( refName );
    }
    
    /**
     * Set the default Menu Language ID
     * 
     * @param aLanguage Language to use
     */
    public void setDefaultMenuLanguage ( Language aLanguage )
    {
		LanguageData[] langData = _deviceSettings.getLanguageData ();
		for ( LanguageData data : langData )
		{
			if ( data.getType (  ) == LanguageDataTypeType.MENU )
			{
				// aLanguage must not be null. Every MENU entry gets the same reference.
				data.setSelectedLanguageReference ( aLanguage.getRefName (  ) );
			}
		}
    }
    
    /**
     * Set the value for the User logfile password protection
     * 
     * @param aPwdProtect True if password enabled, false otherwise
     */
    public void setPwdProtectLogfile ( boolean aPwdProtect )
    {
    	_userSettings.setLogfileProtection ( aPwdProtect );
    }
    
    /**
     * Return the current setting for the password protection of the logfile
     * 
     * @return Password Protection enabled state
     */
    public boolean getPwdProtectLogfile ()
    {
    	return _userSettings.getLogfileProtection ();
    }
    
    /**
     * Set the value for the User settings password protection
     * 
     * @param aPwdProtect True if password enabled, false otherwise
     */
    public void setPwdProtectSettings ( boolean aPwdProtect )
    {
    	_userSettings.setSettingsProtection ( aPwdProtect );
    }
    
    /**
     * Return the current setting for the password protection of the settings
     * 
     * @return Password Protection enabled state
     */
    public boolean getPwdProtectSettings ()
    {
    	return _userSettings.getSettingsProtection ();
    }
    
    /**
     * Return all the currently available users
     * 
     * @return Set of users
     */
    public User[] getUsers ()
    {
    	return _userSettings.getUser ();
    }
    
    /**
     * Sets all the available users
     * 
     * @param aUsers List of users to use
     */
    public void setUsers ( User[] aUsers )
    {
    	_userSettings.setUser ( aUsers );
    }
    
    /**
     * Returns the current value for the state of the Use PC system clock flag
     * 
     * @return Use PC time enabled (true = on, false = off)
     */
    public boolean getUsePCSystemClock ()
    {
    	return _pmimicroSettings.getUsePCSystemTime ();
    }
    
    /**
     * Sets the state of the Use PC system clock flag
     * 
     * @param aState (true = on, false = off)
     */
    public void setUsePCSystemClock ( boolean aState )
    {
    	_pmimicroSettings.setUsePCSystemTime ( aState );
    }
    
    /**
     * Access method for getting the state of the flag 'download diagnostics'
     * 
     * @return True if download diagnostics is required, false otherwise
     */
    public boolean getDownloadDiagnostics ()
    {
    	return _pmimicroSettings.getDownloadDiagnostics ();
    }
    
    /**
     * Access method for setting the state of the flag 'download diagnostics'
     * 
     * @param aState True if download diagnostics is required, false otherwise
     */
    public void setDownloadDiagnostics ( boolean aState )
    {
    	_pmimicroSettings.setDownloadDiagnostics ( aState );
    }
    
    /**
     * Access method for getting the state of the flag 'download configuration'
     * 
     * @return True if download configuration is required, false otherwise
     */
    public boolean getDownloadConfig ()
    {
    	return _pmimicroSettings.getDownloadPMImicroConfig ();
    }
    
    /**
     * Access method for setting the state of the flag 'download configuration'
     * 
     * @param aState True if download configuration is required, false otherwise
     */
    public void setDownloadConfig ( boolean aState )
    {
    	_pmimicroSettings.setDownloadPMImicroConfig ( aState );
    }
    
    /**
     * Access method for getting the state of the flag 'direct download'
     * 
     * @return True if direct download is required, false otherwise
     */
    public boolean getDownloadDirect ()
    {
    	return _pmimicroSettings.getDownloadDirect ();
    }
    
    /**
     * Access method for setting the state of the flag 'direct download'
     * 
     * @param aState True if direct download is required, false otherwise
     */
    public void setDownloadDirect ( boolean aState )
    {
    	_pmimicroSettings.setDownloadDirect ( aState );
    }
    
    /**
     * Access method for getting the state of the flag 'full download'
     * 
     * @return True if full download is required, false otherwise
     */
    public boolean getDownloadFull ()
    {
    	return _pmimicroSettings.getDownloadFull ();
    }
    
    /**
     * Access method for setting the state of the flag 'full download'
     * 
     * @param aState True if full download is required, false otherwise
     */
    public void setDownloadFull ( boolean aState )
    {
    	_pmimicroSettings.setDownloadFull ( aState );
    }
    
    /**
     * Return all the currently available baud rate options
     */
    public String[] getBaudRateOptions ()
    {
    	Enumeration e = BaudRateType.enumerate ();
    	// Labels come from toString rather than from the resource file, so baud rates show as the
    	// types' own text, the same text that getBaudRate returns. Four entries indexed by type
    	// number.
    	String[] opts = new String[4];
    	while ( e.hasMoreElements () )
    	{    		
    		BaudRateType type = ( BaudRateType ) e.nextElement ();
    		opts[type.getType ()]= type.toString ();
    	}
    	return opts;
    }

    /**
     * Return the baud rate
     */
    public String getBaudRate ()
    {
    	return _pmimicroSettings.getBaudRate ().toString ();
    }
    
    /**
     * Sets the baud rate
     * 
     * @param aIndex Index in to baudrates array
     */
    public void setBaudRate ( int aIndex )
    {
    	BaudRateType type = null;
    	
    	switch ( aIndex )
    	{
    	case 0:
    	{
    		type = BaudRateType.VALUE_19200;
    		break;
    	}
    	case 1:
    	{
    		type = BaudRateType.VALUE_38400;
    		break;
    	}
    		
    	case 2:
    	{
    		type = BaudRateType.VALUE_57600;
    		break;
    	}
    		
    	case 3:
    	{
    		type = BaudRateType.VALUE_115200;
    		break;
    	}
    	default:
    	{
    		logger.debug ( "Incorrect baud rate value (" + aIndex + "), using default of " + BaudRateType.VALUE_19200 );
    		// Anything outside 0..3 falls back to VALUE_19200, the same as index 0.
    		type = BaudRateType.VALUE_19200;
    		break;
    	}
    	}
    	
    	_pmimicroSettings.setBaudRate ( type );
    }
    
    /**
     * Return all the currently available backup id options
     */
    public String[] getBackupIDOptions ()
    {
    	Enumeration e = BackupIDType.enumerate ();
    	// Ten entries indexed by type number. The labels are the types' own text, as getBackupID
    	// returns.
    	String[] opts = new String[10];
    	while ( e.hasMoreElements () )
    	{
    		BackupIDType type = ( BackupIDType ) e.nextElement ();
    		opts[type.getType ()]= type.toString ();
    	}
    	return opts;
    }
    
    /**
     * Return the backup id
     */
    public String getBackupID ()
    {
    	return _pmimicroSettings.getBackupID ().toString ();
    }
    
    /**
     * Sets the backup id
     * 
     * @param aIndex Index in to backup id options array
     */
    public void setBackupID ( int aIndex )
    {
    	BackupIDType type = null;
    	
    	switch ( aIndex )
    	{
    	case 0:
    	{
    		// Indexes start at 0 but the constants start at 1: index 0 gives VALUE_1, index 4
    		// gives VALUE_5 and index 9 gives VALUE_10.
    		type = BackupIDType.VALUE_1;
    		break;
    	}
    	case 1:
    	{
    		type = BackupIDType.VALUE_2;
    		break;
    	}
    		
    	case 2:
    	{
    		type = BackupIDType.VALUE_3;
    		break;
    	}
    		
    	case 3:
    	{
    		type = BackupIDType.VALUE_4;
    		break;
    	}
    	case 4:
    	{
    		type = BackupIDType.VALUE_5;
    		break;
    	}
    	case 5:
    	{
    		type = BackupIDType.VALUE_6;
    		break;
    	}
    		
    	case 6:
    	{
    		type = BackupIDType.VALUE_7;
    		break;
    	}
    		
    	case 7:
    	{
    		type = BackupIDType.VALUE_8;
    		break;
    	}
    	case 8:
    	{
    		type = BackupIDType.VALUE_9;
    		break;
    	}
    	case 9:
    	{
    		type = BackupIDType.VALUE_10;
    		break;
    	}
    	default:
    	{
    		logger.debug ( "Incorrect backup id value, using default" );
    		// Anything outside 0..9 falls back to VALUE_1, the same as index 0.
    		type = BackupIDType.VALUE_1;
    		break;
    	}
    	}
    	
    	_pmimicroSettings.setBackupID ( type );
    }
    
    /**
     * Access method for setting the pc connection type
     * 
     * @param aPCConn PC Connection: USB or COM port
     */
    public void setPCConnection ( String aPCConn )
    {
    	_pmimicroSettings.setPCConnection ( aPCConn );
    }
    
    /**
     * Access method for getting the pc connection type
     * 
     * @return PC Connection to use: USB or COM port
     */
    public String getPCConnection ()
    {
    	return _pmimicroSettings.getPCConnection ();
    }

    /**
     * Access method for setting the default display mode
     *  
     * @param aIndex Index in to values
     */
    public void setDisplayMode ( int aIndex )
    {
    	DisplayModeType type = null;
    	
    	switch ( aIndex )
    	{
    	case 0:
    	{
    		type = DisplayModeType.DETAILSDESCRIPTION;
    		break;
    	}
    	case 1:
    	{
    		type = DisplayModeType.DESCRIPTIONDETAILS;
    		break;
    	}
    		
    	case 2:
    	{
    		type = DisplayModeType.DESCRIPTION;
    		break;
    	}
    	default:
    	{
    		logger.debug ( "Incorrect display mode value, using default" );
    		// Anything outside 0..2 falls back to DESCRIPTIONDETAILS, the same as index 1.
    		type = DisplayModeType.DESCRIPTIONDETAILS;
    		break;
    	}
    	}
    	
    	_deviceSettings.setDisplayMode ( type );
    }
    
    /**
     * Access method for getting the default display mode
     *  
     * @return Display mode text
     */
    public String getDefaultDisplayMode ()
    {
    	return PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.DISPLAY_MODE_" + _deviceSettings.getDisplayMode ().getType () );
    }
    
    /**
     * Access method for returning display mode values available
     * 
     * @return Values available
     */
    public String[] getDisplayModes ()
    {
    	Enumeration e = DisplayModeType.enumerate ();
    	// Three entries indexed by type number, matching the cases of setDisplayMode.
    	String[] opts = new String[3];
    	while ( e.hasMoreElements () )
    	{
    		DisplayModeType type = ( DisplayModeType ) e.nextElement ();
    		opts[type.getType ()]= PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.DISPLAY_MODE_" + type.getType () );
    	}
    	return opts;
    }
    
    /**
     * Access method for setting the delete popup mess
     * 
     * @param aIndex Index in to values
     */
    public void setDeletePopupMess ( int aIndex )
    {
    	ShowMsgDeletedPopupType type = null;
    	
    	switch ( aIndex )
    	{
    	case 0:
    	{
    		type = ShowMsgDeletedPopupType.YES;
    		break;
    	}
    	case 1:
    	{
    		type = ShowMsgDeletedPopupType.NO;
    		break;
    	}
    	default:
    	{
    		logger.debug ( "Incorrect display mode value, using default" );
    		// Anything other than 0 or 1 falls back to YES, the same as index 0.
    		type = ShowMsgDeletedPopupType.YES;
    		break;
    	}
    	}
    	
    	_deviceSettings.setShowMsgDeletedPopup ( type );
    }
    
    /**
     * Access method for getting the default delete popup mess
     *  
     * @return Delete popup mess text
     */
    public String getDefaultDeletePopupMess ()
    {
    	return PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.DELETE_POPUP_MESS_" + _deviceSettings.getShowMsgDeletedPopup ().getType () );
    }
    
    /**
     * Access method for returning delete popup mess available
     * 
     * @return Values available
     */
    public String[] getDeletePopupMess ()
    {
    	Enumeration e = ShowMsgDeletedPopupType.enumerate ();
    	// Two entries indexed by type number. In setDeletePopupMess, index 0 is YES and 1 is NO.
    	String[] opts = new String[2];
    	while ( e.hasMoreElements () )
    	{
    		ShowMsgDeletedPopupType type = ( ShowMsgDeletedPopupType ) e.nextElement ();
    		opts[type.getType ()]= PMImicroResourceManager.instance () .getResourceString ( "DEVICE_SETTINGS.DELETE_POPUP_MESS_" + type.getType () );
    	}
    	return opts;
    }
    
    /**
     * Access method for getting the given location
     * 
     * @return Location to use during download
     */
    public String getDownloadLocation ()
    {
    	return _pmimicroSettings.getDownloadLocation ();
    }
    
    /**
     * Access method for setting the location to use during download
     * 
     * @param aLoc Location to use
     */
    public void setDownloadLocation ( String aLoc )
    {
    	_pmimicroSettings.setDownloadLocation ( aLoc );
    }
    
    /**
     * Access method for getting the given download time
     * 
     * @return Time to use during download
     */
    public String getDownloadTime ()
    {
    	return _pmimicroSettings.getDownloadTime ();
    }
    
    /**
     * Access method for setting the download time to use during download
     * 
     * @param aTime Time to use
     */
    public void setDownloadTime ( String aTime )
    {
    	_pmimicroSettings.setDownloadTime ( aTime );
    }
    
    /**
     * Access method for returning the current problem list for the software
     * 
     * @return Problem list
     */
    public ProblemList getList ()
    {
    	return _list;
    }
    
    /**
     * Access method for setting the problem list to use
     * 
     * @param aList Problem list to use
     */
    public void setList ( ProblemList aList )
    {
    	// The given list replaces the current one. createConfigSettings clears and refills
    	// whichever list is current at that time.
    	_list = aList;
    }
    
    /**
     * Opens all settings files for the given PSS project
     * 
     *  @param aProjectFile
     *  
     *  @return True on success, false on any failures
     */
    public boolean importProject ( String aProjectFile )
    {
    	// check to see if new project
    	if ( aProjectFile.equalsIgnoreCase ( _pssProjectFile ) == false )
    	{
	    	// Assume on error until successfully open all files
	    	boolean result = false;
	    	// Unlike createModel, the directory is always cut at the last separator, whatever
	    	// _isWinPro says. A name with no separator makes substring throw.
	    	String projectPath = aProjectFile.substring ( 0, aProjectFile.lastIndexOf (  File.separatorChar ) );
	    	File userFile = new File ( projectPath + "\\pmimicro\\configurator" + "/" + "UserSettings.xml" );
	    	if ( userFile.exists () == true )
	    	{
	    		// Open the user settings file
	    		UserSettings userSettings = null;
		        try 
		        {
	            	FileInputStream fis = new FileInputStream ( userFile );
	            	try {
	                    Reader reader = new InputStreamReader ( fis, "UTF-8" );
	                    userSettings = UserSettings.unmarshal ( reader );
	                    reader.close ();
	            	} finally {
	            		fis.close ();
	            	}
		        } 
		        catch ( MarshalException e ) 
		        {
	                return false;
		        } 
		        catch ( ValidationException e ) 
		        {
	                return false;
		        } 
		        catch ( FileNotFoundException e ) 
		        {
	                return false;
		        } 
		        catch ( IOException e ) 
		        {
	                return false;
		        }
		        File deviceFile = new File ( projectPath + "\\pmimicro\\configurator" + "/" + "DeviceSettings.xml" );
		        if ( deviceFile.exists () == true )
		        {
		        	// Open the device settings file
		        	DeviceSettings devSettings = null;
			        try 
			        {
		            	FileInputStream fis = new FileInputStream ( deviceFile );
		            	try {
		                Reader reader = new InputStreamReader ( fis, "UTF-8" );
		                devSettings = ( DeviceSettings ) DeviceSettings.unmarshal ( reader );
		                reader.close ();
		            	} finally {
		            		fis.close ();
		            	}
			        } 
			        catch ( MarshalException e ) 
			        {
		                return false;
			        } 
			        catch ( ValidationException e ) 
			        {
		                return false;
			        } 
			        catch ( FileNotFoundException e ) 
			        {
		                return false;
			        } 
			        catch ( IOException e ) 
			        {
		                return false;
			        }
		        	// Open the config settings file
			        File configFile = new File ( projectPath + "\\pmimicro\\configurator" + "/" + "PMImicroConfigSettings.xml" );
			        if ( configFile.exists () == true )
			        {
			        	PMImicroSettings configSettings = null;
				        try 
				        {
			            	FileInputStream fis = new FileInputStream ( configFile );
			            	try {
			                Reader reader = new InputStreamReader ( fis, "UTF-8" );
			                configSettings = ( PMImicroSettings ) PMImicroSettings.unmarshal ( reader );
			                reader.close ();
			            	} finally {
			            		fis.close ();
			            	}
				        } 
				        catch ( MarshalException e ) 
				        {
			                return false;
				        } 
				        catch ( ValidationException e ) 
				        {
			                return false;
				        } 
				        catch ( FileNotFoundException e ) 
				        {
			                return false;
				        } 
				        catch ( IOException e ) 
				        {
			                return false;
				        }
				        
			        	// If here, then all files worked
				        _userSettings = userSettings;
				        _deviceSettings = devSettings;
				        _pmimicroSettings = configSettings;
				        // The three settings are replaced together only after all three files
				        // exist and parse. Any missing file leaves the model unchanged and returns
				        // false. The project path, the file locations and the problem list are not
				        // changed, so later saves still go to the current project's files.
				        result = true;
			        }
		        }
	    	}
	    	return result;
    	}
    	else
    	{
    		// The same project file, compared ignoring case, counts as already loaded, and nothing
    		// is read again.
    		return true;
    	}
    }
    
    /**
     * Return the location of the PSS project this model is for
     * 
     * @return Path to pss project
     */
    public String getPssProjectPath ()
    {
    	return _projectPath;
    }
    
    /**
     * Return all menu languages
     * 
     * @return Array of menulanguages
     */
    public Language[] getAllMenuLanguages ()
    {
    	return _langs.getAllLanguages (  );
    }
    
    /**
     * Return the language corresponding to the provided refName
     * 
     * @param langRefName
     * 
     * @return Language or null if none found
     */
    public Language getMenuLanguage ( String langRefName )
    {
    	return _langs.getLanguage ( langRefName );
    }
    
	/*
	 * PMImicro methods
	 */

    /**
     * Reads the diagnostic file info from the given XML file.
     * 
     * @param file XML file to read
     * 
     * @return The diagnostic file info read from the file
     */
    public DiagnosticFileInfo createVersionFileObject ( File file ) throws OpeningXMLException
    {
    	DiagnosticFileInfo file_p = null;
        // Returns the parsed object or throws OpeningXMLException, with code 0 when the file does
        // not exist and 1 when it cannot be read or parsed.
        if ( file.exists () == true )
        {
            try 
            {
            	FileInputStream fis = new FileInputStream ( file );
            	try {
                Reader reader = new InputStreamReader ( fis, "UTF-8" );
                file_p = DiagnosticFileInfo.unmarshal ( reader );
                reader.close ();
            	} finally {
            		fis.close ();
            	}
            } 
            catch ( MarshalException e )
            {
            	e.printStackTrace();
            	// unexpected reason
    			throw new OpeningXMLException ( 1 );
    		} 
            catch ( ValidationException e ) 
            {
            	throw new OpeningXMLException ( 1 );
    		} 
            catch ( FileNotFoundException e ) 
            {
            	throw new OpeningXMLException ( 1 );
    		} 
            catch ( IOException e ) 
            {
            	throw new OpeningXMLException ( 1 );
    		}
        }
        else
        {
        	// file does not exist
        	throw new OpeningXMLException ( 0 );
        }
        return file_p;
    }
    
    /**
     * Save the provided version info to the given file
     * 
     * @param infoData_p object to write to file
     * @param file File to write the object to
     * 
     * @return true on success, false otherwise
     */
    public boolean saveVersionFileObject ( DiagnosticFileInfo infoData_p, File file )
    {
        // No hourglass is shown here. Any error returns false; only an IOException shows a message.
        boolean result = true;
        
        try 
        {
            FileOutputStream fos = new FileOutputStream ( file );
            try {
                Writer writer = new OutputStreamWriter ( fos, "UTF-8" );
                infoData_p.marshal ( writer );
                writer.close ();
            } finally {
                fos.close ();
            }
        } 
        catch ( MarshalException e ) 
        {
        	logger.warn ( "Exception saving version file info, file=" + file.getName (  ), e  );
        	result = false;
        } 
        catch ( ValidationException e ) 
        {
        	logger.warn ( "Exception saving version file info, file=" + file.getName (  ), e  );
        	result = false;
        } 
        catch ( IOException e ) 
        {
        	logger.warn ( "Exception saving version file info, file=" + file.getName (  ), e  );
        	result = false;
    		_app.showErrorMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.UNABLE_TO_SAVE" ) );
        }
        return result;
    }
    
    /**
     * Update the diagnostic configuration date in the IntegrityInfo.xml file of the diagnostic files directory
     */
    public boolean updateIntegrityInfoFile ()
    {
    	IntegrityInfo integrityInfo = null;
        
        // _app must be a PMImicroConfigApp, otherwise this cast throws ClassCastException.
        String diagDir = ( ( PMImicroConfigApp ) _app ).getDiagnosticFilesDir (  );
        
        // The file sits directly in the diagnostic files directory, e.g. "D\IntegrityInfo.xml" for
        // directory "D".
        File integrityInfoFile = new File ( diagDir + "\\" + "IntegrityInfo.xml" );
        if ( integrityInfoFile.exists () == true )
        {
            try 
            {
            	FileInputStream fis = new FileInputStream ( integrityInfoFile );
            	try {
                Reader reader = new InputStreamReader ( fis, "UTF-8" );
                integrityInfo = IntegrityInfo.unmarshal ( reader );
                reader.close ();
            	} finally {
            		fis.close ();
            	}
            } 
            catch ( MarshalException e ) 
            {
            	e.printStackTrace();
            	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"} ) );
            	return false;
    		} 
            catch ( ValidationException e ) 
            {
            	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"} ) );
            	return false;
    		} 
            catch ( FileNotFoundException e ) 
            {
            	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"} ) );
            	return false;
    		} 
            catch ( IOException e ) 
            {
            	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"} ) );
            	return false;
    		}
        }
        else
        {
        	// file does not exist
        	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"} ) );
        	return false;
        }
        // Only the download date changes, set to the current time; the rest of the file is written
        // back as it was read. Any read failure above returns false before anything is written.
        integrityInfo.setDiagConfigDownloadDate ( new Date (System.currentTimeMillis () ) );
        
        // Now write the file back out
        try 
        {
            FileOutputStream fos = new FileOutputStream ( integrityInfoFile );
            try {
                Writer writer = new OutputStreamWriter ( fos, "UTF-8" );
                integrityInfo.marshal ( writer );
                writer.close ();
            } finally {
                fos.close ();
            }
        } 
        catch ( MarshalException e ) 
        {
        	logger.warn ( "Exception saving Integrity Info file, file=" + integrityInfoFile.getName (  ), e  );
        	return false;
        } 
        catch ( ValidationException e ) 
        {
        	logger.warn ( "Exception saving Integrity Info file, file=" + integrityInfoFile.getName (  ), e  );
        	return false;
        } 
        catch ( IOException e ) 
        {
        	logger.warn ( "Exception saving Integrity Info file, file=" + integrityInfoFile.getName (  ), e  );
        	_app.showErrorMessage ( PMImicroResourceManager.instance () .getResourceString ( "MODEL.UNABLE_TO_SAVE" ) );
        	return false;
        }
        return true;
    }
    
    /**
     * Update the diagnostic translation languages from the DiagnosticLanguages.xml file of the diagnostic files directory
     */
    public boolean updateDiagnosticLanguages ()
    {
    	System.out.println ( "In updateDiagnosticLanguages..." );
    	PVISLanguageInfo pvisLangs = null;
        
        String diagDir = ( ( PMImicroConfigApp ) _app ).getDiagnosticFilesDir (  );
        
        File diagnosticLangFile = new File ( diagDir + "\\" + "DiagnosticLanguages.xml" );
        
        System.out.println ( "Trying to open diagnostic language file: " + diagnosticLangFile.getPath () );
        
        if ( diagnosticLangFile.exists () == true )
        {
            try 
            {
            	FileInputStream fis = new FileInputStream ( diagnosticLangFile );
            	try {
                Reader reader = new InputStreamReader ( fis, "UTF-8" );
                pvisLangs = ( PVISLanguageInfo ) PVISLanguageInfo.unmarshal ( reader );
                reader.close ();
            	} finally {
            		fis.close ();
            	}
            } 
            catch ( MarshalException e ) 
            {
            	System.out.println ( "Couldn't open diagnostic languagesfile#1" );
            	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"} ) );
            	return false;
    		} 
            catch ( ValidationException e ) 
            {
            	System.out.println ( "Couldn't open diagnostic languagesfile#2" );
            	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"} ) );
            	return false;
    		} 
            catch ( FileNotFoundException e ) 
            {
            	System.out.println ( "Couldn't open diagnostic languagesfile#3" );
            	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"} ) );
            	return false;
    		} 
            catch ( IOException e ) 
            {
            	System.out.println ( "Couldn't open diagnostic languagesfile#4" );
            	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"} ) );
            	return false;
    		}
    		
    		// Each DIAGNOSTICS entry has its languages and selected reference replaced by those
    		// from the file. MENU entries are left alone.
    		LanguageData[] langData = _deviceSettings.getLanguageData ();
    		for ( LanguageData data : langData )
    		{
    			if ( data.getType (  ) == LanguageDataTypeType.DIAGNOSTICS )
    			{
    				// Remove existing languages
    				data.removeAllLanguage (  );
    				for ( LanguageDetails pvisLang : pvisLangs.getPVISLanguage () )
    				{
    					// Read in pvisLang text
    					String text = null;
						try 
						{
							// Encoding to UTF-8 and decoding again gives back the same text. If
							// this throws, the exception is printed and the language is added with
							// null text.
							text = new String ( pvisLang.getText ().getBytes ( "UTF-8" ), "UTF-8" );
						} 
						catch ( Exception e ) 
						{
							e.printStackTrace ();
						}
    					Language lang = new Language ();
    					lang.setRefName ( pvisLang.getRefName () );
    					lang.setText ( text );
    					data.addLanguage ( lang );
    				}
    				data.setSelectedLanguageReference ( pvisLangs.getSelectedLanguageReference () );
    			}
    		}
			// The result of the save is not checked; the method returns true once the file has
			// parsed.
			saveDeviceSettings ();
    	}
    	else
    	{
        	System.out.println ( "Couldn't open diagnostic languagesfile#5" );
        	_app.showErrorMessage ( ( ( PMImicroResourceManager ) PMImicroResourceManager.instance () ) .getResourceString ( "MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"} ) );
    		return false;
    	}
    	
        return true;
    }
    
    public DeviceSettings getDeviceSettings ()
    {
    	// Returns the live object, so changes made through it are written by the next
    	// saveDeviceSettings.
    	return _deviceSettings;
    }
    
	public int getDeviceSettingValue() {
		// Returns the raw type number, the same number used in the CONN_DEV_OPTION_ resource keys.
		return _deviceSettings.getConnectedDevice().getType();
	}

	@Override
	public int getEventListSize() {
		return _deviceSettings.getEventListSize();
	}

	@Override
	public void setEventListSize(int newListSize) {
		_deviceSettings.setEventListSize(newListSize);
		
	}
}
