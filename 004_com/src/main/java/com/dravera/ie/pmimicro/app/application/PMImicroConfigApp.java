/*
 * Runs a configuration tool for a device: it loads a project into the model, copies the model into
 * the window's tabs, writes edited values back, and sends configuration and diagnostics either
 * straight to the device over a serial link or into a backup folder for a CF card. Both download
 * paths first run filtered(), which may copy language-filtered diagnostics into a FilterTempDir
 * folder of the project. It then registers an ordered list of tasks with a ProgressManager and
 * stamps the download time when that manager returns. The class shares one DateFormat between all
 * date methods, each of which applies its own pattern before use. It also uses three flags, which
 * filtered() resets and filterDiagnosticFiles() sets, and which later decide which diagnostics
 * folder is used and whether it is deleted.
 */
package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.diagnostics.filter.pvis.exception.DiagnosticsFilterException;
import com.dravera.ie.common.gui.help.IPilzHelpHandler;
import com.dravera.ie.common.progress.IProgressDialog;
import com.dravera.ie.common.progress.application.ProgressManager;
import com.dravera.ie.iec.gui.diagnostics.filter.DiagnosticsFilterManager;
import com.dravera.ie.pmimicro.IPMImicroModel;
import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.download.DownloadLanguageHandler;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.download.tasks.CFCardImageConfigTask;
import com.dravera.ie.pmimicro.download.tasks.CFCardImageDiagnosticsTask;
import com.dravera.ie.pmimicro.download.tasks.CFCardImageMakeDirsTask;
import com.dravera.ie.pmimicro.download.tasks.DeleteFilesTask;
import com.dravera.ie.pmimicro.download.tasks.DeleteFilteredFilesTask;
import com.dravera.ie.pmimicro.download.tasks.DownloadConfigTask;
import com.dravera.ie.pmimicro.download.tasks.DownloadDiagnosticsTask;
import com.dravera.ie.pmimicro.download.tasks.PMIMicroUtilities;
import com.dravera.ie.pmimicro.download.tasks.StartDeviceTask;
import com.dravera.ie.pmimicro.download.tasks.StopDeviceTask;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.middletier.OnlineServerErrors;
import com.dravera.ie.pmimicro.model.devicesettings.DeviceSettings;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.usersettings.User;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PMImicro Setup application class
 *  
 */
public class PMImicroConfigApp implements IPMImicroApp {

    static private final Logger logger = LoggerFactory.getLogger(PMImicroConfigApp.class);

    private IPMImicroWindow _window;
    private String _pssProjectPath;
    private IPMImicroModel _model;
    /**
     * Shared by every format and parse method below; each method calls applyPattern on it first,
     * so the pattern left by the last call never affects the next one.
     */
    private DateFormat _dateFormat;
    private final IPilzHelpHandler _helpHandler;
    private final String _projectName;
    /**
     * Set only by filterDiagnosticFiles(): true means the diagnostics to download sit under
     * FilterTempDir and must be removed after the download or when it is aborted.
     */
    private boolean _isDiagnosticsFiltered = false;
    /**
     * True when the project has languages enabled, so filtering was attempted and a failure to
     * filter must stop the download.
     */
    private boolean _prjLanguagesEnabled = false;
    private boolean _isDownloadCancelled = false;

