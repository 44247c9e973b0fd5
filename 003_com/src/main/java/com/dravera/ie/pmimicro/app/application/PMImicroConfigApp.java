package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.progress.IProgressDialog;
import com.dravera.ie.common.progress.application.ProgressManager;
import com.dravera.ie.iec.gui.diagnostics.filter.DiagnosticsFilterException;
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
import com.dravera.ie.pmimicro.model.usersettings.UserSettings;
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
import java.util.Map;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Provides the mechanism to handle the user interaction with the GUI.
 * 
 */
public class PMImicroConfigApp implements IPMImicroApp {

    private UserSettings        _userSettings;

    private DeviceSettings      _deviceSettings;

    /**
     * The windows object of the application on which the user performs his actions.
     */
    private IPMImicroWindow     _window;

    /** PSS project path, to be modified in the application. */
    private String              _pssProjectPath;

    /** Microlserver file. */
    private File                _userFile;

    /** PSS configuration file. */
    private File                _deviceFile;

    /**
     * Application's model.
     */
    private IPMImicroModel      _model;

    /**
     * Used to format dates in various ways.
     */
    private DateFormat          _dateFormat;

    /**
     * Path to the parent location of the help.
     */
    private String              _helpParentLocation;

    private String               _projectName;

    private boolean _isDiagnosticsFiltered = false;
    
    private boolean _prjLanguagesEnabled = false ;
    
    private boolean _isDownloadCancelled = false;
    
