/*
 * Sends a project's diagnostic files to the connected device and skips those whose version data
 * shows the device already holds them, unless a full transfer is forced. The constructor parses
 * the local project and system diagnostic version XML files. start() then opens the connection and
 * copies the device's two version files into a temp folder before deleting them on the device.
 * Each local entry is compared with the device's matching entry, needed files are sent, and the
 * local version lists are written to a merged temp folder and sent back. The _cancelled flag set
 * by cancel() is checked between steps, and start()'s finally block always closes the connection
 * and clears the temp folders.
 */
package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.logger.ILogger;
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

/**
 * Progress task driven by an IProgressManager: setProgressManager must be called before start() or
 * cancel(), because both use _manager without a null check.
 */
public class DownloadDiagnosticsTask implements IProgressTask {

    private IProgressManager  _manager;
    private boolean           _full;                            // full (every file is downloaded) or incremental
    private String            _projectPath;
    /**
     * Parsed from the device's copy of SystemDiagVersion.xml; stays null when that copy cannot be
     * parsed, and getFileVersion then treats every file as absent on the device.
     */
    private DiagnosticFileInfo _deviceSysVersion;
    private DiagnosticFileInfo _deviceProjVersion;
    /**
     * Parsed from diagnosticDir in the constructor; it is the list of files to send, and it is
     * written back unchanged as the new device version file.
     */
    private DiagnosticFileInfo _localProjVersion;
    /**
     * Local system list; addSystemDiagVersionFiles may replace single entries with the device's
     * entry before it is written to the merged folder.
     */
    private DiagnosticFileInfo _localSysVersion;
    /**
     * Set by cancel(); start() and both send loops poll it and stop at the next check, but a
     * transfer already in progress is not interrupted.
     */
    private boolean           _cancelled = false;
    private File              _localProjDV;
    private File              _localSysDV;
    /**
     * Cleared if either local version file fails to parse, which makes start() throw before any
     * connection is opened.
     */
    private boolean           _localFilesExists = true;
    private IPMImicroApp       _app;
    private String            _baudRate;
    /**
     * Cleared only when the device reports file-not-found for its project version file; every
     * project entry is then sent without comparing versions.
     */
    private boolean           _projDiagExists = true;
    private boolean           _sysDiagExists = true;
    /**
     * Becomes true on the first prompt about a newer device file, so the prompt is shown at most
     * once per task.
     */
    private boolean           _systemFilesLaterVersionOnPMI = false;
    /**
     * Stores the answer to that single prompt; later newer-on-device files reuse it through
     * getValueFromMessageBox.
     */
    private boolean           _userSelNo = false;
    private String _diagnosticDir ;

    /**
     * Only reads the local files; nothing touches the device until start(). A parse failure is
     * recorded rather than thrown, so construction always succeeds.
     */
    public DownloadDiagnosticsTask(String projectPath, String diagnosticDir, boolean full, IPMImicroApp app, String baudRate) {
        _full = full;
        _projectPath = projectPath;
        _app = app;
        _baudRate = baudRate;
        _diagnosticDir = diagnosticDir;
        _localProjDV = new File(diagnosticDir + "/" + "ProjectDiagVersion.xml");
       
        System.out.println("came to DownloadDiagnosticsTask ");
        System.out.println("projectdiagversion file exits ? : "+_localProjDV.exists()+"at the following location : "+diagnosticDir);
        try {
            // If this throws, _localProjVersion stays null, and the null check below avoids
            // calling into it.
            _localProjVersion = _app.getModel().createVersionFileObject(_localProjDV);
        }
        catch (OpeningXMLException e) {
            _localFilesExists = false;
            e.printStackTrace();
        }
        if (_localProjVersion != null) {
            System.out.println("local projectdiagversion file count ? : "+_localProjVersion.getFileVersionInfoCount());
        }
        _localSysDV = new File(diagnosticDir + "/" + "SystemDiagVersion.xml");
        try {
            _localSysVersion = _app.getModel().createVersionFileObject(_localSysDV);
        }
        catch (OpeningXMLException e) {
            _localFilesExists = false;
            e.printStackTrace();
        }
        if (_localSysVersion != null) {
            System.out.println("local _localSysVersion file count ? : "+_localSysVersion.getFileVersionInfoCount());
        }
    }

