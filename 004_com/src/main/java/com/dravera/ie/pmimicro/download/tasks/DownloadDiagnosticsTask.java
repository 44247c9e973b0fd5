package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroFileUtilities;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.middletier.OnlineServerErrors;
import com.dravera.ie.pmimicro.model.OpeningXMLException;
import com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo;
import com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Downloads the project and system diagnostic files to the PMI Micro. Only files that are newer
 * than the device's copies are sent, unless a full download is requested, followed by the merged
 * version files and the integrity information.
 */
public class DownloadDiagnosticsTask implements IProgressTask {
	
	private static final Logger logger =
	LoggerFactory.getLogger(DownloadDiagnosticsTask.class);

	/**
	 * The progress manager.
	 */
	private IProgressManager _manager;
	
	/**
	 * A flag on whether all files are downloaded regardless of their versions on the PMI Micro.
	 */
	private boolean _full;
	
	/**
	 * The current project path.
	 */
	private final String _projectPath;
	
	/**
	 * An Object of DiagnosticFileInfo to store project diagvesion files on the device
	 */
	private DiagnosticFileInfo _deviceProjVersion;

	/**
	 * An Object of DiagnosticFileInfo to store system diagvesion files on the device
	 */
	private DiagnosticFileInfo _deviceSysVersion;
	
	/**
	 * An Object of DiagnosticFileInfo to store system diagvesion files on the PC
	 */
	private DiagnosticFileInfo _localSysVersion;

	/**
	 * An Object of DiagnosticFileInfo to store project diagvesion files on the PC
	 */

	private DiagnosticFileInfo _localProjVersion;
	
	private boolean _cancelled = false;

	/**
	 * The corresponding project diag version file on the PC.
	 */
	private final File _localProjDV;
	/**
	 * The corresponding system diag version file on the PC.
	 */
	private final File _localSysDV;
	
	private boolean _localFilesExists = true;
	
	
	private final IPMImicroApp _app;

	private final String _baudRate;
   
	private boolean _projDiagExists = true;

	private boolean _sysDiagExists = true;

	/**
	 * A flag on whether the user has already been asked about newer system files on the PMI Micro.
	 */
	private boolean _systemFilesLaterVersionOnPMI = false;

	/**
	 * A flag on whether the user want's the newer versions of system filed  on the PMI Micro or not.
	 */
	private boolean _userSelNo = false; 

	private final String _diagnosticDir;

	/**
	 * The Constructor method for the ProjectDiagnostic Download
	 * @param projectPath is the project path
	 * @param diagnosticDir is the corresponding project diagnostic directory
	 * @param full is boolean value used to determin if a full download is needed or not
	 * @param app is the application
	 * @param baudRate is the baudRate for the download
	 */
	public DownloadDiagnosticsTask(final String projectPath,
								   final String diagnosticDir, 
								   final boolean full,
								   final IPMImicroApp app,
								   final String baudRate) {
		this._full = full;
		this._projectPath = projectPath;
		this._app = app;
		this._baudRate = baudRate;
		this._diagnosticDir = diagnosticDir;
		
		
		this._localProjDV = new File(diagnosticDir + "\\" + "ProjectDiagVersion.xml");
		
		System.out.println("came to DownloadDiagnosticsTask ");
		System.out.println("projectdiagversion file exits ? : " + _localProjDV.exists() + "at the following location : " +diagnosticDir );
		
		// A parse failure of either local version file makes start() refuse to run. The field
		// stays null, and getNumberOfIncrements then counts no files for it.
		try {
			this._localProjVersion = app.getModel().createVersionFileObject(_localProjDV);
		}	catch (OpeningXMLException e) {
			this._localFilesExists = false;
			e.printStackTrace();
		}
		if (this._localProjVersion != null) {
			System.out.println("local projectdiagversion file count ? : " + this._localProjVersion.getFileVersionInfoCount());
		}
		
		
		this._localSysDV = new File(diagnosticDir + "\\" + "SystemDiagVersion.xml");
		try { 
			this._localSysVersion = app.getModel().createVersionFileObject(_localSysDV);
		} catch (OpeningXMLException e) {
			this._localFilesExists = false;
			e.printStackTrace();
		}
		if (_localSysVersion != null) {
			System.out.println("local _localSysVersion file count ? : " + _localSysVersion.getFileVersionInfoCount());
		}
	}

