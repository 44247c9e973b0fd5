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
import java.util.GregorianCalendar;

/**
 * A task to download the configuration files and the menu language files from the current
 * project to the PMI. This task can be set to download all the files to the PMI - regardless
 * which ones have been changed. This is controlled by the value of the full flag passed into the
 * constructor.
 * 
 */
public class DownloadConfigTask implements IProgressTask {

	private IProgressManager _manager;

	private boolean _full;

	private File _versionFile;

	private String _projectPath;

	private IPMImicroApp _app;

	private DiagnosticFileInfo _localVersion;

	private boolean _cancelled = false;

	/**
	 * Only these two config files are compared and sent; each costs two progress increments.
	 */
	private ArrayList _configfiles = new ArrayList();

	private File _langVerFile;

	private DiagnosticFileInfo _langVersionInfo;

	private DiagnosticFileInfo _deviceMenuLangVersion;

	private String _baudRate;

	private boolean _langVerFileExists = true;

	private boolean _valid = true;

	public DownloadConfigTask(String projectPath, boolean full,
			IPMImicroApp app, String baudRate) {
		this._full = full;
		this._app = app;
		this._projectPath = projectPath;
		this._baudRate = baudRate;

		// the configfiles list contains the name of the files to be
		// copied to the PMI
		_configfiles.add("UserSettings.xml");
		_configfiles.add("DeviceSettings.xml");

		// Result is exposed through isTaskValid; construction continues either way.
		_valid = _app.getModel().updateDiagnosticLanguages();

		// loading the language files
		LanguageData[] langDatas = _app.getModel().getDeviceSettings()
				.getLanguageData();

		_langVerFile = new File(_projectPath + "\\" + "pmimicro"
				+ "\\" + "configurator" + "\\"
				+ "MenuLangVersion.xml");
		if (_langVerFile.exists()) {
			try {
				_langVersionInfo = _app.getModel().createVersionFileObject(
						_langVerFile);
			} catch (OpeningXMLException e) {
				_langVersionInfo = new DiagnosticFileInfo();
			}
		} else
			_langVersionInfo = new DiagnosticFileInfo();

		// Old entries are discarded so the local version file lists exactly the current menu
		// languages.
		_langVersionInfo.removeAllFileVersionInfo();
		for (int i = 0; (i < langDatas.length); i++) {
			if (langDatas[i].getType() == LanguageDataTypeType.MENU) {
				Language[] langs = langDatas[i].getLanguage();
				for (int j = 0; j < langs.length; j++) {
					String fileName = "LangTable_"+langs[j].getRefName()+".xml";
					LanguageTexts texts = _app.getModel().getLangs()
							.getLanguageTableFile(fileName);
					FileVersionInfo info = new FileVersionInfo();
					info.setFileName(fileName);
					// A file's version is its export time as "date time"; these strings are later
					// compared with the PMI's copy.
					info.setVersion(_app.getDateAsString(texts
							.getExport_version())
							+ " "
							+ _app.getTimeAsString(texts.getExport_version()));
					info.setFileType(FileTypes.LANGUAGE);
					_langVersionInfo.addFileVersionInfo(info);
				}
				_app.getModel().saveVersionFileObject(_langVersionInfo,
						_langVerFile);
				// Only the first MENU language data block is used; later ones are ignored.
				return;
			}
		}

		// end loading Languages
	}

	public boolean isTaskValid() {
		return _valid;
	}

	/**
	 * Example: 2 config files and 3 languages give 2 + 4 + 9 + 2 = 17 increments.
	 */
	public int getNumberOfIncrements() {
		int noOfIncr = 2;
		noOfIncr += (_configfiles.size() * 2);
		noOfIncr += _langVersionInfo.getFileVersionInfoCount() * 3;
		// 2 more increments, one for the language version file to transfer and
		// the other for removing the PMImicro directory or removing the
		// language version file
		noOfIncr += 2;
		return noOfIncr;
	}

	public void cancel() {
		_cancelled = true;
		_manager.finishedTask();
	}

	public void setProgressManager(IProgressManager manager) {
		this._manager = manager;
	}

