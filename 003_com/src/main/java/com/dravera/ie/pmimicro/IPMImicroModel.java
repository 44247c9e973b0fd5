/*
 * Declares what the configuration dialog needs from its data layer. This covers loading and saving
 * a project, the device configuration values, the user list, the clock and diagnostic download
 * flags, the import options, and reading or writing version and integrity files. Most
 * configuration settings come as a trio: a String getter for the current value, a setter that
 * takes an int index, and a getter for the String array of options. PMImicroMain builds a
 * PMImicroModel with the application object and then registers it on that application before the
 * window is created.
 */
package com.dravera.ie.pmimicro;

import com.dravera.ie.pmimicro.model.LanguageFactory;
import com.dravera.ie.pmimicro.model.OpeningXMLException;
import com.dravera.ie.pmimicro.model.devicesettings.DeviceSettings;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.usersettings.User;
import com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;

import java.io.File;

public interface IPMImicroModel {
    // General methods
	public boolean createModel(String projectPath);
	public void saveAll();
	public LanguageFactory getLangs();	
	// Configuration tab
	public String  getUserActivityTimeout();
	/**
	 * The setter takes an int while the getter returns a String; backlight, connected device, coms
	 * port, flashing frequency, display mode and delete popup message follow the same shape.
	 */
	public void setUserActivityTimeout(int index); 
	public String[] getUserActivityTimeoutOptions();
	
	public String getBacklight();
	public void setBacklight(int index);
	public String[] getBacklightOptions();

	public String getConnectedDevice();
	/**
	 * Gives an int view of the connected device beside the String from getConnectedDevice; the two
	 * are separate members.
	 */
	public int getDeviceSettingValue();
	public void setConnectedDevice(int index);
	public String[] getConnectedDeviceOptions();

	public String  getComsPort();
	public void setComsPort(int index); 
	public String[] getComsPortOptions();

	public String getFlashingFreq();
	public void setFlashingFreq(int index);
	public String[] getFlashingFreqOptions();
	
	public void addMenuLanguages(Language[] langs); //sets allMenuLangs
	public Language[] getMenuLanguages();
	public Language getDefaultMenuLanguage();
	public void setDefaultMenuLanguage(Language defauLang);
	
	public String[] getDisplayModes();
	public String getDefaultDisplayMode();
	public void setDisplayMode(int index);
	
	public String[] getDeletePopupMess();
	public String getDefaultDeletePopupMess();
	public void setDeletePopupMess(int index); 
	
	public void setEventListSize(int _eventListSize);
	public int getEventListSize();
	
	public boolean getPwdProtectLogfile();
	public void setPwdProtectLogfile(boolean _pwdProtectLogfile);
	
	public void setPwdProtectSettings(boolean _pwdProtectSettings);
	public boolean getPwdProtectSettings();

	// User tab	
	public User[] getUsers();
	public void setUsers(User[] _users);
	
	//Clock tab
	public boolean getUsePCSystemClock();
	public void setUsePCSystemClock(boolean _usePCSystemClock);
	
	//diagnostics tab
	public boolean getDownloadDiagnostics();
	public void setDownloadDiagnostics(boolean _PCDiagnostics);
	
	public boolean getDownloadConfig();
	public void setDownloadConfig(boolean pMImicroConfig);
	
	public boolean getDownloadDirect();
	public void setDownloadDirect(boolean _download);
	
	public boolean getDownloadFull();
	public void setDownloadFull(boolean value);
	
	public void setPCConnection(String value);
	public String getPCConnection();

	//import project
    public String[] getBaudRateOptions();
    public String getBaudRate();
    public void setBaudRate(int value);		
	
    public String[] getBackupIDOptions();
    public String getBackupID();
	public void setBackupID(int value);

    public String getDownloadLocation();
    public void setDownloadLocation(String value);
    
    public String getDownloadTime();
    public void setDownloadTime(String value);
    
    /**
     * The ProblemList is held behind the model and can be replaced whole through setList.
     */
    public ProblemList getList();
    public void setList(ProblemList value);
    
    /**
     * Takes the drive letter as a String and signals the outcome with a boolean rather than an
     * exception.
     */
    public boolean importProject(String disconnectedDriveLetter);
    
    public void lockFiles();
    public void unlockFiles();
    
    public String getPssProjectPath();
    
    /**
     * Kept apart from getMenuLanguages, so callers pick between the two arrays; getMenuLanguage
     * looks a single language up by name.
     */
    public Language[] getAllMenuLanguages();
    public Language getMenuLanguage(String launguageName);
    
    /**
     * Failure to read the XML is signalled by OpeningXMLException, whereas saveVersionFileObject
     * reports failure only through its boolean result.
     */
    public DiagnosticFileInfo createVersionFileObject(File xmlFile) throws OpeningXMLException;
    public boolean saveVersionFileObject(DiagnosticFileInfo filevers, File xmlFile);
    
    public DeviceSettings getDeviceSettings();
    
    public boolean updateDiagnosticLanguages();
    
    public boolean updateIntegrityInfoFile();
}