     /**
     * Constructs the application with the paths to the configuration files of the PSS project.
     * 
     * @param pssProjectPath the absolute location of the PSS project to be modified.
     * @param projectName the name of the project to be displayed
     * @param helpParentLocation
     */
    public PMImicroConfigApp(final String pssProjectPath, final String projectName, final String helpParentLocation) {
        _pssProjectPath = pssProjectPath;
        _projectName = projectName;
        _helpParentLocation = helpParentLocation;
        _dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

    /**
     * @return the model of the application.
     */
    public IPMImicroModel getModel() {
        return _model;
    }

    /**
     * Sets the model of this application.
     * 
     * @param model the model.
     * @see IPMImicroBaseApp#setModel(IPMImicroModel)
     */
    public void setModel(final IPMImicroModel model) {
        _model = model;
    }
    /**
     * @return The window.
     * @see IPMImicroBaseApp#getWindow()
     */
    public IPMImicroWindow getWindow() {
        return _window;
    }

    /**
     * @param window The window to set.
     * @see IPMImicroBaseApp#setWindow(IPMImicroWindow)
     */
    public void setWindow(final IPMImicroWindow window) {
        _window = window;
    }

    /**
     * 
     * Opens the application, fills out the contents
     * of the windows, model and monitors the changes.
     * 
     */
    public void openPMImicroConfigDialog() {
        // A missing model or window ends the application. The DownloadManager is destroyed with a
        // 3000 value, which is also the value passed to openConnection elsewhere.
        if (_model == null || _window == null) {
            ILogger.Singleton.getInstance().log(3, "model or window is null so exiting ");
            if (_window != null) {
                handleExit();
            }
            // tell the PMImicro software to exit after DownloadManager has been cleaned up.
            DownloadManager.getInstance().destroy(3000);
            return;
        }
        // Create a model for the application
        if (_model.createModel(_pssProjectPath)) {
            fillAll();
            _window.open();
        } else { // Could not create the model so exit.
            ILogger.Singleton.getInstance().log(3, "Could not create the model so exiting ");
            handleExit();
            // tell the PMImicro software to exit after DownloadManager has been cleaned up.
            DownloadManager.getInstance().destroy(3000);
        }
    }

    /**
     * Disposes of the model and gui objects.
     */
    public void disposeModelAndGUI() {
        _window = null;
        _model = null;
    }

    /**
     * Interface method implementation.
     * 
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroBaseApp#bringToFront()
     */
    public void bringToFront() {
        _window.activateShell();
    }

    /**
     * 
     * Fills out the contents of the windows, model and monitors the changes.
     * 
     */
    private void fillAll() {

        _window.setProjectName(_projectName);

        fillUserSettingsTab();

        fillDeviceSettingsTab();

        fillOtherSettings();

        // The modified flag is cleared after all tabs are filled, so a freshly loaded project
        // starts as unmodified.
        PMImicroModifiedListener.getInstance().setModified(false);

        _window.setDefaultFocus();

        // Enable logfile menu item if logfile entries exist.
        if (_model.getList().getSize() > 0) {
            _window.setViewLogEnabled(true);
        } else {
            _window.setViewLogEnabled(false);
        }
    }

    /**
     * @return The list of log entries.
     * @see IPMImicroApp#getList()
     */
    public ProblemList getList() {
        return _model.getList();
    }

    /**
     * @return The download time.
     * @see IPMImicroApp#getDownloadTime()
     */
    public String getDownloadTime() {
        return _model.getDownloadTime();
    }

    /**
     * 
     * Fills out the contents of the user tab.
     * 
     */
    private void fillUserSettingsTab() {
        _window.setUsers(_model.getUsers());
        _window.setPwdProtectLogfile(_model.getPwdProtectLogfile());
        _window.setPwdProtectSettings(_model.getPwdProtectSettings());
    }
    
    /**
     * 
     * Fills out the contents of the device tab.
     * 
     */
    private void fillDeviceSettingsTab() {
        _window.setUATOptions(_model.getUserActivityTimeoutOptions());
        _window.setUserActivityTimeout(_model.getUserActivityTimeout());
        _window.setBacklightOptions(_model.getBacklightOptions());
        _window.setBacklight(_model.getBacklight());
        _window.setConnectedDevice(_model.getConnectedDevice());
        _window.setCommunicationsPortOptions(_model.getComsPortOptions());
        _window.setCommunicationsPort(_model.getComsPort());
        _window.setFlashingFreqOptions(_model.getFlashingFreqOptions());
        _window.setFlashingFrequency(_model.getFlashingFreq());
        _window.setLanguages(_model.getMenuLanguages());
        _window.setDefaultLanguage(_model.getDefaultMenuLanguage());
        _window.setDisplayMode(_model.getDisplayModes());
        _window.setDefaultDisplayMode(_model.getDefaultDisplayMode());
        _window.setDeletePopupMess(_model.getDeletePopupMess());
        _window.setDefaultDeletePopupMess(_model.getDefaultDeletePopupMess());
        _window.setEventListSize(_model.getEventListSize());        
    }

    /**
     * 
     * Fills out the contents of the other settings tab.
     * 
     */
    private void fillOtherSettings() {
        _window.setUsePCSystemTime(_model.getUsePCSystemClock());
        _window.setDownloadConfig(_model.getDownloadConfig());
        _window.setDownloadDirect(_model.getDownloadDirect());
        _window.setDownloadDiagnostics(_model.getDownloadDiagnostics());
        _window.setDownloadFull(_model.getDownloadFull());
        _window.setPCConnection(_model.getPCConnection());
        _window.setBaudRateOptions(_model.getBaudRateOptions());
        _window.setBaudRate(_model.getBaudRate());
        _window.setBackupIDOptions(_model.getBackupIDOptions());
        _window.setBackupID(_model.getBackupID());
        _window.setDownloadLocation(_model.getDownloadLocation());
    }
    
    /**
     * Handles the user's request to update the time from the pmi micro.
     * 
     * @see IPMImicroApp#handleUpdatePMImicroTimeFromDevice()
     */
    public void handleUpdatePMImicroTimeFromDevice() {
        _window.setHourGlassCursor(true);
        // If there is a pmi micro attached going to get the time
        try {
            // If the device cannot be reached, the time is shown as unknown and no error dialog
            // appears. The hourglass is always reset.
            DownloadManager.getInstance().openConnection((short) 3000);
            // Update gui at this point
            _window.setPMImicroSystemTime(DownloadManager.getInstance().getTimeOnDevice());
        } catch (DownloadToolsException e) {
            _window.setUnknownPMImicroTime();
        } finally {
            _window.setHourGlassCursor(false);
        }

        // Can't think of any reason why an error here.
        try {
            // The connection is closed even when opening it failed. A failure to close is only
            // printed.
            DownloadManager.getInstance().closeConnection();
        } catch (DownloadToolsException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @see IPMImicroApp#isValidProjectLocation(String)
     */
    public boolean isValidProjectLocation(final String location) {
        if (location.equals("")) {
            return false;
        }
        File temp = new File(location);
        // list() returns null for paths that are not readable directories. The location is valid
        // only if it contains at least one file ending in ".pss".
        String[] files = temp.list();
        // The location is not a readable directory.
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].endsWith(".pss")) {
                return true;
            }
        }
        return false;
    }

    /**
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroApp#formatDateTime(long)
     */
    public String formatDateTime(final long time) {
        // The result is the date and the time joined by a space, for example "2024-03-05
        // 14:07:09". Each helper reapplies its own pattern to the shared formatter.
        Date dateVal = new Date(time);
        String timeVal = getTimeAsString(dateVal);
        String date = getDateAsString(dateVal);
        String dateandTime = date + " " + timeVal;
        return dateandTime;
    }

    /**
     * @see IPMImicroApp#getDateAsString(Date)
     */
    public String getDateAsString(final Date date) {
        String dateVal;
        // The cast and applyPattern are only possible while the formatter is a SimpleDateFormat.
        // Otherwise the field is swapped for a short date formatter, and from then on the type
        // check here and in getTimeAsString takes the fallback branch.
        if (_dateFormat instanceof SimpleDateFormat) {
            ((SimpleDateFormat) _dateFormat).applyPattern("yyyy-MM-dd");
            dateVal = _dateFormat.format(date);
        } else {
            // default to same format but without locale check.
            _dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            dateVal = _dateFormat.format(date);
        }
        return dateVal;
    }

