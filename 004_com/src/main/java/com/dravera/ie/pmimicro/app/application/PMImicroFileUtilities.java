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

/**
 * This class contains all of the file utilities that will be accessed by the different classes within the PMImicroConfig Application.
 * All of the directories and names of files that need to be accessed for any action are hard coded as class constants for easy access.
 */
public class PMImicroFileUtilities {

	/** Directories on the PC holding configurator settings, diagnostics and the language map */
	public static final String SETTINGS_PC_DIR = "\\pmimicro\\configurator";
	public static final String DIAG_PC_DIR = "\\pmimicro\\diagnostics\\pvis";
	public static final String LANGUAGE_MAP_DIR = "\\pmimicro\\diagnostics\\tool";

	/* Backup directory */
	public static final String BACKUP_PATH = "\\backup";

	/** Config path on the EPC */
	public static final String	CONFIG_PATH = "/config/pmimicro/config";

	public static final String	PRJ1				= "/config/prj1";

	/** Paths relative to the project directory */
	public static final String	PRJ_CONFIG_PATH		= "/config";
	public static final String	PRJ_DIAG_PATH		= "/diag";
	public static final String	PRJ_MBS_PATH		= "/diag/mbs";
	public static final String	PRJ_PROJECT_PATH	= "/diag/project";
	public static final String	PRJ_USER_PATH		= "/diag/user";
	public static final String	PRJ_CP_PATH			= "/diag/cp";
	public static final String	PRJ_SB_PATH			= "/diag/sb";

	/* System diagnostic directories on the EPC */
	private static final String PSS_SYSTEM_PATH = "/config/pss/diag/system";
	private static final String PNOZMULTI_SYSTEM_PATH = "/config/pnozmulti/diag/system";

	/**
	 * Decided at call time from PMImicroMain._isWinPro. Before any launch the flag is false, which
	 * gives the PNOZmulti path.
	 */
	public static String getSystemPath(){

		if(PMImicroMain._isWinPro)
			return PSS_SYSTEM_PATH;
		else
			return PNOZMULTI_SYSTEM_PATH;
	}

	/** Version files */
	public static final String	SYSTEM_DIAG_VERSION_FILE		= "SystemDiagVersion.xml";
	public static final String	PROJECT_DIAG_VERSION_FILE		= "ProjectDiagVersion.xml";
	public static final String MENU_LANG_VERSION_FILE = "MenuLangVersion.xml";

	/** PMImicro project folders */
	public static final String PRJ_PNOZMULTI_DIR			= "/config/prj_pnozmulti";
	public static final String PRJ_PSS_DIR					= "/config/prj_pss";
	public static final String PRJ_PNOZMULTI_VIRTUAL_DIR	= "/config/prj_pnoz_vio";
	public static final String PMIMICRO						= "/config/pmimicro";

	/* Configuration files */
	public static final String WORKING_DIR = System.getProperty("user.dir");
	/**
	 * Resolved once, from user.dir, when the class loads. Unlike the backslash-prefixed PC
	 * directories above, this gives an absolute path.
	 */
	public static final String	LANGUAGE_DIR		= WORKING_DIR + "/pmimicro/languages";
	public static final String	DEVICE_SETTINGS_FILE	= "DeviceSettings.xml";
	public static final String LANG_MAPPING_FILE = "languageMapping.xml";
	public static final String	USER_SETTINGS_FILE	= "UserSettings.xml";
	public static final String CONFIG_SETTINGS_FILE = "PMImicroConfigSettings.xml";

	/** Filenames for all project folders */
	public static final String INTEGRITY_INFO_FILE = "IntegrityInfo.xml";
	public static final String DIAG_LANGUAGES_FILE = "DiagnosticLanguages.xml";
	public static final String SYS_ERROR_INFO_FILE = "SysErrorConfig.xml";
	/** Temp Directory to hold backs of PSS Config XML */
	public static final String TEMP_DIR_FOR_FILTER = "\\FilterTempDir";