    /**
     * Adds fixed step counts to three steps per local version entry. Example: 5 project entries
     * and 3 system entries give 2 + 15 + 9 + 4 + 2 + 2 = 34 increments. If a local file failed to
     * parse, its entries add nothing.
     */
    public int getNumberOfIncrements() {
        int noOfIncr = 2;
        if (_localProjVersion != null) noOfIncr += _localProjVersion.getFileVersionInfo().length * 3;
        if (_localSysVersion != null) noOfIncr += _localSysVersion.getFileVersionInfo().length * 3;
        noOfIncr += 4; // create dir, writing xml, sending xml, deleting xml
        noOfIncr += 2; // start and finish task
        noOfIncr += 2; // download of integrity information
        return noOfIncr;
    }

    /**
     * Reports the task as finished at once; start() notices the flag only at its next check and
     * then returns through its finally block.
     */
    public void cancel() {
        _cancelled = true;
        _manager.finishedTask();
    }

    public void setProgressManager(IProgressManager manager) {
        _manager = manager;
    }

    /**
     * Case-insensitive match on file name; deleteGivenPSSFile passes _localProjVersion here
     * without a null check, which start() permits because it refuses to run when a local file
     * failed to parse.
     */
    private boolean containsFile(DiagnosticFileInfo fileInfo, String fileName) {
        for (int i = 0; i < fileInfo.getFileVersionInfo().length; i++) {
            FileVersionInfo info = fileInfo.getFileVersionInfo()[i];
            if (info.getFileName().equalsIgnoreCase(fileName)) return true;
        }
        return false;
    }

