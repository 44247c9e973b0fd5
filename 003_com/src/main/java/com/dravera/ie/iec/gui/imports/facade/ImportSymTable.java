package com.dravera.ie.iec.gui.imports.facade;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.projectlanguage.ImportedProjectLanguageSelectionDialog;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;

import java.io.File;

/**
 * Class ImportSymTable is responsible for import allocation table from
 * any WINPRO project.
 *
 */
public class ImportSymTable extends AbstractImport implements IImportSymTable
{
	private static IImportSymTable _instance = null;
	/**
	 * Singleton access method
	 * @return singleton instance
	 */
	public static IImportSymTable getInstance()
	{
		// Lazy creation without synchronisation; callers are expected to reach this from one
		// thread.
		if (_instance == null)
		{
			_instance = new ImportSymTable();
		}
	
		return _instance;
	}
	/**
	 * Private constructor
	 */
	private ImportSymTable()
	{
		//nothing to do here.
	}

	/**
	 * @param file	the file to import
	 */
	public void importSymTable(File file)
	{
		checkForChangedProject();
		
		String infoString = 	ResUtils.getResString("CSV_FILE_IMPORT_START");
		fetchPresentation().showInformationMessageInOutputView(infoString);
		fetchPresentation().showHourGlass();
     
		// A null file means no path was supplied, so the user picks one through the chooser;
		// cancelling there still leaves file null and only logs the failure message.
		if (file == null)
		{
			fetchPresentation().initialiseFileChooser((short) 10);
			file = (File) fetchPresentation().getSelectedFile();
		}
		
		if (file != null)
		{
			// The import runs here only when no language selection dialog was opened; when one is
			// shown, that dialog takes over the import of this file.
			if(!checkIncomingLanguageForSymbolTable(file))
        	 {
             doImportSymTable(file);
        	 }
		}else
		{
			MessageRouter.instance().addMessage(
				ResUtils.getResString("CSV_FILE_IMPORT_FAIL"),
				536870912L);
		}
		// The hourglass is hidden on every path, including the failure branch, because it was
		// shown above before any check.
		fetchPresentation().hideHourGlass();	
	}
	
	public void importSymTable()
	{
		importSymTable(null);
	}
	public void doImportSymTable(File file)
	{
		String infoString = 	ResUtils.getResString("CSV_FILE_IMPORT_START");
		String filterExt = "";
		String path = "";
		long    lResult = -1;

		if(file == null)
		{
			infoString = 	ResUtils.getResString("CSV_FILE_IMPORT_FAIL");
			fetchPresentation().showInformationMessageInOutputView(infoString);
			fetchPresentation().hideHourGlass();
		}else
		{
			path                = file.getPath();
			// Takes everything after the last dot, so "C:\proj\a.xyz" gives "xyz"; a path with no
			// dot yields the whole path and falls into the "other" branch.
			filterExt           = path.substring(path.lastIndexOf(".") + 1, path.length());
			// 0: other, 1: PSS WIN-PRO, 2: PSS WIN-PG
			int                 projectType = 0;
				
            // The parent directory is saved before the type check so the next chooser starts in
            // the same place even if the import is then refused.
            WinProPreferences.getInstance().setPreferencesValue("IMPORT_ALLOCATION_TABLE_FROM_PROJECT_DIR",
            		file.getParent());
			WinProPreferences.getInstance().savePreferences();
			
			if(filterExt.equalsIgnoreCase(ResUtils.getResString("FILEFILTER_EXT_PSSWINPG")))
			{
				projectType = 2;
			}
			else if(filterExt.equalsIgnoreCase(ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO")))
			{
				projectType = 1;
			}
			else
			{
				// For other project types the containing directory is opened, not the file; this
				// relies on a backslash separator and a path without one makes lastIndexOf return
				// -1 and substring throw.
				path = path.substring(0, path.lastIndexOf('\\'));
			}
			
			// Only WIN-PRO files are checked against the current project; WIN-PG and other types
			// skip this guard.
			if ( projectType == 1
			     && (! isChosenWINPROProjectValid(file) ))
			{
				fetchPresentation().hideHourGlass();
				return;
			}
			
			// now open the foreign project
	
			if ( Application.instance().getProject().OpenForeignProject((short)projectType, path ) == 0 )
			{
	
				
				//show percentage dialog	
				getPercentageListener().show();
						
					lResult = Application.instance(). 
									getProject().ImportSymbolTable(getPercentageListener());
					
					// The foreign project is closed before the result is reported, so it is
					// released whether or not the import returned 0.
					Application.instance().getProject().CloseForeignProject();

					//close percenteage dialog
					getPercentageListener().complete();
				    
					
					fetchPresentation().hideHourGlass();
				
					// Only a zero result produces the completion message; a non-zero result
					// finishes silently apart from the closed progress dialog.
					if(lResult == 0)
					{
						infoString = 	ResUtils.getResString("CSV_FILE_IMPORT_STOP");
						fetchPresentation().showInformationMessageInOutputView(infoString);
					}
			}
			else
			{		 	
				showInvalidPSSPGProjectDialog();
				fetchPresentation().hideHourGlass();
			}
		}
	}

	/**
	 * Checks that the chosen WINPRO project is not the current project
	 *
	 * @return <tt>false</tt> if the chosen project is the current one, otherwise <tt>true</tt>.
	 */
	 private boolean isChosenWINPROProjectValid(File file)
	 {
	     // Matching is a plain suffix test on the path, so any file whose path ends with the
	     // current project name counts as the current project.
	     if ( file.getPath().endsWith(_currentProject) )
	     {
	         String message = PilzResourceManager.instance().getResourceString("IMPORT_INVALID_ALLOCTABLE_MESSAGE");
	         fetchPresentation().hideHourGlass();
	         fetchPresentation().showErrorMessage(message);
	         return false;
	     }
	     return true;
	 }
	/**
	 * Checks for changing language in incoming project and shows the list of lanaguages for a valid Madule
	 * @param file
	 * @return <tt>true</tt> if the language selection dialog was shown
	 */
	public boolean checkIncomingLanguageForSymbolTable(File file)
	{
		String incomingProjPath=file.getParentFile().getPath();
		String[] incomingProjects=Application.instance().getProject().GetLanguageSet(incomingProjPath);
		String currentProjPath=Application.instance().getProject().GetPath();
		String[] currentProjLanguages=Application.instance().getProject().GetLanguageSet(currentProjPath);
		// The selection dialog is needed only when the current project has more than one language
		// and the incoming folder reports no language set at all.
		if(currentProjLanguages!=null && currentProjLanguages.length>1 && incomingProjects==null)
		{
			ImportedProjectLanguageSelectionDialog projectLanguageSelectionDialog=
				new ImportedProjectLanguageSelectionDialog((PGMainFrame)PGMainFrame.instance(),this,file,6);
			projectLanguageSelectionDialog.init();	
			return true;
		}
		//NO need to show the window to select the project
		return false;
	}
	
	
}
