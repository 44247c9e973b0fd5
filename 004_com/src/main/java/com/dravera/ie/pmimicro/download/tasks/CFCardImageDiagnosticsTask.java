package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroFileUtilities;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.model.OpeningXMLException;
import com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo;
import com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.File;

/**
 * Restores the diagnostic files listed in ProjectDiagVersion.xml and SystemDiagVersion.xml. It
 * then copies those two version files, then IntegrityInfo.xml, and on WinPro also
 * SysErrorConfig.xml.
 */
public class CFCardImageDiagnosticsTask implements IProgressTask{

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
	* DiagnosticFileInfo :File :_localProjVersion
	*/
	private DiagnosticFileInfo _localProjVersion;
	
	/**
	* DiagnosticFileInfo :File :_localSysVersion
	*/
	private DiagnosticFileInfo _localSysVersion;
	
	/**
	* File : _localProjDV
	*/
	private File _localProjDV;
	
	/**
	* File : _localSysDV
	*/
	private File _localSysDV;
	
	/**
	* boolean : If the local files exist.
	*/
	private boolean _localFilesExists = true;
	
	/**
	* IPMImicroApp : Access the application's context.
	*/
	private IPMImicroApp _app;
	
	/**
	* String : _diagnosticsDestDir.
	*/
	private String _diagnosticsDestDir;
	
	/**
	* Constructor
	* @param pssProjLocation the project location.
	* @param diagnosticsDestDir the local diagnostics directory
	* @param backupLoc the backup folder location
	* @param id the restore device ID.
	* @param app the local instance of the PMImicro_App
	*/
	public CFCardImageDiagnosticsTask(String pssProjLocation, String diagnosticsDestDir, String backupLoc, String id, IPMImicroApp app){
		
		_pssProjLocation = pssProjLocation;
		_backupLoc = backupLoc;
		_id = id;
		
		_app = app;
		
		_diagnosticsDestDir = diagnosticsDestDir;
		
		// Both version files are read from the local diagnostics folder. If either fails to open,
		// its object stays null and _localFilesExists becomes false, which makes start refuse to
		// run.
		_localProjDV = new File(_diagnosticsDestDir + "/" + "ProjectDiagVersion.xml"); 
		
		try {
			_localProjVersion = _app.getModel().createVersionFileObject(_localProjDV);
		} catch (OpeningXMLException e) {
			_localFilesExists = false;
		}
		_localSysDV = new File(_diagnosticsDestDir + "/" + "SystemDiagVersion.xml"); 
		
		try {
			_localSysVersion = _app.getModel().createVersionFileObject(_localSysDV);
		} catch (OpeningXMLException e) {
			_localFilesExists = false;
		}
	}

	/**
	* Method that will return the number of steps for this operation in order to size the progress bar.
	* @return integer to that represents the number of steps.
	*/
	@Override
	public int getNumberOfIncrements(){
		int numberOfIncrements = 0;
		
		// Null version objects add nothing here. For example, 3 project files and 2 system files
		// give 6 + 4 + 4 + 4 = 18 on WinPro.
		if (_localProjVersion != null)
			numberOfIncrements +=  _localProjVersion.getFileVersionInfo().length *2;
		if (_localSysVersion != null)
			numberOfIncrements +=  _localSysVersion.getFileVersionInfo().length *2;
		
		// Two increments for each of the two version files copied after the loops.
		numberOfIncrements += 4; // _localProjVersion, _localSysVersion
		
		// for integrityInfo, and sysErrorConfig on WinPro
		numberOfIncrements += PMImicroMain._isWinPro ? 4 : 2;
		
		return numberOfIncrements;
	}