	/* PSS Item text files */
	public static final String PSS_ITEMS_FILE = "PssItems.xml";
	public static final String PSS_ITEMS_LOC_FILE = "PssItemsLocationText.xml";
	public static final String PILZ_RANGE_FILE = "PilzPssRangeText.xml";
	public static final String PILZ_PRIORITY_FILE = "PilzPssPriorityText.xml";
	public static final String PILZ_RESPONSIBILITY_FILE = "PilzPssResponsibilityText.xml";

	/* User Diagnostic Information Files */
	public static final String USER_PSS_TYPES_FILE = "UserPssTypes.xml";
	public static final String USER_TYPES_TEXT_FILE = "UserPssTypesText.xml";
	public static final String USER_ERROR_TEXT_FILE = "UserPssErrorText.xml";
	public static final String USER_ACTION_TEXT_FILE = "UserPssActionText.xml";
	public static final String USER_ACTION_PACK_FILE = "UserPssActionPacks.xml";

	/* MBS PSS Files */
	public static final String MBS_TYPES_FILE = "PilzPssMbsTypes.xml";
	public static final String MBS_TYPES_TEXT_FILE = "PilzPssMbsTypesText.xml";
	public static final String MBS_ERROR_TEXT_FILE = "PilzPssMbsErrorText.xml";
	public static final String MBS_ACTION_TEXT_FILE = "PilzPssMbsActionText.xml";
	public static final String MBS_ACTION_PACKS_FILE = "PilzPssMbsActionPacks.xml";

	public static final String PROJECT = "project";
	public static final String USER = "user";
	public static final String MBS = "mbs";

	/**
	 * Determines the folder (source) directory of this fileType
	 * 
	 * @param fileType
	 * @return file String location of the corresponding fileType
	 */
	public String getSrcPath(FileTypes fileType){

		String src = "";

		// Types 0-3, 5 and 6 share the diagnostics directory. A type code not listed here leaves
		// src empty.
		switch(fileType.getType()){
		case 0:
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
			src = DIAG_PC_DIR;
			break;

		case 7:
			src = LANGUAGE_DIR;
			break;

		case 4:
			src = SETTINGS_PC_DIR;
			break;
		}		
		return src;
	}

	/**
	 * Determines the corresponding destination, on the EPC, for this fileType
	 * 
	 * @param fileType
	 * @return file String location of corresponding destination on EPC
	 */
	public String getDestPath(FileTypes fileType){

		String dest = "";

		// Example: type 0 gives "/config/prj1/diag/sb". Types 4 and 7 share CONFIG_PATH. A type
		// code not listed leaves dest empty.
		switch(fileType.getType()){

		case 0:
			dest = PRJ1 + PRJ_SB_PATH;
			break;

		case 1:
			dest = PRJ1 + PRJ_PROJECT_PATH;
			break;

		case 2:
			dest = PRJ1 + PRJ_CP_PATH;
			break;

		case 3:
			// Depends on the WinPro flag at the moment of the call.
			dest = getSystemPath();
			break;	

		case 4:
		case 7:
			dest = CONFIG_PATH;
			break;

		case 5:
			dest = PRJ1 + PRJ_MBS_PATH;
			break;
		case 6:
			dest = PRJ1 + PRJ_USER_PATH;
			break;
		}		

		return dest;
	}

