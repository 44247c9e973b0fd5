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
 * Progress task that copies the configurator settings files, the menu language tables and the menu
 * language version file into the backup image tree under id_<id>/config/pmimicro/config.
 */
public class CFCardImageConfigTask implements IProgressTask
{
    private IProgressManager _manager;
    private String _pssProjLocation;
    private String _backupLoc;
    private String _id;
    private File _versionFile;
    private DiagnosticFileInfo _localVersion;
    private IPMImicroApp _app;
    private boolean _cancelled = false;
    private ArrayList _configfiles = new ArrayList();
    private File _langVerFile;
    private DiagnosticFileInfo _langVersionInfo;
    private boolean _valid = true;


    /**
     * The constructor rebuilds and saves MenuLangVersion.xml before any copying, so start() only
     * copies files listed in that rebuilt version info.
     */
    public CFCardImageConfigTask(String projLocation, String backupLoc, String id, IPMImicroApp app)
    {
        _pssProjLocation = projLocation;
        _backupLoc = backupLoc;
        _id = id;
        _app = app;

        _configfiles.add("UserSettings.xml");
        _configfiles.add("DeviceSettings.xml");
        // The result is kept for isTaskValid(); construction goes on even when it is false.
        _valid = _app.getModel().updateDiagnosticLanguages();
        // build up the langVersionInfo file based upon the current language
        // file contents
        // get the langs selected
        LanguageData[] langDatas = _app.getModel().getDeviceSettings().getLanguageData();

        // The language version file lives in the project's configurator directory, the same
        // directory the settings files are copied from.
        _langVerFile = new File(projLocation
                + "\\pmimicro\\configurator"
                + "\\"
                + "MenuLangVersion.xml");

        // A missing or unreadable version file falls back to an empty DiagnosticFileInfo, and
        // either way every entry is removed just below.
        if (_langVerFile.exists())
        {
            try
            {
                _langVersionInfo = _app.getModel().createVersionFileObject(_langVerFile);
            }
            catch (OpeningXMLException e)
            {
                // Hasn't opened correctly so not much can be done at this
                // stage
                _langVersionInfo = new DiagnosticFileInfo();
            }
        }
        else
        {
            _langVersionInfo = new DiagnosticFileInfo();
        }

        // remove all data from the file as it will just reget all the menu
        // data
        _langVersionInfo.removeAllFileVersionInfo();

        // Only the first MENU language data entry is used; the return inside the loop skips any
        // later ones. If there is no MENU entry the file is neither rebuilt nor saved, and the
        // cleared info lists no language files.
        for (int i = 0; i < langDatas.length; i++)
        {
            if (langDatas[i].getType() == LanguageDataTypeType.MENU)
            {
                // found the menu data
                Language[] langs = langDatas[i].getLanguage();

                // build a version file info object
                for (int j = 0; j < langs.length; j++)
                {
                    // get these language file texts
                    String fileName = "LangTable_" + langs[j].getRefName() + ".xml";

                    // The file name follows the form LangTable_<refName>.xml, so a refName of "EN"
                    // looks up LangTable_EN.xml.
                    LanguageTexts texts = _app.getModel().getLangs().getLanguageTableFile(fileName);

                    FileVersionInfo info = new FileVersionInfo();
                    info.setFileName(fileName);
                    // The version string is the export version as a date, a space, then the time,
                    // both formatted by the app.
                    info.setVersion(_app.getDateAsString(texts.getExport_version()) + " "
                            + _app.getTimeAsString(texts.getExport_version()));
                    info.setFileType(FileTypes.LANGUAGE);
                    _langVersionInfo.addFileVersionInfo(info);
                }
                // save this version back to the language version file.
                _app.getModel().saveVersionFileObject(_langVersionInfo, _langVerFile);
                return;
            }
        }
    }

    /**
     * Returns the result of updateDiagnosticLanguages() taken in the constructor.
     */
    public boolean isTaskValid()
    {
        return _valid;
    }

    /**
     * Used by the progress manager to get the total required number of
     * increments which tasks uses to complete the task.
     */
    @Override
    public int getNumberOfIncrements()
    {
        // With the two settings files and three menu languages this gives 2*2 + 3*2 + 2 = 12. It
        // must match the entries start() walks, since both read the same _configfiles and
        // _langVersionInfo.
        int noOfIncr = 0;

        noOfIncr += _configfiles.size() * 2; // Find location and copy to
        // location
        noOfIncr += _langVersionInfo.getFileVersionInfoCount() * 2; // 1 for
        // download,
        // 1 for
        // registering
        noOfIncr += 2; // 1 for download, 1 for registering

        return noOfIncr;
    }

    /**
     * If this method is called the task should cancel, and release all
     * resources, the next public method called will be setProgressManager.
     */
    @Override
    public void cancel()
    {
        // The manager is told the task has finished at once, so it must have been set through
        // setProgressManager before cancel is called.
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
    public void start()
    {
        PMImicroFileUtilities utils = new PMImicroFileUtilities();
        // upload first the config files

        for (int i = 0; i < _configfiles.size() && !_cancelled; i++)
        {
            String filename = (String)_configfiles.get(i);

            File srcFile = new File(_pssProjLocation + "\\pmimicro\\configurator"
                    + "\\" + filename);

            File destFile = new File(_backupLoc + "\\backup\\id_"
                    + _id + "/config/pmimicro/config"
                    + "\\" + filename);

            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING",
                                true, new String[] {
                                        filename, srcFile.length() + ""
                                }));

            // cancel() may have already called finishedTask, so returning here skips the second
            // finishedTask call at the end.
            if (_cancelled)
            {
                // has been cancelled
                return;
            }
            else
            {
                // copy the file to the target directory
                utils.copyFile(destFile, srcFile);

                _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED",
                                    true, new String[] {
                                        filename
                                }));
            }
        }

        // Language tables are read from the tool's language directory, not from the project, and
        // land next to the settings files.
        for (int i = 0; i < _langVersionInfo.getFileVersionInfo().length && !_cancelled; i++)
        {
            String filename = _langVersionInfo.getFileVersionInfo(i).getFileName();
            // upload the language files from the language dir in the tool.

            File srcFile = new File(PMImicroFileUtilities.LANGUAGE_DIR + "\\" + filename);

            File destFile = new File(_backupLoc + "\\backup\\id_"
                    + _id + "/config/pmimicro/config"
                    + "\\" + filename);

            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING",
                                true, new String[] {
                                        filename, srcFile.length() + ""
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

                _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED",
                                    true, new String[] {
                                        filename
                                }));
            }
        }
        // finally copy the language version file
        if (!_cancelled)
        {
            // This copies the version file saved in the constructor, so the backup describes
            // exactly the language tables copied above.
            File srcFile = new File(_pssProjLocation + "\\pmimicro\\configurator"
                    + "\\" + "MenuLangVersion.xml");

            File destFile = new File(_backupLoc + "\\backup\\id_"
                    + _id + "\\" + "/config/pmimicro/config"
                    + "\\"
                    + "MenuLangVersion.xml");

            String[] args = {
                    "MenuLangVersion.xml",
                    srcFile.length() + ""
            };
            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADING",
                                true, args));

            // copy the file to the target directory
            utils.copyFile(destFile, srcFile);

            _manager.update(0, ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.FILE_DOWNLOADED",
                                true, args));
        }
        // has completed
        if (!_cancelled)
        {
            _manager.finishedTask();
        }
    }
}