    /**
     * @see IPMImicroApp#getTimeAsString(Date)
     */
    public String getTimeAsString(final Date date) {
        String time;
        if (_dateFormat instanceof SimpleDateFormat) {
            ((SimpleDateFormat) _dateFormat).applyPattern("HH:mm:ss");
            time = _dateFormat.format(date);
        } else {
            // default to same format but without locale check.
            _dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            time = _dateFormat.format(date);
        }
        return time;
    }

    /**
     * @see IPMImicroApp#parseDate(String)
     */
    public boolean parseDate(final String date) {
        // The length check rejects inputs the non-lenient parser would otherwise accept with short
        // fields. "2024-1-5" is 8 characters and is refused here, while "2024-01-05" is 10
        // characters and goes on to be parsed.
        if (date.length() != 10) {
            return false;
        } else {
            ((SimpleDateFormat) _dateFormat).applyPattern("yyyy-MM-dd");
            // With lenient parsing off, out-of-range fields fail instead of rolling over.
            // "2024-02-30" throws ParseException and is reported as false, rather than becoming
            // 2024-03-01.
            _dateFormat.setLenient(false);
            try {
                Date date1 = _dateFormat.parse(date);
                // The accepted range runs from 1970-01-01 to 2038-01-18, and both ends are
                // inclusive. A date before the minimum returns false, the maximum itself returns
                // true, and "2038-01-19" returns false.
                Date minDate = _dateFormat.parse("1970-01-01");
                Date maxDate = _dateFormat.parse("2038-01-18");
                if (date1.before(minDate)) {
                    return false;
                }
                if (!date1.after(maxDate)) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                return false;
            }

        }
    }
    
    /**
     * @see IPMImicroApp#parsePCDate(String)     
     */
    
    public boolean parsePCDate(final String date) {
        
       
            ((SimpleDateFormat) _dateFormat).applyPattern("yyyy-MM-dd HH:mm:ss");
        
            _dateFormat.setLenient(false);
            try {
                Date date1 = _dateFormat.parse(date);
                Date minDate = _dateFormat.parse("1970-01-01 00:00:00");
                Date maxDate = _dateFormat.parse("2038-01-18 23:59:59");
                if (date1.before(minDate)) {
                    return false;
                }
                if (!date1.after(maxDate)) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                return false;
            }

        }
    

    
    /**
     * @see IPMImicroApp#parseTime(String)
     */
    public boolean parseTime(final String time) {
        // Only "HH:mm:ss" with exactly 8 characters is accepted. "9:05:00" is refused, and
        // "25:00:00" fails the non-lenient parse.
        if (time.length() != 8) {
            return false;
        } else {
            ((SimpleDateFormat) _dateFormat).applyPattern("HH:mm:ss");
            _dateFormat.setLenient(false);
            try {
                _dateFormat.parse(time);
                return true;
            } catch (ParseException e) {
                return false;
            }
        }
    }

    /**
     * @see IPMImicroApp#getTimeDateInMillis(String, String)
     */
    public long getTimeDateInMillis(final String date, final String time) {
        ((SimpleDateFormat) _dateFormat).applyPattern("yyyy-MM-dd HH:mm:ss");
        // The date and time are joined with a single space to match the pattern. An invalid
        // combination returns -1 instead of throwing, so callers must treat -1 as failure.
        _dateFormat.setLenient(false);
        Date combinedDate = null;
        try {
            combinedDate = _dateFormat.parse(date + " " + time);
        } catch (ParseException e) {
            return -1;
        }
        return combinedDate.getTime();
    }

