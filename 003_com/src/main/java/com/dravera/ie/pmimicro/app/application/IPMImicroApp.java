/*
 * Declares the application layer between window and model. It holds both through getModel/setModel
 * and getWindow/setWindow. It also formats and parses dates and times, validates project locations
 * and user names and passwords, and shows message boxes. It handles user actions such as saving,
 * exiting, downloading, importing and opening help. PMImicroMain sets the model and then the
 * window before calling openPMImicroConfigDialog.
 */
package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.pmimicro.IPMImicroModel;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.usersettings.User;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;

import java.util.Date;

public interface IPMImicroApp
{
	public IPMImicroModel getModel();
	public void setModel(IPMImicroModel model);
	
	public IPMImicroWindow getWindow();
	public void disposeModelAndGUI();
	public void setWindow(IPMImicroWindow window);
	
	public String formatDateTime(long timeDateInMS);
	public String getDateAsString(Date d);	
	public String getTimeAsString(Date d);
	/**
	 * The parse methods return only a boolean, with no parsed value, while getTimeDateInMillis
	 * turns a date and a time string into milliseconds.
	 */
	public boolean parseDate(String date);	
	public boolean parsePCDate(String date);
	public boolean parseTime(String time);
	public long getTimeDateInMillis(String date, String time);
	
	//Set-up Tab    
    public void updateUsers(User sender);
    public void handleUpdateTime(long i);
    public void handleSaveConfiguration();
    public void handleExit();
    public void handleChangeProject(String pvisProjectLocation);
    
    public void openPMImicroConfigDialog();
    
    /**
     * Each choice is passed as its own argument rather than read from the model, so the caller
     * supplies the diagnostics, download, direct, full and PC clock flags.
     */
    public void handleDownloadDirect(boolean diag, String drive, String backupCMD, boolean download, boolean direct, boolean full, boolean pcClock);
    public void handleDownloadToCFCard(String disconnectedDriveLetter, String backupCMD, boolean diagnostics, boolean include);
	
    public ProblemList getList();
    public String getDownloadTime();
    
    public void handleImportProject(String disconnectedDriveLetter);
	
	public void bringToFront();
	
	public boolean isValidProjectLocation(String projectLocation);
	public boolean isValidUserName(String name, int userIndex);
	public boolean isValidUserPassword(String userPassword);
	
	public void showErrorMessage(String message);
	public int showInformationMessage(String message);
	/**
	 * The information and yes/no boxes return an int result, while the error and warning variants
	 * return nothing.
	 */
	public int showYesNoOptionMessageBox(String message);
	public void showWarningMessage(String message);
	
	public void showHourGlass(boolean value);

	public void handleHelp(String addedHelpTopic); 
	
	public Language[] getMenuLanguages();
	public Language getDefaultMenuLanguage();
	public Language[] getAllMenuLanguages();
	public Language getMenuLanguage(String name);	
	
	public void handleUpdatePMImicroTimeFromDevice();

}