	/**
	 * Returns the number of progress increments of this task.
	 * @return the number of Increments for the progress dialog
	 */
	@Override
	public int getNumberOfIncrements() {
		// The count must match the number of _manager.update calls in start. There are two for
		// retrieving version information, three per listed file (compare, then skip or send, each
		// two messages), four for the two version files, two for IntegrityInfo.xml and, on WinPro,
		// two for SysErrorConfig.xml. For example, 5 project and 10 system files give 2 + 15 + 30 + 4 + 2
		// + 2 = 55.
		int numberOfIncrements = 2;
		
		if (_localProjVersion != null) {
			numberOfIncrements += _localProjVersion.getFileVersionInfo().length * 3;
		}
		
		if (_localSysVersion != null) {
			numberOfIncrements += _localSysVersion.getFileVersionInfo().length * 3;
		}

		numberOfIncrements += 4;

		numberOfIncrements += 2;
		
		numberOfIncrements += 2;
		
		if (!PMImicroMain._isWinPro) {
			numberOfIncrements -= 2;
		}
		return numberOfIncrements;
	}

	@Override
	public void cancel() {
		this._cancelled = true;
		_manager.finishedTask();
	}

	@Override
	public void setProgressManager(IProgressManager manager) {
		this._manager = manager;
	}
	
	
	private boolean containsFile(DiagnosticFileInfo version, String file){
		// File names are matched case-insensitively.
		for (int index = 0; index < version.getFileVersionInfo().length; index++) {
			if (version.getFileVersionInfo()[index].getFileName().equalsIgnoreCase(file)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts the download.
	 * @throws DownloadToolsException is thrown when the download fails
	 */
	@Override
	public void start() throws DownloadToolsException {
		// Both local version files must have parsed in the constructor; otherwise there is nothing
		// to compare against.
		if(!_localFilesExists) {
			throw new DownloadToolsException(getResStr("DOWNLOAD_MSG.NO_VERSION_INFORMATION"));
		}
		final String deviceDir = _projectPath + "/pmimicro/diagnostics/temp";
		final String mergeDir = deviceDir + "/merged";
		_manager.update(0, getResStr("DOWNLOAD_MSG.RETRIEVING_VERSION_INFORMATION"));

		refreshConnection();
		final File tempTempDir = PMIMicroUtilities.createFile(deviceDir);

		final File tempMergeDir = PMIMicroUtilities.createFile(mergeDir);
		try {



		// cancel() has already called finishedTask, so an early return here does not call it
		// again.
		if(_cancelled) return;
		// The device version files are fetched and then removed from the device before any file is
		// sent. If the run stops before the merged files are sent, the next run finds none and
		// sends every file again.
		copyAndDeletePrjDiagVersionFile(deviceDir);

		if(_cancelled) return;
		copyAndDeleteSystemDiagVersionFile(deviceDir);


		PMIMicroUtilities.deletePrj1DirONPMI();

		final File deivceProjDV = createDeviceprojectVersionObj(deviceDir);

		final File deviceSysDV = createDeviceSystemVersionObj(deviceDir);

		_manager.update(0, getResStr("DOWNLOAD_MSG.VERSION_INFORMATION_RETRIEVED"));

		final PMImicroFileUtilities ufiles = new PMImicroFileUtilities();

		if(_cancelled)return;
		
		//delete old pss File if any
		if(PMImicroMain._isWinPro){
			deletePssFiles();
		}

		//Download the changed files and write their version information to the merge directory
		System.out.println("add thew project diagversionfiles");
		addLocalProjectVersionFiles(mergeDir, ufiles);
		addSystemDiagVersionFiles(mergeDir, ufiles);

		// The merged version file is sent only after the listed files, so the device records the
		// new versions only once they have been transferred.
		if(!_cancelled) {
			File dst_file = new File(mergeDir+"\\"+"ProjectDiagVersion.xml");
			String[] params1 = new String[]{"ProjectDiagVersion.xml", dst_file.length()+""};
			_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", params1 ));
			DownloadManager.getInstance().sendFile(mergeDir,
					"/config/prj1","ProjectDiagVersion.xml");
			_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED",params1));
			dst_file.delete();
		}

		if(!_cancelled) {
			File dst_file = new File(mergeDir+"\\"+"SystemDiagVersion.xml");
			String[] params1 = new String[]{"SystemDiagVersion.xml", dst_file.length()+""};
			_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", params1 ));
			DownloadManager.getInstance().sendFile(mergeDir,
					PMImicroFileUtilities.getSystemPath(),"SystemDiagVersion.xml");
			_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED",params1));
			dst_file.delete();
		}


		

		// IntegrityInfo.xml is regenerated first so that the copy sent next matches the files just
		// downloaded.
		if(!_cancelled && PMImicroMain._isWinPro) {
			_app.getModel().updateIntegrityInfoFile();
		}

		if(!_cancelled) {
			File dst_file = new File(_diagnosticDir+"\\"+"IntegrityInfo.xml");
			String[] params1 = new String[]{"IntegrityInfo.xml", dst_file.length()+""};
			_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", params1 ));
			DownloadManager.getInstance().sendFile(_diagnosticDir,
					"/config/prj1/config","IntegrityInfo.xml");
			_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED",params1));
		}
		
		if(!_cancelled && PMImicroMain._isWinPro){
			File dst_file = new File(_diagnosticDir+"\\"+"SysErrorConfig.xml");
			String[] params1 = new String[]{"SysErrorConfig.xml", dst_file.length()+""};
			_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", params1 ));
			DownloadManager.getInstance().sendFile(_diagnosticDir,
					"/config/prj1/config","SysErrorConfig.xml");
			_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED",params1));
		}

		deivceProjDV.delete();
		deviceSysDV.delete();
		} finally {
		DownloadManager.getInstance().closeConnection();

		deleteFilesInDir(tempTempDir);
		deleteFilesInDir(tempMergeDir);
		}

		if(!_cancelled) {
			_manager.finishedTask();
		}
	}
	
	/**
	 * 
	 * @param file is the file needed to be deleted
	 */
	private void deleteFilesInDir (File file) {
        // Only clean up if there is something to clean up
        if ((file != null) && (file.exists())) {
            final File[] files = file.listFiles();
            for (File element : files) {
                // Non-empty subdirectories are emptied recursively. Plain files and empty
                // subdirectories are deleted directly, and then the directory itself is deleted.
                if (element.isDirectory() && element.listFiles().length > 0) {
                    deleteFilesInDir(element);
                }
                else {
                    element.delete();
                }
            }
            // Finally delete the dir
            file.delete();
        }
    }
	
	/**
	 * Gets the FileVErsionInfo out of the diagnosticFileInfo object for the given file name.
	 * @param diagFileInfo is the perspective diagnosticFileInfo object to searc for the information
	 * @param name is the name of the fie to search for.
	 * @return Returns the Fileversioinfo object for the given file, null if non found.
	 */
	private FileVersionInfo getFileVersion (DiagnosticFileInfo diagFileInfo, final String name) {
		if (diagFileInfo == null) {
			return null;
		}
		
		 // The first entry whose name matches case-insensitively wins. A null info object gives
		 // null, which the comparison treats as "not on the device".
		 for (FileVersionInfo version : diagFileInfo.getFileVersionInfo()) {
			
			if(version.getFileName().equalsIgnoreCase(name)) { 
				return version;
			}
		}
		
		return null;
	}
	
	/**
	 * Refreshes the connection to the PMI Micro.
	 */
	private void refreshConnection() {
		DownloadManager.getInstance().setBaudRate(_baudRate);
		DownloadManager.getInstance().openConnection();	
	}
	/**
	 * Copies the projectDiagVersion File form the dowload path to the specified local directory and deletes the file on the device.
	 * @param dstdir is the local target location for the file
	 */
	private void copyAndDeletePrjDiagVersionFile(String dstdir){
		try {
			DownloadManager.getInstance().getFile("/config/prj1",
					dstdir, "ProjectDiagVersion.xml");
		} catch (DownloadToolsException e) {
			e.printStackTrace();
			// A missing version file on the device is not an error. It means every project file is
			// sent, because the comparison is skipped. Any other transfer error is rethrown.
			if (e.getError() == OnlineServerErrors.DOS_TELEG_STATE_FILE_NOT_FOUND) {
				this._projDiagExists = false;
			}
			else{
				throw e;
			}
		}
		try {
			DownloadManager.getInstance().deleteFile("/config/prj1/" + "ProjectDiagVersion.xml");
		} catch (Exception e) {
			logger.debug("Exception asking downloadManager to delete file, file=" +  "/config/prj1/" + "ProjectDiagVersion.xml", e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the systemDiagVersion File from the download path to the specified local directory and deletes the file on the device.
	 * @param dstdir is the local target location for the file
	 */
	private void copyAndDeleteSystemDiagVersionFile (String dstdir) {
		try {
			DownloadManager.getInstance().getFile(PMImicroFileUtilities.getSystemPath(),
					dstdir, "SystemDiagVersion.xml");
		} catch (DownloadToolsException e) {
			// Same rule as for the project file: a missing device file means every system file is
			// sent.
			if (e.getError() == OnlineServerErrors.DOS_TELEG_STATE_FILE_NOT_FOUND) {
				this._sysDiagExists = false;
			}
			else {
				throw e;
			}
		}
		try {
			DownloadManager.getInstance().deleteFile(PMImicroFileUtilities.getSystemPath() + "/" + "SystemDiagVersion.xml");
		} catch (Exception e) {
			logger.debug("Exception when DownloadManager deleting file: " + PMImicroFileUtilities.getSystemPath() + "/" + "SystemDiagVersion.xml", e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the device project version file
	 * @param deviceDir is the device directory
	 * @return Returns the device project version file.
	 */
	private File createDeviceprojectVersionObj (final String deviceDir) {
		File deviceProjFile = new File(deviceDir + "/" + "ProjectDiagVersion.xml");
		try {
			this._deviceProjVersion = this._app.getModel().createVersionFileObject(deviceProjFile); 
		
		} catch (OpeningXMLException  e) {
			// An unreadable device version file forces a full download, because there is nothing
			// reliable to compare with.
			this._full = true;
			logger.debug("Exception creating Version File Obj, deviceProjDV="
				      + deviceProjFile.getName(), e);
			e.printStackTrace();
		}
		return deviceProjFile;
	}
	
	/**
	 * Creates the device system Version File
	 * @param deviceDir is the device directory.
	 * @return Returns the device system version file.
	 */

	private File createDeviceSystemVersionObj (final String deviceDir) {
		File deviceSysFile = new File(deviceDir + "/" + "SystemDiagVersion.xml");
		try {
			this._deviceSysVersion = this._app.getModel().createVersionFileObject(deviceSysFile); 
		} catch (OpeningXMLException  e) {
			this._full = true;
			logger.debug("Exception creating VersionFilObj, file="
				      + deviceSysFile.getName(), e);
			e.printStackTrace();
		}
		return deviceSysFile;
	}
	
	/**
	 * Deletes a given PSS file from the device
	 * @param fileName is the given File name that will be deleted.
	 * @param fileType is the file type (folder on device).
	 */
	private void deleteGivenPSSFile(final String fileName, final String fileType) {
		// A PSS file is removed from the device only when the local project version info does not
		// list it (names compared case-insensitively). Failures to delete are only logged.
		if (!containsFile(_localProjVersion, fileName)) {
			try {
				DownloadManager.getInstance().deleteFile("/config/prj1/diag/" + fileType + "/" + fileName);
			} catch (Exception e) {
				logger.debug("Exception when DownloadManager deleting file: " + "/config/prj1/diag/" + fileType + "/"+ fileName, e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes the PSS file from the device. 
	 */
	private void deletePssFiles () {
		deleteGivenPSSFile("PssItems.xml", "project");
		deleteGivenPSSFile("PssItemsLocationText.xml", "project");
		deleteGivenPSSFile("PilzPssRangeText.xml", "project");
		deleteGivenPSSFile("PilzPssPriorityText.xml", "project");
		deleteGivenPSSFile("PilzPssResponsibilityText.xml", "project");
		
		deleteGivenPSSFile("UserPssTypes.xml", "user");
		deleteGivenPSSFile("UserPssTypesText.xml", "user");
		deleteGivenPSSFile("UserPssErrorText.xml", "user");
		deleteGivenPSSFile("UserPssActionPacks.xml", "user");
		deleteGivenPSSFile("UserPssActionText.xml", "user");
		
		deleteGivenPSSFile("PilzPssMbsTypes.xml", "mbs");
		deleteGivenPSSFile("PilzPssMbsTypesText.xml", "mbs");
		deleteGivenPSSFile("PilzPssMbsErrorText.xml", "mbs");
		deleteGivenPSSFile("PilzPssMbsActionText.xml", "mbs");
		deleteGivenPSSFile("PilzPssMbsActionPacks.xml", "mbs");
	}
	
	
	/**
	 * Checks if download is needed for given file.
	 * @param download_file is the file on the PC  to compare
	 * @param device_file is the device file
	 * @param ufiles the PMImicroFileUtilities required to compare files
	 * @return True if a download is needed, else false.
	 */
	private boolean checkIfDownloadNeeded (FileVersionInfo download_file, DiagnosticFileInfo device_file, final PMImicroFileUtilities ufiles) {
		boolean download = false;
		// A full download sends every file without comparing. A comparison that throws is treated
		// as "send the file".
		if(_full) {
			return true;
		} else {
			try {
				download = ufiles.needDownload(download_file, getFileVersion(device_file, download_file.getFileName()));
			} catch (DownloadToolsException e) {
				download = true;
				e.printStackTrace();
			}
		}
		return download;
	}
	
	/**
	 * Adds the local Project Diag version Files.
	 * @param mergeDir is the merge directory
	 * @param ufiles is the PMImicroFileUtilities used for file comparison.
	 */

	private void addLocalProjectVersionFiles(String mergeDir,
			final PMImicroFileUtilities ufiles) {
		File dst_file;
		System.out.println("into the method to add projectdiagversion files");
		System.out.println("No of project files " + _localProjVersion.getFileVersionInfo().length);

		for(int index = 0; index < _localProjVersion.getFileVersionInfo().length && !_cancelled; index++) {
			System.out.println("came into for statement");
			FileVersionInfo localfile = _localProjVersion.getFileVersionInfo()[index];
			_manager.update(0, getResStr("DOWNLOAD_MSG.COMPARE_VER_INFO_FOR_DIAG_FILE", new String[]{localfile.getFileName()}));
			boolean download = false;
			boolean comparisionError = false;
			if (_projDiagExists) {
				getFileVersion(_deviceProjVersion, localfile.getFileName());

				download = checkIfDownloadNeeded(localfile, _deviceProjVersion, ufiles);
			} else {
				download = true;
			}
			System.out.println("info.getfilename : " + localfile.getFileName() + "  need download : " + download );

			// Files are skipped only when a device version file was found and the comparison said
			// no; a full download never skips.
			if (comparisionError ||(_projDiagExists && !download && !_full)) {
				if(!comparisionError) {
					_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_NO_DOWNLOAD",new String[]{localfile.getFileName()}));
				}
				_manager.update(0, getResStr("DOWNLOAD_MSG.SKIP_FILE"));

				refreshConnection();
			} else {

				String srcpath = ufiles.getSrcPath(localfile.getFileType());
				String dstpath = ufiles.getDestPath(localfile.getFileType());
				String dstfile = "";
				String dstdir = "";
				// Files with this source path are taken from the diagnostic directory, not from
				// the project path. The path comparison ignores case.
				if(srcpath.equalsIgnoreCase("\\pmimicro\\diagnostics\\pvis")) {
					dstdir = _diagnosticDir;
				} else {
					dstdir = _projectPath + srcpath;
				}
				 
				System.out.println("final Destination dir : " + dstdir);

				if(_cancelled) return;


				dst_file = new File(dstdir+"\\"+dstfile+localfile.getFileName());
				// If the local file does not exist, File.length() returns 0, so the progress
				// message shows size 0.
				String[] params1 = new String[]{localfile.getFileName(), dst_file.length()+""};
				_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", params1));

				if(_cancelled) return;

				DownloadManager.getInstance().sendFile(dstdir,
						dstpath,localfile.getFileName());
				_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED",new String[]{localfile.getFileName()}));


			}
		}

		// The merged file is written from the local version info even for files that were skipped
		// as up to date. It is not written when the loop returned early because of a cancel.
		try {
			dst_file = new File(mergeDir+"\\"+"ProjectDiagVersion.xml");

			FileOutputStream fos = new FileOutputStream(dst_file);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");

			this._localProjVersion.marshal(osw);

			osw.close();
			fos.close();
		} catch (Exception e) {
			logger.debug("Exception marshalling localProjVersion to the ProjectDiagVersionFile: "
					+"" + mergeDir+"\\" + "ProjectDiagVersion.xml", e);
			e.printStackTrace();
		}
	}


	/**
	 * Asks the user once whether newer system files on the PMI Micro should be overwritten.
	 * @param name is the name of the file shown in the question
	 * @return True if the file should be downloaded, else false.
	 */
	private boolean getValueFromMessageBox(final String name) {
		// The question is shown only once per task, and its answer holds for every later system
		// file that is newer on the device.
		if(!_systemFilesLaterVersionOnPMI) {
			_systemFilesLaterVersionOnPMI = true;

			int userSelection = _app.showYesNoOptionMessageBox (PMIMicroUtilities.getResString("DOWNLOAD_MSG.NEWER_SYSTEM_FILE_ON_PMI", new String[] {name}));

			// 64 is the "yes" answer of the message box
			if(userSelection == 64) {
				_userSelNo = false;
				return true;
			}
			_userSelNo = true;
			return false;
		}
		return !_userSelNo;
	}
	
	/**
	 * Checks if the corresponding System File needs to be downloaded to the device.
	 * @param download_file is the file to compare
	 * @param device_file is the file on the device
	 * @param ufiles is the PMImicroFileUtilities required for file comparison
	 * @return Returns True if the file needs to be downloaded, else false.
	 */
	
	private boolean needDownload(FileVersionInfo download_file, FileVersionInfo device_file, final PMImicroFileUtilities ufiles) {
		// A file with no entry in the device version info is always sent. Otherwise version dates
		// decide first; if either is missing or they are equal, the modified dates decide.
		if(device_file == null) {
			return true;
		} else {
			Date download_date = null;
			Date device_date = null;
			if(download_file.getVersion() != null) {
				download_date = ufiles.getDateFromString(download_file.getVersion());
			}
			if(device_file.getVersion() != null) {
				device_date = ufiles.getDateFromString(device_file.getVersion());
			}
			if(download_date != null && device_date != null 
					&& device_date.after(download_date)) {
				return getValueFromMessageBox(download_file.getFileName());
			} else if(download_date != null && device_date != null 
					&& device_date.before(download_date)) {
				return true;
			}	else if(download_file.getModifiedDate() == null) {
				return false;
			} else if(device_file.getModifiedDate() == null) {
				return true;
			} else if(device_file.getModifiedDate().after(download_file.getModifiedDate())) {
				return getValueFromMessageBox(download_file.getFileName());
			} else if(device_file.getModifiedDate().before(download_file.getModifiedDate())) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Adds the local system Version Files
	 * @param mergeDir is the merge directory
	 * @param ufiles is the PMImicroFileUtilities used for file comparison.
	 */
	private void addSystemDiagVersionFiles(String mergeDir,
			PMImicroFileUtilities ufiles) {
		File dst_file;
		System.out.println("into the method to add Systemdiagversion files");
		for(int index = 0; index < _localSysVersion.getFileVersionInfo().length && !_cancelled; index++) {
			FileVersionInfo localFile = _localSysVersion.getFileVersionInfo()[index];
			_manager.update(0, getResStr("DOWNLOAD_MSG.COMPARE_VER_INFO_FOR_DIAG_FILE", new String[]{localFile.getFileName()}));
			boolean download = false;
			boolean comparisionError = false;
			if (_sysDiagExists) {
				System.out.println("system diag version file name : " + localFile.getFileName());
				FileVersionInfo safe_device_file = getFileVersion(_deviceSysVersion, localFile.getFileName());
				
				try {
					download = needDownload(localFile, 
							getFileVersion(_deviceSysVersion, localFile.getFileName()), ufiles);

				} catch (DownloadToolsException e) {
					_manager.update(1, e.getErrorMsg());
					// When the comparison throws, the local entry is replaced by the device entry
					// and the file is skipped, so the merged version file describes what the
					// device still holds.
					_localSysVersion.setFileVersionInfo(index, safe_device_file);
					comparisionError = true;
				}
			} else {
				download = true;
			}

			if (comparisionError ||(_sysDiagExists && !download && !_full)) {
				if(!comparisionError) {
					 _manager.update(0, getResStr("DOWNLOAD_MSG.FILE_NO_DOWNLOAD",new String[]{localFile.getFileName()}));
				}
				_manager.update(0, getResStr("DOWNLOAD_MSG.SKIP_FILE"));

				refreshConnection();
			} else {

				String srcpath = ufiles.getSrcPath(localFile.getFileType());
				String dstpath = ufiles.getDestPath(localFile.getFileType());
				String dstfile = "";

				String dstdir = "";
				if(srcpath.equalsIgnoreCase("\\pmimicro\\diagnostics\\pvis")) {
					dstdir = _diagnosticDir;
				} else {
					dstdir = _projectPath + srcpath;
				}

				if(_cancelled) return;

				dst_file = new File(dstdir+"\\"+dstfile+localFile.getFileName());
				String[] params1 = new String[]{localFile.getFileName(), dst_file.length()+""};
				_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", params1));

				if(_cancelled) return;

				DownloadManager.getInstance().sendFile(dstdir,
						dstpath,localFile.getFileName());
				_manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED", new String[]{localFile.getFileName()}));	

			}
		}
		try {
			dst_file = new File(mergeDir+"\\"+"SystemDiagVersion.xml");

			FileOutputStream fos = new FileOutputStream(dst_file);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");

			this._localSysVersion.marshal(osw);

			osw.close();
			fos.close();	
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("Exception marshalling localSysVersion to the SysDiagVersionFile: "
					 + "" + mergeDir+"\\" + "SystemDiagVersion.xml", e);
		}
	}
	private String getResStr (String id) {
		return PMIMicroUtilities.getResString(id);
	}

	private String getResStr (String id, String[] params) {
		return PMIMicroUtilities.getResString(id, params);
	}
}
