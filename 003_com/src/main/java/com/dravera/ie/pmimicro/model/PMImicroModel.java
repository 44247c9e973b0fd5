/*
 * Loads, edits and saves three XML settings trees for a project: user settings, device settings
 * and configurator settings. They are read with Castor from a configurator folder below the
 * project directory, and a built-in default replaces any tree whose file is missing or unreadable.
 * createModel sets the load order: configurator settings first (with access and lock checks), then
 * the lock, then user settings, then device settings, and any failing stage aborts the rest. The
 * int-based setters and the option getters translate between UI indices, the generated enumeration
 * types and resource labels keyed by type number. The problem list is shared state, rebuilt from
 * the configurator settings' download log on load and written back into that log by saveAll.
 */
package com.dravera.ie.pmimicro.model;

import com.dravera.ie.common.logger.ILogger;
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
import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Enumeration;

import org.eclipse.swt.SWT;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * The model part of the MVC design pattern.
 *
 */
public class PMImicroModel implements IPMImicroModel {
	/**
	 * Castor-bound settings trees. They stay null until createModel or importProject fills them,
	 * and almost every accessor below dereferences them without a check, so those calls need a
	 * successful load first.
	 */
	private UserSettings _userSettings;
	private DeviceSettings _deviceSettings;
	private PMImicroSettings _pmimicroSettings;

	/**
	 * Path as given to createModel; importProject compares a new path against it ignoring case.
	 */
	private String _pssProjectFile;
	
	/**
	 * Target files for loading and saving, all derived from _projectPath in createModel;
	 * importProject reads other files but never changes these.
	 */
	private File _userFile;
	private File _deviceFile;
	private File _configFile;
	
	/**
	 * Problems shown to the user; it mirrors the download log of _pmimicroSettings, filled on load
	 * and copied back by saveProblemList.
	 */
	private ProblemList _list;
	
	private IPMImicroApp _app;
		
	/**
	 * True only when none of the three settings files existed and the user confirmed creating a
	 * project; defaults are then written without asking again.
	 */
	private boolean _newProject;
	private String _projectPath;
	
	/**
	 * Source of Language objects looked up by reference name such as "en" or "de".
	 */
	private LanguageFactory _langs;
	
	//-----------------------------------------------------
	// Constructor

	/**
	 * Constructs a new instance of <code>PMImicroModel</code>.
	 */
	public PMImicroModel(IPMImicroApp app) {
		_app = app;
		// Created here rather than on load, so getList returns a usable list even before
		// createModel runs.
		_list = new ProblemList();
		_langs = new LanguageFactory();
	}

	
	//-----------------------------------------------------
	// Public methods