    /**
     * The model and window are not passed in here; setModel and setWindow must be called before
     * openPMImicroConfigDialog or any handler that touches _model or _window.
     */
    public PMImicroConfigApp (String pssProjectPath,
                              String projectName,
                              IPilzHelpHandler helpHandler) {

        _pssProjectPath = pssProjectPath;
        _projectName = projectName;
        _helpHandler = helpHandler;

        //format dates/times in short format
        _dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, 
                                                     DateFormat.SHORT);
    }
    
    @Override
    public IPMImicroModel getModel() {
        return _model;
    }
    
    @Override
    public void setModel(IPMImicroModel model) {
        _model = model;
    }
    
    @Override
    public IPMImicroWindow getWindow () {
        return _window;
    }
    
    @Override
    public void setWindow (IPMImicroWindow window) {
        _window = window;
    }
    
    @Override
    public void openPMImicroConfigDialog () {
        
        /**
         * Create the model from the project in pssProjectPath
         */
        if ((_model != null) && (_window != null)) {
            // createModel returns false when the project at _pssProjectPath cannot be loaded; only
            // on success is the window filled and opened.
            if (_model.createModel(_pssProjectPath)) {
                fillAll();
                _window.open();
            }
            else {
            	logger.warn("Could not create the model so exiting ");
                //if model fails to create then exit the application
                handleExit();
                // After the window is closed, the shared download manager is shut down so that no
                // connection stays open once the tool quits.
                DownloadManager.getInstance().destroy(3000);
            }
        }
        else {
        	// Both references are needed, because fillAll and _window.open use each of them.
        	logger.warn("model or window is null so exiting ");

            //if model or window is null then exit the application
            if (_window != null) {
                // handleExit calls _window.close, so it is only called when a window exists; the
                // download manager is destroyed in either case.
                handleExit();
            }
            DownloadManager.getInstance().destroy(3000);
        }
    }
    
    @Override
    public void disposeModelAndGUI () {
        _window = null;
        _model = null;
    }

    @Override
    public void bringToFront () {
        // Throws NullPointerException after disposeModelAndGUI, which sets _window to null.
        _window.activateShell ();
    }
    
    /**
     * Copies the whole model into the window; every load path (open, change project, import) goes
     * through here.
     */
    private void fillAll () {
        /**
         * Fill the tabs
         */
        _window.setProjectName (_projectName);
        fillUserSettingsTab ();
        fillDeviceSettingsTab ();
        fillOtherSettings ();
        // Cleared after all tabs are filled, so values that were just loaded do not count as
        // unsaved edits.
        PMImicroModifiedListener.getInstance ().setModified (false);
        _window.setDefaultFocus ();
        
        //if the log file isn't empty then enable the view log button
        if (_model.getList().getSize() > 0)
            _window.setViewLogEnabled (true);
        else
            _window.setViewLogEnabled (false);
    }
    
    @Override
    public ProblemList getList() {
        return _model.getList ();
    }
    
    @Override
    public String getDownloadTime () {
        return _model.getDownloadTime();
    }
    
    private void fillUserSettingsTab () {
        _window.setUsers (_model.getUsers());
        _window.setPwdProtectLogfile(_model.getPwdProtectLogfile());
        _window.setPwdProtectSettings(_model.getPwdProtectSettings());
    }
    
    /**
     * In each pair, the list of choices is set on the window before the value currently selected
     * from that list.
     */
    private void fillDeviceSettingsTab () {
        _window.setUATOptions (_model.getUserActivityTimeoutOptions());
        _window.setUserActivityTimeout (_model.getUserActivityTimeout());
        _window.setBacklightOptions (_model.getBacklightOptions());
        _window.setBacklight (_model.getBacklight());
        _window.setConnectedDevice (_model.getConnectedDevice ());
        _window.setCommunicationsPortOptions (_model.getComsPortOptions());
        _window.setCommunicationsPort (_model.getComsPort());
        _window.setFlashingFreqOptions (_model.getFlashingFreqOptions());
        _window.setFlashingFrequency (_model.getFlashingFreq());
        _window.setLanguages (_model.getMenuLanguages ());
        _window.setDefaultLanguage (_model.getDefaultMenuLanguage ());
        _window.setDisplayMode (_model.getDisplayModes());
        _window.setDefaultDisplayMode (_model.getDefaultDisplayMode());
        _window.setDeletePopupMess (_model.getDeletePopupMess());
        _window.setDefaultDeletePopupMess (_model.getDefaultDeletePopupMess());
        _window.setEventListSize(_model.getEventListSize());
    }    
    
    /**
     * The last step reads the PC connection back from the window rather than from the model, and
     * passes it to the shared download manager, so later connections use the port the window
     * shows.
     */
    private void fillOtherSettings () {
        _window.setUsePCSystemTime(_model.getUsePCSystemClock());
        _window.setDownloadConfig(_model.getDownloadConfig());
        _window.setDownloadDirect(_model.getDownloadDirect());
        _window.setDownloadDiagnostics(_model.getDownloadDiagnostics());
        _window.setDownloadFull(_model.getDownloadFull ());
        _window.setPCConnection(_model.getPCConnection ());
        _window.setBaudRateOptions(_model.getBaudRateOptions ());
        _window.setBaudRate(_model.getBaudRate ());
        _window.setBackupIDOptions (_model.getBackupIDOptions()); 
        _window.setBackupID(_model.getBackupID());
        _window.setDownloadLocation (_model.getDownloadLocation());
        //Auto Set Com Port to point to DownloadManager
        DownloadManager.getInstance().setComPort(_window.getPCConnection());        
                
    }

    /**
     * Reads the device clock into the window; any DownloadToolsException from opening or reading
     * makes the window show the time as unknown.
     */
    @Override
    public void handleUpdatePMImicroTimeFromDevice () {
        long deviceTime = 0;
        _window.setHourGlassCursor (true);
        
        // Open the connection to the PMI Micro.
        try {
            // The connection is opened with a timeout argument of 3000, the same value every open
            // in this class uses.
            DownloadManager.getInstance().openConnection((short) 3000);
        
            // Retrieve the time from the device
            deviceTime = DownloadManager.getInstance().getTimeOnDevice();
            _window.setPMImicroSystemTime (deviceTime);
        } catch (DownloadToolsException e) {
            _window.setUnknownPMImicroTime ();
        } finally {
            // The busy cursor is reset in finally, so a failed read does not leave it showing.
            _window.setHourGlassCursor (false);
        }
        
        //Close Connection
        try {
            // Close is tried even when opening failed; an error here is only printed and does not
            // change the time already shown.
            DownloadManager.getInstance ().closeConnection();
        } catch (DownloadToolsException e) {
            e.printStackTrace();
        }
    }
            
    /**
     * A location is valid only if it is an existing directory that directly contains at least one
     * entry ending in ".pss". The match is case-sensitive, and subfolders are not searched.
     */
    @Override
    public boolean isValidProjectLocation (String projectLocation) {
        boolean retval = false;
        /**
         * If project location is an empty string then it is not valid
         */
        if (projectLocation.equals (""))
            return false;
        
        File f = new File (projectLocation);
        // File.list returns null when the path is not a directory or cannot be read, which covers
        // missing paths.
        String [] children = f.list ();
        // not an existing, readable directory
        if (children == null)
            return false;
        /**
         * If we can find a .pss file then it is a valid location
         */
        for (int i = 0; i < children.length; i++) {
            if (children [i].endsWith (".pss")) {
                retval = true;
                break;
            }
        }
        return retval;
    }
    
    @Override
    public String formatDateTime (long time) {
        String retval = null;
        Date date = new Date (time);
        
        String timeString = getTimeAsString (date);
        String dateString = getDateAsString (date);

        retval = dateString + " " + timeString;
            
        return retval;
    }

    @Override
    public String getDateAsString (Date date) {
        String retval = null;
        
        // DateFormat.getDateTimeInstance usually returns a SimpleDateFormat, so this branch is the
        // common one; applyPattern changes the shared field in place.
        if (_dateFormat instanceof SimpleDateFormat) {
            SimpleDateFormat simpDate = (SimpleDateFormat) _dateFormat;
            simpDate.applyPattern ("yyyy-MM-dd");
            retval = _dateFormat.format (date);
        }
        else {
	        // Fallback when the shared format is not a SimpleDateFormat: the field is replaced
	        // with a short, locale-based date format, so the result no longer follows yyyy-MM-dd.
	        _dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	        retval = _dateFormat.format (date);
        }
        
        return retval;
    }

    @Override
    public String getTimeAsString (Date date) {
        String retval = null;
        
        if (_dateFormat instanceof SimpleDateFormat) {
            SimpleDateFormat simpDate = (SimpleDateFormat) _dateFormat;
            simpDate.applyPattern ("HH:mm:ss");
            retval = _dateFormat.format (date);
        }
        else {
            // The same kind of fallback as in getDateAsString: a short, locale-based time format
            // replaces the shared field.
            _dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            retval = _dateFormat.format (date);
        }
        
        return retval;
    }

    /**
     * Returns true only for a date written as yyyy-MM-dd that falls inside the two bounds below.
     */
    @Override
    public boolean parseDate (String str) {
        
        // yyyy-MM-dd always gives 10 characters, so any other length is rejected before parsing;
        // this also stops a lenient-looking input such as a one-digit month.
        if (str.length() != 10) return false;

        Date date = null;
        Date startDate = null;
        Date endDate = null;
        
        /**
         * Check if the date has the format yyyy-MM-dd.
         */
        SimpleDateFormat simpDate = (SimpleDateFormat) _dateFormat;
        simpDate.applyPattern ("yyyy-MM-dd");
        // Non-lenient parsing rejects values that do not exist on the calendar, such as month 13
        // or day 32, instead of rolling them into the next month or year.
        _dateFormat.setLenient (false);
        try {
            date = _dateFormat.parse (str);
            // Both bounds are parsed with the same pattern and leniency as the input, so the three
            // Date values compare in the same time zone.
            startDate = _dateFormat.parse ("1970-01-01");
            endDate = _dateFormat.parse ("2038-01-18");
        } catch (ParseException e) {
            return false;
        }
        
        /**
         * Only dates from 1970-01-01 up to 2038-01-18 are accepted.
         */
        if (date.before (startDate)) {
            // before and after are strict comparisons, so a date equal to either bound is
            // accepted.
            return false;
        }
        else if (date.after (endDate)) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Parses the PC date and time in the format "yyyy-MM-dd HH:mm:ss".
     */
    @Override
    public boolean parsePCDate (String str) {

        // Same checks as parseDate, but on a combined date-time string with bounds set to the
        // first and last second of the range; there is no length pre-check, so non-lenient parsing
        // alone rejects malformed input.
        Date date = null;
        Date startDate = null;
        Date endDate = null;

        /**
         * Check if the date and time has correct format yyyy-MM-dd HH:mm:ss. 
         */
        SimpleDateFormat simpDate = (SimpleDateFormat) _dateFormat;
        simpDate.applyPattern ("yyyy-MM-dd HH:mm:ss");
        _dateFormat.setLenient (false);
        try {
            date = _dateFormat.parse (str);
            startDate = _dateFormat.parse ("1970-01-01 00:00:00");
            endDate = _dateFormat.parse ("2038-01-18 23:59:59");
        } catch (ParseException e) {
            return false;
        }
        
        /**
         * Only dates from 1970-01-01 00:00:00 up to 2038-01-18 23:59:59 are accepted.
         */
        if (date.before (startDate)) {
            return false;
        }
        else if (date.after (endDate)) {
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public boolean parseTime (String str) {
        
        // HH:mm:ss always gives 8 characters; with non-lenient parsing, an hour of 24 or more, or
        // minutes or seconds of 60 or more, are also rejected.
        if (str.length() != 8) return false;
        
        /**
         * Check if the time has the format HH:mm:ss.
         */
        SimpleDateFormat simpDate = (SimpleDateFormat) _dateFormat;
        simpDate.applyPattern ("HH:mm:ss");
        _dateFormat.setLenient (false);
        try {
            _dateFormat.parse (str);
        } catch (ParseException e) {
            return false;
        }

        return true;
    }
    
    /**
     * Parses the PC date and time in the format "yyyy-MM-dd HH:mm:ss".
     * @return time in milliseconds since 1.1.1970 00:00:00, -1 on error
     */
    @Override
    public long getTimeDateInMillis (String date, String time) {
                
        //Check if it has the format yyyy-MM-dd HH:mm:ss
        
        SimpleDateFormat simpDate = (SimpleDateFormat) _dateFormat;
        // The pattern expects exactly the string built below: the date and the time joined by one
        // space.
        simpDate.applyPattern ("yyyy-MM-dd HH:mm:ss");
        _dateFormat.setLenient (false);
        
        Date parsedDate = null;
        
        try {
            // Unlike parsePCDate, no range check is made here, so any valid calendar date-time
            // gives its epoch milliseconds in the default time zone.
            parsedDate = _dateFormat.parse (date+ " " +time);
        } catch (ParseException e) {
            return -1;
        }
        return parsedDate.getTime();
    }

    @Override
    public void handleSaveConfiguration () {
        
        /**
         * Check if Event List Size is Valid before saving the model
         */
        if (_window.getEventListSize() < 1 || _window.getEventListSize() > 100) {
            // The valid range is 1 to 100 inclusive: for example, 0 or 101 shows the error and
            // puts 10 back into the window, and the user must save again.
            showErrorMessage (((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("DEVICE_SETTINGS_TAB.EVENT_LIST_ERROR"));
            _window.setEventListSize(10);
        }
        
        //Save the user settings and these will be retrieved from the GUI first
        else {
            _window.setHourGlassCursor (true);
            
            // Each window getter feeds the matching model setter; a new setting needs a line here
            // as well as one in the matching fill method, or it will not round-trip.
            _model.setUsers (_window.getUsers ());
            _model.setPwdProtectLogfile(_window.getPwdProtectLogfile());
            _model.setPwdProtectSettings(_window.getPwdProtectSettings());
            _model.setUserActivityTimeout (_window.getUserActivityTimeout());
            _model.setBacklight (_window.getBacklight());
            _model.setConnectedDevice (_window.getConnectedDevice());
            _model.setComsPort (_window.getCommunicationsPort());
            _model.setFlashingFreq (_window.getFlashingFrequency());
            // Languages are passed through addMenuLanguages, unlike the other values, which use
            // set methods.
            _model.addMenuLanguages (_window.getLanguages());
            _model.setDefaultMenuLanguage (_window.getDefaultLanguage());
            _model.setUsePCSystemClock(_window.getUsePCSystemClock());
            _model.setDownloadConfig(_window.getDownloadConfig());
            _model.setDownloadDiagnostics(_window.getDownloadDiagnostics());
            _model.setDownloadDirect(_window.getDownloadDirect ());
            _model.setDownloadFull(_window.getDownloadFull());
            _model.setDownloadLocation(_window.getDownloadLocation());
            _model.setBaudRate(_window.getBaudRate ());
            _model.setBackupID(_window.getBackupID());
            _model.setDisplayMode(_window.getDisplayMode());
            _model.setDeletePopupMess(_window.getDeletePopupMess());
            _model.setEventListSize(_window.getEventListSize());
            _model.setPCConnection(_window.getPCConnection());
            
            // The busy cursor is switched off before saveAll, so it is not showing while the model
            // writes its files.
            _window.setHourGlassCursor (false);
            
            _model.saveAll ();
            // Clearing the flag after saveAll means the download handlers no longer see the
            // project as unsaved.
            PMImicroModifiedListener.getInstance ().setModified (false);
        }
    }
    
    @Override
    public void showHourGlass (boolean showHourGlass) {
        _window.setHourGlassCursor (showHourGlass);
    }

    @Override
    public void handleHelp (String alias) {

    	_helpHandler.launchContextSensitiveHelp(alias);
    }

    @Override
    public void handleUpdateTime (long time) {
        showHourGlass (true);
        
        try {
            DownloadManager.getInstance().setComPort(_window.getPCConnection());
            DownloadManager.getInstance().setBaudRate(_window.getBaudRateString());
            DownloadManager.getInstance().openConnection((short) 3000);
            DownloadManager.getInstance().updateTime(time);
            
        } catch (DownloadToolsException e) {
        	// Open and update errors are shown to the user; close is still tried afterwards, and
        	// the busy cursor is reset on both paths.
        	showErrorMessage(e.getErrorMsg());
        }
        
        try {
            DownloadManager.getInstance().closeConnection();
        } catch (DownloadToolsException e) {
            e.printStackTrace();
        }
        showHourGlass (false);
    }

    @Override
    public void handleExit () {
        _window.close();
    }

    @Override
    public void handleChangeProject (String pssProjectPath) {
        
        String oldPssProjectPath = _pssProjectPath;
        _pssProjectPath = pssProjectPath;
        
        // Release the original files
        _model.unlockFiles ();
        
        if (_model.createModel (_pssProjectPath)) {
            fillAll();
        }
        else {
            // On failure the previous path is restored and the window keeps showing the old
            // values, since fillAll is not called.
            _pssProjectPath = oldPssProjectPath;
        }
    }

    @Override
    public void handleDownloadDirect (boolean isDownloadToDevice,
                                      String comPort,
                                      String baudRate,
                                      boolean downloadConfig,
                                      boolean downloadDiagnostics,
                                      boolean showSaveDialog,
                                      boolean showProgressDialog) {

        // With nothing selected, the user sees an error and filtered() is never run, so no filter
        // folder is created.
        if (!downloadConfig && !downloadDiagnostics) {
                showErrorMessage (PMImicroResourceManager.instance().getResourceString("MAIN_GUI.NO_DATA_FOR_DOWNLOAD")); //$NON-NLS-1$
        }
        else if (filtered()) {
            
            //Is this the default configuration
            boolean isDefaultConfig = this.checkifDefaultConfiguration(baudRate);
            
            //Is this a new device
            boolean newDevice = isNewDevice();
            
            //if new or Default Configuration then download all and delete all application files first
            if ((isDefaultConfig) || (newDevice)){
                // When the device still has its default configuration, or reports a device type
                // different from the model, a full download to the device is forced whatever the
                // user chose.
                downloadConfig = true;
                downloadDiagnostics = true;
                isDownloadToDevice = true;
            }

            //check if all prj dependant files exist
            if (downloadDiagnostics) {
                // The name "missingFiles" holds the files that must exist; the first file not
                // found aborts the download and removes any filtered copy.
                Vector missingFiles = new Vector ();
                missingFiles.add ("ProjectDiagVersion.xml");
                missingFiles.add ("SystemDiagVersion.xml");
                // The extra file is required only when the static _isWinPro flag is set; unlike
                // the CF-card path, DiagnosticLanguages.xml is not required here.
                if (PMImicroMain._isWinPro)
                    missingFiles.add ("SysErrorConfig.xml");
                missingFiles.add ("IntegrityInfo.xml");
                
                for(Iterator iter = missingFiles.iterator(); iter.hasNext();){
                    String fileName = (String)iter.next();
                    // Files are looked up in getDiagnosticFilesDir(), so with filtering on they
                    // must exist in the filtered copy, not in the project.
                    File f = new File (getDiagnosticFilesDir() + "\\" + fileName);
                    if(!f.exists()) {
        	            String [] params = { fileName };
                        showErrorMessage (((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, params));
                        deleteFilteredFiles();
                        return;
                    }
                }
            }
            
           // Unsaved edits must be saved first, because the tasks read the project from disk; if
           // the user picks Cancel, nothing is downloaded.
           if (PMImicroModifiedListener.getInstance().isModified()) {
               int option = _window.showMessageBox (PMImicroResourceManager.instance().getResourceString("MAIN_GUI.CHANGE_PROJECT_NOT_SAVED"),
                                                    SWT.ICON_WARNING, 
                                                    SWT.OK | SWT.CANCEL);
                if (option == SWT.OK) {
                    // save, download and save again
                    handleSaveConfiguration ();
                    // The second save stores the download time that downloadDirect sets through
                    // handleDownloadFinished, which also marks the project as modified.
                    downloadDirect (isDownloadToDevice, comPort, baudRate, downloadConfig, downloadDiagnostics, showProgressDialog);
                    handleSaveConfiguration ();
                }
            }
            else {
                // continue
                downloadDirect (isDownloadToDevice, comPort, baudRate, downloadConfig, downloadDiagnostics, showProgressDialog);
                // When the project was not modified, saving after the download happens only if
                // showSaveDialog is true; otherwise the new download time stays unsaved.
                if (showSaveDialog) {
                    handleSaveConfiguration ();
                }
            }

        }
    }
    
    private void downloadDirect (boolean isDownloadToDevice,
                                 String comPort,
                                 String baudRate,
                                 boolean downloadConfig,
                                 boolean downloadDiagnostics,
                                 boolean showProgressDialog) {
        
        //Clear the problem list property and set the internal problem list
        _model.getList().clear();
        // The progress dialog and the manager refer to each other: the manager is built with the
        // dialog, then handed back to it through setManager.
        IProgressDialog progressDialog = _window.getDownloadProgressDialog(_model.getList(), showProgressDialog);
        
        //create a progressmanager instance and register the tasks
        ProgressManager progressManager = new ProgressManager(_model.getList(), progressDialog, this);
        
        //enter the progressmanager instance to the dialog
        progressDialog.setManager(progressManager);
        //Auto Set Com Port to point to DownloadManager
        DownloadManager.getInstance().setComPort(comPort);
        
        // Deleting the device's files runs first, and only when writing to the device; a download
        // that is not to the device skips it but still stops and restarts the device.
        if (isDownloadToDevice) {

        //register the deletefiletask first
        progressManager.registerTask(new DeleteFilesTask (baudRate));
        
        }
        
        //then register the stop device task
        progressManager.registerTask(new StopDeviceTask (baudRate));
        
        //Config Download
        if (downloadConfig) {
            // The config task is built before the chain runs, so a project it cannot handle is
            // caught before anything is sent to the device.
            DownloadConfigTask downloadConfigTask = new DownloadConfigTask (_model.getPssProjectPath(), isDownloadToDevice, this, baudRate);

            // An invalid config task ends the method before start(): no task runs, the filtered
            // copy is deleted and no download time is recorded.
            if (!downloadConfigTask.isTaskValid()) {
                deleteFilteredFiles();
                return;
            }
            
            progressManager.registerTask (downloadConfigTask);
        }
            
        //Diagnosis Download
        if (downloadDiagnostics) {
            
            // Diagnostics come from getDiagnosticFilesDir(), which is the filtered copy whenever
            // filtering succeeded.
            progressManager.registerTask(new DownloadDiagnosticsTask(_model.getPssProjectPath(), getDiagnosticFilesDir(), isDownloadToDevice, this, baudRate));
            
        }
        
        //finally register the starting of the device task
        progressManager.registerTask(new StartDeviceTask (baudRate));

        //register a delete filtered file task to delete the filtered files
        if (_isDiagnosticsFiltered) {
            // The filtered copy is removed as the last task of a successful run; cancellation is
            // handled after start() returns.
            progressManager.registerTask(new DeleteFilteredFilesTask(_model.getPssProjectPath() + "\\FilterTempDir"));
        }

        // The cancellation check and the download timestamp below run after start() returns.
        progressManager.start();
        
        //Check if the download was cancelled
        if (progressManager.isCancelled()) {
            // A cancelled run may stop before the cleanup task, so the filtered copy is removed
            // here instead.
            deleteFilteredFiles();
        }
            
        // The download time is recorded whether or not the run was cancelled.
        handleDownloadFinished();
    }
    
    @Override
    public void handleDownloadToCFCard (String saveLocation,
                                        String backupID,
                                        boolean downloadConfig,
                                        boolean downloadDiagnostics) {
        
        if (!downloadConfig && !downloadDiagnostics) {
            showErrorMessage (PMImicroResourceManager.instance().getResourceString("MAIN_GUI.NO_DATA_FOR_DOWNLOAD")); //$NON-NLS-1$
        }
        else if (filtered()) {
            // save location must be a directory to allow download
            if (!new File (saveLocation).isDirectory()) {
                showErrorMessage (PMImicroResourceManager.instance().getResourceString("MAIN_GUI.INVALID_BACKUP_LOCATION")); //$NON-NLS-1$
            }
            else {
                //check if all prj dependant files exist
                if (downloadDiagnostics) {
                    // When _isWinPro is set, two extra files are required here, SysErrorConfig.xml
                    // and DiagnosticLanguages.xml; otherwise the list has three files.
                    Vector missingFiles = new Vector ();
                    missingFiles.add ("ProjectDiagVersion.xml");
                    missingFiles.add ("SystemDiagVersion.xml");
                    
                    if (PMImicroMain._isWinPro)
                        missingFiles.add ("SysErrorConfig.xml");
                    
                    missingFiles.add ("IntegrityInfo.xml");
                    
                    if (PMImicroMain._isWinPro)
                        missingFiles.add ("DiagnosticLanguages.xml");
                    
                    for(Iterator iter = missingFiles.iterator(); iter.hasNext();){
                        String fileName = (String)iter.next();
                        File f = new File (getDiagnosticFilesDir() + "\\" + fileName);
                        if(!f.exists()) {
                            String [] params = { fileName };
                            showErrorMessage (((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, params));
                            deleteFilteredFiles();
                            return;
                        }
                    }
                }
                
                // check if the project was modified
                if (PMImicroModifiedListener.getInstance().isModified()) {
                    
                    int option = _window.showMessageBox (PMImicroResourceManager.instance().getResourceString("MAIN_GUI.CHANGE_PROJECT_NOT_SAVED"),
                                                         SWT.ICON_WARNING, 
                                                         SWT.OK | SWT.CANCEL);
                    
                    // Unlike the direct download, Cancel here does not abort: the project is left
                    // unsaved and the card image is still built from the files on disk.
                    if (option == SWT.OK) {
                        // the project will be saved
                        handleSaveConfiguration ();
                    }
                    
                }
                
                // start downloading to CF-Card
                downloadToCFCard (saveLocation, backupID, downloadConfig, downloadDiagnostics);
                
            }
        }
    }
    
    
    private void downloadToCFCard (String saveLocation,
                                   String backupID,
                                   boolean downloadConfig,
                                   boolean downloadDiagnostics) {
        
        // check if backup ID directory already exists
        int overwriteBackup = SWT.OK;
        // overwriteBackup stays SWT.OK when no such folder exists, so the dialog is shown only for
        // an existing backup.
        File backupIDDir = new File (saveLocation + "\\backup\\id_" + backupID);
        if (backupIDDir.exists() && backupIDDir.isDirectory()) {
            
            String [] params = { backupID };
            overwriteBackup =
                showInformationMessage (((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MAIN_GUI.BACKUP_ALREADY_EXISTS", true, params));
            
        }
            
        if (overwriteBackup == SWT.OK) {
            
            //Clear the problem list property and set the internal problem list
            _model.getList().clear();
            // The progress dialog is always requested with false here, unlike the direct download,
            // which passes the caller's showProgressDialog.
            IProgressDialog progressDialog = _window.getDownloadProgressDialog(_model.getList(), false);
            
            //create a progressmanager instance and register the tasks
            ProgressManager progressManager = new ProgressManager(_model.getList(), progressDialog, this);
            
            //enter the progressmanager instance to the dialog
            progressDialog.setManager(progressManager);
            
            //then register the make backup dirs task
            progressManager.registerTask(new CFCardImageMakeDirsTask (_model.getPssProjectPath(), saveLocation, backupID, this));
            
            //register a config download task
            if (downloadConfig) {
                CFCardImageConfigTask downloadConfigTask = 
                    new CFCardImageConfigTask (_model.getPssProjectPath(), saveLocation, backupID, this);
                
                // As in downloadDirect, an invalid config task aborts before anything runs and
                // removes the filtered copy.
                if (!downloadConfigTask.isTaskValid()) {
                    deleteFilteredFiles();
                    return;
                }
                
                progressManager.registerTask (downloadConfigTask);
            }
            
            // register a diagnostics download task
            if (downloadDiagnostics) {
                progressManager.registerTask (
                    new CFCardImageDiagnosticsTask (_model.getPssProjectPath(), getDiagnosticFilesDir(), saveLocation, backupID, this));
            }
            
            // register a delete filtered files task to delete the filtered files
            if (_isDiagnosticsFiltered) {
                progressManager.registerTask (new DeleteFilteredFilesTask (_model.getPssProjectPath() + "\\FilterTempDir"));
            }
            
            // start the download and delete
            progressManager.start();
            
            // check if the download was cancelled
            if (progressManager.isCancelled()) {
                // A cancelled run may end before the cleanup task, so the filtered copy is deleted
                // here.
                deleteFilteredFiles();
            }
            
            // save the current time
            handleDownloadFinished();
            
        }
        else {
            // downloading canceled
            deleteFilteredFiles();
        }
    }
    
    /**
     * Records when the last download ended, enables View Log for the new problem list and marks
     * the project modified, so the new download time counts as an unsaved change.
     */
    private void handleDownloadFinished () {
        
        _model.setDownloadTime(formatDateTime (System.currentTimeMillis()));
        _window.setViewLogEnabled (true);
        PMImicroModifiedListener.getInstance().setModified(true);
        
    }
    
    /**
     * Does nothing unless filtering succeeded in the current run; otherwise the FilterTempDir
     * folder under the project is removed with all its contents.
     */
    public void deleteFilteredFiles () {
        
        if (_isDiagnosticsFiltered) {
            String strFilterTempDir = _model.getPssProjectPath() + "\\FilterTempDir";
            deleteFiles (new File (strFilterTempDir));
        }
    }
    
    /**
     * For example, with project path P this returns P\FilterTempDir\pmimicro\diagnostics\pvis
     * after successful filtering, and P\pmimicro\diagnostics\pvis otherwise; the path uses
     * backslash separators.
     */
    public String getDiagnosticFilesDir () {
        return _isDiagnosticsFiltered ?
                _model.getPssProjectPath() + "\\FilterTempDir" + "\\pmimicro\\diagnostics\\pvis" :
                _model.getPssProjectPath() + "\\pmimicro\\diagnostics\\pvis";
    }
        
    /**
     * Copies only the diagnostics for the languages the user picks into FilterTempDir; it does
     * nothing when project languages are off, and then all three flags keep the values filtered()
     * gave them.
     */
    public void filterDiagnosticFiles () {
        
        String strPssProjectPath = _model.getPssProjectPath();
        
        // The language handler gets the help handler as well, presumably so its language dialog
        // can open help.
        DownloadLanguageHandler languageHandler = new DownloadLanguageHandler (strPssProjectPath, _helpHandler);
        
        // project languages enabled ?
        if(languageHandler.checkIfPrjLanguagesEnabled()) {
            
            // inform the flag
            _prjLanguagesEnabled = true;
            
            // get the diagnostic languages chosen for downloading
            Map prjLanguages = languageHandler.getUserChosenLanguages();
            
            // no languages means the user cancelled the download
            if(prjLanguages == null) {
                // A null map means the language choice was cancelled; the other two flags stay
                // false, and filtered() reports the cancellation.
                _isDownloadCancelled = true;
                return;
            }
            
            // get source and target directories
            String strSrcPvisDiagnosticsDir = strPssProjectPath + "\\pmimicro\\diagnostics\\pvis";
            String strDestPvisDiagnosticsDir =  strPssProjectPath + "\\FilterTempDir" + "\\pmimicro\\diagnostics\\pvis";
            
            // A local flag is used so that _isDiagnosticsFiltered becomes true only after
            // filterPvis returns without an exception.
            boolean isDiagnosticsFiltered = false;
            
            try {
                // perform filtering and get a status for filtering
                
                DiagnosticsFilterManager.getInstance().getDiagnosticsFilter().filterPvis(prjLanguages, strSrcPvisDiagnosticsDir, strDestPvisDiagnosticsDir);
                
                isDiagnosticsFiltered = true;
                
            } catch (DiagnosticsFilterException e) {
                
                // On a filter error the user sees a message here, and filtered() then shows a
                // second one and stops the download, because languages are enabled but nothing was
                // filtered.
                showErrorMessage (PMImicroResourceManager.instance().getResourceString("ERROR_FILTERING_DIAGS")); //$NON-NLS-1$
                e.printStackTrace();
            }
            
            // set filtered status
            _isDiagnosticsFiltered = isDiagnosticsFiltered;
            
        }
    }
    
    /**
     * Must be called before each download, since it resets the flags that the rest of the download
     * reads. Returns false when the user cancelled, or when languages are enabled but filtering
     * failed; it returns true when languages are disabled.
     */
    public boolean filtered () {
        
        // reset the flags
        _isDiagnosticsFiltered = false;
        _prjLanguagesEnabled = false;
        _isDownloadCancelled = false;
        
        // perform filtering 
        filterDiagnosticFiles();
        
        // return if filtering failed or downloading cancelled
        if (_isDownloadCancelled) {
            showErrorMessage (PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.DOWNLOAD_CANCELLED_BY_USER")); //$NON-NLS-1$
            return false;
        }
        // If languages are disabled, _prjLanguagesEnabled is false, so an unfiltered project
        // passes and the original diagnostics folder is used.
        if (_prjLanguagesEnabled && !_isDiagnosticsFiltered) {
            showErrorMessage (PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.ERROR_IN_DIAG_FILES")); //$NON-NLS-1$
            return false;
        }
            
        return true;
    }
    
    /**
     * Deletes a directory tree bottom-up, so each folder is emptied before it is deleted; a path
     * that is not a directory, or does not exist, is left alone.
     */
    private void deleteFiles (File file) {
        
        if (file.isDirectory()) {
            
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error; the folder is then left in place rather than
            // half deleted.
            if (files == null) return;
            
            for (int i = 0, iSize = files.length; i < iSize; i++) {
                
                File file_i = files[i];
                
                if (file_i.isDirectory())
                    deleteFiles (file_i);
                else
                    file_i.delete();
                
            }
            
            // Deletion results are not checked, so a file that cannot be deleted leaves its parent
            // folders in place without any report.
            file.delete();
        }
        
    }

    @Override
    public void handleImportProject (String importPssProjectPath) {
        
        // Unlike handleChangeProject, a successful import marks the project as modified after
        // fillAll, because the imported values are not yet saved to this project.
        if (_model.importProject (importPssProjectPath)) { 
            fillAll();
            PMImicroModifiedListener.getInstance().setModified(true);
        } else { 
            _window.showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.INVALID_IMPORT_PROJECT"), SWT.ICON_ERROR, SWT.OK);
        }
    }

    @Override
    public void updateUsers (User selectedUser) {
        _window.updateUsers(selectedUser);
    }    
    
    @Override
    public boolean isValidUserName (String userName, int indexOfName) {
    	
        User[] users = _model.getUsers();
        
        for (int i = 0; i < users.length; i++) {
            // The duplicate check runs first, so when an empty name matches another empty name,
            // the user sees the "already used" message rather than the "empty" one.
            if (users[i].getName().equals(userName) && i != indexOfName) {
                _window.showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.USER_NAME_ALREADY_USED"), SWT.ICON_ERROR, SWT.OK); //$NON-NLS-1$
                return false;
            }    
        }
        if (userName.length() < 1) {
            _window.showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.USER_NAME_EMPTY"), SWT.ICON_ERROR, SWT.OK); //$NON-NLS-1$
            return false;
        }
        return true;
    }
    
    @Override
    public boolean isValidUserPassword (String password) {
        
        // Exactly six characters are required: five or seven are both rejected, and no other
        // character rules are checked.
        if (password.length() != 6) {
            _window.showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.USER_NAME_NOT_SIX_CHARS"), SWT.ICON_ERROR, SWT.OK); //$NON-NLS-1$
            return false;
        }
        return true;
    }
    
    @Override
    public void showErrorMessage (String message) {
    	
    	_window.showMessageBox(message, SWT.ICON_ERROR, SWT.OK);
    }
    
    @Override
    public void showWarningMessage (String message) {
    	
    	_window.showMessageBox(message, SWT.ICON_WARNING, SWT.OK);
    }

    /**
     * Returns the SWT constant of the button pressed, OK or CANCEL; downloadToCFCard compares the
     * result with SWT.OK.
     */
    @Override
    public int showInformationMessage (String message) {
    	
    	return _window.showMessageBox(message, SWT.ICON_INFORMATION, SWT.OK | SWT.CANCEL);
    }
    
    @Override
    public Language[] getMenuLanguages () {
        
        return _model.getMenuLanguages();
    }

    @Override
    public Language getDefaultMenuLanguage () {

        return _model.getDefaultMenuLanguage();

    }

    @Override
    public Language[] getAllMenuLanguages () {

        return _model.getAllMenuLanguages();
    }
    
    @Override
    public Language getMenuLanguage (String languageDisplayName) {
        
        return _model.getMenuLanguage(languageDisplayName);
    }
    
    /**
     * Returns SWT.YES or SWT.NO depending on the button the user presses.
     */
    @Override
    public int showYesNoOptionMessageBox (String message) {
    	
    	return _window.showMessageBox(message, SWT.ICON_INFORMATION, SWT.YES | SWT.NO);
    }
    
    /**
     * Tests whether the device still has its default configuration by trying to delete
     * /config/default: success means the file was there, so the result is true. The baudRate
     * argument is not used, because the baud rate is read from the window.
     */
    private boolean checkifDefaultConfiguration (String baudRate) {
    	
        boolean result = false;

        //Open the connection to the PMI Micro and attempt to delete the default file. If Dos error is returned
        //then it does not exist and therefore the configuration is not the default configuration
        try {
            DownloadManager.getInstance().setComPort(_window.getPCConnection());
            DownloadManager.getInstance().setBaudRate(_window.getBaudRateString());
            DownloadManager.getInstance().openConnection((short) 3000);
            // This call removes the default file from the device as a side effect, so calling this
            // method a second time would report false.
            DownloadManager.getInstance().deleteFile ("/config/default");
            
            result = true;
            
        } catch (DownloadToolsException e) {
          logger.debug("Exception trying to delete default config file: /config/default", e);
            
            // Missing-file errors leave the result false; other connection errors also leave it at
            // its initial false.
            if(e.getError() ==  OnlineServerErrors.DOS_FILE_NOT_FOUND) {
                result = false;    
            }
        } finally {
            // The connection is closed in finally, so it is released whether the delete succeeded
            // or threw.
            try {
                DownloadManager.getInstance().closeConnection();
            } catch (DownloadToolsException e) {
                e.printStackTrace();
            }
        }

        return result;
    }	
    
    private boolean isNewDevice (){
      // Compares the model's device value with the type read from the device; any failure inside
      // checkIfNewDevice returns -1, which counts as a new device unless the model value is also
      // -1.
      boolean result = false;
      
      //Read the device settings presently on the device and compare them with the ones currently selected by the user.
      //If they match then the device is not new, otherwise the device is new.
        int device = checkIfNewDevice ();
        
        if (_model.getDeviceSettingValue() != device){
          result = true;
        }
      return result;
    }	
    
    private int checkIfNewDevice() {
        // The settings file is copied into a temp1 folder under the project's diagnostics folder,
        // which is removed again at the end.
        String tempFilesDestination = _pssProjectPath + "\\pmimicro\\diagnostics\\temp1";
        File theTempDiagDir = PMIMicroUtilities.createFile (tempFilesDestination);
        // -1 is returned on every failure path: a connection, copy or parse failure, or a file
        // that does not exist after the copy.
        int device = -1;
        try {
            //Open the connection to the PMI Micro
            DownloadManager.getInstance().setComPort(_window.getPCConnection());
            DownloadManager.getInstance().setBaudRate(_window.getBaudRateString());
            DownloadManager.getInstance().openConnection((short) 3000);
        } catch (DownloadToolsException e){
            //Delete temp files folder 
            theTempDiagDir.delete();
            return device;
        }
        
        // The finally block closes the connection even when the catch returns early, so the port
        // is released on both paths.
        try {
            //Read the device settings file from the device into the local temp directory
            DownloadManager.getInstance().getFile("/config/pmimicro/config", tempFilesDestination, "DeviceSettings.xml");
        } catch (DownloadToolsException e) {
            //Delete temp files folder 
            theTempDiagDir.delete();
            return device;
      } finally {
            try {
                DownloadManager.getInstance().closeConnection();
            } catch (DownloadToolsException e) {
                e.printStackTrace();
            }
      }
        
        //Local stored file
        File deviceConfigFile = new File (tempFilesDestination + "/" + "DeviceSettings.xml");
        
        // If the copy reported success but no file is there, device stays -1 and the temp folder
        // is still removed below.
        if (deviceConfigFile.exists()) {
            FileReader deviceConfigReader = null;
            try {
                deviceConfigReader = new FileReader (deviceConfigFile);
                // Castor unmarshals the XML into DeviceSettings; the device type is read from its
                // connected-device entry.
                DeviceSettings deviceSettings = (DeviceSettings) DeviceSettings.unmarshal (deviceConfigReader);
                device = deviceSettings.getConnectedDevice().getType();
                
            } catch (MarshalException e1) {
                e1.printStackTrace();
                return device;
            } catch (ValidationException e1) {
                theTempDiagDir.delete();
                return device;
            } catch (FileNotFoundException e) {
              theTempDiagDir.delete();
              return device;
            } catch (IOException e) {
              theTempDiagDir.delete();
              return device;
            } finally {
                if (deviceConfigReader != null) {
                    try {
                        deviceConfigReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached on success and when the file is missing; the temp folder and its contents are
        // removed.
        deleteFiles (theTempDiagDir);
        return device;
    }
}