    /**
     * Version files are fetched and deleted on the device before any data file is sent. If the run
     * stops partway, the next run's fetch gets file-not-found, which clears _projDiagExists or
     * _sysDiagExists and leads to a complete resend.
     */
    public void start() throws DownloadToolsException {
        if (!_localFilesExists) throw new DownloadToolsException(getResStr("DOWNLOAD_MSG.NO_VERSION_INFORMATION"));

        // The merged folder sits inside the temp folder, so deleting the temp folder also removes
        // merged output.
        final String TEMP_DIR_PATH = _projectPath + "/pmimicro/diagnostics/temp";
        final String TEMP_DIR_PATH_MERGED = _projectPath + "/pmimicro/diagnostics/temp/merged";
        _manager.update(0, this.getResStr("DOWNLOAD_MSG.RETRIEVING_VERSION_INFORMATION"));
        // The baud rate is set before the connection is opened; any failure here throws before the
        // try block, so the finally cleanup does not run.
        refreshConnection();
        File tempDir = PMIMicroUtilities.createFile(TEMP_DIR_PATH);
        File tempDirMerg = PMIMicroUtilities.createFile(TEMP_DIR_PATH_MERGED);
        try {
        if (_cancelled) return;
        copyAndDeletePrjDiagVersionFile(TEMP_DIR_PATH);
        if (_cancelled) return;
        copyAndDeleteSystemDiagVersionFile(TEMP_DIR_PATH);
        // Called only after ProjectDiagVersion.xml has been copied from /config/prj1 into the temp
        // folder.
        PMIMicroUtilities.deletePrj1DirONPMI();
        // Parses the copies just fetched; a parse failure sets _full, so every later comparison
        // asks for the file to be sent.
        File deviceProjDV = createDeviceprojectVersionObj(TEMP_DIR_PATH);
        File deviceSysDV = createDeviceSystemVersionObj(TEMP_DIR_PATH);
        _manager.update(0, this.getResStr("DOWNLOAD_MSG.VERSION_INFORMATION_RETRIEVED"));

        // One utilities instance serves both send loops for path lookup and version comparison.
        PMImicroFileUtilities utils = new PMImicroFileUtilities();
        if (_cancelled) return;
        // delete the pss files on the pmi that are not part of the local project diagnostics
        if (PMImicroMain._isWinPro) deletePssFiles();

        System.out.println("add thew project diagversionfiles");
        // The project list is processed before the system list; both loops share _full and the
        // cancel flag, and each writes its merged version XML at the end.
        addLocalProjectVersionFiles(TEMP_DIR_PATH_MERGED, utils);
        addSystemDiagVersionFiles(TEMP_DIR_PATH_MERGED, utils);

        if (!_cancelled) {
            // ProjectDiagVersion file which is created based on analysis will be downloaded to PMI
             File tempFile = new File(TEMP_DIR_PATH_MERGED + "\\" + "ProjectDiagVersion.xml");
             // The size shown in the progress message is read from the local file; File.length
             // gives 0 when the file is absent.
             String[] args = { "ProjectDiagVersion.xml", tempFile.length() + "" };
             String downloadingMsg = getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", args);
             _manager.update(0, downloadingMsg);
            DownloadManager.getInstance().sendFile(TEMP_DIR_PATH_MERGED, "/config/prj1", "ProjectDiagVersion.xml");
            _manager.update(0, this.getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED", args));
            tempFile.delete();
        }
        if (!_cancelled) {
            File tempFile = new File(TEMP_DIR_PATH_MERGED + "\\" + "SystemDiagVersion.xml");
            String[] args = { "SystemDiagVersion.xml", tempFile.length() + "" };
            String downloadingMsg = getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", args);
            _manager.update(0, downloadingMsg);
            DownloadManager.getInstance().sendFile(TEMP_DIR_PATH_MERGED, PMImicroFileUtilities.getSystemPath(),
                    "SystemDiagVersion.xml");
            _manager.update(0, this.getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED", args));
            tempFile.delete();
        }

        // The integrity file is regenerated on the _isWinPro path before it is read from
        // _diagnosticDir and sent below.
        if (!_cancelled && PMImicroMain._isWinPro) _app.getModel().updateIntegrityInfoFile();
        if (!_cancelled) {
//        	 IntegrityInfo file which is created based on analysis will be downloaded to PMI
            File tempFile = new File(_diagnosticDir+"\\"+"IntegrityInfo.xml");
            String[] args = { "IntegrityInfo.xml", tempFile.length() + "" };
            String downloadingMsg = getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", args);
            _manager.update(0, downloadingMsg);
            DownloadManager.getInstance().sendFile(_diagnosticDir, "/config/prj1/config", "IntegrityInfo.xml");
            _manager.update(0, this.getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED", args));
        }

        if (!_cancelled && PMImicroMain._isWinPro) {
            File tempFile = new File(_diagnosticDir+"\\"+"SysErrorConfig.xml");
            String[] args = { "SysErrorConfig.xml", tempFile.length() + "" };
            String downloadingMsg = getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", args);
            _manager.update(0, downloadingMsg);
            DownloadManager.getInstance().sendFile(_diagnosticDir, "/config/prj1/config", "SysErrorConfig.xml");
            _manager.update(0, this.getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED", args));
        }
        // remove the created xml files
        deviceProjDV.delete();
        deviceSysDV.delete();
        } finally {
        // Temporary copies are removed only after the connection is closed, also when start()
        // returns early or throws.
        DownloadManager.getInstance().closeConnection();
        // tempDir is deleted first and contains tempDirMerg, so the second call usually finds
        // nothing and returns at its exists() check.
        deleteFilesInDir(tempDir);
        deleteFilesInDir(tempDirMerg);
        }
        // Reached only when the try block completes; an early return after cancellation skips it
        // because cancel() has already reported the finish.
        _manager.finishedTask();
    }

    /**
     * Depth-first delete: non-empty subfolders are emptied recursively, while files and empty
     * subfolders are deleted directly, so the folder itself can be removed last. Failed deletes
     * are ignored.
     */
    private void deleteFilesInDir(File tempDir) {
        if (tempDir == null || !tempDir.exists()) return;
        File[] files = tempDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory() && files[i].listFiles().length > 0) deleteFilesInDir(files[i]);
            else files[i].delete();
        }
        tempDir.delete();
    }

    /**
     * Returns the first entry whose name matches case-insensitively, or null when the device lists
     * no such file, which needDownload treats as send.
     */
    private FileVersionInfo getFileVersion(DiagnosticFileInfo fileInfo, String filename) {
        // no version object when the device version file could not be opened
        if (fileInfo == null) return null;
        FileVersionInfo[] infos = fileInfo.getFileVersionInfo();
        for (int i = 0; i < infos.length; i++) {
            if (infos[i].getFileName().equalsIgnoreCase(filename)) return infos[i];
        }
        return null;
    }

    /**
     * Called again after every skipped file in both loops, so the connection is reset before the
     * next comparison or transfer.
     */
    private void refreshConnection() throws DownloadToolsException {
        DownloadManager.getInstance().setBaudRate(_baudRate);
        DownloadManager.getInstance().openConnection();
    }

    /**
     * Only a file-not-found error is tolerated and turned into the full-send flag; any other
     * transfer error aborts start() and passes through its finally block.
     */
    private void copyAndDeletePrjDiagVersionFile(String tempDir) throws DownloadToolsException {
        // download version.xml from device
        try {
            DownloadManager.getInstance().getFile("/config/prj1", tempDir, "ProjectDiagVersion.xml");
        }
        catch (DownloadToolsException e) {
            // download of version xml was not successfull: no version.xml on the device
            // make full deploy
            e.printStackTrace();
            if (e.getError() != OnlineServerErrors.DOS_TELEG_STATE_FILE_NOT_FOUND) throw e;
            _projDiagExists = false;
        }
        // delete version file on pmi
        try {
            // Failure to delete the device copy is logged and ignored, so a device without the
            // file does not stop the run.
            DownloadManager.getInstance().deleteFile("/config/prj1/ProjectDiagVersion.xml");
        }
        catch (Exception e) {
            ILogger.Singleton.getInstance().log(1, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the project version handling for the system folder returned by getSystemPath, but
     * sets _sysDiagExists and does not print the stack trace for the tolerated case.
     */
    private void copyAndDeleteSystemDiagVersionFile(String tempDir) throws DownloadToolsException {
        // download version.xml from device
        try {
            DownloadManager.getInstance().getFile(PMImicroFileUtilities.getSystemPath(), tempDir,
                    "SystemDiagVersion.xml");
        }
        catch (DownloadToolsException e) {
            // download of version xml was not successfull: no version.xml on the device
            // make full deploy
            if (e.getError() != OnlineServerErrors.DOS_TELEG_STATE_FILE_NOT_FOUND) throw e;
            _sysDiagExists = false;
        }
        // delete version file on pmi
        try {
            DownloadManager.getInstance().deleteFile(
                    PMImicroFileUtilities.getSystemPath() + "/" + "SystemDiagVersion.xml");
        }
        catch (Exception e) {
            ILogger.Singleton.getInstance().log(1, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the File even when parsing fails, so start() can delete it later in any case.
     */
    private File createDeviceprojectVersionObj(String tempDir) {
        File deviceProjDV = new File(tempDir + "/" + "ProjectDiagVersion.xml");
        try {
            _deviceProjVersion = _app.getModel().createVersionFileObject(deviceProjDV);
        }
        catch (OpeningXMLException e) {
            // opening device version file was not successfull
            // version.xml seems to be corrupt: make full deploy
            _full = true;
            ILogger.Singleton.getInstance().log(1, e.getMessage());
            e.printStackTrace();
        }
        return deviceProjDV;
    }

    private File createDeviceSystemVersionObj(String tempDir) {
        File deviceSysDV = new File(tempDir + "/" + "SystemDiagVersion.xml");
        try {
            _deviceSysVersion = _app.getModel().createVersionFileObject(deviceSysDV);
        }
        catch (OpeningXMLException e) {
            // opening device version file was not successfull
            // version.xml seems to be corrupt: make full deploy
            _full = true;
            ILogger.Singleton.getInstance().log(1, e.getMessage());
            e.printStackTrace();
        }
        return deviceSysDV;
    }

    /*
	 * delete the pss files in pmi in user,prj and mbs folder only if they are not
	 * in ProjectDiagVersion.xml
	 */
    private void deleteGivenPSSFile(String fileName, String dirName) {
        // A device file is removed only when the local project list lacks that name; errors are
        // logged per file, so one failure does not stop the remaining deletions.
        if (!containsFile(_localProjVersion, fileName)) {
            try {
                DownloadManager.getInstance().deleteFile(
                        "/config/prj1/diag/" + dirName + "/" + fileName);
            }
            catch (Exception e) {
                ILogger.Singleton.getInstance().log(1, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Fixed list of fifteen device files across the project, user and mbs diag folders; each one
     * is checked against the local project list on its own.
     */
    private void deletePssFiles() {
        // project pss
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

    // this method returns true if the project diag file has to be downloaded.
    private boolean checkIfDownloadNeeded(FileVersionInfo info, DiagnosticFileInfo devOrSysInfo,
            PMImicroFileUtilities utils) {
        // if we have to download a full load return here
        if (_full) return true;
        boolean needDownload = false;
        try {
            // Comparison is delegated to PMImicroFileUtilities; a DownloadToolsException from it
            // is treated as needing transfer, so an unreadable version never causes a file to be
            // skipped.
            needDownload = utils.needDownload(info, getFileVersion(devOrSysInfo, info.getFileName()));
        }
        catch (DownloadToolsException ex) {
            needDownload = true;
            ex.printStackTrace();
        }
        return needDownload;
    }

    private void addLocalProjectVersionFiles(String tempMergedDir, PMImicroFileUtilities utils) throws DownloadToolsException {
          System.out.println("into the method to add projectdiagversion files");
          System.out.println("No of project files "+ _localProjVersion.getFileVersionInfo().length);
        // loop through all entries of the local version.xml
        for (int i = 0; i < _localProjVersion.getFileVersionInfo().length && !_cancelled; i++) {
              System.out.println("came into for statement");
            // compare the version information of the files
            FileVersionInfo info = _localProjVersion.getFileVersionInfo()[i];
            String msg = getResStr("DOWNLOAD_MSG.COMPARE_VER_INFO_FOR_DIAG_FILE", new String[] { info.getFileName() });
            _manager.update(0, msg);
            boolean needDownload = false;
            boolean exceptionThrown = false;
            if (!_projDiagExists) {
                // skip check of version info, diagnostics.xml is insisistent
                needDownload = true;
            } 
            else {
                FileVersionInfo deviceVersionInfo = getFileVersion(_deviceProjVersion, info.getFileName());
                needDownload = checkIfDownloadNeeded(info, _deviceProjVersion, utils);
            }
              System.out.println("info.getfilename : "+info.getFileName() +"  need download : "+ needDownload);
            // Because && binds tighter than ||, a file is skipped only when the device version
            // file existed, no transfer is needed, and no full load is requested.
            if (exceptionThrown || _projDiagExists && !needDownload && !_full) // aready
                                        // transfered
                                        // on
                                        // the
                                        // device
            {
                if (!exceptionThrown) {
                    String noDownloadMsg = getResStr("DOWNLOAD_MSG.FILE_NO_DOWNLOAD",
                            new String[] { info.getFileName() });
                    _manager.update(0, noDownloadMsg);
                }
                _manager.update(0, getResStr("DOWNLOAD_MSG.SKIP_FILE"));
                refreshConnection();
            }
            else {
                String srcPath = utils.getSrcPath(info.getFileType());
                String destPath = utils.getDestPath(info.getFileType());
                String finalDestDir = "";
                // Files whose source path is the pvis diagnostics folder are read from
                // _diagnosticDir; all other types are read from the project path plus their source
                // path.
                if (srcPath.equalsIgnoreCase("\\pmimicro\\diagnostics\\pvis")) {
                    finalDestDir = _diagnosticDir;
                } else {
                    finalDestDir = _projectPath + srcPath;
                }
                  System.out.println("final Destination dir : "+ finalDestDir);
                // A cancel at this point returns before the merged version list is written, so
                // start() has no merged project file to send and skips that step through its own
                // cancel check.
                if (_cancelled) return;
                File tempFile = new File(finalDestDir + "\\" + info.getFileName());
                String[] args = { info.getFileName(), tempFile.length() + "" };
                String downloadingMsg = getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", args);
                _manager.update(0, downloadingMsg);
                if (_cancelled) return;
                DownloadManager.getInstance().sendFile(finalDestDir, destPath, info.getFileName());
                _manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED", new String[] { info.getFileName() }));
            }
        }
        try {
            // write version file to PC
            File tempFile = new File(tempMergedDir + "\\" + "ProjectDiagVersion.xml");
            // The whole local list is written with UTF-8 encoding; write errors are only logged,
            // and start() then sends whatever file exists.
            FileOutputStream writer = new FileOutputStream(tempFile);
            OutputStreamWriter w2 = new OutputStreamWriter(writer, "UTF-8");
            _localProjVersion.marshal(w2);
            w2.close();
            writer.close();
        }
        catch (Exception e) {
            ILogger.Singleton.getInstance().log(1, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Any file that is newer on the device triggers a yes/no prompt only on the first call; the
     * option code compared with 64 is taken as yes, and every later call returns the stored answer
     * without asking again.
     */
    private boolean getValueFromMessageBox(String filename) {
        // The question is asked only for the first newer file; the answer holds for every later
        // newer file.
        if (!_systemFilesLaterVersionOnPMI) {
            _systemFilesLaterVersionOnPMI = true;
            int option = _app.showYesNoOptionMessageBox(PMIMicroUtilities.getResString(
                    "DOWNLOAD_MSG.NEWER_SYSTEM_FILE_ON_PMI", new String[] { filename }));
            if (option == 64) { // "yes" selected
                _userSelNo = false;
                return true;
            }
            else {
                _userSelNo = true;
                return false;
            }
        }
        return !_userSelNo;
    }

    /**
     * Returns true when the local file should be sent. Version strings are compared first: if both
     * parse to dates, a later local date sends the file and a later device date asks the user. If
     * the dates are equal or one is missing, the modified dates decide: a missing local date keeps
     * the device file, a missing device date sends, and a later local date sends. Example: equal
     * version dates with the local file modified a day later returns true.
     */
    private boolean needDownload(FileVersionInfo local, FileVersionInfo device, PMImicroFileUtilities utils)
            throws DownloadToolsException {
        // A file not listed on the device is always sent, before any date parsing can throw.
        if (device == null) return true;
        Date localVersionDate = null;
        Date deviceVersionDate = null;
        if (local.getVersion() != null) {
            localVersionDate = utils.getDateFromString(local.getVersion());
        }
        if (device.getVersion() != null) {
            deviceVersionDate = utils.getDateFromString(device.getVersion());
        }
        if (localVersionDate != null && deviceVersionDate != null) {
            if (deviceVersionDate.after(localVersionDate)) {
                return getValueFromMessageBox(local.getFileName());
            } 
            else if (deviceVersionDate.before(localVersionDate)) {
                return true;
            }
        }
        // last version date modified
        if (local.getModifiedDate() == null) return false;
        if (device.getModifiedDate() == null) {
            return true;
        } 
        else if (device.getModifiedDate().after(local.getModifiedDate())) {
            return getValueFromMessageBox(local.getFileName());
        } 
        else if (device.getModifiedDate().before(local.getModifiedDate())) {
            return true;
        }
        return false;
    }

    /**
     * Like the project loop, but this comparison can prompt the user and lets a comparison error
     * keep the device's entry instead of sending the file.
     */
    private void addSystemDiagVersionFiles(String tempMergedDir, PMImicroFileUtilities utils) throws DownloadToolsException {
        System.out.println("into the method to add Systemdiagversion files");
        // loop through all entries of the local version.xml
        for (int i = 0; i < _localSysVersion.getFileVersionInfo().length && !_cancelled; i++) {
            // compare the version information of the files
            FileVersionInfo info = _localSysVersion.getFileVersionInfo()[i];
            String msg = getResStr("DOWNLOAD_MSG.COMPARE_VER_INFO_FOR_DIAG_FILE", new String[] { info.getFileName() });
            _manager.update(0, msg);
            boolean needDownload = false;
            boolean exceptionThrown = false;
            if (!_sysDiagExists) {
                // skip check of version info, diagnostics.xml is insisistent
                needDownload = true;
            } 
            else {
            	System.out.println("system diag version file name : " +info.getFileName());
                FileVersionInfo deviceSysVersionInfo = getFileVersion(_deviceSysVersion, info.getFileName());
                try {
                    // A device entry newer than the local one asks the user once; answering no
                    // sets _userSelNo and keeps every file that is newer on the device, the
                    // remaining system files are still looked at.
                    needDownload = needDownload(info, getFileVersion(_deviceSysVersion, info.getFileName()), utils);
                }
                catch (DownloadToolsException ex) {
                    // Reported at progress level 1 rather than 0; the loop continues with the next
                    // entry.
                    _manager.update(1, ex.getErrorMsg());
                    // needDownload throws only after a null device entry has already returned
                    // true, so the device entry stored here is non-null and the merged list keeps
                    // the device's version for a file that was not sent.
                    _localSysVersion.setFileVersionInfo(i, deviceSysVersionInfo);
                    exceptionThrown = true;
                }
            }
            // An entry that fails comparison is skipped without the no-download message, but the
            // connection is still refreshed.
            if (exceptionThrown || _sysDiagExists && !needDownload && !_full) // aready
                                        // transfered
                                        // on
                                        // the
                                        // device
            {
                if (!exceptionThrown) {
                    String noDownloadMsg = getResStr("DOWNLOAD_MSG.FILE_NO_DOWNLOAD",
                            new String[] { info.getFileName() });
                    _manager.update(0, noDownloadMsg);
                }
                _manager.update(0, getResStr("DOWNLOAD_MSG.SKIP_FILE"));
                refreshConnection();
            }
            else {
                String srcPath = utils.getSrcPath(info.getFileType());
                String destPath = utils.getDestPath(info.getFileType());
                String finalDestDir = "";
            	if(srcPath.equalsIgnoreCase("\\pmimicro\\diagnostics\\pvis")){
            		finalDestDir = _diagnosticDir;
            	}
            	else{
            		finalDestDir = _projectPath + srcPath;
            	}
                // Cancelling here returns before SystemDiagVersion.xml is written to the merged
                // folder.
                if (_cancelled) return;
                File tempFile = new File(finalDestDir + "\\" + info.getFileName());
                String[] args = { info.getFileName(), tempFile.length() + "" };
                String downloadingMsg = getResStr("DOWNLOAD_MSG.FILE_DOWNLOADING", args);
                _manager.update(0, downloadingMsg);
                if (_cancelled) return;
                DownloadManager.getInstance().sendFile(finalDestDir, destPath, info.getFileName());
                _manager.update(0, getResStr("DOWNLOAD_MSG.FILE_DOWNLOADED", new String[] { info.getFileName() }));
            }
        }
        try {
            // write version file to PC
            File tempFile = new File(tempMergedDir + "\\" + "SystemDiagVersion.xml");
            FileOutputStream writer = new FileOutputStream(tempFile);
            OutputStreamWriter w2 = new OutputStreamWriter(writer, "UTF-8");
            _localSysVersion.marshal(w2);
            w2.close();
            writer.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            ILogger.Singleton.getInstance().log(1, e.getMessage());
        }
    }

    /**
     * Looks up a localized message by key through PMIMicroUtilities.
     */
    private String getResStr(String resStr) {
        return PMIMicroUtilities.getResString(resStr);
    }

    /**
     * Same lookup with positional arguments, such as a file name and its size for the downloading
     * message.
     */
    private String getResStr(String resStr, String[] args) {
        return PMIMicroUtilities.getResString(resStr, args);
    }

}
