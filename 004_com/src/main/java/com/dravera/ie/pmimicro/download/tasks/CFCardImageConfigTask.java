package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroFileUtilities;
import com.dravera.ie.pmimicro.model.OpeningXMLException;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.devicesettings.LanguageData;
import com.dravera.ie.pmimicro.model.devicesettings.types.LanguageDataTypeType;
import com.dravera.ie.pmimicro.model.languageTable.LanguageTexts;
import com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo;
import com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo;
import com.dravera.ie.pmimicro.model.versioninfo.types.FileTypes;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Restores the configurator files for backup id_<id> in three groups: UserSettings.xml and
 * DeviceSettings.xml, each menu language table, then MenuLangVersion.xml. Each file is copied
 * between its backup path and its local path.
 */
public class CFCardImageConfigTask implements IProgressTask{

	/**
	* IProgressManager : The controlling object that updates the ProgressDialog.
	*/
	private IProgressManager _manager;

	/**
	* boolean _cancelled : True is the user asked for the operation to be cancelled.
	*/
	private boolean _cancelled = false;
	
	/**
	* String _pssProjLocation : The project location.
	*/
	private String _pssProjLocation;
	
	/**
	* String _backupLoc : The back up location.
	*/
	private String _backupLoc;
	
	/**
	* String _id : Backup ID value.
	*/
	private String _id;
	
	/**
	* ArrayList<String> _configfiles
	*/
	private final ArrayList<String> _configfiles = new ArrayList<String>();
	
	/**
	* IPMImicroApp : IPMImicroApp
	*/
	private IPMImicroApp _app;
	
	/**
	* DiagnosticFileInfo :File :_langVersionInfo
	*/
	private DiagnosticFileInfo _langVersionInfo;
	
	/**
	* File : _langVerFile
	*/
	private File _langVerFile;
	
	/**
	* boolean : _valid
	*/
	private boolean _valid = true;

	/**
	* Constructor
	* @param pssProjLocation the project location.
	* @param backupLoc the backup folder location
	* @param id the restore device ID.
	* @param app the local instance of the PMImicro_App
	*/
	public CFCardImageConfigTask(String pssProjLocation, String backupLoc, String id, IPMImicroApp app){
		
		_pssProjLocation = pssProjLocation;
		_backupLoc = backupLoc;
		_id = id;
		_app = app;
		
		_configfiles.add("UserSettings.xml");
		_configfiles.add("DeviceSettings.xml");
		
		// _valid takes the result of updateDiagnosticLanguages, but construction carries on either
		// way, so callers must check isTaskValid before starting.
		_valid = _app.getModel().updateDiagnosticLanguages();
		
		LanguageData[] languageData = _app.getModel().getDeviceSettings().getLanguageData();
		
		
		
		// MenuLangVersion.xml is rewritten here in the constructor, before start runs, so the
		// language list that start copies is fixed at construction.
		_langVerFile = new File(pssProjLocation + "\\pmimicro\\configurator" + "\\" + "MenuLangVersion.xml"); 

		// A missing or unreadable version file falls back to an empty DiagnosticFileInfo. Either
		// way all entries are cleared next, so old contents never survive.
		if (_langVerFile.exists()){
			try {
				_langVersionInfo = _app.getModel().createVersionFileObject(_langVerFile);
			} catch (OpeningXMLException e) {
				_langVersionInfo = new DiagnosticFileInfo();
			}
		} else
			_langVersionInfo = new DiagnosticFileInfo();
		
		_langVersionInfo.removeAllFileVersionInfo();  //Remove all languages.
		
		// Only the first LanguageData of type MENU is used, because of the break. If there is
		// none, the file is not saved and the list stays empty, so start copies no language
		// tables.
		for (LanguageData dataline: languageData)
			if (dataline.getType() == LanguageDataTypeType.MENU)	{
				Language[] languageList = dataline.getLanguage();
				// need to first create a list of all the languages available.
				
				for(Language language: languageList){
					// For example, a ref name of EN gives LangTable_EN.xml.
					String langFileName = "LangTable_" + language.getRefName() + ".xml";
					LanguageTexts langText = _app.getModel().getLangs().getLanguageTableFile(langFileName);
					
					FileVersionInfo newLanguageFile = new FileVersionInfo();
					
					newLanguageFile.setFileName(langFileName);
					// The version string is the export date and the export time of the table,
					// joined by one space.
					newLanguageFile.setVersion(_app.getDateAsString(langText.getExport_version()) + " " + _app.getTimeAsString(langText.getExport_version()));
					newLanguageFile.setFileType(FileTypes.LANGUAGE);
					
					_langVersionInfo.addFileVersionInfo(newLanguageFile);
				}
					
				_app.getModel().saveVersionFileObject(_langVersionInfo, _langVerFile);
				break;
			}
	}

