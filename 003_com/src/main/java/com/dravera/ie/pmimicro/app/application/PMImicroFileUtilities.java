/*
 * Holds the directory and file-name constants for the PC side (backslash paths) and the device
 * side (slash paths), and maps a FileTypes code to a source directory and a destination directory.
 * needDownload decides whether a file must be sent by comparing two FileVersionInfo records: first
 * their version strings, parsed as timestamps by getDateFromString, then their modified dates.
 * getDestPath depends on the static flag PMImicroMain._isWinPro through getSystemPath, so the flag
 * must be set before destinations are resolved. copyFile does a plain byte copy that reports
 * failure as false instead of throwing.
 */
package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo;
import com.dravera.ie.pmimicro.model.versioninfo.types.FileTypes;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PMImicroFileUtilities
{	
	public PMImicroFileUtilities()
	{
		super();
	}		
	//consts
	public final static String SETTINGS_PC_DIR = "\\pmimicro\\configurator";
	public final static String DIAG_PC_DIR = "\\pmimicro\\diagnostics\\pvis";
	public final static String LANGUAGE_MAP_DIR = "\\pmimicro\\diagnostics\\tool";

	/**
	 * Relative PC folder name with a leading backslash, so it can be appended to another PC path.
	 */
	public final static String BACKUP_PATH = "\\backup";//on the pc

	/**
	 * Device-side destination for type codes 4 and 7 in getDestPath.
	 */
	public final static String CONFIG_PATH = "/config/pmimicro/config";
	/**
	 * Project root on the device; getDestPath appends one of the PRJ_*_PATH suffixes to it.
	 */
	public final static String PRJ1 = "/config/prj1";

	public final static String PRJ_CONFIG_PATH = "/config";
	public final static String PRJ_DIAG_PATH = "/diag";
	public final static String PRJ_MBS_PATH = "/diag/mbs";
	public final static String PRJ_PROJECT_PATH = "/diag/project";
	public final static String PRJ_USER_PATH = "/diag/user";
	public final static String PRJ_CP_PATH = "/diag/cp";
	public final static String PRJ_SB_PATH = "/diag/sb";
	
	/**
	 * Two alternative system diagnostic roots; getSystemPath picks one, and getDestPath uses it
	 * for type code 3.
	 */
	private final static String PSS_SYSTEM_PATH = "/config/pss/diag/system";
	private final static String PNOZMULTI_SYSTEM_PATH = "/config/pnozmulti/diag/system";
    public final static String SYSTEM_DIAG_VERSION_FILE ="SystemDiagVersion.xml";
    public final static String PROJECT_DIAG_VERSION_FILE ="ProjectDiagVersion.xml";
    public final static String MENU_LANG_VERSION_FILE ="MenuLangVersion.xml";
    
    public final static String PRJ_PNOZMULTI_DIR = "/config/prj_pnozmulti";
    public final static String PRJ_PSS_DIR = "/config/prj_pss";
    public final static String PRJ_PNOZMULTI_VIRTUAL_DIR = "/config/prj_pnoz_vio";
	
	public final static String PMIMICRO = "/config/pmimicro";
	/**
	 * Read once, when the class is loaded, so a later change to user.dir does not affect this
	 * constant or LANGUAGE_DIR.
	 */
	public final static String WORKING_DIR = System.getProperty("user.dir");
	/**
	 * Absolute path built from the working directory, unlike the other relative PC directories.
	 */
	public final static String LANGUAGE_DIR = WORKING_DIR + "/pmimicro/languages";
    public final static String DEVICE_SETTINGS_FILE = "DeviceSettings.xml";
    public final static String LANG_MAPPING_FILE = "languageMapping.xml";
    public final static String USER_SETTINGS_FILE = "UserSettings.xml";
    public final static String CONFIG_SETTINGS_FILE = "PMImicroConfigSettings.xml";
    public final static String INTEGRITY_INFO_FILE = "IntegrityInfo.xml";
    public final static String DIAG_LANGUAGES_FILE = "DiagnosticLanguages.xml";
    public final static String SYS_ERROR_INFO_FILE = "SysErrorConfig.xml";
    public final static String TEMP_DIR_FOR_FILTER = "\\FilterTempDir";
    public final static String PSS_ITEMS_FILE = "PssItems.xml";
    public final static String PSS_ITEMS_LOC_FILE = "PssItemsLocationText.xml";
    public final static String PILZ_RANGE_FILE = "PilzPssRangeText.xml";
    public final static String PILZ_PRIORITY_FILE = "PilzPssPriorityText.xml";
    public final static String PILZ_RESPONSIBILITY_FILE = "PilzPssResponsibilityText.xml";
    public final static String USER_PSS_TYPES_FILE = "UserPssTypes.xml";
    public final static String USER_TYPES_TEXT_FILE = "UserPssTypesText.xml";
    public final static String USER_ERROR_TEXT_FILE = "UserPssErrorText.xml";
    public final static String USER_ACTION_TEXT_FILE = "UserPssActionText.xml";
    public final static String USER_ACTION_PACK_FILE = "UserPssActionPacks.xml";
    public final static String MBS_TYPES_FILE = "PilzPssMbsTypes.xml";
    public final static String MBS_TYPES_TEXT_FILE = "PilzPssMbsTypesText.xml";
    public final static String MBS_ERROR_TEXT_FILE = "PilzPssMbsErrorText.xml";
    public final static String MBS_ACTION_TEXT_FILE = "PilzPssMbsActionText.xml";
    public final static String MBS_ACTION_PACKS_FILE = "PilzPssMbsActionPacks.xml";
    public final static String PROJECT = "project";
    public final static String USER = "user";
    public final static String MBS = "mbs";

//check on windows version
	public static String getSystemPath()
	{
		// The choice rests only on the static flag in PMImicroMain, not on any argument.
		if(PMImicroMain._isWinPro)
			return PSS_SYSTEM_PATH;
		else
			return PNOZMULTI_SYSTEM_PATH;
	}
	
	/**
	 * Type codes 0 to 3, 5 and 6 share the diagnostics PC folder, 4 maps to the settings folder
	 * and 7 to the absolute language folder; any other code gets an empty string.
	 */
	public String getSrcPath(FileTypes ftDestination)
	{
		String srcPath = "";
		switch(ftDestination.getType())
		{
		case 0 :
		case 1 :
		case 2 :
		case 3 : 
		case 5 :
		case 6 : 
			srcPath = DIAG_PC_DIR;
			break;
		case 4 :
			srcPath = SETTINGS_PC_DIR;
			break;
		case 7 : 
			srcPath = LANGUAGE_DIR;
			break;
		}

		return srcPath;
	}

	/**
	 * Builds the device path from the type code, for example code 1 gives
	 * "/config/prj1/diag/project" and code 0 gives "/config/prj1/diag/sb"; codes not listed give
	 * an empty string.
	 */
	public String getDestPath(FileTypes ftSrc)
	{
		String destPath = "";
		switch(ftSrc.getType())
		{
		case 0 :
			destPath = PRJ1 + PRJ_SB_PATH;
			break;
		case 1 : 
			destPath = PRJ1 + PRJ_PROJECT_PATH;
			break;
		case 2 : 
			destPath = PRJ1 + PRJ_CP_PATH;
			break;
		case 3 :
			destPath = getSystemPath();
			break;
		case 4 :
		case 7 :
			destPath = CONFIG_PATH;
			break;
		case 5 :
			destPath = PRJ1 + PRJ_MBS_PATH;
			break;
		case 6 : 
			destPath = PRJ1 + PRJ_USER_PATH;
			break;
		}
		return destPath;
	}
	
	
	/**
	 * The first argument is treated as the incoming version and the second as the copy already
	 * present; a null second argument means nothing is there yet, so a download is needed.
	 */
	public boolean needDownload(FileVersionInfo _PMImicroInfo, FileVersionInfo _PMImicroFileInfo) throws DownloadToolsException
	{
		Date PMImicroVersionDate = null;
		Date PCVersionDate = null;
		
		if(_PMImicroFileInfo == null)
			return true;
		
		// The version string is parsed as a timestamp; if either string is missing or unparseable,
		// the version check is skipped and only modified dates decide.
		if (_PMImicroInfo.getVersion() != null)
			PMImicroVersionDate = getDateFromString(_PMImicroInfo.getVersion());
		if (_PMImicroFileInfo.getVersion() != null)
			PCVersionDate = getDateFromString(_PMImicroFileInfo.getVersion());
		
		if (PMImicroVersionDate != null && PCVersionDate != null)
		{
			// An incoming version older than the present one is refused with a localized message
			// instead of returning false.
			if(PCVersionDate.after(PMImicroVersionDate))
			{
				throw new DownloadToolsException(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.OLD_VERSION_DOWNLOAD"));
			}		

			// Equal versions fall through to the modified-date comparison below.
			if(PCVersionDate.before(PMImicroVersionDate))
				return true;
		}
		
		if(_PMImicroInfo.getModifiedDate() == null)//if no date then no need to download
			return false;
		
		//Need to download because we don't have it
		if (_PMImicroFileInfo.getModifiedDate() == null)
			return true;

		// A difference in either direction counts as changed, so only identical modified dates
		// skip the download.
		if (_PMImicroFileInfo.getModifiedDate().after(_PMImicroInfo.getModifiedDate()))
			return true;
		else if (_PMImicroFileInfo.getModifiedDate().before(_PMImicroInfo.getModifiedDate()))
			return true;
		else //same
			return false;
	}
	
	/**
	 * Tries "yyyy-MM-dd HH:mm:ss" first and then the ISO-style "yyyy-MM-dd'T'HH:mm:ss"; returns
	 * null when neither pattern parses, so callers must check for null.
	 */
	public Date getDateFromString(String date)
	{
		SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
		// Lenient parsing accepts out-of-range fields and rolls them over, so "2020-13-01
		// 00:00:00" parses as January of the following year.
		dateFormat.setLenient(true);
		Date parseddate = null;
		try 
		{ 
			parseddate = dateFormat.parse(date);
		}
		catch (ParseException e)
		{
			//try other format
			dateFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ss");
			dateFormat.setLenient(true);

			parseddate = null;
			try 
			{ 
				parseddate = dateFormat.parse(date);
			}			
			catch (ParseException ex)
			{
			}
		}		
		return parseddate;
	}	

	/**
	 * Returns false on any exception; the streams are closed whether or not the copy succeeds.
	 */
	public boolean copyFile(File destination, File source)
	{
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			inStream = new FileInputStream(source);
			outStream = new FileOutputStream(destination);
			// Copies in chunks of 2048 bytes; FileOutputStream truncates or creates the
			// destination before the first write.
			byte[] buf = new byte[2048];
			int len;
			
			while((len = inStream.read(buf)) != -1)
			{
				outStream.write(buf, 0, len);
			}		
			
			// The streams are closed here before returning true, and the finally block closes them
			// again, which also covers the failure path.
			inStream.close();
			outStream.close();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try { if (inStream != null) inStream.close(); } catch (Exception e) { }
			try { if (outStream != null) outStream.close(); } catch (Exception e) { }
		}		
	}	
}
