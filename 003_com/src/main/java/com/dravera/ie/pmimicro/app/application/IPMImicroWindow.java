/*
 * Declares the view the application drives. For each setting it receives the option list and the
 * current value as Strings, and it hands back the user's choice, mostly as an int. It also carries
 * the user table, the diagnostic download check boxes, the baud rate and backup ID, the download
 * location and the PC connection text. Window lifecycle is covered by open, close, dispose and
 * activateShell. Other members cover message boxes, the hourglass cursor, a download progress
 * dialog tied to a ProblemList, and shared images through PMImicroImages.
 */
package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.common.progress.IProgressDialog;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.usersettings.User;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;

public interface IPMImicroWindow
{		
	//General methods
	public void open();	
	public void setProjectName(String ProjectName);
	public boolean getPwdProtectLogfile();
	public void setPwdProtectLogfile(boolean _pwdProtectLogfile);
	
	public boolean getPwdProtectSettings();
	public void setPwdProtectSettings(boolean _pwdProtectSettings);
	
	//Configuration tab
	public void setUserActivityTimeout(String string);
	/**
	 * The value is set as a String but read back as an int; backlight, connected device,
	 * communications port, flashing frequency, display mode, delete popup message, baud rate and
	 * backup ID follow the same split.
	 */
	public int getUserActivityTimeout();
	public void setUATOptions(String[] uATOptionsList);
	
	public void setBacklight(String backlight);
	public int getBacklight();
	public void setBacklightOptions(String[] backlightOptionsList);

	public void setConnectedDevice(String conDev);
	public int getConnectedDevice();
	public void setConnectedDeviceOptions(String[] connectedDeviceOptionsList);

	public void setCommunicationsPort(String communicationsPort);
	public int getCommunicationsPort();
	public void setCommunicationsPortOptions(String[] communicationPortOptionsList);

	public void setFlashingFrequency(String flashFreq);
	/**
	 * Takes the whole list of modes despite its name; setDefaultDisplayMode sets the current one.
	 */
	public void setDisplayMode(String[] diplayModesList);
	public void setDefaultDisplayMode(String string);
	public int getDisplayMode();
	
	public void setDeletePopupMess(String[] delPopupMessList);
	public void setDefaultDeletePopupMess(String string);
	public int getDeletePopupMess();
	
	public void setEventListSize(int _eventListSize);
	public int getEventListSize();
	
	public void setFlashingFreqOptions(String[] flashingFreqOptionsList);
	public int getFlashingFrequency();
	
	//dictionary 
	public void setDefaultLanguage(Language _defaultLang);
	public Language getDefaultLanguage();
	public void setLanguages(Language[] langs);
	public Language[] getLanguages();
	
	//Clock tab
	public void setPMImicroSystemTime(long time);
	public void setUsePCSystemTime (boolean checked);
	public boolean getUsePCSystemClock();

	
	public void close();
	
	//Users tab
	public void setUsers(User[] users);
	public User[] getUsers();
	
	//Diagnostic tab
	public void setDownloadConfig(boolean checked);
	public boolean getDownloadConfig();
	
	public void setDownloadDirect(boolean checked);
	public boolean getDownloadDirect();
	
	public void setDownloadDiagnostics(boolean checked);
	public boolean getDownloadDiagnostics();
	
	public void setDownloadFull(boolean checked);
	public boolean getDownloadFull();
	
	public void setBaudRateOptions(String[] baudRateOptionsList);	
	public void setBaudRate(String baud);
	public int getBaudRate();
	/**
	 * Among the option lists, only baud rate also returns its selection as a String beside the
	 * int.
	 */
	public String getBaudRateString();

	public void setBackupIDOptions(String[] backupIDOptionsList);
	public void setBackupID(String backupID);
	public int getBackupID();

	public void setDownloadLocation(String location);
	public String getDownloadLocation();

	public void setViewLogEnabled(boolean enabled);
	//end screen
	/**
	 * called to destroy a window
	 */
	public void dispose();
	
    /**
     * Takes a button code as well as a type, unlike IMessageBox.showMessageBox, which has only
     * text and type.
     */
    public int showMessageBox(String messageText, int type, int button);
    
	public void activateShell();	
	public void updateUsers(User sender);
	
	public void setDefaultFocus();
	
	public void setHourGlassCursor(boolean value);
	
	/**
	 * The progress dialog is built around the given ProblemList, and showCancelButton decides
	 * whether it offers cancelling.
	 */
	public IProgressDialog getDownloadProgressDialog(ProblemList list, boolean showCancelButton);
	
	public String getPCConnection();
	public void setPCConnection(String value);
	
	public PMImicroImages getPmiImages();
	/**
	 * Marks the device time as unknown, as an alternative to passing a value to
	 * setPMImicroSystemTime.
	 */
	public void setUnknownPMImicroTime();
	
}