	public boolean createModel(String pssProjectFile) {
		// Kept for the same-project check in importProject.
		_pssProjectFile = pssProjectFile;
		if (PMImicroMain._isWinPro) {
			// Strips the file name after the last backslash, e.g. "C:\proj\plant.pss" gives
			// "C:\proj". A path without any backslash makes lastIndexOf return -1 and substring
			// throw.
			int charPos = pssProjectFile.lastIndexOf('\\');
			_projectPath = pssProjectFile.substring(0, charPos);
		} else {
			pssProjectFile.indexOf('\\');
			// Outside that mode the whole argument is used as the project directory.
			_projectPath = pssProjectFile;
		}		
		// Each file lives in <project>\pmimicro\configurator, joined with a mixed separator, e.g.
		// "C:\proj\pmimicro\configurator/UserSettings.xml".
		_userFile = new File(_projectPath + "\\pmimicro\\configurator" + "/" + "UserSettings.xml");
		_deviceFile = new File(_projectPath + "\\pmimicro\\configurator" + "/" + "DeviceSettings.xml");
		_configFile = new File(_projectPath + "\\pmimicro\\configurator" + "/" + "PMImicroConfigSettings.xml");
		
		// Only when all three files are missing is this treated as a new project; if any one
		// exists, the missing ones later trigger the INVALID_* prompts instead of silent defaults.
		if (!_userFile.exists() && !_deviceFile.exists() && !_configFile.exists()) {
			int reply = _app.showInformationMessage(PMImicroResourceManager.instance().getResourceString("MODEL.NO_PROJECT_EXISTS"));
			
			if (reply == SWT.OK) {
				_newProject = true;
				File directories = new File(_projectPath + "\\pmimicro\\configurator");
				// The folder must exist before the default trees are saved into it.
				directories.mkdirs();
			} else {
				return false;
			}
		} else {
			_newProject = false;
		}

		// Configurator settings come first because that step performs the access and lock checks;
		// the lock is taken only after it succeeds.
		boolean isCSOK = createConfigSettings();
		
		if (isCSOK) {
			lockFiles();
			
			// User settings before device settings; a refusal or failure here leaves device
			// settings unloaded and createModel returns false.
			boolean isUSOK = createUserSettings();
			if (isUSOK) {
				return createDeviceSettings();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public void lockFiles() {
		// The lock is keyed by the configurator file's absolute path alone.
		ProjectLock.getInstance().lockFile(_configFile.getAbsolutePath());
	}
	
	public void unlockFiles() {
		// No path is passed, so ProjectLock decides which lock is released.
		ProjectLock.getInstance().unlockFile();
	}
	
	public LanguageFactory getLangs() {
		return _langs;
	}
	
	//-----------------------------------------------------
	// Private methods
	
	private boolean createUserSettings() {
		// Any parse, validation or I/O failure drops to the default path; the reader is closed in
		// finally in every case.
		if (_userFile.exists()) {
			try {
				FileReader reader = new FileReader(_userFile);
				try {
					_userSettings = (UserSettings) UserSettings.unmarshal(reader);
				} finally {
					reader.close();
				}
				
				return true;
			} catch (MarshalException e) {
				return createDefaultUserSettings();
			} catch (ValidationException e) {
				return createDefaultUserSettings();
			} catch (FileNotFoundException e) {
				return createDefaultUserSettings();
			} catch (IOException e) {
				return createDefaultUserSettings();
			}
		} else {
			return createDefaultUserSettings();
		}
	}

	/**
	 * New projects get defaults without a prompt. Existing projects ask first, and a refusal
	 * returns false, which aborts createModel.
	 */
	private boolean createDefaultUserSettings() {
		if (_newProject) {
			fillUserSettings();
			return true;
		} else {
			int reply = _app.showInformationMessage(PMImicroResourceManager.instance().getResourceString("MODEL.INVALID_USER_SETTINGS"));
			if (reply == SWT.OK) {
				fillUserSettings();
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Replaces any existing tree with three default users holding rights values 1, 2 and 3, then
	 * writes the file straight away.
	 */
	private void fillUserSettings() {
		_userSettings = new UserSettings();
		
		User settUser = new User();
		settUser.setName("CONFIG");
		settUser.setPwd("100000");
		settUser.setRights(1L);
		_userSettings.addUser(settUser);

		User logUser = new User();
		logUser.setName("LOGFILE");
		logUser.setPwd("200000");
		logUser.setRights(2L);
		_userSettings.addUser(logUser);

		User adminUser = new User();
		adminUser.setName("ADMIN");
		adminUser.setPwd("300000");
		adminUser.setRights(3L);
		_userSettings.addUser(adminUser);
	
		// The freshly built defaults are treated as saved, so the modified flag is cleared before
		// saving; the save result is not checked.
		PMImicroModifiedListener.getInstance().setModified(false);
		
		saveUserSettings();
	}
	
	/**
	 * Method createDeviceSettings().
	 * @return boolean
	 */
	private boolean createDeviceSettings() {
		// Same load-or-default pattern as createUserSettings, applied to the device settings file.
		if (_deviceFile.exists()) {
			try {
				FileReader reader = new FileReader(_deviceFile);
				try {
					_deviceSettings = (DeviceSettings) DeviceSettings.unmarshal(reader);
				} finally {
					reader.close();
				}
				
				return true;
			} catch (MarshalException e) {
				return createDefaultDeviceSettings();
			} catch (ValidationException e) {
				return createDefaultDeviceSettings();
			} catch (FileNotFoundException e) {
				return createDefaultDeviceSettings();
			} catch (IOException e) {
				return createDefaultDeviceSettings();
			}
		} else {
			return createDefaultDeviceSettings();
		}
	}
	
	/**
	 * Method createDefaultDeviceSettings().
	 * @return boolean
	 */
	private boolean createDefaultDeviceSettings() {
		// Prompts only for an existing project; a refusal returns false to createModel.
		if (_newProject) {
			fillDeviceSettings();
			return true;
		} else {
			int reply = _app.showInformationMessage(PMImicroResourceManager.instance().getResourceString("MODEL.INVALID_DEVICE_SETTINGS"));
			if (reply == SWT.OK) {
				fillDeviceSettings();
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Method fillDeviceSettings().
	 */
	private void fillDeviceSettings() {
		// Default device tree: a MENU language block offering "en" and "de" with "en" selected,
		// and a DIAGNOSTICS block offering only "en".
		_deviceSettings = new DeviceSettings();
		
		LanguageData menuData = new LanguageData();
		menuData.setType(LanguageDataTypeType.MENU);
		menuData.addLanguage(_langs.getLanguage("en"));
		menuData.addLanguage(_langs.getLanguage("de"));
		menuData.setSelectedLanguageReference("en");
		_deviceSettings.addLanguageData(menuData);
		
		LanguageData diagData = new LanguageData();
		diagData.setType(LanguageDataTypeType.DIAGNOSTICS);
		diagData.addLanguage(_langs.getLanguage("en"));
		diagData.setSelectedLanguageReference("en");
		_deviceSettings.addLanguageData(diagData);
		
		// Uses setConnectedDevice's index mapping: 0 selects PSS and 1 selects PNOZMULTI.
		if (PMImicroMain._isWinPro) {
			setConnectedDevice(0);
		} else {
			setConnectedDevice(1);
		}
			
		// Cleared before the immediate save so the defaults don't show as unsaved edits.
		PMImicroModifiedListener.getInstance().setModified(false);
		
		saveDeviceSettings();
	}
	
	/**
	 * Method createConfigSettings().
	 * @return boolean
	 */
	private boolean createConfigSettings() {
		// Emptied first so a reload doesn't append the download log onto earlier entries.
		_list.clear();
		
		if (_configFile.exists()) {
			// An existing file must be writable and not already locked; each failure shows its own
			// error and returns false with no default fallback, unlike a parse failure.
			if (ProjectLock.getInstance().hasRWAccess(_configFile.getAbsolutePath())) {
				if (!ProjectLock.getInstance().isProjectLocked(_configFile.getAbsolutePath())) {
					try {
						FileReader reader = new FileReader(_configFile);
						try {
							_pmimicroSettings = (PMImicroSettings) PMImicroSettings.unmarshal(reader);
						
							// Rebuilds the problem list from the download log just read, while the
							// reader is still open.
							createProbList();
						
						} finally {
							reader.close();
						}
						
						return true;
					} catch (MarshalException e) {
						return createDefaultPMImicroSettings();
					} catch (ValidationException e) {
						return createDefaultPMImicroSettings();
					} catch (FileNotFoundException e) {
						return createDefaultPMImicroSettings();
					} catch (IOException e) {
						return createDefaultPMImicroSettings();
					}
				} else {
					_app.showErrorMessage(PMImicroResourceManager.instance().getResourceString("MODEL.PROJECT_ALREADY_OPEN"));
					return false;
				}
			} else {
				_app.showErrorMessage(PMImicroResourceManager.instance().getResourceString("MODEL.NO_EDIT_PERMISSIONS"));
				return false;
			}
		} else {
			// A missing configurator file goes to the default path; for an existing project this
			// asks the user.
			return createDefaultPMImicroSettings();
		}
	}
	
	/**
	 * Mirrors createDefaultUserSettings for the configurator settings.
	 */
	private boolean createDefaultPMImicroSettings() {
		if (_newProject) {
			fillConfigSettings();
			return true;
		} else {
			int reply = _app.showInformationMessage(PMImicroResourceManager.instance().getResourceString("MODEL.INVALID_CONFIG_SETTINGS"));
			if (reply == SWT.OK) {
				fillConfigSettings();
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * A fresh tree is built, the problem list is refilled from its download log, and the file is
	 * written at once.
	 */
	private void fillConfigSettings() {
		_pmimicroSettings = new PMImicroSettings();
				
		PMImicroModifiedListener.getInstance().setModified(false);
		
		createProbList();

		saveConfigSettings();
	}
	
	private void createProbList() {
		// One problem is created per download log entry, in log order.
		DownloadLog[] log = _pmimicroSettings.getDownloadLog();
		
		for (int i = 0; i < log.length; i++) {
			DownloadLog downloadLog = log[i];
			
			IProblem prob = null;
			// 0 = info, 1 = warning, 2 = error
			switch (downloadLog.getLogEntry().getType()) {
			case 0:
				// The icons come from the application window, so the window must exist before
				// settings are loaded.
				prob = new InfoProb(downloadLog.getDescription(), _app.getWindow().getPmiImages());
				break;
			case 1:
				prob = new WarningProb(downloadLog.getDescription(), _app.getWindow().getPmiImages());
				break;
			case 2:
				prob = new ErrorProb(downloadLog.getDescription(), _app.getWindow().getPmiImages());
				break;
			default:
				prob = new InfoProb(downloadLog.getDescription(), _app.getWindow().getPmiImages());
				break;
			}
			
			_list.add(prob);
		}
	}

	/**
	 * Method saveAll().
	 */
	public void saveAll() {
		// Strict order: user, then device, then the problem list copied into the config tree, then
		// the config save. A failed user or device save skips every later step, and the config
		// save's result is ignored.
		if (saveUserSettings()) {
			if (saveDeviceSettings()) {
				saveProblemList();
				saveConfigSettings();
			}
		}
	}

	private boolean saveUserSettings() {
		// The hourglass is switched off in the finally block on every exit path.
		_app.showHourGlass(true);
		try {
			FileOutputStream writer = new FileOutputStream(_userFile);
			try {
				// Writes UTF-8 XML; closing osr flushes it, and the outer finally still closes the
				// stream if marshal throws.
				OutputStreamWriter osr = new OutputStreamWriter(writer, "UTF-8");
				_userSettings.marshal(osr);
				osr.close();
			} finally {
				writer.close();
			}
		} catch (MarshalException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			// Marshal and validation errors are only logged; only I/O errors also show the user a
			// message.
			return false;
		} catch (ValidationException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			return false;
		} catch (IOException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			
			_app.showErrorMessage(PMImicroResourceManager.instance().getResourceString("MODEL.UNABLE_TO_SAVE"));
			
			return false;
		} finally {
			_app.showHourGlass(false);
		}
		
		return true;
	}
	
	/**
	 * Same write pattern as saveUserSettings, for the device settings file.
	 */
	private boolean saveDeviceSettings() {
		_app.showHourGlass(true);
		try {
			FileOutputStream writer = new FileOutputStream(_deviceFile);
			try {
				OutputStreamWriter osr = new OutputStreamWriter(writer, "UTF-8");
				_deviceSettings.marshal(osr);
				osr.close();
			} finally {
				writer.close();
			}
		} catch (MarshalException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			return false;
		} catch (ValidationException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			return false;
		} catch (IOException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			
			_app.showErrorMessage(PMImicroResourceManager.instance().getResourceString("MODEL.UNABLE_TO_SAVE"));
			
			return false;
		} finally {
			_app.showHourGlass(false);
		}
		
		return true;
	}
	
	/**
	 * Method saveConfigSettings().
	 * @return boolean
	 */
	private boolean saveConfigSettings() {
		// Same write pattern as saveUserSettings, with extra handling of the project lock on the
		// configurator file.
		_app.showHourGlass(true);
		try {
			// If the lock on the configurator path is held, it is released for the write and taken
			// again in the inner finally, even when the write throws.
			if (ProjectLock.getInstance().isProjectLocked(_configFile.getAbsolutePath())) {
				ProjectLock.getInstance().unlockFile();
				try {
					FileOutputStream writer = new FileOutputStream(_configFile);
					try {
						OutputStreamWriter osr = new OutputStreamWriter(writer, "UTF-8");
						_pmimicroSettings.marshal(osr);
						osr.close();
					} finally {
						writer.close();
					}
				} finally {
					ProjectLock.getInstance().lockFile(_configFile.getAbsolutePath());
				}
			} else {
				// Unlocked case: the file is written directly.
				FileOutputStream writer = new FileOutputStream(_configFile);
				try {
					OutputStreamWriter osr = new OutputStreamWriter(writer, "UTF-8");
					_pmimicroSettings.marshal(osr);
					osr.close();
				} finally {
					writer.close();
				}
			}
		} catch (MarshalException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			return true;
		} catch (ValidationException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
		} catch (IOException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			
			// I/O failures show the save error and return false.
			_app.showErrorMessage(PMImicroResourceManager.instance().getResourceString("MODEL.UNABLE_TO_SAVE"));
			
			return false;
		} finally {
			_app.showHourGlass(false);
		}

		return true;
	}
	
	/**
	 * Method saveProblemList().
	 */
	private void saveProblemList() {
		// The log is cleared first, so each save writes the current list once instead of adding to
		// earlier entries.
		_pmimicroSettings.removeAllDownloadLog();
		
		Object[] probs = _list.getProblems();
		
		for (int i = 0; i < probs.length; i++) {
			IProblem prob = (IProblem)probs[i];
			DownloadLog log = new DownloadLog();
			log.setDescription(prob.getText());
			
			// Only InfoProb, WarningProb and ErrorProb set an entry type; any other IProblem is
			// added with a description but no entry type.
			if (prob instanceof InfoProb) {
				log.setLogEntry(LogEntryType.INFO);
			} else if (prob instanceof WarningProb) {
				log.setLogEntry(LogEntryType.WARNING);
			} else if (prob instanceof ErrorProb) {
				log.setLogEntry(LogEntryType.ERROR);
			}
			
			_pmimicroSettings.addDownloadLog(log);
		}
	}

	/**
	 * Method getUserActivityTimeout().
	 * @return String
	 */
	public String getUserActivityTimeout() {
		// The label key ends in the stored type number, e.g. type 3 looks up
		// "DEVICE_SETTINGS.UAT_OPTION_3".
		return  PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.UAT_OPTION_" + 
		_deviceSettings.getTimeoutUserActivity().getType());
	}

	/**
	 * Method setUserActivityTimeout().
	 * @param uat 
	 */
	public void setUserActivityTimeout(int uat) {
		TimeoutUserActivityType type = null;
		// UI index 0..4 maps to VALUE_0..VALUE_4. Any other value is logged and replaced by
		// VALUE_3, e.g. 9 stores VALUE_3.
		switch (uat) {
		case 0:
			type = TimeoutUserActivityType.VALUE_0;
			break;
		case 1:
			type = TimeoutUserActivityType.VALUE_1;
			break;
		case 2:
			type = TimeoutUserActivityType.VALUE_2;
			break;
		case 3:
			type = TimeoutUserActivityType.VALUE_3;
			break;
		case 4:
			type = TimeoutUserActivityType.VALUE_4;
			break;
		default:
			ILogger.Singleton.getInstance().log(1, "Incorrect user activity timeout value, using default");
			type = TimeoutUserActivityType.VALUE_3;
			break;
		}
		_deviceSettings.setTimeoutUserActivity(type);
	}
	
	/**
	 * Method getUserActivityTimeoutOptions().
	 * @return String[]
	 */
	public String[] getUserActivityTimeoutOptions() {
		Enumeration options = TimeoutUserActivityType.enumerate();
		// Each label is placed at its type number, not in enumeration order; a type number of 5 or
		// more would overflow this fixed length.
		String[] uatOptions = new String[5];
		
		while (options.hasMoreElements()) {
			TimeoutUserActivityType element = (TimeoutUserActivityType) options.nextElement();
			
			uatOptions[element.getType()] = PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.UAT_OPTION_" +
				element.getType());
		}
		return uatOptions;
	}
	
	/**
	 * Method getBacklight().
	 * @return String
	 */
	public String getBacklight() {
		// Resolves the stored backlight type to its resource label.
		return  PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.BACKLIGHT_OPTION_" +
			_deviceSettings.getBacklight().getType());
	}

	/**
	 * Method setBacklight().
	 * @param backlight 
	 */
	public void setBacklight(int backlight) {
		BacklightType type = null;
		// Index 0..5 maps to the six backlight types in the order listed; anything else is logged
		// and becomes ON_OFF, the same as index 5.
		switch (backlight) {
		case 0:
			type = BacklightType.ALWAYS_OFF;
			break;
		case 1:
			type = BacklightType.ALWAYS_DIMMED;
			break;
		case 2:
			type = BacklightType.ALWAYS_ON;
			break;
		case 3:
			type = BacklightType.DIMMED_OFF;
			break;
		case 4:
			type = BacklightType.ON_DIMMED;
			break;
		case 5:
			type = BacklightType.ON_OFF;
			break;
		default:
			ILogger.Singleton.getInstance().log(1, "Incorrect backlight value, using default");
			type = BacklightType.ON_OFF;
			break;
		}
		_deviceSettings.setBacklight(type);
	}
	
	/**
	 * Method getBacklightOptions().
	 * @return String[]
	 */
	public String[] getBacklightOptions() {
		Enumeration options = BacklightType.enumerate();
		// Six slots, one per backlight type, filled by type number as in
		// getUserActivityTimeoutOptions.
		String[] blOptions = new String[6];
		
		while (options.hasMoreElements()) {
			BacklightType element = (BacklightType) options.nextElement();
			
			blOptions[element.getType()] = PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.BACKLIGHT_OPTION_" +
				element.getType());
		}
		return blOptions;
	}
	
	/**
	 * Method getConnectedDevice().
	 * @return String
	 */
	public String getConnectedDevice() {
		return  PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.CONN_DEV_OPTION_" +
			_deviceSettings.getConnectedDevice().getType());
	}
	
	/**
	 * Method setConnectedDevice().
	 * @param conDevice
	 */
	public void setConnectedDevice(int conDevice) {
		ConnectedDeviceType type = null;
		// Only 0 (PSS) and 1 (PNOZMULTI) are valid; anything else is logged and stores PSS.
		switch (conDevice) {
		case 0:
			type = ConnectedDeviceType.PSS;
			break;
		case 1:
			type = ConnectedDeviceType.PNOZMULTI;
			break;
		default:
			ILogger.Singleton.getInstance().log(4, "Incorrect connected device, using pss value");
			type = ConnectedDeviceType.PSS;
			break;
		}
		_deviceSettings.setConnectedDevice(type);
	}
	
	/**
	 * Method getConnectedDeviceOptions().
	 * @return String[]
	 */
	public String[] getConnectedDeviceOptions() {
		Enumeration options = ConnectedDeviceType.enumerate();
		// Two slots, one per connected-device type, indexed by type number.
		String[] conDevOptions = new String[2];
		
		while (options.hasMoreElements()) {
			ConnectedDeviceType element = (ConnectedDeviceType) options.nextElement();
			
			conDevOptions[element.getType()] = PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.CONN_DEV_OPTION_" +
				element.getType());
		}
		return conDevOptions;
	}
	
	/**
	 * Method getComsPort().
	 * @return String
	 */
	public String getComsPort() {
		// Label key is "DEVICE_SETTINGS.COM_PORT_" plus the stored port type number.
		return  PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.COM_PORT_" +
			_deviceSettings.getPortPGCommunication().getType());
	}

	/**
	 * Method setComsPort().
	 * @param comsPort 
	 */
	public void setComsPort(int comsPort) {
		PortPGCommunicationType type = null;
		// 0 maps to COM1 and 1 to COM2; any other value is logged and stores COM1.
		switch (comsPort) {
		case 0:
			type = PortPGCommunicationType.COM1;
			break;
		case 1:
			type = PortPGCommunicationType.COM2;
			break;
		default:
			ILogger.Singleton.getInstance().log(4, "Incorrect com port value, using com1 value");
			type = PortPGCommunicationType.COM1;
			break;
		}
		_deviceSettings.setPortPGCommunication(type);
	}
	
	/**
	 * Method getComsPortOptions().
	 * @return String[]
	 */
	public String[] getComsPortOptions() {
		Enumeration options = PortPGCommunicationType.enumerate();
		String[] comPortOptions = new String[2];
		
		while (options.hasMoreElements()) {
			PortPGCommunicationType element = (PortPGCommunicationType) options.nextElement();
			
			comPortOptions[element.getType()] = PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.COM_PORT_" +
				element.getType());
		}
		return comPortOptions;
	}
	
	/**
	 * Method getFlashingFreq().
	 * @return String
	 */
	public String getFlashingFreq() {
		return  PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.FLASHING_FREQ_" +
			_deviceSettings.getFlashingFrequency().getType());
	}

	/**
	 * Method setFlashingFreq().
	 * @param comsPort 
	 */
	public void setFlashingFreq(int comsPort) {
		// 0, 1 and 2 map to LOW, NORMAL and HIGH; any other value is logged and stores LOW.
		FlashingFrequencyType type = null;
		switch (comsPort) {
		case 0:
			type = FlashingFrequencyType.LOW;
			break;
		case 1:
			type = FlashingFrequencyType.NORMAL;
			break;
		case 2:
			type = FlashingFrequencyType.HIGH;
			break;
		default:
			ILogger.Singleton.getInstance().log(4, "Incorrect com port value, using com1 value");
			type = FlashingFrequencyType.LOW;
			break;
		}
		_deviceSettings.setFlashingFrequency(type);
	}
	
	/**
	 * Method getFlashingFreqOptions().
	 * @return String[]
	 */
	public String[] getFlashingFreqOptions() {
		Enumeration options = FlashingFrequencyType.enumerate();
		// Three slots indexed by flashing-frequency type number.
		String[] flashFreqOptions = new String[3];
		
		while (options.hasMoreElements()) {
			FlashingFrequencyType element = (FlashingFrequencyType) options.nextElement();
			
			flashFreqOptions[element.getType()] = PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.FLASHING_FREQ_" +
				element.getType());
		}
		return flashFreqOptions;
	}

	/**
	 * Method addMenuLanguages().
	 * @param languages
	 */
	public void addMenuLanguages(Language[] languages) {
		// Replaces the languages of every MENU block with the non-null entries of the argument.
		// The selected reference is left as it was, even if that language is no longer in the
		// list.
		LanguageData[] datas = _deviceSettings.getLanguageData();
		
		for (int i = 0; i < datas.length; i++) {
			if (datas[i].getType() == LanguageDataTypeType.MENU) {
				datas[i].removeAllLanguage();
				
				for (int j = 0; j < languages.length; j++) {
					// Null slots are skipped, so a sparse array from the UI can be passed
					// directly.
					if (languages[j] != null) {
						datas[i].addLanguage(languages[j]);
					}
				}
			}
		}
	}
	
	/**
	 * Method getMenuLanguages().
	 * @return Language[]
	 */
	public Language[] getMenuLanguages() {
		// Returns the languages of the first MENU block found, or null when the device settings
		// have no MENU block.
		LanguageData[] datas = _deviceSettings.getLanguageData();
		
		String defaultRefName = null;
		
		for (int i = 0; i < datas.length; i++) {
			if (datas[i].getType() == LanguageDataTypeType.MENU) {
				return datas[i].getLanguage();
			}
		}
		
		return null;
	}
	
	/**
	 * Method getDefaultMenuLanguage().
	 * @return Language
	 */
	public Language getDefaultMenuLanguage() {
		LanguageData[] datas = _deviceSettings.getLanguageData();
		
		String defaultRefName = null;
		
		// The loop does not stop at the first match, so with several MENU blocks the last one's
		// reference wins. With none, the lookup is made with null.
		for (int i = 0; i < datas.length; i++) {
			if (datas[i].getType() == LanguageDataTypeType.MENU) {
				defaultRefName = datas[i].getSelectedLanguageReference();
			}
		}
		
		return _langs.getLanguage(defaultRefName);
	}
	
	/**
	 * Method setDefaultMenuLanguage().
	 * @param language
	 */
	public void setDefaultMenuLanguage(Language language) {
		LanguageData[] datas = _deviceSettings.getLanguageData();
		
		String defaultRefName = null;
		
		// Sets the reference on every MENU block; language must not be null.
		for (int i = 0; i < datas.length; i++) {
			if (datas[i].getType() == LanguageDataTypeType.MENU) {
				datas[i].setSelectedLanguageReference(language.getRefName());
			}
		}
	}
	
	/**
	 * Method setPwdProtectLogfile().
	 * @param logfile
	 */
	public void setPwdProtectLogfile(boolean logfile) {
		// Flag stored in the user settings tree; written to disk only by saveAll.
		_userSettings.setLogfileProtection(logfile);
	}
	
	/**
	 * Method getPwdProtectLogfile().
	 * @return boolean
	 */
	public boolean getPwdProtectLogfile() {
		return _userSettings.getLogfileProtection();
	}
	
	/**
	 * Method setPwdProtectSettings().
	 * @param pwdProtectSettings
	 */
	public void setPwdProtectSettings(boolean pwdProtectSettings) {
		_userSettings.setSettingsProtection(pwdProtectSettings);
	}
	
	/**
	 * Method getPwdProtectSettings().
	 * @return boolean
	 */
	public boolean getPwdProtectSettings() {
		return _userSettings.getSettingsProtection();
	}

	/**
	 * Method getUsers().
	 * @return User[]
	 */
	public User[] getUsers() {
		// Returns the users as held by the settings tree; setUsers replaces the whole set in one
		// call.
		return _userSettings.getUser();
	}

	/**
	 * Method setUsers().
	 * @param users
	 */
	public void setUsers(User[] users) {
		_userSettings.setUser(users);
	}

	/**
	 * Method getUsePCSystemClock().
	 * @return boolean
	 */
	public boolean getUsePCSystemClock() {
		// Configurator flags like this one are stored in _pmimicroSettings and reach disk only
		// when the config file is saved.
		return _pmimicroSettings.getUsePCSystemTime();
	}

	/**
	 * Method setUsePCSystemClock().
	 * @param useClock
	 */
	public void setUsePCSystemClock(boolean useClock) {
		_pmimicroSettings.setUsePCSystemTime(useClock);
	}

	/**
	 * Method getDownloadDiagnostics().
	 * @return boolean
	 */
	public boolean getDownloadDiagnostics() {
		return _pmimicroSettings.getDownloadDiagnostics();
	}

	/**
	 * Method setDownloadDiagnostics().
	 * @param checked
	 */
	public void setDownloadDiagnostics(boolean checked) {
		_pmimicroSettings.setDownloadDiagnostics(checked);
	}

	/**
	 * Method getDownloadConfig().
	 * @return boolean
	 */
	public boolean getDownloadConfig() {
		return _pmimicroSettings.getDownloadPMImicroConfig();
	}

	/**
	 * Method setDownloadConfig().
	 * @param checked
	 */
	public void setDownloadConfig(boolean checked) {
		_pmimicroSettings.setDownloadPMImicroConfig(checked);
	}

	/**
	 * Method getDownloadDirect().
	 * @return boolean
	 */
	public boolean getDownloadDirect() {
		return _pmimicroSettings.getDownloadDirect();
	}

	/**
	 * Method setDownloadDirect().
	 * @param selected
	 */
	public void setDownloadDirect(boolean selected) {
		_pmimicroSettings.setDownloadDirect(selected);
	}

	/**
	 * Method getDownloadFull().
	 * @return boolean
	 */
	public boolean getDownloadFull() {
		return _pmimicroSettings.getDownloadFull();
	}

	/**
	 * Method setDownloadFull().
	 * @param selected
	 */
	public void setDownloadFull(boolean selected) {
		_pmimicroSettings.setDownloadFull(selected);
	}

	/**
	 * Method getBaudRateOptions().
	 * @return String[]
	 */
	public String[] getBaudRateOptions() {
		Enumeration options = BaudRateType.enumerate();
		// Unlike the device options, labels come from each type's toString, not from the resource
		// bundle; four slots are indexed by type number.
		String[] bdOptions = new String[4];
		
		while (options.hasMoreElements()) {
			BaudRateType element = (BaudRateType) options.nextElement();
			
			bdOptions[element.getType()] = element.toString();
		}
		
		return bdOptions;
	}

	/**
	 * Method getBaudRate().
	 * @return String
	 */
	public String getBaudRate() {
		// Returns the stored rate's text form, which matches the option labels above.
		return _pmimicroSettings.getBaudRate().toString();
	}

	/**
	 * Method setBaudRate().
	 * @param baudRate
	 */
	public void setBaudRate(int baudRate) {
		BaudRateType type = null;
		// 0..3 map to 19200, 38400, 57600 and 115200; anything else is logged and stores 19200.
		switch (baudRate) {
		case 0:
			type = BaudRateType.VALUE_19200;
			break;
		case 1:
			type = BaudRateType.VALUE_38400;
			break;
		case 2:
			type = BaudRateType.VALUE_57600;
			break;
		case 3:
			type = BaudRateType.VALUE_115200;
			break;
		default:
			ILogger.Singleton.getInstance().log(1, "Incorrect baud rate value, using default");
			type = BaudRateType.VALUE_19200;
			break;
		}
		_pmimicroSettings.setBaudRate(type);
	}

	/**
	 * Method getBackupIDOptions().
	 * @return String[]
	 */
	public String[] getBackupIDOptions() {
		Enumeration options = BackupIDType.enumerate();
		// Ten slots indexed by type number, labelled with each type's toString.
		String[] bidOptions = new String[10];
		
		while (options.hasMoreElements()) {
			BackupIDType element = (BackupIDType) options.nextElement();
			
			bidOptions[element.getType()] = element.toString();
		}
		
		return bidOptions;
	}

	/**
	 * Method getBackupID().
	 * @return String
	 */
	public String getBackupID() {
		return _pmimicroSettings.getBackupID().toString();
	}

	/**
	 * Method setBackupID().
	 * @param backupID
	 */
	public void setBackupID(int backupID) {
		BackupIDType type = null;
		// The index is one below the ID, e.g. index 4 stores VALUE_5. Values outside 0..9 are
		// logged and store VALUE_1.
		switch (backupID) {
		case 0:
			type = BackupIDType.VALUE_1;
			break;
		case 1:
			type = BackupIDType.VALUE_2;
			break;
		case 2:
			type = BackupIDType.VALUE_3;
			break;
		case 3:
			type = BackupIDType.VALUE_4;
			break;
		case 4:
			type = BackupIDType.VALUE_5;
			break;
		case 5:
			type = BackupIDType.VALUE_6;
			break;
		case 6:
			type = BackupIDType.VALUE_7;
			break;
		case 7:
			type = BackupIDType.VALUE_8;
			break;
		case 8:
			type = BackupIDType.VALUE_9;
			break;
		case 9:
			type = BackupIDType.VALUE_10;
			break;
		default:
			ILogger.Singleton.getInstance().log(1, "Incorrect backup id value, using default");
			type = BackupIDType.VALUE_1;
			break;
		}
		_pmimicroSettings.setBackupID(type);
	}

	/**
	 * Method setPCConnection().
	 * @param connection
	 */
	public void setPCConnection(String connection) {
		// Free text passed straight to the configurator tree without checking.
		_pmimicroSettings.setPCConnection(connection);
	}
	
	/**
	 * Method getPCConnection().
	 * @return String
	 */
	public String getPCConnection() {
		return _pmimicroSettings.getPCConnection();
	}
	
	/**
	 * Method setDisplayMode().
	 * @param displayMode
	 */
	public void setDisplayMode(int displayMode) {
		DisplayModeType displayType = null;
		// 0..2 map to DETAILSDESCRIPTION, DESCRIPTIONDETAILS and DESCRIPTION; anything else is
		// logged and stores DESCRIPTIONDETAILS, the same as index 1.
		switch (displayMode) {
		case 0:
			displayType = DisplayModeType.DETAILSDESCRIPTION;
			break;
		case 1:
			displayType = DisplayModeType.DESCRIPTIONDETAILS;
			break;
		case 2:
			displayType = DisplayModeType.DESCRIPTION;
			break;
		default:
			ILogger.Singleton.getInstance().log(1, "Incorrect display mode value, using default");
			displayType = DisplayModeType.DESCRIPTIONDETAILS;
			break;
		}
		_deviceSettings.setDisplayMode(displayType);
	}
	
	/**
	 * Method getDefaultDisplayMode().
	 * @return String
	 */
	public String getDefaultDisplayMode() {
		// Label of the mode currently stored, not a fixed default.
		return PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.DISPLAY_MODE_" +
			_deviceSettings.getDisplayMode().getType());
	}
	
	/**
	 * Method getDisplayModes().
	 * @return String[]
	 */
	public String[] getDisplayModes() {
		Enumeration options = DisplayModeType.enumerate();
		// Three slots indexed by display-mode type number.
		String[] displayOptions = new String[3];
		
		while (options.hasMoreElements()) {
			DisplayModeType element = (DisplayModeType) options.nextElement();
			
			displayOptions[element.getType()] = PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.DISPLAY_MODE_" +
			element.getType());
		}
		return displayOptions;
	}
	
