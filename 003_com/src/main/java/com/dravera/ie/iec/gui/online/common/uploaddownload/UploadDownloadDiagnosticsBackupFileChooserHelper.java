/*
 * Shows a native file chooser for a diagnostics backup file: a save dialog when uploading from the
 * PSS and an open dialog when downloading to it. The chooser starts in the directory stored in the
 * preferences for that direction, or in the home directory when that value is empty. It lists
 * files with the diagnostic backup extension taken from the resources. When the user approves, the
 * selected file's parent directory is written to the preferences, the preferences are saved and
 * the full path is returned; otherwise the result is null.
 */
package com.dravera.ie.iec.gui.online.common.uploaddownload;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;

public class UploadDownloadDiagnosticsBackupFileChooserHelper 
{
	/**
	 * Direction codes that getUserSelection accepts.
	 */
	public static final short UPLOAD_DIAGNOSTICS_BACKUP_FILE_FROM_PSS 	= 0;
	public static final short DOWNLOAD_DIAGNOSTICS_BACKUP_FILE_TO_PSS 	= 1;

		
	public final static String getUserSelection(java.awt.Frame pDialog, short direction)
	{
		PilzNativeFileChooser fileChooser = null;
		
		switch(direction)
		{
			case 	UPLOAD_DIAGNOSTICS_BACKUP_FILE_FROM_PSS:
			{
				// Uploading creates a new file, so the save variant of the chooser is used.
				fileChooser = new PilzNativeFileChooser(javax.swing.JFileChooser.SAVE_DIALOG);
				String dirFromPreferences = WinProPreferences.getInstance().getPreferenceValue("UPLOAD_TO_DIRECTORY_DIR");
				
				// Start in the last used directory, otherwise in the home directory.
				if(!dirFromPreferences.equals(""))
					fileChooser.setDirectory( dirFromPreferences );
				else
				{
					fileChooser.setDirectory(PGMainFrame.getHomeDirectory());
				}
				
				fileChooser.setExtension(UploadDownloadDiagnosticsBackupFileChooserHelper.getResString("DIAGNOSTIC_BACKUP_FILE_EXTENSION"));
				// Native filter string made of the prompt text, a NUL character, the pattern *.ext
				// and a closing NUL, with prompt and extension taken from the resources. For
				// prompt P and extension e this gives P\0*.e\0.
				String allFilter = UploadDownloadDiagnosticsBackupFileChooserHelper.getResString("DIAGNOSTIC_BACKUP_FILE_EXTENSION_PROMPT") + (char)0 + "*" +"."+UploadDownloadDiagnosticsBackupFileChooserHelper.getResString("DIAGNOSTIC_BACKUP_FILE_EXTENSION") + (char)0;
				fileChooser.setFilter( allFilter );
				break;
			}
			case 	DOWNLOAD_DIAGNOSTICS_BACKUP_FILE_TO_PSS:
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
				
				fileChooser.setExtension( UploadDownloadDiagnosticsBackupFileChooserHelper.getResString("DIAGNOSTIC_BACKUP_FILE_EXTENSION"));
				String allFilter = UploadDownloadDiagnosticsBackupFileChooserHelper.getResString("DIAGNOSTIC_BACKUP_FILE_EXTENSION_PROMPT") + (char)0 + "*" +"."+UploadDownloadDiagnosticsBackupFileChooserHelper.getResString("DIAGNOSTIC_BACKUP_FILE_EXTENSION") + (char)0;
				fileChooser.setFilter( allFilter );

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
				case 	UPLOAD_DIAGNOSTICS_BACKUP_FILE_FROM_PSS:
					prefs.setPreferencesValue("UPLOAD_TO_DIRECTORY_DIR", fileChooser.getSelectedFile().getParent());
				case 	DOWNLOAD_DIAGNOSTICS_BACKUP_FILE_TO_PSS:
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
	/**
	 * Looks up localised text by its resource key.
	 */
	private static String getResString( String key )
	{
		return PilzResourceManager.instance().getResourceString( key );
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

}
