package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroFileUtilities;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.File;

/**
 * Progress task that creates the backup image directory tree that the copy tasks write into; it
 * has to run before them.
 */
public class CFCardImageMakeDirsTask implements IProgressTask
{
    private IProgressManager _manager;
    private String _pssProjLocation;
    private String _backupLoc;
    private String _id;
    private IPMImicroApp _app;

    public CFCardImageMakeDirsTask(String projLocation, String backupLoc, String id, IPMImicroApp app)
    {
        _pssProjLocation = projLocation;
        _backupLoc = backupLoc;
        _id = id;
        _app = app;
    }

    /**
     * Used by the progress manager to get the total required number of
     * increments which tasks uses to complete the task.
     */
    @Override
    public int getNumberOfIncrements()
    {
        // Progress is reported twice: once when starting and once when the directories are done.
        return 2; // only 2 as this task will be very quick
    }

    /**
     * If this method is called the task should cancel, and release all
     * resources, the next public method called will be setProgressManager.
     */
    @Override
    public void cancel()
    {
        // nothing to cancel as its so quick!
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
    public void start()
    {
        _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.CREATING_DIRS", true,
                            new String[] {
                                _backupLoc
                            }));

        createDirectory(_backupLoc + "\\backup" + "\\id_" + _id
                + "/config/pmimicro/config");
        createDirectory(_backupLoc + "\\backup" + "\\id_" + _id
                + "/config/prj1" + "/config");

        // used for mbs files
        if (PMImicroMain._isWinPro)
        {
            // WinPro and non-WinPro builds use different diag subdirectory names, diag/mbs against
            // diag/cp and diag/user against diag/sb.
            createDirectory(_backupLoc + "\\backup" + "\\id_" + _id
                    + "/config/prj1" + "/diag/mbs");
        }
        else
        {
            createDirectory(_backupLoc + "\\backup" + "\\id_" + _id
                    + "/config/prj1" + "/diag/cp");
        }
        // used for mps files
        createDirectory(_backupLoc + "\\backup" + "\\id_" + _id
                + "/config/prj1" + "/diag/project");
        // used for pvis
        if (PMImicroMain._isWinPro)
        {
            createDirectory(_backupLoc + "\\backup" + "\\id_" + _id
                    + "/config/prj1" + "/diag/user");
        }
        else
        {
            createDirectory(_backupLoc + "\\backup" + "\\id_" + _id
                    + "/config/prj1" + "/diag/sb");
        }

        // create the path for the sys config files
        String systemPath = PMImicroFileUtilities.getSystemPath();

        // This creates the same system path that CFCardImageDiagnosticsTask uses as the
        // destination for SystemDiagVersion.xml.
        createDirectory(_backupLoc + "\\backup" + "\\id_" + _id
                + systemPath);

        _manager.update(0, PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.DIR_CREATION_COMPLETE"));

        _manager.finishedTask();
    }

    /**
     * Creates the directory if it does not exists.
     * 
     * @param path The path to create.
     */
    private void createDirectory(String path)
    {
        File tmpFile = new File(path);

        // mkdirs creates any missing parents. Its false result on failure is ignored, so a failed
        // creation only shows up later when a copy fails.
        if (!tmpFile.exists())
        {
            // doesnt exist so create the directory
            tmpFile.mkdirs();
        }
    }
}
