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
 * Progress task that copies the project and system diagnostic files, their version files,
 * IntegrityInfo.xml and, on WinPro, SysErrorConfig.xml into the backup image tree.
 */
public class CFCardImageDiagnosticsTask implements IProgressTask
{
    private IProgressManager _manager;
    private String _pssProjLocation;
    private String _backupLoc;
    private String _id;
    private DiagnosticFileInfo _localProjVersion;
    private DiagnosticFileInfo _localSysVersion;
    private boolean _cancelled = false;
    private File _localProjDV;
    private File _localSysDV;
    private boolean _localFilesExists = true;
    private IPMImicroApp _app;
    private String _diagnosticsDestDir;

    /**
     * Constructor to initialise the task.
     * 
     * @param projLocation Location of the project dir and diagnostics dir are
     *            relative to ie p:\
     */
    public CFCardImageDiagnosticsTask(String projLocation, String diagnosticsDestDir, String backupLoc, String id,
            IPMImicroApp app)
    {
        _pssProjLocation = projLocation;
        _backupLoc = backupLoc;
        _id = id;
        _app = app;
        _diagnosticsDestDir = diagnosticsDestDir;

        // Both version files are read up front; if either cannot be opened, _localFilesExists is
        // cleared and start() fails before copying anything.
        _localProjDV = new File(_diagnosticsDestDir + "/"
                + "ProjectDiagVersion.xml");

        try
        {
            _localProjVersion = _app.getModel().createVersionFileObject(_localProjDV);
        }
        catch (OpeningXMLException e)
        {
            _localFilesExists = false;
        }

        _localSysDV = new File(_diagnosticsDestDir + "/"
                + "SystemDiagVersion.xml");

        try
        {
            _localSysVersion = _app.getModel().createVersionFileObject(_localSysDV);
        }
        catch (OpeningXMLException e)
        {
            _localFilesExists = false;
        }
    }

    /**
     * Used by the progress manager to get the total required number of
     * increments which tasks uses to complete the task.
     */
    @Override
    public int getNumberOfIncrements()
    {
        // The null checks let the manager ask for a count even when a version file failed to open,
        // although start() will then throw.
        int noOfIncr = 0;

        if (_localProjVersion != null)
            noOfIncr += _localProjVersion.getFileVersionInfo().length * 2; // 1
        // for
        // download,
        // 1 for
        // registering
        if (_localSysVersion != null)
            noOfIncr += _localSysVersion.getFileVersionInfo().length * 2;
        // The fixed 8 increments cover the version, integrity and error config files, whether or
        // not the WinPro-only steps run.
        noOfIncr += 4; // 1 for the sys version file, 3 integriy info files.
        noOfIncr += 4; // 2 for download, 2 for registering integrity info
                        // files.

        return noOfIncr;
    }

    /**
     * If this method is called the task should cancel, and release all
     * resources, the next public method called will be setProgressManager.
     */
    @Override
    public void cancel()
    {
        _cancelled = true;
        _manager.finishedTask();
    }

    /**
     * Sets the progress manager the task will use.
     * 
     * @param manager The progress manager used to display this task progress
     *            and maintain the ui.
     */
    @Override
    public void setProgressManager(IProgressManager manager)
    {
        _manager = manager;
    }