	/**
	* Method to cancel the operation.
	*/
	@Override
	public void cancel(){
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
	 * @throws DownloadToolsException : Will be thrown if an error occurs during the download.
	*/
	@Override
	public void start() throws DownloadToolsException	{
		// Throws before any copy or progress update, and finishedTask is not called on this path.
		// The later loops therefore never see a null version object.
		if (!_localFilesExists)	{			
			throw new DownloadToolsException(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.NO_VERSION_INFORMATION"));
		}
		PMImicroFileUtilities utilities = new PMImicroFileUtilities();	
		
		for (int i = 0; i < _localProjVersion.getFileVersionInfo().length && !_cancelled; i++){
			FileVersionInfo currentFile = _localProjVersion.getFileVersionInfo()[i];
			
			// Checked again inside the loop so a cancel stops work before the next file is
			// touched.
			if (_cancelled) return;
			String srcPath = utilities.getSrcPath(currentFile.getFileType());
			String destPath = utilities.getDestPath(currentFile.getFileType());
			String directory = "";	
			// Files whose source path is the pvis folder, compared ignoring case, go straight to
			// the diagnostics folder. All other files go under the project location plus their
			// source path.
			if (srcPath.equalsIgnoreCase("\\pmimicro\\diagnostics\\pvis"))
				directory = _diagnosticsDestDir;
			else
				directory = _pssProjLocation + srcPath;
			
			
			File newFile = new File(directory + "\\" + currentFile.getFileName());
			// The backup side uses the destination path for the file type, so local and backup
			// layouts can differ.
			File backupFile = new File(_backupLoc + "\\" + "backup" +  "\\" + "id_"  + _id  + "\\"   + destPath + "\\" + currentFile.getFileName());
		
			String msg = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING", true,new String[]{currentFile.getFileName(), Long.toString(newFile.length())});
			_manager.update(0, msg);
			if (_cancelled) return;
			
			utilities.copyFile(backupFile, newFile);
			msg = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED", true,new String[]{currentFile.getFileName()});
			_manager.update(0, msg);
		}
		
		for (int i = 0; i < _localSysVersion.getFileVersionInfo().length && !_cancelled; i++){
			FileVersionInfo currentFile = _localSysVersion.getFileVersionInfo()[i];
			
			String srcPath = utilities.getSrcPath(currentFile.getFileType());
			String destPath = utilities.getDestPath(currentFile.getFileType());
			String directory = "";	
			if (srcPath.equalsIgnoreCase("\\pmimicro\\diagnostics\\pvis"))
				directory = _diagnosticsDestDir;
			else
				directory = _pssProjLocation + srcPath;
			
			// This check sits after the path lookup, unlike the project loop, where it comes
			// first.
			if (_cancelled) return;
			File newFile = new File(directory + "\\" + currentFile.getFileName());
			File backupFile = new File(_backupLoc + "\\" + "backup" +  "\\" + "id_"  + _id + "\\" + destPath + "\\" + currentFile.getFileName());
			
			String msg = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING", true,new String[]{currentFile.getFileName(), Long.toString(newFile.length())});
			_manager.update(0, msg);
			if (_cancelled) return;
			
			utilities.copyFile(backupFile, newFile);
			
			msg = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED", true,new String[]{currentFile.getFileName()});
			_manager.update(0, msg);
		}
		
		if (!_cancelled)	{
			File newFileName = new File(_diagnosticsDestDir + "\\" + "ProjectDiagVersion.xml");
			// The project version file sits in /config/prj1 of the backup, while the system one
			// uses getSystemPath.
			File backupFile = new File(_backupLoc + "\\" + "backup" + "\\" +  "id_" + _id + "\\" + "/config/prj1" + "\\" + "ProjectDiagVersion.xml");
			
			String[] array = {"ProjectDiagVersion.xml", Long.toString(newFileName.length())};
			String message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING", true,array);
			
			_manager.update(0, message);
			
			utilities.copyFile(backupFile, newFileName);
			
			message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED", true,array);
			_manager.update(0, message);
		}
		
		if (!_cancelled)	{
			File newFileName = new File(_diagnosticsDestDir + "\\" + "SystemDiagVersion.xml");
			File backupFile = new File(_backupLoc + "\\" + "backup" + "\\" +  "id_" + _id + "\\" + PMImicroFileUtilities.getSystemPath() +"\\" + "SystemDiagVersion.xml");
			
			String[] array = {"SystemDiagVersion.xml", Long.toString(newFileName.length())};
			String message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING", true,array);
			
			_manager.update(0, message);
			
			utilities.copyFile(backupFile, newFileName);
			
			message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED", true,array);
			_manager.update(0, message);
		}
		
		// On WinPro the integrity info is updated before IntegrityInfo.xml is copied below, so
		// this step must stay ahead of that copy.
		if (!_cancelled && PMImicroMain._isWinPro)	{
			_app.getModel().updateIntegrityInfoFile();
		}
				
		if (!_cancelled)	{
			File newFileName = new File(_diagnosticsDestDir + "\\" + "IntegrityInfo.xml");
			File backupFile = new File(_backupLoc + "\\" + "backup" + "\\" +  "id_" + _id + "\\" + "/config/prj1" + "/config" + "\\" + "IntegrityInfo.xml");
			
			String[] array = {"IntegrityInfo.xml", Long.toString(newFileName.length())};
			String message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING", true,array);
			
			_manager.update(0, message);
			
			utilities.copyFile(backupFile, newFileName);
			
			message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED", true,array);
			_manager.update(0, message);
		}
		
		// SysErrorConfig.xml is copied only on WinPro, and getNumberOfIncrements counts it only there.
		if (!_cancelled && PMImicroMain._isWinPro)	{
			File newFileName = new File(_diagnosticsDestDir + "\\" + "SysErrorConfig.xml");
			File backupFile = new File(_backupLoc + "\\" + "backup" + "\\" +  "id_" + _id + "\\" + "/config/prj1" + "/config" + "\\" + "SysErrorConfig.xml");
			
			String[] array = {"SysErrorConfig.xml", Long.toString(newFileName.length())};
			String message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING", true,array);
			
			_manager.update(0, message);
			
			utilities.copyFile(backupFile, newFileName);
			
			message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED", true,array);
			_manager.update(0, message);
		}
		
		// Reached after a cancel as well as after a full run; cancel reports the finish itself.
		if (!_cancelled)
			_manager.finishedTask();
	}
}