	/**
	 * Method setDeletePopupMess().
	 * @param deletePopupMess
	 */
	public void setDeletePopupMess(int deletePopupMess) {
		ShowMsgDeletedPopupType showMsgDeletedPopupType = null;
		// 0 stores YES and 1 stores NO; any other value is logged and stores YES.
		switch (deletePopupMess) {
		case 0:
			showMsgDeletedPopupType = ShowMsgDeletedPopupType.YES;
			break;
		case 1:
			showMsgDeletedPopupType  = ShowMsgDeletedPopupType.NO;
			break;
		default:
			ILogger.Singleton.getInstance().log(1, "Incorrect display mode value, using default");
			showMsgDeletedPopupType  = ShowMsgDeletedPopupType.YES;
			break;
		}
		_deviceSettings.setShowMsgDeletedPopup(showMsgDeletedPopupType);
	}
	
	/**
	 * Method getDefaultDeletePopupMess().
	 * @return String
	 */
	public String getDefaultDeletePopupMess() {
		return PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.DELETE_POPUP_MESS_" +
			_deviceSettings.getShowMsgDeletedPopup().getType());
	}
	
	/**
	 * Method getDeletePopupMess().
	 * @return String[]
	 */
	public String[] getDeletePopupMess() {
		Enumeration options = ShowMsgDeletedPopupType.enumerate();
		// Two slots indexed by popup type number.
		String[] showMessOptions = new String[2];
		
		while (options.hasMoreElements()) {
			ShowMsgDeletedPopupType element = (ShowMsgDeletedPopupType) options.nextElement();
			
			showMessOptions[element.getType()] = PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS.DELETE_POPUP_MESS_" +
			element.getType());
		}
		return showMessOptions;
	}
	
	/**
	 * Method getDownloadLocation().
	 * @return String
	 */
	public String getDownloadLocation() {
		// Free-text download settings held in the configurator tree and saved with it.
		return _pmimicroSettings.getDownloadLocation();
	}

	/**
	 * Method setDownloadLocation().
	 * @param location
	 */
	public void setDownloadLocation(String location) {
		_pmimicroSettings.setDownloadLocation(location);
	}

	/**
	 * Method getDownloadTime().
	 * @return String
	 */
	public String getDownloadTime() {
		return _pmimicroSettings.getDownloadTime();
	}
	
	/**
	 * Method setDownloadTime().
	 * @param downloadTime
	 */
	public void setDownloadTime(String downloadTime) {
		_pmimicroSettings.setDownloadTime(downloadTime);
	}

	/**
	 * Method getList().
	 * @return ProblemList
	 */
	public ProblemList getList() {
		return _list;
	}

	/**
	 * Method setList().
	 * @param list
	 */
	public void setList(ProblemList list) {
		// Replaces the shared list; createProbList and saveProblemList work on whichever list is
		// set at the time.
		_list = list;
	}
	
	/**
	 * Method importProject().
	 * @param pssProjectFile
	 */
	public boolean importProject(String pssProjectFile) {
		// Importing the currently open project (case-insensitive path match) changes nothing and
		// reports success.
		if (!pssProjectFile.equalsIgnoreCase(_pssProjectFile)) {
			// Same backslash rule as createModel: the directory is everything before the last
			// backslash, so a path without one throws.
			int charPos = pssProjectFile.lastIndexOf('\\');
			String location = pssProjectFile.substring(0, charPos);
			
			File usFile = new File(location + "\\pmimicro\\configurator" + "/" + "UserSettings.xml");
			
			UserSettings importUS = null;
			// All three files must exist and parse. The first missing or bad one returns false
			// before any field is assigned, so the model takes all three trees or none.
			if (usFile.exists()) {
				try {
					FileReader reader = new FileReader(usFile);
					try {
						importUS = (UserSettings) UserSettings.unmarshal(reader);
					} finally {
						reader.close();
					}
				} catch (MarshalException e) {
					return false;
				} catch (ValidationException e) {
					return false;
				} catch (FileNotFoundException e) {
					return false;
				} catch (IOException e) {
					return false;
				}
			} else {
				return false;
			}
			
			File dsFile = new File(location + "\\pmimicro\\configurator" + "/" + "DeviceSettings.xml");
			
			DeviceSettings importDS = null;
			if (dsFile.exists()) {
				try {
					FileReader reader = new FileReader(dsFile);
					try {
						importDS = (DeviceSettings) DeviceSettings.unmarshal(reader);
					} finally {
						reader.close();
					}
				} catch (MarshalException e) {
					return false;
				} catch (ValidationException e) {
					return false;
				} catch (FileNotFoundException e) {
					return false;
				} catch (IOException e) {
					return false;
				}
			} else {
				return false;
			}
			
			File pmiFile = new File(location + "\\pmimicro\\configurator" + "/" + "PMImicroConfigSettings.xml");
			
			PMImicroSettings importPMIS = null;
			if (pmiFile.exists()) {
				try {
					FileReader reader = new FileReader(pmiFile);
					try {
						importPMIS = (PMImicroSettings) PMImicroSettings.unmarshal(reader);
					} finally {
						reader.close();
					}
				} catch (MarshalException e) {
					return false;
				} catch (ValidationException e) {
					return false;
				} catch (FileNotFoundException e) {
					return false;
				} catch (IOException e) {
					return false;
				}
			} else {
				return false;
			}
			
			// Only the in-memory trees are swapped. The file targets, the lock and the problem
			// list stay those of the open project, so a later save writes the imported data there.
			_userSettings = importUS;
			_deviceSettings = importDS;
			_pmimicroSettings = importPMIS;
	
		}
		return true;
	}
	
	/**
	 * Method getPssProjectPath().
	 * @return String
	 */
	public String getPssProjectPath() {
		// The directory derived in createModel, or the full argument outside WinPro mode.
		return _projectPath;
	}
	
	/**
	 * Method getAllMenuLanguages().
	 * @return Language[]
	 */
	public Language[] getAllMenuLanguages() {
		// Every language the factory knows, not only those enabled in the MENU block.
		return _langs.getAllLanguages();
	}
	
	/**
	 * Method getMenuLanguage().
	 * @param refName 
	 * @return Language
	 */
	public Language getMenuLanguage(String refName) {
		return _langs.getLanguage(refName);
	}

	/**
	 * Method createVersionFileObject().
	 * @param file
	 * @return DiagnosticFileInfo
	 */
	public DiagnosticFileInfo createVersionFileObject(File file) throws OpeningXMLException {
		DiagnosticFileInfo fileInfo = null;
		// A missing file throws OpeningXMLException(0); any parse, validation or I/O failure
		// throws OpeningXMLException(1), so callers can tell the two cases apart.
		if (file.exists()) {
			try {
				FileReader reader = new FileReader(file);
				try {
					fileInfo = (DiagnosticFileInfo) DiagnosticFileInfo.unmarshal(reader);
				} finally {
					reader.close();
				}
				return fileInfo;
			} catch (MarshalException e) {
				e.printStackTrace();
				throw new OpeningXMLException(1);
			} catch (ValidationException e) {
				throw new OpeningXMLException(1);
			} catch (FileNotFoundException e) {
				throw new OpeningXMLException(1);
			} catch (IOException e) {
				throw new OpeningXMLException(1);
			}
		} else {
			throw new OpeningXMLException(0);
		}
	}

	/**
	 * Method saveVersionFileObject().
	 * @param info
	 * @param file
	 * @return boolean
	 */
	public boolean saveVersionFileObject(DiagnosticFileInfo info, File file) {
		// Same write pattern as the settings saves, but without the hourglass; it returns false on
		// any failure.
		try {
			FileOutputStream writer = new FileOutputStream(file);
			try {
				OutputStreamWriter osr = new OutputStreamWriter(writer, "UTF-8");
				info.marshal(osr);
				osr.close();
			} finally {
				writer.close();
			}
		} catch (MarshalException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			return false;
		} catch (ValidationException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			return false;
		} catch (IOException e) {
			//store message to log file
			ILogger.Singleton.getInstance().log(3, e.getMessage());
			
			_app.showErrorMessage(PMImicroResourceManager.instance().getResourceString("MODEL.UNABLE_TO_SAVE"));
			
			return false;
		}
		return true;
	}
	
	/**
	 * Update the IntegrityInfo.xml with current time
	 * of diagnostic log download to proj.
	 * @return boolean true if update succeeded
	 */
	public boolean updateIntegrityInfoFile() {
		IntegrityInfo info = null;
		
		// The cast requires _app to be a PMImicroConfigApp; any other IPMImicroApp throws
		// ClassCastException here.
		String diagnosticDir = ((PMImicroConfigApp)_app).getDiagnosticFilesDir();
		File file = new File(diagnosticDir + "\\" + "IntegrityInfo.xml");
		// The file must already exist and parse. Each read failure shows the unable-to-open
		// message with the file name filled in and returns false without writing.
		if (file.exists()) {
			try {
				FileReader reader = new FileReader(file);
				try {
					info = (IntegrityInfo) IntegrityInfo.unmarshal(reader);
				} finally {
					reader.close();
				}
			} catch (MarshalException e) {
				e.printStackTrace();
				_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"}));
				return false;
			} catch (ValidationException e) {
				_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"}));
				return false;
			} catch (FileNotFoundException e) {
				_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"}));
				return false;
			} catch (IOException e) {
				_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"}));
				return false;
			}
	
			// Only the download date changes; the rest of the read document is written back
			// unchanged.
			info.setDiagConfigDownloadDate(new Date(System.currentTimeMillis()));
			try {
				// Overwrites the same file in UTF-8; failures are handled as in saveUserSettings.
				FileOutputStream writer = new FileOutputStream(file);
				try {
					OutputStreamWriter osr = new OutputStreamWriter(writer, "UTF-8");
					info.marshal(osr);
					osr.close();
				} finally {
					writer.close();
				}
			} catch (MarshalException e) {
				//store message to log file
				ILogger.Singleton.getInstance().log(3, e.getMessage());
				return false;
			} catch (ValidationException e) {
				//store message to log file
				ILogger.Singleton.getInstance().log(3, e.getMessage());
				return false;
			} catch (IOException e) {
				//store message to log file
				ILogger.Singleton.getInstance().log(3, e.getMessage());
			
				_app.showErrorMessage(PMImicroResourceManager.instance().getResourceString("MODEL.UNABLE_TO_SAVE"));
				
				return false;
			}
			return true;
		} else {
			_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"IntegrityInfo.xml"}));
			return false;
		}
	}
	
	public boolean updateDiagnosticLanguages() {
		PVISLanguageInfo info = null;
		System.out.println("In updateDiagnosticLanguages...");
		// Same cast requirement as updateIntegrityInfoFile.
		String diagDir = ((PMImicroConfigApp)_app).getDiagnosticFilesDir();
		File file = new File(diagDir + "\\" + "DiagnosticLanguages.xml");
		System.out.println("Trying to open diagnostic language file: " + file.getPath());
		// A missing or unreadable file leaves the device settings untouched and returns false
		// after the error message.
		if (file.exists()) {
			try {
				FileReader reader = new FileReader(file);
				try {
					info = (PVISLanguageInfo) PVISLanguageInfo.unmarshal(reader);
				} finally {
					reader.close();
				}
			} catch (MarshalException e) {
				System.out.println("Couldn't open diagnostic languagesfile#1");
				_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"}));
				return false;
			} catch (ValidationException e) {
				System.out.println("Couldn't open diagnostic languagesfile#2");
				_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"}));
				return false;
			} catch (FileNotFoundException e) {
				System.out.println("Couldn't open diagnostic languagesfile#3");
				_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"}));
				return false;
			} catch (IOException e) {
				System.out.println("Couldn't open diagnostic languagesfile#4");
				_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"}));
				return false;
			}
			// For each DIAGNOSTICS block, the offered languages are replaced by one Language per
			// entry in the file, copying ref name and text, and the selected reference is taken
			// from the file.
			LanguageData[] langDatas = _deviceSettings.getLanguageData();
			for (int i = 0; i < langDatas.length; i++) {
				if (langDatas[i].getType() == LanguageDataTypeType.DIAGNOSTICS) {
					langDatas[i].removeAllLanguage();
					LanguageDetails[] langs = info.getPVISLanguage();
					for (int j = 0; j < langs.length; j++) {
						String code = null;
						try {
							// The text goes through a UTF-8 encode and decode; if that throws,
							// code stays null and the language is added with null text.
							code = new String(langs[j].getText().getBytes("UTF-8"), "UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Language lang = new Language();
						lang.setRefName(langs[j].getRefName());
						lang.setText(code);
						langDatas[i].addLanguage(lang);
					}
					langDatas[i].setSelectedLanguageReference(info.getSelectedLanguageReference());
				}
			}
			// Device settings are written at once; the save result is not checked and true is
			// returned regardless.
			saveDeviceSettings();
			return true;
		} else {
			System.out.println("Couldn't open diagnostic languagesfile#5");
			_app.showErrorMessage(((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("MODEL.UNABLE_TO_OPEN_FILE", true, new String[]{"DiagnosticLanguages.xml"}));
			return false;
		}
	}

	/**
	 * Method getDeviceSettings().
	 * @return DeviceSettings
	 */
	public DeviceSettings getDeviceSettings() {
		// The live tree, not a copy; changes through it reach disk on the next device settings
		// save.
		return _deviceSettings;
	}
	
	/**
	 * Method getDeviceSettingValue().
	 * @return int
	 */
	public int getDeviceSettingValue() {
		// Raw type number of the connected device, unlike getConnectedDevice, which returns a
		// resource label.
		return _deviceSettings.getConnectedDevice().getType();
	}
	
	/**
	 * Method getEventListSize().
	 * @return int
	 */
	public int getEventListSize() {
		return _deviceSettings.getEventListSize();
	}

	/**
	 * Method setEventListSize().
	 * @param eventListSize
	 */
	public void setEventListSize(int eventListSize) {
		// Stored as given; no range check is made here.
		_deviceSettings.setEventListSize(eventListSize);
	}
}