	public void start() throws DownloadToolsException {
		FileInfoList fL;
		String[] args;

		_manager.update(0, getResString("DOWNLOAD_MSG.RETRIEVING_CONFIG_VERSION_INFO"));
		String TEMP_DIR_PATH = _projectPath + "/"
				+ "pmimicro" + "/"
				+ "configurator" + "/"
				+ "temp";
		String TEMP_DIR_PATH_MERGED = _projectPath + "/"
				+ "pmimicro" + "/"
				+ "configurator" + "/"
				+ "temp" + "/"
				+ "merged";
		// open the connection to the PMI
		refreshConnection();
		// Two local temp directories hold the version file fetched from the PMI and the merged one
		// to send back.
		File tempDir = PMIMicroUtilities.createFile(TEMP_DIR_PATH);

		File tempDir2 = PMIMicroUtilities.createFile(TEMP_DIR_PATH_MERGED);

		// first get the language version file from the PMI, if one exists
		getLanguageVersionFileFromPMI(TEMP_DIR_PATH);

		// comparing with the version file on the PMI
		// get the file info list from the connected PMI
		PMImicroFileUtilities utils = new PMImicroFileUtilities();
		File deviceMenuLangV = new File(TEMP_DIR_PATH + "/"
				+ "MenuLangVersion.xml");

		try {
			_deviceMenuLangVersion = _app.getModel().createVersionFileObject(
					deviceMenuLangV);
		} catch (OpeningXMLException e) {
			// An unreadable or absent PMI version file forces a full download, as nothing can be
			// compared.
			_full = true;
		}

		// The file listing is taken before the delete below, so in a full download the timestamps
		// come from files about to be removed, but needsDownload ignores them when _full is set.
		fL = DownloadManager.getInstance().getFileInfo(
				"/config/pmimicro/config");
		
		// if full delete the whole PMImicro directory
		if (_full) {
			_langVerFileExists = false;
			PMIMicroUtilities.deletePMIMicroDirONPMI();
		}
		// else, if partial, delete only the language version file
		else {
			// The PMI copy of the version file is removed before sending files so it is only
			// present again after the new one is written at the end.
			try {
				DownloadManager.getInstance().deleteFile(
						"/config/pmimicro/config" + "/"
						+ "MenuLangVersion.xml");
			} catch (DownloadToolsException dte) {
				// do nothing
			}
		}

		_manager.update(0, getResString("DOWNLOAD_MSG.VERSION_INFORMATION_RETRIEVED"));

		// now download the config files
		try {
			downloadConfigFiles(fL);
			if (_cancelled)
				return;

			downloadLanguageVersionFiles(utils);
			if (_cancelled)
				return;

			// write out the new language version file to the merged temp dir
			try {
				File tempFile = new File(TEMP_DIR_PATH_MERGED + "\\"
						+ "MenuLangVersion.xml");
				FileOutputStream writer = new FileOutputStream(tempFile);
				try {
					OutputStreamWriter osw = new OutputStreamWriter(writer, "UTF-8");
					
					// Written as UTF-8 explicitly, independent of the platform default encoding.
					_langVersionInfo.marshal(osw);
					osw.close();
				} finally {
					writer.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!_cancelled) {
				// now copy the language version file to the PMI
				File tempFile = new File(TEMP_DIR_PATH_MERGED + "\\"
						+ "MenuLangVersion.xml");
				args = new String[] { "MenuLangVersion.xml",
						tempFile.length() + "" };
				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADING", args));
				DownloadManager.getInstance().sendFile(TEMP_DIR_PATH_MERGED,
						"/config/pmimicro/config",
						"MenuLangVersion.xml");
				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADED", args));
				tempFile.delete();
			}
		} finally {
			// finally delete the temp directory
			new File(TEMP_DIR_PATH_MERGED + "\\" + "MenuLangVersion.xml").delete();
			deviceMenuLangV.delete();
			tempDir2.delete();
			tempDir.delete();

			DownloadManager.getInstance().closeConnection();
		}
		_manager.finishedTask();
	}

	/**
	 * work out from date and time if the file on the local machine is
	 * newer than the one on the PMI.
	 * @param file the local file
	 * @param list the file info list from the PMI
	 * @return true if the file has to be sent to the PMI
	 */
	private boolean needsDownload(File file, FileInfoList list) {
		// Compares the local file's modification time with the PMI's entry of the same name,
		// case-insensitively; a file absent on the PMI is always sent, and equal times mean no
		// send.
		if (_full)
			return true; // doing a full download, so everything required
		FileInfo info;
		for (int i = 0; i < list.getListSize(); i++) {
			info = list.getFileInfoAt(i);
			if (info.getName().equalsIgnoreCase(file.getName())) {
				// work out the last modification date of the file on the local
				// computer
				java.util.Date localModDate = new java.util.Date(file
						.lastModified() / 1000 * 1000);
				GregorianCalendar cal = new GregorianCalendar();
				SystemTimeDataObject dt = info.getFileTime();
				// The PMI reports months 1-12 while GregorianCalendar expects 0-11, hence the
				// minus one; the time is read in the local time zone.
				cal.set(dt.getYear(), dt.getMonth() - 1, dt.getDay(), dt
						.getHour(), dt.getMinute(), dt.getSecond());
				// Milliseconds are cleared on both sides so whole seconds are compared.
				cal.set(GregorianCalendar.MILLISECOND, 0);
				java.util.Date deviceModDate = new java.util.Date(cal
						.getTimeInMillis());
				if (localModDate.after(deviceModDate))
					return true;
				else if (localModDate.before(deviceModDate))
					return false;
				else
					return false;
			}
		}
		return true;
	}

	/**
	 * Returns the entry whose file name matches case-insensitively, or null when there is no such
	 * entry or no info object.
	 */
	private FileVersionInfo getFileVersion(DiagnosticFileInfo fileInfo,
			String filename) {
		if (fileInfo != null) {
			FileVersionInfo[] infos = fileInfo.getFileVersionInfo();
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].getFileName().equalsIgnoreCase(filename))
					return infos[i];
			}
			return null;
		} else
			return null;
	}

	private String getResString(String resStr) {
		return PMIMicroUtilities.getResString(resStr);
	}

	private String getResString(String resStr, String[] args) {
		return PMIMicroUtilities.getResString(resStr, args);
	}

	/**
	 * Applies the task's baud rate and reopens the connection; also used after skipped files to
	 * keep the link open between transfers.
	 */
	private void refreshConnection() throws DownloadToolsException {
		// refresh the connection
		DownloadManager.getInstance().setBaudRate(_baudRate);
		DownloadManager.getInstance().openConnection();
	}

	private void getLanguageVersionFileFromPMI(String tempDir)
			throws DownloadToolsException {
		try {
			DownloadManager.getInstance().getFile(
					"/config/pmimicro/config", tempDir,
					"MenuLangVersion.xml");
		} catch (DownloadToolsException dte) {
			if (dte.getError() == OnlineServerErrors.DOS_TELEG_STATE_FILE_NOT_FOUND) {
				// this simply means that the file was not found - we need to
				// keep going though...
				_langVerFileExists = false;
			} else
				throw dte;
		}
	}

	private void downloadConfigFiles(FileInfoList fL)
			throws DownloadToolsException {
		String[] args;
		File srcFile;
		// loop through the file list and copy any files required
		for (int i = 0; i < _configfiles.size(); i++) {
			if (_cancelled)
				return;
			String filename = (String) _configfiles.get(i);
			srcFile = new File(_projectPath + "\\"
					+ "pmimicro" + "\\"
					+ "configurator" + "\\"
					+ filename);

			if (needsDownload(srcFile, fL)) {
				// do a send file
				args = new String[] { filename, srcFile.length() + "" };
				_manager.update(0, getResString(
						"DOWNLOAD_MSG.FILE_DOWNLOADING", args));
				if (_cancelled)
					return;
				DownloadManager.getInstance().sendFile(
						_projectPath + "\\"
								+ "pmimicro" + "\\"
								+ "configurator",
						"/config/pmimicro/config", filename);

				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADED",
						new String[] { filename }));
			} else {
				// not required
				_manager.update(0, getResString(
						"DOWNLOAD_MSG.FILE_NO_DOWNLOAD",
						new String[] { filename }));
				_manager.update(0, getResString("DOWNLOAD_MSG.SKIP_FILE"));

				// Skipped files still reopen the connection so the next transfer starts on a fresh
				// one.
				refreshConnection();

			}
		}
	}

	/**
	 * Sends each menu language table unless the PMI's version file shows it unchanged; a full
	 * download or a missing PMI version file sends them all.
	 */
	private void downloadLanguageVersionFiles(PMImicroFileUtilities utils)
			throws DownloadToolsException {
		FileVersionInfo info;
		String[] args;
		String srcPath;
		String destPath;
		for (int i = 0; i < _langVersionInfo.getFileVersionInfo().length; i++) {
			if (_cancelled)
				return;

			info = _langVersionInfo.getFileVersionInfo()[i];

			_manager.update(0, getResString(
					"DOWNLOAD_MSG.COMPARE_VER_INFO_FOR_FILE",
					new String[] { info.getFileName() }));
			boolean needDownload = false;
			boolean exceptionThrown = false;
			if (_langVerFileExists) {
				// the language version file exists in the PMImicro directory
				// on the PMI,
				// so compare versions
				FileVersionInfo pmiInfo = getFileVersion(_deviceMenuLangVersion,
						info.getFileName());
				try {
					needDownload = utils.needDownload(info, getFileVersion(
							_deviceMenuLangVersion, info.getFileName()));
				} catch (DownloadToolsException dte) {
					// A comparison failure is treated as needing the file rather than aborting.
					needDownload = true;
				}
			} else
				needDownload = true;
			if (exceptionThrown
					|| ((!_langVerFileExists || needDownload) || _full)) {
				// work out where the file should go
				srcPath = utils.getSrcPath(info.getFileType());
				destPath = utils.getDestPath(info.getFileType());

				if (_cancelled)
					return;

				File tempFile = new File(srcPath + "\\" + info.getFileName());
				args = new String[] { info.getFileName(),
						tempFile.length() + "" };
				_manager.update(0, getResString(
						"DOWNLOAD_MSG.FILE_DOWNLOADING", args));
				if (_cancelled)
					return;

				DownloadManager.getInstance().sendFile(srcPath, destPath,
						info.getFileName());

				_manager.update(0, getResString("DOWNLOAD_MSG.FILE_DOWNLOADED",
						new String[] { info.getFileName() }));

			} else {
				if (!exceptionThrown)
					_manager.update(0, getResString(
							"DOWNLOAD_MSG.FILE_NO_DOWNLOAD",
							new String[] { info.getFileName() }));
				_manager.update(0, getResString("DOWNLOAD_MSG.SKIP_FILE"));

				refreshConnection();
			}
		}
	}

}