    /**
     * Handles the user's request to save the settings.
     * 
     * @see IPMImicroApp#handleSaveConfiguration()
     */
    public void handleSaveConfiguration() {
        // Event list sizes from 1 to 100 inclusive are accepted. Anything else shows an error,
        // resets the field to 10, and saves nothing.
        if (_window.getEventListSize() >= 1 && _window.getEventListSize() <= 100 ) {
            _window.setHourGlassCursor(true);
            _model.setUsers(_window.getUsers());
            _model.setPwdProtectLogfile(_window.getPwdProtectLogfile());
            _model.setPwdProtectSettings(_window.getPwdProtectSettings());
            _model.setUserActivityTimeout(_window.getUserActivityTimeout());
            _model.setBacklight(_window.getBacklight());
            _model.setConnectedDevice(_window.getConnectedDevice());
            _model.setComsPort(_window.getCommunicationsPort());
            _model.setFlashingFreq(_window.getFlashingFrequency());
            _model.addMenuLanguages(_window.getLanguages());
            _model.setDefaultMenuLanguage(_window.getDefaultLanguage());
            _model.setUsePCSystemClock(_window.getUsePCSystemClock());
            _model.setDownloadConfig(_window.getDownloadConfig());
            _model.setDownloadDiagnostics(_window.getDownloadDiagnostics());
            _model.setDownloadDirect(_window.getDownloadDirect());
            _model.setDownloadFull(_window.getDownloadFull());
            _model.setDownloadLocation(_window.getDownloadLocation());
            _model.setBaudRate(_window.getBaudRate());
            _model.setBackupID(_window.getBackupID());
            _model.setDisplayMode(_window.getDisplayMode());
            _model.setDeletePopupMess(_window.getDeletePopupMess());
            _model.setEventListSize(_window.getEventListSize());
            _model.setPCConnection(_window.getPCConnection());
            _window.setHourGlassCursor(false);
            
            // The save happens only after every window value has been copied into the model. The
            // modified flag is then cleared.
            _model.saveAll();
            PMImicroModifiedListener.getInstance().setModified(false);
        } else {
            showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("DEVICE_SETTINGS_TAB.EVENT_LIST_ERROR"));
            _window.setEventListSize(10);
        }
    }

    
    /**
     * @see IPMImicroApp#showHourGlass(boolean)
     */
    public void showHourGlass(final boolean show) {
        _window.setHourGlassCursor(show);
    }

    /**
     * @see IPMImicroApp#handleHelp(String)
     */
    public void handleHelp(final String tag) {
        // Remove bin from end of string, as help parent is expecting the Pilz installation directory.
        String location = _helpParentLocation;
        // The help root is the installation directory, so a trailing "\bin" or "bin\" of 4
        // characters is cut off. For example, "C:\Pilz\bin" becomes "C:\Pilz". The location must
        // be at least 4 characters long, or substring throws.
        if (location.substring(location.length() - 4).equalsIgnoreCase("\\bin")
                        || location.substring(location.length() - 4).equalsIgnoreCase("bin\\"))
            location = location.substring(0, location.length() - 4);
        PMImicroHelp help = new PMImicroHelp(location + "\\help", "PMImicro\\Content\\Context\\");
        help.showHelpTopic(tag);
    }

    /**
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroApp#handleUpdateTime(long)
     */
    public void handleUpdateTime(final long time) {
        showHourGlass(true);
        try {
            DownloadManager.getInstance().setComPort(_window.getPCConnection());
            DownloadManager.getInstance().setBaudRate(_window.getBaudRateString());
            DownloadManager.getInstance().openConnection((short) 3000);
            DownloadManager.getInstance().updateTime(time);
        } catch (DownloadToolsException e) {
            showErrorMessage(e.getErrorMsg());
        }

        // The connection is always closed, even after a failed update, and then the hourglass is
        // reset.
        try {
            DownloadManager.getInstance().closeConnection();
        } catch (DownloadToolsException ex) {
            ex.printStackTrace();
        }

        showHourGlass(false);
    }

    /**
     * Handles the user's request to exit
     * 
     * @see IPMImicroApp#handleExit()
     */
    public void handleExit() {
        _window.close();
    }

    /**
     * @see IPMImicroApp#handleChangeProject(String)
     */
    public void handleChangeProject(final String pssProjectPath) {
        // The old path is kept so it can be restored if the new model cannot be created. The files
        // of the current project are unlocked before that attempt.
        String oldPath = _pssProjectPath;
        _pssProjectPath = pssProjectPath;
        // Un lock the current files.
        _model.unlockFiles();
        // New model.
        if (_model.createModel(_pssProjectPath)) {
            // New GUI.
            fillAll();
        } else {
            _pssProjectPath = oldPath;
        }
    }

    /**
     * @see IPMImicroApp#handleDownloadDirect(boolean, String, String, boolean, boolean, boolean, boolean)
     */
    public void handleDownloadDirect(boolean full, final String comPort, final String baudRate, boolean downloadConfig,
                    boolean downloadDiag, final boolean saveConfiguration, boolean disposeAfterDownload) {

        if (!downloadConfig && !downloadDiag) {
            showErrorMessage(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.NO_DATA_FOR_DOWNLOAD"));
        } else {
        	// filtered() has to run before getDiagnosticFilesDir() is used below. It resets and
        	// then sets _isDiagnosticsFiltered, and that flag decides whether files are read from
        	// FilterTempDir or from the project directory.
        	if (!filtered()) return;
            // This probe opens a connection using the window's port and baud rate, not the comPort
            // and baudRate arguments.
            boolean defaultConfig = checkifDefaultConfiguration(baudRate);
            boolean newDevice = isNewDevice();
            // If default configuration on the device then need to make sure that all files are downloaded in full.
            if (defaultConfig || newDevice) {
                downloadConfig = true; 
                downloadDiag = true;
                full = true;
            }
            
            // Need to check if the diagnostic files that will be downloaded are accessible.
			if (downloadDiag) {
				Vector reqFiles = new Vector();
				reqFiles.add("ProjectDiagVersion.xml");
				reqFiles.add("SystemDiagVersion.xml");
                // SysErrorConfig.xml is required only when PMImicroMain._isWinPro is set.
                if (PMImicroMain._isWinPro) {
                    reqFiles.add("SysErrorConfig.xml");
                }

				reqFiles.add("IntegrityInfo.xml");
				for (int i = 0; i < reqFiles.size(); i++) {
					File req = new File(getDiagnosticFilesDir() + "\\" + reqFiles.get(i));
					if (!req.exists()) {
						showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance())
								.getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[] { (String) reqFiles.get(i) }));
						// Delete already translated file before returning
						deleteFilteredFiles();
						return;
					}
				}
			}
            
            // With unsaved changes, the configuration is saved both before and after the download.
            // Cancel, or any result other than OK, skips the download entirely.
            if (PMImicroModifiedListener.getInstance().isModified()) {
                int message = _window.showMessageBox(PMImicroResourceManager.instance().getResourceString(
                                "MAIN_GUI.CHANGE_PROJECT_NOT_SAVED"), SWT.ICON_WARNING, SWT.OK | SWT.CANCEL);
                if (message != SWT.CANCEL) {
                    if (message == SWT.OK) {
                        handleSaveConfiguration();
                        downloadDirect(full, comPort, baudRate, downloadConfig, downloadDiag, disposeAfterDownload);
                        handleSaveConfiguration();
                    }
                }
            } else {
                downloadDirect(full, comPort, baudRate, downloadConfig, downloadDiag, disposeAfterDownload);
                // Without unsaved changes, a save after the download happens only when the caller
                // asks for one.
                if (saveConfiguration)
                    handleSaveConfiguration();
            }
        }
    }
    
    /**
     * The method that iniatiates download.
     * @param full true for full download and false for partial download
     * @param comPort the selected COM port
     * @param baudRate the selected baudRate
     * @param downloadConfig true to download configuration and false to not download configuration
     * @param downloadDiag true to download diagnostic and false to not download diagnostic
     * @param disposeAfterDownload true to close download dialog and false to leave it open
     */
    private void downloadDirect(boolean full, final String comPort, final String baudRate, boolean downloadConfig,
                    boolean downloadDiag, boolean disposeAfterDownload) {

        // Clear list of any previous download.
        _model.getList().clear();
        // Create a download manager using this progress dialog.
        IProgressDialog dlg = _window.getDownloadProgressDialog(_model.getList(), disposeAfterDownload);
        ProgressManager manager = new ProgressManager(_model.getList(), dlg, this);
        dlg.setManager(manager);

        DownloadManager.getInstance().setComPort(comPort);

        // A full download first queues deletion of the files on the device. The tasks then run in
        // registration order: delete, stop device, configuration, diagnostics, start device, and
        // finally removal of the filtered temp files.
        if (full) {
            manager.registerTask(new DeleteFilesTask(baudRate));
        }

		manager.registerTask(new StopDeviceTask(baudRate));
		if (downloadConfig) {
            DownloadConfigTask task = new DownloadConfigTask(_model.getPssProjectPath(), full, this, baudRate);
            // If there is something wrong with the diagnostic content the configuration will be filtered
            //in the constructor of the task. Therefore check if it has been created successfully
            if (!task.isTaskValid()) {
                deleteFilteredFiles();
                return;
            }
			manager.registerTask(task);
		}
		if (downloadDiag) {
			manager.registerTask(new DownloadDiagnosticsTask(_model.getPssProjectPath(), getDiagnosticFilesDir(), full, this, baudRate));
		}

        manager.registerTask(new StartDeviceTask(baudRate));
        // The temp filter directory is removed as the last task only when filtering actually
        // produced it.
        if (_isDiagnosticsFiltered) {
        	manager.registerTask(new DeleteFilteredFilesTask(_model.getPssProjectPath() + "\\FilterTempDir"));
        }
        manager.start();
        
        // A cancelled run may stop before the cleanup task is reached, so the filtered files are
        // deleted here instead.
        if (manager.isCancelled()) {
            deleteFilteredFiles();
        }

        // This marks the project modified, so the new download time is saved later.
        handleDownloadFinished();
    }

    /**
     * @see IPMImicroApp#handleDownloadToCFCard(String, String, boolean, boolean)
     */
    public void handleDownloadToCFCard(final String location, final String id, boolean downloadConfig,
                    boolean downloadDiag) {

        // Shouldn't really be able to happen but just in case.
        if (!downloadConfig && !downloadDiag) {
            showErrorMessage(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.NO_DATA_FOR_DOWNLOAD"));
        } else {
        	// For the same reason as the direct download, filtering must run before the
        	// diagnostics directory is resolved.
        	if (!filtered())
                    return;
            
            // checks the location for backup is valid
            File tempFile = new File(location);
            if (!tempFile.isDirectory()) {
                showErrorMessage(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.INVALID_BACKUP_LOCATION"));
            } else {
                // Need to check if the diagnostic files that will be downloaded are accessible.
				if (downloadDiag) {
                    Vector reqFiles = new Vector();
					reqFiles.add("ProjectDiagVersion.xml");
					reqFiles.add("SystemDiagVersion.xml");
                    // For the CF card image, WinPro projects also need DiagnosticLanguages.xml
                    // alongside SysErrorConfig.xml.
                    if (PMImicroMain._isWinPro) {
                        reqFiles.add("SysErrorConfig.xml");
                    }
					reqFiles.add("IntegrityInfo.xml");
                    if (PMImicroMain._isWinPro) {
                        reqFiles.add("DiagnosticLanguages.xml");
                    }
					for (int i = 0; i < reqFiles.size(); i++) {
						File req = new File(getDiagnosticFilesDir() + "\\" + reqFiles.get(i));
						if (!req.exists()) {
							showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance())
									.getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[] { (String) reqFiles.get(i) }));
							// Delete already translated file before returning
							deleteFilteredFiles();
							return;
						}
					}
				}

                if (PMImicroModifiedListener.getInstance().isModified()) {
                    int message = _window.showMessageBox(PMImicroResourceManager.instance().getResourceString(
                                    "MAIN_GUI.CHANGE_PROJECT_NOT_SAVED"), SWT.ICON_WARNING, SWT.OK | SWT.CANCEL);
                    // Unlike the direct download, cancelling the save prompt does not stop the CF
                    // card download. It only skips the save.
                    if (message != SWT.CANCEL) {
                        if (message == SWT.OK) {
                            handleSaveConfiguration();
                        }
                    }
                }
                downloadToCFCard(location, id, downloadConfig, downloadDiag);
            }
        }

    }

    /**
     * Downloads the configuration to the CF card
     * 
     * @param location Location to store the backup configuration data.
     * @param id the identifier used
     * @param downloadConfig true if configuration is to be downloaded
     * @param downloadDiag true if diagnostic is to be downloaded
     */
    private void downloadToCFCard(final String location, final String id, boolean downloadConfig, boolean downloadDiag) {

        // checks directory exists.
        int res = SWT.OK;
        File tmpFile = new File(location + "\\backup\\id_" + id);
        if (tmpFile.exists() && tmpFile.isDirectory()) {
            res = showInformationMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString(
                            "MAIN_GUI.BACKUP_ALREADY_EXISTS", true, new String[] {id}));
        }
        if (res == SWT.OK) {
            // Clear list of any previous download.
            _model.getList().clear();
            // Create a download manager using this progress dialog.
            IProgressDialog dlg = _window.getDownloadProgressDialog(_model.getList(), false);
            ProgressManager manager = new ProgressManager(_model.getList(), dlg, this);
            dlg.setManager(manager);

            // The directories are created first so that the configuration and diagnostics tasks
            // have somewhere to write.
            manager.registerTask(new CFCardImageMakeDirsTask(_model.getPssProjectPath(), location, id, this));
			if (downloadConfig) {
                CFCardImageConfigTask task = new CFCardImageConfigTask(_model.getPssProjectPath(), location, id, this);
                // Configuration Task can create a filtered pvis. If that is the case it need to be checked if it has been created successfully
                if (!task.isTaskValid()) {
                    deleteFilteredFiles();
                    return;
                }
				manager.registerTask(task);
			}
			if (downloadDiag) {
				manager.registerTask(new CFCardImageDiagnosticsTask(_model.getPssProjectPath(), getDiagnosticFilesDir(), location, id, this));
			}

            if (_isDiagnosticsFiltered) {
            	manager.registerTask(new DeleteFilteredFilesTask(_model.getPssProjectPath() + "\\FilterTempDir"));
            }

            manager.start();
            
            if (manager.isCancelled()) {
                deleteFilteredFiles();                
            }
            handleDownloadFinished();
        } else {
            // Declining to overwrite an existing backup still removes the filtered temp files
            // created by filtered().
            deleteFilteredFiles();
        }

    }

    /**
     * Method called after a download has finished
     */
    private void handleDownloadFinished() {
        _model.setDownloadTime(formatDateTime(System.currentTimeMillis()));
        _window.setViewLogEnabled(true);
        PMImicroModifiedListener.getInstance().setModified(true);
    }

    /**
     * Deletes files created during a download e.g. translated pvis files.
     */
    public void deleteFilteredFiles() {
        if (_isDiagnosticsFiltered) {
            String diagStr = _model.getPssProjectPath() + "\\FilterTempDir";
            File diagFiles = new File(diagStr);
            deleteFiles(diagFiles);
        }
    }
    
    /**
     * @return FilterTempDir if pvis files where language filtered or PSS project diagnostic directory if not.
     */
   public String getDiagnosticFilesDir() {
        // Both paths end in pmimicro\diagnostics\pvis. The filtered copy differs only by the
        // FilterTempDir prefix that filterDiagnosticFiles writes into.
        if (_isDiagnosticsFiltered) {
            return _model.getPssProjectPath() + "\\FilterTempDir" + "\\pmimicro\\diagnostics\\pvis";
        } else {
            return _model.getPssProjectPath()+ "\\pmimicro\\diagnostics\\pvis";
        }
    }
    
    
    /**
     * Language filters the pvis files present in the diagnostics folder of the winpro project
     */
   public void filterDiagnosticFiles() {
       String projectpath = _model.getPssProjectPath();
       DownloadLanguageHandler handler = new DownloadLanguageHandler(projectpath, _helpParentLocation);
       
       if (handler.checkIfPrjLanguagesEnabled()) {
           _prjLanguagesEnabled = true;
           Map userChosenLangs = handler.getUserChosenLanguages();
           // A null map from the language dialog means the user cancelled.
           if (userChosenLangs == null) {
               _isDownloadCancelled = true;
               return ;
           }
           
           String sourceDir = projectpath + "\\pmimicro\\diagnostics\\pvis";
           String destDir = projectpath + "\\FilterTempDir" + "\\pmimicro\\diagnostics\\pvis";
           boolean filtered = false;
           try {
               DiagnosticsFilterManager.getInstance().getDiagnosticsFilter().filterPvis(userChosenLangs, sourceDir,
                       destDir, true);
               filtered = true;
           } catch (DiagnosticsFilterException e) {
               showErrorMessage(PMImicroResourceManager.instance().getResourceString("ERROR_FILTERING_DIAGS"));
               e.printStackTrace();
           }
           // This is set only after filterPvis returns normally. On DiagnosticsFilterException it
           // stays false, and filtered() then reports ERROR_IN_DIAG_FILES.
           _isDiagnosticsFiltered = filtered ;  
       }         
    }
   
   /**
    * Returns false when the user cancels the language choice, or when project languages are
    * enabled but filtering failed. All three flags are reset first so results from an earlier
    * download cannot leak into this one.
    */
   public boolean filtered() {
       _isDiagnosticsFiltered = false ;
       _prjLanguagesEnabled = false;
       _isDownloadCancelled = false;
       filterDiagnosticFiles();
       if (_isDownloadCancelled) {
           showErrorMessage(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.DOWNLOAD_CANCELLED_BY_USER"));
           return false ;
       } else if (_prjLanguagesEnabled && !_isDiagnosticsFiltered ) {
           showErrorMessage(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.ERROR_IN_DIAG_FILES"));
           return false ;
       }
       return true;
   }

   /**
    * Deletes depth first, so each directory is emptied before it is deleted. A path that is not a
    * directory is left untouched.
    */
   private void deleteFiles(File diagDir) {
       if (diagDir.isDirectory()) {
            File[] files = diagDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteFiles(files[i]);
                } else {
                    files[i].delete();
                }
            }
            diagDir.delete();
            return ;
       } else {
           return ;
       }
   }
    /**
     * @see IPMImicroApp#handleImportProject(String)
     */
    public void handleImportProject(final String message) {
        if (_model.importProject(message)) { // Valid project
            fillAll();
            // An imported project counts as an unsaved change.
            PMImicroModifiedListener.getInstance().setModified(true);
        } else {
            _window.showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.INVALID_IMPORT_PROJECT"),
                            SWT.ICON_ERROR, SWT.OK);
        }
    }

    /**
     * @see IPMImicroApp#updateUsers(User)
     */
    public void updateUsers(final User user) {
        _window.updateUsers(user);
    }

    /**
     * @see IPMImicroApp#isValidUserName(String, int)
     */
    public boolean isValidUserName(final String name, int userID) {
        User[] users = _model.getUsers();
        for (int i = 0; i < users.length; i++) {
            // Skipping the entry at index userID lets a user keep their own name while editing.
            // The duplicate check runs before the empty-name check.
            if (users[i].getName().equals(name) && i != userID) {
                _window.showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.USER_NAME_ALREADY_USED"),
                                SWT.ICON_ERROR, SWT.OK);
                return false;
            }
        }
        if (name.length() < 1) {
            _window.showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.USER_NAME_EMPTY"),
                            SWT.ICON_ERROR, SWT.OK);
            return false;
        }

        return true;
    }

    /**
     * @see IPMImicroApp#isValidUserPassword(String)
     */
    public boolean isValidUserPassword(final String pwd) {
        // The password must be exactly 6 characters long.
        if (pwd.length() != 6) {
            _window.showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.USER_NAME_NOT_SIX_CHARS"),
                            SWT.ICON_ERROR, SWT.OK);
            return false;
        }
        return true;
    }

    /**
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroApp#showErrorMessage(java.lang.String)
     */
    public void showErrorMessage(final String string) {
        _window.showMessageBox(string, SWT.ICON_ERROR, SWT.OK);
    }

    /**
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroApp#showWarningMessage(java.lang.String)
     */
    
    public void showWarningMessage(final String string) {
        _window.showMessageBox(string, SWT.ICON_WARNING, SWT.OK);
    }
    
    /**
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroApp#showInformationMessage(java.lang.String)
     */
    public int showInformationMessage(final String string) {
        return _window.showMessageBox(string, SWT.ICON_INFORMATION, SWT.OK | SWT.CANCEL);
    }

    /**
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroApp#getMenuLanguages()
     */
    public Language[] getMenuLanguages() {
        return _model.getMenuLanguages();
    }

    /**
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroApp#getDefaultMenuLanguage()
     */
    public Language getDefaultMenuLanguage() {
        return _model.getDefaultMenuLanguage();
    }

    /**
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroApp#getAllMenuLanguages()
     */
    public Language[] getAllMenuLanguages() {
        return _model.getAllMenuLanguages();
    }

    /**
     * @see com.dravera.ie.pmimicro.app.application.IPMImicroApp#getMenuLanguage(java.lang.String)
     */
    public Language getMenuLanguage(String refName) {
        return _model.getMenuLanguage(refName);
    }

    public int showYesNoOptionMessageBox(String string) {
        return _window.showMessageBox(string, SWT.ICON_INFORMATION, SWT.YES | SWT.NO);
    }
    
    /**
     * Checks if the device has default configuration
     * @return true if default configuration is running on the device else false
     */
    private boolean checkifDefaultConfiguration(final String baudrate) {
        boolean defaultConfiguration = false ;
        try {
            DownloadManager.getInstance().setComPort(_window.getPCConnection());
            DownloadManager.getInstance().setBaudRate(_window.getBaudRateString());
            DownloadManager.getInstance().openConnection((short) 3000);
            // The deletion is used as a probe. If deleting "/config/default" succeeds, the device
            // was running its default configuration. A file-not-found error, or any other error,
            // leaves the result false.
            DownloadManager.getInstance().deleteFile("/config/default");
            defaultConfiguration = true ;    
        } catch (DownloadToolsException e) {
            if(e.getError() == OnlineServerErrors.DOS_FILE_NOT_FOUND) {
                defaultConfiguration = false ;
            }
        }

        return defaultConfiguration;
    }
    
    /**
     * Checks if the connected device is the same as configured or a new device
     * @return false if the device is the same else true
     */
    private boolean isNewDevice() {
        
        int defaultDeviceType  = checkIfNewDevice();
        
        // A device type of -1, which means it could not be read, only matches if the model also
        // holds -1. Any read failure therefore normally counts as a new device.
        if (_model.getDeviceSettingValue() == defaultDeviceType) {
            return false;
        }
        
        return true;
    }
    
    /**
     * This method retrieves the backup Device Settings file present on the device, checks if it exists then retrieves the device type and returns it. If the
     * device type cannot be read returns -1.
     * @return the current device type found on the device
     */
    private int checkIfNewDevice() {
        // Path of diag dir
        String TEMP_DIR_PATH = _pssProjectPath + "\\pmimicro\\diagnostics\\temp1";
        File tempFile = PMIMicroUtilities.createFile(TEMP_DIR_PATH);
        int connecteddeviceType = -1 ;
        try {
            DownloadManager.getInstance().setComPort(_window.getPCConnection());
            DownloadManager.getInstance().setBaudRate(_window.getBaudRateString());
            DownloadManager.getInstance().openConnection((short) 3000);
        } catch (DownloadToolsException e1) {
            tempFile.delete();
            return connecteddeviceType ;
        }
        try {
            DownloadManager.getInstance().getFile("/config/pmimicro/config",
                   TEMP_DIR_PATH, "DeviceSettings.xml");
        } catch (DownloadToolsException e) {
            tempFile.delete();
            return connecteddeviceType ;
        }
        // Read file and get the device type from file.
        File dsFile = new File(TEMP_DIR_PATH + "/" + "DeviceSettings.xml");
        if (dsFile.exists()) {
            FileReader reader = null;
            try {
                reader = new FileReader(dsFile);
                // On exceptions the method returns -1. The reader is closed in every case.
                DeviceSettings importDS = (DeviceSettings)DeviceSettings.unmarshal(reader);
                reader.close();
                connecteddeviceType = importDS.getConnectedDevice().getType() ;
            } catch (MarshalException e) {
                e.printStackTrace();
                return connecteddeviceType ;
            } catch (ValidationException e) {
                tempFile.delete();
                return connecteddeviceType ;
            } catch (FileNotFoundException e) {
                tempFile.delete();
                return connecteddeviceType ;
            } catch (IOException e) {
                tempFile.delete();
                return connecteddeviceType ;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        tempFile.delete();
        return connecteddeviceType ;
    }
}