	/**
	 * @return boolean : true if the task is valid, false if an error occurred in the construction.
	 */
	public boolean isTaskValid(){
		return _valid;
	}

	/**
	* Method that will return the number of steps for this operation in order to size the progress bar.
	* @return integer to that represents the number of steps.
	*/
	@Override
	public int getNumberOfIncrements(){
		int numberOfIncrements = 0;
		
		// Each file costs two increments, one update before its copy and one after. For example, 2
		// config files and 3 languages give 4 + 6 + 2 = 12.
		numberOfIncrements += _configfiles.size() * 2;
		
		numberOfIncrements += _langVersionInfo.getFileVersionInfoCount() * 2;
		
		// the menu language version file
		numberOfIncrements += 2;
		
		return numberOfIncrements;
	}

	/**
	* Method to cancel the operation.
	*/
	@Override
	public void cancel(){
		// This only sets the flag. start checks it between steps, so a copy already running still
		// completes.
		_cancelled = true;
		_manager.finishedTask();
	}

	/**
	* Assigns the progress dialog that controls everything.
	* @param manager the IProgressMinager.
	*/
	@Override
	public void setProgressManager(IProgressManager manager){
		_manager = manager;
	}

	/**
	* Method that actually does the work.
	*/
	@Override
	public void start(){
		PMImicroFileUtilities utilities = new PMImicroFileUtilities();
		
		for (int i = 0; i < _configfiles.size() && !_cancelled; i++){
			String newFileName = _configfiles.get(i);
			File newFile = new File(_pssProjLocation + "\\pmimicro\\configurator" + "\\" +  newFileName);
			File backupFile = new File(_backupLoc + "\\" + "backup" + "\\" + "id_" + _id + "/config/pmimicro/config" + "\\" + newFileName);
			
			// The size shown is that of the local file before the copy; java.io.File reports 0
			// when the file does not exist.
			String message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING", true,new String[]{newFileName, Long.toString(newFile.length())});
			
			_manager.update(0, message);
			
			// This catches a cancel that arrives during the update call, before any copying
			// starts.
			if (_cancelled)	return;
	
			utilities.copyFile(backupFile, newFile);
			
			message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED", true,new String[]{newFileName});
			_manager.update(0, message);
		}
		
		for (int i = 0; i < _langVersionInfo.getFileVersionInfo().length && !_cancelled; i++){
			String newFileName = _langVersionInfo.getFileVersionInfo(i).getFileName();
			// Language tables go to LANGUAGE_DIR, not under the project location.
			File newFile = new File(PMImicroFileUtilities.LANGUAGE_DIR + "\\" +  newFileName);
			File backupFile = new File(_backupLoc + "\\" + "backup" + "\\" + "id_" + _id + "/config/pmimicro/config" + "\\" + newFileName);
			
			String message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING", true,new String[]{newFileName, Long.toString(newFile.length())});
			
			_manager.update(0, message);
			
			if (_cancelled)	return;
	
			utilities.copyFile(backupFile, newFile);
			
			message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED", true,new String[]{newFileName});
			_manager.update(0, message);
			
		}
		
		if (!_cancelled)	{
			File newFileName = new File(_pssProjLocation + "\\pmimicro\\configurator" + "\\" +  "MenuLangVersion.xml");
			// This backup path has an extra separator before /config, unlike the paths built in
			// the two loops.
			File backupFile = new File(_backupLoc + "\\" + "backup" + "\\" + "id_" + _id + "\\" + "/config/pmimicro/config" + "\\" + "MenuLangVersion.xml");
			
			String[] array = {"MenuLangVersion.xml", Long.toString(newFileName.length())};
			String message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING", true,array);
			
			_manager.update(0, message);
			
			utilities.copyFile(backupFile, newFileName);
			
			message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED", true,array);
			_manager.update(0, message);
		}
		
		// Skipped when cancelled, because cancel has already reported the finish.
		if (!_cancelled)	_manager.finishedTask();	
	}
}
