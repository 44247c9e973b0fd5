/*
 * Shows a native file chooser for a linked project file: a save dialog for an upload and an open
 * dialog for a download. The initial directory comes from the preference for that direction, or
 * from the home directory when that value is empty. The default extension and the first filter
 * depend on whether the application's operation mode is FS or ST, and a second filter always lists
 * the PSSWINPG file type. An approved choice stores its parent directory in the preferences, saves
 * them and returns the full path; cancelling returns null.
 */
package com.dravera.ie.iec.gui.online.common.uploaddownload;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;

public class UploadDownloadFileChooserHelper 
{
	public static final short UPLOAD_TO_DIRECTORY 		= 0;
	public static final short DOWNLOAD_LINKED_FILE 		= 1;
	/**
	 * Separator placed between a description and its pattern, and after each pattern, in the
	 * native filter string.
	 */
	public static final char FILTER_DELIMITER				= 0;
	
	public final static String getUserSelection(java.awt.Frame pDialog, short direction)
	{
		PilzNativeFileChooser fileChooser = null;
		
		switch(direction)
		{
			case 	UPLOAD_TO_DIRECTORY:
			{
				fileChooser = new PilzNativeFileChooser(javax.swing.JFileChooser.SAVE_DIALOG);
				String dirFromPreferences = WinProPreferences.getInstance().getPreferenceValue("UPLOAD_TO_DIRECTORY_DIR");
				
				// Start in the last used directory, otherwise in the home directory.
				if(!dirFromPreferences.equals(""))
					fileChooser.setDirectory( dirFromPreferences );
				else
				{
					fileChooser.setDirectory(PGMainFrame.getHomeDirectory());
				}
				
				// The key suffix comes from getFSST, so in FS mode the key read is
				// FILEFILTER_EXT_LINKED_PROJECT_FS.
				fileChooser.setExtension(getResString("FILEFILTER_EXT_LINKED_PROJECT_" + getFSST()));
				setFilterOfFileChooser(fileChooser);
				break;
			}
			case 	DOWNLOAD_LINKED_FILE:
			{
				// Downloading picks an existing file, so the open variant of the chooser is used.
				fileChooser = new PilzNativeFileChooser(javax.swing.JFileChooser.OPEN_DIALOG);
				String dirFromPreferences = WinProPreferences.getInstance().getPreferenceValue("DOWNLOAD_LINKED_FILE_DIR");
				
				// Start in the last used directory, otherwise in the home directory.
				if(!dirFromPreferences.equals(""))
				{
					fileChooser.setDirectory( dirFromPreferences );
				}
				else
				{
					fileChooser.setDirectory(PGMainFrame.getHomeDirectory());
				}
				
				fileChooser.setExtension(getResString("FILEFILTER_EXT_LINKED_PROJECT_" + getFSST()));
				setFilterOfFileChooser(fileChooser);
				break;
			}	
		}

		// The chooser is parented to the main frame's native window handle, and only
		// APPROVE_OPTION produces a result.
		if(fileChooser.showDialog(((PGMainFrame)PGMainFrame.instance()).getWindowHandle()) == fileChooser.APPROVE_OPTION)
		{
			// Store the current directory away into preferences.
			WinProPreferences prefs = WinProPreferences.getInstance();
			switch(direction)
			{
				case 	UPLOAD_TO_DIRECTORY:
					prefs.setPreferencesValue("UPLOAD_TO_DIRECTORY_DIR", fileChooser.getSelectedFile().getParent());
				case 	DOWNLOAD_LINKED_FILE:
					prefs.setPreferencesValue("DOWNLOAD_LINKED_FILE_DIR", fileChooser.getSelectedFile().getParent());
					break;
			}
			prefs.savePreferences();
			// Full path of the chosen file, including its name.
			return fileChooser.getSelectedFile().getPath();
		}
		else
			return null;
	}
	
	private static void setPathChooserDefaults(com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser fileChooser)
	{
		fileChooser.setFileNameLabelText(getResString("PG_OPD_PROJECT_NAME_LABEL_TEXT"));
		fileChooser.setFilesOfTypeLabelText(getResString("PG_OPD_PROJECT_TYPE_LABEL_TEXT"));
		fileChooser.setDialogTitle(getResString("FILECHOOSER_OPEN_BUTTON_TEXT"));
	}
	
	private static String getDefaultProjectName()
	{
		StringBuffer sb = new StringBuffer();
		String projName;
		
		if(isFS())
		{
			projName = Application.instance().getProject().GetFsStPrjProperties().get_pShortName();
			if((projName == null) || (projName.length() == 0))
				projName = getResString("PG_UPL_DEFAULT_PROJECT_NAME");
		}
		else
			projName = getResString("PG_UPL_DEFAULT_PROJECT_NAME");

		sb.append(projName);
		return sb.toString();
	}
	
	/**
	 * Mode tag used to build resource keys: FS when FSmode is on, otherwise ST.
	 */
	private static String getFSST()
	{
		return isFS() ? "FS" : "ST";
	}

	/**
	 * @return true, if operation mode is FS-Mode
	 */
	private static boolean isFS()
	{
		return Application.instance().getAppOperationMode().FSmode.getState();
	}
	private static String getResString( String key )
	{
		return PilzResourceManager.instance().getResourceString( key);
	}
	
	/**
	 * @param pKey the identifier of the String entry of the language specific resource. Used as filter criteria for the entry in the resource to be returned.
	 * 
	 * @return non resource String
	 */
	public static String getNonResStr( String pKey )
	{
		return PilzResourceManager.instance().getResourceString( pKey, false);
	}

	/**
	 * Builds two filter entries: the project type for the current mode first, then the PSSWINPG
	 * type.
	 */
	private static void setFilterOfFileChooser(com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser pFileChooser)
	{
		String filterDesc = null;
		String filterExt = null;
		if (getFSST().equalsIgnoreCase("FS"))
		{
			filterDesc = getResString("FILEFILTER_DESC_LINKED_PROJECT_FS"); 
			filterExt = getResString("FILEFILTER_EXT_LINKED_PROJECT_FS");		
		}
		else
		{
			filterDesc = getResString("FILEFILTER_DESC_LINKED_PROJECT_ST"); 
			filterExt = getResString("FILEFILTER_EXT_LINKED_PROJECT_ST");		
		}
		// FILTER_DELIMITER is appended as a character because the left operand is a String. For
		// description D and extension x this yields D\0*.x\0, and the second entry is appended
		// after it in the same form.
		String filters = (filterDesc + FILTER_DELIMITER + "*" + "." + filterExt + FILTER_DELIMITER);
		
		filterDesc = getResString( "FILEFILTER_DESC_LINKED_PSSWINPG" );
		filterExt = getResString( "FILEFILTER_EXT_LINKED_PSSWINPG" );
		filters += (filterDesc + FILTER_DELIMITER + "*" + "." + filterExt + FILTER_DELIMITER);
		
		pFileChooser.setFilter( filters );
	}
}