	/**
	 * Compares the version (or number) of two files to determine is we need to download the software.
	 * If the version is in the correct format, this method will compare versions.  If this attribute is not set,
	 * it will compare file modified dates; differing dates mean the file needs downloading.
	 * 
	 * @param srcFile Mirror image on remote PC
	 * @param destFile Mirror image on destination (EPC) device
	 * @return true if files (should) be downloaded
	 */
	public boolean needDownload(FileVersionInfo srcFile, FileVersionInfo destFile) throws DownloadToolsException{

		Date srcDate = null;
		Date destDate = null;
		
		// No record on the device means the file was never transferred.
		if(destFile == null) //then this file was not transferred
		{	
			return true;
		}

		// srcFile must not be null. A version that parses as neither date format gives null, and
		// the decision falls through to the modified dates.
		if(srcFile.getVersion() != null)
			srcDate = this.getDateFromString(srcFile.getVersion());

		if(destFile.getVersion() != null)
			destDate = this.getDateFromString(destFile.getVersion());
		
		// This check must come before the "older" test below. A device copy newer than the source
		// is an error, not a download.
		if((srcDate != null)&&(destDate != null))
			if(destDate.after(srcDate))  //then downloaded version is too old
				throw new DownloadToolsException(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.OLD_VERSION_DOWNLOAD"));

		//if the destDate < srcDate -- needs updating
		if((srcDate != null)&&(destDate != null)&&(destDate.before(srcDate)))
			return true;

		// With no source modified date, nothing is downloaded, even if the device copy lacks one
		// too.
		if(srcFile.getModifiedDate() == null) 
			return false;

		if(destFile.getModifiedDate() == null)
			return true;

		// Any difference in modified date triggers a download, whichever side is newer. Only equal
		// dates return false.
		if(destFile.getModifiedDate().after(srcFile.getModifiedDate()))
			return true;

		else if(destFile.getModifiedDate().before(srcFile.getModifiedDate()))
			return true;

		return false;
	}

	/**
	 * Attempts to create a Date from the dateString passed in.  This method 
	 * will only successfully create a date if this String follows one of the
	 * following formats:  'yyyy-MM-dd HH:mm:ss' or 'yyyy-MM-dd'T'HH:mm:ss'
	 * 
	 * @param dateString a string representing a date in one of the following
	 * formats: 'yyyy-MM-dd HH:mm:ss' or 'yyyy-MM-dd'T'HH:mm:ss'
	 * @return a Date object if dateString is in one of the accepted formats
	 * or null if dateString does not fit either format.
	 */
	public Date getDateFromString(String dateString)
	{
		/** In the std format:  1996-12-10 18:10:00 */
		SimpleDateFormat formatter = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
		// A fresh formatter on each call shares no parser state between callers. Parsing uses the
		// default time zone for both sides, so comparisons stay consistent.
		formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
		// Lenient parsing rolls over out-of-range fields: "2020-13-01 00:00:00" becomes January
		// 2021 instead of failing.
		formatter.setLenient(true);
		Date date = null;
		try{
			date = formatter.parse(dateString);
		} catch(ParseException pe){
		}

		// An ISO string such as "2020-01-01T10:00:00" fails the first pattern at the 'T' and is
		// parsed here.
		if(date==null){
			/** In the ISO format there is an extra T */
			formatter = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
			formatter.applyPattern("yyyy-MM-dd'T'HH:mm:ss");
			formatter.setLenient(true);
			try{
				date = formatter.parse(dateString);
			} catch(ParseException pe){
			}
		}
		return date;
	}

	/**
	 * Copies the content of a given file src to file dest.
	 * 
	 * @param dest the file to copy to
	 * @param src the file to copy from
	 * @return true if the copy succeeded, false otherwise
	 */
	public boolean copyFile(File dest, File src){

		// Any exception gives false. The destination is created or truncated on open.
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try{
			fis = new FileInputStream(src);
			fos = new FileOutputStream(dest);

			/* Copy in chunks of 2048 bytes */
			byte[] fileBuffer = new byte[2048];
			int size;
			// read returns -1 at end of file. Only size bytes are written, because the last chunk
			// may be partial: 5000 bytes copy as 2048, 2048 and 904.
			while((size = fis.read(fileBuffer))!=-1){
				fos.write(fileBuffer, 0, size);
			}

			fis.close();
			fos.close();
		} catch(Exception e){
			return false;
		} finally {
			try{ if(fis != null) fis.close(); } catch(Exception e){}
			try{ if(fos != null) fos.close(); } catch(Exception e){}
		}
		return true;
	}
}
