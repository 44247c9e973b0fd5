package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroFileUtilities;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.middletier.FileInfo;
import com.dravera.ie.pmimicro.middletier.FileInfoList;
import com.dravera.ie.pmimicro.middletier.OnlineServerErrors;
import com.dravera.ie.pmimicro.middletier.SystemTimeDataObject;
import com.dravera.ie.pmimicro.model.OpeningXMLException;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.devicesettings.LanguageData;
import com.dravera.ie.pmimicro.model.devicesettings.types.LanguageDataTypeType;
import com.dravera.ie.pmimicro.model.languageTable.LanguageTexts;
import com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo;
import com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo;
import com.dravera.ie.pmimicro.model.versioninfo.types.FileTypes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class DownloadConfigTask implements IProgressTask {
	
	private File _langVerFile;
	private File _versionFile;
	private String _baudRate;
	private String _projectPath;
	private IPMImicroApp _app;
	private ArrayList _configfiles;
	private DiagnosticFileInfo _localVersion;
	private DiagnosticFileInfo _langVersionInfo;
	private DiagnosticFileInfo _deviceMenuLangVersion;
	private  IProgressManager _manager;
	private volatile boolean _cancelled = false ;
	private boolean _finished = false ;
	private boolean _valid;
	private boolean _full;
	private boolean _langVerFileExists = true;

	public DownloadConfigTask(String projectPath, boolean full, IPMImicroApp app, String baudRate){

		_full = full;
		
		_configfiles = new ArrayList();

		_app = app;

		_projectPath = projectPath;

		_baudRate = baudRate;

		/** 
		 * the following config files will be uploaded:
		 * Designer files UserSettings.xml and DeviceSettings.xml are downloaded to PMI
		 */
		_configfiles.add("UserSettings.xml");
		_configfiles.add("DeviceSettings.xml");
		
		// The result is reported through isTaskValid(), which callers read before starting the
		// task.
		_valid = _app.getModel().updateDiagnosticLanguages();
		com.dravera.ie.pmimicro.model.devicesettings.LanguageData[] languageData = _app.getModel().getDeviceSettings().getLanguageData();

		/* 
		 * creating MenuLangVersion.xml file for device
		 * file is located in pmimicro/configurator folder
		 */
		_langVerFile = new File(_projectPath+"\\pmimicro\\configurator"+"\\"+"MenuLangVersion.xml");

		/**
		 * creates the DiagnosticFileInfos object from MenuLangVersion.xml file
		 */
		if(_langVerFile.exists()){
			try{
				_langVersionInfo = _app.getModel().createVersionFileObject(_langVerFile);
			}catch(OpeningXMLException e){
				_langVersionInfo = new DiagnosticFileInfo();
			}
		}else{
			_langVersionInfo = new DiagnosticFileInfo();
		}

		/**
		 * remove  all language versions from old MenuLangVersion.xml file 
		 */
		_langVersionInfo.removeAllFileVersionInfo();

		/**
		 * search for FileData-List(Menu) in DeviceSetting.xml file
		 */
		for(int i = 0; i < languageData.length; i++){

			if(languageData[i].getType() == LanguageDataTypeType.MENU){

				/**
				 * looping over configured language for menu
				 * For each language, an file version  object created
				 */

				com.dravera.ie.pmimicro.model.devicesettings.Language[] language = languageData[i].getLanguage();

				for(int j = 0; j < language.length; j++){

					FileVersionInfo version ;

					String  langFileName = "LangTable_"+
					language[j].getRefName()+".xml";

					LanguageTexts texts =_app.getModel().getLangs().getLanguageTableFile(langFileName);

					version = new FileVersionInfo();
					/**
					 * entry file name, version and type
					 */
					version.setFileName(langFileName);

					/* Version = Datum + Uhrzeit */
					String convertToString =_app.getDateAsString(texts.getExport_version())+" "+
											_app.getTimeAsString(texts.getExport_version());

					version.setVersion(convertToString);
					version.setFileType(FileTypes.LANGUAGE);

					/** 
					 * the version object added to diagnosticFileInfo
					 */
					_langVersionInfo.addFileVersionInfo(version);
				}

				// Saved only when a MENU entry exists; without one, the list stays empty and no
				// language file is sent.
				_app.getModel().saveVersionFileObject(_langVersionInfo, _langVerFile);
				// Only the first MENU entry is used; later MENU entries are ignored.
				break;

			}
		}
	}
	
	public boolean isTaskValid(){
		return _valid;
	}
	
	/**
	 * getNumberOfIncrements returns 2 plus 2 per config file
	 * plus 3 per language file plus 2 for the language version file
	 */
	@Override
	public int getNumberOfIncrements() {
		int count =0 ;
		
		// Example: two config files and three menu languages give 2 + 4 + 9 + 2 = 17 increments.
		count = 2 + 2*_configfiles.size() + _langVersionInfo.getFileVersionInfoCount()*3;
		
		//Language version file
		count += 2 ;
		return count;
	}

	@Override
	public void cancel() {
		_cancelled = true ;
		// Cancelling ends the task in the progress manager at once; start() then returns at its
		// next cancel check.
		finishOnce();
	}

	@Override
	public void setProgressManager(IProgressManager progressManager) {
		_manager = progressManager;
	}

	@Override
	public void start() throws DownloadToolsException {

		_manager.update(0, getResString("DOWNLOAD_MSG.RETRIEVING_CONFIG_VERSION_INFO"));

		/**
		 * directory name for locally stored files  
		 */
		String destConfig = _projectPath+"/pmimicro/configurator/temp";

		String destMergedVersion = _projectPath+"/pmimicro/configurator/temp/merged";

		/**
		 * open connection to PMI
		 */
		refreshConnection();

		/**
		 * creates local temp directory for the PMScs files.
		 * the MenuLangVersion.xml is imported from the PMI and added to it the new language version
		 */
		File tempDir = PMIMicroUtilities.createFile(destConfig);
		File mergDir = PMIMicroUtilities.createFile(destMergedVersion);
		try{

		/**
		 * reads the MenuLangVersion.xml from the Device in temp folder
		 * if it cannot be read, a full download is done.
		 * otherwise checks version info of files if a download needed
		 */
		getLanguageVersionFileFromPMI(destConfig);

		PMImicroFileUtilities util = new PMImicroFileUtilities();

		/**
		 * creates the DiagnosticFileInfos object from downloaded MenuLangVersion.xml file
		 */
		File deviceVersionFile = new File(destConfig+"/"+"MenuLangVersion.xml");
		try{
			_deviceMenuLangVersion = _app.getModel().createVersionFileObject(deviceVersionFile);
		}catch(OpeningXMLException e){
			// An unreadable device version file forces a full download.
			_full = true;
		}

		/**
		 * the list of PMScs config files in PMI
		 */
		FileInfoList list = DownloadManager.getInstance().getFileInfo("/config/pmimicro/config");

		/**
		 * if full download, then the PMImicro directory on the PMI is deleted first
		 * and all files will be sent to PMI,
		 * also the MenuLangVersion.xml file
		 */
		if(_full){
			// A full download clears the device directory and marks the version file as absent, so
			// every language file is sent regardless of version.
			_langVerFileExists = false;
			
			 PMIMicroUtilities.deletePMIMicroDirONPMI();
		}else{

			try{
				// In incremental mode the old version file is removed before anything is sent, so
				// if the run is cancelled the device has no version file and the next run sends
				// every language file.
				DownloadManager.getInstance().deleteFile("/config/pmimicro/config"+
						"/"+"MenuLangVersion.xml");
			}catch(DownloadToolsException e){
				/**
				 * nothing to do
				 * menuLangVersion.xml does not exist on PMI
				 */
			}
		}

		_manager.update(0, getResString("DOWNLOAD_MSG.VERSION_INFORMATION_RETRIEVED"));

		/**
		 * download of the config files
		 */
		downloadConfigFiles(list);
		
		if(_cancelled){
			return;
		}
		
		/**
		 * download of new language file
		 */
		downloadLanguageVersionFiles(util);
		
		if(_cancelled){
			return;
		}
/**
 * Save the new MenuLangVersion.xml file temporary at the config
 * The version file must finally be downloaded to the device
 */

		try{

			File outfile =new File(destMergedVersion+"\\"+"MenuLangVersion.xml");
			FileOutputStream fos = new FileOutputStream( outfile );
			try{
			
			OutputStreamWriter out = new OutputStreamWriter(fos,"UTF-8");
			
			_langVersionInfo.marshal(out);
			out.close();
			}finally{
			fos.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
			/**
			 * The new MenuLangVersion.xml file is sent to the device
			 */
			if( ! _cancelled ){
			
				File outfile =new File(destMergedVersion+"\\"+"MenuLangVersion.xml");
				
				String[] args = new String[2];
				args[0] = "MenuLangVersion.xml";
				// The size in bytes is shown in the progress message; it is 0 if the file is
				// missing.
				args[1] = outfile.length()+"";
				
				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADING", args));
				
				DownloadManager.getInstance().sendFile(destMergedVersion, 
						"/config/pmimicro/config", "MenuLangVersion.xml");
				
				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADED", args));
			
				// Temp files are deleted before their directories; File.delete does not remove a
				// directory that still has files in it.
				outfile.delete();
			
			}
		
		}finally{
		File tempLangFile = new File(destConfig+"/"+"MenuLangVersion.xml");
		tempLangFile.delete();
		new File(destMergedVersion+"\\"+"MenuLangVersion.xml").delete();
		mergDir.delete();
		tempDir.delete();
		
		DownloadManager.getInstance().closeConnection();
		}

		finishOnce();
		
	}
	
	private synchronized void finishOnce(){
		if(!_finished){
			_finished = true;
			_manager.finishedTask();
		}
	}
	
	private boolean needsDownload(File f, FileInfoList fileInfo){
		
		int i = 0;
		FileInfo info = null;
		
		if(_full){
			return true;
		}
		
		for(; i < fileInfo.getListSize(); i++){
			info = fileInfo.getFileInfoAt(i);
			// Names match case-insensitively, and the first match decides.
			if(info.getName().equalsIgnoreCase(f.getName())){
		
				Date fileDate =new Date(f.lastModified() / 1000 * 1000);
				
				GregorianCalendar gr = new GregorianCalendar();
				
				SystemTimeDataObject time = info.getFileTime();
				
				// GregorianCalendar months are zero-based, while the device reports months from 1.
				gr.set(time.getYear(), time.getMonth()-1, time.getDay(), time.getHour(), time.getMinute(), time.getSecond());
				gr.set(GregorianCalendar.MILLISECOND, 0);
				
				Date pmiDate = new Date(gr.getTimeInMillis());
				
				if(fileDate.after(pmiDate)){
					return true;
				}else if(fileDate.before(pmiDate)){
					// An older local file means no download.
					return false;
				}else{
					// Equal timestamps also mean no download.
					return false;
				}
			}
		}
		
		/**
		 * file not found on PMI
		 */
		return true;
	}
	/**
	 * returns the file version info for the file name 
	 * @param info
	 * @param fileName
	 * @return
	 */
	private com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo getFileVersion(DiagnosticFileInfo info, String fileName){
		
		com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo[] fileVersion;

		if(info != null){
			
			fileVersion = 	info.getFileVersionInfo();
	
			for(int i = 0 ; i < fileVersion.length ; i++){

				// Returns null when info is null or no entry matches the name case-insensitively.
				if(fileVersion[i].getFileName().equalsIgnoreCase(fileName)){
					return fileVersion[i];
				}
			}
			
			return null;
			
		}else{
		
			return null;
			
		}
	}
	/**
	 * returns a string for the given key
	 */
	private String getResString(String key){
		return PMIMicroUtilities.getResString(key);
	}
	/**
	 * returns a string for the key with the parameter values
	 * @param key
	 * @param params
	 * @return
	 */
	private String getResString(String key, String[] params){
		return PMIMicroUtilities.getResString(key, params);
	}

	/**
	 * reset connection to PMI
	 */
	private void refreshConnection(){
		// The baud rate must be set before the connection is opened.
		DownloadManager.getInstance().setBaudRate(_baudRate);
		DownloadManager.getInstance().openConnection();
	}
	/**
	 * reads the MenuLangVersion.xml file from the PMI
	 * @param fileName
	 * @throws DownloadToolsException
	 */
	private void getLanguageVersionFileFromPMI(String fileName) throws DownloadToolsException{
		try{
			DownloadManager.getInstance().getFile("/config/pmimicro/config", fileName, "MenuLangVersion.xml");
		}catch(DownloadToolsException e){

			// Only file-not-found means "no version file on the device"; any other transfer error
			// propagates and aborts start().
			if(e.getError() == OnlineServerErrors.DOS_TELEG_STATE_FILE_NOT_FOUND){
				_langVerFileExists = false;
			}else{
				throw e;
			}

		}
	}
	/**
	 * download of the config files
	 * @param fileInfo
	 */
	private void downloadConfigFiles(FileInfoList fileInfo){

		File sendFile;
		String fileName;

		for(int i = 0 ; i < _configfiles.size() && ! _cancelled; i++){

			fileName = (String)_configfiles.get(i);
			
			sendFile = new File(_projectPath+"\\pmimicro\\configurator"+"\\"+fileName);

			if(needsDownload(sendFile, fileInfo)){
			
				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADING", new String[] {fileName, sendFile.length()+""}));
				
				/**
				 * the task may have been cancelled
				 */
				if(_cancelled){
					return;
				}
				
				DownloadManager.getInstance().sendFile(_projectPath+"\\pmimicro\\configurator",
						"/config/pmimicro/config", fileName );
				
				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADED", new String[] {fileName}));
			
			}else{
				
				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_NO_DOWNLOAD", new String[] {fileName}));
				_manager.update(0, getResString("DOWNLOAD_MSG.SKIP_FILE"));
				
				// After a skipped file the connection is reopened with the configured baud rate
				// before the next file.
				refreshConnection();
				
			}
		}
		
	}
	
	/** 
	 * download of the new language files
	 * these are based on the MenuLangVersion.xml file
	 * @param util 
	 */
	private void downloadLanguageVersionFiles(PMImicroFileUtilities util){
		
		com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo version;
		/**
		 * runs through all files and compares the new download version to the
		 * old version of the PMI.
		 * only files that need a download will be downloaded
		 */
		for(int i = 0; i < _langVersionInfo.getFileVersionInfo().length && ! _cancelled; i++ ){

			version = _langVersionInfo.getFileVersionInfo()[i];
			
			_manager.update(0, getResString("DOWNLOAD_MSG.COMPARE_VER_INFO_FOR_FILE", new String[] {version.getFileName()}));
			
			boolean needsDownload = false;
			boolean skipCompare = false;

			/**
			 * compare only if MenuLangVersion.xml exists on PMI;
			 * if it is a new project or it was deleted at previous download
			 * every file is downloaded
			 */
			if(_langVerFileExists){
				getFileVersion(_deviceMenuLangVersion,version.getFileName());
				try{
					needsDownload = util.needDownload(version, 
							getFileVersion(_deviceMenuLangVersion,version.getFileName()));
				}catch(DownloadToolsException e){
					// If the versions cannot be compared, the file is sent.
					needsDownload = true;
				}
			}else{
				needsDownload = true;
			}

			// A file is sent when the device had no MenuLangVersion.xml, when the version
			// comparison asks for it, or in full mode while the device version file exists;
			// otherwise it is skipped.
			if((skipCompare==false && _langVerFileExists== false) || (needsDownload== true) || ((_full==true && _langVerFileExists==true))){
				
				String sourcePath = util.getSrcPath(version.getFileType());
				String destPath = util.getDestPath(version.getFileType());					
				
				if(_cancelled){
					return;
				}
				
				File prepareForSending = new File(sourcePath+"\\"+version.getFileName());

				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADING", new String[] {version.getFileName(), prepareForSending.length()+""}));
				
				if(_cancelled){
					return ;
				}
				
				DownloadManager.getInstance().sendFile(sourcePath, destPath , version.getFileName());
				
				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADED", new String[] {version.getFileName()}));
				
			}else{
				if(skipCompare==false){
					_manager.update(0, getResString("DOWNLOAD_MSG.FILE_NO_DOWNLOAD", new String[] {version.getFileName()}));
				}
				_manager.update(0, getResString("DOWNLOAD_MSG.SKIP_FILE"));
				
				// After a skipped file the connection is reopened with the configured baud rate
				// before the next file.
				refreshConnection();
			}
		}
	}

}