    /**
     * The manager will call this method on the main thread. The task should
     * finish when the task is complete.
     */
    @Override
    public void start() throws DownloadToolsException
    {
        // both version files must have been read, otherwise fail the task
        if (!_localFilesExists)
        {
            // Thrown before any file is copied, so a failed read leaves the backup untouched by
            // this task and finishedTask is not called here.
            throw new DownloadToolsException(PMImicroResourceManager.instance().getResourceString(
                    "DOWNLOAD_MSG.NO_VERSION_INFORMATION"));
        }

        PMImicroFileUtilities utils = new PMImicroFileUtilities();
        // _localProjVersion is non-null here, because a failed read would have stopped start()
        // above.
        for (int i = 0; i < _localProjVersion.getFileVersionInfo().length && !_cancelled; i++)
        {
            FileVersionInfo info = _localProjVersion.getFileVersionInfo()[i];
            // get this file from the Target

            if (_cancelled)
            {
                return;
            }
            else
            {
                // copy down the files to the target directory from the source
                // directory which is relative to the project location

                // get the path of the target file and source file
                String srcPath = utils.getSrcPath(info.getFileType());
                // Source and destination subpaths both come from the file type, so each type has a
                // fixed place in the project and in the backup.
                String destPath = utils.getDestPath(info.getFileType());

                String finalDestDir = "";
                // has the file name got a special source identifier. Currently
                // this is used for pvis files.
                if (srcPath.equalsIgnoreCase("\\pmimicro\\diagnostics\\pvis"))
                {
                    // is a special source point so alter the source path prefix
                    finalDestDir = _diagnosticsDestDir;
                }
                else
                {
                    // original source of file
                    finalDestDir = _pssProjLocation + srcPath;
                }

                File srcFile = new File(finalDestDir + "\\" + info.getFileName());

                // The destination mixes backslash and forward-slash separators, so it relies on
                // the platform accepting both.
                File destFile = new File(_backupLoc + "\\backup\\id_"
                        + _id + "\\" + destPath
                        + "\\"
                        + info.getFileName());

                _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString(
                        "DOWNLOAD_MSG.FILE_DOWNLOADING", true, new String[] {
                                info.getFileName(), srcFile.length() + ""
                        }));

                // If cancel() has run, this return skips the copy and the final finishedTask,
                // which cancel() already called.
                if (_cancelled)
                {
                    // has been cancelled
                    return;
                }
                else
                {
                    // copy the file to the target directory
                    utils.copyFile(destFile, srcFile);

                    _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString(
                            "DOWNLOAD_MSG.FILE_DOWNLOADED", true, new String[] {
                                info.getFileName()
                            }));
                }
            }
        }

        // now download the system config files
        for (int i = 0; i < _localSysVersion.getFileVersionInfo().length && !_cancelled; i++)
        {
            FileVersionInfo info = _localSysVersion.getFileVersionInfo()[i];
            // get this file from the controller

            // copy down the files to the target directory from the source
            // directory which is relative to the project location

            // get the path of the target file and source file
            String srcPath = utils.getSrcPath(info.getFileType());
            String destPath = utils.getDestPath(info.getFileType());

            String finalDestDir = "";
            // has the file name got a special source identifier. Currently this
            // is used for pvis files.
            if (srcPath.equalsIgnoreCase("\\pmimicro\\diagnostics\\pvis"))
            {
                // is a special source point so alter the source path prefix
                finalDestDir = _diagnosticsDestDir;
            }
            else
            {
                // original source of file
                finalDestDir = _pssProjLocation + srcPath;
            }

            if (_cancelled)
            {
                // has been cancelled
                return;
            }
            else
            {
                File srcFile = new File(finalDestDir + "\\" + info.getFileName());

                File destFile = new File(_backupLoc + "\\backup\\id_"
                        + _id + "\\"
                        + destPath
                        + "\\"
                        + info.getFileName());

                _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString(
                        "DOWNLOAD_MSG.FILE_DOWNLOADING", true, new String[] {
                                info.getFileName(), srcFile.length() + ""
                        }));

                if (_cancelled)
                {
                    // has been cancelled
                    return;
                }
                else
                {
                    // copy the file to the target directory
                    utils.copyFile(destFile, srcFile);

                    _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString(
                            "DOWNLOAD_MSG.FILE_DOWNLOADED", true, new String[] {
                                info.getFileName()
                            }));
                }
            }
        }

        // finally copy the project version file
        if (!_cancelled)
        {
            // The version files are copied after the files they list, so a cancel partway through
            // leaves no version file claiming files that were never copied.
            File srcFile = new File(_diagnosticsDestDir + "\\"
                    + "ProjectDiagVersion.xml");

            File destFile = new File(_backupLoc + "\\backup\\id_"
                    + _id + "\\" + "/config/prj1"
                    + "\\"
                    + "ProjectDiagVersion.xml");

            String[] args = {
                    "ProjectDiagVersion.xml",
                    srcFile.length() + ""
            };
            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING",
                                true, args));

            // copy the file to the target directory
            utils.copyFile(destFile, srcFile);

            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED",
                                true, args));
        }
        // now copy the system diagnostic version file
        if (!_cancelled)
        {
            File srcFile = new File(_diagnosticsDestDir + "\\"
                    + "SystemDiagVersion.xml");

            // The system version file goes to the system path, which is the same path
            // CFCardImageMakeDirsTask creates.
            File destFile = new File(_backupLoc + "\\backup\\id_"
                    + _id + "\\"
                    + PMImicroFileUtilities.getSystemPath()
                    + "\\"
                    + "SystemDiagVersion.xml");

            String[] args = {
                    "SystemDiagVersion.xml",
                    srcFile.length() + ""
            };
            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING",
                                true, args));

            // copy the file to the target directory
            utils.copyFile(destFile, srcFile);

            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED",
                                true, args));
        }

        // now copy the integrity files
        if (!_cancelled && PMImicroMain._isWinPro)
        {
            // regenerate the integrity information file
            _app.getModel().updateIntegrityInfoFile();
        }

        if (!_cancelled)
        {
            File srcFile = new File(_diagnosticsDestDir + "\\"
                    + "IntegrityInfo.xml");

            File destFile = new File(_backupLoc + "\\backup\\id_"
                    + _id + "\\" + "/config/prj1"
                    + "/config" + "\\"
                    + "IntegrityInfo.xml");

            String[] args = {
                    "IntegrityInfo.xml",
                    srcFile.length() + ""
            };
            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING",
                                true, args));

            // copy the file to the target directory
            utils.copyFile(destFile, srcFile);

            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED",
                                true, args));
        }

        // SysErrorConfig.xml is copied only on WinPro.
        if (!_cancelled && PMImicroMain._isWinPro)
        {
            // copy over the sys error config file

            File srcFile = new File(_diagnosticsDestDir + "\\"
                    + "SysErrorConfig.xml");

            File destFile = new File(_backupLoc + "\\backup\\id_"
                    + _id + "\\" + "/config/prj1"
                    + "/config" + "\\"
                    + "SysErrorConfig.xml");

            String[] args = {
                    "SysErrorConfig.xml",
                    srcFile.length() + ""
            };
            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING",
                                true, args));

            // copy the file to the target directory
            utils.copyFile(destFile, srcFile);

            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED",
                                true, args));
        }
        // has completed, unless cancel() has already told the manager
        if (!_cancelled)
        {
            _manager.finishedTask();
        }
    }
}
